/*
 * Makes two login-related server calls, each first fetching the server time through
 * ApiClient.getServiceTime0 into the static BaseRequest.nowt and only then building and sending
 * its request. getCodeTask requests a verification code for a phone number and reports to the
 * IYzCode set through setiYzCode, while AccountLoginOutTask sends a user name and password and
 * reports to a CallBack passed with each call. In both, a response counts as success only when its
 * code is 0; any other code becomes an error carrying the response's status text. All results are
 * posted through one Handler, so they run on the thread that built the presenter.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.IYzCode;
import com.galravo.deringmobile.mvp.modle.request.AccountLoginOutRequest;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.VerificationCodeRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.VerificationCodeResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter {
    /**
     * Bound to the Looper of the constructing thread; a thread without a Looper makes this
     * constructor throw.
     */
    private Handler handler = new Handler();
    /**
     * Package-visible and possibly null; every posted callback checks it when it runs, not when
     * the request starts.
     */
    IYzCode iYzCode;

    /**
     * Returns this so the call can be chained straight after construction.
     */
    public LoginPresenter setiYzCode(IYzCode iYzCode) {
        this.iYzCode = iYzCode;
        return this;
    }

    /**
     * VerificationCodeRequest gets UserPhone with the fixed arguments 0, 0 and "Login", and its
     * getVCodeBody() map is sent rather than a getBody() map.
     */
    public void getCodeTask(final String UserPhone) {
        ApiClient.getServiceTime0(new CallBack<Object>() {
            @Override
            public void success(Object o) {
                // A server time whose string form is not a whole number makes parseLong throw
                // NumberFormatException, and no code request is sent.
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                VerificationCodeRequest vCode = new VerificationCodeRequest(0, UserPhone, 0, "Login");
                // This chain has observeOn(mainThread), so onNext already runs on the main thread.
                // Posting through handler still moves the view call to a later message on the
                // handler's thread.
                ApiClient.createService(ApiInterface.class).ApiVerificationCodeResponse((Map<String, String>) (Map) vCode.getVCodeBody())
                        .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<VerificationCodeResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // e.getMessage() may be null, so onError can receive null.
                                        if (iYzCode != null) iYzCode.onError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final VerificationCodeResponse response) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iYzCode == null) return;
                                        // Code 0 hands getResult() to onSuccess; any other code,
                                        // e.g. 1, hands getStatus() to onError instead.
                                        if (response.getCode() == 0) {
                                            iYzCode.onSuccess(response.getResult());
                                        } else {
                                            iYzCode.onError(response.getStatus());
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
                        if (iYzCode != null) iYzCode.onError(s);
                    }
                });

            }
        });

    }

    /**
     * The result goes to the supplied callBack rather than a stored field, so each call gets its
     * own answer. A null callBack still sends the request, but the outcome is discarded.
     */
    public void AccountLoginOutTask(final String UserName, final String Password,
                                    final CallBack<BaseResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack<Object>() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                AccountLoginOutRequest request = new AccountLoginOutRequest(UserName, Password);
                // The raw Map cast passes the body unchanged without checking entry types. Only
                // the subscribeOn nearest the source takes effect and there is no observeOn, so
                // the observer runs off the main thread and relies on handler.post.
                ApiClient.createService(ApiInterface.class).ApiAccountLoginOutResponse((Map<String, String>) (Map) request.getBody())
                        .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack != null) callBack.error(e.getMessage());
                                    }

                                });
                            }

                            @Override
                            public void onNext(final BaseResponse baseResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack == null) {
                                            return;
                                        }
                                        // Follows the same rule as getCodeTask: code 0 passes the
                                        // whole response to success, and any non-zero code
                                        // forwards the public status field as the error text.
                                        if (baseResponse.getCode() == 0) {
                                            callBack.success(baseResponse);
                                        } else {
                                            callBack.error(baseResponse.status);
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
                        if (callBack != null) callBack.error(s);
                    }
                });

            }
        });

    }
}
