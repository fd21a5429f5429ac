/*
 * Wraps one activity record in ResultData: its content, position and promotion ids, cover,
 * category, subtitle and start and end times.
 */
package com.galravo.deringmobile.mvp.modle.response;

// 根据职位ID和模块ID以及资讯分类获取一条最新的资讯详细信息，没有数据时返回Null ˚
public class GetActivityResponse extends BaseResponse {
    public ResultData result;

    /**
     * CategoryId is the only int, and StartDate and EndDate are unparsed strings, so any time
     * comparison must parse them first.
     */
    public class ResultData{
    //    membership#string#false#主内容主键  |
        public String ContentMainId;
    //    membership#string#false#资讯标题|
        public String Title;
    //    membership#string#false#职位主键|
        public String PositionId;
    //    membership#string#false#封面图片|
        public String CoverPicture;
    //    membership#int#false#分类主键 |1
        public int CategoryId;
    //    membership#string#false#副标题|
        public String SubTitle;
    //    membership#string#false#开始时间|
        public String StartDate;
    //    membership#string#false#结束时间|
        public String EndDate;
    //    membership#string#false#活动主键|
        public String PromotionMainId;
    }
}
