/*
 * Login screen with two modes, account plus password or phone plus verification code, toggled by
 * one button. The two input views push their text into the activity's fields through listener
 * callbacks. loginTask checks the agreement checkbox and the active mode's fields before calling
 * AppImpl.LoginTask. Network callbacks hop to the UI thread to dismiss the loading dialog and show
 * results. A login counts only when the result's option info carries a specific flag; the user is
 * then stored, the theme set and DRMainActivity opened.
 */
package com.galravo.deringmobile.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.response.LoginResponse;
import com.galravo.deringmobile.mvp.modle.response.VerificationCodeResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyClick;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.LoinByCodeView;
import com.galravo.deringmobile.weights.LoinByPwdView;

import org.dalrifen.baselibrary.u.ChangeViewBackgroundUtil;

public class DRLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_logo_tag;
    private ActionBarView mActionBarView;
    private LoinByPwdView mLoinByPwdView;
    private LoinByCodeView mLoinByCodeView;
    private View btn_login;
    private TextView btn_login_type;
    /**
     * False is password mode, true is code mode; read by both onClick and loginTask.
     */
    private Boolean isLoginType = false;

    private TextView tvErrorState;
    /**
     * Set only by the listener classes below. They stay null until the input views report text,
     * which the TextUtils.isEmpty checks cover.
     */
    private String Account, AccountPwd, phone, code;
    private CheckBox CK1;
    private TextView CK1T;
    /**
     * Static handle to the current instance. It is assigned in onCreate before initView, so the
     * MyClick spans built in initText receive this activity.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drlogin);
        activity = this;
        initView();
        changeTheme();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        CK1 = findViewById(R.id.CK1);
        CK1T = findViewById(R.id.CK1T);
        initText();
        mActionBarView = findViewById(R.id.mActionBarView);
        mActionBarView.setBackground(0, 0);
        btn_login_type = findViewById(R.id.btn_login_type);
        mLoinByPwdView = findViewById(R.id.mLoinByPwdView);
        mLoinByPwdView.setLoginNameAndPwd(new LoginNameAndPwdListener());
        tv_logo_tag = findViewById(R.id.tv_logo_tag);
        mLoinByCodeView = findViewById(R.id.mLoinByCodeView);
        mLoinByCodeView.setLoginByCode(new LoginByCodeListener());
        tvErrorState = (TextView) findViewById(R.id.tv_error_state);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this::onClick);
        // Login button background: corner radius 25 with a left-to-right gradient between the two
        // colours.
        ChangeViewBackgroundUtil.toChangeViewBackground(btn_login, 25, new int[]{Color.parseColor("#FE8A7C"), Color.parseColor("#F56556")}, GradientDrawable.Orientation.LEFT_RIGHT);
        btn_login_type.setOnClickListener(this::onClick);
        // The send-code button closes the keyboard and requires a phone number before requesting a
        // code.
        mLoinByCodeView.setCountDownListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.closeKeyboard(DRLoginActivity.this);
                if (TextUtils.isEmpty(phone)) {
                    LogUtil.showToast(DRLoginActivity.this, "请输入手机号码");
                    return;
                }
                CodeTask();
            }
        });
    }

    /**
     * Builds a rounded solid background. The radius is converted from dp to px and repeated eight
     * times, as the x and y radii of the four corners. A null view is ignored.
     */
    private void toChangeViewBackground(View view, int radio, int Color) {
        if (view == null)
            return;
        GradientDrawable gradientDrawable = new GradientDrawable();
        int realRadio = Util.dpToPx(radio);
        gradientDrawable.setCornerRadii(new float[]{realRadio, realRadio, realRadio, realRadio, realRadio, realRadio, realRadio, realRadio});
        gradientDrawable.setColor(Color);
        view.setBackground(gradientDrawable);
    }

    //获取验证码
    public void CodeTask() {
        // The loading dialog is dismissed in both callbacks. The code countdown starts only after
        // the server accepts the request, so a failed request can be retried at once.
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().CodeTask(phone, new CallBack<VerificationCodeResponse>() {
            @Override
            public void success(VerificationCodeResponse verificationCodeResponse) {
                // Callbacks are wrapped in runOnUiThread because they touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        mLoinByCodeView.startCountDown();
                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.showToast(DRLoginActivity.this, errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Util.closeKeyboard(this);
                loginTask();
                break;
            case R.id.btn_login_type:
                // Swaps the visible input view and both label texts; values already typed in the
                // hidden mode are kept in their fields.
                if (isLoginType) {  //切换账号登录
                    mLoinByPwdView.setVisibility(View.VISIBLE);
                    mLoinByCodeView.setVisibility(View.GONE);
                    btn_login_type.setText(getString(R.string.phone_number_login));
                    tv_logo_tag.setText(getString(R.string.account_number_login));
                    isLoginType = false;
                } else {  //验证码登录
                    mLoinByCodeView.setVisibility(View.VISIBLE);
                    mLoinByPwdView.setVisibility(View.GONE);
                    btn_login_type.setText(getString(R.string.account_number_pwd_login));
                    tv_logo_tag.setText(getString(R.string.account_number_code));
                    isLoginType = true;
                }
                break;
        }
    }

    private void loginTask() {
        // The agreement checkbox is checked first, then the active mode's fields. The other mode's
        // pair is sent as empty strings.
        if (!CK1.isChecked()) {
            LogUtil.TOAST(this, "请先勾选同意隐私及服务协议!");
            return;
        }
        if (isLoginType) {  //验证码登录
            if (TextUtils.isEmpty(phone)) {
                LogUtil.TOAST(this, "电话号码不能为空！");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                LogUtil.TOAST(this, "验证码不能为空！");
                return;
            }
            LoginTask("", "", phone, code);
        } else {
            if (TextUtils.isEmpty(Account)) {
                LogUtil.TOAST(this, "登录账号不能为空！");
                return;
            }
            if (TextUtils.isEmpty(AccountPwd)) {
                LogUtil.TOAST(this, "登录账号密码不能为空！");
                return;
            }
            LoginTask(Account, AccountPwd, "", "");
        }
    }

    /**
     * Receives account and password text from the password view.
     */
    private class LoginNameAndPwdListener implements LoinByPwdView.LoginNameAndPwd {
        @Override
        public void onName(String name) {
            Account = name;
        }

        @Override
        public void onPwd(String pwd) {
            AccountPwd = pwd;
        }
    }

    /**
     * Qualified this is needed because the parameter names shadow the fields.
     */
    private class LoginByCodeListener implements LoinByCodeView.LoginByCode {
        @Override
        public void onCode(String code) {
            DRLoginActivity.this.code = code;
        }

        @Override
        public void onPhone(String phone) {
            DRLoginActivity.this.phone = phone;
        }
    }

    //登录
    public void LoginTask(String Account, String AccountPwd, String phone, String code) {
        LoadingDialog.loading(this, "登录中...");
        AppImpl.getInstance().LoginTask(Account, AccountPwd, phone, code, new CallBack<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginResult result = loginResponse.getResult();
                        // The error label is hidden as soon as any successful response arrives,
                        // whether or not access is granted.
                        tvErrorState.setVisibility(View.INVISIBLE);
                        LoadingDialog.dismissLoading();
                        // Only results whose option info contains "KaiTongDeRingBanBen" proceed:
                        // the main screen opens, the result is stored, its skin id becomes the
                        // theme, and login finishes. Otherwise a prompt with a single OK button
                        // and null listener appears, and the user stays here.
                        if (result.getOptionInfo().contains("KaiTongDeRingBanBen")) {
                            startActivity(new Intent(DRLoginActivity.this, DRMainActivity.class));
                            DBUserInfoManager.getUserInfoManager().insertUserInfo(result);
                            //设置系统主题
                            ThemeUtil.instance().setTheme(result.getSkin().getSkinId());
                            finish();
                        } else {
                            new PromptDialog(DRLoginActivity.this)
                                    .setTitleStr("温馨提示")
                                    .setContent(getString(R.string.sorry_no_permission))
                                    .setBtn1Listener(Color.BLACK, getResources().getString(R.string.ok), null)
                                    .show();
                        }
                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // Failures show the message both in the inline label and as a toast.
                        tvErrorState.setVisibility(View.VISIBLE);
                        tvErrorState.setText(errorMsg);
                        LogUtil.showToast(DRLoginActivity.this, errorMsg);
                    }
                });
            }
        });
    }

    public void changeTheme() {
        // Always applies theme_0.
        theme_0();
    }

    private void theme_0() {
        // Clears the title, hides the logo tag, and gives both input views white backgrounds with
        // 25dp rounded inputs and their own icons; the code view's countdown radius is 10.
        mActionBarView.setTitle("");
        tv_logo_tag.setVisibility(View.GONE);
        mLoinByPwdView.setLineAlpha(1f);
        mLoinByPwdView.setRootViewBackground(Color.WHITE);
        mLoinByPwdView.setInputBackground(Color.WHITE, Util.dpToPx(25));
        mLoinByPwdView.setIconMark(R.drawable.icon_zh_name, R.drawable.icon_login_pwd, ImageView.ScaleType.FIT_START);
        mLoinByCodeView.setLineAlpha(1f);
        mLoinByCodeView.setRootViewBackground(Color.WHITE);
        mLoinByCodeView.setInputBackground(Color.WHITE, Util.dpToPx(25));
        mLoinByCodeView.setIconMark(R.drawable.icon_login_phone, R.drawable.icon_yz_code, ImageView.ScaleType.FIT_START);
        mLoinByCodeView.setCountDownRadius(10);
    }

    private void initText() {
        // 获取到要显示的完整文本字符串
        String str = getBaseContext().getString(R.string.permission_login);
        // Each clause is coloured blue and given a MyClick span, with 1 for the service agreement
        // and 2 for the privacy policy. The +6 is the marker length including its brackets. The
        // string must contain both markers: a missing one makes indexOf return -1, which setSpan
        // rejects.
        SpannableString spanStr = new SpannableString(str);
        // 设置颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
        int user_agreement = str.indexOf("《服务协议》");
        spanStr.setSpan(colorSpan, user_agreement, user_agreement + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new MyClick(activity, 1), user_agreement, user_agreement + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.BLUE);
        int privacy_policy = str.indexOf("《隐私政策》");
        spanStr.setSpan(colorSpan2, privacy_policy, privacy_policy + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(new MyClick(activity, 2), privacy_policy, privacy_policy + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        CK1T.setText(spanStr);
        // 使文本支持点击响应.
        CK1T.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
