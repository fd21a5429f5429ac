/*
 * The update check (old op 1003, UpDataApkPresenter). With a stored release newer than the
 * app's versionCode the main screen shows UpDataApkDialog, forced: it cannot be closed by back or
 * by a touch outside, has no "以后再说", and "立即更新" starts the download. With the seed release
 * (the app's own version) there is no dialog; the check from 关于我们 says so in a toast.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.upapk.UpDataApkDialog;
import com.galravo.deringmobile.mvp.activity.AboutAsActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.service.DownloadService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

    @Before
    public void start() {
        consentGiven();
    }

    @Test
    public void newerReleaseForcesTheUpdateDialogOnMain() {
        JsonObject release = backend.store.data.getAsJsonObject("release");
        release.addProperty("softVersionid", 2);
        release.addProperty("softVersionno", "1.1.0");
        release.addProperty("upInfo", "修复已知问题");
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        waitFor("the update dialog", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        String texts = StartScreens.texts(dialog);
        assertTrue(texts, texts.contains("V1.1.0") && texts.contains("修复已知问题"));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_up_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_up_ok).performClick();
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://download.example/deringmobile.apk", download.getStringExtra("url"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameVersionGetsNoDialog() {
        AboutAsActivity about = Robolectric.buildActivity(AboutAsActivity.class).setup().get();
        about.findViewById(R.id.lay_update).performClick();
        waitFor("the check's answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(updateDialog());
    }

    /** Leaving 关于我们 before a newer release's answer comes: no dialog on the closed screen. */
    @Test
    public void newerReleaseAnsweredAfterLeavingAboutGetsNoDialog() {
        JsonObject release = backend.store.data.getAsJsonObject("release");
        release.addProperty("softVersionid", 2);
        release.addProperty("softVersionno", "1.1.0");
        AboutAsActivity about = Robolectric.buildActivity(AboutAsActivity.class).setup().get();
        about.findViewById(R.id.lay_update).performClick();
        about.finish();
        settle(2000);
        assertNull(updateDialog());
    }

    /** The update dialog on screen, if any. */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpDataApkDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
