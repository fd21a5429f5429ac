/*
 * Returns a verification-code result holding a mobile value and msgCcode; both nested fields are
 * private with getters only, so they stay null unless filled externally.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class VerificationCodeResponse extends BaseResponse {
    private VerificationCodeResult result;

    public VerificationCodeResult getResult() {
        return result;
    }

    public class VerificationCodeResult {
        private String mobile;
        private String msgCcode;

        public String getMobile() {
            return mobile;
        }

        public String getMsgCcode() {
            return msgCcode;
        }
    }
}
