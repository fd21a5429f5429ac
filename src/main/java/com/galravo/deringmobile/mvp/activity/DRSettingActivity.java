/*
 * Settings screen that routes taps to profile, account security, theme list and notification
 * settings, clears the app cache, asks the server to refresh the promotional picture library, and
 * logs the user out. onResume re-reads whether notifications are allowed, so the on/off label is
 * current whenever the screen comes back into view. Theme changes arrive as EventBus messages of
 * type 3 and are re-applied by setTheme. The network call first fetches the server time into the
 * shared static BaseRequest.nowt, then builds and signs the request. It reports the outcome
 * through LoadingDialog and toasts.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.net.api.DZTokenManager;
import com.galravo.deringmobile.utils.AliBaBaPushUtil;
import com.galravo.deringmobile.utils.BaseDataUtils;
import com.galravo.deringmobile.utils.DataCleanManager;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description：设置
 */
public class DRSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the formatted total cache size, filled in initView and refreshed after clearing.
     */
    private TextView tvCacheSize;
    /**
     * Logout button; it is themed as a button with the value 25 both here and in setTheme, so the
     * two calls must stay in step.
     */
    private Button cancel;
    /**
     * Holds the on/off text for notification permission, written only by initNotifyState.
     */
    private TextView tv_change_notify_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drsetting);

        initView();
    }

    //初始化View
    private void initView() {
        findViewById(R.id.lay_userInfo).setOnClickListener(this);
        findViewById(R.id.lay_zh_aq).setOnClickListener(this);
        findViewById(R.id.lay_clear_cache).setOnClickListener(this);
        tvCacheSize = (TextView) findViewById(R.id.tv_cacheSize);
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        ThemeUtil.instance().changeViewTheme(cancel, ThemeUtil.ViewType.BTN, 25);
        findViewById(R.id.lay_upData_picture).setOnClickListener(this);
        // getTotalCacheSize can throw; on failure the label keeps its layout text and the screen
        // still opens.
        try {
            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The theme row uses its own listener rather than the shared switch in onClick.
        findViewById(R.id.lay_change_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(ThemeListActivity.class, null);
            }
        });
        tv_change_notify_state = (TextView) findViewById(R.id.tv_change_notify_state);
        // The method reference routes this row to the same onClick that passing this would.
        findViewById(R.id.lay_change_notify_state).setOnClickListener(this::onClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so coming back from the page opened by
        // Util.openNotify updates the label.
        initNotifyState();
    }

    private void initNotifyState() {

        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // areNotificationsEnabled is consulted only from KitKat on; on older devices the label
        // keeps the text the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isOpened = manager.areNotificationsEnabled();
            if (isOpened) {
                tv_change_notify_state.setText("开");
            } else {
                tv_change_notify_state.setText("关");
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_userInfo:
                toActivity(UserInfoActivity.class, null);
                break;
            case R.id.lay_zh_aq:
                toActivity(AccountSecurityActivity.class, null);
                break;
            case R.id.lay_change_notify_state:
                Util.openNotify(this);
                break;
            case R.id.lay_clear_cache:
                clearCahe();
                break;
            case R.id.lay_upData_picture:
                upDataPictureTask();
                break;
            // Logout asks for confirmation first; the cancel button has a null listener and only
            // closes the dialog.
            case R.id.cancel:
                new PromptDialog(this).setTitleStr("温馨提示")
                        .setContent("您正在退出登录，确定要退出登录么？")
                        .setBtn1Listener(Color.BLACK, "取消", null)
                        .setBtn2Listener(Color.RED, "确定退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Local user records, base data and the token are wiped before
                                // navigating. The login screen is then started,
                                // AppActivityManager's exit is given DRLoginActivity.activity, and
                                // the push binding is dropped last.
                                DBUserInfoManager.clear();
                                BaseDataUtils.clear();
                                DZTokenManager.getInstance().clearToken();
                                startActivity(new Intent(DRSettingActivity.this, DRLoginActivity.class));
                                AppActivityManager.newInstance().exit(DRLoginActivity.activity);
                                AliBaBaPushUtil.unBindPush();
                            }
                        }).show();
                break;
        }
    }

    /**
     * Re-applies the current theme to the action bar, the whole window and the logout button;
     * called when a type 3 EventBus message arrives.
     */
    public void setTheme() {
        ThemeUtil.instance().changeViewTheme(findViewById(R.id.mActionBarView), ThemeUtil.ViewType.BAR, 0);
        ThemeUtil.instance().changeViewTheme(getWindow().getDecorView(), ThemeUtil.ViewType.PAGE, 0);
        ThemeUtil.instance().changeViewTheme(cancel, ThemeUtil.ViewType.BTN, 25);
    }

    /**
     * Shows a loading dialog, fetches the server time, then sends the picture library request; the
     * dialog is closed in onNext or onError.
     */
    public void upDataPictureTask() {
        LoadingDialog.loading(this, "正在更新图库...");
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object date) {
                // The server time goes into the static BaseRequest.nowt before the request object
                // is created, and every BaseRequest in the app shares that value.
                BaseRequest.nowt = Long.parseLong(String.valueOf(date));
                BaseRequest baseRequest = new BaseRequest(Util.getUserID(), 3104);
                // The kstr field is the MD5 digest of the request's builder string.
                baseRequest.setKstr(MD5Util.getMD5(baseRequest.getBuilder().toString()));
                ApiInterface ApiImgInface = ApiClient.createService(ApiInterface.class);
                // The raw Map cast lets getMap() be passed where Map<String, String> is required.
                // In RxJava the subscribeOn nearest the source is the one used, so the call runs
                // on the io scheduler, and results come back on the main thread.
                ApiImgInface.ApiAddressResponse((Map<String, String>) (Map) baseRequest.getMap())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        LoadingDialog.dismissLoading();
                                        LogUtil.TOAST(DRSettingActivity.this, e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismissLoading();
                                        // A code of 0 counts as success; any other code shows the
                                        // server's status text instead.
                                        if (baseResponse.getCode() == 0) {
                                            LogUtil.TOAST(DRSettingActivity.this, "更新推广图库成功！");
                                        } else {
                                            LogUtil.TOAST(DRSettingActivity.this, baseResponse.getStatus());
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(DRSettingActivity.this, error);
                    }
                });
            }
        });
    }


    /**
     * Ignores a null class; otherwise starts it from the application context with the bundle,
     * which may be null, under the extra key "data".
     */
    @Override
    public void toActivity(Class<?> MClass, Bundle data) {
        if (MClass != null) {
            startActivity(new Intent(MyApplication.getContext(), MClass).putExtra("data", data));
        }
    }

    /**
     * @Description 清除缓存
     */
    private void clearCahe() {
        // The Handler is created on the main thread here. The delayed work, including the cache
        // deletion itself, therefore runs on the main thread about 1.5 seconds later, and the
        // dialog stays up until then.
        LoadingDialog.loading(this, "清除缓存...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.clearAllCache(DRSettingActivity.this);
                try {
                    tvCacheSize.setText(DataCleanManager.getTotalCacheSize(DRSettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed even if reading the new size failed, because that
                // exception is caught above.
                LoadingDialog.dismissLoading();
            }
        }, 1500);

    }

    /**
     * EventBus加载消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void mainThread(EventBusBean bean) {
        // Only type 3 messages are handled. Because the subscription is sticky, the last such
        // message posted before this screen subscribed is also delivered, on the main thread.
        if (bean.getType() == EventBusBean.THEME) {
            setTheme();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
