/*
 * Mutable search key made of id, goodsNo, mosaicSize, handSize and barcode, set by the
 * five-argument constructor or by setters.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class DetaileSearchInfo {
    private int id;
    private String goodsNo;

    /**
     * mosaicSize comes before handSize, and both are Strings, so swapping them still compiles.
     */
    public DetaileSearchInfo(int id, String goodsNo, String mosaicSize, String handSize, String barcode) {
        this.id = id;
        this.goodsNo = goodsNo;
        this.mosaicSize = mosaicSize;
        this.handSize = handSize;
        this.barcode = barcode;
    }

    /**
     * Leaves id at 0 and every string null until the setters run.
     */
    public DetaileSearchInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getMosaicSize() {
        return mosaicSize;
    }

    public void setMosaicSize(String mosaicSize) {
        this.mosaicSize = mosaicSize;
    }

    public String getHandSize() {
        return handSize;
    }

    public void setHandSize(String handSize) {
        this.handSize = handSize;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Sizes are kept as text, so any numeric comparison needs the caller to parse them.
     */
    private String mosaicSize;
    private String handSize;
    private String barcode;
}
