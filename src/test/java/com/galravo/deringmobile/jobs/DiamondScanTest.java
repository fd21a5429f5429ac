/*
 * The scan entry of the diamond list. The action bar's left icon opens the scanner
 * stand-in (CommonScanActivity, QR and bar codes), whose code comes back to the list as the stone
 * number to search for; a code that matches no diamond leaves the list's empty state.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.zxing.CommonScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class DiamondScanTest extends DiamondScreens {

    @Test
    public void scannedCodeIsSearchedAndAnUnknownOneShowsTheEmptyState() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();

        scan(list, "DR80003");
        waitFor("the scanned diamond", () -> rows(list).getAdapter().getItemCount() == 1);
        assertEquals(List.of("2271800003"), certificates(list));

        scan(list, "DR99999");
        waitFor("empty state", () -> list.findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows(list).getVisibility());
    }

    private static void scan(DRLuoZuanListActivity list, String code) {
        View icon = ReflectionHelpers.getField(list.findViewById(R.id.mActionBarView), "im_left");
        icon.performClick();
        Intent intent = nextStarted("scanner");
        assertEquals(CommonScanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0x300, intent.getIntExtra("ScanMode", 0));
        CommonScanActivity scanner = Robolectric.buildActivity(CommonScanActivity.class, intent).setup().get();
        ((EditText) scanner.findViewById(R.id.ed_code)).setText(code);
        scanner.findViewById(R.id.btn_ok).performClick();
    }
}
