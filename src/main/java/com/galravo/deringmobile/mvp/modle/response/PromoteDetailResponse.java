/*
 * Carries the full detail of one promotion: id, name, cover path, HTML content, video flag and
 * file URL, sort position, creation time and a picture group. Each PictureGroupBean gives a
 * thumbnail path, an original-size path and an int sort position. In the sample, image paths are
 * relative paths starting with /LocalFiles/, not full URLs.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class PromoteDetailResponse extends BaseResponse {
    ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public class ResultBean {
        /**
         * PromoteId : 24099790478D46D8B1776BFCAD2C5539
         * PromoteName : 双冠桂花
         * CoverPicture : /LocalFiles/ProductPromote/051419393637GH176.jpg
         * Content : <p><i style="font-size: inherit;"><font color="#f5f5f5" style="font-size: inherit; background-color: rgb(255, 123, 172);">双冠</font><strong><font color="#ffffff" style="font-size: inherit; background-color: rgb(228, 57, 60);">桂花</font></strong></i></p>
         * VideoMark : 0
         * SortCode : 1
         * VideoFileUrl :
         * PictureGroup : [{"ThumbPath":"/LocalFiles/ProductPromote/051419393637GH176.jpg","SortCode":2,"OriginalPath":"/LocalFiles/ProductPromote/051419393637GH176.jpg"}]
         * CreateDate : 2019-05-14 19:39
         */

        String PromoteId;
        String PromoteName;
        String CoverPicture;
        /**
         * Content holds HTML markup with inline styles, so it needs an HTML-capable view or
         * Html.fromHtml rather than plain text.
         */
        String Content;
        /**
         * An int flag; in the sample its value of 0 comes with an empty VideoFileUrl.
         */
        int VideoMark;
        int SortCode;
        String VideoFileUrl;
        List<PictureGroupBean> PictureGroup;
        String CreateDate;

        public String getPromoteId() {
            return PromoteId;
        }

        public String getPromoteName() {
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

        public int getSortCode() {
            return SortCode;
        }

        public String getVideoFileUrl() {
            return VideoFileUrl;
        }

        public List<PictureGroupBean> getPictureGroup() {
            return PictureGroup;
        }

        public String getCreateDate() {
            return CreateDate;
        }
    }

    public class PictureGroupBean {
        /**
         * ThumbPath : /LocalFiles/ProductPromote/051419393637GH176.jpg
         * SortCode : 2
         * OriginalPath : /LocalFiles/ProductPromote/051419393637GH176.jpg
         */

        String ThumbPath;
        /**
         * An int sort key, unlike the list response's PictureGroupBean, where SortCode is a
         * String.
         */
        int SortCode;
        /**
         * The original-size path; in the sample it equals ThumbPath.
         */
        String OriginalPath;

        public String getThumbPath() {
            return ThumbPath;
        }

        public int getSortCode() {
            return SortCode;
        }

        public String getOriginalPath() {
            return OriginalPath;
        }
    }
}
