/*
 * Base of the gold-customisation job tests (GoldTest, BirthdayTest): the home gold-zone
 * entries, the screen the app starts next, the toast an action shows, views found by text or
 * class, the demo account's gold-cart rows, and a TEST-ONLY stand-in of the upload chain.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


abstract class GoldScreens extends AppTest {

    /** The storage permission the submit asks for, granted as the user would. */
    void uploadReady() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the home gold-zone entry (1 生辰牌, 2 高定黄金) and opens the screen it starts. */
    static <T extends Activity> T goldZone(int entry) {
        DRMainActivity main = homeLoaded();
        main.findViewById(R.id.mHomeGDZQView).findViewById(entry == 1 ? R.id.lay_1 : R.id.lay_2).performClick();
        return open(nextStarted("gold-zone entry " + entry));
    }

    /** The main screen once its home tab has loaded (its last list, the featured mountings, shown). */
    static DRMainActivity homeLoaded() {
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        RecyclerView mountings = ((CommonProductListView) main.findViewById(R.id.mJPProductView)
                .findViewById(R.id.mJPProductListView)).getRecyclerView();
        waitFor("the home tab", () -> mountings.getChildCount() > 0);
        return main;
    }

    /** Creates the activity an intent of the app names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the toast that the action leads to. */
    static String toastAfter(String what, Runnable action) {
        int toasts = ShadowToast.shownToastCount();
        action.run();
        waitFor(what, () -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForText(String what, TextView view, String text) {
        waitFor(what + " \"" + text + "\"", () -> text.equals(view.getText().toString()));
    }

    /** The last view under root that shows exactly this text. */
    static View withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), found);
        assertEquals("views showing \"" + text + "\"", true, !found.isEmpty());
        return found.get(found.size() - 1);
    }

    /** The first view under root of this class. */
    static <T extends View> T ofClass(View root, Class<T> type) {
        List<View> found = new ArrayList<>();
        collect(root, type::isInstance, found);
        assertEquals(type.getSimpleName() + " shown", true, !found.isEmpty());
        return type.cast(found.get(0));
    }

    private static void collect(View view, java.util.function.Predicate<View> match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    /** The gold-cart rows the backend keeps for the demo account (id 1001). */
    List<JsonObject> demoCart() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend.store.list("goldCart")) {
            if (e.getAsJsonObject().get("accountId").getAsInt() == 1001) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }
}
