/*
 * The mini-program's markups from the mini-program card's 微店倍率: the
 * brand tree (GetAddPriceBrandList), a brand's stores (GetAddPriceClientList) and the save of a store's
 * KT multiplier and diamond intervals (SetRate); the gold screen lists the stores' gold markups
 * (MiniAppGetSonCustomerList, BaseGoldPrice) and saves one (MiniAppGetPriceAddList,
 * GetSonCustomerPriceAdd, MiniAppGoldSetRate). An account that manages no stores is sent back.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.RateBrandGoldWXEditActivity;
import com.galravo.deringmobile.mvp.activity.RateBrandGoldWXListActivity;
import com.galravo.deringmobile.mvp.activity.RateSettingActivity;
import com.galravo.deringmobile.test.newRate.RateBrandWXListActivity;
import com.galravo.deringmobile.test.newRate.RateSettingDzEditWXActivity;
import com.galravo.deringmobile.test.newRate.RateSettingDzListWXActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test logs in through the inherited helpers, walks the mini-program markup screens by
 * tapping views, and checks both the text on screen and what the stub backend stored.
 */
public class RateMiniAppTest extends MiniAppScreens {

    @Test
    public void storeDiamondMarkupsAreSaved() {
        loggedIn("demo", "123456");
        // The diamond brand tree is expected to hold two brand rows, and the first one's title is
        // checked before it is expanded.
        RecyclerView brands = rows(diamondBrands().findViewById(R.id.mRecyclerView), 2);
        assertEquals("德瑞婚戒", text(brands.getChildAt(0), R.id.tvTitle));
        // Without an item animator, the nested list that the arrow tap reveals is laid out without
        // an animation in between, so its rows can be read right after the click.
        brands.setItemAnimator(null);
        // Tapping the arrow expands the first brand's nested list, which holds exactly one
        // sub-brand row with a "品牌设置> " link.
        brands.getChildAt(0).findViewById(R.id.im_jt).performClick();
        assertEquals("品牌设置> ", text(rows(brands.getChildAt(0).findViewById(R.id.mCommonProductListView), 1).getChildAt(0), R.id.tv_set));
        // stores() taps the first brand's store link and expects the two stores of that brand.
        RecyclerView stores = stores(brands);
        assertEquals("【closed】德瑞珠宝二店", text(stores.getChildAt(0), R.id.tv_title));
        // The store's current KT multiplier is shown as the number followed by 倍, so 1.5 reads
        // "1.5倍".
        assertEquals("1.5倍", text(stores.getChildAt(0), R.id.tv_rate));

        // Tapping a store row opens its diamond edit screen with that store's current values.
        stores.getChildAt(0).performClick();
        RateSettingDzEditWXActivity edit = open(RateSettingDzEditWXActivity.class);
        ((EditText) edit.findViewById(R.id.ed_ringRate)).setText("1.7");
        // The store starts with two diamond intervals, so "add" makes three, and the new third row
        // is the one filled in next.
        edit.findViewById(R.id.add).performClick();
        RecyclerView bands = rows(edit.findViewById(R.id.mCommonProductListView), 3);
        ((EditText) bands.getChildAt(2).findViewById(R.id.ed_end)).setText("2");
        ((EditText) bands.getChildAt(2).findViewById(R.id.ed_start)).setText("1");
        ((EditText) bands.getChildAt(2).findViewById(R.id.ed_r)).setText("1.3");
        // Submit does not save on its own: it opens a confirmation dialog, and only tapping 确定 in
        // it sends the save and brings the success toast.
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("保存成功!", toastAfter(() -> tapInDialog("确定")));

        // The brand list is still open, so tapping its store link again opens a fresh store list
        // that reads the saved values back from the backend.
        RecyclerView again = stores(brands);
        assertEquals("1.7倍", text(again.getChildAt(0), R.id.tv_rate));
        // The store row now nests three intervals; the third joins start and end with a dash, so 1
        // and 2 read "1-2", and shows its rate 1.3 as "1.3倍".
        RecyclerView shown = rows(again.getChildAt(0).findViewById(R.id.mCommonProductListView), 3);
        assertEquals("1-2", text(shown.getChildAt(2), R.id.tv_rate_rang));
        assertEquals("1.3倍", text(shown.getChildAt(2), R.id.tv_rate));
    }

