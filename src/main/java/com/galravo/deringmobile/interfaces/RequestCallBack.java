/*
 * Request lifecycle callback: loading, then success or error, then complete.
 */
package com.galravo.deringmobile.interfaces;

public interface RequestCallBack<T> {
    //请求的情况
    void loading();

    //成功的情况
    void success(T data);

    //加载失败的情况
    void error(String error);

    //结束请求
    void complete();

}
