/*
 * Asynchronous callback that receives either a success value or an error message.
 */
package com.galravo.deringmobile.interfaces;

public interface CallBack<T> {
    //成功的情况
    void success(T data);

    //加载失败的情况
    void error(String error);
}
