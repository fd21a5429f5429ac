/*
 * The learning school from the "me" tab. Its banner (APPADList 21) opens the first
 * ad's link with the user's code; its button opens the categories (GetLearningCategotys), a
 * category its courses (GetLearningList) with the sub-category chips and their counts, which
 * filter, sort and search; a search without a match shows the error state. An article course
 * shows its text (GetLearningContent) and, once left, its study time (AddStudyTime) turns its
 * badge to "学习中"; a video course plays its file; a PDF course, without an X5 core, ends at the
 * code's own message.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DRMainActivity;
import com.galravo.deringmobile.mvp.activity.LearningListActivity;
import com.galravo.deringmobile.mvp.activity.LearningMainActivity;
import com.galravo.deringmobile.mvp.activity.TGVideoDetailActivity;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LearningTest extends PromoteScreens {

    @Test
    public void bannerOpensTheFirstAdWithTheUsersCode() {
        DRMainActivity main = meTab();
        // The banner image is tapped only after the school section is visible, so the tap does not
        // run before the ad list has arrived.
        waitFor("the school banner", () -> main.findViewById(R.id.lay_sxy).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.im_sxy).performClick();
        Intent web = nextStarted("the ad's page");
        assertEquals(DRCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://client.shop.example/Help/learn?x=1&encode=GF1001&d=12", web.getBundleExtra("data").getString("url"));
        assertEquals("商学院", web.getBundleExtra("data").getString("textHtmlTitle"));
    }

    @Test
    public void categoryListsItsCoursesByChipSortAndSearch() {
        LearningListActivity courses = courses();
        RecyclerView grid = courses.findViewById(R.id.mRecyclerView);
        RecyclerView chips = ((CommonProductListView) courses.findViewById(R.id.mCommonProductListView)).getRecyclerView();
        // Each chip shows its sub-category name with its course count in full-width brackets.
        assertEquals("钻石基础（2）", ((TextView) chips.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("款式工艺（1）", ((TextView) chips.getChildAt(1).findViewById(R.id.text)).getText().toString());

        chips.getChildAt(1).performClick();
        waitFor("the chip's course", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("镶嵌工艺手册", title(courses, 0));
        // A second tap on the selected chip clears the filter, bringing back all three courses.
        chips.getChildAt(1).performClick();
        waitFor("all courses again", () -> grid.getAdapter().getItemCount() == 3);

        // find looks for a CommonProductListView inside the filter view. Its third child is a sort
        // toggle: the first tap orders by fewest learners, and the second tap reverses it.
        RecyclerView sorts = find(courses.findViewById(R.id.mLearningListFilterView), CommonProductListView.class).getRecyclerView();
        sorts.getChildAt(2).performClick();
        waitFor("fewest learners first", () -> "镶嵌工艺手册".equals(title(courses, 0)));
        sorts.getChildAt(2).performClick();
        waitFor("most learners first", () -> "钻石4C入门".equals(title(courses, 0)));

        SearchView search = courses.findViewById(R.id.SearchE);
        // Passing true as submit fires the query listener, so the search runs as if the user had
        // pressed enter.
        search.setQuery("切工", true);
        waitFor("the search's course", () -> grid.getAdapter().getItemCount() == 1 && "切工视频讲解".equals(title(courses, 0)));
        search.setQuery("珍珠", true);
        StateViewLayout state = courses.findViewById(R.id.mStateViewLayout);
        // A search with no match is checked through the state layout's CURRENT_STATE, with the
        // list's refresh layout hidden.
        waitFor("the error state", () -> state.CURRENT_STATE == StateViewLayout.NO_DATA);
        assertEquals(View.GONE, courses.findViewById(R.id.mSmartRefreshLayout).getVisibility());
    }

    @Test
    public void articleShowsItsTextAndLeavingItCountsAsStudy() {
        LearningListActivity courses = courses();
        RecyclerView grid = courses.findViewById(R.id.mRecyclerView);
        assertEquals("未学习", badge(grid, 0));
        grid.getChildAt(0).performClick();
        // A started activity is only queued, so the article screen is built here from the captured
        // intent.
        ActivityController<DRCommonWebActivity> article = Robolectric.buildActivity(DRCommonWebActivity.class,
                nextStarted("the article")).setup();
        WebView web = article.get().findViewById(R.id.webview);
        // The article body is loaded as data rather than from a URL, so getLastLoadData is
        // checked.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("钻石的品质由颜色、净度、切工和克拉重量决定。"));

        article.pause().stop().destroy();
        // The teardown is what sends the study time, so the wait is on the store entry for this
        // course and not on any view.
        waitFor("the study time", () -> backend.store.map("studyTimes").has("1001:140701"));
        // The list is refreshed by calling mSmartRefreshLayout directly, so the badge shows the
        // state fetched after the study time was saved.
        courses.mSmartRefreshLayout.autoRefresh();
        waitFor("the badge", () -> "学习中".equals(badge(grid, 0)));
    }

    @Test
    public void videoCoursePlaysItsFileAndPdfCourseNeedsTheX5Core() {
        // The storage permission is granted before any tap, so the course taps find it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LearningListActivity courses = courses();
        RecyclerView grid = courses.findViewById(R.id.mRecyclerView);
        tap(grid, 1);
        Intent video = nextStarted("the video course");
        assertEquals(TGVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The video URL and the course id both travel as intent string extras.
        assertEquals("http://video.example/learning/140702.mp4", video.getStringExtra(TGVideoDetailActivity.VIDEO_URL));
        assertEquals("140702", video.getStringExtra("SchoolMainId"));

        tap(grid, 2);
        // The PDF course's outcome is seen only through the latest toast's text.
        waitFor("the X5 message", () -> "tbs Sdk init fail".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The courses of "产品知识", reached from the school button of the "me" tab. */
    private static LearningListActivity courses() {
        DRMainActivity main = meTab();
        waitFor("the school banner", () -> main.findViewById(R.id.lay_sxy).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_to_sxy_index).performClick();
        LearningMainActivity school = start(LearningMainActivity.class, nextStarted("the learning school"));
        RecyclerView categories = school.findViewById(R.id.mRecyclerView);
        // Exactly two categories are expected; the first must be the one whose courses the tests
        // use.
        waitFor("the categories", () -> categories.getChildCount() == 2);
        assertEquals("产品知识", ((TextView) categories.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        categories.getChildAt(0).performClick();
        LearningListActivity courses = start(LearningListActivity.class, nextStarted("the courses"));
        RecyclerView grid = courses.findViewById(R.id.mRecyclerView);
        // The wait is on the adapter's item count rather than on laid-out children, so courses
        // below the fold also count.
        waitFor("the category's courses", () -> grid.getAdapter().getItemCount() == 3);
        return courses;
    }

    private static String title(LearningListActivity courses, int position) {
        // The title is read from the activity's list field in data order, so it reflects the sort
        // even for items not laid out.
        return courses.list.get(position).Title;
    }

    private static String badge(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tvStudyState)).getText().toString();
    }
}
