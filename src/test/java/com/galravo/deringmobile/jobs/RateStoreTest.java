/*
 * The store's multipliers from the "me" tab's 门店管理 → 门店倍率: one screen lists the
 * caller's branch accounts (GetSonCustomerList) and saves one account's ring and diamond
 * multipliers (EditSonCustomer) or every account's at once (EditBatchSonCustomer), refusing what
 * its checks refuse. The gold screen lists the brands with their gold markups (BaseGoldPrice,
 * GetBrandGoldList), a brand's stores (NewGetSonCustomerList) and saves a brand's or a store's
 * markup of one price item (GetPriceAddList, GetBrandPriceAdd / GetSonCustomerPriceAdd,
 * EditBrandPriceAdd / EditSonCustomerPriceAdd).
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.RateBrandGoldEditActivity;
import com.galravo.deringmobile.mvp.activity.RateBrandGoldListActivity;
import com.galravo.deringmobile.mvp.activity.RateBrandGoldListSetActivity;
import com.galravo.deringmobile.mvp.activity.RateSettingActivity;
import com.galravo.deringmobile.mvp.activity.RateSettingDzEditActivity;
import com.galravo.deringmobile.mvp.activity.RateSettingDzListActivity;
import com.galravo.deringmobile.test.RateBrandGoldEditActivityA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * These tests reach the branch-account multipliers through the store-management grid on the "me"
 * tab, edit them on RateSettingDzEditActivity, and check the reloaded list and the stub backend.
 */
public class RateStoreTest extends MiniAppScreens {

    @Test
    public void storeMultipliersOfOneAccountAreSaved() {
        loggedIn("demo", "123456");
        // accounts() opens the diamond list of branch accounts, which holds three rows for this
        // account.
        RateSettingDzListActivity list = accounts();
        RecyclerView rows = rows(list.findViewById(R.id.mRecyclerView), 3);
        assertEquals("【closed】德瑞珠宝二店", text(rows.getChildAt(0), R.id.tv_title));
        // The first account's current ring multiplier is 1.2, shown with the 倍 suffix.
        assertEquals("1.2倍", text(rows.getChildAt(0), R.id.tv_rate));

        rows.getChildAt(0).performClick();
        RateSettingDzEditActivity edit = open(RateSettingDzEditActivity.class);
        ((EditText) edit.findViewById(R.id.ed_ringRate)).setText("1.6");
        // The account has two diamond intervals, and only the second one's rate is changed.
        RecyclerView bands = rows(edit.findViewById(R.id.mCommonProductListView), 2);
        ((EditText) bands.getChildAt(1).findViewById(R.id.ed_r)).setText("1.7");
        // save() submits and confirms, and returns the toast that follows the confirmation.
        assertEquals("修改成功！", save(edit));

        // The list reloads itself after the edit screen saves, so the new 1.6 appears without
        // reopening anything.
        waitFor("the reloaded list", () -> text(rows.getChildAt(0), R.id.tv_rate).equals("1.6倍"));
        RecyclerView shown = rows(rows.getChildAt(0).findViewById(R.id.mCommonProductListView), 2);
        assertEquals("1.7倍", text(shown.getChildAt(1), R.id.tv_rate));
        // Only the second interval's rate changed; its range of 0.5 to 1 is kept and still reads
        // "0.5-1".
        assertEquals("0.5-1", text(shown.getChildAt(1), R.id.tv_rate_rang));
    }

    @Test
    public void batchEditGivesEveryAccountTheSameMultipliers() {
        loggedIn("demo", "123456");
        RateSettingDzListActivity list = accounts();
        RecyclerView rows = rows(list.findViewById(R.id.mRecyclerView), 3);
        ((View) withText(list.getWindow().getDecorView(), "批量修改").getParent()).performClick();
        RateSettingDzEditActivity edit = open(RateSettingDzEditActivity.class);
        // The batch screen's title counts the branch accounts, three here, matching the three rows
        // in the list.
        assertEquals("分店账号共3个", text(edit.getWindow().getDecorView(), R.id.tv_title));
        ((EditText) edit.findViewById(R.id.ed_ringRate)).setText("1.5");
        // Only the ring multiplier is set in the batch edit; after the save every row, including
        // the third, shows 1.5.
        assertEquals("修改成功！", save(edit));

        waitFor("the reloaded list", () -> text(rows.getChildAt(2), R.id.tv_rate).equals("1.5倍"));
        // The third row is a different account from the first, so the batch value reached more
        // than the opened account.
        assertEquals("【store4】德瑞珠宝四店", text(rows.getChildAt(2), R.id.tv_title));
        // The third account's intervals keep their 0.5-1 range after the batch save.
        RecyclerView bands = rows(rows.getChildAt(2).findViewById(R.id.mCommonProductListView), 2);
        assertEquals("0.5-1", text(bands.getChildAt(1), R.id.tv_rate_rang));
    }

