/*
 * The bottom tabs and the home tab of DRMainActivity. Banners from APPADList
 * (category 10) open their link; the header shows the store name and the unread badge; today's
 * diamonds (3117/3118) show their prices, open the diamond page after GetCustomer and 107, refuse
 * the sold-out one and hide when there is no promotion; the featured mountings (3105) open the
 * product page, only with a network; the category and gold-zone entries open their lists. The
 * Authority flags of the "closed" account refuse every one of those taps, and a logged-out user
 * is sent to the login screen by the gated ones.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.CustomGDGoldListActivity;
import com.galravo.deringmobile.mvp.activity.CustomSCPActivity;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.DRLuoShiProductActivity;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.DRProductDetaileActivity;
import com.galravo.deringmobile.mvp.activity.DRSearchProductActivity;
import com.galravo.deringmobile.mvp.fragment.MainTabCustomZoneFragment;
import com.galravo.deringmobile.mvp.fragment.MainTabHomeFragment;
import com.galravo.deringmobile.mvp.fragment.MainTabShopCartFragment;
import com.galravo.deringmobile.mvp.fragment.MainTabUserCenterFragment;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;


/**
 * Every test builds its own DRMainActivity and reaches views by id; the static helpers at the
 * bottom keep no fields, and the only thing they share between steps is the application's queue of
 * started activities, read through startedNow.
 */
public class HomeTest extends AppTest {

