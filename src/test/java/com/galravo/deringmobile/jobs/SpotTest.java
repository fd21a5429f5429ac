/*
 * The "款式托" spot styles (128) reached from the home entry, sorted by price and
 * filtered by material with the hot keys (139) on offer, and the empty state of a search that
 * finds nothing; the spot-style page (129) with its pieces, the engraving text's checks, the cart
 * add (3110) and its duplicate refusal, and "配钻" handing the chosen piece to the diamond list.
 */
package com.galravo.deringmobile.jobs;

import static com.galravo.deringmobile.jobs.MountingTest.catalogue;
import static com.galravo.deringmobile.jobs.MountingTest.open;
import static com.galravo.deringmobile.jobs.MountingTest.tapText;
import static com.galravo.deringmobile.jobs.MountingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.DRSearchProductActivity;
import com.galravo.deringmobile.mvp.activity.SpotProductDetailsActivity;
import com.galravo.deringmobile.utils.ACache;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric jobs on the spot-style catalogue and its detail page, each run against the test
 * backend's store after a login. The grid loads asynchronously, so each check on it first polls
 * with waitFor. MountingTest's helpers open the catalogue entry, read texts, tap labelled chips
 * and lay out lists. spot() leads from the grid's first cell to the detail page used by the cart,
 * engraving and piece tests. Results are read from toasts, from backend.store and, for the diamond
 * pairing, from ACache.
 */
public class SpotTest extends AppTest {

    /** These jobs start from an empty cart. */
    @Before
    public void emptyCart() {
        // JsonObject.add replaces any cart the store already holds, so the first added piece sits
        // at index 0 and the duplicate test can count exactly one entry.
        backend.store.data.add("cart", new JsonArray());
    }

