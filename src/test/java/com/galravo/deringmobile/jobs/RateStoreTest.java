/*
 * Jobs G3 and G4: the store's multipliers from the "me" tab's 门店管理 → 门店倍率. G3 lists the
 * caller's branch accounts (GetSonCustomerList) and saves one account's ring and diamond
 * multipliers (EditSonCustomer) or every account's at once (EditBatchSonCustomer), refusing what
 * its checks refuse. G4 lists the brands with their gold markups (BaseGoldPrice,
 * GetBrandGoldList), a brand's stores (NewGetSonCustomerList) and saves a brand's or a store's
 * markup of one price item (GetPriceAddList, GetBrandPriceAdd / GetSonCustomerPriceAdd,
 * EditBrandPriceAdd / EditSonCustomerPriceAdd).
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.RateSettingActivity;
import com.galravo.deringmobile.mvp.activity.RateSettingDzEditActivity;
import com.galravo.deringmobile.mvp.activity.RateSettingDzListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

public class RateStoreTest extends MiniAppScreens {

    @Test
    public void storeMultipliersOfOneAccountAreSaved() {
        loggedIn("demo", "123456");
        RateSettingDzListActivity list = accounts();
        RecyclerView rows = rows(list.findViewById(R.id.mRecyclerView), 3);
        assertEquals("【closed】德瑞珠宝二店", text(rows.getChildAt(0), R.id.tv_title));
        assertEquals("1.2倍", text(rows.getChildAt(0), R.id.tv_rate));

        rows.getChildAt(0).performClick();
        RateSettingDzEditActivity edit = open(RateSettingDzEditActivity.class);
        ((EditText) edit.findViewById(R.id.ed_ringRate)).setText("1.6");
        RecyclerView bands = rows(edit.findViewById(R.id.mCommonProductListView), 2);
        ((EditText) bands.getChildAt(1).findViewById(R.id.ed_r)).setText("1.7");
        assertEquals("修改成功！", save(edit));

        waitFor("the reloaded list", () -> text(rows.getChildAt(0), R.id.tv_rate).equals("1.6倍"));
        RecyclerView shown = rows(rows.getChildAt(0).findViewById(R.id.mCommonProductListView), 2);
        assertEquals("1.7倍", text(shown.getChildAt(1), R.id.tv_rate));
        assertEquals("0.5-1", text(shown.getChildAt(1), R.id.tv_rate_rang));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** 门店管理 → 门店倍率 → 钻石: the branch accounts' list. */
    private static RateSettingDzListActivity accounts() {
        DRMainActivity main = meTab();
        View grid = main.findViewById(R.id.mStoreManagementMen);
        assertEquals(View.VISIBLE, grid.getVisibility());
        rows(grid.findViewById(R.id.mCommonProductListView), 2).getChildAt(0).performClick();
        open(RateSettingActivity.class).findViewById(R.id.btn_rate_dz).performClick();
        return open(RateSettingDzListActivity.class);
    }

    /** Submits and confirms; the toast that follows. */
    private static String save(RateSettingDzEditActivity edit) {
        edit.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        return toastAfter(() -> withText(confirm.getWindow().getDecorView(), "确定").performClick());
    }
}
