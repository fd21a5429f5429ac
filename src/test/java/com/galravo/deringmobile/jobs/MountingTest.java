/*
 * The "甄选托" mountings (3105) reached from the home entry, filtered by rabbet and
 * by a keyword from SearchKeyActivity; the mounting page (3106) with its stock pieces (3107/3108),
 * the cart add (3110) with a text engraving and the duplicate check, "选钻" handing the piece to
 * the diamond list, and the try-on entry.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.DRProductDetaileActivity;
import com.galravo.deringmobile.mvp.activity.DRSearchProductActivity;
import com.galravo.deringmobile.mvp.activity.SearchKeyActivity;
import com.galravo.deringmobile.mvp.activity.TryRingActivity;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.utils.ACache;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.floatproduct.FloatProductView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * Tests of the mounting pages; the static helpers below have package access and need no test
 * instance.
 */
public class MountingTest extends AppTest {

    /** These jobs start from an empty cart. */
    @Before
    public void emptyCart() {
        // Replaces any "cart" member with a new empty array before each test, so cart sizes count
        // only this test's adds.
        backend.store.data.add("cart", new JsonArray());
    }

    @Test
    public void mountingsBrowseFilterAndSearch() {
        loggedIn("demo", "123456");
        DRSearchProductActivity search = catalogue(R.id.lay_2);
        RecyclerView grid = search.findViewById(R.id.mRecyclerView);
        // Unfiltered, the catalogue lists 6 mountings.
        waitFor("mountings", () -> grid.getAdapter().getItemCount() == 6);
        assertEquals("经典六爪", text(grid, 0, R.id.tv_title));

        // Choosing the 50分 rabbet leaves 2 mountings.
        tapText(search.findViewById(R.id.mHorizontalTextView), "50分");
        waitFor("rabbet 50", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("简约四爪", text(grid, 0, R.id.tv_title));

        search.findViewById(R.id.im_search).performClick();
        // The search button must start SearchKeyActivity; open checks the intent's class before
        // building it.
        SearchKeyActivity keys = open(SearchKeyActivity.class, "keyword screen");
        ActionBarView bar = keys.findViewById(R.id.mActionBarView);
        bar.setEditTextInput("公主");
        bar.getDefaultRightView().performClick();
        // The keyword search keeps the rabbet filter, so 公主 together with 50分 leaves 1 mounting.
        waitFor("keyword and rabbet", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("公主方托", text(grid, 0, R.id.tv_title));
    }

    /** ZX0002 has two stock pieces: each add takes the next, then the page refuses a third. */
    @Test
    public void mountingPieceAddedWithTextEngravingOnce() {
        loggedIn("demo", "123456");
        DRProductDetaileActivity page = product(1);
        // The price shows only after the first stock piece loads; the page starts on it.
        waitFor("first piece", () -> "￥1280.00".equals(text(page, R.id.tv_price)));
        assertEquals("简约四爪", text(page, R.id.tv_title));
        assertEquals("库存：2件", text(page, R.id.tv_sellNum));
        // The try-on entry mDrawCircleText stays hidden for this mounting, while
        // mountingChooseDiamondAndTryOn taps it on the mounting at position 0.
        assertEquals(View.GONE, page.findViewById(R.id.mDrawCircleText).getVisibility());

        ((TextView) page.findViewById(R.id.et_KZ_text)).setText("LOVE");
        // The engraving text is typed before btn2, so the cart add carries it.
        page.findViewById(R.id.btn2).performClick();
        waitFor("first add", () -> "添加购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The cart row holds the barcode of the first piece and a GoodsCustomize with the letters
        // and an image URL.
        JsonObject added = backend.store.list("cart").get(0).getAsJsonObject();
        assertEquals("KT90003", added.get("BarCode").getAsString());
        JsonObject engraving = added.getAsJsonObject("GoodsCustomize");
        assertEquals("LOVE", engraving.get("Letter").getAsString());
        // Removing the URL's host part must leave a key under which backend holds an object.
        assertNotNull(backend.object(engraving.get("LetterImages").getAsString().replace("http://img.example/", "")));
        // After a successful add the page moves to the next stock piece, so the price changes to
        // that piece's.
        waitFor("next piece", () -> "￥1310.00".equals(text(page, R.id.tv_price)));

        // Clears the toasts, or the first add's identical toast would pass the next wait before
        // the second add finishes.
        ShadowToast.reset();
        page.findViewById(R.id.btn2).performClick();
        waitFor("second add", () -> "添加购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.btn2).performClick();
        // A third add with no piece left shows no_add_cart_again, and the cart keeps 2 rows.
        waitFor("refusal", () -> page.getString(R.string.no_add_cart_again).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.store.list("cart").size());
    }

    /**
     * "选钻" keeps the piece for the diamond list, which shows the floating product window; the
     * try-on shows the mounting's pictures.
     */
    @Test
    public void mountingChooseDiamondAndTryOn() {
        loggedIn("demo", "123456");
        DRProductDetaileActivity page = product(0);
        waitFor("first piece", () -> "￥1680.00".equals(text(page, R.id.tv_price)));
        page.findViewById(R.id.btn1).performClick();
        DRLuoZuanListActivity list = open(DRLuoZuanListActivity.class, "diamond list");
        // The floating product window is added to the diamond list's decor view as its second
        // child.
        assertTrue(((ViewGroup) list.getWindow().getDecorView()).getChildAt(1) instanceof FloatProductView);
        // ACache keeps key "1" and the piece's data, here one containing barcode KT90000, for the
        // diamond list to read.
        assertEquals("1", ACache.get(page).getAsString("key"));
        assertTrue(ACache.get(page).getAsString("data").contains("KT90000"));

        page.findViewById(R.id.mDrawCircleText).performClick();
        open(TryRingActivity.class, "try-on");
        // The try-on reads its pictures from CurrentInfo, where the second entry is named 玫瑰金.
        assertEquals("玫瑰金", CurrentInfo.getTryPicture().get(1).getTryName());
    }

    /** ZX0003 has no stock: the spec dialog shows its empty state and asks for a choice. */
    @Test
    public void mountingWithoutStockAsksForAChoice() {
        loggedIn("demo", "123456");
        DRProductDetaileActivity page = product(2);
        waitFor("detail", () -> "群镶花托".equals(text(page, R.id.tv_title)));
        page.findViewById(R.id.mDRProductCheckedDataView).performClick();
        Dialog specs = ShadowDialog.getLatestDialog();
        // The spec dialog loads its pieces, so the wait lasts until lay_no_data becomes visible.
        waitFor("empty stock", () -> specs.findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);
        specs.findViewById(R.id.btn_save).performClick();
        // Saving with no piece chosen shows 请选择！ and nothing else.
        assertEquals("请选择！", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.btn2).performClick();
        // Without a chosen piece, btn2 adds nothing to the cart.
        assertEquals(0, backend.store.list("cart").size());
    }

    // ---- helpers shared by the mounting tests ---------------------------------------------------

    /** The mounting page of the catalogue's item at this position. */
    static DRProductDetaileActivity product(int position) {
        DRSearchProductActivity search = catalogue(R.id.lay_2);
        RecyclerView grid = search.findViewById(R.id.mRecyclerView);
        waitFor("mountings", () -> grid.getAdapter().getItemCount() == 6);
        // The result is dropped; the call lays out the grid so that a child at this position
        // exists before the click.
        text(grid, position, R.id.tv_title);
        grid.getChildAt(position).performClick();
        return open(DRProductDetaileActivity.class, "mounting page");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the home screen and taps a category entry; builds the screen it starts. */
    static DRSearchProductActivity catalogue(int entry) {
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        View category = main.findViewById(R.id.mHomeCategoryView);
        // The home category view becomes visible only after the home data loads, and the entries
        // inside it can be tapped only then.
        waitFor("home", () -> category.getVisibility() == View.VISIBLE);
        category.findViewById(entry).performClick();
        // Unlike open, this builds the started screen without checking the intent's class.
        return Robolectric.buildActivity(DRSearchProductActivity.class, nextStarted("catalogue")).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, String what) {
        Intent intent = nextStarted(what);
        // Fails early if the tap started some other screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(RecyclerView list, int position, int id) {
        // Without an explicit layout the list may have no child at this position yet.
        laidOut(list);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    static void laidOut(RecyclerView list) {
        // Measuring with 0 specs means unspecified size; the layout then gives the list 1080 by
        // 4000 px to place rows in.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    /** Clicks the view under root that shows exactly this text, or its clickable row. */
    static void tapText(View root, String text) {
        // Runs pending main-thread work first, so views posted by earlier steps are in the tree.
        ShadowLooper.idleMainLooper();
        View found = StartScreens.find(root, text);
        if (found == null) {
            // A missing text fails with that text in the message, not with a null pointer.
            throw new AssertionError("no \"" + text + "\"");
        }
        // Climbs from the text view to the first ancestor with a click listener, stopping at root
        // or at a parent that is not a View.
        while (!found.hasOnClickListeners() && found.getParent() instanceof View && found != root) {
            found = (View) found.getParent();
        }
        found.performClick();
    }
}
