/*
 * Models a shopping-cart reply: the base response plus a list of cart rows, where each row carries
 * goods data, prices, quantity, an optional customization block and its own error block. The three
 * nested classes are plain getter/setter holders with no logic, and all are inner (non-static)
 * classes, so each instance belongs to an enclosing ShopCartResponse.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class ShopCartResponse extends BaseResponse {

    /**
     * Private with only a getter, so nothing in this class fills it; it stays null until set from
     * outside, and callers must handle null as well as an empty list.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One cart row. Unset int and float fields read as 0 and unset strings and objects as null, so
     * a zero Quantity or price cannot be told apart from a missing value here.
     */
    public class ResultBean {
        int NewCartId;
        String Barcode;
        int GoodsId;
        String GoodsNo;
        String GoodsImg;
        String Title;
        String GoodsOption;
        int Quantity;
        /**
         * Prices are held as float, so a value such as 0.1 is stored only approximately, and
         * summing many rows can drift by small fractions.
         */
        float CostPrice;
        float SalesPrice;
        String OtherMark;
        /**
         * Null when the row has no customization data; getGoodsCustomize returns it as is.
         */
        GoodsCustomizeBean GoodsCustomize;
        /**
         * Dates are kept as raw strings with no parsing or format check.
         */
        String CreateDate;
        String ModifyDate;
        /**
         * Per-row error block, held apart from whatever status the base response carries; it may
         * be null.
         */
        ErrorBean Error;
        /**
         * Public with no getter or setter, unlike the other fields, so it is read and written
         * directly.
         */
        public int GoodsType;

        public int getNewCartId() {
            return NewCartId;
        }

        public void setNewCartId(int newCartId) {
            this.NewCartId = newCartId;
        }

        public String getBarcode() {
            return Barcode;
        }

        public void setBarcode(String barcode) {
            Barcode = barcode;
        }

        public int getGoodsId() {
            return GoodsId;
        }

        public void setGoodsId(int goodsId) {
            GoodsId = goodsId;
        }

        public String getGoodsNo() {
            return GoodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            GoodsNo = goodsNo;
        }

        public String getGoodsImg() {
            return GoodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            GoodsImg = goodsImg;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getGoodsOption() {
            return GoodsOption;
        }

        public void setGoodsOption(String goodsOption) {
            GoodsOption = goodsOption;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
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

        public String getOtherMark() {
            return OtherMark;
        }

        public void setOtherMark(String otherMark) {
            OtherMark = otherMark;
        }

        public GoodsCustomizeBean getGoodsCustomize() {
            return GoodsCustomize;
        }

        public void setGoodsCustomize(GoodsCustomizeBean goodsCustomize) {
            GoodsCustomize = goodsCustomize;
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

        public ErrorBean getError() {
            return Error;
        }

        public void setError(ErrorBean error) {
            Error = error;
        }
    }

    public class GoodsCustomizeBean {
        String Letter;
        String LetterImages;
        String CardNo;

        public String getLetter() {
            return Letter;
        }

        public void setLetter(String letter) {
            Letter = letter;
        }

        public String getLetterImages() {
            return LetterImages;
        }

        public void setLetterImages(String letterImages) {
            LetterImages = letterImages;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }
    }

    public class ErrorBean {
        int ErrorCode;
        String ErrorMsg;

        public int getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(int errorCode) {
            ErrorCode = errorCode;
        }

        public String getErrorMsg() {
            return ErrorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            ErrorMsg = errorMsg;
        }
    }
}
