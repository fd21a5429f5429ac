/*
 * Holds a list of stock records, each a ResultBean describing one physical item: identifiers,
 * metal and size data, two stone groups, a fee breakdown and prices. Besides the data fields, each
 * row carries an isChecked flag with its own setter and getter, which keeps a selection state on
 * the row object itself. The list is private with only a getter. ResultBean is an inner class, so
 * each row is bound to an enclosing EmptyStockListResponse.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class EmptyStockListResponse extends BaseResponse {

    /**
     * The field has no initializer and no setter, so result stays null until the response is
     * filled.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public class ResultBean {
        /**
         * StockId : 64
         * Status : 2
         * BarCode : 64
         * Title : 测试
         * Category : 女款戒指
         * GoodsNo : testgoodsno66
         * GoldName : 白银850
         * GoldWeight : 重量1.00g以上
         * Rabbet : 贫光
         * Size : 10
         * FS1StoneName : 钻
         * FS1StoneNums : 20
         * FS1StoneWeight : 1.000
         * FS2StoneName : 欧泊
         * FS2StoneNums : 10
         * FS2StoneWeight : 3.000
         * GoldPrice : 35.500
         * ZSFee : 5.000
         * FSFee : 10.000
         * OtherFee : 10.000
         * GoldFee : 65.350
         * LaborFee : 5.900
         * CostPrice : 300.000
         * SalesPrice : 320.000
         * GoodsParameters :
         * CreateDate : 2017-09-15 17:19:17
         * ModifyDate : null
         */
        boolean isChecked;

        /**
         * isChecked is not among the keys in the sample above, so it starts false on every new row
         * and changes only through this setter. The field and the getter share the name isChecked,
         * which Java allows because fields and methods live in separate namespaces.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * StockId and Status are ints, while BarCode is kept as text even though the sample value
         * looks numeric, so leading zeros or letters in a bar code survive.
         */
        int StockId;
        int Status;
        String BarCode;
        String Title;
        String Category;
        String GoodsNo;
        String GoldName;
        /**
         * GoldWeight is text, not a number: the sample value mixes words and a unit, so it cannot
         * be summed or compared numerically without parsing.
         */
        String GoldWeight;
        String Rabbet;
        /**
         * Size is a String even though the sample is numeric, so comparing sizes as text orders
         * "10" before "3".
         */
        String Size;
        /**
         * The FS1 and FS2 fields form two parallel stone groups, each with a name, a count and a
         * weight. The class holds exactly two groups and no list.
         */
        String FS1StoneName;
        int FS1StoneNums;
        float FS1StoneWeight;
        String FS2StoneName;
        int FS2StoneNums;
        float FS2StoneWeight;
        /**
         * All fees and prices are floats, so a value such as 65.350 is stored approximately;
         * format it to a fixed number of decimals before display to avoid stray digits like
         * 65.34999.
         */
        float GoldPrice;
        float ZSFee;
        float FSFee;
        float OtherFee;
        float GoldFee;
        float LaborFee;
        float CostPrice;
        float SalesPrice;
        /**
         * This field is empty in the sample, so callers should expect an empty string as well as a
         * filled one.
         */
        String GoodsParameters;
        /**
         * Dates stay as unparsed text. ModifyDate is null in the sample, so code reading it must
         * handle null.
         */
        String CreateDate;
        String ModifyDate;

        public int getStockId() {
            return StockId;
        }

        public void setStockId(int stockId) {
            StockId = stockId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String barCode) {
            BarCode = barCode;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getGoodsNo() {
            return GoodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            GoodsNo = goodsNo;
        }

        public String getGoldName() {
            return GoldName;
        }

        public void setGoldName(String goldName) {
            GoldName = goldName;
        }

        public String getGoldWeight() {
            return GoldWeight;
        }

        public void setGoldWeight(String goldWeight) {
            GoldWeight = goldWeight;
        }

        public String getRabbet() {
            return Rabbet;
        }

        public void setRabbet(String rabbet) {
            Rabbet = rabbet;
        }

        public String getSize() {
            return Size;
        }

        public void setSize(String size) {
            Size = size;
        }

        public String getFS1StoneName() {
            return FS1StoneName;
        }

        public void setFS1StoneName(String fS1StoneName) {
            FS1StoneName = fS1StoneName;
        }

        public int getFS1StoneNums() {
            return FS1StoneNums;
        }

        public void setFS1StoneNums(int fS1StoneNums) {
            FS1StoneNums = fS1StoneNums;
        }

        public float getFS1StoneWeight() {
            return FS1StoneWeight;
        }

        public void setFS1StoneWeight(float fS1StoneWeight) {
            FS1StoneWeight = fS1StoneWeight;
        }

        public String getFS2StoneName() {
            return FS2StoneName;
        }

        public void setFS2StoneName(String fS2StoneName) {
            FS2StoneName = fS2StoneName;
        }

        public int getFS2StoneNums() {
            return FS2StoneNums;
        }

        public void setFS2StoneNums(int fS2StoneNums) {
            FS2StoneNums = fS2StoneNums;
        }

        public float getFS2StoneWeight() {
            return FS2StoneWeight;
        }

        public void setFS2StoneWeight(float fS2StoneWeight) {
            FS2StoneWeight = fS2StoneWeight;
        }

        public float getGoldPrice() {
            return GoldPrice;
        }

        public void setGoldPrice(float goldPrice) {
            GoldPrice = goldPrice;
        }

        public float getZSFee() {
            return ZSFee;
        }

        public void setZSFee(float zSFee) {
            ZSFee = zSFee;
        }

        public float getFSFee() {
            return FSFee;
        }

        public void setFSFee(float fSFee) {
            FSFee = fSFee;
        }

        public float getOtherFee() {
            return OtherFee;
        }

        public void setOtherFee(float otherFee) {
            OtherFee = otherFee;
        }

        public float getGoldFee() {
            return GoldFee;
        }

        public void setGoldFee(float goldFee) {
            GoldFee = goldFee;
        }

        public float getLaborFee() {
            return LaborFee;
        }

        public void setLaborFee(float laborFee) {
            LaborFee = laborFee;
        }

        public float getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(float costPrice) {
            CostPrice = costPrice;
        }

        public float getSalesPrice() {
            return SalesPrice;
        }

        public void setSalesPrice(float salesPrice) {
            SalesPrice = salesPrice;
        }

        public String getGoodsParameters() {
            return GoodsParameters;
        }

        public void setGoodsParameters(String goodsParameters) {
            GoodsParameters = goodsParameters;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getModifyDate() {
            return ModifyDate;
        }

        public void setModifyDate(String modifyDate) {
            ModifyDate = modifyDate;
        }
    }
}
