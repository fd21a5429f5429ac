/*
 * Loads a brand tree from the network and shows it as an expandable list in which each row renders
 * its own children through a nested CommonProductListView, and showItem is called again for every
 * nested row. Before display, Circle walks the tree and stamps each node with its depth and
 * last-child flags, and showItem uses these to paint the connector cells. Tapping the arrow flips
 * isOpen and rebinds that row. Tapping the set label opens one of two settings screens depending
 * on PriceAddModel. Pull-to-refresh re-runs the fetch, and showCurrentView switches between the
 * loading, content and failure states and always ends the refresh animation.
 */
package com.galravo.deringmobile.test.newRate;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.SetRate;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

public class RateBrandWXListActivity extends BaseActivity {

  private View mContent;
  private StateViewLayout mStateViewLayout;
  private SmartRefreshLayout mSmartRefreshLayout;
  private RecyclerView mRecyclerView;
  private BrandGoldListAdapter adapter;
  /**
   * Shared with the adapter by reference, so refilling this list in place is what the adapter
   * displays after notifyDataSetChanged.
   */
  private List<WXrateGetClientBrandListResponse.Data> list = new ArrayList<>();
  /**
   * Rebuilt on each brand-mode click and handed to the edit screen through a static field.
   */
  private SetRate rate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ratebrand_wxlist);
    initView();
    init();
  }


  private void initView() {
    mContent = findViewById(R.id.mContent);
    mStateViewLayout =  findViewById(R.id.mStateViewLayout);
    mSmartRefreshLayout =  findViewById(R.id.mSmartRefreshLayout);
    // Only pull-down refresh is enabled; the whole tree arrives in one response, so load-more
    // stays off.
    mSmartRefreshLayout.setEnableRefresh(true);
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        init();
      }
    });
    mRecyclerView =  findViewById(R.id.mRecyclerView);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);

    adapter = new BrandGoldListAdapter(list);
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the outer list, which matches the top-level adapter's positions; nested rows
        // use their own listener below.
        WXrateGetClientBrandListResponse.Data item = list.get(position);
        switch (view.getId()) {
          case R.id.im_jt:
            if (item.isOpen){
              item.isOpen=false;
            }else {
              item.isOpen=true;
            }
           // Rebinding only this row reruns showItem, which applies the new isOpen state to the
           // arrow, the connectors and the child list.
           adapter.notifyItemChanged(position);
            break;
          case R.id.tv_set:
            click(item);
            break;
        }
      }
    });

    // Shows the loading state before the first fetch so the empty content view is never shown.
    showCurrentView(0);
  }
  /**
   * 0.加载中 1.已加载完全部 2.加载失败
   */
  public void showCurrentView(int index) {
    switch (index) {
      case 0:
        mContent.setVisibility(View.GONE);
        mStateViewLayout.setMode(StateViewLayout.LOADING);
        break;
      case 1:
        mContent.setVisibility(View.VISIBLE);
        mStateViewLayout.setMode(StateViewLayout.NONE);
        break;
      case 2:
        mContent.setVisibility(View.GONE);
        mStateViewLayout.setMode(StateViewLayout.NO_DATA);
        break;
    }
    // The refresh is finished for every state, including failure, so the header never stays
    // spinning.
    if (mSmartRefreshLayout != null) {
      mSmartRefreshLayout.finishRefresh(true);
    }
  }

  /**
   * 点击
   */
  private void click(WXrateGetClientBrandListResponse.Data item){
    Bundle bundle = new Bundle();
    bundle.putString("BrandId", item.BrandId);
    bundle.putString("ClientId", item.ClientId);
    // Values other than 1 and 2 fall through with no navigation.
    switch (item.PriceAddModel) {
      case 1://品牌设置
        rate = new SetRate();
        rate.BrandId = item.BrandId;
        // In brand mode the client id is cleared on the shared object, while the bundle still
        // carries the item's ClientId.
        rate.ClientId = "";
        rate.ClientAddPriceMainId = item.ClientAddPriceMainId;
        rate.KTAddPriceValue = item.KTAddPriceValue;
        rate.DiamondInterval = item.DiamondInterval;
        rate.BrandName = item.BrandName;
        // The static field must be set before the activity starts so that the target screen can
        // read it.
        RateSettingDzEditWXActivity.setRate = rate;
        toActivity(RateSettingDzEditWXActivity.class, bundle);
        break;
      case 2://门店设置
        toActivity(RateSettingDzListWXActivity.class, bundle);
        break;
    }
  }
  private void init() {
    getZZList();
  }

  private void showItem(BaseViewHolder holder, WXrateGetClientBrandListResponse.Data item) {
    LogUtil.LOG_V("[WXrateGetClientBrandListResponse]==>showItem=" + new Gson().toJson(item));
    // Rows are recycled, so every view touched below must be reset on each bind or it keeps the
    // state of another item.
    CommonProductListView mCommonProductListView = holder.getView(R.id.mCommonProductListView);
    //1.品牌设置 2.门店设置
    switch (item.PriceAddModel) {
      case 1:
        holder.setText(R.id.tv_set, "品牌设置> ");
        break;
      case 2:
        holder.setText(R.id.tv_set, "门店设置> ");
        break;
      default:
        holder.setText(R.id.tv_set, "");
        break;
    }
    holder.setText(R.id.tvTitle, item.BrandName);
    ImageView img = holder.getView(R.id.im_jt);

    //处理文字颜色
    TextView tView1 = holder.getView(R.id.T1);
    TextView tView2 = holder.getView(R.id.T2);
    TextView tView3 = holder.getView(R.id.T3);
    TextView tView4 = holder.getView(R.id.T4);
    TextView tView5 = holder.getView(R.id.T5);
    TextView tView6 = holder.getView(R.id.T6);

    // All six connector cells are reset to white first, and the branches below blacken only the
    // cells that this node's depth and position need.
    tView1.setBackgroundColor(Color.WHITE);
    tView2.setBackgroundColor(Color.WHITE);
    tView3.setBackgroundColor(Color.WHITE);
    tView4.setBackgroundColor(Color.WHITE);
    tView5.setBackgroundColor(Color.WHITE);
    tView6.setBackgroundColor(Color.WHITE);


    // Only nodes with at least one child get an arrow and a nested list; leaves take the else
    // branch.
    if (item.Childs != null && item.Childs.size() != 0) {
      img.setAlpha(1f);
      if (item.isOpen) {
        if (item.level == 1) {
          tView2.setBackgroundColor(Color.BLACK);
        } else if (item.level == 2) {
          // For a second-level open node, T1, T3 and T5 are drawn, and T2 continues the vertical
          // line down only when more siblings follow (LastBoy false).
          tView1.setBackgroundColor(Color.BLACK);
          tView3.setBackgroundColor(Color.BLACK);
          tView5.setBackgroundColor(Color.BLACK);
          if (!item.LastBoy) {
            tView2.setBackgroundColor(Color.BLACK);
          }
        }
        // An open node has its arrow at 0 degrees, and a closed one turns it to -90, animated over
        // 300 ms.
        img.animate().rotation(0).setDuration(300).start();
        mCommonProductListView.setVisibility(View.VISIBLE);
      } else {
        if (item.level == 1) {
          tView2.setBackgroundColor(Color.WHITE);
        } else if (item.level == 2) {
          tView1.setBackgroundColor(Color.BLACK);
          tView3.setBackgroundColor(Color.BLACK);
          tView5.setBackgroundColor(Color.WHITE);
          if (!item.LastBoy) {
            tView2.setBackgroundColor(Color.BLACK);
          }
        }
        mCommonProductListView.setVisibility(View.GONE);
        img.animate().rotation(-90).setDuration(300).start();
      }
      LinearLayoutManager manager = new LinearLayoutManager(this);
      manager.setOrientation(LinearLayoutManager.VERTICAL);
      // The nested list is set up again on every bind, with an adapter whose convert calls back
      // into showItem, which gives the recursion its depth.
      mCommonProductListView.init(manager, new CommonProductListView.CommonAdapter<WXrateGetClientBrandListResponse.Data>() {
        @Override
        public int getLayoutId() {
          return R.layout.item_brand_gold_list_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, WXrateGetClientBrandListResponse.Data data) {
          ViewGroup.MarginLayoutParams l3Params = (ViewGroup.MarginLayoutParams) holder.getView(R.id.LL3).getLayoutParams();
          // Indents each nested row by 40 dp per level below the first; for example, level 3 gives
          // (3 - 1) * 40 = 80 dp.
          l3Params.leftMargin = (data.level - 1) * Util.dp2Px(40);
          holder.getView(R.id.LL3).setLayoutParams(l3Params);
          holder.addOnClickListener(R.id.im_jt);
          holder.addOnClickListener(R.id.tv_set);
          showItem(holder, data);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, WXrateGetClientBrandListResponse.Data Data) {
          // The base handler runs first, then the same toggle and click routing as the top level,
          // using the nested adapter's position.
          super.onItemChildClick(adapter, view, position, Data);
          switch (view.getId()) {
            case R.id.im_jt:
              if (Data.isOpen){
                Data.isOpen=false;
              }else {
                Data.isOpen=true;
              }
            adapter.notifyItemChanged(position);
              break;
            case R.id.tv_set:
              click(Data);
              break;
          }
        }
      });
      // The old children are cleared before the current item's children are set, because a
      // recycled row may still hold another item's children.
      mCommonProductListView.clear();
      mCommonProductListView.setData(item.Childs);
    } else {
      // A zero alpha hides the arrow on leaves while the view keeps its place in the layout, so
      // the rows stay aligned.
      img.setAlpha(0);
      mCommonProductListView.setVisibility(View.GONE);
      if (item.level == 2) {
        tView1.setBackgroundColor(Color.BLACK);
        tView3.setBackgroundColor(Color.BLACK);
        if (!item.LastBoy) {
          tView2.setBackgroundColor(Color.BLACK);
        }
      } else if (item.level == 3) {
        // For a third-level leaf, T4 and T6 draw its own branch, and T5 is drawn only when another
        // sibling follows.
        tView4.setBackgroundColor(Color.BLACK);
        tView6.setBackgroundColor(Color.BLACK);
        if (!item.LastBoy) {
          tView5.setBackgroundColor(Color.BLACK);
        }
        // T1 and T2 carry the parent's vertical line past this row only when the parent was not
        // the last child at its level.
        if (!item.LastUpperBoy) {
          tView1.setBackgroundColor(Color.BLACK);
          tView2.setBackgroundColor(Color.BLACK);
        }
      }
    }
  }


  public class BrandGoldListAdapter extends BaseQuickAdapter<WXrateGetClientBrandListResponse.Data, BaseViewHolder> {

    public BrandGoldListAdapter(List<WXrateGetClientBrandListResponse.Data> data) {
      super(R.layout.item_brand_gold_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WXrateGetClientBrandListResponse.Data data) {
      holder.addOnClickListener(R.id.im_jt);
      holder.addOnClickListener(R.id.tv_set);
      showItem(holder, data);
    }
  }

  /**
   * 品牌列表（new）
   */
  private void getZZList() {
    AppImpl.getInstance().WXBrandOrignationList(new CallBack<WXrateGetClientBrandListResponse>() {
      @Override
      public void success(WXrateGetClientBrandListResponse result) {
        // The content view is shown before the list is filled, and the annotated data is then
        // pushed with a full rebind.
        showCurrentView(1);
        list.clear();
        list.addAll(result.Data);
        // The tree must be annotated before the rebind, because showItem reads level, LastBoy and
        // LastUpperBoy.
        CircleChild(list);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void error(String error) {
        //提示跳转
        RateBrandWXListActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Toast.makeText(RateBrandWXListActivity.this, "非管理账号不允许配置", Toast.LENGTH_SHORT).show();
            finish();
          }
        });
      }
    });
  }

  /**
   * 递归调用
   */
  public void CircleChild(List<WXrateGetClientBrandListResponse.Data> list) {
    LogUtil.LOG_V("[GetSkinBrandListActivity]==>result=" + new Gson().toJson(list));
    // Top-level nodes start at level 1 and are treated as having a last-child parent, so no parent
    // line is drawn above them.
    Circle(list, 1, true);
    LogUtil.LOG_V("[GetSkinBrandListActivity]==>resultA=" + new Gson().toJson(list));
  }

  //递归
  public void Circle(List<WXrateGetClientBrandListResponse.Data> list, int plevel, boolean LastUpperBoy) {
    for (int i = 0; i < list.size(); i++) {
      WXrateGetClientBrandListResponse.Data item = list.get(i);
      item.level = plevel;
      item.LastUpperBoy = LastUpperBoy;
      if ((i + 1) == list.size()) {
        item.LastBoy = true;
      }
      // A node's own LastBoy is passed down, which is how a grandchild knows whether its parent's
      // line must continue.
      if (item.Childs.size() > 0) {
        Circle(item.Childs, plevel + 1, item.LastBoy);
      }
    }
  }

}
