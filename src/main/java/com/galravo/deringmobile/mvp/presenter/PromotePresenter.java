/*
 * Loads promotion categories, promotion lists and a single promotion's details from the server,
 * reporting each to its own listener. Each task first fetches the server time with
 * ApiClient.getServiceTime0, stores it in the static BaseRequest.nowt, then builds its request and
 * sends it as a map. Responses are judged on the handler's thread: only code 0 with a non-null
 * result counts as success, and categories and lists also need a non-empty result. Anything else
 * passes the response status to the error callback. Listeners are set through chainable setters
 * and checked for null only when a result arrives, so every task always sends its request.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.IPromoteDetail;
import com.galravo.deringmobile.mvp.activity.IPromoteList;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.PromoteCategoryRequest;
import com.galravo.deringmobile.mvp.modle.request.PromoteDetailRequest;
import com.galravo.deringmobile.mvp.modle.request.PromoteListRequest;
import com.galravo.deringmobile.mvp.modle.response.PromoteCategoryResponse;
import com.galravo.deringmobile.mvp.modle.response.PromoteDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.PromoteListResponse;
import com.galravo.deringmobile.net.api.ApiClient;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PromotePresenter {
    /**
     * Read only when a result is delivered, so a listener set after PromoteCategoryTask starts
     * still receives that task's result.
     */
    IPromoteCategory PromoteCategory;
    IPromoteList promoteList;
    private IPromoteDetail promoteDetail;

    /**
     * Binds to the Looper of the thread that constructs the presenter; every listener call runs on
     * that thread.
     */
    Handler handler = new Handler();

    public PromotePresenter setPromoteCategory(IPromoteCategory promoteCategory) {
        PromoteCategory = promoteCategory;
        return this;
    }
    /**
     * Takes no arguments and sends getBody of its request, while the list and detail tasks send
     * getMap.
     */
    public void PromoteCategoryTask() {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object o) {
                // A null or non-numeric time makes parseLong throw NumberFormatException here,
                // before any request or listener call.
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                PromoteCategoryRequest baseRequest = new PromoteCategoryRequest();
                // The raw-Map cast skips generic checks. With no observeOn, the observer runs on
                // the io thread selected by the first subscribeOn, which is why results are posted
                // through handler.
                ApiClient.getCreateService()
                        .ApiPromoteCategoryResponse((Map<String, String>) (Map) baseRequest.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<PromoteCategoryResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                // Moves the error back to the handler's thread before touching the
                                // listener.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PromoteCategory == null) {
                                            return;
                                        }
                                        PromoteCategory.onPromoteCategoryError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final PromoteCategoryResponse promoteCategoryResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PromoteCategory == null) {
                                            return;
                                        }
                                        // For example, code 0 with an empty result list fails the
                                        // size test, so the listener gets onPromoteCategoryError
                                        // with the response status instead of a success with no
                                        // items. A nonzero code is also sent to the error callback
                                        // even when results are present.
                                        if (promoteCategoryResponse.getCode() == 0
                                                && promoteCategoryResponse.getResult() != null
                                                && promoteCategoryResponse.getResult().size() > 0) {
                                            PromoteCategory.onPromoteCategorySuccess(promoteCategoryResponse.getResult());
                                        } else {
                                            PromoteCategory.onPromoteCategoryError(promoteCategoryResponse.getStatus());

                                        }
                                    }
                                });

                            }
                        });


            }

            @Override
            public void error(final String s) {
                // A failure to fetch the time is reported through the same error callback as
                // request failures, so the listener cannot tell the two apart.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PromoteCategory == null) {
                            return;
                        }
                        PromoteCategory.onPromoteCategoryError(s);
                    }
                });

            }
        });
    }
    /**
     * Returns this for chaining. The field is read only at delivery time, so it can be replaced
     * while a request is in flight.
     */
    public PromotePresenter setPromoteList(IPromoteList promoteList) {
        this.promoteList = promoteList;
        return this;
    }
    /**
     * PromoteCategoryId is passed unchanged into PromoteListRequest; this method makes no check
     * for null or empty ids.
     */
    public void PromoteListTask(final String PromoteCategoryId) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                PromoteListRequest baseRequest = new PromoteListRequest(PromoteCategoryId);
                // Sends getMap rather than getBody, unlike the category task.
                ApiClient.getCreateService()
                        .ApiPromoteListResponse((Map<String, String>) (Map) baseRequest.getMap())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<PromoteListResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (promoteList == null) {
                                            return;
                                        }
                                        promoteList.onPromoteListError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final PromoteListResponse promoteListResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (promoteList == null) {
                                            return;
                                        }
                                         // Same rule as the categories: success needs code 0 and
                                         // at least one result; otherwise the response status goes
                                         // to onPromoteListError.
                                         if (promoteListResponse.getCode() == 0
                                                 && promoteListResponse.getResult() != null
                                                 && promoteListResponse.getResult().size() > 0) {
                                         promoteList.onPromoteListSuccess(promoteListResponse.getResult());
                                         } else {
                                         promoteList.onPromoteListError(promoteListResponse.getStatus());

                                        }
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
                        if (promoteList == null) {
                            return;
                        }
                        promoteList.onPromoteListError(s);
                    }
                });
            }
        });
    }

    /**
     * Returns this for chaining. Unlike the other two listener fields, this one is private.
     */
    public PromotePresenter setPromoteDetail(IPromoteDetail promoteDetail) {
        this.promoteDetail = promoteDetail;
        return this;
    }
    /**
     * Requests the details of one promotion. PromoteId is passed unchanged to
     * PromoteDetailRequest, and its map is sent.
     */
    public void PromoteDetailTask(final String PromoteId) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                PromoteDetailRequest baseRequest = new PromoteDetailRequest(PromoteId);
                ApiClient.getCreateService()
                        .ApiPromoteDetailResponse((Map<String, String>) (Map) baseRequest.getMap())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<PromoteDetailResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (promoteDetail == null) {
                                            return;
                                        }
                                        promoteDetail.onPromoteDetailError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final PromoteDetailResponse promoteDetailResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (promoteDetail == null) {
                                            return;
                                        }
                                        // Only a non-null result is required here; unlike the list
                                        // checks, there is no size test.
                                        if (promoteDetailResponse.getCode() == 0
                                                && promoteDetailResponse.getResult() != null) {
                                            promoteDetail.onPromoteDetailSuccess(promoteDetailResponse.getResult());
                                        } else {
                                            promoteDetail.onPromoteDetailError(promoteDetailResponse.getStatus());
                                        }
                                    }
                                });

                            }
                        });


            }

            @Override
            public void error(final String s) {
                // The time-fetch failure message goes straight to onPromoteDetailError after the
                // null check.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (promoteDetail == null) {
                            return;
                        }
                        promoteDetail.onPromoteDetailError(s);
                    }
                });

            }
        });
    }



}
