/*
 * From the me tab's tiles: 关于我们 (version, agreements, indicators page, calling
 * sales only with the CALL_PHONE permission; its update check is UpdateTest's), 帮助中心, 联系客服
 * (dials after the permission, otherwise only asks for it), 问题反馈 (topics and text kept by op
 * 1002; empty text refused) and the tiles that only announce "coming soon".
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.mvp.activity.AboutAsActivity;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.FeedBackActivity;
import com.galravo.deringmobile.mvp.activity.HelpActivity;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.flowlayout.TagFlowLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test starts from the me tab through inherited helpers, taps one tile chosen by its group
 * and index, and then checks the screen, dialog, toast or backend record that the tap produced.
 */
public class ProfileSupportTest extends ProfileScreens {

    @Test
    public void aboutShowsTheVersionAndOpensItsPages() throws Exception {
        // Index 3 of the mAppInfoView group is the about tile, and open hands back the about
        // screen that the tap asked for.
        tile(meTab(), R.id.mAppInfoView, 3);
        AboutAsActivity about = open(AboutAsActivity.class);
        // The version is read from the package manager instead of being written into the test, so
        // a versionName of 2.1 makes the expected title "德瑞定制 V2.1".
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("德瑞定制 V" + version, text(about, R.id.tv_versionCode));
        View page = about.getWindow().getDecorView();
        // The agreement links are found by their visible labels inside the decor view, not by id.
        withText(page, "《服务协议》").performClick();
        // web fails unless the intent targets the common web screen, and it returns the url from
        // that intent's "data" bundle.
        assertEquals("http://client.example/Protocol/Service", web(nextStarted("the service agreement")));
        withText(page, "《隐私政策》").performClick();
        assertEquals("http://client.example/Protocol/Privacy", web(nextStarted("the privacy policy")));
        about.findViewById(R.id.lay_about_zbs).performClick();
        Intent indicators = nextStarted("the indicators page");
        assertEquals(HelpActivity.class.getName(), indicators.getComponent().getClassName());
        // HelpActivity also serves the help centre, so this page is told apart only by the status
        // extra "1" that the tap passes.
        assertEquals("1", indicators.getStringExtra("status"));
    }

    @Test
    public void aboutCallsSalesOnlyWithThePermission() {
        tile(meTab(), R.id.mAppInfoView, 3);
        AboutAsActivity about = open(AboutAsActivity.class);
        about.findViewById(R.id.lay_kefu).performClick();
        // The first tap only asks for CALL_PHONE, so no dial prompt can appear before a result is
        // fed back.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 100 and a denied result are fed back directly, as the system would after
        // its permission dialog; the screen must toast and then open its app-details settings.
        about.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        toast("权限获取失败，请在设置中开启");
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted("the app's settings").getAction());
        // The same screen is now granted, so it must toast success and go straight on to the dial
        // prompt.
        about.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        toast("权限获取成功");
        assertDials();
    }

    @Test
    public void helpCentreLoadsTheHelpPage() {
        tile(meTab(), R.id.mAppInfoView, 0);
        HelpActivity help = open(HelpActivity.class);
        assertEquals("帮助中心", ((ActionBarView) help.findViewById(R.id.mActionBarView)).getTitle().getText().toString());
        assertEquals("http://www.shop.example/Help/HelpPage/iphone",
                shadowOf((WebView) help.findViewById(R.id.web_Information)).getLastLoadedUrl());
    }

    @Test
    public void customerServiceDialsOnlyWithThePermission() {
        View tab = meTab();
        tile(tab, R.id.mAppInfoView, 1);
        // The permission request goes through the main activity that hosts the tile, not through a
        // screen of its own.
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf((Activity) tab.getContext()).getLastRequestedPermission().requestedPermissions[0]);
        // With the permission not yet given, the tap must not show a PromptDialog; a null latest
        // dialog also passes, since instanceof is false on null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        // This grants the permission at the application level, so the second tap finds it already
        // granted and dials without another request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tile(tab, R.id.mAppInfoView, 1);
        assertDials();
    }

    @Test
    public void feedbackWithItsTopicsIsKept() {
        FeedBackActivity feedback = feedback();
        ((TagFlowLayout) feedback.findViewById(R.id.mTagFlowLayout)).getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.ed_feedback_msg)).setText("希望多上新款");
        feedback.findViewById(R.id.btn_submit).performClick();
        toast("您的反馈已送达！我们会在第一时间内处理您宝贵建议。");
        // The newest feedback sits at the end of the list, so the entry that op 1002 kept is read
        // from the last index.
        JsonArray all = backend.store.list("feedback");
        JsonObject kept = all.get(all.size() - 1).getAsJsonObject();
        // The ticked topic's label comes first, joined to the typed text by a comma.
        assertEquals("款式更新,希望多上新款", kept.get("feedback").getAsString());
        // 1001 is the logged-in demo account's id.
        assertEquals(1001, kept.get("userId").getAsInt());
        // The list holds two entries before any submit (see emptyFeedbackIsRefused), so this entry
        // is the third one; 150002 is the id the backend gave it.
        assertEquals(150002, kept.get("id").getAsInt());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedBackActivity feedback = feedback();
        ((TagFlowLayout) feedback.findViewById(R.id.mTagFlowLayout)).getChildAt(0).performClick();
        ((EditText) feedback.findViewById(R.id.ed_feedback_msg)).setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        toast("请输入反馈具体内容！");
        // The count stays at the two seeded entries, so nothing was posted.
        assertEquals(2, backend.store.list("feedback").size());
    }

    @Test
    public void comingSoonTilesOnlyAnnounceIt() {
        View tab = meTab();
        tile(tab, R.id.mCommonlyUsedTools, 6);
        toast("敬请期待");
        tile(tab, R.id.mStoreManagementMen, 1);
        toast("模块开发中，敬请期待");
        tile(tab, R.id.mCommonlyUsedTools, 7);
        toast("敬请期待");
        // getNextStartedActivity returns null only if none of the three taps queued an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Index 2 of the mAppInfoView group is the feedback tile.
     */
    private static FeedBackActivity feedback() {
        tile(meTab(), R.id.mAppInfoView, 2);
        return open(FeedBackActivity.class);
    }

    private static String web(Intent page) {
        assertEquals(DRCommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The url travels inside a Bundle stored under "data", not as a plain string extra.
        return page.getBundleExtra("data").getString("url");
    }

    /** The dial prompt with the service number, and the call its button places. */
    private static void assertDials() {
        PromptDialog prompt = dialog(PromptDialog.class);
        // The prompt must show the service number among its texts before the call can be placed.
        assertTrue(StartScreens.texts(prompt).contains("客服号码：400-000-0000"));
        withText(prompt.getWindow().getDecorView(), "呼叫").performClick();
        Intent call = nextStarted("the call");
        // ACTION_CALL dials at once, which is why every path here first needs CALL_PHONE; the tel:
        // number must match the one the prompt showed.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
