/*
 * Runs four server queries, each in two stages: ApiClient first fetches the server time, which is
 * parsed into the static BaseRequest.nowt, and only then is a request object built from the
 * caller's arguments and its body sent through an ApiInterface observable. Every outcome is posted
 * through one Handler, so the matching view callback runs on that Handler's thread: a failed time
 * fetch, a failed query, or an arriving response. Each task talks only to its own view field,
 * which is set beforehand through a chainable setter, and results are dropped while that field is
 * null. Subscriptions are not kept, so nothing stops a request once it is sent.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.EmptyDetailView;
import com.galravo.deringmobile.interfaces.EmptyListView;
import com.galravo.deringmobile.interfaces.EmptyStockListView;
import com.galravo.deringmobile.interfaces.EmptyStockSearchView;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.EmptyDetailRequest;
import com.galravo.deringmobile.mvp.modle.request.EmptyListRequest;
import com.galravo.deringmobile.mvp.modle.request.EmptyStockListRequest;
import com.galravo.deringmobile.mvp.modle.request.EmptyStockSearchRequest;
import com.galravo.deringmobile.mvp.modle.response.EmptyDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyListResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockSearchResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One instance can serve all four tasks at once because each task reports to a different view
 * field. The only state the tasks share is the Handler and the static BaseRequest.nowt.
 */
public class EmptyPresenter implements EmptyMethod {
    private EmptyListView emptyListView;
    private EmptyStockListView emptyStockListView;
    private EmptyStockSearchView emptyStockSearchView;
    private EmptyDetailView emptyDetailView;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the presenter. Construct the presenter on the main thread for view callbacks to
     * run there; on a thread without a Looper this constructor throws.
     */
    private Handler handler = new Handler();

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * EmptyPresenter().setEmptyListView(a).setEmptyDetailView(b). Any view left unset stays null,
     * and its task's results are discarded.
     */
    public EmptyPresenter setEmptyStockListView(EmptyStockListView emptyStockListView) {
        this.emptyStockListView = emptyStockListView;
        return this;
    }

    public EmptyPresenter setEmptyStockSearchView(EmptyStockSearchView emptyStockSearchView) {
        this.emptyStockSearchView = emptyStockSearchView;
        return this;
    }

    public EmptyPresenter setEmptyDetailView(EmptyDetailView emptyDetailView) {
        this.emptyDetailView = emptyDetailView;
        return this;
    }

    public EmptyPresenter setEmptyListView(EmptyListView emptyListView) {
        this.emptyListView = emptyListView;
        return this;
    }

