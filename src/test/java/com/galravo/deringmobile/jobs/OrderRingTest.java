/*
 * The order counts of the "me" tab (309, OrderStatusCount, WXOrderStatusCount), the
 * ring orders by status tab (301) with receipt confirmation and approval (304) and the pay QR
 * request (3311), an order's detail with cancel (304), its shipment (305) and its review (261,
 * 262), each against the orders the stand-in holds for the demo account and its sub-account.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.DROrderListActivity;
import com.galravo.deringmobile.mvp.activity.EvaluationActivity;
import com.galravo.deringmobile.mvp.activity.LogisticsActivity;
import com.galravo.deringmobile.mvp.activity.OrderDetailsActivity;
import com.galravo.deringmobile.weights.ActionBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tests reach the ring orders through ringList, which taps an item of the me tab's mMoreOrderTab
 * strip; list(screen, page) then reads that pager page. The backend store is changed to steer each
 * request, or read back to check what the request stored.
 */
public class OrderRingTest extends OrderScreens {

    @Test
    public void meTabShowsTheCountsOfAllThreeOrderKinds() {
        loggedIn("demo", "123456");
        DRMainActivity main = meTab();
        RecyclerView ring = main.findViewById(R.id.mMoreOrderTab);
        RecyclerView fresh = main.findViewById(R.id.mMoreOrderTabnewOrder);
        RecyclerView wx = main.findViewById(R.id.mMoreOrderTabwx);
        // The WX card is GONE for this account, yet its strip's badges are still read below.
        assertEquals(View.GONE, main.findViewById(R.id.mCardViewTabWX).getVisibility());
        // Changing the store and then pulling to refresh makes the count requests run again with
        // order 110203 at StatusMode 4.
        backend.store.find("newOrders", "OrderId", "110203").addProperty("StatusMode", 4);
        pullToRefresh(main);
        // The wait ends on one badge from each strip (ring item 1 = 2, new item 2 = 1, wx item 1 =
        // 2), so all three counts have been answered before the full rows are compared.
        waitFor("the counts", () -> badge(ring, 1).equals("2") && badge(fresh, 2).equals("1") && badge(wx, 1).equals("2"));
        // 待确认 1, 待配货 2 (配货 and 发货), 待收货 1; the completed tab gets no badge
        assertEquals("1 2 1 -", badge(ring, 0) + " " + badge(ring, 1) + " " + badge(ring, 2) + " " + badge(ring, 3));
        // 待确认, 待出证 (the 待生产 one moved there), 待发货, 已发货 of the new orders
        assertEquals("1 2 1 1", badge(fresh, 0) + " " + badge(fresh, 1) + " " + badge(fresh, 2) + " " + badge(fresh, 3));
    }

    @Test
    public void statusTabListsItsOrdersAndConfirmsReceipt() {
        loggedIn("demo", "123456");
        DROrderListActivity list = ringList(1);
        // Without ShenDanZhangHao in the account's options, the pager has five pages; the approval
        // test sees six when it is added.
        assertEquals("no 待审核 tab without ShenDanZhangHao", 5, ((ViewPager) list.findViewById(R.id.mViewPager)).getAdapter().getCount());
        RecyclerView picking = rows(list(list, 1), 2);
        assertEquals("订单号：DR20260002", text(row(picking, 0), R.id.tv_orderNo));
        assertEquals("等待发货", text(row(picking, 1), R.id.tv_status));
        // The name line has two lines: the ERP number, then the sender and the goods count.
        assertEquals("ERP：ERP-0003\n来自：王店长 共1件商品", text(row(picking, 1), R.id.tv_name));

        RecyclerView shipped = rows(list(list, 2), 1);
        View row = row(shipped, 0);
        assertEquals("确认收货", text(row, R.id.tv_cancel_order));
        // On a shipped order the row's cancel view reads 确认收货; the tap sends the confirmation with
        // no dialog to answer, and the order leaves the tab once the list reloads.
        row.findViewById(R.id.tv_cancel_order).performClick();
        waitFor("the emptied tab", () -> shipped.getAdapter().getItemCount() == 0);
        // The confirmation stores order 110004 as YiWanCheng.
        assertEquals("YiWanCheng", backend.store.find("orders", "id", "110004").get("ordStatusname").getAsString());
    }

