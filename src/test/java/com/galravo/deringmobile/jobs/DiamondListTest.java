/*
 * The loose-diamond list (DRLuoZuanListActivity) from the home entry. Filters, ranges and
 * sort headers go out as 107's searchInfo/orderInfo and the rows are what the stand-in found; the
 * filter dialog counts live, the recommended ranges fill the fields, the 优选/补贴 switches and
 * the keyword screen narrow the search, a pull-up loads the next page, and the style-number and
 * certificate columns follow the account's option flags.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.SearchKeyActivity;
import com.galravo.deringmobile.test.dialog.CheckDiamondDialog;
import com.galravo.deringmobile.weights.ActionBarView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class DiamondListTest extends DiamondScreens {

    @Test
    public void filterByColourAndPriceThenSortByWeight() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        // With no filter applied, all twelve stored diamonds fit on the first page.
        assertEquals(12, rows(list).getAdapter().getItemCount());
        assertEquals("共12颗", ((TextView) list.findViewById(R.id.tv_totalCount)).getText().toString());

        // tap() climbs from each text up to its clickable parent; choosing both D and E makes a
        // two-colour filter.
        tap(list.findViewById(R.id.tab_color), "D");
        tap(list.findViewById(R.id.tab_color), "E");
        ((EditText) list.findViewById(R.id.ed_priceA)).setText("5000");
        ((EditText) list.findViewById(R.id.ed_priceB)).setText("40000");
        // Colour D or E with a price between 5000 and 40000 leaves four of the twelve diamonds.
        searchAndWait(list, 4);
        assertEquals(List.of("GIA2200000002", "GIA2200000006", "2271800001", "2271800004"), certificates(list));

        View header = list.findViewById(R.id.lay_title_tab_0);
        header.findViewById(R.id.lay_weight).performClick();
        // The first tap on the weight header sorts from lightest to heaviest and the second
        // reverses it; each sort reloads, so the order is polled.
        waitFor("lightest first", () -> certificates(list).get(0).equals("2271800001"));
        assertEquals(List.of("2271800001", "GIA2200000006", "GIA2200000002", "2271800004"), certificates(list));
        header.findViewById(R.id.lay_weight).performClick();
        waitFor("heaviest first", () -> certificates(list).get(0).equals("2271800004"));
    }

    @Test
    public void filterDialogCountsLiveAndSearches() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        list.findViewById(R.id.tv_select).performClick();
        CheckDiamondDialog dialog = (CheckDiamondDialog) ShadowDialog.getLatestDialog();
        // The search button is the second child of the dialog's bottom bar, and its text carries
        // the live count.
        TextView search = (TextView) ((ViewGroup) dialog.findViewById(R.id.mFilterBottomView)).getChildAt(1);
        waitFor("count of all", () -> search.getText().toString().equals("搜索（12）"));

        tap(dialog.findViewById(R.id.tab_zhengShu), "IGI");
        waitFor("count of IGI", () -> search.getText().toString().equals("搜索（1）"));
        // Certificate labs combine as alternatives: IGI alone gives 1, and adding NGTC raises the
        // count to 2.
        tap(dialog.findViewById(R.id.tab_zhengShu), "NGTC");
        waitFor("count of IGI+NGTC", () -> search.getText().toString().equals("搜索（2）"));

        search.performClick();
        waitFor("list of IGI+NGTC", () -> rows(list).getAdapter().getItemCount() == 2);
        assertEquals(List.of("2271800003", "2271800004"), certificates(list));

        // the closed dialog's counts must not land in the list
        list.findViewById(R.id.btn_resent).performClick();
        waitFor("all again", () -> rows(list).getAdapter().getItemCount() >= 12);
        // settle(1000) gives any late reply a second to arrive before the exact count of 12 is
        // checked; the >= 12 wait above would also pass if extra rows had been appended.
        settle(1000);
        assertEquals(12, rows(list).getAdapter().getItemCount());
    }

    /** The picked range fills both fields; a leading "." is not taken, a one-digit upper price is. */
    @Test
    public void recommendedRangesAndRangeFormatChecks() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        list.findViewById(R.id.tv_tJian_price).performClick();
        // The range menu is a dialog, so the text is looked up under that dialog window's decor
        // view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5千 — 8千");
        assertEquals("8000", ((EditText) list.findViewById(R.id.ed_priceB)).getText().toString());
        ((EditText) list.findViewById(R.id.ed_priceB)).setText("9");
        // A one-digit upper price of 9 is accepted and matches nothing, which is why this expects
        // 0 rows rather than a refusal.
        searchAndWait(list, 0);
        ((EditText) list.findViewById(R.id.ed_priceB)).setText("8000");
        // A price range of 5000 to 8000 leaves only 2271800001, priced at 5200.
        searchAndWait(list, 1);
        assertEquals(List.of("2271800001"), certificates(list));

        list.findViewById(R.id.tv_tJian_weight).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "30分");
        ((EditText) list.findViewById(R.id.ed_weightA)).setText(".5");
        ((EditText) list.findViewById(R.id.ed_priceA)).setText(null);
        // The ".5" typed over the lower weight is not taken, and the lower price has been cleared,
        // so the 30分 weight range and the 8000 upper price leave two stones.
        searchAndWait(list, 2);
        assertEquals(List.of("GIA2200000001", "2271800001"), certificates(list));
    }

    @Test
    public void switchesAndKeywordNarrowTheSearch() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        // Each switch reloads the list on its own tap, without pressing 搜索.
        list.findViewById(R.id.cb_yx).performClick();
        waitFor("优选 only", () -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals(List.of("2271800001"), certificates(list));
        list.findViewById(R.id.cb_yx).performClick();
        waitFor("all again", () -> rows(list).getAdapter().getItemCount() == 12);
        list.findViewById(R.id.cb_bt).performClick();
        // This is polled on the certificates themselves, because a count of one would also match
        // the earlier 优选 result.
        waitFor("补贴 only", () -> certificates(list).equals(List.of("2271800002")));

        list.findViewById(R.id.cb_bt).performClick();
        waitFor("all again", () -> rows(list).getAdapter().getItemCount() == 12);

        ((ActionBarView) list.findViewById(R.id.mActionBarView)).editText.performClick();
        // The tap sets the static SearchKeyActivity.KEY to 1 before the keyword screen opens.
        assertEquals(1, SearchKeyActivity.KEY);
        SearchKeyActivity keys = open(SearchKeyActivity.class, "keyword screen");
        ActionBarView input = keys.findViewById(R.id.mActionBarView);
        input.setEditTextInput("DR00005");
        // The right view submits the keyword; the list then searches it and also shows it in its
        // own field.
        input.getDefaultRightView().performClick();
        waitFor("the keyword's diamond", () -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals(List.of("GIA2200000005"), certificates(list));
        assertEquals("DR00005", ((ActionBarView) list.findViewById(R.id.mActionBarView)).editText.getText().toString());
    }

    @Test
    public void pullUpLoadsTheNextPage() {
        for (int i = 0; i < 35; i++) {
            // Copies of the ninth stored diamond get new ids and certificates 2271800110 to
            // 2271800144, bringing the total to 12 + 35 = 47.
            JsonObject copy = backend.store.list("diamonds").get(8).getAsJsonObject().deepCopy();
            copy.addProperty("id", 80100 + i);
            copy.addProperty("diaCertNo", "22718001" + (10 + i));
            backend.store.list("diamonds").add(copy);
        }
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        // The first page holds 40 rows, so the remaining 7 can only come from a second page.
        assertEquals(40, rows(list).getAdapter().getItemCount());

        pullUp(list);
        waitFor("page 2 appended", () -> rows(list).getAdapter().getItemCount() == 47);
        // Index 46 is the 47th row, which is the copy made with i = 34.
        assertEquals("2271800144", certificates(list).get(46));
    }

    @Test
    public void optionFlagsShowStyleNumberAndHideCertificate() {
        // find() returns the account's stored record, so both flags, joined by "|", are in place
        // before the login reads it.
        backend.store.find("accounts", "userName", "demo").addProperty("optionInfo", "KaiFangLuoShiKuanHao|DeRingYinCangZhengShu");
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        View first = row(list, "2271800001");
        assertEquals("款号：KH80001", ((TextView) first.findViewById(R.id.tv_diaART)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_diaART).getVisibility());
        // The certificate view is GONE but still holds its text, which is why row() can still
        // locate this row through certificates().
        assertEquals(View.GONE, first.findViewById(R.id.number).getVisibility());
    }

    /** A finger dragged up over the list once it is scrolled to its end. */
    private static void pullUp(DRLuoZuanListActivity list) {
        // An offset far beyond any content height puts the scroll view at its bottom before the
        // drag starts.
        list.findViewById(R.id.mNestedScrollView).scrollTo(0, 1000000);
        dragUp(list.findViewById(R.id.mSmartRefreshLayout));
        assertFalse(list.isFinishing());
    }
}
