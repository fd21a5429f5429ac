/*
 * Callback for the stock search request, with a success payload or an error message.
 */
package com.galravo.deringmobile.interfaces;

public interface EmptyStockSearchView<T> {

    void EmptyStockSearchSuccess(T data);

    void EmptyStockSearchError(String mag);
}
