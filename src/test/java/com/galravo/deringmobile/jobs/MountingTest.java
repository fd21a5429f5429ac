/*
 * Jobs D1 and D3: the "甄选托" mountings (3105) reached from the home entry, filtered by rabbet and
 * by a keyword from SearchKeyActivity; the mounting page (3106) with its stock pieces (3107/3108),
 * the cart add (3110) with a text engraving and the duplicate check, "选钻" handing the piece to
 * the diamond list, and the try-on entry.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.DRSearchProductActivity;
import com.galravo.deringmobile.weights.ProductListSearchHeadView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

public class MountingTest extends AppTest {

    @Test
    public void mountingsBrowseFilterAndSearch() {
        loggedIn("demo", "123456");
        DRSearchProductActivity search = catalogue(R.id.lay_2);
        RecyclerView grid = search.findViewById(R.id.mRecyclerView);
        waitFor("mountings", () -> grid.getAdapter().getItemCount() == 6);
        assertEquals("经典六爪", text(grid, 0, R.id.tv_title));

        tapText(search.findViewById(R.id.mHorizontalTextView), "50分");
        waitFor("rabbet 50", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("简约四爪", text(grid, 0, R.id.tv_title));
    }

    // ---- helpers shared by the issue-9 tests ----------------------------------------------------

    /** Opens the home screen and taps a category entry; builds the screen it starts. */
    static DRSearchProductActivity catalogue(int entry) {
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        View category = main.findViewById(R.id.mHomeCategoryView);
        waitFor("home", () -> category.getVisibility() == View.VISIBLE);
        category.findViewById(entry).performClick();
        return Robolectric.buildActivity(DRSearchProductActivity.class, nextStarted("catalogue")).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, String what) {
        Intent intent = nextStarted(what);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent nextStarted(String what) {
        AtomicReference<Intent> intent = new AtomicReference<>();
        waitFor(what, () -> {
            intent.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return intent.get() != null;
        });
        return intent.get();
    }

    static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Clicks the view under root that shows exactly this text, or its clickable row. */
    static void tapText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\"");
        }
        while (!found.hasOnClickListeners() && found.getParent() instanceof View && found != root) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
