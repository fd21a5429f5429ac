/*
 * The mini-program orders from the "me" tab's 微订单 entry (shown once a pull has
 * fetched the KaiFangApplets flag): the status tabs with their counts (WXOrderStatusCount), the
 * list and its goods (WXOrderList, WXOrderGoods), an order's detail (WXOrderDetails) and cancel
 * (WXCancelOrder); taking an order over with a phone and a message (WXTransferOrder), which ends
 * on the order-submitted page, or shows the stand-in's refusal.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.SubmitOrderFinishActivity;
import com.galravo.deringmobile.test.newWxOrder.DROrderWddListActivity;
import com.galravo.deringmobile.test.newWxOrder.OrderDetailsWddActivity;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.OrderDetailsWddConfirmActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mini-program order tests built on the order helpers of OrderScreens.
 */
public class OrderMiniProgramTest extends OrderScreens {

    @Test
    public void miniProgramOrdersListDetailAndCancel() {
        loggedIn("demo", "123456");
        DROrderWddListActivity screen = wxOrders();
        // Tab 0 is the pending tab, with 2 orders.
        RecyclerView pending = rows(list(screen, 0), 2);
        View strip = screen.findViewById(R.id.mSlidingTabLayout);
        // The counts arrive later than the list; the pending tab shows 2 and the all-orders tab
        // shows "-".
        waitFor("the tab counts", () -> tabBadge(strip, "小程序待审核").equals("2"));
        assertEquals("-", tabBadge(strip, "全部订单"));
        View first = row(pending, 0);
        assertEquals("订单号：WX20260001", text(first, R.id.tv_orderNo));
        assertEquals("总计: 6800元", text(first, R.id.TitlePraceTotal));
        // Pending rows show the tv_pass button for taking the order over.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_pass).getVisibility());

        // Tapping the goods of the row opens the order's detail.
        goods(pending, 0).performClick();
        OrderDetailsWddActivity detail = next(OrderDetailsWddActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor("the order", () -> text(page, R.id.tv_shr).equals("张女士 13900000011"));
        assertEquals("订单备注 : 想要礼盒包装", text(page, R.id.tv_orderremark));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_change).getVisibility());

