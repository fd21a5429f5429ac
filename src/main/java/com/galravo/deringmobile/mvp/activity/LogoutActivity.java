/*
 * Lets the user cancel their account. The button opens a confirmation prompt, and only its OK
 * button sends the stored username and password through LoginPresenter. A successful reply clears
 * the local user record and base data, opens the login screen and closes activities through
 * AppActivityManager. A failure only shows the message, so nothing local changes unless the server
 * accepts the request.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.presenter.LoginPresenter;
import com.galravo.deringmobile.utils.BaseDataUtils;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;

public class LogoutActivity  extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        Button button = findViewById(R.id.btn_zh_zx);
        // Styles the button as ThemeUtil's BTN view type.
        ThemeUtil.instance().changeViewTheme(button, ThemeUtil.ViewType.BTN,25);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutTask();
            }
        });
    }

    private void logoutTask() {
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.setTitleStr("温馨提示")
                .setContent("\t\t"+"请确认真的需要注销账号吗？")
                .setGravity(Gravity.CENTER)
                .setRadius(15)
                .setBtn1Listener(0xff000000, getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the OK button sends the request; the cancel button has no listener
                        // of its own.
                        AccountLoginOutTask();
                    }
                })
                .setBtn2Listener(0xff000000, getString(R.string.cancel), null)
                .show();
    }

    private void toDoLogoutTask() {
        // Local data is wiped only here, after the server has accepted the cancellation.
        DBUserInfoManager.clear();
        BaseDataUtils.clear();
        startActivity(new Intent(this, DRLoginActivity.class));
        // The login screen is started before AppActivityManager's exit is called with
        // DRLoginActivity.activity.
        AppActivityManager.newInstance().exit(DRLoginActivity.activity);
    }

    public void AccountLoginOutTask(){
        LoadingDialog.loading(this,"注销中...");
        // Needs a stored user record, because its username and password are sent with the request.
        LoginResult loginResult=DBUserInfoManager.getUserInfo();
        LoginPresenter Presenter = new LoginPresenter();
        Presenter.AccountLoginOutTask(loginResult.getUserName(),loginResult.getUserPass(),
                new CallBack<BaseResponse>() {
                    @Override
                    public void success(BaseResponse o) {
                        LoadingDialog.dismissLoading();
                        toDoLogoutTask();
                    }
                    @Override
                    public void error(String msg) {
                        LoadingDialog.dismissLoading();
                        // On failure the loading dialog closes and the message is toasted, so the
                        // stored login stays intact.
                        LogUtil.TOAST(msg);
                    }
                });
    }
}
