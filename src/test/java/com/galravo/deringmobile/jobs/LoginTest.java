/*
 * On the real login screen: logging in by account and password and by phone
 * and SMS code (old ops 201 and 203), with the screen's own checks and the server's errors; a
 * right login still ends at the no-permission prompt, since the stand-in's accounts lack the
 * licence flag and no userInfo row is written. The agreement links open the web screen.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * A fresh login screen is built before each test, so the checkbox and fields start empty.
     */
    private DRLoginActivity login;

    @Before
    public void openLogin() {
        // Consent is recorded before the screen is built.
        consentGiven();
        login = Robolectric.buildActivity(DRLoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginChecksItsInputsAndShowsTheServersError() {
        // The checks run in order, agreement, account and then password, and each tap shows only
        // the first one that fails.
        tapLogin();
        assertEquals("请先勾选同意隐私及服务协议!", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.CK1).performClick();
        tapLogin();
        assertEquals("登录账号不能为空！", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_account_number, "demo");
        tapLogin();
        assertEquals("登录账号密码不能为空！", ShadowToast.getTextOfLatestToast());

        type(R.id.ed_account_pwd, "654321");
        tapLogin();
        TextView error = login.findViewById(R.id.tv_error_state);
        // A wrong password is reported twice, in tv_error_state and as a toast, and both carry the
        // server's message.
        waitFor("the server's error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("账号或密码错误", error.getText().toString());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightPasswordEndsAtTheNoPermissionPrompt() {
        login.findViewById(R.id.CK1).performClick();
        type(R.id.ed_account_number, "demo");
        type(R.id.ed_account_pwd, "123456");
        tapLogin();
        Dialog prompt = waitForPrompt();
        assertTrue(StartScreens.texts(prompt).contains(login.getString(R.string.sorry_no_permission)));
        // Even a right login leaves no stored session, keeps the screen open and starts nothing.
        assertFalse(DBUserInfoManager.isLogin());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsLoginSendsTheCodeAndTheServerChecksIt() {
        // The login type button swaps the password form for the code form.
        login.findViewById(R.id.btn_login_type).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.mLoinByCodeView).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.mLoinByPwdView).getVisibility());
        View sendCode = login.findViewById(R.id.mCountDownView);
        // Sending a code with no phone number is refused before any request is made.
        sendCode.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.CK1).performClick();
        tapLogin();
        assertEquals("电话号码不能为空！", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_phone, "13800000001");
        tapLogin();
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());

        sendCode.performClick();
        // The code is stored under the phone number and the purpose joined by "|".
        waitFor("the code sent", () -> backend.store.map("smsCodes").has("13800000001|Login"));
        // The send button stays disabled while the resend countdown runs.
        waitFor("the resend countdown", () -> !sendCode.isEnabled());
        type(R.id.ed_code, backend.store.map("smsCodes").get("13800000001|Login").getAsString());
        tapLogin();
        Dialog prompt = waitForPrompt();
        assertTrue(StartScreens.texts(prompt).contains(login.getString(R.string.sorry_no_permission)));
        assertFalse(DBUserInfoManager.isLogin());

        // The code is used up by that login: sent again, it is a wrong code.
        prompt.dismiss();
        // The same fields are submitted again without retyping, so the only difference is that the
        // code has already been used.
        tapLogin();
        TextView error = login.findViewById(R.id.tv_error_state);
        waitFor("the server's error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", error.getText().toString());
        assertFalse(DBUserInfoManager.isLogin());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        TextView agreement = login.findViewById(R.id.CK1T);
        Spanned text = (Spanned) agreement.getText();
        // indexOf finds each link's text. Getting spans over its first character returns the
        // ClickableSpan covering it, and calling onClick directly follows the link without a touch
        // event.
        int service = text.toString().indexOf("《服务协议》");
        int privacy = text.toString().indexOf("《隐私政策》");
        text.getSpans(service, service + 1, ClickableSpan.class)[0].onClick(agreement);
        // The intent is read through the login's shadow and kept, because it is built into the web
        // screen further down.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(DRCommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://client.legal-site.example/Protocol/Service", page.getBundleExtra("data").getString("url"));
        text.getSpans(privacy, privacy + 1, ClickableSpan.class)[0].onClick(agreement);
        assertEquals("http://client.legal-site.example/Protocol/Privacy",
                shadowOf(login).getNextStartedActivity().getBundleExtra("data").getString("url"));

        // Building the web screen from the service intent checks that the URL passed in the bundle
        // is the one the WebView loads.
        DRCommonWebActivity web = Robolectric.buildActivity(DRCommonWebActivity.class, page).setup().get();
        WebView webview = web.findViewById(R.id.webview);
        assertEquals("http://client.legal-site.example/Protocol/Service", shadowOf(webview).getLastLoadedUrl());
    }

    private void tapLogin() {
        login.findViewById(R.id.btn_login).performClick();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** The prompt the login shows once its reply has landed (the loading dialog is gone). */
    private static Dialog waitForPrompt() {
        // The dialog must be showing and carry the prompt title, so the loading dialog, also a
        // Dialog, is not taken for the prompt.
        waitFor("the login's prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && StartScreens.texts(ShadowDialog.getLatestDialog()).contains("温馨提示"));
        return ShadowDialog.getLatestDialog();
    }
}
