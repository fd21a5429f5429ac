/*
 * Asks the server whether a newer app build exists and, through newAppTask, shows an update dialog
 * that cannot be cancelled when one is returned. newAppTask creates a separate presenter, attaches
 * an anonymous UpDataApk listener and runs upDataApkTask on it. upDataApkTask first fetches the
 * server time into BaseRequest.nowt, then sends a parameter map carrying an MD5 value. Every
 * outcome is posted through a Handler and reaches the listener as either onUpApkSuccess or
 * onUpApkError, and the optional loading dialog is closed from those listener methods.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.Gson;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.upapk.UpDataApkDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.UpDataApk;
import com.galravo.deringmobile.mvp.modle.enitry.UpApkResult;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.response.UpApkResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpDataApkPresenter {

    /**
     * Listener for the outcome of the check; it is set only through setUpDataApk, and each posted
     * callback returns early while it is null.
     */
    private UpDataApk upDataApk;
    private Handler handler = new Handler();

    /**
     * Returns this so newAppTask can chain the setter straight into upDataApkTask.
     */
    private UpDataApkPresenter setUpDataApk(UpDataApk upDataApk) {
        this.upDataApk = upDataApk;
        return this;
    }

    /**
     * 检测app版本更新
     */
    private void upDataApkTask() {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object objs) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(objs));
                BaseRequest baseRequest = new BaseRequest(Util.getUserID(), 1003);
                // The MD5 of the builder's text is stored as kstr before the parameter map is
                // taken, so the map is read only after the hash has been set on the request.
                baseRequest.setKstr(MD5Util.getMD5(baseRequest.getBuilder().toString()));
                Map<String, String> params = (Map<String, String>) (Map) baseRequest.getMap();
                ApiClient.createService(ApiInterface.class)
                        .ApiUpApkResponse(params)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UpApkResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (upDataApk == null) return;
                                        upDataApk.onUpApkError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(UpApkResponse upApkResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (upDataApk == null)
                                            return;
                                        // A response counts as an update only when code is 0 and a
                                        // result is present; for example, code 0 with a null
                                        // result still goes to onUpApkError with the response's
                                        // status text.
                                        if (upApkResponse.getCode() == 0 && upApkResponse.getResult() != null)
                                            upDataApk.onUpApkSuccess(upApkResponse.getResult());
                                        else
                                            upDataApk.onUpApkError(upApkResponse.getStatus());
                                    }
                                });
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }

            @Override
            public void error(String msg) {
                // A failed server-time fetch also ends in onUpApkError, so newAppTask handles it
                // the same way as a failed check.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (upDataApk == null)
                            return;
                        upDataApk.onUpApkError(msg);
                    }
                });
            }
        });
    }

    public void newAppTask(final Activity context, final boolean isShowLoading) {
        if (isShowLoading)
            LoadingDialog.loading(context, "加载中...");
        // A new presenter instance carries the listener and makes the call, so this instance's own
        // upDataApk stays unset; context and isShowLoading are captured by the listener.
        new UpDataApkPresenter().setUpDataApk(new UpDataApk() {

            @Override
            public void onUpApkSuccess(UpApkResult result) {
                LogUtil.LOG_V("[newAppTask]->" + new Gson().toJson(result));
                if (isShowLoading)
                    LoadingDialog.dismissLoading();
                if (context.isFinishing())
                    return;
                UpDataApkDialog dialog = new UpDataApkDialog(context, result.getSoftDownload(),
                        result.getUpInfo(), result.getSoftVersionno());
                dialog.show();
                // Cancelling is turned off after show, so back presses and taps outside the dialog
                // do not close it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMustUpdataApp(2);
            }

            @Override
            public void onUpApkError(String err) {
                LogUtil.LOG_V("[newAppTask]->" + new Gson().toJson(err));
                // The toast appears only when loading was requested, so a background check with
                // isShowLoading false fails silently apart from the log line.
                if (isShowLoading) {
                    LoadingDialog.dismissLoading();
                    LogUtil.showToast(context, err);
                }
            }
        }).upDataApkTask();
    }
}
