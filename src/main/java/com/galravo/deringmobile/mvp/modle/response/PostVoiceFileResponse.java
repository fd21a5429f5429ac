/*
 * Returns the URL of an uploaded file together with a thumbnail flag and a thumbnail URL, all of
 * which can be set after parsing.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class PostVoiceFileResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing response instance.
     */
    public class ResultBean {
        String FileUrl;
        int ThumbnailMark;
        String ThumbnailUrl;



        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String fileUrl) {
            FileUrl = fileUrl;
        }

        public int getThumbnailMark() {
            return ThumbnailMark;
        }

        public void setThumbnailMark(int thumbnailMark) {
            ThumbnailMark = thumbnailMark;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }
    }
}
