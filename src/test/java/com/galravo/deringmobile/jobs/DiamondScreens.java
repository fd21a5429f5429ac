/*
 * Helpers shared by the loose-diamond job tests: the diamond list opened from the home
 * tab's category entry once the base-data sync has stored the attribute table, its rows, taps on
 * texts and rows, the screen the app starts next, and the latest toast.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

abstract class DiamondScreens extends AppTest {

    /** Home tab → 裸钻 (category entry 1), after the base-data sync; waits for the first page. */
    static DRLuoZuanListActivity diamondList() {
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        waitFor("home loaded, base data stored", () -> main.findViewById(R.id.mHomeCategoryView).isShown()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing()));
        main.findViewById(R.id.mHomeCategoryView).findViewById(R.id.lay_1).performClick();
        DRLuoZuanListActivity list = open(DRLuoZuanListActivity.class, "diamond list");
        waitFor("first page", () -> rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    /** Builds the screen the app started last, after checking its class. */
    static <T extends Activity> T open(Class<T> screen, String what) {
        Intent intent = nextStarted(what);
        assertEquals(what, screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.mRecyclerView);
    }

    /** Lays the list out in full and gives the certificate numbers of its rows, in order. */
    static List<String> certificates(Activity list) {
        RecyclerView rows = rows(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }
        return out;
    }

    /** The list row of the diamond with this certificate number. */
    static View row(Activity list, String certificate) {
        int i = certificates(list).indexOf(certificate);
        return rows(list).getChildAt(i);
    }

    /** Reloads the list (搜索) and waits until it shows the given number of diamonds. */
    static void searchAndWait(DRLuoZuanListActivity list, int count) {
        list.findViewById(R.id.btn_search_).performClick();
        waitFor(count + " diamonds", () -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && ShadowDialog.getLatestDialog().isShowing()) && rows(list).getAdapter().getItemCount() == count);
    }

    /** Taps the clickable view that holds a TextView showing exactly this text. */
    static void tap(View root, String text) {
        waitFor("\"" + text + "\" shown", () -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the action and waits for the toast it shows. */
    static String toastOf(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
