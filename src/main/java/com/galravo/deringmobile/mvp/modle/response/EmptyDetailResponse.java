/*
 * Holds the detail record for a single goods item as a typed object: a BaseResponse subclass whose
 * result is one ResultBean, which in turn owns lists of PicturesBean and TryPictureBean entries
 * and a list of plain strings. The classes carry data only. Every getter returns the stored
 * reference itself, so a caller that edits a returned list edits the response. The nested classes
 * are inner (not static) classes, so each instance needs an enclosing EmptyDetailResponse, and
 * code outside must write response.new ResultBean() to build one by hand.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class EmptyDetailResponse extends BaseResponse {


    /**
     * There is no setter here, so code holding the response can read result but not replace it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Field names keep their leading capitals and are package-private, so the getters and setters
     * below are the only route to them from other packages.
     */
    public class ResultBean {
        int GoodsId;
        String GoodsNo;
        String GoodsTitle;
        String CoverPicture;
        /**
         * The field has no initializer, so it stays null until filled, and nothing here guards a
         * caller that iterates it before then.
         */
        List<PicturesBean> Pictures;
        String KeyWords;
        String Description;
        String Content;
        /**
         * Price is a float, so decimal prices are stored approximately; 0.1, for example, has no
         * exact float form, and sums of several prices can drift in the last digits.
         */
        float Price;
        int StockNums;
        String TryMark;
        List<TryPictureBean> TryPicture;
        String D3PictureZip;
        /**
         * Unlike Pictures, this list holds bare strings rather than bean objects.
         */
        List<String> D3PictureArray;
        String CreateDate;
        String ModifyDate;
        String CoverVideo;

        /**
         * CoverVideo has a getter but no setter, unlike the other fields, so through this class's
         * public methods it can only be read.
         */
        public String getCoverVideo() {
            return CoverVideo;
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

        public String getGoodsTitle() {
            return GoodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            GoodsTitle = goodsTitle;
        }

        public String getCoverPicture() {
            return CoverPicture;
        }

        public void setCoverPicture(String coverPicture) {
            CoverPicture = coverPicture;
        }

        public List<PicturesBean> getPictures() {
            return Pictures;
        }

        public void setPictures(List<PicturesBean> pictures) {
            Pictures = pictures;
        }

        public String getKeyWords() {
            return KeyWords;
        }

        public void setKeyWords(String keyWords) {
            KeyWords = keyWords;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public float getPrice() {
            return Price;
        }

        public void setPrice(float price) {
            Price = price;
        }

        public int getStockNums() {
            return StockNums;
        }

        public void setStockNums(int stockNums) {
            StockNums = stockNums;
        }

        public String getTryMark() {
            return TryMark;
        }

        public void setTryMark(String tryMark) {
            TryMark = tryMark;
        }

        public List<TryPictureBean> getTryPicture() {
            return TryPicture;
        }

        public void setTryPicture(List<TryPictureBean> tryPicture) {
            TryPicture = tryPicture;
        }

        public String getD3PictureZip() {
            return D3PictureZip;
        }

        public void setD3PictureZip(String d3PictureZip) {
            D3PictureZip = d3PictureZip;
        }

        public List<String> getD3PictureArray() {
            return D3PictureArray;
        }

        public void setD3PictureArray(List<String> d3PictureArray) {
            D3PictureArray = d3PictureArray;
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

    /**
     * Pairs one full-size picture with its thumbnail; both are plain strings with no format
     * checks.
     */
    public class PicturesBean {

        String Picture;
        String Thumbnail;

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }
    }

    /**
     * Shaped like PicturesBean, but the second string is TryName instead of a thumbnail.
     */
    public class TryPictureBean {

        String Picture;
        String TryName;

        public String getTryName() {
            return TryName;
        }

        public void setTryName(String tryName) {
            TryName = tryName;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }
    }
}
