/*
 * From 设置 → 账号与安全: binding a new mobile with the SMS code that op 203 sent
 * (op 205 checks it and binds), changing the password (the old one checked against the stored
 * MD5, the new one kept by op 202) and cancelling the account (op 3212 deletes it, then the login
 * screen); every check of their fields, and the server's refusals, show their messages.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.mvp.activity.AccountSecurityActivity;
import com.galravo.deringmobile.mvp.activity.ChangeMobileActivity;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.LogoutActivity;
import com.galravo.deringmobile.mvp.activity.ResetPasswordActivity;

import org.junit.Test;

import stubserver.Store;

public class AccountTest extends ProfileScreens {

    @Test
    public void newMobileIsBoundWithItsCode() {
        ChangeMobileActivity change = security(R.id.lay_edit_mobile, ChangeMobileActivity.class);
        // Before any change the label shows the mobile the login stored, 13800000001.
        assertEquals("当前绑定的手机号：13800000001", text(change, R.id.tv_bd_mobile));
        type(change, R.id.ed_newMobile, "13900000009");
        change.findViewById(R.id.tv_sendCode).performClick();
        toast("验证码发送成功");
        // The SMS the user reads: the code the backend sent for this purpose.
        type(change, R.id.ed_code, backend.store.map("smsCodes").get("13900000009|UpdateMobile").getAsString());
        // Submitting sends the typed number and code; the label then switches from 当前绑定的 to 已绑定,
        // and both the backend account and the local row carry the new number.
        change.findViewById(R.id.btn_submit).performClick();
        toast("绑定手机号成功");
        assertEquals("已绑定手机号：13900000009", text(change, R.id.tv_bd_mobile));
        assertEquals("13900000009", demo().get("mobile").getAsString());
        assertEquals("13900000009", DBUserInfoManager.getUserInfo().getMobile());
    }

    @Test
    public void mobileChangeChecksNumberAndCode() {
        ChangeMobileActivity change = security(R.id.lay_edit_mobile, ChangeMobileActivity.class);
        View submit = change.findViewById(R.id.btn_submit);
        // Send code with an empty number is refused before any request.
        change.findViewById(R.id.tv_sendCode).performClick();
        toast("手机号不能为空");
        // Ten digits, one short, so the number check refuses it.
        type(change, R.id.ed_newMobile, "1390000000");
        submit.performClick();
        toast("请输入正确的手机号");
        type(change, R.id.ed_newMobile, "13900000009");
        submit.performClick();
        toast("请输入验证码");
        // No code was ever sent for this number in this test, so 000000 cannot match and the
        // stored mobile stays 13800000001.
        type(change, R.id.ed_code, "000000");
        submit.performClick();
        toast("验证码错误");
        assertEquals("13800000001", demo().get("mobile").getAsString());
    }

    @Test
    public void newPasswordIsKept() {
        ResetPasswordActivity reset = security(R.id.lay_change_pwd, ResetPasswordActivity.class);
        type(reset, R.id.ed_oldPws, "123456");
        type(reset, R.id.ed_newPws, "654321");
        type(reset, R.id.ed_confirm_newPws, "654321");
        reset.findViewById(R.id.btn_submit).performClick();
        toast("密码修改成功");
        // The new password is kept as its MD5, both in the backend account and in the local row
        // the old-password check reads.
        assertEquals(Store.md5("654321"), demo().get("userPass").getAsString());
        assertEquals(Store.md5("654321"), DBUserInfoManager.getUserInfo().getUserPass());
        // A successful change closes the screen.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void passwordChangeChecksItsFields() {
        ResetPasswordActivity reset = security(R.id.lay_change_pwd, ResetPasswordActivity.class);
        View submit = reset.findViewById(R.id.btn_submit);
        submit.performClick();
        toast("请输入原密码");
        // 111111 does not hash to the stored MD5 of 123456, so the old-password check fails.
        type(reset, R.id.ed_oldPws, "111111");
        submit.performClick();
        toast("原密码不正确");
        type(reset, R.id.ed_oldPws, "123456");
        submit.performClick();
        toast("请输入新密码");
        type(reset, R.id.ed_newPws, "654321");
        submit.performClick();
        toast("请再次输入新密码");
        // The confirmation differs from 654321 only in its last digit, enough to be refused; the
        // stored hash stays that of 123456.
        type(reset, R.id.ed_confirm_newPws, "654320");
        submit.performClick();
        toast("两次输入的新密码不一致");
        assertEquals(Store.md5("123456"), demo().get("userPass").getAsString());
    }

    @Test
    public void cancelledAccountIsDeletedThenLogin() {
        LogoutActivity logout = security(R.id.lay_logout, LogoutActivity.class);
        logout.findViewById(R.id.btn_zh_zx).performClick();
        // Cancelling asks first; only tapping 确定 in the PromptDialog sends the request.
        withText(dialog(PromptDialog.class).getWindow().getDecorView(), "确定").performClick();
        assertEquals(DRLoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());
        // The account is gone from the backend and the local login is cleared.
        assertNull(demo());
        assertFalse(DBUserInfoManager.isLogin());
    }

    @Test
    public void refusedCancellationKeepsTheLogin() {
        LogoutActivity logout = security(R.id.lay_logout, LogoutActivity.class);
        // With the account already removed the server refuses, and its message is shown as the
        // toast below.
        backend.store.list("accounts").remove(demo());
        logout.findViewById(R.id.btn_zh_zx).performClick();
        withText(dialog(PromptDialog.class).getWindow().getDecorView(), "确定").performClick();
        toast("账号或密码错误");
        assertTrue(DBUserInfoManager.isLogin());
    }

    /** A screen of 账号与安全, opened from the settings. */
    private static <T extends Activity> T security(int row, Class<T> screen) {
        // Opens the settings, taps the 账号与安全 row, then the given row on that screen, and returns
        // the screen it starts.
        settings().findViewById(R.id.lay_zh_aq).performClick();
        open(AccountSecurityActivity.class).findViewById(row).performClick();
        return openSettled(screen);
    }

    /**
     * Sets the text directly, without key events, so only the values reach the screen's checks on
     * submit.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }
}
