/*
 * Callback for the stock list request, with a success payload or an error message.
 */
package com.galravo.deringmobile.interfaces;

public interface EmptyStockListView<T> {
    void EmptyStockListSuccess(T data);

    void EmptyStockListError(String mag);
}
