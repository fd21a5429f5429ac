/*
 * Carries a page of promotion detail rows with a record count; each ResultData is one goods entry
 * with its cover, title, price and sale mode.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

// 根据主内容ID获取明细列表
public class GetActivityDetailResponse extends BaseResponse {
    public int recordCount;                 //     membership#integer#false#记录数|0
    public List<ResultData> result;

    public class ResultData{
        public String PromotionDetailId;   //     membership#string#false#明细主键  |
        public String GoodsId;             //    membership#string#false#商品明细主键 |
        public String GoodsCoverPicture;   //    membership#string#false#商品封面|
        public String GoodsTitle;          //    membership#string#false#商品标题|
        public float SalePrice;            //    membership#number#false#销售价格| 0
        /**
         * SaleMode is stored as a String although its note says int, so compare it with "1" or "2"
         * as text, not as numbers.
         */
        public String SaleMode;            //    membership#int#false#销售方式|1 1=现货商品 2=预定商品
        public String GoodssSubTitle;      //    membership#string#false#副标题|
        public String SortCode;            //    membership#stirng#false#排序码|
    }
}
