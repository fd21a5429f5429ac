/*
 * Base reply holding a numeric Code and a Msg text, exposed through plain getters.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class ZJBaseResponse {
    public int Code;
    public String Msg;

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

}
