/*
 * Callback for the detail request, with a success payload or an error message.
 */
package com.galravo.deringmobile.interfaces;

public interface EmptyDetailView<T> {
    void EmptyDetailSuccess(T data);

    void EmptyDetailErorr(String mag);
}