    @Test
    public void approvalTabOnlyForReviewersApprovesSubAccountOrders() {
        // optionInfo is a |-separated list and is changed before loggedIn, so the login that
        // follows carries ShenDanZhangHao and the review page appears first.
        backend.store.find("accounts", "id", "1001").addProperty("optionInfo", "DeRingDingDanErWeiMa|ShenDanZhangHao");
        loggedIn("demo", "123456");
        DROrderListActivity list = ringList(0);
        assertEquals(6, ((ViewPager) list.findViewById(R.id.mViewPager)).getAdapter().getCount());
        RecyclerView review = rows(list(list, 0), 2);
        View sub = row(review, 0);
        assertEquals("来自：李店员 共1件商品", text(sub, R.id.tv_name));
        // Only the order from the sub-account's 李店员 (row 0) offers the pass action; row 1 hides
        // it.
        assertEquals(View.GONE, row(review, 1).findViewById(R.id.tv_pass).getVisibility());
        sub.findViewById(R.id.tv_pass).performClick();
        // The approval takes the order off the review page, leaving one row, and stores it as
        // DengDaiQueRen.
        waitFor("the approved order gone", () -> review.getAdapter().getItemCount() == 1);
        assertEquals("DengDaiQueRen", backend.store.find("orders", "id", "110008").get("ordStatusname").getAsString());
    }

