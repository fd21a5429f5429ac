/*
 * 结算 opens the order confirmation with the ticked items (3112), their count and
 * total and the default address (218); submitting (3300) makes the order on the stand-in, takes
 * the items out of the cart (3111), keeps the phone in the local history and opens the submitted
 * page, which shows the order's payment QR (3311) and recommended mountings (3105) and links to
 * the order (301). The phone and
 * history checks, the leave-page confirmation, and the failure page for refused items and for
 * an order without an address.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBHirMobileManager;
import com.galravo.deringmobile.mvp.activity.DROrderConfirmationActivity;
import com.galravo.deringmobile.mvp.activity.DRProductDetaileActivity;
import com.galravo.deringmobile.mvp.activity.OrderDetailsActivity;
import com.galravo.deringmobile.mvp.activity.SubmitOrderErrorInfoActivity;
import com.galravo.deringmobile.mvp.activity.SubmitOrderFinishActivity;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.weights.ActionBarView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Each test logs in as demo, opens the cart tab with four groups, and reaches the confirmation
 * through CartScreens.checkout, which ticks groups by title and taps 结算.
 */
public class CheckoutTest extends AppTest {

    /** Checkout starts from an account without orders, so the new one is the only one. */
    @Before
    public void noOrders() {
        // Replacing the backend's orders with an empty array lets later lookups by acceptName or
        // orderNo find either the new order or none.
        backend.store.data.add("orders", new JsonArray());
    }

    @Test
    public void submitTurnsTheChosenItemsIntoAnOrder() {
        loggedIn("demo", "123456");
        View cart = cartTab(4);
        // The 0.5ct diamond group and the pair group together make three items for 15880, since
        // the pair counts both mounting and diamond.
        DROrderConfirmationActivity page = checkout(cart, "圆形 0.5ct E VS1", "简约四爪 PT950");
        addressShown(page);
        // The name and the phone are separated by three tab characters in the view.
        assertEquals("王店长\t\t\t13800000001", text(page, R.id.tv_UserInfo));
        assertEquals("浙江省杭州市西湖区文三路1号", text(page, R.id.tv_address));
        assertEquals("共：3件", text(page, R.id.tv_all_Num));
        assertEquals("合计：￥15880", text(page, R.id.tv_all_price));

        ((EditText) page.findViewById(R.id.ed_order_hm)).setText("13912345678");
        ((EditText) page.findViewById(R.id.ed_order_bz)).setText("周五前发货");
        // The toast comes before the submitted page starts; the started intent carries orderNo and
        // orderId, which must match the order the backend made.
        assertEquals("订单提交成功", toastAfter(() -> page.findViewById(R.id.btn_submit).performClick()));
        Intent done = nextStarted("the submitted page");
        assertEquals(SubmitOrderFinishActivity.class.getName(), done.getComponent().getClassName());
        JsonObject order = backend.store.find("orders", "orderNo", done.getStringExtra("orderNo"));
        assertEquals(order.get("id").getAsString(), done.getStringExtra("orderId"));
        // The phone typed on the page, not the address's own number shown above, goes into the
        // order along with the remark.
        assertEquals("王店长 13912345678 浙江省杭州市西湖区文三路1号 周五前发货", order.get("acceptName").getAsString() + " "
                + order.get("mobile").getAsString() + " " + order.get("address").getAsString() + " " + order.get("message").getAsString());
        assertEquals(15880, order.get("orderAmount").getAsDouble(), 0);
        assertEquals(3, order.getAsJsonArray("orderGoods").size());
        // The two ordered groups leave both the still-open cart tab view and the backend, where
        // entries go from 4 down to 2.
        CartScreens.waitForGroups(cart, 2);
        assertEquals("the others stay in the cart", 2, CartTest.entriesOf(backend, "1001"));
        // Only the submitted number is stored in the local phone history.
        assertEquals(Arrays.asList("13912345678"), DBHirMobileManager.getManager().getMobileList());
        // The confirmation closes itself after submitting.
        assertTrue(page.isFinishing());
    }

