/*
 * Reply to binding a voice recording to a card number (3100): one ResultBean with the card number
 * and the URL that the QR code of the voice engraving points to.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class BindCardNoResponse extends BaseResponse {
    ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public class ResultBean {

        String CardNo;
        String VoiceShowUrl;

        public String getCardNo() {
            return CardNo;
        }

        public String getVoiceShowUrl() {
            return VoiceShowUrl;
        }
    }
}
