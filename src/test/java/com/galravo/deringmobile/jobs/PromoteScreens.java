/*
 * Helpers of the marketing, learning and message job tests: the "me" tab of the main
 * screen as a logged-in user finds it, its tiles, the screens those start, and the views and
 * dialogs they show.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.weights.CommonProductListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

public abstract class PromoteScreens extends AppTest {

    /** The main screen of a logged-in "demo" with its "me" tab in view. */
    protected static DRMainActivity meTab() {
        loggedIn("demo", "123456");
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        main.findViewById(R.id._home_me).performClick();
        waitFor("the me tab", () -> main.findViewById(R.id.mCommonlyUsedTools) != null
                && tools(main).getChildCount() == 8);
        return main;
    }

    /** The tiles of "常用工具". */
    protected static RecyclerView tools(DRMainActivity main) {
        return ((CommonProductListView) main.findViewById(R.id.mCommonlyUsedTools).findViewById(R.id.mCommonProductListView)).getRecyclerView();
    }

    /** Taps a tile of "常用工具" with its name and starts the screen it asks for. */
    protected static <T extends Activity> T openTool(DRMainActivity main, String name, Class<T> screen) {
        RecyclerView tiles = tools(main);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (name.equals(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                tiles.getChildAt(i).performClick();
                return start(screen, nextStarted(name));
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Starts the screen an intent asks for, as the system would. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The last shown dialog of this class, once it shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T shown(Class<T> type) {
        AtomicReference<T> dialog = new AtomicReference<>();
        waitFor(type.getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) {
                    dialog.set((T) d);
                }
            }
            return dialog.get() != null;
        });
        return dialog.get();
    }

    /** Scrolls a list to a row and taps it. */
    protected static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The first view of this class in a tree. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
