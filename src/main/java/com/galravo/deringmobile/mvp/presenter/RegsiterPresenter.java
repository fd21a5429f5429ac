/*
 * Drives three registration calls for a DRRegisterView: request a verification code for the
 * entered mobile, check the code the user typed, then submit the full registration. Each task
 * first puts the view into its loading state. It then fetches the server time through
 * ApiClient.getServiceTime0 and stores it in the static BaseRequest.nowt, and only inside that
 * success callback does it build and send its own request, so the time is always set before the
 * request object exists. Responses are observed on the main thread and handed back to the view
 * through dismiss, result and error.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.DRRegisterView;
import com.galravo.deringmobile.mvp.modle.enitry.VerificationPostData;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.RegisterRequest;
import com.galravo.deringmobile.mvp.modle.request.VerificationCodeRequest;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.Util;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps no state between tasks beyond the view and the Handler, so this class does not enforce
 * calling getCodeTask, verificateTask and commitTask in that order.
 */
public class RegsiterPresenter implements RegisterMethod {

    private DRRegisterView drRegisterView;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * presenter; every view callback below is posted through it.
     */
    private Handler handler = new Handler();

    public RegsiterPresenter(DRRegisterView drRegisterView) {
        this.drRegisterView = drRegisterView;
    }

    @Override
    public void getCodeTask() {
        // Index 0 marks the code request; verificateTask passes 1 and commitTask passes 2, which
        // lets the view tell the three steps apart.
        drRegisterView.loading(0);
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object objs) {
                // The time object is converted through its string form, so a value whose text is
                // "12345" becomes 12345L; text that is not a whole number makes parseLong throw
                // NumberFormatException inside this callback.
                BaseRequest.nowt = Long.parseLong(String.valueOf(objs));
                // The third argument is 0 because no code exists yet; verificateTask passes the
                // user's entered code in the same position, and both use the "RegVerify" type
                // string.
                VerificationCodeRequest request = new VerificationCodeRequest(0, drRegisterView.getPostBean().getMobile(), 0,"RegVerify");
                // getVCodeBody builds the body for sending a code, while verificateTask uses
                // getVCode1Body; the call is subscribed off the main thread and observed on the
                // main thread.
                ApiClient.createService(ApiInterface.class).ApiVerificationCodeResponse(request.getVCodeBody()).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // Completion only clears the loading state, because the payload has
                        // already reached the view through onNext.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // dismiss runs before error so the loading state is cleared before the
                        // message is reported.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                                drRegisterView.error(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw response object goes to the view's result unchanged; this
                        // presenter never inspects a response code, so the view must decide
                        // whether the call succeeded.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                                drRegisterView.result(o);
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        drRegisterView.dismiss();
                        drRegisterView.error(msg);
                    }
                });
            }
        });
    }

    @Override
    public void verificateTask() {
        drRegisterView.loading(1);
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object objs) {
                BaseRequest.nowt =  Long.parseLong(String.valueOf(objs));
                // Mobile and code are read from the post bean when the server time arrives, not
                // when the task starts, so edits made while the time call is in flight are
                // included.
                VerificationCodeRequest request = new VerificationCodeRequest(0, drRegisterView.getPostBean().getMobile(),drRegisterView.getPostBean().getCode(),"RegVerify");
                ApiClient.createService(ApiInterface.class).ApiVerificationCodeResponse(request.getVCode1Body()).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                                drRegisterView.error(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(Object o) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                                drRegisterView.result(o);
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        drRegisterView.dismiss();
                        drRegisterView.error(msg);
                    }
                });
            }
        });
    }

    @Override
    public void commitTask() {
        drRegisterView.loading(2);
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object objs) {
                BaseRequest.nowt =  Long.parseLong(String.valueOf(objs));
                ApiInterface api = ApiClient.createService(ApiInterface.class);
                // One snapshot of the post bean supplies every user-entered field of the
                // registration request.
                VerificationPostData data =  drRegisterView.getPostBean();
                // Each user-entered field passes through Util.isEmptyNull. The fixed empty strings
                // and the "1" fill positions for which the post bean supplies no value, in the
                // order of RegisterRequest's constructor, so any change to that signature must be
                // matched here.
                RegisterRequest request = new RegisterRequest(0, Util.isEmptyNull(data.getName()),Util.isEmptyNull(data.getMobile()),
                        Util.isEmptyNull(data.getProvince()), Util.isEmptyNull(data.getCity()), Util.isEmptyNull(data.getArae()), Util.isEmptyNull(data.getAddress()),
                        Util.isEmptyNull(data.getPinpai()), Util.isEmptyNull(data.getWeixin()),  "","", "", "",
                        "",Util.isEmptyNull(data.getTuiJianRen()),"1" , "", Util.isEmptyNull(data.getImgUrl()));
                // Sends the request's getBody through ApiRegsiterResponse; the callbacks below
                // follow the same dismiss-then-report pattern as the other two tasks.
                api.ApiRegsiterResponse(request.getBody()).subscribeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                                drRegisterView.error(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(Object o) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drRegisterView.dismiss();
                                drRegisterView.result(o);
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        drRegisterView.dismiss();
                        drRegisterView.error(msg);
                    }
                });
            }
        });
    }
}
