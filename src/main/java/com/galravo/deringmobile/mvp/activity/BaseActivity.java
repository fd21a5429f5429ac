/*
 * Common base for the app's screens that ties each activity to the event bus, the activity
 * tracker, analytics paging and a login-status check. Bus registration happens in onCreate and is
 * undone in onDestroy, along with removal from AppActivityManager. While logged in, every onStart
 * asks the server for fresh user info and stores it. A non-zero status or a type 23 bus event
 * leads to a forced-logout prompt.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.response.LoginResponse;
import com.galravo.deringmobile.net.api.DZTokenManager;
import com.galravo.deringmobile.test.LoginOutManager;
import com.galravo.deringmobile.utils.AliBaBaPushUtil;
import com.galravo.deringmobile.utils.BaseDataUtils;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.NetworkConnectedUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.floatproduct.FloatProductManager;
import com.galravo.permissionlibrary.base.BasePermissionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends BasePermissionActivity {
    @Override
    protected void onResume() {
        super.onResume();
        Util.stateBarColor(this, 1);
        //判断网络
        if (!NetworkConnectedUtil.isConnected(BaseActivity.this)) {
            // With no network, this resume only shows a toast. The screen is not tracked by
            // AppActivityManager and not reported to MANServiceManager.
            LogUtil.showToast(MyApplication.getContext(), getResources().getString(R.string.no_internet_wifi));
            return;
        }
        // Repeated on each resume; put skips activities that are already tracked.
        AppActivityManager.newInstance().put(this);
        MANServiceManager.onResume(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration needs at least one @Subscribe method, which MainThread below provides for
        // every subclass.
        EventBus.getDefault().register(this);
    }


    // 界面跳转
    public void toActivity(Class<?> clazz, Bundle data) {
        if (clazz == null)
            return;
        // The bundle travels as a single extra under the key data, so the target must read it back
        // with that key.
        startActivity(new Intent(this, clazz).putExtra("data", data));
    }

    @Override
    protected void onStart() {
        // checkUserIn below runs on every start, so each return to a screen while logged in sends
        // a user-info request.
        super.onStart();
        //用户信息检测
        checkUserIn();
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MANServiceManager.onPause(this);
        // Any floating product view is dismissed whenever the screen leaves the foreground.
        FloatProductManager.getInstance().dismiss();

    }


    public void checkUserInfo() {
        if (DBUserInfoManager.getUserInfoManager().isLogin()) {
            DBUserInfoManager.getUserInfoManager().UpDataUserInfoTask(new CallBack<LoginResponse>() {
                @Override
                public void success(LoginResponse response) {
                    // The server result is stored before its status is checked, so the local copy
                    // reflects a non-zero status too.
                    DBUserInfoManager.getUserInfoManager().insertUserInfo(response.getResult());
                    LogUtil.LOG_V("[checkUserInfo]->success = " + new Gson().toJson(response));
                    if (response.getResult().getStatus() != 0) {
                        PromptDialog errorDialog = new PromptDialog(BaseActivity.this);
                        // The dialog cannot be cancelled, so its single button, which logs the
                        // user out, is the only way out.
                        errorDialog.setTitleStr("温馨提示")
                                .setContent(getString(R.string.z_h_error))
                                .isSupportCancel(false)
                                .setBtn1Listener(Color.BLACK, getResources().getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Local user data and the token are cleared before the
                                        // login screen starts. Then every tracked activity except
                                        // DRLoginActivity.activity is finished and push is
                                        // unbound.
                                        DBUserInfoManager.clear();
                                        BaseDataUtils.clear();
                                        DZTokenManager.getInstance().clearToken();
                                        startActivity(new Intent(BaseActivity.this, DRLoginActivity.class));
                                        AppActivityManager.newInstance().exit(DRLoginActivity.activity);
                                        AliBaBaPushUtil.unBindPush();

                                    }
                                }).show();
                    }
                }

                @Override
                public void error(String error) {
                    LogUtil.LOG_V("[checkUserInfo]->error = " + error);
                }
            });
        }


    }


    public void checkUserIn() {
        if (DBUserInfoManager.getUserInfoManager().isLogin()) {
            DBUserInfoManager.getUserInfoManager().UpDataUserInfoTask(new CallBack<LoginResponse>() {
                @Override
                public void success(LoginResponse response) {
                    // Same refresh as checkUserInfo, but a non-zero status is handled by
                    // LoginOutManager instead of a local dialog.
                    DBUserInfoManager.getUserInfoManager().insertUserInfo(response.getResult());
                    LoginResult loginResult =response.getResult();
                    LogUtil.LOG_V("[commonApiWithToken]->insertUserInfo success  更新数据库中statues="+loginResult.getStatus());
                    if (loginResult.getStatus() != 0) {
                        LoginOutManager.newInstance(BaseActivity.this).show(BaseActivity.this,getString(R.string.z_h_error));
                    }
                }

                @Override
                public void error(String error) {
                }
            });
        }


    }

    /**
     * Type 23 shows the logout prompt with the z_h_login_otherland message; a subclass that
     * overrides MainThread without calling super does not get this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainThread(EventBusBean eventBusBean) {
        /** 退出登录  */
        if (EventBusBean.UnRegester == eventBusBean.getType()) {
            LogUtil.LOG_V("[commonApiWithToken]===>收到广播");
            LoginOutManager.newInstance(this).show(BaseActivity.this,getString(R.string.z_h_login_otherland));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the tracking from onResume and the bus registration from onCreate.
        AppActivityManager.newInstance().remove(this);
        EventBus.getDefault().unregister(this);
    }
}
