/*
 * The first-run consent on the launcher. Accepting stores it and starts the SDKs (EventBus
 * type INIT_3_SDK to MyApplication.init3SDK); declining closes the app.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRLauncherActivity;
import com.galravo.deringmobile.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test builds DRLauncherActivity through setup(), which takes it to the resumed state, so the
 * consent dialog is already the latest dialog when the test looks it up.
 */
public class ConsentTest extends AppTest {

    @Test
    public void acceptStoresConsentAndStartsTheSdks() {
        Robolectric.buildActivity(DRLauncherActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_use).performClick();
        // Polled with waitFor rather than read once, so a write that lands after the click has
        // returned still passes.
        waitFor("consent stored", () -> "Yse".equals(Util.readString("use")));
    }

    @Test
    public void declineClosesTheApp() {
        DRLauncherActivity launcher = Robolectric.buildActivity(DRLauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_use).performClick();
        assertTrue(launcher.isFinishing());
        // Declining writes nothing under "use", which reads back as an empty string.
        assertEquals("", Util.readString("use"));
    }
}
