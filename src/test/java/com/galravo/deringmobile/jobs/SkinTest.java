/*
 * The mini-program's store decoration from the mini-program card's 店铺装修: the
 * brand tree (GetSkinBrandList) and a brand's stores (GetSkinClientList), which open the brand's
 * or a store's decoration, which replaces and clears carousel pictures, a picked picture cropped by
 * uCrop and uploaded (GetAliSTSToken, FileUpload, the OSS PUT), then saves them (SetRotationPic);
 * the customer-service screen does the same for the customer-service picture (SetKFPic).
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.activity.BrandStoreActivity;
import com.galravo.deringmobile.test.newSkin.GetSkinBrandListActivity;
import com.galravo.deringmobile.test.newSkin.GetSkinStoreListActivity;
import com.galravo.deringmobile.test.newSkin.SetWxSkinBannerActivity;
import com.galravo.deringmobile.test.newSkin.SetWxSkinServiceActivity;
import com.galravo.deringmobile.weights.ActionBarView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import stubserver.BackendServer;

/**
 * The tests walk the mini-program decoration screens, hand pictures back through the picker and
 * uCrop under Robolectric, and check what the stub backend stored, including the bytes uploaded to
 * the object store.
 */
public class SkinTest extends MiniAppScreens {

    @Test
    public void brandTreeOpensStoresAndBrandDecoration() {
        loggedIn("demo", "123456");
        RecyclerView brands = skinBrands();
        // The first brand's link reads 门店装修> and leads to its stores.
        assertEquals("门店装修> ", text(brands.getChildAt(0), R.id.tv_set));
        brands.setItemAnimator(null);
        // A brand's nested list stays hidden until its arrow is tapped.
        assertEquals(View.GONE, brands.getChildAt(0).findViewById(R.id.mCommonProductListView).getVisibility());
        brands.getChildAt(0).findViewById(R.id.im_jt).performClick();
        // Once expanded, the first brand nests one child brand, whose link reads 品牌装修>.
        View child = rows(brands.getChildAt(0).findViewById(R.id.mCommonProductListView), 1).getChildAt(0);
        assertEquals("德瑞钻饰", text(child, R.id.tvTitle));
        assertEquals("品牌装修> ", text(child, R.id.tv_set));

        brands.getChildAt(0).findViewById(R.id.tv_set).performClick();
        // The first brand has two stores, and the second one's title is checked.
        RecyclerView stores = rows(open(GetSkinStoreListActivity.class).findViewById(R.id.mRecyclerView), 2);
        assertEquals("【store3】德瑞珠宝三店", text(stores.getChildAt(1), R.id.tv_title));

        // The second brand's link opens that brand's own decoration screen instead of a store
        // list.
        brands.getChildAt(1).findViewById(R.id.tv_set).performClick();
        BrandStoreActivity brand = open(BrandStoreActivity.class);
        assertEquals("德瑞金饰/品牌装修", ((ActionBarView) brand.findViewById(R.id.actionBarView)).getTitle().getText().toString());
        brand.findViewById(R.id.L1).performClick();
        // L1 starts the carousel screen with a "data" bundle that carries the brand's skin id and
        // brand id.
        Bundle banner = nextStarted("the brand's carousel").getBundleExtra("data");
        assertEquals("sk-120003", banner.getString("SkinMainId"));
        assertEquals("b-120003", banner.getString("BrandId"));
    }

