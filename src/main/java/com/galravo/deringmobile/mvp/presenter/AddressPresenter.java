/*
 * Drives the address screens: each task first fetches the server time, stores it in
 * BaseRequest.nowt, then builds a request, sends it through ApiInterface and reports the result to
 * the attached view. Callbacks are posted to handler's thread, and every posted block checks the
 * view for null, so a view detached by passing null to its setter is skipped silently. The edit
 * task reports success only for code 0; the list task also requires a non-empty result. Views are
 * attached through chainable setters before a task starts.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.AddressEditView;
import com.galravo.deringmobile.mvp.activity.AddressListView;
import com.galravo.deringmobile.mvp.modle.request.AddressEditRequest;
import com.galravo.deringmobile.mvp.modle.request.AddressListRequst;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.response.AddressListResponse;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressPresenter {
    /**
     * Created with the constructing thread's Looper, so the presenter must be built on a thread
     * that has one, such as the main thread; all view callbacks run there.
     */
    private Handler handler = new Handler();
    private AddressEditView editAddressView;
    private AddressListView addressListView;

    /**
     * Returns this so the view can be set and a task started in one chain; passing null makes
     * later callbacks drop their results.
     */
    public AddressPresenter setEditAddressView(AddressEditView editAddressView) {
        this.editAddressView = editAddressView;
        return this;
    }



    /**
     * Sends addressData, uType and id as one AddressEditRequest after the time call succeeds; if
     * that time call fails, no edit request is sent and err goes to editAddressError.
     */
    public void editAddAddressTask(final String addressData, final int uType, final int id) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object nowt) {
                // Set before the request is built so anything reading the static field during
                // construction sees the fetched time; a non-numeric value throws
                // NumberFormatException here.
                BaseRequest.nowt = Long.parseLong(String.valueOf(nowt));
                ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                AddressEditRequest requst = new AddressEditRequest(addressData,uType,id);
                LogUtil.LOG_V("[AddressEditRequest]===>request=" + new Gson().toJson(requst));
                // The cast goes through the raw Map type so the body can be passed as Map<String,
                // String>; the cast is unchecked and converts nothing.
                apiService.ApiAddressResponse((Map<String, String>) (Map) requst.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(final Throwable e) {
                                // The exception message may be null, and it is passed on to the
                                // view as is.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (editAddressView == null) {
                                            return;
                                        }
                                        LogUtil.LOG_V("[AddressEditRequest]===>requestError=" + e.getMessage());
                                        editAddressView.editAddressError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final BaseResponse o) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.LOG_V("[AddressEditRequest]===>requestNext=" + new Gson().toJson(o));
                                        // Logged before the null check, so the response is logged
                                        // even when no view is attached.
                                        if (editAddressView == null) {
                                            return;
                                        }
                                        // Only code 0 counts as success; any other code, e.g. 1,
                                        // sends the response's status text to editAddressError.
                                        if (o.getCode() == 0) {
                                            editAddressView.editAddressSuccess();
                                        } else {
                                            editAddressView.editAddressError(o.getStatus());
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (editAddressView == null) {
                            return;
                        }
                        editAddressView.editAddressError(err);
                    }
                });
            }
        });
    }



    /**
     * Attaches the list view; like the edit setter it returns this for chaining.
     */
    public AddressPresenter setAddressListView(AddressListView addressListView) {
        this.addressListView = addressListView;
        return this;
    }

    /**
     * Fetches addresses with fixed AddressListRequst arguments, the same on every call, and
     * reports them to addressListView.
     */
    public void addListTask() {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object nowt) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(nowt));
                ApiInterface apiService = ApiClient.createService(ApiInterface.class);
                AddressListRequst requst = new AddressListRequst(1,1000,0);
                apiService.ApiAddressListResponse((Map<String, String>) (Map) requst.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AddressListResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (addressListView == null) {
                                            return;
                                        }
                                        addressListView.OnAddressListError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final AddressListResponse address) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (addressListView == null) {
                                            return;
                                        }
                                        // Success needs a non-null response, code 0 and at least
                                        // one address; e.g. code 0 with an empty list still goes
                                        // to OnAddressListError, so an empty address book is
                                        // reported as an error.
                                        if (address != null && address.getCode() == 0
                                                && address.getResult() != null
                                                && address.getResult().size() > 0) {
                                            addressListView.OnAddressListSuccess(address.getResult());
                                        } else {
                                            // Passes null when the response itself is null, so the
                                            // view must accept a null message.
                                            addressListView.OnAddressListError(address != null ? address.getStatus() : null);
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (addressListView == null) {
                            return;
                        }
                        addressListView.OnAddressListError(err);
                    }
                });
            }
        });
    }
}
