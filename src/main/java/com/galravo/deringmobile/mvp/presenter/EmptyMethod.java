/*
 * Contract for presenters that load an Empty detail by list position and id, Empty lists from
 * search and pagination beans, stock lists, and a stock search by string.
 */
package com.galravo.deringmobile.mvp.presenter;

import com.galravo.deringmobile.mvp.modle.request.EmptyListRequest;
import com.galravo.deringmobile.mvp.modle.request.EmptyStockListRequest;

public interface EmptyMethod {

    void EmptyDetailTask(int position,String id);

    void EmptyListTask(EmptyListRequest.SearchBean postSearchBean, EmptyListRequest.PaginationBean postPaginationBean);

    void EmptyStockListTask(EmptyStockListRequest.PostBean postStockBean);

    void EmptyStockSearchTask(String s);
}