    @Test
    public void payQrAsksForTheOrdersCode() {
        loggedIn("demo", "123456");
        View row = row(rows(list(ringList(0), 0), 1), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay_order).getVisibility());
        row.findViewById(R.id.tv_pay_order).performClick();
        // The answer's code picture shows in a plain dialog of its own.
        waitFor("the order's pay code", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getClass() == Dialog.class && ShadowDialog.getLatestDialog().isShowing()
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void detailShowsTheOrderAndCancelsIt() {
        loggedIn("demo", "123456");
        RecyclerView waiting = rows(list(ringList(0), 0), 1);
        row(waiting, 0).performClick();
        OrderDetailsActivity detail = next(OrderDetailsActivity.class);
        assertEquals("订单号：DR20260001", text(detail.getWindow().getDecorView(), R.id.tv_order));
        assertEquals("等待确认", text(detail.getWindow().getDecorView(), R.id.tv_order_state));
        assertEquals("订单备注：请尽快发货", text(detail.getWindow().getDecorView(), R.id.tv_remark));
        ViewGroup goods = detail.findViewById(R.id.lay_content);
        // The detail shows two goods lines, and the second line's title contains GIA2171234567.
        assertEquals(2, goods.getChildCount());
        assertTrue(text(goods.getChildAt(1), R.id.tv_title).contains("GIA2171234567"));

        ((ActionBarView) detail.findViewById(R.id.mActionBarView)).getDefaultRightView().performClick();
        // The confirm button's text is read from R.string.wyyj through the detail, so the tap
        // matches whatever the resources hold.
        StartScreens.tap(ShadowDialog.getLatestDialog(), detail.getString(R.string.wyyj));
        // A successful cancel finishes the detail, and order 110001 is then stored as YiQuXiao.
        waitFor("the detail closed", detail::isFinishing);
        assertEquals("YiQuXiao", backend.store.find("orders", "id", "110001").get("ordStatusname").getAsString());
    }

    @Test
    public void detailRefusalsShowTheCodesMessages() {
        loggedIn("demo", "123456");
        row(rows(list(ringList(2), 2), 1), 0).performClick();
        OrderDetailsActivity detail = next(OrderDetailsActivity.class);
        assertEquals("没有图片！", toastAfter(() -> ((ViewGroup) detail.findViewById(R.id.lay_content)).getChildAt(0).performClick()));

        // The store is changed after the detail has loaded, so the page still offers cancel while
        // the backend refuses it.
        backend.store.find("orders", "id", "110004").addProperty("ordStatusname", "YiWanCheng");
        assertEquals("取消订单失败", toastAfter(() ->
                ((ActionBarView) detail.findViewById(R.id.mActionBarView)).getDefaultRightView().performClick()));
        // A refused cancel leaves the detail open, unlike the success in
        // detailShowsTheOrderAndCancelsIt.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void logisticsShowsTheShipmentOrTheStandInsMessage() {
        loggedIn("demo", "123456");
        row(rows(list(ringList(2), 2), 1), 0).performClick();
        OrderDetailsActivity detail = next(OrderDetailsActivity.class);
        detail.findViewById(R.id.btn_chaKan_wuliu).performClick();
        LogisticsActivity logistics = next(LogisticsActivity.class);
        RecyclerView steps = logistics.findViewById(R.id.mRecyclerView);
        // The steps fill in after the request answers, so the adapter and both step views are
        // waited for.
        waitFor("the steps", () -> steps.getAdapter() != null && steps.getChildCount() == 2);
        assertEquals("物流状态：在途中", text(logistics.getWindow().getDecorView(), R.id.tv_wuliu));
        assertEquals("物流公司：顺丰速运", text(logistics.getWindow().getDecorView(), R.id.tv_wlgs));
        assertEquals("快件已到达【杭州西湖营业点】", text(steps.getChildAt(0), R.id.name));

        // Removing the first stored shipment leaves this order with none; the same detail starts
        // LogisticsActivity again, and that screen's load gives the toast.
        backend.store.list("shipments").remove(0);
        detail.findViewById(R.id.btn_chaKan_wuliu).performClick();
        assertEquals("暂无物流信息", toastAfter(() -> next(LogisticsActivity.class)));
    }

    @Test
    public void reviewNeedsTextAndStarsThenIsStoredAndShown() {
        loggedIn("demo", "123456");
        RecyclerView done = rows(list(ringList(3), 3), 3);
        row(done, 1).performClick();
        next(OrderDetailsActivity.class).findViewById(R.id.btn_evaluation).performClick();
        EvaluationActivity review = next(EvaluationActivity.class);
        View submit = review.findViewById(R.id.btn_submit);
        // Submits are refused in a fixed order (text, product stars, staff stars, delivery stars),
        // and each fix moves the toast on to the next missing item.
        assertEquals(review.getString(R.string.content_no_empty), toastAfter(submit::performClick));
        ((EditText) review.findViewById(R.id.ed_evaluation)).setText("款式好看");
        assertEquals(review.getString(R.string.product_star), toastAfter(submit::performClick));
        ((RatingBar) review.findViewById(R.id.mRatingBar_product)).setRating(5);
        assertEquals(review.getString(R.string.yuangong_star), toastAfter(submit::performClick));
        ((RatingBar) review.findViewById(R.id.mRatingBar_yg)).setRating(4);
        assertEquals(review.getString(R.string.wuliu_star), toastAfter(submit::performClick));
        ((RatingBar) review.findViewById(R.id.mRatingBar_wl)).setRating(3);
        // rad_mid picks the middle verdict; the last missing choice is then filled, so this submit
        // finishes the screen.
        review.findViewById(R.id.rad_mid).performClick();
        submit.performClick();
        waitFor("the review sent", review::isFinishing);
        // The review moves order 110006's commentsStatus from 1, as reviewWithoutAVerdictIsNotSent
        // still reads it, to 2.
        assertEquals(2, backend.store.find("orders", "id", "110006").get("commentsStatus").getAsInt());

        row(done, 0).performClick();
        next(OrderDetailsActivity.class).findViewById(R.id.btn_evaluation).performClick();
        EvaluationActivity seen = next(EvaluationActivity.class);
        EditText content = seen.findViewById(R.id.ed_evaluation);
        // The stored review comes by request after the screen opens, so its text is waited for
        // before the verdict, staff stars and hidden submit are checked.
        waitFor("the stored review", () -> content.getText().length() > 0);
        assertEquals("做工精细，客户很满意", content.getText().toString());
        assertTrue(((RadioButton) seen.findViewById(R.id.rad_good)).isChecked());
        assertEquals(4f, ((RatingBar) seen.findViewById(R.id.mRatingBar_yg)).getRating(), 0);
        assertEquals(View.GONE, seen.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void reviewWithoutAVerdictIsNotSent() {
        loggedIn("demo", "123456");
        row(rows(list(ringList(3), 3), 3), 1).performClick();
        next(OrderDetailsActivity.class).findViewById(R.id.btn_evaluation).performClick();
        EvaluationActivity review = next(EvaluationActivity.class);
        ((EditText) review.findViewById(R.id.ed_evaluation)).setText("款式好看");
        ((RatingBar) review.findViewById(R.id.mRatingBar_product)).setRating(5);
        ((RatingBar) review.findViewById(R.id.mRatingBar_yg)).setRating(4);
        ((RatingBar) review.findViewById(R.id.mRatingBar_wl)).setRating(3);
        assertEquals("请选择好评、中评或差评", toastAfter(review.findViewById(R.id.btn_submit)::performClick));
        assertFalse(review.isFinishing());
        assertEquals(1, backend.store.find("orders", "id", "110006").get("commentsStatus").getAsInt());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The ring-order list opened from the me tab's strip item at this position. */
    private static DROrderListActivity ringList(int item) {
        // A new main screen is built on each call, so the strip is read fresh each time.
        DRMainActivity main = meTab();
        RecyclerView strip = main.findViewById(R.id.mMoreOrderTab);
        // getChildAt only counts laid-out children, so the wait needs more than item children
        // before the tap.
        waitFor("the strip", () -> strip.getChildCount() > item);
        strip.getChildAt(item).performClick();
        return next(DROrderListActivity.class);
    }

    private static String badge(RecyclerView strip, int item) {
        View tab = strip.getChildAt(item);
        // The result is "-" when the strip has no child at item, the child has no tv_num, or the
        // badge is not VISIBLE; otherwise it is the badge's text.
        View num = tab == null ? null : tab.findViewById(R.id.tv_num);
        return num == null || num.getVisibility() != View.VISIBLE ? "-" : ((TextView) num).getText().toString();
    }
}