    @Test
    public void diamondMarkupChecksRefuseWhatTheyMust() {
        loggedIn("demo", "123456");
        // This test edits the second store (child 1), leaving the first store's values to the save
        // test.
        RecyclerView stores = stores(rows(diamondBrands().findViewById(R.id.mRecyclerView), 2));
        stores.getChildAt(1).performClick();
        RateSettingDzEditWXActivity edit = open(RateSettingDzEditWXActivity.class);
        EditText kt = edit.findViewById(R.id.ed_ringRate);
        // The second store has one interval, so after "add" the list has two, and the empty second
        // row is the one that must be refused.
        edit.findViewById(R.id.add).performClick();
        RecyclerView bands = rows(edit.findViewById(R.id.mCommonProductListView), 2);
        EditText start = bands.getChildAt(1).findViewById(R.id.ed_start);
        EditText rate = bands.getChildAt(1).findViewById(R.id.ed_r);

        // These checks fire while typing, not on submit: a non-numeric KT value such as "a" toasts
        // at once.
        assertEquals("请输入合规数据!", toastAfter(() -> kt.setText("a")));
        assertEquals("价格倍率不能小于1!", toastAfter(() -> kt.setText("0.5")));
        // With KT still at 0.5, submit is refused with a toast, and refused() proves that no
        // confirmation dialog opened.
        assertEquals("请确保统一价格倍率值不小于1!", refused(edit));
        // Once KT is valid, the next thing submit refuses is the new interval's empty sales rate.
        kt.setText("1.6");
        assertEquals("请确保销售倍率值不小于1!", refused(edit));
        assertEquals("销售倍率不能小于1!", toastAfter(() -> rate.setText("0.9")));
        rate.setText("1.2");
        // With the rate at 1.2, the new interval's start and end still fail the check that the end
        // must exceed the start.
        assertEquals("请确保区间结束值大于区间开始值!", refused(edit));
        // A start of 1 is refused as soon as it is typed, because the check compares it against
        // the interval's end as it stands.
        assertEquals("区间开始值应小于区间结尾值!", toastAfter(() -> start.setText("1")));
        bands.setItemAnimator(null);
        // Removing the invalid second interval leaves one row, which lets the save go through.
        bands.getChildAt(1).findViewById(R.id.remove).performClick();
        rows(edit.findViewById(R.id.mCommonProductListView), 1);
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("保存成功!", toastAfter(() -> tapInDialog("确定")));
        // The backend keeps exactly one DiamondInterval for the store, so the removed row was not
        // sent.
        assertEquals(1, backend.store.find("subClients", "ClientId", "c-120001").getAsJsonArray("DiamondInterval").size());
    }

    @Test
    public void storeGoldMarkupIsSaved() {
        loggedIn("demo", "123456");
        // goldStores() only returns once today's gold price has reached the list, so the prices
        // read here are final.
        RecyclerView stores = goldStores();
        assertEquals("【closed】德瑞珠宝二店", text(stores.getChildAt(0), R.id.tv_title));
        assertEquals("￥500", text(gold(stores, 0).getChildAt(0), R.id.tvPrice));

        // goldEditor() opens the first store's gold editor and waits until its first item's markup
        // of 500 has loaded.
        RateBrandGoldWXEditActivity edit = goldEditor(stores);
        EditText fixed = edit.findViewById(R.id.edLeft);
        // 520 is above today's price of 476.0, so the save goes through without the below-price
        // confirmation that the 400 test meets.
        fixed.setText("520");
        assertEquals("修改成功！", toastAfter(() -> edit.findViewById(R.id.btn_save).performClick()));
        RecyclerView items = rows(edit.findViewById(R.id.rateCategoryList), 2);
        assertEquals("APP高定黄金", text(items.getChildAt(0), R.id.tvName));
        // After the save the item list reloads from the server, so the first item's price changes
        // from ￥500 to ￥520 only after a wait.
        waitFor("the reloaded items", () -> text(items.getChildAt(0), R.id.tvPrice).equals("￥520"));
    }

    @Test
    public void goldBelowTodaysPriceAsksOnceAndAModeIsNeeded() {
        loggedIn("demo", "123456");
        RateBrandGoldWXEditActivity edit = goldEditor(goldStores());
        ((EditText) edit.findViewById(R.id.edLeft)).setText("400");
        // 400 is below today's price of 476.0, so the save first asks for confirmation, and the
        // question appears in the dialog's TT1 view.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("设置的售价低于今日料价，请再次确认", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.TT1));
        // Cancelling must leave the stored GoldPriceUnitB at 500, which shows that nothing was
        // sent before the confirmation.
        tapInDialog("取消");
        assertEquals(500f, backend.store.find("priceAddSettings", "ClientAddPriceId", "ca-120002").get("GoldPriceUnitB").getAsFloat(), 0f);
        // A second save of the same 400 goes through with no second question, so the confirmation
        // is asked only once.
        assertEquals("修改成功！", toastAfter(() -> edit.findViewById(R.id.btn_save).performClick()));
        RecyclerView items = rows(edit.findViewById(R.id.rateCategoryList), 2);
        waitFor("the reloaded items", () -> text(items.getChildAt(0), R.id.tvPrice).equals("￥400"));
        settle(1000); // the first item's detail reloads too

        // The second item, APP高定银条, has no markup mode, shown by its edLeft reading 0, so saving
        // it is refused with a toast.
        items.getChildAt(1).performClick();
        waitFor("APP高定银条 selected", () -> ((EditText) edit.findViewById(R.id.edLeft)).getText().toString().equals("0"));
        assertEquals("请选择加价方式！", toastAfter(() -> edit.findViewById(R.id.btn_save).performClick()));
    }

