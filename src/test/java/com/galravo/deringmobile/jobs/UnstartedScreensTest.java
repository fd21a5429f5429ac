/*
 * The screens that nothing in the app starts, opened by their intent from the state a
 * login leaves. Favourites (215/216), promotion videos (3102), the daily sign-in and points
 * (3120-3124), the order statistics (3405) and the image viewer and agreement page.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRMoreActivity;
import com.galravo.deringmobile.mvp.activity.FavoriteActivity;
import com.galravo.deringmobile.mvp.activity.PromoteActivity;
import com.galravo.deringmobile.mvp.activity.ShowImageActivity;
import com.galravo.deringmobile.mvp.activity.SpotProductListActivity;
import com.galravo.deringmobile.mvp.activity.StatisticalActivity;
import com.galravo.deringmobile.mvp.activity.UserXieYiActivity;
import com.galravo.deringmobile.mvp.activity.VideoListActivity;
import com.galravo.deringmobile.test.activity.SignInActivity;
import com.galravo.deringmobile.test.view.HorizontalRecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * Robolectric jobs on screens built straight from their intent after a login, each checking what
 * the screen shows once the test backend answers. Loads are asynchronous, so each test polls with
 * waitFor before it asserts, and lists are measured and laid out by hand so that their cells
 * exist. Results are read from the views, from Robolectric's toast, dialog, content-resolver,
 * package-manager and web-view shadows, and from backend.store. The statistics test also rewrites
 * the store before its screen opens. badge turns the order-count cells into text, so a single wait
 * can check all three.
 */
public class UnstartedScreensTest extends AppTest {

    @Test
    public void favouritesListAndUnfavourite() {
        loggedIn("demo", "123456");
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        // The adapter is null until the first answer is bound, so it is checked before the count.
        waitFor("demo's two favourites", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView has no child views and getChildAt(0)
        // returns null; 1080 by 1920 gives room for both cells.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals("心形吊坠", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        grid.getChildAt(0).findViewById(R.id.img_favorite1).performClick();
        waitFor("the list without it", () -> grid.getAdapter().getItemCount() == 1);
        // The screen drops the item from its list, while the store's favorites list still holds
        // two entries, which this assertion pins down.
        assertEquals(2, backend.store.list("favorites").size());
    }

    @Test
    public void promotionVideosFeed() {
        loggedIn("demo", "123456");
        VideoListActivity screen = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.mVerticalViewPager);
        waitFor("the videos of every category", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, screen.findViewById(R.id.lay_no_data).getVisibility());
    }

