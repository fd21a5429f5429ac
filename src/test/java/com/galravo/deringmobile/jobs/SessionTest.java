/*
 * The session checks while logged in. A screen start re-reads the account (old op 201,
 * BaseActivity.checkUserIn); a status other than 0 brings up the forced-logout dialog, whose OK
 * clears the userInfo row and opens the login. The main screen's resume refresh
 * (DBUserInfoManager.LoginTask) compares the server's password with the stored one; a changed
 * password brings up the "账号异常" dialog, which logs out the same way.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.mvp.activity.AboutAsActivity;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

public class SessionTest extends AppTest {

    @Before
    public void logIn() {
        loggedIn("demo", "123456");
    }

    @Test
    public void closedAccountIsLoggedOutOnTheNextScreenStart() {
        backend.store.find("accounts", "userName", "demo").addProperty("status", 1);
        ActivityController<AboutAsActivity> controller = Robolectric.buildActivity(AboutAsActivity.class).create();
        AboutAsActivity about = controller.get();
        StartScreens.inFront(about);
        controller.start().resume().visible();
        waitFor("the forced-logout dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && StartScreens.texts(ShadowDialog.getLatestDialog()).contains(about.getString(R.string.z_h_error)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, DBUserInfoManager.getUserInfo().getStatus());
        assertFalse(shadowOf(dialog).isCancelable());

        StartScreens.tap(dialog, about.getString(R.string.ok));
        assertFalse(dialog.isShowing());
        assertFalse(DBUserInfoManager.isLogin());
        assertEquals(DRLoginActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangedOnTheServerLogsOutFromMain() {
        // The row is marked (real name emptied) to see the start refresh (checkUserIn) rewrite it;
        // the password changes on the server after that and before the resume refresh.
        DBUserInfoManager.upDataRealName("");
        ActivityController<DRMainActivity> controller = Robolectric.buildActivity(DRMainActivity.class).create().start();
        waitFor("the start refresh", () -> "王店长".equals(DBUserInfoManager.getUserInfo().getRealName()));

        backend.store.find("accounts", "userName", "demo").addProperty("userPass", Store.md5("654321"));
        DRMainActivity main = controller.resume().visible().get();
        waitFor("the account-abnormal dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号异常，即将退出登录，如有异议请联系客服！", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the logout", () -> !DBUserInfoManager.isLogin());
        assertEquals(DRLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
