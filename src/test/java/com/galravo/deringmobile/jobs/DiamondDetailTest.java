/*
 * A diamond's page (DRLuoShiProductActivity) opened from a list row. 加入购物车 adds the
 * stone alone through 3110 and the cart badge counts the caller's entries (3113); 钻+托 adds it
 * with the mounting stored by the mounting page (or goes to choose one), asks first when the
 * setting size differs, and refuses a mounting already added; 配现货 adds it with the spot piece
 * chosen before; 查询 opens the certificate check page.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBXhManager;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DRLuoShiProductActivity;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.DRSearchProductActivity;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.enitry.CartData;
import com.galravo.deringmobile.utils.ACache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class DiamondDetailTest extends DiamondScreens {

    /** These jobs start from an empty cart. */
    @Before
    public void emptyCart() {
        // Gson's add replaces any existing "cart" member, so the size checks below count only the
        // entries that this test adds.
        backend.store.data.add("cart", new JsonArray());
    }

    @Test
    public void addStoneAloneCountsTheCartAndOpensTheCertificate() {
        loggedIn("demo", "123456");
        DRLuoShiProductActivity page = page(diamondList(), "2271800001");
        assertEquals("GIA 0.32ct D色 VS1 圆形", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("￥5200", ((TextView) page.findViewById(R.id.price)).getText().toString());

        // The first tap stores one cart entry whose Certificate is this stone's number.
        assertEquals("添加购物车成功！", toastOf(() -> page.findViewById(R.id.btn_add_Cart_Tuo).performClick()));
        assertEquals("2271800001", cartEntry(0).get("Certificate").getAsString());
        // tvCartNum is private, so it is read by reflection; its visibility changes only once the
        // count has arrived, which is why the test waits.
        TextView badge = ReflectionHelpers.getField(page, "tvCartNum");
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // A second tap on the same stone is refused, and the backend still holds a single entry.
        assertEquals("添加购物车失败，不能重复添加！", toastOf(() -> page.findViewById(R.id.btn_add_Cart_Tuo).performClick()));
        assertEquals(1, backend.store.list("cart").size());

        page.findViewById(R.id.chaxun).performClick();
        // Only the URL prefix is compared, so the trailing "t" value is left unchecked, and the
        // web screen itself is never built.
        Intent web = nextStarted("certificate page");
        assertEquals(DRCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("data").getString("url").startsWith("http://203.0.113.10/certificate/check?CertNum=2271800001&t="));
    }

    @Test
    public void stoneWithStoredMountingIsAddedOnceAndADifferentSizeIsAskedFirst() {
        loggedIn("demo", "123456");
        DRLuoShiProductActivity page = page(diamondList(), "2271800001");
        page.findViewById(R.id.btn_add_Cart_Zuan).performClick();
        Intent choose = nextStarted("mounting search");
        assertEquals(DRSearchProductActivity.class.getName(), choose.getComponent().getClassName());
        // getInt's default of -1 makes a missing tabType fail this check instead of passing as 0.
        assertEquals(0, choose.getBundleExtra("data").getInt("tabType", -1));

        // With nothing in the cache yet, the earlier tap went to the mounting search; a setting of
        // "30" matches the size the page gives this stone (30 in the later prompt), so this add
        // goes through without a question.
        storeMounting(page, "ZX0001-01", "30");
        assertEquals("添加购物车成功！", toastOf(() -> page.findViewById(R.id.btn_add_Cart_Zuan).performClick()));
        assertEquals("ZX0001-01", cartEntry(0).get("BarCode").getAsString());
        assertEquals("2271800001", cartEntry(0).get("Certificate").getAsString());
        // The add also records the mounting barcode in DBXhManager's local store.
        assertTrue(DBXhManager.getManager().isTrue("ZX0001-01"));

        storeMounting(page, "ZX0001-01", "30");
        // Storing the same mounting again is refused with no_add_cart_again, and the cart keeps
        // its one entry.
        assertEquals(page.getString(R.string.no_add_cart_again), toastOf(() -> page.findViewById(R.id.btn_add_Cart_Zuan).performClick()));
        assertEquals(1, backend.store.list("cart").size());

        storeMounting(page, "ZX0002-01", "50");
        // A setting of "50" differs from the stone's 30, so the page asks first; confirming then
        // gets the repeat-add refusal, because this stone is already in the cart.
        page.findViewById(R.id.btn_add_Cart_Zuan).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("所选钻石（30分）与空托镶口（50分）不一致，确定加入购物车吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals("添加购物车失败，不能重复添加！", toastOf(() -> ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertEquals(1, backend.store.list("cart").size());
    }

    @Test
    public void stoneWithChosenSpotPieceIsAddedOnce() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        // Set before the page is built; while a spot piece is in place, the page hides
        // btn_add_Cart_Zuan.
        MyApplication.cartAddData = spotPiece();
        DRLuoShiProductActivity page = page(list, "2271800002");
        assertEquals(View.GONE, page.findViewById(R.id.btn_add_Cart_Zuan).getVisibility());

        View both = page.findViewById(R.id.btn_add_tuo_and_z);
        assertEquals("添加购物车成功！", toastOf(both::performClick));
        // The spot piece's barcode lands in the entry's RingBarCode field, not in BarCode.
        assertEquals("KS0001-02", cartEntry(0).get("RingBarCode").getAsString());
        assertEquals("2271800002", cartEntry(0).get("Certificate").getAsString());
        // A successful add clears the static MyApplication.cartAddData.
        assertNull(MyApplication.cartAddData);

        // A repeat tap on the same page is refused with do_not_add_to_cart_again, a different
        // string from the one used in the mounting case.
        assertEquals(page.getString(R.string.do_not_add_to_cart_again), toastOf(both::performClick));
        assertEquals(1, backend.store.list("cart").size());
    }

    /** What the spot page's 选钻 leaves to add with a stone: stock piece KS0001-02. */
    private static CartAddData spotPiece() {
        // Only the tab key and the barcode are filled in; every other CartAddData field keeps its
        // default.
        CartAddData spot = new CartAddData();
        spot.setTabKey("xianhuo");
        CartData piece = new CartData();
        piece.setBarcode("KS0001-02");
        spot.setCartData(piece);
        return spot;
    }

    private static DRLuoShiProductActivity page(DRLuoZuanListActivity list, String certificate) {
        // Outside tick mode, a tap on a row opens that stone's page.
        row(list, certificate).performClick();
        return open(DRLuoShiProductActivity.class, "diamond page");
    }

    /** What the mounting page's 选钻 leaves in the cache: key "1" and the chosen stock piece. */
    private static void storeMounting(DRLuoShiProductActivity page, String barCode, String rabbet) {
        // Both entries are written through the page's ACache: first the key "1", then the mounting
        // JSON.
        ACache.get(page).put("key", "1");
        // Only BarCode and Rabbet vary between calls; Rabbet is the setting size that is compared
        // with the stone's.
        ACache.get(page).put("data", "{\"StockId\":1,\"Status\":0,\"BarCode\":\"" + barCode
                + "\",\"GoodsNo\":\"ZX0001\",\"Rabbet\":\"" + rabbet + "\",\"Size\":\"12\"}");
    }

    private JsonObject cartEntry(int i) {
        // This throws IndexOutOfBoundsException when the cart holds fewer entries than i + 1.
        return backend.store.list("cart").get(i).getAsJsonObject();
    }

    @Test
    public void stoneWithSpotPieceIsRefusedAgainAfterThePageReturns() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        MyApplication.cartAddData = spotPiece();
        row(list, "2271800002").performClick();
        // The page is built with an ActivityController instead of open() so that the test can
        // drive its lifecycle afterwards.
        ActivityController<DRLuoShiProductActivity> shown = Robolectric.buildActivity(DRLuoShiProductActivity.class,
                nextStarted("diamond page")).setup();
        View both = shown.get().findViewById(R.id.btn_add_tuo_and_z);
        assertEquals("添加购物车成功！", toastOf(both::performClick));

        // After onPause and onResume run again, a repeat is still refused and the cart keeps one
        // entry.
        shown.pause().resume();
        assertEquals(shown.get().getString(R.string.do_not_add_to_cart_again), toastOf(both::performClick));
        assertEquals(1, backend.store.list("cart").size());
    }
}
