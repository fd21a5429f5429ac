/*
 * Helpers shared by the profile, settings and account job tests: the "me" tab of the
 * main screen, the screens a tap starts (built from the started intent), its tiles, and the
 * toasts and dialogs the screens show.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.DRSettingActivity;
import com.galravo.deringmobile.mvp.fragment.MainTabUserCenterFragment;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

abstract class ProfileScreens extends AppTest {

    @Before
    public void login() {
        loggedIn("demo", "123456");
    }

    /** The demo account as the backend stores it. */
    protected JsonObject demo() {
        return backend.store.find("accounts", "userName", "demo");
    }

    /** The main screen with the "me" tab shown; its view. */
    protected static View meTab() {
        DRMainActivity main = Robolectric.buildActivity(DRMainActivity.class).setup().get();
        main.findViewById(R.id._home_me).performClick();
        AtomicReference<View> tab = new AtomicReference<>();
        waitFor("the me tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainTabUserCenterFragment && f.getView() != null) {
                    tab.set(f.getView());
                }
            }
            return tab.get() != null;
        });
        return tab.get();
    }

    /** The settings screen, opened from the me tab's head. */
    protected static DRSettingActivity settings() {
        meTab().findViewById(R.id.im_setting).performClick();
        return openSettled(DRSettingActivity.class);
    }

    /** Taps a tile of one of the me tab's grids (mAppInfoView, mCommonlyUsedTools, ...). */
    protected static void tile(View tab, int grid, int position) {
        RecyclerView tiles = ((CommonProductListView) tab.findViewById(grid).findViewById(R.id.mCommonProductListView)).getRecyclerView();
        waitFor("the tiles", () -> tiles.getChildCount() > position);
        tiles.getChildAt(position).performClick();
    }

    /** The screen that the last tap started, created from its intent. */
    protected static <T extends Activity> T open(Class<T> screen) {
        return started(screen).get();
    }

    /**
     * The started screen once the user refreshes that each screen's start sends
     * (BaseActivity.checkUserIn) are in: a late one would put back the row a tap has just changed.
     */
    protected static <T extends Activity> T openSettled(Class<T> screen) {
        T opened = open(screen);
        settle(1000);
        return opened;
    }

    protected static <T extends Activity> ActivityController<T> started(Class<T> screen) {
        Intent intent = nextStarted(screen.getSimpleName());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits until the latest toast shows this text. */
    protected static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest dialog, once one of this class is showing. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The view under root that shows exactly this text. */
    protected static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first view of this class under root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    private static View find(View root, Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
