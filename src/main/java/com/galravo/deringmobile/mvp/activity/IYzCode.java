/*
 * Callbacks delivering a verification code result on success, or an error message.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.response.VerificationCodeResponse;

public interface IYzCode {

    void onSuccess(VerificationCodeResponse.VerificationCodeResult verificationCodeResponse);

    void onError(String msg);
}