    @Test
    public void spotStylesSortFilterAndHotKeys() {
        loggedIn("demo", "123456");
        DRSearchProductActivity search = catalogue(R.id.lay_3);
        RecyclerView grid = search.findViewById(R.id.mRecyclerView);
        // The grid fills only after the load answers; asserting at once would read an empty
        // adapter.
        waitFor("spot styles", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("女戒 经典六爪", text(grid, 0, R.id.tv_title));

        tapText(search.findViewById(R.id.mPaiXuHorizontalTextView), "价格");
        // The count stays 3 before and after sorting, so the wait also checks the first title to
        // know the re-sorted page has arrived.
        waitFor("cheapest first", () -> grid.getAdapter().getItemCount() == 3 && "女戒 扭臂群镶".equals(text(grid, 0, R.id.tv_title)));

        search.findViewById(R.id.btn_filter).performClick();
        View filter = search.findViewById(R.id.mKSKFilterView);
        assertEquals(3, ((ViewGroup) filter.findViewById(R.id.hot_search)).getChildCount());
        tapText(filter.findViewById(R.id.mCaiZhiHorizontalTextView), "PT950");
        filter.findViewById(R.id.btn_search).performClick();
        // Of the three styles, the filtered load leaves a single PT950 cell.
        waitFor("platinum only", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("男戒 方形钻戒", text(grid, 0, R.id.tv_title));

        search.findViewById(R.id.btn_filter).performClick();
        ((EditText) filter.findViewById(R.id.ed_text)).setText("手镯");
        filter.findViewById(R.id.im_search).performClick();
        // A search with no result hides the refresh layout; the zero count also shows the grid was
        // emptied rather than left on the old cell.
        waitFor("no data", () -> search.findViewById(R.id.mSmartRefreshLayout).getVisibility() == View.GONE);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void spotPieceAddedWithEngravingOnce() {
        loggedIn("demo", "123456");
        SpotProductDetailsActivity page = spot();
        waitFor("the listed piece", () -> "￥2680.0".equals(MountingTest.text(page, R.id.tv_price)));
        EditText engraving = page.findViewById(R.id.et_kezi);
        // The heart sign is not an emoji, so it passes the engraving checks that the next test
        // trips.
        engraving.setText("I♡U");
        page.findViewById(R.id.btn2).performClick();
        waitFor("added", () -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject added = backend.store.list("cart").get(0).getAsJsonObject();
        assertEquals("XH90001", added.get("RingBarCode").getAsString());
        assertEquals("I♡U", added.getAsJsonObject("GoodsCustomize").get("Letter").getAsString());

        // A second add of the same piece is refused on the page itself: the toast is read without
        // waiting, and the store still holds one entry.
        page.findViewById(R.id.btn2).performClick();
        assertEquals("不能重复添加购物车！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.list("cart").size());
    }

    @Test
    public void spotEngravingChecksPieceChoiceAndDiamondPairing() {
        loggedIn("demo", "123456");
        SpotProductDetailsActivity page = spot();
        waitFor("the listed piece", () -> "￥2680.0".equals(MountingTest.text(page, R.id.tv_price)));
        EditText engraving = page.findViewById(R.id.et_kezi);
        engraving.setText("12345678");
        // Eight characters are accepted; the ninth brings the toast and is dropped, which leaves
        // the text at eight.
        engraving.append("9");
        assertEquals("输入已经超标", ShadowToast.getTextOfLatestToast());
        assertEquals("12345678", engraving.getText().toString());
        // The escape is one surrogate pair, a single character outside the Basic Multilingual
        // Plane, which the input refuses with its own toast.
        engraving.setText("\ud83d\ude00");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.mDRProductCheckedDataView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog.findViewById(R.id.xk_list), "70分");
        RecyclerView pieces = dialog.findViewById(R.id.goods_list);
        assertEquals(1, pieces.getAdapter().getItemCount());
        // Under Robolectric a RecyclerView has child views only once it has been laid out, so
        // getChildAt(0) needs this first.
        MountingTest.laidOut(pieces);
        pieces.getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        // Saving the chosen piece moves the page's price from ￥2680.0 to ￥2880.0.
        assertEquals("￥2880.0", MountingTest.text(page, R.id.tv_price));

        page.findViewById(R.id.btn1).performClick();
        open(DRLuoZuanListActivity.class, "diamond list");
        // The page hands the choice over through ACache: the key entry reads "3" and the data
        // entry carries the chosen piece's code XH90003.
        assertEquals("3", ACache.get(page).getAsString("key"));
        assertTrue(ACache.get(page).getAsString("data").contains("XH90003"));
    }

    @Test
    public void spotPieceSavedIsTheHighlightedOneAfterTheFilterIsCleared() {
        loggedIn("demo", "123456");
        SpotProductDetailsActivity page = spot();
        waitFor("the listed piece", () -> "￥2680.0".equals(MountingTest.text(page, R.id.tv_price)));
        page.findViewById(R.id.mDRProductCheckedDataView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog.findViewById(R.id.xk_list), "70分");
        RecyclerView pieces = dialog.findViewById(R.id.goods_list);
        MountingTest.laidOut(pieces);
        pieces.getChildAt(0).performClick();
        // Tapping the same chip again clears the filter and all three pieces come back, but the
        // highlighted piece is still the one saved, as the ￥2880.0 price shows.
        tapText(dialog.findViewById(R.id.xk_list), "70分");
        assertEquals(3, pieces.getAdapter().getItemCount());
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals("￥2880.0", MountingTest.text(page, R.id.tv_price));
    }

    /** The spot-style page of the catalogue's first item. */
    private static SpotProductDetailsActivity spot() {
        DRSearchProductActivity search = catalogue(R.id.lay_3);
        RecyclerView grid = search.findViewById(R.id.mRecyclerView);
        waitFor("spot styles", () -> grid.getAdapter().getItemCount() == 3);
        text(grid, 0, R.id.tv_title);
        // The first cell's click starts the detail page, and open hands back that activity.
        grid.getChildAt(0).performClick();
        return open(SpotProductDetailsActivity.class, "spot page");
    }
}