    /**
     * Wraps bean and paginationBean into one EmptyListRequest once the server time arrives. Unlike
     * the other three tasks, it uses getServiceTime0 and a fresh
     * createService(ApiInterface.class).
     */
    @Override
    public void EmptyListTask(final EmptyListRequest.SearchBean bean, final EmptyListRequest.PaginationBean paginationBean) {
        ApiClient.getServiceTime0(new CallBack<Object>() {
            @Override
            public void success(Object o) {
                // Stored before the request is built. If o's string form is not a whole number,
                // parseLong throws NumberFormatException here and no query is sent; a null o
                // becomes the text "null" and throws the same way.
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                final EmptyListRequest request = new EmptyListRequest(bean, paginationBean);
                LogUtil.LOG_V("=====new=======", "post=" + new Gson().toJson(request.getBody()));
                // The cast through raw Map only silences generics: the body object is passed
                // unchanged, and no check is made that its keys and values are strings. RxJava
                // uses the subscribeOn nearest the source (io), and there is no observeOn, so
                // observer callbacks arrive off the main thread; that is why each one posts to
                // handler.
                ApiClient.createService(ApiInterface.class).ApiEmptyListResponse((Map<String, String>) (Map) request.getBody())
                        .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EmptyListResponse>() {
                            // Completion carries no data, so nothing is reported to the view.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view is checked inside the posted runnable rather
                                        // than before posting, so a view cleared between the
                                        // network result and the handler run is skipped too.
                                        if (emptyListView == null) return;
                                        emptyListView.EmptyListErorr(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final EmptyListResponse emptyListResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (emptyListView == null) return;
                                        // A null response is dropped here, so the view then gets
                                        // neither a success nor an error call.
                                        if (null == emptyListResponse) return;
                                        emptyListView.EmptyListSuccess(emptyListResponse);
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (emptyListView == null) return;
                        emptyListView.EmptyListErorr(s);
                    }
                });
            }
        });

    }

    /**
     * Fetches one detail by GoodsId and GoodsNo, following the same two stages, but through
     * getServiceTime and the service returned by getCreateService().
     */
    @Override
    public void EmptyDetailTask(final int GoodsId, final String GoodsNo) {
        ApiClient.getServiceTime(new CallBack<Object>() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                EmptyDetailRequest request = new EmptyDetailRequest(GoodsId, GoodsNo);
                // Logs the whole request object as JSON, not just its body.
                LogUtil.LOG_V("=====[emptyDetailResponse]===post=" + new Gson().toJson(request));
                ApiClient.getCreateService().ApiEmptyDetailResponse((Map<String, String>) (Map) request.getBody())
                        .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EmptyDetailResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (emptyDetailView == null) return;
                                        emptyDetailView.EmptyDetailErorr(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final EmptyDetailResponse emptyDetailResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (emptyDetailView == null) return;
                                        // The response is logged as JSON on the handler thread
                                        // before the view sees it; there is no null-response
                                        // guard, so a null response reaches EmptyDetailSuccess as
                                        // null.
                                        LogUtil.LOG_V("=====[emptyDetailResponse]===get=" + new Gson().toJson(emptyDetailResponse));
                                        emptyDetailView.EmptyDetailSuccess(emptyDetailResponse);
                                    }
                                });
                            }
                        });

            }

            @Override
            public void error(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (emptyDetailView == null) return;
                        emptyDetailView.EmptyDetailErorr(s);
                    }
                });
            }
        });

    }

    /**
     * Searches by a single GoodsNo and reports to emptyStockSearchView; this is the only task that
     * sends its request without logging it.
     */
    @Override
    public void EmptyStockSearchTask(final String GoodsNo) {
        ApiClient.getServiceTime(new CallBack<Object>() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                EmptyStockSearchRequest request = new EmptyStockSearchRequest(GoodsNo);
                ApiClient.getCreateService().ApiEmptyStockSearchResponse((Map<String, String>) (Map) request.getBody())
                        .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EmptyStockSearchResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (emptyStockSearchView == null) return;
                                        emptyStockSearchView.EmptyStockSearchError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final EmptyStockSearchResponse emptyStockSearchResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (emptyStockSearchView == null) return;
                                        // The response is passed straight through, including when
                                        // it is null.
                                        emptyStockSearchView.EmptyStockSearchSuccess(emptyStockSearchResponse);
                                    }
                                });
                            }
                        });
            }

            // Time fetch failed: no search is sent, and the view gets ApiClient's message.
            @Override
            public void error(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (emptyStockSearchView == null) return;
                        emptyStockSearchView.EmptyStockSearchError(s);
                    }
                });
            }
        });

    }

    /**
     * Wraps the caller's PostBean in an EmptyStockListRequest after the time fetch and reports to
     * emptyStockListView.
     */
    @Override
    public void EmptyStockListTask(final EmptyStockListRequest.PostBean postBean) {
        ApiClient.getServiceTime(new CallBack<Object>() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                EmptyStockListRequest request = new EmptyStockListRequest(postBean);
                // Logs the request body as JSON before sending.
                LogUtil.LOG_V("====StockList=======>" + new Gson().toJson(request.getBody()));
                ApiClient.getCreateService().ApiEmptyStockListResponse((Map<String, String>) (Map) request.getBody())
                        .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EmptyStockListResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (emptyStockListView == null) return;
                                        emptyStockListView.EmptyStockListError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final EmptyStockListResponse emptyStockListResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (emptyStockListView == null) return;
                                        // The response goes to the view unchecked; a null response
                                        // arrives as null.
                                        emptyStockListView.EmptyStockListSuccess(emptyStockListResponse);
                                    }
                                });
                            }
                        });
            }

            // Time fetch failed, so the stock-list query is never sent.
            @Override
            public void error(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (emptyStockListView == null) return;
                        emptyStockListView.EmptyStockListError(s);
                    }
                });
            }
        });

    }


}
