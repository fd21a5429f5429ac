/*
 * The gold orders of the "me" tab's 黄金订单 strip (4033 by StatusMark, 4035 their goods),
 * an order's detail (4034) and the cancel that asks first (4037), against the gold orders the
 * stand-in holds for the demo account's client.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.DROrderListActivity;
import com.galravo.deringmobile.mvp.activity.ZJAndYZTOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Gold order tests built on the shared order helpers of OrderScreens and on the me-tab helpers it
 * inherits.
 */
public class OrderGoldTest extends OrderScreens {

    @Test
    public void goldOrdersByStatusWithGoodsAndDetail() {
        loggedIn("demo", "123456");
        // Page 0 of the list holds the orders waiting for confirmation, 2 of them here.
        RecyclerView waiting = rows(list(goldList(), 0), 2);
        View first = row(waiting, 0);
        assertEquals("订单号：HJ20260001", text(first, R.id.tv_orderNo1));
        assertEquals("待确认", text(first, R.id.tv_order_state));
        assertEquals("共3件商品", text(first, R.id.tv_totalNum));
        assertEquals("总重：17.10g", text(first, R.id.tv_total));
        // Each order row nests its own list of goods, 2 for this order.
        RecyclerView goods = listIn(first.findViewById(R.id.mShoppingCartListView));
        rows(goods, 2);
        assertEquals("足金古法手镯", text(row(goods, 0), R.id.title));
        assertEquals("克重：4.60g", text(row(goods, 1), R.id.tv_common));

        first.performClick();
        // Tapping the row opens the gold order detail.
        ZJAndYZTOrderDetailActivity detail = next(ZJAndYZTOrderDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor("the order", () -> text(page, R.id.tv_orderNo).equals("订单编号：HJ20260001"));
        assertEquals("订单备注：周五前要货", text(page, R.id.tv_remark));
        assertEquals("门店：德瑞珠宝体验店", text(page, R.id.tv_clientName));
        RecyclerView detailGoods = listIn(detail.findViewById(R.id.mShoppingCartListView));
        waitFor("its goods", () -> detailGoods.getAdapter() != null && detailGoods.getAdapter().getItemCount() == 2);

        // Cancel asks first; only 确定 sends the cancel, after which the detail finishes itself.
        detail.findViewById(R.id.btn_cancel).performClick();
        StartScreens.tap(ShadowDialog.getLatestDialog(), "确定");
        waitFor("the detail closed", detail::isFinishing);
        // The cancelled order's EnablesMark in the store becomes 0.
        assertEquals(0, backend.store.find("goldOrders", "OrderId", "110101").get("EnablesMark").getAsInt());
    }

    @Test
    public void cancelAsksFirstThenReloadsOrShowsTheRefusal() {
        loggedIn("demo", "123456");
        RecyclerView waiting = rows(list(goldList(), 0), 2);
        row(waiting, 1).findViewById(R.id.btn_cancel).performClick();
        // 取消 closes the question and sends nothing, so the same button is tapped again.
        StartScreens.tap(ShadowDialog.getLatestDialog(), "取消");
        row(waiting, 1).findViewById(R.id.btn_cancel).performClick();
        StartScreens.tap(ShadowDialog.getLatestDialog(), "确定");
        // After the cancel the list reloads with 1 row left, the first order, so row 1 was the one
        // cancelled.
        waitFor("the reloaded list", () -> waiting.getAdapter().getItemCount() == 1);
        assertEquals("订单号：HJ20260001", text(row(waiting, 0), R.id.tv_orderNo1));

        // Making the stored order status 2 makes the next cancel be refused with a toast.
        backend.store.find("goldOrders", "OrderId", "110101").addProperty("StatusMark", 2);
        row(waiting, 0).findViewById(R.id.btn_cancel).performClick();
        assertEquals("订单已确认，不能取消", toastAfter(() -> StartScreens.tap(ShadowDialog.getLatestDialog(), "确定")));
    }

    /** The gold orders waiting for confirmation, from the me tab's 黄金订单 strip. */
    private static DROrderListActivity goldList() {
        DRMainActivity main = meTab();
        tapText(main.findViewById(R.id.mCommonTabLayout), "黄金订单");
        RecyclerView strip = main.findViewById(R.id.mMoreOrderTab);
        // The gold strip shows 5 entries once it is drawn; the first opens the waiting orders.
        waitFor("the gold strip", () -> strip.getChildCount() == 5);
        strip.getChildAt(0).performClick();
        return next(DROrderListActivity.class);
    }
}
