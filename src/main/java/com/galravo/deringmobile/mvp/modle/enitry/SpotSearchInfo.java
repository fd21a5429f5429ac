/*
 * Carries the filter values for a goods search (text, id, barcode, category, material and stone
 * names, supplier ids) and start/end ranges for gold weight, mosaic, hand and price, as an object
 * built through the nested Builder. Callers chain Builder setters on one working instance and then
 * call build(), which returns a separate copy made by the private copy constructor. Because of
 * that copy, the same Builder can keep being edited or reset with clear() without changing objects
 * it has already built. The outer class exposes getters only.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class SpotSearchInfo {

    /**
     * Unset fields keep Java defaults (0 or 0.0 for numbers, null for strings), which are also
     * what clear() restores, so a built object cannot tell an explicit 0 from an unset field.
     */
    int id;
    String  goldMaterial;
    int category;
    String  mainStoneName;
    /**
     * Each Start/End pair bounds a range, but neither the setters nor build() compare them, so a
     * swapped pair such as 5.0 and 2.0 is kept exactly as given.
     */
    double  goldWeightStart;
    double  goldWeightEnd;
    int  mosaicStart;
    int  mosaicEnd;
    double  handStart;
    double  handEnd;
    String  mosaicCrafts;
    String  ringArm;
    int deputyStone;
    String barcode;
    String searchStr;
    double priceStart;
    double priceEnd;
    String supplierIds;

    public SpotSearchInfo(){}

    /**
     * Copies all 18 fields into the new object, so build() never exposes the Builder's working
     * instance; a field added to the class must also be copied here and reset in clear(), or built
     * objects will carry its default.
     */
    private SpotSearchInfo(SpotSearchInfo spotSearchInfo){
        this.searchStr=spotSearchInfo.searchStr;
        this.id=spotSearchInfo.id;
        this.goldMaterial=spotSearchInfo.goldMaterial;
        this.category=spotSearchInfo.category;
        this.mainStoneName=spotSearchInfo.mainStoneName;
        this.goldWeightStart=spotSearchInfo.goldWeightStart;
        this.goldWeightEnd=spotSearchInfo.goldWeightEnd;
        this.mosaicStart=spotSearchInfo.mosaicStart;
        this.mosaicEnd=spotSearchInfo.mosaicEnd;
        this.handStart=spotSearchInfo.handStart;
        this.handEnd=spotSearchInfo.handEnd;
        this.mosaicCrafts=spotSearchInfo.mosaicCrafts;
        this.ringArm=spotSearchInfo.ringArm;
        this.deputyStone=spotSearchInfo.deputyStone;
        this.barcode=spotSearchInfo.barcode;
        this.priceStart=spotSearchInfo.priceStart;
        this.priceEnd=spotSearchInfo.priceEnd;
        this.supplierIds=spotSearchInfo.supplierIds;
    }

    public int getId() {
        return id;
    }

    public String getGoldMaterial() {
        return goldMaterial;
    }

    public int getCategory() {
        return category;
    }

    public String getMainStoneName() {
        return mainStoneName;
    }

    public double getGoldWeightStart() {
        return goldWeightStart;
    }

    public double getGoldWeightEnd() {
        return goldWeightEnd;
    }

    public int getMosaicStart() {
        return mosaicStart;
    }

    public int getMosaicEnd() {
        return mosaicEnd;
    }

    public double getHandStart() {
        return handStart;
    }

    public double getHandEnd() {
        return handEnd;
    }

    public String getMosaicCrafts() {
        return mosaicCrafts;
    }

    public String getRingArm() {
        return ringArm;
    }

    public int getDeputyStone() {
        return deputyStone;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public double getPriceStart() {
        return priceStart;
    }

    public double getPriceEnd() {
        return priceEnd;
    }

    public String getSupplierIds() {
        return supplierIds;
    }

    /**
     * Each setter writes straight into the working instance and returns this, so calls chain, e.g.
     * new Builder().setCategory(2).setPriceStart(100).setPriceEnd(500).build(); setting a field
     * twice keeps the last value.
     */
    public static class Builder{
        /**
         * One mutable instance reused across every build() call; it stays inside the Builder
         * because build() hands out copies.
         */
        private SpotSearchInfo spotSearchInfo=new SpotSearchInfo();

        public Builder setId(int id) {
            spotSearchInfo.id = id;
            return this;
        }

        public Builder setGoldMaterial(String goldMaterial) {
            spotSearchInfo.goldMaterial = goldMaterial;
            return this;
        }

        public Builder setCategory(int category) {
            spotSearchInfo.category = category;
            return this;
        }

        public Builder setMainStoneName(String mainStoneName) {
            spotSearchInfo.mainStoneName = mainStoneName;
            return this;
        }

        public Builder setGoldWeightStart(double goldWeightStart) {
            spotSearchInfo.goldWeightStart = goldWeightStart;
            return this;
        }

        public Builder setGoldWeightEnd(double goldWeightEnd) {
            spotSearchInfo.goldWeightEnd = goldWeightEnd;
            return this;
        }

        public Builder setMosaicCrafts(String mosaicCrafts) {
            spotSearchInfo.mosaicCrafts=mosaicCrafts;
            return this;
        }

        public Builder setMosaicStart(int mosaicStart) {
            spotSearchInfo.mosaicStart = mosaicStart;
            return this;
        }

        public Builder setMosaicEnd(int mosaicEnd) {
            spotSearchInfo.mosaicEnd = mosaicEnd;
            return this;
        }

        public Builder setHandStart(double handStart) {
            spotSearchInfo.handStart = handStart;
            return this;
        }

        public Builder setHandEnd(double handEnd) {
            spotSearchInfo.handEnd = handEnd;
            return this;
        }


        public Builder setRingArm(String ringArm) {
            spotSearchInfo.ringArm = ringArm;
            return this;
        }

        public Builder setDeputyStone(int deputyStone) {
            spotSearchInfo.deputyStone = deputyStone;
            return this;
        }

        public Builder setBarcode(String barcode) {
            spotSearchInfo.barcode = barcode;
            return this;
        }

        public Builder setSearchStr(String searchStr) {
            spotSearchInfo.searchStr = searchStr;
            return this;
        }

        public Builder setPriceStart(double priceStart) {
            spotSearchInfo.priceStart = priceStart;
            return this;
        }

        public Builder setPriceEnd(double priceEnd) {
            spotSearchInfo.priceEnd = priceEnd;
            return this;
        }

        public Builder setSupplierIds(String supplierIds) {
            spotSearchInfo.supplierIds = supplierIds;
            return this;
        }

        /**
         * Returns the working instance to the state of a new Builder so a fresh search can start,
         * leaving earlier built objects untouched; it returns void, so it cannot sit inside a
         * setter chain.
         */
        public void clear(){
            spotSearchInfo.id=0;
            spotSearchInfo.goldMaterial=null;
            spotSearchInfo.category=0;
            spotSearchInfo.mainStoneName=null;
            spotSearchInfo.goldWeightStart=0;
            spotSearchInfo.goldWeightEnd=0;
            spotSearchInfo.mosaicStart=0;
            spotSearchInfo.mosaicEnd=0;
            spotSearchInfo.handStart=0;
            spotSearchInfo.handEnd=0;
            spotSearchInfo.mosaicCrafts=null;
            spotSearchInfo.ringArm=null;
            spotSearchInfo.deputyStone=0;
            spotSearchInfo.barcode=null;
            spotSearchInfo.searchStr=null;
            spotSearchInfo.priceStart=0;
            spotSearchInfo.priceEnd=0;
            spotSearchInfo.supplierIds=null;
        }

        /**
         * Two build() calls with no setter in between give two distinct objects with equal field
         * values.
         */
        public SpotSearchInfo build(){
            return new SpotSearchInfo(spotSearchInfo);
        }
    }
}