    @Test
    public void dailySignInAddsTodayAndItsPoints() {
        loggedIn("demo", "123456");
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A second screen opened now, before the sign-in, later carries the state that the server
        // refuses.
        SignInActivity earlier = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView total = screen.findViewById(R.id.core);
        TextView button = screen.findViewById(R.id.Signin);
        HorizontalRecyclerView strip = screen.findViewById(R.id.horizontalScro);
        HorizontalRecyclerView earlierStrip = earlier.findViewById(R.id.horizontalScro);
        waitFor("earned 15 less spent 8", () -> "7".equals(total.getText().toString()));
        // the layout itself reads 0 days; a month answered after the sign-in would mark the
        // earlier screen as signed, and its tap would send nothing
        waitFor("both screens' days of the month", () -> !strip.list.isEmpty() && !earlierStrip.list.isEmpty());
        // Neither screen has signed in yet: the streak reads 0 days and the button offers a
        // sign-in.
        assertEquals("已连续签到0天", ((TextView) earlier.findViewById(R.id.QDrecord)).getText().toString());
        assertEquals("签到", button.getText().toString());

        button.performClick();
        waitFor("today signed in", () -> "已签到".equals(button.getText().toString()));
        assertEquals("已连续签到1天", ((TextView) screen.findViewById(R.id.QDrecord)).getText().toString());
        // Once today is signed, the button ignores taps, so the count of shown toasts stays the
        // same.
        int before = ShadowToast.shownToastCount();
        button.performClick();
        assertEquals("a second tap is ignored", before, ShadowToast.shownToastCount());
        // After the sign-in and the ignored tap, the store's points list holds four entries.
        assertEquals(4, backend.store.list("points").size());

        // a screen opened before the sign-in is refused by the server
        ((TextView) earlier.findViewById(R.id.Signin)).performClick();
        waitFor("the refusal", () -> "签到失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(earlier.isFinishing());
    }

    @Test
    public void imageViewerSavesThePictureToTheGallery() {
        loggedIn("demo", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class).putExtra("img", "http://img.example/ad/banner1.png");
        ShowImageActivity screen = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        ImageView image = screen.findViewById(R.id.mPinchImageView);
        // The wait lasts until the view holds a BitmapDrawable, so the long click acts on the
        // loaded picture.
        waitFor("the picture", () -> image.getDrawable() instanceof BitmapDrawable);
        image.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The save writes through the content resolver, and its first recorded insert goes to
        // MediaStore's external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void agreementPageLoads() {
        loggedIn("demo", "123456");
        UserXieYiActivity screen = Robolectric.buildActivity(UserXieYiActivity.class).setup().get();
        // The agreement is checked through the URL the WebView's shadow last recorded as loaded.
        assertEquals("http://app.example/IPhoneRegister/XieYi", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void statisticsDrawTheOrdersOfTheYearByMonth() {
        loggedIn("demo", "123456");
        JsonArray orders = backend.store.list("orders");
        // Every existing order is removed from the store's array, front first, so the chart sees
        // only the three added below.
        while (orders.size() > 0) {
            orders.remove(0);
        }
        // Three orders of 1200 each, all dated today: two for owner 1001 and one for 1002.
        for (String owner : new String[] {"1001", "1001", "1002"}) {
            JsonObject order = new JsonObject();
            order.addProperty("ageId", owner);
            // LocalDate's toString gives yyyy-MM-dd, so addTime reads as that date followed by
            // 10:00:00.
            order.addProperty("addTime", LocalDate.now() + " 10:00:00");
            order.addProperty("orderAmount", 1200);
            orders.add(order);
        }
        StatisticalActivity screen = Robolectric.buildActivity(StatisticalActivity.class).setup().get();
        LineChart chart = screen.findViewById(R.id.chart);
        waitFor("the twelve months", () -> chart.getData().getEntryCount() == 12);
        // Months are indexed from zero, so this month's point sits at getMonthValue() - 1, for
        // example index 4 for May. Its Y of 2 matches the two orders of owner 1001, so the order
        // of 1002 is not counted there.
        assertEquals(2f, chart.getData().getDataSets().get(0).getEntryForIndex(LocalDate.now().getMonthValue() - 1).getY(), 0);
    }

    @Test
    public void morePageShowsTheUserAndTheOrderCounts() {
        loggedIn("demo", "123456");
        DRMoreActivity screen = Robolectric.buildActivity(DRMoreActivity.class).setup().get();
        RecyclerView counts = screen.findViewById(R.id.mMoreOrderTab);
        waitFor("待确认 1, 待配货 2, 待收货 1", () -> "1 2 1".equals(badge(counts, 0) + " " + badge(counts, 1) + " " + badge(counts, 2)));
        assertEquals("德瑞", ((TextView) screen.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void promotionCategoriesPageTheirMaterials() {
        loggedIn("demo", "123456");
        PromoteActivity screen = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        waitFor("the four categories", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // getChildAt(0) is the pager's first page view; its posters list fills on a load of its
        // own and is counted by its created child views.
        RecyclerView posters = pager.getChildAt(0).findViewById(R.id.mRecyclerView);
        waitFor("the posters", () -> posters.getChildCount() == 2);
        assertEquals("婚戒季海报", ((TextView) posters.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void spotListCountsItsStylesAndSharesOnlyWithWeChat() {
        loggedIn("demo", "123456");
        SpotProductListActivity screen = Robolectric.buildActivity(SpotProductListActivity.class).setup().get();
        TextView count = screen.findViewById(R.id.tv_productNum);
        waitFor("the three spot styles", () -> "共3款".equals(count.getText().toString()));
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.lay_share).performClick();
        // With no package of that name installed, the share stops at this toast.
        assertEquals("只有安装微信才可以分享噢！", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm with the shadow package manager lets the
        // second tap pass that check and open the share dialog.
        shadowOf(screen.getPackageManager()).installPackage(weChat);
        grid.getChildAt(0).findViewById(R.id.lay_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_next).performClick();
        // The next step of the share dialog brings up a dialog that holds the lay_wx_py option.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.lay_wx_py) != null);
    }

    /**
     * Reads one order-count badge as text. It returns "-" when the strip has no cell at that
     * index, the cell has no tv_num view, or the badge isn't VISIBLE, and otherwise the badge's
     * number. A hidden middle badge would make the more-page wait read "1 - 1" and keep waiting.
     */
    private static String badge(RecyclerView strip, int item) {
        View num = strip.getChildAt(item) == null ? null : strip.getChildAt(item).findViewById(R.id.tv_num);
        return num == null || num.getVisibility() != View.VISIBLE ? "-" : ((TextView) num).getText().toString();
    }
}
