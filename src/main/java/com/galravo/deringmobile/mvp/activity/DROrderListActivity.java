/*
 * Shows orders as swipeable tabs: a ViewPager of order-list fragments under a SlidingTabLayout,
 * where the intent's "data" bundle supplies the starting tab's title and, through orderType, which
 * of two tab sets is built. Either builder fills fragmentList and title in lock-step and then
 * calls initPage, which binds both through MyPagerAdapter. The two lists must stay index-aligned,
 * because pages, tab labels, the action bar title and the tracking switch all look up by the same
 * position. Each page change rewrites the action bar title and StrTitle and reports the page to an
 * analytics call.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.GDGoldManUtil;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.mvp.fragment.OrderListFragment;
import com.galravo.deringmobile.mvp.fragment.ZJAndYZTOrderListFragment;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class DROrderListActivity extends BaseActivity {

  private ActionBarView mActionBarView;
  private SlidingTabLayout mSlidingTabLayout;
  private ViewPager mViewPager;
  /**
   * Title of the visible page; it is seeded from the bundle to choose the first page, then
   * overwritten on every page or tab selection.
   */
  private String StrTitle;
  /**
   * Tab labels, parallel to fragmentList: title.get(i) labels fragmentList.get(i).
   */
  private List<String> title = new ArrayList<>();
  private List<Fragment> fragmentList = new ArrayList<>();
  /**
   * True builds the OrderListFragment set with MANServiceManager tracking; false builds the
   * ZJAndYZTOrderListFragment set with GDGoldManUtil tracking.
   */
  private boolean isDefaultOrder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_list);
    initView();
  }

  public void initView() {
    mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
    mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.mSlidingTabLayout);
    mSlidingTabLayout.setTextUnselectColor(0xff000000);
    mSlidingTabLayout.setTextSelectColor(getResources().getColor(ThemeUtil.instance().themeColor));
    mSlidingTabLayout.setIndicatorColor(getResources().getColor(ThemeUtil.instance().themeColor));
    mViewPager = (ViewPager) findViewById(R.id.mViewPager);

    Bundle bundle = getIntent().getBundleExtra("data");
    // Without the bundle no list is built and no adapter is set, so the pager stays empty.
    if (bundle != null) {
      StrTitle = bundle.getString("title");
      // Bundle.getBoolean returns false for a missing key, so a bundle without orderType opens the
      // initHuanJinList set.
      isDefaultOrder = bundle.getBoolean("orderType");
      mActionBarView.setTitle(StrTitle);
      if (isDefaultOrder) {
        initFragmentList();
      } else {
        initHuanJinList();
      }
    }
  }

  public void initHuanJinList() {
    // Each fragment gets a status code; the all-orders page uses "0" and comes last, matching the
    // last label added below.
    fragmentList.add(ZJAndYZTOrderListFragment.newInstance("1"));
    fragmentList.add(ZJAndYZTOrderListFragment.newInstance("2"));
    fragmentList.add(ZJAndYZTOrderListFragment.newInstance("3"));
    fragmentList.add(ZJAndYZTOrderListFragment.newInstance("4"));
    fragmentList.add(ZJAndYZTOrderListFragment.newInstance("0"));
    title.add(getResources().getString(R.string.dai_que_ren));
    title.add(getResources().getString(R.string.dai_pei_huo));
    title.add(getResources().getString(R.string.dai_shou_huo));
    title.add(getResources().getString(R.string.dai_wan_cheng));
    title.add(getResources().getString(R.string.all_order));

    initPage();
  }

  public void initFragmentList() {
    // The extra first tab appears only when the option info contains ShenDanZhangHao or checkId is
    // above zero, which gives six pages instead of five and shifts every later index by one.
    if (DBUserInfoManager.getUserInfo().getOptionInfo().contains("ShenDanZhangHao") || DBUserInfoManager.getUserInfo().getCheckId() > 0) {
      fragmentList.add(OrderListFragment.newInstance("DengDaiShenHe"));
      title.add(getResources().getString(R.string.dai_shen_he));
    }
    fragmentList.add(OrderListFragment.newInstance("DengDaiQueRen"));
    fragmentList.add(OrderListFragment.newInstance("DengDaiPeiHuo"));
    fragmentList.add(OrderListFragment.newInstance("DengDaiShouHuo"));
    fragmentList.add(OrderListFragment.newInstance("YiWanCheng"));
    // The empty status string pairs with the all-orders label.
    fragmentList.add(OrderListFragment.newInstance(""));
    title.add(getResources().getString(R.string.dai_que_ren));
    title.add(getResources().getString(R.string.dai_pei_huo));
    title.add(getResources().getString(R.string.dai_shou_huo));
    title.add(getResources().getString(R.string.dai_wan_cheng));
    title.add(getResources().getString(R.string.all_order));

    initPage();
  }

  private void initPage() {
    // The adapter must be set before setViewPager, because the tab strip builds its tabs from the
    // adapter's page titles.
    mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    mSlidingTabLayout.setViewPager(mViewPager);
    // Starts on the tab whose label equals the incoming title. For example, with the audit tab
    // present and a title equal to the dai_pei_huo string, getPosition yields 2. The listeners are
    // attached after this call, so the starting page runs neither currentPage nor the title
    // update.
    mViewPager.setCurrentItem(getPosition(StrTitle));
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        mActionBarView.getTitle().setText(StrTitle = title.get(position));
        currentPage(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        LogUtil.LOG_V("====position===onTabSelect=" + position);
        mActionBarView.getTitle().setText(StrTitle = title.get(position));
      }

      @Override public void onTabReselect(int position) {
        LogUtil.LOG_V("====position===onTabReselect=" + position);
      }
    });
  }

  private void currentPage(int position) {
    String title1 = title.get(position);
    // Matches on label text, so a case fires only when the resource string equals its literal; the
    // all-orders label has no case and reports nothing.
    switch (title1) {
      // Only the default set builds this tab, which is why it has no GDGoldManUtil branch.
      case "待审核":
        if (isDefaultOrder)
          MANServiceManager.updatePageProperties("DingDan_LieBiao_DaiShenCha", "", "", "");
        break;
      case "待确认":
        if (isDefaultOrder)
          MANServiceManager.updatePageProperties("DingDan_LieBiao_DaiQueRen", "", "", "");
        else
          GDGoldManUtil.HuangJin_DingDanLieBiao_DaiQueRen();
        break;
      case "待配货":
        if (isDefaultOrder)
          MANServiceManager.updatePageProperties("DingDan_LieBiao_DaiPeiHuo", "", "", "");
        else
          GDGoldManUtil.HuangJin_DingDanLieBiao_DaiPeiHuo();
        break;
      case "待收货":
        if (isDefaultOrder)
          MANServiceManager.updatePageProperties("DingDan_LieBiao_DaiShouHuo", "", "", "");
        else
          GDGoldManUtil.HuangJin_DingDanLieBiao_DaiFaHuo();
        break;
      case "已完成":
        if (isDefaultOrder)
          MANServiceManager.updatePageProperties("DingDan_LieBiao_YiWanCheng", "", "", "");
        else
          GDGoldManUtil.HuangJin_DingDanLieBiao_DaiWanCheng();
        break;
    }
  }

  private int getPosition(String StrTitle) {
    // A linear scan that keeps the last matching index; if no label matches, including a null
    // title, the result is 0, the first tab.
    int i = 0;
    for (int j = 0; j < title.size(); j++) {
      if (title.get(j).equals(StrTitle)) {
        i = j;
      }
    }
    return i;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  public class MyPagerAdapter extends FragmentPagerAdapter {
    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    @Override public int getCount() {
      return fragmentList.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      // Copies the labels into a new array on every call; the value returned equals
      // title.get(position).
      String[] abc = title.toArray(new String[title.size()]);
      return abc[position];
    }
  }
}
