/*
 * A generic envelope with an int Code, a String Msg and a typed Data payload T.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class NewBaseResponse<T> {
    public int Code;
    public String Msg;
    public T Data;
}
