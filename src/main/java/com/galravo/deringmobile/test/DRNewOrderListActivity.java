/*
 * Shows new orders as nine fixed tabs over a ViewPager that cannot be swiped, one
 * NewOrderListFragmentAAA per order status. onCreate builds the views, fragments and titles in a
 * fixed chain (initView, then initFragmentList, then initPage). It then selects the tab whose
 * label equals the "value" string passed in the "data" bundle. Fragments call back through
 * Updatetab to refresh per-status counts, which showImg draws as tab badges. A shared countdown is
 * started in onCreate and stopped in onDestroy.
 */
package com.galravo.deringmobile.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.newOrder.newOrderResponse.NewOrderListFragmentAAA;
import com.galravo.deringmobile.test.newOrder.newOrderResponse.newOrderCount;
import com.galravo.deringmobile.utils.CountDownManager;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class DRNewOrderListActivity extends BaseActivity implements NewOrderListFragmentAAA.UptabA {

    private ActionBarView mActionBarView;
    private SlidingTabLayout mSlidingTabLayout;
    private MyViewPager mViewPager;

    private String StrTitle;
    private boolean isDefaultOrder;
    /**
     * Kept parallel to fragmentList and to TypeColumu: index i is the title of the fragment at
     * index i.
     */
    private List<String> title = new ArrayList<>();
    /**
     * Each fragment is created with its own index, 0 to 8, so the page index and the fragment's
     * argument always agree.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_list);
        initView();

        // Paired with stop() in onDestroy, so the countdown runs only while this screen exists.
        CountDownManager.getManager().start();

        Bundle bundle = getIntent().getBundleExtra("data");
        String abc = bundle.getString("value");
        // Only the first matching label is selected. If nothing matches, the page chosen in
        // initPage stays selected.
        for (int i = 0; i < TypeColumu.length; i++) {
            if (TypeColumu[i].equals(abc)) {
                mSlidingTabLayout.setCurrentTab(i, true);
                break;
            }
        }

    }

    public void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);

        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
        mSlidingTabLayout.setTextUnselectColor(Color.BLACK);
        mSlidingTabLayout.setTextSelectColor(getResources().getColor(ThemeUtil.instance().themeColor));
        mSlidingTabLayout.setIndicatorColor(getResources().getColor(ThemeUtil.instance().themeColor));
        mViewPager = findViewById(R.id.mViewPager);
        //取消滑动
        mViewPager.setCanScroll(false);
        mActionBarView.setTitle("新订单管理");

        // Must run after mViewPager and mSlidingTabLayout are assigned, because initPage uses
        // both.
        initFragmentList();
    }


    public void initFragmentList() {
        fragmentList.add(NewOrderListFragmentAAA.newInstance(0));
        fragmentList.add(NewOrderListFragmentAAA.newInstance(1));
        fragmentList.add(NewOrderListFragmentAAA.newInstance(2));
        fragmentList.add(NewOrderListFragmentAAA.newInstance(3));
        fragmentList.add(NewOrderListFragmentAAA.newInstance(4));
        fragmentList.add(NewOrderListFragmentAAA.newInstance(5));
        fragmentList.add(NewOrderListFragmentAAA.newInstance(6));
        fragmentList.add(NewOrderListFragmentAAA.newInstance(7));
        fragmentList.add(NewOrderListFragmentAAA.newInstance(8));

        title.add("全部订单");
        title.add("待审核");
        title.add("待确认");
        title.add("待生产");
        title.add("待出证");
        title.add("待发货");
        title.add("已发货");
        title.add("已完成");
        title.add("已取消");
        // Called only after both lists are filled, because the adapter reads their sizes and
        // entries as soon as it is attached.
        initPage();
    }

    private void initPage() {
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Tab labels come from the adapter's getPageTitle, so the adapter must be set before this
        // call.
        mSlidingTabLayout.setViewPager(mViewPager);
        //设置默认进去展示页面
        mViewPager.setCurrentItem(getPosition(StrTitle));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                                                     @Override
                                                     public void onTabSelect(int position) {
                                                     }

                                                     @Override
                                                     public void onTabReselect(int position) {
                                                     }
                                                 }
        );
    }

    /**
     * Returns the index of the last title equal to the argument. If none matches, including when
     * the argument is null, it returns 0, the "all orders" page.
     */
    private int getPosition(String title) {
        int p = 0;
        for (int i = 0; i < this.title.size(); i++) {
            if (this.title.get(i).equals(title)) {
                p = i;
            }
        }
        return p;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        CountDownManager.getManager().stop();
    }

    /**
     * Same labels in the same order as title. The index found here is used both for setCurrentTab
     * and for TypeColumuNum.
     */
    public String[] TypeColumu = {"全部订单", "待审核", "待确认", "待生产", "待出证", "待发货", "已发货", "已完成", "已取消"};
    /**
     * One count per entry of TypeColumu, starting at zero. Each entry is overwritten when a status
     * with the same name arrives.
     */
    public int[] TypeColumuNum = {0,0, 0, 0, 0, 0, 0, 0, 0};
    public void GetCountnewOrder() {
        // Request the per-status counts. A failure is ignored, so the badges keep their previous
        // values.
        AppImpl.getInstance().GetnewOrderCount(new CallBack<newOrderCount>() {
            @Override
            public void success(newOrderCount dataBean) {
                showImg(dataBean);
            }

            @Override
            public void error(String msg) {

            }

        });
    }

    public void showImg(newOrderCount dataBean) {

        List<newOrderCount.Data> A = dataBean.Data;
        // For each returned entry, its Count is stored at every TypeColumu index whose label
        // equals its StatusName. Entries with an unknown status are skipped.
        for (int i = 0; i < A.size(); i++) {
            for (int j = 0; j < TypeColumu.length; j++) {
                if (A.get(i).StatusName.equals(TypeColumu[j])) {
                    TypeColumuNum[j] = A.get(i).Count;
                }
            }
        }

        for (int i = 0; i < TypeColumuNum.length; i++) {
            // Only tabs with a positive count get a badge here.
            if(TypeColumuNum[i]>0){
                mSlidingTabLayout.showMsg(i, TypeColumuNum[i]);
                mSlidingTabLayout.setMsgMargin(i,-8,7);
            } else {
                mSlidingTabLayout.hideMsg(i);
            }
        }

    }

    @Override
    public void Updatetab() {
        GetCountnewOrder();
    }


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
            // Copies the title list into an array on every call and indexes it. The position must
            // be below the number of titles.
            String[] title1 = title.toArray(new String[title.size()]);
            return title1[position];
        }
    }

}
