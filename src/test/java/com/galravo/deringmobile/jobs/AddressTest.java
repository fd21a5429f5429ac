/*
 * The address book (AddressListActivity, from the confirmation's address row) lists the
 * account's addresses (218) with the default marked; AddressEditActivity adds one with the region
 * picked on PickerCityUtils' wheels, edits it and deletes it after confirming (219 uType 1/2/3);
 * a tapped address goes back to the order. The empty-field checks, the region the stand-in
 * requires, and the empty book.
 */
package com.galravo.deringmobile.jobs;

import static com.galravo.deringmobile.jobs.CartScreens.addressShown;
import static com.galravo.deringmobile.jobs.CartScreens.cartTab;
import static com.galravo.deringmobile.jobs.CartScreens.checkout;
import static com.galravo.deringmobile.jobs.CartScreens.open;
import static com.galravo.deringmobile.jobs.CartScreens.text;
import static com.galravo.deringmobile.jobs.CartScreens.toastAfter;
import static com.galravo.deringmobile.jobs.CartScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.AddressEditActivity;
import com.galravo.deringmobile.mvp.activity.AddressListActivity;
import com.galravo.deringmobile.mvp.activity.DROrderConfirmationActivity;
import com.galravo.deringmobile.weights.ActionBarView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddressTest extends AppTest {

    @Test
    public void addressIsAddedEditedAndDeleted() {
        loggedIn("demo", "123456");
        AddressListActivity book = book(checkout(cartTab(4), "经典六爪 18K白金"), 2);
        // The default address shows the default mark; the other row hides it.
        View home = row(book, "王店长\t\t13800000001");
        assertEquals(View.VISIBLE, home.findViewById(R.id.im_default_address).getVisibility());
        assertEquals(View.GONE, row(book, "李会计\t\t13900000002").findViewById(R.id.im_default_address).getVisibility());

        ((ActionBarView) book.findViewById(R.id.mActionBarView)).getDefaultRightView().performClick();
        // The action bar's right button starts a blank edit screen.
        AddressEditActivity add = open(nextStarted("new address"), AddressEditActivity.class);
        fill(add, "陈经理", "13700000003", "长安街1号");
        // A touch on the region field opens the wheels; confirming them as they stand fills the
        // field with province, city and district joined.
        touch(add.findViewById(R.id.ed_address));
        withText(add.findViewById(android.R.id.content), "确定").performClick();
        assertEquals("北京市北京市东城区", text(add, R.id.ed_address));
        assertEquals("添加地址成功", toastAfter(() -> add.findViewById(R.id.btn_submit).performClick()));
        assertTrue(add.isFinishing());
        JsonObject added = backend.store.find("addresses", "userName", "陈经理");
        // The new address is stored under the account id 1001 with the region split into province,
        // city and counties.
        assertEquals("1001 北京市 北京市 东城区 长安街1号", added.get("ageId").getAsString() + " " + added.get("province").getAsString()
                + " " + added.get("city").getAsString() + " " + added.get("counties").getAsString() + " " + added.get("address").getAsString());
        // The list refreshes on its own once the edit screen finishes, growing from 2 to 3 rows.
        waitFor("the new row", () -> rows(book).getChildCount() == 3);

        row(book, "陈经理\t\t13700000003").findViewById(R.id.im_edit).performClick();
        AddressEditActivity edit = open(nextStarted("edit address"), AddressEditActivity.class);
        // The edit screen opens with the stored region already filled in.
        assertEquals("北京市北京市东城区", text(edit, R.id.ed_address));
        ((EditText) edit.findViewById(R.id.ed_mobile)).setText("13700000004");
        assertEquals("修改地址成功", toastAfter(() -> edit.findViewById(R.id.btn_submit).performClick()));
        assertEquals("13700000004", backend.store.find("addresses", "userName", "陈经理").get("mobile").getAsString());
        // The list row only changes after the refresh, so it is waited for.
        waitFor("the edited row", () -> withText(rows(book), "陈经理\t\t13700000004") != null);

        row(book, "陈经理\t\t13700000004").findViewById(R.id.im_edit).performClick();
        AddressEditActivity delete = open(nextStarted("edit address"), AddressEditActivity.class);
        withText(delete.findViewById(R.id.mActionBarView), "删除地址").performClick();
        // Deleting asks first; the confirmation is the latest dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(StartScreens.texts(confirm).contains("确定要删除该地址吗？"));
        assertEquals("删除地址成功", toastAfter(() -> StartScreens.tap(confirm, "确定")));
        assertNull(backend.store.find("addresses", "userName", "陈经理"));
        // After deletion the book is back to the two seeded rows.
        waitFor("the row gone", () -> rows(book).getChildCount() == 2);
    }

    @Test
    public void pickedAddressGoesToTheOrder() {
        loggedIn("demo", "123456");
        DROrderConfirmationActivity page = checkout(cartTab(4), "经典六爪 18K白金");
        addressShown(page);
        AddressListActivity book = book(page, 2);
        // Tapping a row picks it for the order and closes the book.
        row(book, "李会计\t\t13900000002").performClick();
        assertTrue(book.isFinishing());
        // The order page separates name and mobile with three tabs, one more than the list rows.
        assertEquals("李会计\t\t\t13900000002", text(page, R.id.tv_UserInfo));
        // The address line is the province, city, district and street run together.
        assertEquals("江苏省南京市玄武区中山路8号", text(page, R.id.tv_address));
    }

    @Test
    public void emptyFieldsAndAnUnpickedRegionAreRefused() {
        // Iterates over a copy so removing entries does not change the array being looped over;
        // every address of account 1001 is dropped, leaving the book empty.
        for (JsonElement a : backend.store.list("addresses").deepCopy()) {
            if (a.getAsJsonObject().get("ageId").getAsInt() == 1001) {
                backend.store.list("addresses").remove(a);
            }
        }
        loggedIn("demo", "123456");
        DROrderConfirmationActivity page = checkout(cartTab(4), "经典六爪 18K白金");
        page.findViewById(R.id.lay_address).performClick();
        AddressListActivity book = open(nextStarted("address list"), AddressListActivity.class);
        // With no addresses the empty view shows instead of rows.
        waitFor("the empty book", () -> book.findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);

        ((ActionBarView) book.findViewById(R.id.mActionBarView)).getDefaultRightView().performClick();
        AddressEditActivity add = open(nextStarted("new address"), AddressEditActivity.class);
        View save = add.findViewById(R.id.btn_submit);
        // All fields empty, so the name check fails first.
        assertEquals("名字不可以为空！", toastAfter(save::performClick));
        fill(add, "陈经理", "", "");
        assertEquals("号码不可以为空！", toastAfter(save::performClick));
        // A street of one space counts as empty.
        fill(add, "陈经理", "13700000003", " ");
        assertEquals("详细地址不可以为空！", toastAfter(save::performClick));
        fill(add, "陈经理", "13700000003", "长安街1号");
        // Every field filled but no region picked on the wheels, so the save is refused and
        // nothing is stored.
        assertEquals("请选择所在地区", toastAfter(save::performClick));
        assertFalse(add.isFinishing());
        assertNull(backend.store.find("addresses", "ageId", "1001"));
    }

    private static AddressListActivity book(DROrderConfirmationActivity page, int rows) {
        page.findViewById(R.id.lay_address).performClick();
        AddressListActivity book = open(nextStarted("address list"), AddressListActivity.class);
        // The book is opened with isMR set to true.
        assertTrue(book.getIntent().getBooleanExtra("isMR", false));
        // Rows arrive after the list request, so the count is polled rather than read once.
        waitFor("the addresses", () -> rows(book).getChildCount() == rows);
        return book;
    }

    private static RecyclerView rows(AddressListActivity book) {
        return book.findViewById(R.id.mRecyclerView);
    }

    /** The list row showing this name and number. */
    private static View row(AddressListActivity book, String nameAndMobile) {
        // Only the rows the RecyclerView has laid out as children are searched; a missing row
        // fails the test.
        RecyclerView rows = rows(book);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (withText(rows.getChildAt(i), nameAndMobile) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no address row " + nameAndMobile);
    }

    /**
     * All three fields are overwritten on each call, so an empty argument clears that field.
     */
    private static void fill(AddressEditActivity screen, String name, String mobile, String street) {
        ((EditText) screen.findViewById(R.id.ed_name)).setText(name);
        ((EditText) screen.findViewById(R.id.ed_mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.ed_address_info)).setText(street);
    }

    /**
     * Sends only an ACTION_DOWN at (1, 1), with no matching ACTION_UP; the event is recycled once
     * dispatched.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
