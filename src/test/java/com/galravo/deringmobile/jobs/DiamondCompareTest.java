/*
 * Compare / quote the ticked diamonds (CopyDiamondActivity with DiamondAddPriceDialog).
 * The list's 对比/报价 mode ticks rows; 对比 opens them, 批量报价 applies a multiplier to all rows,
 * a row's 报价 adds an amount to that row, and 复制 puts one line per diamond on the clipboard.
 * Nothing ticked, a malformed or too small multiplier and stepping below the minimum show the
 * code's own messages.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.CopyDiamondActivity;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.test.dialog.DiamondAddPriceDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

public class DiamondCompareTest extends DiamondScreens {

    @Test
    public void tickedDiamondsArePricedByMultiplierAndCopied() {
        loggedIn("demo", "123456");
        // Two rows are ticked and opened together, so the multiplier typed next applies to both of
        // them at once.
        CopyDiamondActivity copy = compare(diamondList(), "2271800001", "2271800003");

        copy.findViewById(R.id.btn_compare).performClick();
        // The cast fails with ClassCastException if the button's latest dialog is anything but a
        // DiamondAddPriceDialog.
        DiamondAddPriceDialog dialog = (DiamondAddPriceDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ET1)).setText("1.5");
        dialog.findViewById(R.id.confirm).performClick();

        assertEquals("复制成功!", toastOf(() -> copy.findViewById(R.id.btn_share).performClick()));
        // The clipboard's first item holds every copied line joined by newlines; getPrimaryClip
        // gives null if nothing was copied, which fails here with NullPointerException.
        String copied = copy.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // Each price is the row's base times 1.5: 5200 × 1.5 = 7800.0 for 2271800001. The lines
        // are compared as sets, so their order is not checked, and Set.of throws
        // IllegalArgumentException if two copied lines are identical.
        assertEquals(Set.of("证书号：2271800001/0.32/圆形/D/VS1/EX/EX/none/EX/￥7800.0",
                "证书号：2271800003/0.72/心形/G/SI1/VG/EX/none/VG/￥19200.0"), Set.of(copied.split("\n")));
    }

    @Test
    public void compareChecksAndAnAmountForOneRow() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        // This enters tick mode with nothing ticked, so 对比 has nothing to open and shows its
        // refusal instead.
        list.findViewById(R.id.lay_check_share).performClick();
        assertEquals("请先勾选要进行对比的的钻石！", toastOf(() -> list.findViewById(R.id.btn_compare).performClick()));

        // compare() finds the button bar already shown and does not click lay_check_share a second
        // time.
        CopyDiamondActivity copy = compare(list, "2271800001");
        RecyclerView rows = copy.findViewById(R.id.mRecyclerView);
        // The row view exists only after the adapter has bound it, so the test waits before
        // calling getChildAt(0).
        waitFor("row", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.BJ).performClick();
        DiamondAddPriceDialog dialog = (DiamondAddPriceDialog) ShadowDialog.getLatestDialog();
        EditText multiplier = dialog.findViewById(R.id.ET1);
        // ".5" is refused as malformed before any range check, while "0.8" parses but falls below
        // 1; each case shows the message of a different check.
        multiplier.setText(".5");
        assertEquals("请输入合规数据!", toastOf(() -> dialog.findViewById(R.id.confirm).performClick()));
        multiplier.setText("0.8");
        assertEquals("倍率值不能小于1!", toastOf(() -> dialog.findViewById(R.id.confirm).performClick()));
        // With ET1 cleared and ET2 still untouched, both minus buttons report that they are
        // already at their minimum.
        multiplier.setText(null);
        assertEquals("当前已经是最小倍率值!", toastOf(() -> dialog.findViewById(R.id.minus1).performClick()));
        assertEquals("当前已经是最小加价值!", toastOf(() -> dialog.findViewById(R.id.minus2).performClick()));

        ((EditText) dialog.findViewById(R.id.ET2)).setText("300");
        // ET1 is empty, so only the added amount applies to this one row: 5200 + 300 = 5500.0.
        dialog.findViewById(R.id.confirm).performClick();
        waitFor("new price", () -> ((TextView) rows.getChildAt(0).findViewById(R.id.JG)).getText().toString().equals("￥5500.0"));
    }

    /** 2271800004 is cut EX, polish VG, symmetry VG, fluorescence medium. */
    @Test
    public void rowAndCopyShowTheCutGrade() {
        loggedIn("demo", "123456");
        CopyDiamondActivity copy = compare(diamondList(), "2271800004");
        RecyclerView rows = copy.findViewById(R.id.mRecyclerView);
        waitFor("row", () -> rows.getChildCount() == 1);
        // QPDY joins four grades with "/": cut comes first and fluorescence third, and the two VG
        // grades fill the second and fourth places.
        assertEquals("EX/VG/medium/VG", ((TextView) rows.getChildAt(0).findViewById(R.id.QPDY)).getText().toString());
        copy.findViewById(R.id.btn_share).performClick();
        String copied = copy.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // "证书号：" is four characters, and the ten digits plus "/" bring the prefix to 15, so this
        // checks that the copied line starts with this stone.
        assertEquals("证书号：2271800004/", copied.substring(0, 15));
        // The copied line carries the same four grades in the same order, placed directly before
        // the price.
        assertTrue(copied, copied.contains("/EX/VG/medium/VG/￥"));
    }

    /** Ticks the rows in the list's 对比/报价 mode and opens them with 对比. */
    private static CopyDiamondActivity compare(DRLuoZuanListActivity list, String... certificates) {
        // Tick mode is toggled only while its button bar is hidden, so calling this on a list that
        // is already in tick mode leaves it there.
        if (!list.findViewById(R.id.lay_show_lz_btn_layout).isShown()) {
            list.findViewById(R.id.lay_check_share).performClick();
        }
        for (String certificate : certificates) {
            // With tick mode on, each tap ticks a row instead of opening that stone's page.
            row(list, certificate).performClick();
        }
        list.findViewById(R.id.btn_compare).performClick();
        // open() fails the test if the screen started next is not CopyDiamondActivity.
        return open(CopyDiamondActivity.class, "compare screen");
    }
}