        detail.findViewById(R.id.btn_cancel).performClick();
        // Cancel asks first; after 确定 the toast shows, and the page's state text and the stored
        // StatusMode 8 follow.
        assertEquals("取消成功!", toastAfter(() -> StartScreens.tap(ShadowDialog.getLatestDialog(), "确定")));
        assertEquals("已取消", text(page, R.id.tv_order_state));
        assertEquals(8, backend.store.find("wxOrders", "OrderId", "110301").get("StatusMode").getAsInt());
    }

    @Test
    public void takeOverNeedsAPhoneThenSubmitsTheOrder() {
        loggedIn("demo", "123456");
        // Row 1's tv_pass opens the take-over confirmation for that order directly.
        row(rows(list(wxOrders(), 0), 2), 1).findViewById(R.id.tv_pass).performClick();
        OrderDetailsWddConfirmActivity confirm = next(OrderDetailsWddConfirmActivity.class);
        View page = confirm.getWindow().getDecorView();
        waitFor("the order", () -> text(page, R.id.tv_shr).equals("陈先生 13900000012"));
        // With no phone typed, the button shows a toast instead of asking to submit.
        assertEquals("请输入正确手机号码!", toastAfter(() -> confirm.findViewById(R.id.btn_change).performClick()));

        ((EditText) confirm.findViewById(R.id.phone_numA)).setText("13900000012");
        ((EditText) confirm.findViewById(R.id.phone_remarkA)).setText("周末送达");
        confirm.findViewById(R.id.btn_change).performClick();
        // With a phone and a message, the button asks first, and 确定提交 sends the take-over.
        assertEquals("提交成功!", toastAfter(() -> StartScreens.tap(ShadowDialog.getLatestDialog(), "确定提交")));
        Intent finish = nextStarted("the order-submitted page");
        assertEquals(SubmitOrderFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The submitted page receives the order's number in the orderNo extra.
        assertEquals("WX20260002", finish.getStringExtra("orderNo"));
        // The stored order moves to StatusMode 2 and keeps the typed message.
        assertEquals(2, backend.store.find("wxOrders", "OrderId", "110302").get("StatusMode").getAsInt());
        assertEquals("周末送达", backend.store.find("wxOrders", "OrderId", "110302").get("OrderMessage").getAsString());
    }

    @Test
    public void takeOverOfAnOrderNoLongerPendingShowsTheRefusal() {
        loggedIn("demo", "123456");
        goods(rows(list(wxOrders(), 0), 2), 0).performClick();
        OrderDetailsWddActivity detail = next(OrderDetailsWddActivity.class);
        // The detail is ready once its goods are drawn into lay_content.
        waitFor("the goods", () -> ((ViewGroup) detail.findViewById(R.id.lay_content)).getChildCount() == 1);
        detail.findViewById(R.id.btn_change).performClick();
        OrderDetailsWddConfirmActivity confirm = next(OrderDetailsWddConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.phone_numA)).setText("13900000011");
        // The stored order leaves the pending state after the confirm page has loaded, so the
        // submit is refused.
        backend.store.find("wxOrders", "OrderId", "110301").addProperty("StatusMode", 2);
        confirm.findViewById(R.id.btn_change).performClick();
        StartScreens.tap(ShadowDialog.getLatestDialog(), "确定提交");
        // The refusal appears in a dialog whose TT1 text holds the reason, and the confirm page
        // stays open.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.TT1) != null);
        assertEquals("订单状态已变更，不能转单", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.TT1));
        assertEquals(false, confirm.isFinishing());
    }

    @Test
    public void listScrolledWhileItRefreshesOnReturnShowsNoRowOfTheOldList() {
        loggedIn("demo", "123456");
        JsonArray orders = backend.store.list("wxOrders");
        // Adds 10 deep copies of the second order with new ids, for 12 orders in all, so the list
        // is long enough to scroll; without the copy each change would alter the same object.
        for (int i = 10; i < 20; i++) {
            JsonObject order = orders.get(1).getAsJsonObject().deepCopy();
            order.addProperty("OrderId", "1103" + i);
            order.addProperty("OrderNo", "WX202600" + i);
            orders.add(order);
        }
        openWxOrders();
        // The controller is kept so the test can drive the screen's lifecycle.
        ActivityController<DROrderWddListActivity> screen = Robolectric.buildActivity(DROrderWddListActivity.class,
                nextStarted("the mini-program orders")).setup();
        RecyclerView pending = rows(list(screen.get(), 0), 12);
        waitFor("the goods", () -> ((ViewGroup) row(pending, 0).findViewById(R.id.content)).getChildCount() > 0);

        // Pausing and resuming reloads the list, and the 3000 px scroll runs before the reload
        // finishes; the list must come back with all 12 orders.
        screen.pause().resume();
        pending.scrollBy(0, 3000);
        waitFor("the list again", () -> pending.getAdapter().getItemCount() == 12);
    }

    /** The mini-program orders from the me tab's 微订单 entry, once a pull shows it. */
    private static DROrderWddListActivity wxOrders() {
        openWxOrders();
        return next(DROrderWddListActivity.class);
    }

    /** Taps the me tab's 微订单 entry, once a pull shows it. */
    private static void openWxOrders() {
        DRMainActivity main = meTab();
        // The 微订单 entry appears only after a pull fetches the KaiFangApplets flag; entry 1 of the
        // strip opens it.
        pullToRefresh(main);
        RecyclerView strip = main.findViewById(R.id.mMoreOrderTabwx);
        waitFor("the mini-program strip", () -> strip.getChildCount() > 1);
        strip.getChildAt(1).performClick();
    }
}
