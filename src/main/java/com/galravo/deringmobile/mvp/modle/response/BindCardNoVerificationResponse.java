/*
 * Wraps one ResultBean of four string fields, read through getResult() and the bean's getters; all
 * fields are package-private, so code outside this package must use the accessors.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class BindCardNoVerificationResponse extends  BaseResponse {
    ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing response; the
     * setters overwrite the field with whatever is passed, null included.
     */
    public class ResultBean {

        String CardNo;
        String VoiceUrl;
        String Title;
        String CreateDate;

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }

        public String getVoiceUrl() {
            return VoiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            VoiceUrl = voiceUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }
    }
}
