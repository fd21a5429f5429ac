/*
 * Loads the order list and cancels an order, each after first fetching the server time into the
 * static BaseRequest.nowt. Both requests read their inputs from the DROrderListView, so
 * setDrOrderListView must be called before either task. Cancel results go to a separate, optional
 * CancelOrderView. Network callbacks are moved to the main thread by observeOn and then posted
 * through a Handler bound to the thread that created the presenter.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.CancelOrderView;
import com.galravo.deringmobile.mvp.activity.DROrderListView;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.OrderEditRequest;
import com.galravo.deringmobile.mvp.modle.request.OrderRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.OrderResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DROrderListPresenter implements DROrderListMethod {

    /**
     * Must be set before OrderListTask or cancelOrderTask, since both dereference it without a
     * null check.
     */
    private DROrderListView drOrderListView;
    /**
     * Bound to the Looper of the constructing thread; all view calls are posted through it.
     */
    private Handler handler=new Handler();
    public DROrderListPresenter setDrOrderListView(DROrderListView drOrderListView){
        this.drOrderListView=drOrderListView;
        return this;
    }
    @Override
    public void OrderListTask() {
        // Loading state 0 is shown before the time fetch and cleared by dismiss in onNext, onError
        // or onCompleted.
        drOrderListView.loading(0);
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                BaseRequest.nowt=Long.parseLong(String.valueOf(data));

                ApiInterface api= ApiClient.createService(ApiInterface.class);

                // The request gets a fixed 0 and an empty string as its first two arguments, then
                // the filter object serialized to JSON, then page and page size from the view.
                api.ApiOrderResponse(new OrderRequest(0,"",new Gson().toJson(drOrderListView.getPostOrderListData()),drOrderListView.page(),drOrderListView.pageSize()).getBody()).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()) .subscribe(new Observer<OrderResponse>() {
                    @Override
                    public void onCompleted() {
                        // After a normal reply dismiss runs twice, once from onNext and once here,
                        // so the view's dismiss has to tolerate repeated calls.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drOrderListView.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drOrderListView.dismiss();
                                drOrderListView.error(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(final OrderResponse o) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                               drOrderListView.dismiss();
                                drOrderListView.result(o);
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
                        drOrderListView.dismiss();
                        drOrderListView.error(msg);
                    }
                });
            }
        });
    }


    /**
     * Optional; when it is null, cancel outcomes are dropped.
     */
    CancelOrderView cancelOrderView;

    public DROrderListPresenter setCancelOrderView(CancelOrderView cancelOrderView) {
        this.cancelOrderView=cancelOrderView;
        return this;
    }

    @Override
    public void cancelOrderTask() {

        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                BaseRequest.nowt=Long.parseLong(String.valueOf(data));
                ApiInterface createService=ApiClient.createService(ApiInterface.class);

                // Order id, number and options come from the list view, with the options
                // serialized as JSON and a fixed trailing 0.
                OrderEditRequest r=new OrderEditRequest(drOrderListView.ordId(), drOrderListView.ordNo(), new Gson().toJson(drOrderListView.ordOption()), 0);

               LogUtil.LOG_V("========",new Gson().toJson(r.getBody()));

                // The edit request goes through ApiAddressResponse, and its reply is read as a
                // plain BaseResponse that is handed to the view whatever its code.
                createService.ApiAddressResponse(r.getBody()).subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(cancelOrderView!=null){
                                    cancelOrderView.OnCancelOrderError(e.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(final BaseResponse baseResponse) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(cancelOrderView!=null){
                                    cancelOrderView.OnCancelOrder(baseResponse);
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
                        if(cancelOrderView!=null){
                            cancelOrderView.OnCancelOrderError(msg);
                        }
                    }
                });
            }
        });
    }
}
