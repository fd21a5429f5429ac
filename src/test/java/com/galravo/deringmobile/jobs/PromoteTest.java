/*
 * Marketing materials from the "me" tab. A tile opens its category's promotions
 * (3510 picks the category by name, 3511 lists it in order); a category without any shows the
 * no-data view. Sharing loads the promotion (3512), ticks all its pictures, refuses an empty
 * choice with the code's message and hands the downloaded pictures to WeChat, which must be
 * installed; a video promotion plays, and its long press saves the downloaded video or shares it. The
 * marketing portal opens its page, and its JS bridge shows a PDF it downloads in the PDF viewer.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.google.gson.JsonArray;
import com.galravo.deringmobile.dialog.CommonDialog;
import com.galravo.deringmobile.dialog.CommonSaveDialog;
import com.galravo.deringmobile.dialog.CommonShareDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.TgShareDialog;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.PromoteListActivity;
import com.galravo.deringmobile.mvp.activity.TGVideoDetailActivity;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.video.XJMediaPlayerControl;
import com.github.barteksc.pdfviewer.PDFView;
import com.galravo.deringmobile.weights.XJYVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * Every test opens a tile of the me tab's tools through openTool, which matches the tile by its
 * label and builds the screen the tap asked for.
 */
public class PromoteTest extends PromoteScreens {

