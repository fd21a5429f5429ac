/*
 * Share the ticked diamonds as a poster (ShareCheckedDiaActivity, ShareDiaHBDialog,
 * SharePictureTypeDialog). The rows show the price raised by the markup ratio; with a style the
 * poster is drawn, saved to storage and handed to WeChat (friends or moments), and without WeChat
 * installed the code's own message shows. Nothing ticked and no style chosen are refused.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.ShareDiaHBDialog;
import com.galravo.deringmobile.dialog.SharePictureTypeDialog;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.ShareCheckedDiaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Set;

public class DiamondShareTest extends DiamondScreens {

    @Test
    public void posterIsSavedAndHandedToWeChat() {
        // Storage permission is granted first, because the poster is saved through MediaStore
        // before it is shared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's picture store, which MediaStore.Images.Media.insertImage writes the poster to.
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // Rows 1 and 2 of the images URI both write into the same buffer, so whichever row
        // insertImage creates, the bytes end up in stored.
        for (int row = 1; row <= 2; row++) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + row), stored);
        }
        loggedIn("demo", "123456");
        ShareCheckedDiaActivity share = share(diamondList(), "2271800001", "2271800002");
        RecyclerView rows = chosen(share, 2);
        Set<String> marked = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            marked.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_price_1)).getText().toString());
        }
        // Each shown price is the base times the markup ratio: 5200 becomes 15600, a ratio of 3. A
        // set is used, so row order is not checked.
        assertEquals(Set.of("￥15600", "￥28800"), marked);

        ((RecyclerView) share.findViewById(R.id.mCheckStyleView)).getChildAt(1).performClick();
        ((EditText) share.findViewById(R.id.tv_title)).setText("本周特价");
        share.findViewById(R.id.btn_1).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof ShareDiaHBDialog);
        // The poster fills in its texts after it opens, so the title is polled.
        waitFor("poster title", () -> find(poster.getWindow().getDecorView(), "本周特价") != null);

        Intent sent = shareTo(poster, R.id._share_py);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The stream points at the first picture row, the one insertImage wrote the poster to.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", sent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // More than 1000 bytes shows that an encoded picture was written, not an empty stream.
        assertTrue("the poster picture", stored.size() > 1000);

        // With checkActivities(true), starting an intent that no installed activity resolves
        // throws ActivityNotFoundException, so WeChat now counts as not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("只有安装微信才可以分享噢！", toastOf(() -> shareTo(poster, R.id._share_pyq)));
    }

    @Test
    public void nothingTickedAndNoStyleAreRefused() {
        loggedIn("demo", "123456");
        DRLuoZuanListActivity list = diamondList();
        list.findViewById(R.id.lay_check_share).performClick();
        // Tick mode is on with no row ticked, so sharing is refused.
        assertEquals("请选择分享的裸钻！", toastOf(() -> list.findViewById(R.id.btn_share).performClick()));

        ShareCheckedDiaActivity share = share(list, "2271800001");
        // No style has been tapped in mCheckStyleView, so btn_1 is refused.
        assertEquals("请选择样式！", toastOf(() -> share.findViewById(R.id.btn_1).performClick()));
    }

    @Test
    public void aPriceOfOnlyAPointKeepsThePriceEditorOpen() {
        loggedIn("demo", "123456");
        RecyclerView rows = chosen(share(diamondList(), "2271800001"), 1);
        String before = rowText(rows, R.id.tv_price_2);
        // A lone "." is not a price: the editor stays open and the row's base price is unchanged.
        assertTrue(editPrice(rows, ".").isShowing());
        assertEquals(before, rowText(rows, R.id.tv_price_2));
    }

    @Test
    public void anEditedPriceFollowsTheRatioOnScreen() {
        loggedIn("demo", "123456");
        ShareCheckedDiaActivity share = share(diamondList(), "2271800001");
        RecyclerView rows = chosen(share, 1);
        ((TextView) share.findViewById(R.id.tv_radio)).setText("");
        editPrice(rows, "6000");
        // With the ratio field empty, the shown price equals the base, as if the ratio were 1:
        // 6000 gives ￥6000.
        waitFor("the new price", () -> "6000".equals(rowText(rows, R.id.tv_price_2)));
        assertEquals("￥6000", rowText(rows, R.id.tv_price_1));

        ((TextView) share.findViewById(R.id.tv_radio)).setText("1.5");
        editPrice(rows, "2000");
        waitFor("the new price", () -> "2000".equals(rowText(rows, R.id.tv_price_2)));
        // With a ratio of 1.5, the shown price is the base times that ratio: 2000 × 1.5 = 3000.
        assertEquals("￥3000", rowText(rows, R.id.tv_price_1));
    }

    /** The share screen's rows of chosen diamonds, once it shows this many. */
    private static RecyclerView chosen(ShareCheckedDiaActivity share, int count) {
        RecyclerView rows = share.findViewById(R.id.mCheckedDiaListView).findViewById(R.id.mRecyclerView);
        // getChildCount counts only the views that are bound, so this waits until the adapter has
        // laid out every row.
        waitFor(count + " rows", () -> rows.getChildCount() == count);
        return rows;
    }

    /** Types this base price into the first row's price editor and confirms it; gives the editor. */
    private static Dialog editPrice(RecyclerView rows, String price) {
        // Tapping a row's base price opens its editor dialog.
        rows.getChildAt(0).findViewById(R.id.tv_price_2).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.ed_num)).setText(price);
        editor.findViewById(R.id.btn_ok).performClick();
        // The editor is returned so that callers can check whether confirming closed it.
        return editor;
    }

    private static String rowText(RecyclerView rows, int id) {
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static ShareCheckedDiaActivity share(DRLuoZuanListActivity list, String... certificates) {
        // Tick mode is toggled only while its button bar is hidden, so a list that is already
        // ticking stays in that mode.
        if (!list.findViewById(R.id.lay_show_lz_btn_layout).isShown()) {
            list.findViewById(R.id.lay_check_share).performClick();
        }
        for (String certificate : certificates) {
            row(list, certificate).performClick();
        }
        list.findViewById(R.id.btn_share).performClick();
        // open() fails the test unless the screen started next is ShareCheckedDiaActivity.
        return open(ShareCheckedDiaActivity.class, "share screen");
    }

    /** 保存并分享 on the poster, then the WeChat target in the type dialog; the intent sent, if any. */
    private static Intent shareTo(Dialog poster, int target) {
        tap(poster.getWindow().getDecorView(), "保存并分享");
        // The type dialog is awaited as the latest dialog before a target inside it is clicked.
        waitFor("share type dialog", () -> ShadowDialog.getLatestDialog() instanceof SharePictureTypeDialog);
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
        // getNextStartedActivity gives null when no activity start has been recorded since the
        // last read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