    @Test
    public void decorationIsRefusedWithoutStoresAndAFailedRefreshSaysSo() {
        loggedIn("demo", "123456");
        RecyclerView brands = skinBrands();
        brands.getChildAt(1).findViewById(R.id.tv_set).performClick();
        BrandStoreActivity brand = open(BrandStoreActivity.class);
        // The brands are removed at indices 2, 1 and 0 in that order, so each index is still valid
        // when it is used.
        backend.store.list("brands").remove(2);
        backend.store.list("brands").remove(1);
        backend.store.list("brands").remove(0);
        // After the three brands are removed, refreshing the open brand screen fails and says so
        // in a toast.
        assertEquals("刷新列表失败,请重试!", toastAfter(() -> ((SmartRefreshLayout) brand.findViewById(R.id.mSmartRefreshLayout)).autoRefresh()));

        // With the brands gone, opening the brand tree again is refused: the screen finishes
        // itself and toasts.
        miniAppTile(meTab(), 4);
        GetSkinBrandListActivity refused = open(GetSkinBrandListActivity.class);
        waitFor("the refusal", refused::isFinishing);
        assertEquals("非管理账号不允许配置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carouselPictureIsCroppedUploadedAndSaved() throws Exception {
        loggedIn("demo", "123456");
        storeRow().findViewById(R.id.L1).performClick();
        SetWxSkinBannerActivity banner = open(SetWxSkinBannerActivity.class);
        // The carousel screen shows four picture slots.
        RecyclerView slots = rows(banner.findViewById(R.id.mCommonProductListView), 4);
        // Picture slots only react in edit mode; before it, a tap just toasts.
        assertEquals("请先点击左上方编辑按钮!", toastAfter(() -> slots.getChildAt(2).findViewById(R.id.Img).performClick()));

        withText(banner.getWindow().getDecorView(), "编辑").performClick();
        // In edit mode, slot 1's picture is removed and slot 2's picture is replaced.
        slots.getChildAt(1).findViewById(R.id.remove).performClick();
        slots.getChildAt(2).findViewById(R.id.Img).performClick();
        // picked() returns uCrop's request, which the test then runs as a real UCropActivity.
        Intent crop = picked(banner);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        withText(cropper.getWindow().getDecorView(), "确定").performClick();
        // The cropper's result code and intent are fed back to the banner screen as the answer to
        // its crop request.
        shadowOf(banner).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // resultList is read by reflection, and its slot 2 holds an uploaded URL containing
        // "upload/" once the upload finishes.
        List<?> pictures = (List<?>) field(banner, "resultList");
        waitFor("the upload", () -> String.valueOf(pictures.get(2)).contains("upload/"));

        withText(banner.getWindow().getDecorView(), "保存").performClick();
        assertEquals("保存成功!", toastAfter(() -> tapInDialog("保存")));
        // The object key is the URL with the bucket prefix removed, and it is used below to read
        // back the stored bytes.
        String key = String.valueOf(pictures.get(2)).replace("https://example-bucket.oss.example/", "");
        // RotationPic joins the four slots with "|": slot 0 kept, slot 1 empty after the removal,
        // slot 2 uploaded, slot 3 empty.
        assertEquals("http://img.example/skin/banner-120011-1.png||https://example-bucket.oss.example/" + key + "|",
                backend.store.find("subClients", "ClientId", "c-1002").get("RotationPic").getAsString());
        // The uploaded bytes must equal the cropped file uCrop.jpg, not the picked picture.
        assertArrayEquals(Files.readAllBytes(new File(banner.getExternalCacheDir(), "uCrop.jpg").toPath()), backend.object(key));
    }

    @Test
    public void servicePictureIsUploadedAndSaved() throws Exception {
        loggedIn("demo", "123456");
        // L2 opens the store's customer-service picture screen.
        storeRow().findViewById(R.id.L2).performClick();
        SetWxSkinServiceActivity service = open(SetWxSkinServiceActivity.class);
        assertEquals("请先点击左上方编辑按钮!", toastAfter(() -> service.findViewById(R.id.IMG).performClick()));

        withText(service.getWindow().getDecorView(), "编辑").performClick();
        // Edit mode shows the remove button on the service picture.
        assertEquals(View.VISIBLE, service.findViewById(R.id.remove).getVisibility());
        service.findViewById(R.id.IMG).performClick();
        // The service picture is not cropped, so the object stored must hold exactly the
        // placeholder bytes that were picked.
        picked(service);
        waitFor("the upload", () -> String.valueOf(field(service, "KFPic")).contains("upload/"));

        withText(service.getWindow().getDecorView(), "保存").performClick();
        assertEquals("保存成功!", toastAfter(() -> tapInDialog("保存")));
        String url = backend.store.find("subClients", "ClientId", "c-1002").get("KFPic").getAsString();
        // The URL the backend stored for KFPic equals the one the screen holds in its KFPic field.
        assertEquals(field(service, "KFPic"), url);
        assertArrayEquals(picture(), backend.object(url.replace("https://example-bucket.oss.example/", "")));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** 小程序 card → 店铺装修: the brand tree. */
    private static RecyclerView skinBrands() {
        miniAppTile(meTab(), 4);
        return rows(open(GetSkinBrandListActivity.class).findViewById(R.id.mRecyclerView), 2);
    }

    /** The first brand's 门店装修: the row of its first store (closed). */
    private static View storeRow() {
        skinBrands().getChildAt(0).findViewById(R.id.tv_set).performClick();
        return rows(open(GetSkinStoreListActivity.class).findViewById(R.id.mRecyclerView), 2).getChildAt(0);
    }

    /**
     * 从相册选择 in the picker dialog, with the storage permissions granted, and a picture file
     * handed back by the gallery; the screen's next request (uCrop's), if any.
     */
    private static Intent picked(Activity screen) throws IOException {
        // The storage permissions are granted first, so picking from the album starts the gallery
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        // lay_xc is the 从相册选择 row of the picker dialog that the picture tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_xc).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File file = new File(screen.getCacheDir(), "picked.png");
        Files.write(file.toPath(), picture());
        // The picked file is handed back to the screen as a file URI, as the gallery's result.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // The next request is null when the screen starts no activity after the pick, as the
        // service screen does.
        return next == null ? null : next.intent;
    }

    private static byte[] picture() throws IOException {
        // The placeholder picture is read from the BackendServer class's resources, so picking and
        // the upload check use the same bytes.
        try (InputStream in = BackendServer.class.getResourceAsStream("placeholder.png")) {
            return in.readAllBytes();
        }
    }

    /** A field the screen keeps its pictures in, read as the upload changes it. */
    private static Object field(Activity screen, String name) {
        try {
            // getDeclaredField only looks at the screen's own class, so the field must be declared
            // there and not in a superclass.
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test through an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Test
    public void storesLoadEveryPageAndReturningKeepsEachStoreOnce() {
        // 45 copies of the c-1002 store, with ids c-3000 upward and logins store100 upward, plus
        // the brand's two stores make 47 in all.
        for (int i = 0; i < 45; i++) {
            JsonObject copy = backend.store.find("subClients", "ClientId", "c-1002").deepCopy();
            copy.addProperty("ClientId", "c-" + (3000 + i));
            copy.addProperty("LoginName", "store" + (100 + i));
            backend.store.list("subClients").add(copy);
        }
        loggedIn("demo", "123456");
        skinBrands().getChildAt(0).findViewById(R.id.tv_set).performClick();
        ActivityController<GetSkinStoreListActivity> shown = Robolectric.buildActivity(GetSkinStoreListActivity.class,
                nextStarted("the brand's stores")).setup();
        // The first page shows 20 stores.
        RecyclerView stores = rows(shown.get().findViewById(R.id.mRecyclerView), 20);
        pullUp(shown.get(), stores);
        // Each pull-up loads one more page of 20, giving 40 and then 47, since 20 + 20 + 7 = 47.
        rows(stores, 40);
        pullUp(shown.get(), stores);
        rows(stores, 47);

        // Leaving the screen and coming back must not load the stores again on top of the ones
        // shown, so the count stays at 47.
        shown.pause().stop().restart().start().resume();
        settle(300);
        rows(stores, 47);
    }

    /** A finger dragged up over the store list once it is scrolled to its end. */
    private static void pullUp(Activity screen, RecyclerView list) {
        // The drag only loads more once the list sits at its last row, so the test scrolls there
        // and waits until it cannot scroll further down.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the list's end", () -> !list.canScrollVertically(1));
        dragUp(screen.findViewById(R.id.mSmartRefreshLayout));
    }
}
