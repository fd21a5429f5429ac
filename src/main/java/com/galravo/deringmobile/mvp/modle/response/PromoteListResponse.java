/*
 * Lists promotions for browsing. Each ResultBean gives an id, name, cover path, content, video
 * flag, sort position, creation time and a group of thumbnails. Some types differ from the detail
 * response: SortCode is a String in both ResultBean and PictureGroupBean, and PromoteName is a
 * StringBuffer. PictureGroupBean carries only a thumbnail path and its sort position.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class PromoteListResponse extends BaseResponse {
    List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public class ResultBean {
        /**
         * PromoteId : E8669EB43270A47FB24444ECFCF8E64D
         * PromoteName : aa基本信息
         * CoverPicture : /LocalFiles/video/040813462722L2527.jpg
         * Content :
         * VideoMark : 1
         * SortCode : 1
         * CreateDate : 2019-04-08 13:46
         * PictureGroup : [{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn011.jpg","SortCode":1},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn012.jpg","SortCode":2},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn013.jpg","SortCode":3},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn014.jpg","SortCode":4},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn015.jpg","SortCode":5},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn016.jpg","SortCode":6},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn017.jpg","SortCode":7},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn018.jpg","SortCode":8},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn019.jpg","SortCode":9},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0110.jpg","SortCode":10},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0111.jpg","SortCode":11},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0112.jpg","SortCode":12},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0113.jpg","SortCode":13},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0114.jpg","SortCode":14},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0115.jpg","SortCode":15},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0116.jpg","SortCode":16},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0117.jpg","SortCode":17},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0118.jpg","SortCode":18},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0119.jpg","SortCode":19},{"ThumbPath":"/LocalFiles/vLocalFiles/vPFHNxIFO9jFjn0120.jpg","SortCode":20}]
         */

        String PromoteId;
        /**
         * A StringBuffer rather than a String. Call toString() before comparing or storing it,
         * because StringBuffer.equals compares identity, not text.
         */
        StringBuffer PromoteName;
        String CoverPicture;
        String Content;
        /**
         * An int flag; it is 1 in the sample, and unlike the detail response this bean has no
         * video URL field.
         */
        int VideoMark;
        /**
         * A String sort key. Comparing as text puts "10" before "2", so parse it to an int for
         * numeric order.
         */
        String SortCode;
        String CreateDate;
        /**
         * The thumbnail group; the sample holds 20 entries with SortCode 1 to 20.
         */
        List<PictureGroupBean> PictureGroup;

        public String getPromoteId() {
            return PromoteId;
        }

        /**
         * Returns the same mutable StringBuffer, so appending to the result changes this bean's
         * name.
         */
        public StringBuffer getPromoteName() {
            return PromoteName;
        }

        public String getCoverPicture() {
            return CoverPicture;
        }

        public String getContent() {
            return Content;
        }

        public int getVideoMark() {
            return VideoMark;
        }

        public String getSortCode() {
            return SortCode;
        }

        public List<PictureGroupBean> getPictureGroup() {
            return PictureGroup;
        }

        public String getCreateDate() {
            return CreateDate;
        }
    }

    /**
     * Slimmer than the detail response's PictureGroupBean, with no OriginalPath field.
     */
    public class PictureGroupBean {
        /**
         * ThumbPath : /LocalFiles/vLocalFiles/vPFHNxIFO9jFjn011.jpg
         * SortCode : 1
         */

        String ThumbPath;
        /**
         * A String here too, so the same numeric parsing applies when ordering thumbnails.
         */
        String SortCode;

        public String getSortCode() {
            return SortCode;
        }

        public String getThumbPath() {
            return ThumbPath;
        }
    }
}
