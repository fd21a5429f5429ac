/*
 * Base of the order job tests: the "me" tab of the main screen, the next screen
 * a tap starts (built from the intent the app sent), texts of views and list rows, and toasts.
 */
package com.galravo.deringmobile.jobs;


import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.fragment.MainTabUserCenterFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


abstract class OrderScreens extends AppTest {

    /** The main screen with its "me" tab shown. */
    protected static DRMainActivity meTab() {
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        main.findViewById(R.id._home_me).performClick();
        waitFor("the me tab", () -> main.findViewById(R.id.mMoreOrderTab) != null);
        return main;
    }

    /** A pull on the me tab's refresh layout. */
    protected static void pullToRefresh(DRMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabUserCenterFragment) {
                ((SmartRefreshLayout) f.getView().findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
            }
        }
    }

    /** The screen the last tap started, built from the app's own intent. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStarted(screen.getSimpleName());
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds this many rows. */
    protected static RecyclerView rows(RecyclerView list, int count) {
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() > 0);
        return list;
    }

    /** The row at this position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first goods line of the row at this position, once the order's goods have come. */
    protected static View goods(RecyclerView list, int position) {
        waitFor("the goods of row " + position, () -> ((ViewGroup) row(list, position).findViewById(R.id.content)).getChildCount() > 0);
        return ((ViewGroup) row(list, position).findViewById(R.id.content)).getChildAt(0);
    }

    /** Taps the view showing exactly this text, or the nearest clickable view around it. */
    protected static void tapText(View root, String text) {
        View view = StartScreens.find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The badge of a tab strip's tab with this title ("-" when hidden). */
    protected static String tabBadge(View strip, String title) {
        TextView badge = (TextView) ((ViewGroup) StartScreens.find(strip, title).getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "-";
    }

    /** The first list inside a view (a ShoppingCartListView's rows, say). */
    protected static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list of the pager's page at this position, turning the pager there if needed. */
    protected static RecyclerView list(FragmentActivity screen, int page) {
        String tag = "android:switcher:" + R.id.mViewPager + ":" + page;
        if (screen.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(page);
            waitFor("page " + page, () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        }
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.mRecyclerView);
    }

    /** Runs the tap and waits for the toast it leads to; gives its text. */
    protected static String toastAfter(Runnable tap) {
        int before = ShadowToast.shownToastCount();
        tap.run();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