    @Test
    public void accountWithoutStoresIsSentBack() {
        loggedIn("closed", "123456");
        // "closed" manages no stores; given the mini-program flag, its card shows.
        backend.store.find("accounts", "userName", "closed").getAsJsonObject("customer").addProperty("Authority", "KaiFangApplets");
        // Card index 2 opens RateSettingActivity, whose two buttons lead to the diamond and the
        // gold markup lists.
        miniAppTile(meTab(), 2);
        RateSettingActivity rate = open(RateSettingActivity.class);
        // The diamond brand list checks the account, finishes itself and toasts; the gold list
        // further down does the same but with its own wording.
        rate.findViewById(R.id.btn_rate_dz).performClick();
        RateBrandWXListActivity brands = open(RateBrandWXListActivity.class);
        waitFor("the refusal", brands::isFinishing);
        assertEquals("非管理账号不允许配置", ShadowToast.getTextOfLatestToast());
        rate.findViewById(R.id.btn_rate_hj).performClick();
        RateBrandGoldWXListActivity gold = open(RateBrandGoldWXListActivity.class);
        waitFor("the refusal", gold::isFinishing);
        assertEquals("非管理员账号不允许配置！", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** 小程序 card → 微店倍率 → 钻石: the brand tree. */
    private static RateBrandWXListActivity diamondBrands() {
        // Card index 2 leads to the rate settings, and its diamond button opens the brand tree.
        miniAppTile(meTab(), 2);
        open(RateSettingActivity.class).findViewById(R.id.btn_rate_dz).performClick();
        return open(RateBrandWXListActivity.class);
    }

    /** The first brand's 门店设置: its stores. */
    private static RecyclerView stores(RecyclerView brands) {
        // Only the first brand's store link is ever followed, and that brand has two stores.
        brands.getChildAt(0).findViewById(R.id.tv_set).performClick();
        return rows(open(RateSettingDzListWXActivity.class).findViewById(R.id.mRecyclerView), 2);
    }

    /** 小程序 card → 微店倍率 → 黄金, once today's gold price has arrived. */
    private static RecyclerView goldStores() {
        miniAppTile(meTab(), 2);
        open(RateSettingActivity.class).findViewById(R.id.btn_rate_hj).performClick();
        // The gold screen lists three stores for this account.
        RecyclerView stores = rows(open(RateBrandGoldWXListActivity.class).findViewById(R.id.mRecyclerView), 3);
        // The second store's first gold item shows ￥476.0 only after today's price has arrived, so
        // that text serves as the sign that loading is done.
        waitFor("today's gold price", () -> text(gold(stores, 1).getChildAt(0), R.id.tvPrice).equals("￥476.0"));
        return stores;
    }

    /** The first store's gold markups, its 足金 loaded. */
    private static RateBrandGoldWXEditActivity goldEditor(RecyclerView stores) {
        stores.getChildAt(0).performClick();
        RateBrandGoldWXEditActivity edit = open(RateBrandGoldWXEditActivity.class);
        // The editor lists two price items, and the markup field is filled only after the first
        // item's detail loads.
        rows(edit.findViewById(R.id.rateCategoryList), 2);
        waitFor("the item's markup", () -> ((EditText) edit.findViewById(R.id.edLeft)).getText().toString().equals("500"));
        return edit;
    }

    /**
     * Every store row nests a list of five gold price items, and gold() returns that list for the
     * given row.
     */
    private static RecyclerView gold(RecyclerView stores, int row) {
        return rows(stores.getChildAt(row).findViewById(R.id.mCommonProductListView), 5);
    }

    /**
     * The latest dialog is taken before the submit, and assertSame afterwards proves that the
     * refused submit opened no confirmation; the toast text is returned for the caller to check.
     */
    private static String refused(RateSettingDzEditWXActivity edit) {
        Dialog before = ShadowDialog.getLatestDialog();
        String toast = toastAfter(() -> edit.findViewById(R.id.btn_submit).performClick());
        assertSame(before, ShadowDialog.getLatestDialog());
        return toast;
    }
}
