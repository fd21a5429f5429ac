/*
 * Carries one page of goods summaries. Result holds the ResultBean rows, and each row may carry
 * its own list of TagsBean styling entries. Both outer fields are private with getters only. The
 * nested classes are inner classes, so each instance is tied to an enclosing EmptyListResponse.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class EmptyListResponse extends BaseResponse {


    /**
     * Nothing ties this count to result.size(), so treat it as a separate total and use the list
     * for the rows actually held.
     */
    private int recordCount;
    private List<ResultBean> result;

    public int getRecordCount() {
        return recordCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public class ResultBean {
        /**
         * GoodsId : 630
         * GoodsNo : 69xxxxxr
         * GoodsTitle : A123135测试钻戒
         * Price : 100.0
         * StockNums : 10
         * CreateDate : 2017-06-27 02:19:06
         * GoodsSubTitle:副标题
         */
        String GoodsNoStock;
        /**
         * GoodsId is a String here, while EmptyDetailResponse types it as int, so code passing an
         * id between the two must convert it.
         */
        String GoodsId;
        String GoodsNo;
        String GoodsTitle;
        String GoodsSubTitle;
        String CoverPicture;
        float Price;
        int StockNums;
        String CreateDate;
        List<TagsBean> Tags;

        public List<TagsBean> getTags() {
            return Tags;
        }

        /**
         * This field is read-only, like those behind getTags and getGoodsSubTitle: none of the
         * three has a setter.
         */
        public String getGoodsNoStock() {
            return GoodsNoStock;
        }

        public String getGoodsId() {
            return GoodsId;
        }

        public void setGoodsId(String goodsId) {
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

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }

        public String getGoodsSubTitle() {
            return GoodsSubTitle;
        }
    }

    /**
     * Fields are public with no accessors, so callers read and write them directly.
     */
    public class TagsBean {
        /***
         * <Int32> TagCategory : 标签类别
         * <String> TagValue : 标签值
         * <String> SortCode : 排序码
         * <String> BackgroundColor : 标签背景色
         * <String> FontColor : 字体颜色
         * <String> FrameColor : 边框颜色
         */
        public int TagCategory;
        public String TagValue;
        public String SortCode;
        public String BackgroundColor;
        public String FontColor;
        public String FrameColor;
    }
}
