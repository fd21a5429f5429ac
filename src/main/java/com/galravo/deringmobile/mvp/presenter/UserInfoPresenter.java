/*
 * Sends edited user profile data to the server and reports the outcome to a UserInfoView. A caller
 * sets the view with setmUserInfoView, which returns the presenter for chaining, and then calls
 * EditeUserInfoTask with the edited UserInfo. The task fetches the server time into
 * BaseRequest.nowt and rebuilds the UserInfo with most fields passed through Util.isEmptyNull. It
 * serializes the result to JSON with Gson and sends it together with the stored account's user
 * name. All results, including a failed time fetch, are posted through the Handler to
 * onUserInfoSuccess or onUserInfoError.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.UserInfoView;
import com.galravo.deringmobile.mvp.modle.enitry.UserInfo;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.EditeUserInfoRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.Util;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter {
    private UserInfoView mUserInfoView;
    /**
     * No Looper is passed, so the Handler binds to the Looper of the thread that constructs the
     * presenter, and results reach the view on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Can be called with null to detach the view; every posted callback checks for null first and
     * drops the result in that case.
     */
    public UserInfoPresenter setmUserInfoView(UserInfoView userInfoView) {
        this.mUserInfoView = userInfoView;
        return this;
    }

    /**
     * info must be non-null because its getters are called inside the time callback; it is read
     * when the server time arrives, not when the task starts.
     */
    public void EditeUserInfoTask(final UserInfo info) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object objs) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(objs));
                // The copy keeps the argument order of UserInfo's constructor; ringRate,
                // accountPay, xianhuoRate and skin are passed as they are, while every other value
                // goes through Util.isEmptyNull.
                UserInfo userInfo = new UserInfo(Util.isEmptyNull(info.getUserPass()),
                        Util.isEmptyNull(info.getRealName()),
                        Util.isEmptyNull(info.getSex()),
                        Util.isEmptyNull(info.getCompany()),
                        Util.isEmptyNull(info.getBrand()),
                        Util.isEmptyNull(info.getMobile()),
                        Util.isEmptyNull(info.getPhone()),
                        Util.isEmptyNull(info.getFax()),
                        Util.isEmptyNull(info.getEmail()),
                        Util.isEmptyNull(info.getQq()),
                        Util.isEmptyNull(info.getProvince()),
                        Util.isEmptyNull(info.getCity()),
                        Util.isEmptyNull(info.getCounties()),
                        Util.isEmptyNull(info.getAddress()),
                        info.getRingRate(),
                        Util.isEmptyNull(info.getDiamondRate()),
                        Util.isEmptyNull(info.getLogoImg()),
                        Util.isEmptyNull(info.getWechatName()),
                        Util.isEmptyNull(info.getWechatCodeImg()),
                        info.getAccountPay(),
                        info.getXianhuoRate(),
                        Util.isEmptyNull(info.getEditMobile()),
                        Util.isEmptyNull(info.getAddUsername()),
                        info.getSkin());
                // The user name comes from the locally stored profile via DBUserInfoManager, not
                // from info, and the whole edited profile travels as one JSON string; the meaning
                // of the trailing 0 is set by EditeUserInfoRequest.
                EditeUserInfoRequest request = new EditeUserInfoRequest(DBUserInfoManager.getUserInfo().getUserName(), new Gson().toJson(userInfo), 0);
                // The edit is sent through the ApiRegsiterResponse call with this request's body,
                // and the response is read as a BaseResponse.
                ApiClient.createService(ApiInterface.class)
                        .ApiRegsiterResponse(request.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUserInfoView == null)
                                            return;
                                        mUserInfoView.onUserInfoError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUserInfoView == null)
                                            return;
                                        // Only code 0 counts as success; any other code, for
                                        // example 1, passes the response's status text to
                                        // onUserInfoError.
                                        if (baseResponse.getCode() == 0)
                                            mUserInfoView.onUserInfoSuccess();
                                        else
                                            mUserInfoView.onUserInfoError(baseResponse.getStatus());
                                    }
                                });
                            }

                            // Completion carries no data here, since onNext has already reported
                            // the outcome.
                            @Override
                            public void onCompleted() {

                            }
                        });
            }

            @Override
            public void error(String msg) {
                // A failed server-time fetch is passed on as msg, so the view sees it in the same
                // way as a failed edit request.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mUserInfoView == null)
                            return;
                        mUserInfoView.onUserInfoError(msg);
                    }
                });
            }
        });
    }

}