    @Test
    public void submittedPageShowsThePaymentQrAndRecommendations() {
        loggedIn("demo", "123456");
        DROrderConfirmationActivity page = checkout(cartTab(4), "经典六爪 18K白金");
        addressShown(page);
        ((EditText) page.findViewById(R.id.ed_order_hm)).setText("13912345678");
        // The submit is made without waiting for its toast; the started page is opened directly.
        page.findViewById(R.id.btn_submit).performClick();
        SubmitOrderFinishActivity done = open(nextStarted("the submitted page"), SubmitOrderFinishActivity.class);
        // Waits for the ordered group's entry to leave the backend, going from 4 to 3, before
        // checking the page.
        waitFor("the ordered item out of the cart", () -> CartTest.entriesOf(backend, "1001") == 3);
        RecyclerView recommended = done.findViewById(R.id.newRecyclerView);
        // The QR image and the six recommended mountings load separately, so both are awaited
        // together.
        waitFor("QR and recommendations", () -> done.findViewById(R.id.im_qr).getVisibility() == View.VISIBLE
                && recommended.getChildCount() == 6);
        // The emptied orders list means the only order is this one, so the lookup by acceptName
        // finds it.
        String orderNo = backend.store.find("orders", "acceptName", "王店长").get("orderNo").getAsString();
        assertEquals("订单号:" + orderNo, text(done, R.id.tv_order_No));

        // The second recommendation opens the mounting page with GoodsNo ZX0002.
        recommended.getChildAt(1).performClick();
        assertEquals(DRProductDetaileActivity.class.getName(), nextStarted("mounting page").getComponent().getClassName());
        assertEquals("ZX0002", CurrentInfo.GoodsNo);

        done.findViewById(R.id.tv_look_order).performClick();
        Intent detail = nextStarted("the order's page");
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // A new order is expected to open its page with id extra 1, while MyApplication.resultList
        // holds the order that page shows.
        assertEquals("waiting for confirmation", 1, detail.getIntExtra("id", 0));
        assertEquals(orderNo, MyApplication.resultList.getOrderNo());
        OrderDetailsActivity shown = open(detail, OrderDetailsActivity.class);
        // The detail page lists one item, matching the single ordered group.
        assertEquals("来自：王店长 共1件商品", text(shown, R.id.tv_from));
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.lay_content)).getChildCount());
    }

    @Test
    public void phoneAndHistoryChecksAndLeavingAsk() {
        loggedIn("demo", "123456");
        View cart = cartTab(4);
        DROrderConfirmationActivity page = checkout(cart, "经典六爪 18K白金");
        // With an empty history, the history button only shows a toast.
        assertEquals("没有历史号码！", toastAfter(() -> page.findViewById(R.id.im_hir_mobile).performClick()));
        ((EditText) page.findViewById(R.id.ed_order_hm)).setText("1391234567");
        // A ten-digit number fails the phone check on submit, and the cart keeps all four entries.
        assertEquals("请输入正确的手机号", toastAfter(() -> page.findViewById(R.id.btn_submit).performClick()));
        assertEquals(4, CartTest.entriesOf(backend, "1001"));

        // insertZy adds a number to the history; the later of the two is the one the next
        // confirmation prefills.
        DBHirMobileManager.getManager().insertZy("13900000001");
        DBHirMobileManager.getManager().insertZy("13900000002");
        // No titles are passed because the groups ticked for the first checkout are still ticked,
        // and tapping them again would untick them.
        DROrderConfirmationActivity again = checkout(cart);
        EditText phone = again.findViewById(R.id.ed_order_hm);
        assertEquals("the newest number", "13900000002", phone.getText().toString());
        again.findViewById(R.id.im_hir_mobile).performClick();
        // The history list is shown in a PopupWindow, found through the application's shadow as
        // the latest one.
        PopupWindow history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Once the number appears, its text view's parent row takes the tap and fills the phone
        // field.
        waitFor("the history list", () -> withText(history.getContentView(), "13900000001") != null);
        ((View) withText(history.getContentView(), "13900000001").getParent()).performClick();
        assertEquals("13900000001", phone.getText().toString());

        again.findViewById(R.id.im_hir_mobile).performClick();
        // The popup's clear row asks first; only the positive button empties the table, after
        // which the history button shows its toast again.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lay_clear_hir).performClick();
        AlertDialog clear = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartScreens.texts(clear).contains("确定清除历史下单号码吗？"));
        clear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("no phone history", () -> DBHirMobileManager.getManager().isEmpty());
        assertEquals("没有历史号码！", toastAfter(() -> again.findViewById(R.id.im_hir_mobile).performClick()));

        ((ActionBarView) again.findViewById(R.id.mActionBarView)).back.performClick();
        // Pressing back on the confirmation asks before leaving, and confirming finishes the page.
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(StartScreens.texts(leave).contains("您真的要放弃提交订单么？"));
        StartScreens.tap(leave, "确定");
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusedItemsAndAMissingAddressOpenTheFailurePage() {
        loggedIn("demo", "123456");
        View cart = cartTab(4);
        DROrderConfirmationActivity page = checkout(cart, "圆形 0.5ct E VS1");
        addressShown(page);
        // The diamond's status changes after the confirmation has loaded, so only the submit meets
        // the refusal.
        backend.store.find("diamonds", "diaCertNo", "GIA2200000002").addProperty("diaStatus", 1);
        ((EditText) page.findViewById(R.id.ed_order_hm)).setText("13912345678");
        page.findViewById(R.id.btn_submit).performClick();
        // Here the submit leads straight to the failure page instead of a success toast.
        SubmitOrderErrorInfoActivity failed = open(nextStarted("the failure page"), SubmitOrderErrorInfoActivity.class);
        RecyclerView errors = failed.findViewById(R.id.errorRecyclerView);
        waitFor("the refused item", () -> errors.getChildCount() == 1);
        // The failure page lists the refused item with code 102 and a message built from its title
        // and certificate.
        assertEquals("出错码：102", text(errors.getChildAt(0), R.id.barcode));
        assertEquals("错误信息：圆形 0.5ct E VS1 GIA：2200000002 已售出", text(errors.getChildAt(0), R.id.errorInfo));
        // toCart closes the failure page; no order was made, and all four entries remain in the
        // cart.
        failed.findViewById(R.id.toCart).performClick();
        assertTrue(failed.isFinishing());
        assertNull(backend.store.find("orders", "acceptName", "王店长"));
        assertEquals(4, CartTest.entriesOf(backend, "1001"));

        // Both stored addresses are removed, so the next confirmation has none, and its submit
        // opens the failure page with the address message.
        backend.store.list("addresses").remove(backend.store.find("addresses", "id", "100000"));
        backend.store.list("addresses").remove(backend.store.find("addresses", "id", "100001"));
        DROrderConfirmationActivity bare = checkout(cart);
        ((EditText) bare.findViewById(R.id.ed_order_hm)).setText("13912345678");
        bare.findViewById(R.id.btn_submit).performClick();
        SubmitOrderErrorInfoActivity noAddress = open(nextStarted("the failure page"), SubmitOrderErrorInfoActivity.class);
        assertEquals(View.VISIBLE, noAddress.findViewById(R.id.tv_error).getVisibility());
        assertEquals("请选择收货地址", text(noAddress, R.id.tv_error));
    }
}
