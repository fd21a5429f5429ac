/*
 * Base of the mini-program, multiplier and decoration job tests (MiniAppTest,
 * RateStoreTest, RateMiniAppTest, SkinTest): the "me" tab after the main screen stored the
 * customer's flags, the screen a tap started, and rows, texts and toasts of those screens.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A tall screen, so that a brand tree with its open branches shows every row. */
@Config(qualifiers = "w480dp-h1600dp")
abstract class MiniAppScreens extends AppTest {

    /** The main screen on its "me" tab, opened after GetCustomer stored the Authority flags. */
    protected static DRMainActivity meTab() {
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        waitFor("the stored flags", () -> main.getSharedPreferences("data", Context.MODE_PRIVATE).contains("Authority"));
        main.findViewById(R.id._home_me).performClick();
        waitFor("the me tab", () -> main.findViewById(R.id.mMoreOrderTabwx) != null
                && ((RecyclerView) main.findViewById(R.id.mMoreOrderTabwx)).getChildCount() > 0);
        return main;
    }

    /** Taps a tile of the mini-program card (跳转小程序, 微店订单, 微店倍率, 二维码, 店铺装修). */
    protected static void miniAppTile(DRMainActivity main, int position) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.mCardViewTabWX).getVisibility());
        rows(main.findViewById(R.id.mMoreOrderTabwx), 5).getChildAt(position).performClick();
    }

    /** Taps the button of the latest dialog that shows this text. */
    protected static void tapInDialog(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /**
     * The screen the last tap started, created and shown as the system would; given a moment for
     * the user-row refresh its start sends (BaseActivity), which empties and refills the row that
     * every JSON call's token login reads.
     */
    protected static <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextStarted(screen.getSimpleName());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T shown = Robolectric.buildActivity(screen, intent).setup().get();
        settle(300);
        return shown;
    }

    /** Waits for a list to hold this many rows and show them all, or as many as fit. */
    protected static RecyclerView rows(View list, int count) {
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : inner(list);
        try {
            waitFor(count + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
                    && (rv.getChildCount() == count || rv.getChildCount() > 0 && (rv.canScrollHorizontally(1) || rv.canScrollVertically(1))));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + (rv.getAdapter() == null ? "no adapter" : rv.getAdapter().getItemCount())
                    + " items, " + rv.getChildCount() + " shown, " + rv.isShown());
        }
        return rv;
    }

    private static RecyclerView inner(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            RecyclerView found = child instanceof RecyclerView ? (RecyclerView) child : inner(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The toast that the action shows. */
    protected static String toastAfter(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root that shows exactly this text. */
    protected static View withText(View root, String text) {
        return StartScreens.find(root, text);
    }
}
