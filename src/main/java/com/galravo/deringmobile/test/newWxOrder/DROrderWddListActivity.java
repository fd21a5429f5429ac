/*
 * Shows orders in nine tabs: one fragment per order status, then an all-orders tab. Each status
 * tab gets a badge with a count fetched from the server. onCreate builds the views, fills the
 * fragment and title lists in matching order, and binds them to the pager and tab strip. Counts
 * are requested at start and again whenever a fragment calls Updatetab.
 */
package com.galravo.deringmobile.test.newWxOrder;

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
import com.galravo.deringmobile.test.MyViewPager;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.WXorderTypeNumberRes;
import com.galravo.deringmobile.utils.CountDownManager;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class DROrderWddListActivity extends BaseActivity implements OrderWddListFragmentAAA.Uptab
{
  private ActionBarView       mActionBarView;
  private SlidingTabLayout    mSlidingTabLayout;
  private MyViewPager         mViewPager;
  private List<String>        title        = new ArrayList<>();
  private List<Fragment>      fragmentList = new ArrayList<>();
  private boolean             isDefaultOrder;
  private String StrTitle;
  /**
   * Status names for the first eight tabs, in tab order; showImg matches the server's StatusName
   * against them exactly, so they must equal the titles at the same positions.
   */
  public String[] TypeColumu = new String[]{"小程序待审核","待确认","待生产","待出证","待发货","已发货","已完成","已取消"};
  /**
   * Badge counts parallel to TypeColumu, so index i belongs to tab i; the all-orders tab at index
   * 8 has no slot and never gets a badge.
   */
  public int[] TypeColumuNum = new int[]{0,0,0,0,0,0,0,0};
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_list);
    initView();
    // Started here and stopped in onDestroy, so the manager runs only while this screen exists.
    CountDownManager.getManager().start();

  }

  public void initView()
  {
    mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
    mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.mSlidingTabLayout);
    mSlidingTabLayout.setTextUnselectColor(0xff000000);
    mSlidingTabLayout.setTextSelectColor(getResources().getColor(ThemeUtil.instance().themeColor));
    mSlidingTabLayout.setIndicatorColor(getResources().getColor(ThemeUtil.instance().themeColor));
    mViewPager = (MyViewPager) findViewById(R.id.mViewPager);
    mViewPager.setCanScroll(false);
    mActionBarView.setTitle("微订单");
    initFragmentList();
    GetCount();
  }

  public void initFragmentList()
  {
    // Fragments and titles are added in the same order, so page i shows fragmentList[i] under
    // title[i]; the all-orders page comes last with argument 0.
    fragmentList.add(OrderWddListFragmentAAA.newInstance(1));
    fragmentList.add(OrderWddListFragmentAAA.newInstance(2));
    fragmentList.add(OrderWddListFragmentAAA.newInstance(3));
    fragmentList.add(OrderWddListFragmentAAA.newInstance(4));
    fragmentList.add(OrderWddListFragmentAAA.newInstance(5));
    fragmentList.add(OrderWddListFragmentAAA.newInstance(6));
    fragmentList.add(OrderWddListFragmentAAA.newInstance(7));
    fragmentList.add(OrderWddListFragmentAAA.newInstance(8));
    fragmentList.add(OrderWddListFragmentAAA.newInstance(0));

    title.add("小程序待审核");
    title.add("待确认");
    title.add("待生产");
    title.add("待出证");
    title.add("待发货");
    title.add("已发货");
    title.add("已完成");
    title.add("已取消");
    title.add("全部订单");
    // Runs only after both lists are complete, since the adapter and offscreen limit read their
    // sizes.
    initPage();
  }




  //tablayout和VIewpager
  private void initPage()
  {
    // A limit equal to the page count keeps all nine pages retained once created instead of
    // recreating them when switching tabs.
    mViewPager.setOffscreenPageLimit(fragmentList.size());
    mViewPager.setAdapter(new DROrderWddListActivity.MyPagerAdapter(getSupportFragmentManager()));
    mSlidingTabLayout.setViewPager(mViewPager);
    //根据StrTitle选中某一个Tab
    mViewPager.setCurrentItem(getPosition(StrTitle));
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {

      }

      @Override
      public void onPageSelected(int position)
      {

      }

      @Override
      public void onPageScrollStateChanged(int state)
      {

      }
    });

    mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener()
    {
      @Override
      public void onTabSelect(int position)
      {
        LogUtil.LOG_V("====position===onTabSelect=" + position);
      }

      @Override
      public void onTabReselect(int position)
      {
        LogUtil.LOG_V("====position===onTabReselect=" + position);
      }
    });

  }



  //获取某一页面在 Viewpager里面的位置
  private int getPosition(String name)
  {
    // Defaults to the first tab when no title equals name, including when name is null.
    int orderPosition = 0;
    for (int i = 0; i < title.size();i++)
    {
      //如果传过来的状态是哪一个,就返回哪一个
      if (title.get(i).equals(name))
      {
        orderPosition = i;
      }
    }
    return orderPosition;
  }



  @Override protected void onDestroy()
  {
    super.onDestroy();
    CountDownManager.getManager().stop();
  }

  public class MyPagerAdapter extends FragmentPagerAdapter
  {
    public MyPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
      return fragmentList.get(position);
    }

    @Override
    public int getCount()
    {
      return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      String[] titles = title.toArray(new String[title.size()]);
      return titles[position];
    }
  }


  public void GetCount(){
    AppImpl.getInstance().WXorderTypeNumber(new CallBack<WXorderTypeNumberRes>()
    {
      @Override
      public void success(WXorderTypeNumberRes data)
      {
        showImg(data);
      }

      @Override
      public void error(String msg)
      {

      }
    });
  }


  public void showImg(WXorderTypeNumberRes data){
    // Each returned status writes its Count into the slot with the same name; unknown names are
    // ignored, and statuses missing from the response keep their earlier count. Example: an entry
    // with StatusName "待发货" and Count 3 matches j=4 and sets TypeColumuNum[4] to 3, so the next
    // loop shows a badge of 3 on the fifth tab.
    List<WXorderTypeNumberRes.Data> list = data.Data;
    for(int i = 0;i<list.size();i++){
      for(int j=0;j<TypeColumu.length;j++){
        if(list.get(i).StatusName.equals(TypeColumu[j])){
          TypeColumuNum[j] = list.get(i).Count;
        }
      }
    }

    // Refreshes all eight status tabs: a positive count shows a badge at a fixed offset, zero
    // hides it.
    for(int i = 0;i<TypeColumuNum.length;i++){
      if(TypeColumuNum[i]>0){
        mSlidingTabLayout.showMsg(i, TypeColumuNum[i]);
        mSlidingTabLayout.setMsgMargin(i, -8, 7);
      }else {
        mSlidingTabLayout.hideMsg(i);
      }
    }

  }


  /**
   * Called through the Uptab interface by the list fragments so the badge counts are fetched
   * again.
   */
  @Override public void Updatetab()
  {
    GetCount();
  }
}
