/*
 * The background base-data sync. DRMainActivity, started while the local attribute table
 * is empty, shows the loading dialog and runs BaseDataUtils: old op 101 fills the attribute table,
 * then op 270 the supplier table, and the dialog closes when both are stored.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.database.DBGYSManager;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.modle.enitry.GYSBean;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.utils.BaseDataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test logs in, starts the main screen on empty local tables, and then waits for the loading
 * dialog to close, because that is the sign the sync has finished.
 */
public class BaseDataSyncTest extends AppTest {

    @Test
    public void emptyTablesAreFilledAtMainStart() {
        loggedIn("demo", "123456");
        // Precondition: the attribute table must be empty, or the main screen skips the sync and
        // the latest dialog would not be a LoadingDialog.
        assertTrue(DBProductAttibuteManager.newInstance().isEmpty());
        assertTrue(DBGYSManager.newInstance().isEmpty());

        Robolectric.buildActivity(DRMainActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);

        // The dialog is captured before waiting, so the condition keeps polling that same dialog
        // instead of whichever dialog is newest.
        waitFor("attributes and suppliers stored, loading closed", () -> !loading.isShowing());
        List<ProductAttribute> colours = DBProductAttibuteManager.getCategroyById(101);
        assertEquals("D", colours.get(0).getTitle());
        assertEquals(8, colours.size());
        List<String> suppliers = new ArrayList<>();
        for (GYSBean s : DBGYSManager.getList()) {
            suppliers.add(s.getName());
        }
        assertEquals("each supplier once", List.of("德瑞工厂", "金辉首饰", "恒信珠宝"), suppliers);
    }

    @Test
    public void noSuppliersStillClosesLoading() {
        loggedIn("demo", "123456");
        // Empties the backend's supplier list in place by removing its head until none remain, so
        // the sync's supplier request returns nothing.
        while (backend.store.list("suppliers").size() > 0) {
            backend.store.list("suppliers").remove(0);
        }

        Robolectric.buildActivity(DRMainActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);

        waitFor("attributes stored, loading closed", () -> !loading.isShowing());
        assertEquals(8, DBProductAttibuteManager.getCategroyById(101).size());
        // The supplier table stays empty, yet the dialog above still closed, so an empty supplier
        // answer still ends the loading.
        assertTrue(DBGYSManager.newInstance().isEmpty());
    }
}
