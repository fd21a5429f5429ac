/*
 * Helpers shared by the cart, checkout and address job tests (CartTest, CheckoutTest,
 * AddressTest): the cart tab as a user opens it, its groups found by a row's title, the order
 * confirmation reached through 结算, the next screen started and the next toast.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.DROrderConfirmationActivity;
import com.galravo.deringmobile.mvp.fragment.MainTabShopCartFragment;
import com.galravo.deringmobile.weights.CommonProductListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

final class CartScreens {

    private CartScreens() {
    }

    /** The main screen's cart tab, tapped, once its list shows this many groups. */
    static View cartTab(int groups) {
        DRMainActivity main = settled(() -> Robolectric.buildActivity(DRMainActivity.class).setup().get());
        main.findViewById(R.id._home_shop).performClick();
        AtomicReference<View> cart = new AtomicReference<>();
        waitFor("the cart tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainTabShopCartFragment && f.isAdded() && !f.isHidden()) {
                    cart.set(f.getView());
                }
            }
            return cart.get() != null;
        });
        waitForGroups(cart.get(), groups);
        return cart.get();
    }

    static void waitForGroups(View cart, int groups) {
        waitFor(groups + " cart groups", () -> cart.findViewById(R.id.lay_content).getVisibility() == View.VISIBLE
                && list(cart).getChildCount() == groups);
    }

    static RecyclerView list(View cart) {
        return ((CommonProductListView) cart.findViewById(R.id.mCommonProductListView)).getRecyclerView();
    }

    /** The group (list item) that holds a row with this title. */
    static View group(View cart, String title) {
        RecyclerView list = list(cart);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cart group with \"" + title + "\"");
    }

    /** Ticks the groups of these titles, taps 结算 and opens the confirmation it starts. */
    static DROrderConfirmationActivity checkout(View cart, String... titles) {
        for (String title : titles) {
            group(cart, title).findViewById(R.id.lay_item_check).performClick();
        }
        cart.findViewById(R.id.btn_next).performClick();
        Intent intent = Waiting.next("order confirmation");
        DROrderConfirmationActivity page = open(intent, DROrderConfirmationActivity.class);
        waitFor("the chosen items", () -> ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getChildCount() > 0);
        return page;
    }

    static void addressShown(DROrderConfirmationActivity page) {
        waitFor("the address", () -> page.findViewById(R.id.tv_address).getVisibility() == View.VISIBLE);
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return settled(() -> Robolectric.buildActivity(screen, intent).setup().get());
    }

    /**
     * Starts a screen and waits for its start refresh (BaseActivity.checkUserIn), which rewrites
     * the user row off the main thread: a request built while the row is rewritten would go out
     * without the account.
     */
    static <T> T settled(Supplier<T> start) {
        String name = DBUserInfoManager.getUserInfo().getRealName();
        DBUserInfoManager.upDataRealName("");
        T screen = start.get();
        waitFor("the start refresh", () -> DBUserInfoManager.getUserInfo() != null
                && name.equals(DBUserInfoManager.getUserInfo().getRealName()));
        return screen;
    }

    static View withText(View view, String text) {
        return StartScreens.find(view, text);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the tap and waits for the toast it leads to. */
    static String toastAfter(Runnable tap) {
        int toasts = ShadowToast.shownToastCount();
        tap.run();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        Waiting.until(what, condition);
    }

    /** AppTest's helpers are protected static: reached through a subclass in this package. */
    private abstract static class Waiting extends AppTest {
        static void until(String what, BooleanSupplier condition) {
            AppTest.waitFor(what, condition);
        }

        static Intent next(String what) {
            return AppTest.nextStarted(what);
        }
    }
}
