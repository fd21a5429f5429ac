/*
 * Models a paged video list: recordCount plus result rows, each with an id, title, content, file
 * URL and a creation date kept as a string.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class VideoListResponse extends BaseResponse {
    /**
     * Package-private without a setter; reads as 0 when not filled, so on its own it cannot be
     * told apart from an empty list.
     */
    int recordCount;
    List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public int getRecordCount() {
        return recordCount;
    }

    /**
     * Static nested, unlike the inner beans elsewhere, so rows can be created without an enclosing
     * VideoListResponse.
     */
    public static class ResultBean {
        int PromoteVideoId;
        String Title;
        String Content;
        String FileUrl;
        String CreateDate;

        public int getPromoteVideoId() {
            return PromoteVideoId;
        }

        public void setPromoteVideoId(int promoteVideoId) {
            PromoteVideoId = promoteVideoId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String fileUrl) {
            FileUrl = fileUrl;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }
    }
}
