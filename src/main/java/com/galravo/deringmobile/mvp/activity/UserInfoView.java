/*
 * Callback pair through which UserInfoPresenter reports an edit result.
 */
package com.galravo.deringmobile.mvp.activity;

public interface UserInfoView {
    void onUserInfoSuccess();

    void onUserInfoError(String message);
}
