/*
 * Two-method view callback that receives either a result or an error message.
 */
package com.galravo.deringmobile.interfaces;

public interface BaseView<T> {
    //成功的情况
    void result(T data);

    //加载失败的情况
    void error(String error);
}
