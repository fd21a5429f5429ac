/*
 * On DRSettingActivity: switching the theme (op 202 keeps the skin id), the
 * notification row (its on/off label and the system page it opens), clearing the cache with its
 * size label, refreshing the promotional picture library (op 3104, and its refusal) and logging
 * out after the confirmation.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.DRSettingActivity;
import com.galravo.deringmobile.mvp.activity.ThemeListActivity;
import com.galravo.deringmobile.utils.ThemeUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Each test opens DRSettingActivity through the ProfileScreens helpers for the logged-in demo
 * account and checks one row of it against the screen, the local user row or the stub backend.
 */
public class SettingsTest extends ProfileScreens {

    @Test
    public void chosenThemeIsKeptAndApplied() {
        settings().findViewById(R.id.lay_change_theme).performClick();
        RecyclerView themes = openSettled(ThemeListActivity.class).findViewById(R.id.mRecyclerView);
        // The theme list loads asynchronously and is ready once it shows five themes.
        waitFor("the themes", () -> themes.getChildCount() == 5);
        themes.getChildAt(0).performClick();
        // Picking the first theme makes the current theme "3", and its skin id 204 is then kept
        // both on the server account and in the local user row.
        waitFor("the new theme", () -> "3".equals(ThemeUtil.instance().getCurrentTheme()));
        assertEquals(204, demo().getAsJsonObject("skin").get("skinId").getAsInt());
        assertEquals(204, DBUserInfoManager.getUserInfo().getSkin().getSkinId());
    }

    @Test
    public void notificationRowShowsTheStateAndOpensItsPage() {
        meTab().findViewById(R.id.im_setting).performClick();
        // started() hands back the controller, so the test can pause and resume the screen later.
        ActivityController<DRSettingActivity> controller = started(DRSettingActivity.class);
        DRSettingActivity settings = controller.get();
        // Notifications are enabled by default, so the row's label reads 开.
        assertEquals("开", text(settings, R.id.tv_change_notify_state));
        settings.findViewById(R.id.lay_change_notify_state).performClick();
        Intent page = nextStarted("the notification settings");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, page.getAction());
        assertEquals(settings.getPackageName(), page.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Notifications are switched off through the shadow, and the label is read again only on
        // resume, where it turns to 关.
        shadowOf(settings.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        controller.pause().resume();
        assertEquals("关", text(settings, R.id.tv_change_notify_state));
    }

    @Test
    public void clearedCacheShowsItsNewSize() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.cache");
        // Writing 3072 bytes into the cache directory guarantees that the size label starts above
        // 0K.
        Files.write(cached.toPath(), new byte[3072]);
        DRSettingActivity settings = settings();
        assertNotEquals("0K", text(settings, R.id.tv_cacheSize));
        settings.findViewById(R.id.lay_clear_cache).performClick();
        // The cache is cleared asynchronously, so the main looper is run 1.5 seconds ahead before
        // the label is read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("0K", text(settings, R.id.tv_cacheSize));
        assertFalse(cached.exists());
    }

    @Test
    public void pictureLibraryIsRefreshed() {
        settings().findViewById(R.id.lay_upData_picture).performClick();
        toast("更新推广图库成功！");
        // After the refresh, the library stored under id 1001 equals the list of promotional
        // pictures.
        assertEquals(backend.store.list("promoPictures"), backend.store.map("pictureLibraries").get("1001"));
    }

    @Test
    public void refusedLibraryRefreshShowsTheServerMessage() {
        DRSettingActivity settings = settings();
        // Removing the demo account makes the server refuse the refresh, and the toast then
        // carries the server's own message.
        backend.store.list("accounts").remove(demo());
        settings.findViewById(R.id.lay_upData_picture).performClick();
        toast("账号不存在");
    }

    @Test
    public void logoutAfterConfirmationClearsTheLogin() {
        settings().findViewById(R.id.cancel).performClick();
        // Logging out needs the PromptDialog's 确定退出 button; afterwards the login screen starts and
        // the stored login is gone.
        withText(dialog(PromptDialog.class).getWindow().getDecorView(), "确定退出").performClick();
        assertEquals(DRLoginActivity.class.getName(), nextStarted("the login screen").getComponent().getClassName());
        assertFalse(DBUserInfoManager.isLogin());
    }
}
