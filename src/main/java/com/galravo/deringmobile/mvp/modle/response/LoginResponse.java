/*
 * Wraps a login result under the lowercase result field and exposes it through getResult.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;

public class LoginResponse extends BaseResponse {
    public LoginResult result;

    public LoginResult getResult() {
        return result;
    }
}
