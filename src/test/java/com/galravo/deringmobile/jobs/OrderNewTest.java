/*
 * The new orders (OrderService.svc) from the "me" tab's 全部订单 entry: the nine status
 * tabs with their counts (OrderStatusCount), the list with up to three goods per order and the
 * pay countdown (OrderList, OrderGoods), an order's detail (OrderDetails) and the cancel that asks
 * first (CancelOrder), against the new orders the stand-in holds for the demo account's client.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.DRNewOrderListActivity;
import com.galravo.deringmobile.test.newOrder.newOrderResponse.NewOrderDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test logs in as demo afresh and reaches the new-order list through newOrders, so the rows
 * it reads are those the backend store holds for that account; list(screen, 0) is the pager's
 * first page, which holds all eight orders.
 */
public class OrderNewTest extends OrderScreens {

    @Test
    public void newOrdersByStatusWithCountsGoodsAndPayCountdown() {
        loggedIn("demo", "123456");
        DRNewOrderListActivity screen = newOrders();
        RecyclerView all = rows(list(screen, 0), 8);
        View strip = screen.findViewById(R.id.mSlidingTabLayout);
        // The badges arrive after the rows, so the 全部订单 count is waited for before the 已取消 badge
        // is read directly and expected to be 1.
        waitFor("the tab counts", () -> tabBadge(strip, "全部订单").equals("8"));
        assertEquals("1", tabBadge(strip, "已取消"));

        // The goods come by their own request, and the whole list is bound again when they do.
        waitFor("three of its goods", () -> ((ViewGroup) row(all, 4).findViewById(R.id.content)).getChildCount() == 3);
        // Row 4 holds four goods, but its row shows three lines, so the total reads 共4件 and the
        // moreOrder link shows; this order offers no cancel.
        View many = row(all, 4);
        assertEquals("共4件", text(many, R.id.totalNum));
        assertEquals(View.VISIBLE, many.findViewById(R.id.moreOrder).getVisibility());
        assertEquals(View.GONE, many.findViewById(R.id.tv_cancel_order).getVisibility());

        View pending = row(all, 0);
        assertEquals("订单号：XD20260001", text(pending, R.id.tv_orderNo));
        assertEquals("待审核", text(pending, R.id.tv_status));
        assertEquals("总计: 14000元", text(pending, R.id.TitlePraceTotal));
        // Only the form of the countdown is checked, since its value depends on the clock: at
        // least two hour digits, then minutes and seconds, e.g. 23:59:58 or 100:00:00.
        waitFor("the countdown", () -> text(pending, R.id.chronometer).matches("\\d{2,}:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.Reviewclock).getVisibility());

        // The cancel tap only opens a confirm dialog; the request goes out on 确定 inside
        // toastAfter, so the toast count is taken before that tap.
        pending.findViewById(R.id.tv_cancel_order).performClick();
        assertEquals("取消订单成功!", toastAfter(() -> StartScreens.tap(ShadowDialog.getLatestDialog(), "确定")));
        // After the confirmed cancel, the store's record for order 110201 holds StatusMode 8.
        assertEquals(8, backend.store.find("newOrders", "OrderId", "110201").get("StatusMode").getAsInt());
    }

    @Test
    public void detailShowsReceiverGoodsAndTotals() {
        loggedIn("demo", "123456");
        row(rows(list(newOrders(), 0), 8), 4).findViewById(R.id.moreOrder).performClick();
        NewOrderDetailsActivity detail = next(NewOrderDetailsActivity.class);
        ViewGroup goods = detail.findViewById(R.id.lay_content);
        // The goods lines load after the page opens, so all four are waited for before the totals
        // are read.
        waitFor("all its goods", () -> goods.getChildCount() == 4);
        View page = detail.getWindow().getDecorView();
        assertEquals("订单编号: XD20260005", text(page, R.id.tv_order));
        assertEquals("王店长 13800000001", text(page, R.id.tv_shr));
        assertEquals("浙江省杭州市西湖区文三路1号", text(page, R.id.tv_address));
        assertEquals("共4件", text(page, R.id.tv_orderCount));
        assertEquals("合计：￥14150", text(page, R.id.tv_order_TotalMoney));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void refusedCancelAndMissingOrderShowTheCodesMessages() {
        loggedIn("demo", "123456");
        RecyclerView all = rows(list(newOrders(), 0), 8);
        goods(all, 1).performClick();
        NewOrderDetailsActivity detail = next(NewOrderDetailsActivity.class);
        // The cancel button is waited for before the store is changed, so the page's load saw a
        // cancellable order, and only the cancel request meets StatusMode 3.
        waitFor("the cancel button", () -> detail.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        backend.store.find("newOrders", "OrderId", "110202").addProperty("StatusMode", 3);
        detail.findViewById(R.id.btn_cancel).performClick();
        assertEquals("取消订单失败!", toastAfter(() -> StartScreens.tap(ShadowDialog.getLatestDialog(), "确定")));

        // Row 2 stays on screen after order 110203 is removed, but its detail request then finds
        // no order.
        backend.store.list("newOrders").remove(backend.store.find("newOrders", "OrderId", "110203"));
        // next builds the detail inside toastAfter because the 数据获取失败 toast comes from that
        // screen's load, not from the row tap.
        assertEquals("数据获取失败!", toastAfter(() -> {
            goods(all, 2).performClick();
            next(NewOrderDetailsActivity.class);
        }));
    }

    @Test
    public void cancelledOrderShowsCancelledInTheList() {
        loggedIn("demo", "123456");
        RecyclerView all = rows(list(newOrders(), 0), 8);
        // The list's refresh ends only with its goods; until then the cancel's refresh is not begun.
        goods(all, 0);
        row(all, 0).findViewById(R.id.tv_cancel_order).performClick();
        assertEquals("取消订单成功!", toastAfter(() -> StartScreens.tap(ShadowDialog.getLatestDialog(), "确定")));
        // row(all, 0) is looked up again on each check because the list is bound again after the
        // cancel, and position 0 may then be held by another view.
        waitFor("the cancelled status", () -> text(row(all, 0), R.id.tv_status).equals("已取消"));
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tv_cancel_order).getVisibility());
    }

    @Test
    public void detailShowsThePayCountdownOfAPendingOrder() {
        loggedIn("demo", "123456");
        goods(rows(list(newOrders(), 0), 8), 0).performClick();
        NewOrderDetailsActivity detail = next(NewOrderDetailsActivity.class);
        waitFor("the countdown", () -> text(detail.getWindow().getDecorView(), R.id.chronometer).matches("\\d{2,}:\\d\\d:\\d\\d"));
        // settle(1500) runs before the check, so the clock icon is tested after the countdown has
        // had time to run and not only at its first tick.
        settle(1500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.Reviewclock).getVisibility());
    }

    /** The new-order list opened from the me tab's 全部订单 entry. */
    private static DRNewOrderListActivity newOrders() {
        // next builds the list from the intent this tap started, and fails if another screen was
        // started instead.
        meTab().findViewById(R.id.TotalOrder).performClick();
        return next(DRNewOrderListActivity.class);
    }
}
