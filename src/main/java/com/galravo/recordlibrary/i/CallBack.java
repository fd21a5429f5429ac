/*
 * Generic asynchronous result: success delivers the value and error delivers a message.
 */
package com.galravo.recordlibrary.i;

public interface CallBack<T> {
    void success(T t);

    void error(String message);
}
