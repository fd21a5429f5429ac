/*
 * Generic callback that delivers either a result of type T or an error message.
 */
package com.draleren.light.liblame;

public interface CallBack<T> {

    void success(T t);

    void error(String error);

}
