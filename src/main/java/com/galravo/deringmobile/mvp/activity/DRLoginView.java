/*
 * Callback contract for reporting a login result or error message.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;

public interface DRLoginView {
    void onDRLoginSuccess(LoginResult result);

    void onDRLoginError(String errorString);
}