    @Test
    public void bannerOpensItsLink() {
        loggedIn("demo", "123456");
        DRMainActivity main = homeLoaded();
        // The pager is the first child of the banner widget. The count is read from the adapter
        // rather than from the pager's children, because a ViewPager lays out only the pages near
        // the current one.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.mBanner)).getChildAt(0);
        assertEquals("2 ads of category 10 (+2 loop copies)", 4, pager.getAdapter().getCount());
        // currentPage picks the child whose left edge equals the scroll offset, so the click lands
        // on the banner actually in view and not on a loop copy beside it.
        currentPage(pager).performClick();
        Intent web = nextStarted("the banner's web page");
        assertEquals(DRCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.shop.example/activity/wedding", web.getBundleExtra("data").getString("url"));
    }

    @Test
    public void headShowsStoreNameAndUnreadBadge() {
        loggedIn("demo", "123456");
        DRMainActivity main = homeLoaded();
        TextView badge = main.findViewById(R.id.mHomeHeadView).findViewById(R.id.tv_num);
        // The badge is polled rather than read at once: homeLoaded waits only for the banner and
        // the two lists, so the unread count may still be arriving.
        waitFor("unread badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals("德瑞珠宝体验店", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void todaysDiamondsShowPricesAndOpenTheDiamond() {
        loggedIn("demo", "123456");
        DRMainActivity main = homeLoaded();
        // list looks the inner list up inside its section's container, which keeps the two product
        // strips apart even though both are CommonProductListViews.
        RecyclerView diamonds = list(main, R.id.mJRtjProductListView, R.id.mCommonProductListView);
        assertEquals("￥4800", price(diamonds, 0));
        // Position 2 shows the sold-out label in the same price view where the other rows show a
        // price.
        assertEquals("已售罄", price(diamonds, 2));

        diamonds.getChildAt(0).performClick();
        Intent page = nextStarted("the diamond page");
        assertEquals(DRLuoShiProductActivity.class.getName(), page.getComponent().getClassName());
        // The diamond is passed as a Serializable under "obj" in the "data" bundle, so the check
        // reads the object itself rather than a shown string.
        DRLuoZuanResponse.ResultBean diamond = (DRLuoZuanResponse.ResultBean) page.getBundleExtra("data").getSerializable("obj");
        assertEquals("DR00001", diamond.getDiaNO());

        // The toast count is taken before the click, so the wait passes only on a new toast and
        // not on one left over from an earlier step; later steps in this class use the same
        // pattern.
        int toasts = ShadowToast.shownToastCount();
        diamonds.getChildAt(2).performClick();
        waitFor("sold-out toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("该商品已售罄！", ShadowToast.getTextOfLatestToast());
        // nextStarted already consumed the diamond page's intent, so null here means the sold-out
        // tap started nothing at all.
        assertNull(startedNow());
    }

    @Test
    public void todaysDiamondsHideWhenThereIsNoPromotion() {
        // The first promotion is removed from the store before login, so the home screen loads
        // with the changed data from the start.
        backend.store.list("promotions").remove(0);
        loggedIn("demo", "123456");
        // homeLoaded cannot be used here because it waits for four diamond rows, and those never
        // appear when the section is hidden.
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        View mountings = main.findViewById(R.id.mJPProductView);
        // The mountings section turning visible marks that loading has moved past the diamonds
        // step, and only after that is the hidden diamonds section a settled result.
        waitFor("the chain past the diamonds", () -> mountings.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.mJRtjProductListView).getVisibility());
    }

    @Test
    public void featuredMountingOpensTheProductPageOnlyOnline() {
        loggedIn("demo", "123456");
        DRMainActivity main = homeLoaded();
        RecyclerView mountings = list(main, R.id.mJPProductView, R.id.mJPProductListView);
        settle(1000);
        // The count of 6 is checked both before and after the pull to refresh, which shows that
        // the reloads replace the strip's items instead of adding to them.
        assertEquals("the promotion and its goods each reload the strip", 6, mountings.getAdapter().getItemCount());
        SmartRefreshLayout refresh = main.findViewById(R.id.mSmartRefreshLayout);
        refresh.autoRefresh();
        settle(1000);
        assertEquals("after a pull to refresh", 6, mountings.getAdapter().getItemCount());

        ConnectivityManager network = main.getSystemService(ConnectivityManager.class);
        // The live NetworkInfo is kept so it can be restored later; setting null as the active
        // network makes the app see no connection.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        int toasts = ShadowToast.shownToastCount();
        mountings.getChildAt(0).performClick();
        waitFor("offline toast", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(main.getString(R.string.no_internet_wifi), ShadowToast.getTextOfLatestToast());
        assertNull(startedNow());

        // The same first child is tapped again once the saved network is restored, so the only
        // thing that changed between the two taps is connectivity.
        shadowOf(network).setActiveNetworkInfo(online);
        mountings.getChildAt(0).performClick();
        Intent page = nextStarted("the product page");
        assertEquals(DRProductDetaileActivity.class.getName(), page.getComponent().getClassName());
        // The product's identity is read from the static CurrentInfo fields, not from the intent,
        // because that is where the tap leaves it.
        assertEquals(2000, CurrentInfo.GoodsId);
        assertEquals("ZX0001", CurrentInfo.GoodsNo);
    }

    @Test
    public void categoryEntriesOpenDiamondAndMountingLists() {
        loggedIn("demo", "123456");
        DRMainActivity main = homeLoaded();
        View category = main.findViewById(R.id.mHomeCategoryView);
        assertEquals(View.VISIBLE, category.getVisibility());

        // lay_2 and lay_3 open the same search screen and differ only in tabType, 0 or 1. The
        // default of -1 makes a missing extra fail the check instead of reading as tab 0.
        category.findViewById(R.id.lay_1).performClick();
        assertEquals(DRLuoZuanListActivity.class.getName(), nextStarted("diamond list").getComponent().getClassName());

        category.findViewById(R.id.lay_2).performClick();
        Intent selected = nextStarted("甄选托");
        assertEquals(DRSearchProductActivity.class.getName(), selected.getComponent().getClassName());
        assertEquals(0, selected.getBundleExtra("data").getInt("tabType", -1));

        category.findViewById(R.id.lay_3).performClick();
        assertEquals(1, nextStarted("款式托").getBundleExtra("data").getInt("tabType", -1));
    }

    @Test
    public void entryAnsweredAfterLeavingHomeOpensNothing() {
        loggedIn("demo", "123456");
        ActivityController<DRMainActivity> screen = Robolectric.buildActivity(DRMainActivity.class).setup();
        // The entry is tapped and the screen is torn down straight away in lifecycle order. settle
        // then gives the pending reply time to arrive, and the null shows that a destroyed screen
        // starts nothing.
        screen.get().findViewById(R.id.mHomeCategoryView).findViewById(R.id.lay_1).performClick();
        screen.pause().stop().destroy();
        settle(1000);
        assertNull(startedNow());
    }

    @Test
    public void goldZoneOpensPlaqueAndGoldList() {
        loggedIn("demo", "123456");
        DRMainActivity main = homeLoaded();
        View gold = main.findViewById(R.id.mHomeGDZQView);
        gold.findViewById(R.id.lay_1).performClick();
        assertEquals(CustomSCPActivity.class.getName(), nextStarted("生辰牌").getComponent().getClassName());
        gold.findViewById(R.id.lay_2).performClick();
        assertEquals(CustomGDGoldListActivity.class.getName(), nextStarted("高定黄金").getComponent().getClassName());
    }

    /** "closed" has DeringCloseDiamond and DeringCloseRing and lacks DeringKFGaoDingHuangJin. */
    @Test
    public void closedAccountIsRefusedEveryGatedEntry() {
        loggedIn("closed", "123456");
        DRMainActivity main = homeLoaded();
        View category = main.findViewById(R.id.mHomeCategoryView);
        View gold = main.findViewById(R.id.mHomeGDZQView);
        // The seven taps cover both strips, the three category slots and the two gold-zone slots;
        // the index i names the failing tap in the assertion messages.
        View[] taps = {
                list(main, R.id.mJRtjProductListView, R.id.mCommonProductListView).getChildAt(0),
                list(main, R.id.mJPProductView, R.id.mJPProductListView).getChildAt(0),
                category.findViewById(R.id.lay_1), category.findViewById(R.id.lay_2), category.findViewById(R.id.lay_3),
                gold.findViewById(R.id.lay_1), gold.findViewById(R.id.lay_2)};
        for (int i = 0; i < taps.length; i++) {
            int toasts = ShadowToast.shownToastCount();
            taps[i].performClick();
            waitFor("refusal of tap " + i, () -> ShadowToast.shownToastCount() > toasts);
            assertEquals("tap " + i, "暂无权限!", ShadowToast.getTextOfLatestToast());
            // Every refusal is checked two ways, by the toast and by no queued activity, so a tap
            // that warns and still navigates fails the test.
            assertNull("tap " + i, startedNow());
        }
    }

    @Test
    public void bottomTabsShowTheirFragments() {
        loggedIn("demo", "123456");
        DRMainActivity main = homeLoaded();
        // assertShown waits until the wanted fragment is the only visible one in main_content, so
        // leftover hidden tabs do not spoil the check.
        assertShown(main, MainTabHomeFragment.class);
        main.findViewById(R.id._home_shop).performClick();
        assertShown(main, MainTabShopCartFragment.class);
        main.findViewById(R.id._home_me).performClick();
        assertShown(main, MainTabUserCenterFragment.class);
        main.findViewById(R.id._home_find).performClick();
        assertShown(main, MainTabCustomZoneFragment.class);
        main.findViewById(R.id._home_index).performClick();
        assertShown(main, MainTabHomeFragment.class);
    }

    @Test
    public void loggedOutHomeHidesPricesAndSendsGatedTapsToLogin() {
        // Consent is given but no login is made, which leaves the screen with no session.
        consentGiven();
        DRMainActivity main = homeLoaded();
        RecyclerView diamonds = list(main, R.id.mJRtjProductListView, R.id.mCommonProductListView);
        assertEquals("￥***", price(diamonds, 0));

        View gold = main.findViewById(R.id.mHomeGDZQView);
        // The banner and the three bottom tabs other than home are gated too, along with the
        // mountings strip and the gold zone.
        View[] taps = {
                currentPage((ViewPager) ((ViewGroup) main.findViewById(R.id.mBanner)).getChildAt(0)),
                list(main, R.id.mJPProductView, R.id.mJPProductListView).getChildAt(0),
                gold.findViewById(R.id.lay_1), gold.findViewById(R.id.lay_2),
                main.findViewById(R.id._home_find), main.findViewById(R.id._home_shop), main.findViewById(R.id._home_me)};
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            // nextStarted consumes one login intent per tap, so each iteration checks only its own
            // tap.
            assertEquals("tap " + i, DRLoginActivity.class.getName(), nextStarted("login").getComponent().getClassName());
        }
        // After the gated bottom-tab taps, the home fragment is still the one shown.
        assertShown(main, MainTabHomeFragment.class);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Starts the main screen and waits until the banner and both product lists have loaded. */
    private static DRMainActivity homeLoaded() {
        // setup() drives the activity through create, start and resume, so the fragments and their
        // loads have started before the views are looked up.
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        RecyclerView diamonds = list(main, R.id.mJRtjProductListView, R.id.mCommonProductListView);
        RecyclerView mountings = list(main, R.id.mJPProductView, R.id.mJPProductListView);
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.mBanner)).getChildAt(0);
        // The condition requires exactly four diamond rows, which is what the default data yields.
        // A test that changes the diamonds cannot use this helper, as the promotion test shows.
        waitFor("home content", () -> banner.getAdapter() != null && diamonds.getChildCount() == 4
                && mountings.getChildCount() > 0);
        return main;
    }

    private static RecyclerView list(DRMainActivity main, int widget, int listId) {
        return ((CommonProductListView) main.findViewById(widget).findViewById(listId)).getRecyclerView();
    }

    private static String price(RecyclerView diamonds, int position) {
        // position indexes the RecyclerView's laid-out children, not adapter items, so only rows
        // already on screen can be read.
        return ((TextView) diamonds.getChildAt(position).findViewById(R.id.mShowPriceView)).getText().toString();
    }

    /** The banner page in view: the pager's child that starts at its scroll position. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // For example, after the pager scrolls one page of width 1080, the page whose left
            // edge is 1080 is the one returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no child lines up with the scroll offset, such as in the middle of a
        // scroll.
        throw new AssertionError("no banner page in view");
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Intent startedNow() {
        // getNextStartedActivity removes the intent it returns from the queue and returns null
        // when the queue is empty.
        return app().getNextStartedActivity();
    }

    private static void assertShown(DRMainActivity main, Class<? extends Fragment> tab) {
        waitFor(tab.getSimpleName() + " alone in view", () -> {
            int shown = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.main_content && f.isAdded() && !f.isHidden()) {
                    // A shown match adds 1 and any other shown fragment adds 2, so the total is 1
                    // only when the wanted tab is the one visible fragment. For example, home
                    // shown together with cart gives 3, and the wanted tab hidden gives 0 or 2.
                    shown += tab.isInstance(f) ? 1 : 2;
                }
            }
            return shown == 1;
        });
    }
}
