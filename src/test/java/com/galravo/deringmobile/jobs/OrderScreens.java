/*
 * Base of the order job tests (F1-F9): the "me" tab of the main screen, the next screen
 * a tap starts (built from the intent the app sent), texts of views and list rows, and toasts.
 */
package com.galravo.deringmobile.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

abstract class OrderScreens extends AppTest {

    /** The main screen with its "me" tab shown. */
    protected static DRMainActivity meTab() {
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        main.findViewById(R.id._home_me).performClick();
        waitFor("the me tab", () -> main.findViewById(R.id.mMoreOrderTab) != null);
        return main;
    }

    /** The screen the last tap started, built from the app's own intent. */
    protected static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextStarted(screen.getSimpleName());
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent nextStarted(String what) {
        AtomicReference<Intent> intent = new AtomicReference<>();
        waitFor(what, () -> {
            intent.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return intent.get() != null;
        });
        return intent.get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows this many rows. */
    protected static RecyclerView rows(RecyclerView list, int count) {
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
        return list;
    }

    /** Runs the tap and waits for the toast it leads to; gives its text. */
    protected static String toastAfter(Runnable tap) {
        int before = ShadowToast.shownToastCount();
        tap.run();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
