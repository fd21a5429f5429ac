/*
 * Builds a tabbed pager of promotion categories fetched through PromotePresenter. On success each
 * category appends a title and a PromoteFragment at the same index of two parallel lists, then
 * initFragmentList attaches the adapter and binds the tabs. Those lists alone feed the pages and
 * tab titles. Selecting a page, and loading the first category, reports a page name to
 * MANServiceManager through MaiDian keyed by the tab title.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.mvp.fragment.PromoteFragment;
import com.galravo.deringmobile.mvp.modle.response.PromoteCategoryResponse;
import com.galravo.deringmobile.mvp.presenter.IPromoteCategory;
import com.galravo.deringmobile.mvp.presenter.PromotePresenter;
import com.galravo.deringmobile.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class PromoteActivity extends BaseActivity {
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * Parallel to fragmentList: title i labels fragment i, so both must always be appended
     * together.
     */
    private List<String> title = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        initView();
        PromoteCategory();
    }

    public void initView() {
        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
        mSlidingTabLayout.setTextUnselectColor(Color.BLACK);
        // Selected text and indicator take the theme color; unselected text is black.
        mSlidingTabLayout.setTextSelectColor(getResources().getColor(ThemeUtil.instance().themeColor));
        mSlidingTabLayout.setIndicatorColor(getResources().getColor(ThemeUtil.instance().themeColor));
        mViewPager = findViewById(R.id.mViewPager);
    }

    /**
     * Must run after both lists are filled, because the adapter count and the tab titles are read
     * when the pager and tabs are bound here.
     */
    public void initFragmentList() {
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The title at the selected position picks the page name to report.
                String s=title.get(position);
                MaiDian(s);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Matching is exact, so a title reports a page only if it equals one of the case strings
     * character for character; any other title reports nothing.
     */
    private void MaiDian(String s) {
        switch (s){
            case "营销视频":
                MANServiceManager.updatePageProperties("TuiGuang_LieBiao_ShiPin","","","");
                break;
            case "营销海报":
                MANServiceManager.updatePageProperties("TuiGuang_LieBiao_HaiBao","","","");
                break;
            case "美图晒单":
                MANServiceManager.updatePageProperties("TuiGuang_LieBiao_ShaiDan","","","");
                break;
            case "早晚问候 ":
                MANServiceManager.updatePageProperties("TuiGuang_LieBiao_ZaoWanWenHou","","","");
                break;
        }

    }

    /**
     * On error the tabs are hidden and the pager never gets an adapter.
     */
    public void PromoteCategory() {
            new PromotePresenter().setPromoteCategory(new IPromoteCategory() {
                @Override
                public void onPromoteCategorySuccess(List<PromoteCategoryResponse.ResultBean> categoryList) {
                    mSlidingTabLayout.setVisibility(View.VISIBLE);
                    for (PromoteCategoryResponse.ResultBean resultBean : categoryList) {
                        title.add(resultBean.getPromoteCategoryName());
                        fragmentList.add(PromoteFragment.newInstance(resultBean.getPromoteCategoryId()));
                    }
                    // Reports the first tab, which is shown without a page-selected event; an
                    // empty category list has no first tab, so nothing is reported.
                    if (!title.isEmpty()) {
                        MaiDian(title.get(0));
                    }
                    initFragmentList();
                }

                @Override
                public void onPromoteCategoryError(String msg) {
                    mSlidingTabLayout.setVisibility(View.GONE);
                }
            }).PromoteCategoryTask();
    }

    /**
     * Reads the activity's lists on every call, so pages and titles follow their current contents.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Copies the whole title list on every call; the result equals title.get(position).
            String[] titles = title.toArray(new String[title.size()]);
            return titles[position];
        }
    }
}