    @Test
    public void postersTileListsThePostersInOrder() {
        PromoteListActivity posters = openTool(meTab(), "营销海报", PromoteListActivity.class);
        // rows waits until the adapter holds exactly two promotions, so the rows checked below are
        // already bound.
        RecyclerView rows = rows(posters, 2);
        // The rows keep the order in which op 3511 lists them.
        assertEquals("婚戒季海报", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("新品上市", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The no-data view stays hidden while any rows are present.
        assertEquals(View.GONE, posters.findViewById(R.id.lay_no_data).getVisibility());
    }

    @Test
    public void categoryWithoutPromotionsShowsTheNoDataView() {
        JsonArray promotes = backend.store.list("promotes");
        // The loop runs backwards so that each removal leaves the unvisited lower indices
        // unchanged; removing index 3, for example, leaves 0 to 2 where they were.
        for (int i = promotes.size() - 1; i >= 0; i--) {
            // getAsString reads the category id whether the store keeps it as a string or as a
            // number.
            if (promotes.get(i).getAsJsonObject().get("PromoteCategoryId").getAsString().equals("140004")) {
                promotes.remove(i);
            }
        }
        // The check relies on this tile's category being 140004, which now has no promotions.
        PromoteListActivity photos = openTool(meTab(), "美图晒单", PromoteListActivity.class);
        waitFor("the no-data view", () -> photos.findViewById(R.id.lay_no_data) != null
                && photos.findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);
        // With nothing to list, the refresh layout is hidden along with the list.
        assertEquals(View.GONE, photos.findViewById(R.id.mSmartRefreshLayout).getVisibility());
    }

    @Test
    public void shareHandsTheTickedPicturesToWeChat() {
        // The share refuses unless the package com.tencent.mm is installed, so the package manager
        // is told it is.
        installWeChat();
        PromoteListActivity posters = openTool(meTab(), "营销海报", PromoteListActivity.class);
        rows(posters, 2).getChildAt(0).findViewById(R.id.btn_share).performClick();
        TgShareDialog share = shown(TgShareDialog.class);
        RecyclerView pictures = share.findViewById(R.id.mRecyclerView);
        // The dialog ticks every picture on load, so these two taps untick both of them.
        waitFor("the poster's two pictures", () -> pictures.getChildCount() == 2);

        pictures.getChildAt(0).findViewById(R.id.im_checked).performClick();
        pictures.getChildAt(1).findViewById(R.id.im_checked).performClick();
        share.findViewById(R.id.open_share).performClick();
        // With no picture ticked, the share is refused and only a toast appears.
        assertEquals("请选择分享图片！", ShadowToast.getTextOfLatestToast());

        // Ticking one picture again is enough for the share to go ahead.
        pictures.getChildAt(1).findViewById(R.id.im_checked).performClick();
        share.findViewById(R.id.open_share).performClick();
        shown(CommonShareDialog.class).findViewById(R.id.lay_wx_py).performClick();
        Intent wx = nextStarted("the share to WeChat");
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(Intent.ACTION_SEND, wx.getAction());
        // The picture is handed over as a content stream Uri, not as inline bytes.
        assertTrue(wx.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
        ClipboardManager clipboard = (ClipboardManager) posters.getSystemService(Context.CLIPBOARD_SERVICE);
        // The promotion's text is copied to the clipboard alongside the share.
        assertEquals("婚戒季，到店即享好礼。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void posterWithoutPicturesClosesTheLoading() {
        // Gson's add replaces the existing PictureGroup, leaving promotion 140102 with no
        // pictures.
        backend.store.find("promotes", "PromoteId", "140102").add("PictureGroup", new JsonArray());
        PromoteListActivity posters = openTool(meTab(), "营销海报", PromoteListActivity.class);
        // Row 1 is the promotion that was emptied above.
        rows(posters, 2).getChildAt(1).findViewById(R.id.btn_share).performClick();
        shown(TgShareDialog.class);
        // loadingDialog is a static field that becomes null once the loading dialog is closed; the
        // test waits for that.
        waitFor("the loading closed", () -> LoadingDialog.loadingDialog == null);
    }

    @Test
    public void shareWithoutWeChatSaysSo() {
        PromoteListActivity posters = openTool(meTab(), "营销海报", PromoteListActivity.class);
        rows(posters, 2).getChildAt(1).findViewById(R.id.btn_share).performClick();
        TgShareDialog share = shown(TgShareDialog.class);
        RecyclerView pictures = share.findViewById(R.id.mRecyclerView);
        // This poster has one picture, already ticked, so the share reaches the installed check.
        waitFor("the poster's picture", () -> pictures.getChildCount() == 1);
        share.findViewById(R.id.open_share).performClick();
        assertEquals("只有安装微信才可以分享噢！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPlaysAndLongPressSavesOrSharesIt() {
        // Storage access is granted up front, so saving the video needs no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PromoteListActivity videos = openTool(meTab(), "营销视频", PromoteListActivity.class);
        tap(rows(videos, 2), 0);
        TGVideoDetailActivity video = start(TGVideoDetailActivity.class, nextStarted("the video"));
        XJYVideoView player = video.findViewById(R.id.mXJYVideoView);
        // The test waits until the player view holds more than one child before it long-presses
        // the control.
        waitFor("the video's player", () -> player.getChildCount() > 1);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ShadowContentResolver media = shadowOf(video.getContentResolver());
        // ShadowContentResolver gives the first insert id 1, so whatever the save writes to that
        // Uri is captured in gallery.
        media.registerOutputStream(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"), gallery);

        find(player, XJMediaPlayerControl.class).performLongClick();
        shown(CommonSaveDialog.class).findViewById(R.id.btn_save).performClick();
        waitFor("the saved toast", () -> "视频已保存至相册！".equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes equal the body the backend serves for promote/140201.mp4.
        assertEquals("stand-in promote/140201.mp4", gallery.toString());
        // The media entry is named after the video's file name.
        assertEquals("140201.mp4", media.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        // A second long press takes the share route of the same dialog.
        find(player, XJMediaPlayerControl.class).performLongClick();
        shown(CommonSaveDialog.class).findViewById(R.id.btn_share).performClick();
        shown(CommonShareDialog.class).findViewById(R.id.lay_wx_py).performClick();
        Intent wx = nextStarted("the video to WeChat");
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals("video/*", wx.getType());
        // The shared stream points to the downloaded file, whose name ends with the video's id.
        assertTrue(wx.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("/140201.mp4"));
    }

    @Test
    public void leavingAVideoThatDidNotLoadPausesNothing() {
        PromoteListActivity videos = openTool(meTab(), "营销视频", PromoteListActivity.class);
        RecyclerView list = rows(videos, 2);
        // The video is removed from the store after the list has loaded, so the detail screen's
        // request finds nothing to play.
        backend.store.list("promotes").remove(backend.store.find("promotes", "PromoteId", "140201"));
        tap(list, 0);
        ActivityController<TGVideoDetailActivity> video = Robolectric.buildActivity(TGVideoDetailActivity.class, nextStarted("the video")).setup();
        // The full teardown must not throw even though no player was prepared; the test passes if
        // it finishes.
        video.pause().stop().destroy();
    }

    @Test
    public void videoComingBackPlaysOnOneSurface() {
        PromoteListActivity videos = openTool(meTab(), "营销视频", PromoteListActivity.class);
        tap(rows(videos, 2), 0);
        ActivityController<TGVideoDetailActivity> video = Robolectric.buildActivity(TGVideoDetailActivity.class, nextStarted("the video")).setup();
        XJYVideoView player = video.get().findViewById(R.id.mXJYVideoView);
        waitFor("the video's player", () -> player.getChildCount() > 1);
        // The screen goes through a stop and restart before resuming, as when the user comes back
        // to it.
        video.pause().stop().restart().start().resume();
        int surfaces = 0;
        for (int i = 0; i < player.getChildCount(); i++) {
            surfaces += player.getChildAt(i) instanceof SurfaceView ? 1 : 0;
        }
        // Coming back must leave exactly one SurfaceView in the player, not add another one.
        assertEquals(1, surfaces);
    }

    @Test
    public void videoSaveWithoutStoragePermissionSaysItFailed() {
        // No storage permission is granted here, so the save must fail with a toast.
        PromoteListActivity videos = openTool(meTab(), "营销视频", PromoteListActivity.class);
        tap(rows(videos, 2), 0);
        TGVideoDetailActivity video = start(TGVideoDetailActivity.class, nextStarted("the video"));
        XJYVideoView player = video.findViewById(R.id.mXJYVideoView);
        waitFor("the video's player", () -> player.getChildCount() > 1);
        find(player, XJMediaPlayerControl.class).performLongClick();
        shown(CommonSaveDialog.class).findViewById(R.id.btn_save).performClick();
        waitFor("the failure toast", () -> "分享失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void marketingPortalOpensAndItsBridgeShowsAPdf() throws Exception {
        DRCommonWebActivity portal = openTool(meTab(), "营销板块", DRCommonWebActivity.class);
        ShadowWebView web = shadowOf((WebView) portal.findViewById(R.id.webview));
        // The portal URL carries the demo account's id 1001; the skinId value is not checked.
        assertTrue(web.getLastLoadedUrl().startsWith("http://portal.example/Help/MarketingSector?userId=1001&skinId="));

        backend.putObject("Help/guide.pdf", "%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
        // The bridge is registered under the name "android", and its ViewPDFByUrl method is called
        // by reflection as the page's script would call it.
        Object bridge = web.getJavascriptInterface("android");
        Method viewPdf = bridge.getClass().getMethod("ViewPDFByUrl", String.class);
        // setAccessible allows the call even if the bridge's class is not public.
        viewPdf.setAccessible(true);
        viewPdf.invoke(bridge, "http://portal.example/Help/guide.pdf");
        CommonDialog pdf = shown(CommonDialog.class);
        assertTrue(pdf.findViewById(R.id.pdfView) instanceof PDFView);
        // The PDF is downloaded into the pdf folder of the save directory, and exactly one file
        // must be there.
        File[] saved = new File(Util.getSaveDir(portal), "pdf").listFiles();
        assertEquals(1, saved.length);
        assertEquals("%PDF-1.4\n%%EOF\n", read(saved[0]));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The promotions' list once it shows this many rows. */
    private static RecyclerView rows(PromoteListActivity screen, int count) {
        // The test waits until the list view exists and holds exactly count items, since the
        // screen fills it in the background.
        waitFor(count + " promotions", () -> screen.findViewById(R.id.mRecyclerView) != null
                && ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == count);
        return screen.findViewById(R.id.mRecyclerView);
    }

    private static void installWeChat() {
        // A PackageInfo with only its package name is enough for the shadow package manager to
        // report the app as installed.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
