/*
 * Callback for the list request, with a success payload or an error message.
 */
package com.galravo.deringmobile.interfaces;

public interface EmptyListView<T> {
    void EmptyListSuccess(T data);

    void EmptyListErorr(String mag);
}
