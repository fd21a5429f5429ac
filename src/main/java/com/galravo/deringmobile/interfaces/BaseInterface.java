/*
 * Callback contract for a load: result or error, progress updates, then dismiss.
 */
package com.galravo.deringmobile.interfaces;

public interface BaseInterface<T> {
    /***** 接口的回调 *****/

    //成功请求的情况
    void result(T data);

    //加载失败的情况
    void error(String error);

    //加载的进度
    void loading(int progress);

    //加载结束的情况
    void dismiss();

}