    @Test
    public void editKeepsItsAccountWhenTheDeviceTurns() {
        loggedIn("demo", "123456");
        // The row tap only queues the start of the edit screen; the test builds that screen itself
        // from the queued intent, so its controller can recreate it.
        rows(accounts().findViewById(R.id.mRecyclerView), 3).getChildAt(0).performClick();
        ActivityController<RateSettingDzEditActivity> screen =
                Robolectric.buildActivity(RateSettingDzEditActivity.class, nextStarted("the edit screen")).setup();
        ((EditText) screen.get().findViewById(R.id.ed_ringRate)).setText("1.6");
        // recreate() rebuilds the screen as a device rotation would; the account's title and the
        // typed 1.6 must both survive it.
        RateSettingDzEditActivity edit = screen.recreate().get();
        assertEquals("【closed】德瑞珠宝二店", text(edit.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("1.6", ((EditText) edit.findViewById(R.id.ed_ringRate)).getText().toString());
        // A save after the recreation still succeeds, so the account extras came through intact.
        assertEquals("修改成功！", save(edit));
    }

    @Test
    public void storeMultiplierChecksRefuseWhatTheyMust() {
        loggedIn("demo", "123456");
        RecyclerView rows = rows(accounts().findViewById(R.id.mRecyclerView), 3);
        rows.getChildAt(0).performClick();
        RateSettingDzEditActivity edit = open(RateSettingDzEditActivity.class);
        EditText ring = edit.findViewById(R.id.ed_ringRate);
        RecyclerView bands = rows(edit.findViewById(R.id.mCommonProductListView), 2);
        EditText start = bands.getChildAt(1).findViewById(R.id.ed_start);
        EditText end = bands.getChildAt(1).findViewById(R.id.ed_end);
        EditText rate = bands.getChildAt(1).findViewById(R.id.ed_r);

        // "1,5" uses a comma, is refused as non-numeric and leaves the field empty.
        assertEquals("请输入合规数据!", toastAfter(() -> ring.setText("1,5")));
        assertEquals("", ring.getText().toString());
        assertEquals("价格倍率不能小于1!", toastAfter(() -> ring.setText("0.8")));
        // The ring value of 0.8 blocks the submit with a toast and without a confirmation dialog.
        assertEquals("请确保统一价格倍率值不小于1!", refused(edit));
        ring.setText("1.6");
        assertEquals("销售倍率不能小于1!", toastAfter(() -> rate.setText("0.9")));
        // With a sales rate of 0.9 typed into the second interval, the submit is refused with the
        // sales-rate message.
        assertEquals("请确保销售倍率值不小于1!", refused(edit));
        rate.setText("1.6");
        // The second interval runs from 0.5 to 1, so a start of 2 is refused as not below its end
        // of 1.
        assertEquals("区间开始值应小于区间结尾值!", toastAfter(() -> start.setText("2")));
        // An end of 1.5 is refused against the start of 2 that was typed just before.
        assertEquals("区间结尾值应大于区间开始值!", toastAfter(() -> end.setText("1.5")));
        assertEquals("请确保区间结束值大于区间开始值!", refused(edit));
        // The backend still holds RingRate as the JSON string "1.2"; toString keeps the quotes,
        // and the unchanged value proves no refused submit saved anything.
        assertEquals("\"1.2\"", backend.store.find("subClients", "ClientId", "c-1002").get("RingRate").toString());
    }

    @Test
    public void storeGoldMarkupIsSaved() {
        loggedIn("demo", "123456");
        // goldBrands() lists the two brands with their gold markups.
        RecyclerView brands = goldBrands();
        assertEquals("德瑞婚戒", text(brands.getChildAt(0), R.id.tvTitle));
        // The first brand's link opens its stores rather than a brand editor.
        brands.getChildAt(0).findViewById(R.id.tv_set).performClick();
        RateBrandGoldListSetActivity stores = open(RateBrandGoldListSetActivity.class);
        RecyclerView rows = rows(stores.findViewById(R.id.mRecyclerView), 2);
        assertEquals("【closed】德瑞珠宝二店", text(rows.getChildAt(0), R.id.tv_title));
        // The first store's first gold item starts at ￥500.
        assertEquals("￥500", text(gold(rows, 0).getChildAt(0), R.id.tvPrice));

        rows.getChildAt(0).performClick();
        RateBrandGoldEditActivity edit = open(RateBrandGoldEditActivity.class);
        // The editor lists two price items, and the first is 足金.
        assertEquals("足金", text(rows(edit.findViewById(R.id.rateCategoryList), 2).getChildAt(0), R.id.tvName));
        EditText fixed = edit.findViewById(R.id.edLeft);
        // The markup field is filled only after the item's detail has loaded, so the test waits
        // for 500 before changing it.
        waitFor("the item's markup", () -> fixed.getText().toString().equals("500"));
        fixed.setText("510");
        assertEquals("修改成功！", toastAfter(() -> edit.findViewById(R.id.btn_save).performClick()));
        // The store list reloads after the save, showing ￥510 for the first store's first item.
        waitFor("the stores reloaded", () -> text(gold(rows, 0).getChildAt(0), R.id.tvPrice).equals("￥510"));
    }

    @Test
    public void brandGoldMarkupIsSavedAndNeedsAMode() {
        loggedIn("demo", "123456");
        RecyclerView brands = goldBrands();
        // The second brand's link reads 品牌设置 and opens that brand's own gold editor.
        assertEquals("品牌设置", text(brands.getChildAt(1), R.id.tv_set));
        brands.getChildAt(1).findViewById(R.id.tv_set).performClick();
        RateBrandGoldEditActivity edit = open(RateBrandGoldEditActivity.class);
        RecyclerView items = rows(edit.findViewById(R.id.rateCategoryList), 2);
        // The first item shows today's price with the brand's per-gram markup of 20 already
        // included.
        waitFor("the brand's prices", () -> text(items.getChildAt(0), R.id.tvPrice).equals("￥476.0"));
        assertEquals("￥0", text(items.getChildAt(1), R.id.tvPrice));

        EditText perGram = edit.findViewById(R.id.edRight);
        waitFor("the item's markup", () -> perGram.getText().toString().equals("20"));
        // Raising the per-gram markup from 20 to 30 adds 10 to the shown price: 476.0 becomes
        // 486.0 once the list reloads.
        perGram.setText("30");
        assertEquals("修改成功！", toastAfter(() -> edit.findViewById(R.id.btn_save).performClick()));
        waitFor("the list reloaded", () -> text(items.getChildAt(0), R.id.tvPrice).equals("￥486.0"));
        settle(1000); // the first item's detail reloads too

        // The second item, 硬金, has no markup mode, shown by its edLeft reading 0, so saving it is
        // refused.
        items.getChildAt(1).performClick();
        waitFor("硬金 selected", () -> ((EditText) edit.findViewById(R.id.edLeft)).getText().toString().equals("0"));
        assertEquals("请选择加价方式！", toastAfter(() -> edit.findViewById(R.id.btn_save).performClick()));
    }

    /** The older copy of the gold edit screen, which nothing starts, opened with the same extras. */
    @Test
    public void olderGoldEditCopyShowsTheBrandsPrices() {
        loggedIn("demo", "123456");
        // The second brand's link queues the start of its gold editor, and that intent's extras
        // are reused for the older copy.
        goldBrands().getChildAt(1).findViewById(R.id.tv_set).performClick();
        // setClass keeps the extras but points the intent at RateBrandGoldEditActivityA instead.
        Intent intent = nextStarted("the brand's gold edit").setClass(RuntimeEnvironment.getApplication(), RateBrandGoldEditActivityA.class);
        RateBrandGoldEditActivityA edit = Robolectric.buildActivity(RateBrandGoldEditActivityA.class, intent).setup().get();
        RecyclerView items = rows(edit.findViewById(R.id.rateCategoryList), 2);
        waitFor("the brand's prices", () -> text(items.getChildAt(0), R.id.tvPrice).equals("￥476.0"));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** 门店管理 → 门店倍率 → 黄金: the brands' gold markups. */
    private static RecyclerView goldBrands() {
        // The store-management grid's first tile opens RateSettingActivity, whose gold button
        // leads to the brand list.
        View grid = meTab().findViewById(R.id.mStoreManagementMen);
        rows(grid.findViewById(R.id.mCommonProductListView), 2).getChildAt(0).performClick();
        open(RateSettingActivity.class).findViewById(R.id.btn_rate_hj).performClick();
        return rows(open(RateBrandGoldListActivity.class).findViewById(R.id.mRecyclerView), 2);
    }

    private static RecyclerView gold(RecyclerView stores, int row) {
        // Every store row nests a list of five gold price items.
        return rows(stores.getChildAt(row).findViewById(R.id.mCommonProductListView), 5);
    }

    /** 门店管理 → 门店倍率 → 钻石: the branch accounts' list. */
    private static RateSettingDzListActivity accounts() {
        DRMainActivity main = meTab();
        View grid = main.findViewById(R.id.mStoreManagementMen);
        // The store-management grid must be visible for this account before its first tile can be
        // tapped.
        assertEquals(View.VISIBLE, grid.getVisibility());
        rows(grid.findViewById(R.id.mCommonProductListView), 2).getChildAt(0).performClick();
        open(RateSettingActivity.class).findViewById(R.id.btn_rate_dz).performClick();
        return open(RateSettingDzListActivity.class);
    }

    /** Submits a value the checks refuse: no confirmation opens; the toast that says why. */
    private static String refused(RateSettingDzEditActivity edit) {
        // The latest dialog is taken before the submit, and assertSame afterwards proves that no
        // confirmation opened.
        Dialog before = ShadowDialog.getLatestDialog();
        String toast = toastAfter(() -> edit.findViewById(R.id.btn_submit).performClick());
        assertSame(before, ShadowDialog.getLatestDialog());
        return toast;
    }

    /** Submits and confirms; the toast that follows. */
    private static String save(RateSettingDzEditActivity edit) {
        edit.findViewById(R.id.btn_submit).performClick();
        // The dialog the submit opened is the confirmation, and its 确定 button is found by its
        // text.
        Dialog confirm = ShadowDialog.getLatestDialog();
        return toastAfter(() -> withText(confirm.getWindow().getDecorView(), "确定").performClick());
    }
}
