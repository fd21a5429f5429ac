/*
 * Single-method callback that delivers one result entity.
 */
package com.galravo.deringmobile.interfaces;

public interface ResultListener<T> {
    void onResult(T entity);
}
