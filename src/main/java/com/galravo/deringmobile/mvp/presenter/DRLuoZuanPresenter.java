/*
 * Loads LuoShi listing pages and an art-number mapping from the server, always in two steps:
 * ApiClient.getServiceTime0 first returns a server time, which is stored in the static
 * BaseRequest.nowt, and only then is the real request built and sent through RxJava. Results reach
 * the list view through a Handler bound to the thread that created the presenter, so listeners run
 * on that thread. luoShiListTask pulls paging and filters from the DRLuoZuanView, while
 * luoShiCountTask takes them as arguments; each reports to the IDRLuoZuanListView that was set
 * when it was called. The list view is optional and set later through a chained setter; when none
 * is set, results are dropped.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanView;
import com.galravo.deringmobile.mvp.activity.IDRLuoZuanListView;
import com.galravo.deringmobile.mvp.modle.enitry.LuoShiSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfo;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.DRLuoZuanRequest;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.LuoShiNoResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DRLuoZuanPresenter  implements DRLuoZuanMethod{


    /**
     * Source of paging and filter values for luoShiListTask; it is read only when the time call
     * succeeds, not when the task starts.
     */
    public DRLuoZuanView drLuoZuanView;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the presenter; building the presenter on a thread without a Looper fails at
     * construction.
     */
    public Handler handler=new Handler();

    /**
     * Receives list success and error callbacks; it may stay null, in which case every posted
     * callback returns early.
     */
    IDRLuoZuanListView idrLuoZuanListView;
    public DRLuoZuanPresenter(DRLuoZuanView _drLuoZuanView){
        this.drLuoZuanView=_drLuoZuanView;
    }

    /**
     * Returns this so the setter can be chained right after the constructor.
     */
    public DRLuoZuanPresenter setIdrLuoZuanListView(IDRLuoZuanListView idrLuoZuanListView) {
        this.idrLuoZuanListView = idrLuoZuanListView;
        return this;
    }





    @Override
    public void luoShiListTask() {
        final IDRLuoZuanListView idrLuoZuanListView = this.idrLuoZuanListView;
        // The server time is fetched first; every request below is built only after
        // BaseRequest.nowt has been updated from it.
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                // String.valueOf followed by Long.parseLong accepts a Long, an Integer or a
                // numeric string; anything else throws NumberFormatException inside this callback.
                BaseRequest.nowt=Long.parseLong(String.valueOf(data));

                ApiInterface createService = ApiClient.createService(ApiInterface.class);

                // Page, page size and both filter objects are read from the view at this moment,
                // so edits made after the call but before the time reply are included.
                DRLuoZuanRequest r=new DRLuoZuanRequest(drLuoZuanView.page(),
                        drLuoZuanView.pageCount(),drLuoZuanView.getPostOrderInfo(),drLuoZuanView.getPostLuoShiSearchInfo());


                LogUtil.LOG_V("[DRLuoZuanPresenter]=======>r==" + new Gson().toJson(r));

                // In RxJava 1 the subscribeOn nearest the source decides the subscribe thread, so
                // the network call starts on a new thread, and observeOn moves the callbacks to
                // the main thread.
                createService.ApiDRLuoZuanResponse( r.getBody()).subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DRLuoZuanResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(null==idrLuoZuanListView) return;
                                idrLuoZuanListView.onLuoZuanListError(e.getMessage());
                            }
                        });

                    }

                    @Override
                    public void onNext(final DRLuoZuanResponse drLuoZuanResponse) {


                        // The Handler posts again, so the listener runs on a later turn of the
                        // handler's message loop rather than inside the Rx callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(null==idrLuoZuanListView) return;
                                // A code of 0 counts as success, and the record count and result
                                // list are passed together; any other code sends the response
                                // status text as the error.
                                if(drLuoZuanResponse != null && drLuoZuanResponse.getCode() == 0) {

                                    idrLuoZuanListView.onLuoZuanListSuccess(drLuoZuanResponse.getRecordCount(), drLuoZuanResponse.getResult());
                                }else {
                                    idrLuoZuanListView.onLuoZuanListError(drLuoZuanResponse == null ? null : drLuoZuanResponse.getStatus());
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void error(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(null==idrLuoZuanListView) return;
                        idrLuoZuanListView.onLuoZuanListError(msg);
                    }
                });
            }
        });
    }

    @Override
    public void luoShiCountTask(final int pageNo, final int pageSize, final OrderInfo o, final LuoShiSearchInfo l) {
        final IDRLuoZuanListView idrLuoZuanListView = this.idrLuoZuanListView;
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                BaseRequest.nowt=Long.parseLong(String.valueOf(data));

                ApiInterface createService = ApiClient.createService(ApiInterface.class);

                createService.ApiDRLuoZuanResponse(new DRLuoZuanRequest(pageNo,pageSize,o,l).getBody()).subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DRLuoZuanResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(null==idrLuoZuanListView) return;
                                idrLuoZuanListView.onLuoZuanListError(e.getMessage());
                            }
                        });

                    }

                    @Override
                    public void onNext(final DRLuoZuanResponse drLuoZuanResponse) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(null==idrLuoZuanListView) return;
                                if(drLuoZuanResponse != null && drLuoZuanResponse.getCode() == 0) {

                                    idrLuoZuanListView.onLuoZuanListSuccess(drLuoZuanResponse.getRecordCount(), drLuoZuanResponse.getResult());
                                }else {
                                    idrLuoZuanListView.onLuoZuanListError(drLuoZuanResponse == null ? null : drLuoZuanResponse.getStatus());
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void error(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(null==idrLuoZuanListView) return;
                        idrLuoZuanListView.onLuoZuanListError(msg);
                    }
                });
            }
        });
    }

    /**
     * 获取对应关系
     * @param callBack
     */
    public void ApiLuoShiNoTask(final CallBack<HashMap<String, String>> callBack) {
        // The callback receives a map from each result's original art value to its new art value.
        // It gets an error instead when the response code is not 0 or the result list is null or
        // empty.
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                BaseRequest.nowt=Long.parseLong(String.valueOf(data));

                // kstr is the MD5 of the request's builder text, so it can only be set after the
                // request for the current user and fixed code 3002 exists.
                BaseRequest request = new BaseRequest(Util.getUserID(), 3002);
                request.setKstr(MD5Util.getMD5(request.getBuilder().toString()));
                ApiInterface createService = ApiClient.getCreateService();
                // Here the subscribeOn nearest the source is io and there is no observeOn, so
                // onNext and onError arrive on an io thread; the handler.post calls are what move
                // the callback onto the presenter's thread.
                createService.ApiLuoShiNoResponse(request.getMap()).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LuoShiNoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                              callBack.error(e.getMessage());
                            }
                        });


                    }

                    @Override
                    public void onNext(final LuoShiNoResponse luoShiNoResponse) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (luoShiNoResponse == null || luoShiNoResponse.getCode() != 0 || luoShiNoResponse.getResult() == null || luoShiNoResponse.getResult().size() <= 0) {
                                  callBack.error(luoShiNoResponse == null ? null : luoShiNoResponse.getStatus());
                                } else {
                                    HashMap<String, String> ts = new HashMap<>();
                                    for (LuoShiNoResponse.ResultBean bean : luoShiNoResponse.getResult()) {
                                        // For duplicate original values the first entry wins:
                                        // results (A,X), (A,Y), (B,Z) give {A=X, B=Z}.
                                        if (!ts.containsKey(bean.getOriginalArt())) {
                                            ts.put(bean.getOriginalArt(), (bean.getNewArt()));
                                        }
                                    }

                                    callBack.success(ts);
                                }
                            }
                        });

                    }

                });
            }

            @Override
            public void error(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(msg);
                    }
                });
            }
        });
    }



}
