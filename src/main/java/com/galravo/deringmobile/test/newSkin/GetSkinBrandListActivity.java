/*
 * Loads a brand skin configuration tree from the server and shows it as an expandable, indented
 * list with drawn connector lines. A pull-to-refresh runs getBrankSkinList, whose success replaces
 * resultList; CircleChild then walks the tree and stamps each node with its depth and last-sibling
 * flags. showItem reads those flags to colour the connector views. For a node with children,
 * showItem fills a nested CommonProductListView whose adapter calls showItem again, so the whole
 * tree is drawn by recursion. Tapping the arrow flips isOpen and rebinds that row, and tapping the
 * setting text passes the node to click, which opens a brand or store screen chosen by ConfigMode.
 */
package com.galravo.deringmobile.test.newSkin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.activity.BrandStoreActivity;
import com.galravo.deringmobile.test.newSkin.newSkinResponse.skinBranListResponse;
import com.galravo.deringmobile.test.newSkin.newSkinResponse.skinBranListResponse.Data;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

public class GetSkinBrandListActivity extends AppCompatActivity {

    private StateViewLayout mStateViewLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private BrandGoldListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so the
     * notify calls made after clear and addAll reach the RecyclerView.
     */
    private List<Data> resultList = new ArrayList<>();
    private LinearLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_skin_brand_list);
        initview();
    }

    private void initview() {
        mContent = (LinearLayout) findViewById(R.id.mContent);
        mStateViewLayout = (StateViewLayout) findViewById(R.id.mStateViewLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter = new BrandGoldListAdapter(resultList));

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used, because the whole tree arrives in one response and there
        // is no paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBrankSkinList();
            }
        });

        // Handles child clicks for top-level rows only; nested rows get their own handler inside
        // showItem. position indexes resultList because the adapter was built on that same list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Data item = resultList.get(position);
                switch (view.getId()) {
                    case R.id.im_jt:
                        // Toggling isOpen changes only the model. notifyItemChanged then rebinds
                        // the row so showItem can rotate the arrow and show or hide the children.
                        if (item.isOpen) {
                            item.isOpen = false;
                        } else {
                            item.isOpen = true;
                        }
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_set:
                        click(item);
                        break;
                }
            }
        });
        // Fires the refresh listener, so the first load also goes through getBrankSkinList with no
        // separate call.
        mSmartRefreshLayout.autoRefresh();
    }

    public void getBrankSkinList() {
        // Content is hidden and mode 1 is set while the request is in flight; showCurrentView also
        // ends the refresh animation.
        showCurrentView(0);
        AppImpl.getInstance().GetSkinBrandList(new CallBack<skinBranListResponse>() {
            @Override
            public void success(skinBranListResponse result) {
                showCurrentView(1);
                resultList.clear();
                resultList.addAll(result.Data);
                // The flags must be computed before notifyDataSetChanged, since showItem reads
                // level, LastBoy and LastUpperBoy while binding.
                CircleChild(resultList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                // Any failure shows a fixed message and closes the screen instead of showing an
                // error state.
                Toast.makeText(GetSkinBrandListActivity.this, "非管理账号不允许配置", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Top-level adapter. convert registers the arrow and the setting text as child-click targets,
     * then leaves all drawing to showItem.
     */
    public class BrandGoldListAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

        public BrandGoldListAdapter(List<Data> data) {
            super(R.layout.item_brand_gold_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Data item) {
            helper.addOnClickListener(R.id.im_jt);
            helper.addOnClickListener(R.id.tv_set);
            showItem(helper, item);
        }
    }

    /**
     * 0 hides the content and sets mode 1 (used while loading), 1 shows the content with mode 0
     * (used on success), and 2 hides the content with mode 2. Any other value only finishes the
     * refresh.
     */
    public void showCurrentView(int num) {
        switch (num) {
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

        if (mSmartRefreshLayout != null)
            mSmartRefreshLayout.finishRefresh(true);
    }


    // Binds one tree node; T1..T6 draw the connector lines of the tree
    private void showItem(BaseViewHolder helper, Data item) {
        // ConfigMode picks the label on tv_set; for values other than 1 and 2, tv_set is
        // cleared.
        int RID = item.ConfigMode;
        CommonProductListView mCommonProductListView = helper.getView(R.id.mCommonProductListView);
        switch (RID) {
            case 1:
                helper.setText(R.id.tv_set, "品牌装修> ");
                break;
            case 2:
                helper.setText(R.id.tv_set, "门店装修> ");
                break;
            default:
                helper.setText(R.id.tv_set, "");
                break;
        }
        helper.setText(R.id.tvTitle, item.BrandName);
        ImageView im_jt = helper.getView(R.id.im_jt);
        TextView T1 = helper.getView(R.id.T1);
        TextView T2 = helper.getView(R.id.T2);
        TextView T3 = helper.getView(R.id.T3);
        TextView T4 = helper.getView(R.id.T4);
        TextView T5 = helper.getView(R.id.T5);
        TextView T6 = helper.getView(R.id.T6);
        // All six connectors are reset to white first because rows are recycled; only the segments
        // that apply below are then painted black.
        T1.setBackgroundColor(Color.WHITE);
        T2.setBackgroundColor(Color.WHITE);
        T3.setBackgroundColor(Color.WHITE);
        T4.setBackgroundColor(Color.WHITE);
        T5.setBackgroundColor(Color.WHITE);
        T6.setBackgroundColor(Color.WHITE);

        LogUtil.LOG_V("[GetSkinBrandListActivityS]===>item.Childs=" + new Gson().toJson(item.Childs));
        // Leaf node: the arrow is made invisible with alpha 0 but keeps its space in the layout,
        // and no child list is shown.
        if (null == item.Childs || item.Childs.size() == 0) {
            im_jt.setAlpha(0);
            mCommonProductListView.setVisibility(View.GONE);
            // Level 2 leaf: T1 and T3 are always drawn, and T2 only when a later sibling follows,
            // so the vertical line stops at the last child.
            if (item.level == 2) {
                T1.setBackgroundColor(Color.BLACK);
                T3.setBackgroundColor(Color.BLACK);

                if (!item.LastBoy)
                    T2.setBackgroundColor(Color.BLACK);
            } else if (item.level == 3) {
                // Level 3 leaf: T4, T6 and, if it is not the last sibling, T5 form the node's own
                // connector. T1 and T2 continue the parent's vertical line only if the parent was
                // not the last sibling.
                T4.setBackgroundColor(Color.BLACK);
                T6.setBackgroundColor(Color.BLACK);

                if (!item.LastBoy)
                    T5.setBackgroundColor(Color.BLACK);
                if (!item.LastUpperBoy) {
                    T1.setBackgroundColor(Color.BLACK);
                    T2.setBackgroundColor(Color.BLACK);
                }
            }
        } else {
            im_jt.setAlpha(1f);
            // Node with children: when open, the line into the children is drawn (T2 at level 1,
            // T5 at level 2) and the arrow rotates to 0. When closed, that segment stays white and
            // the arrow rotates to -90.
            if (item.isOpen) {
                if (item.level == 1) {
                    T2.setBackgroundColor(Color.BLACK);
                } else if (item.level == 2) {
                    T1.setBackgroundColor(Color.BLACK);
                    T3.setBackgroundColor(Color.BLACK);
                    T5.setBackgroundColor(Color.BLACK);

                    if (!item.LastBoy)
                        T2.setBackgroundColor(Color.BLACK);
                }
                im_jt.animate().rotation(0).setDuration(300).start();
                mCommonProductListView.setVisibility(View.VISIBLE);
            } else {
                if (item.level == 1) {
                    T2.setBackgroundColor(Color.WHITE);
                } else if (item.level == 2) {
                    T1.setBackgroundColor(Color.BLACK);
                    T3.setBackgroundColor(Color.BLACK);
                    T5.setBackgroundColor(Color.WHITE);

                    if (!item.LastBoy)
                        T2.setBackgroundColor(Color.BLACK);
                }

                mCommonProductListView.setVisibility(View.GONE);
                im_jt.animate().rotation(-90).setDuration(300).start();
            }
            // The nested list is set up again with a new layout manager and adapter on every bind
            // of this row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mCommonProductListView.init(layoutManager, new CommonProductListView.CommonAdapter<Data>() {
                @Override
                public void convert(BaseViewHolder helper, Data item) {
                    ViewGroup.MarginLayoutParams ll = (ViewGroup.MarginLayoutParams) helper.getView(R.id.LL3).getLayoutParams();
                    // The indent grows by 40dp for each level below the top: level 2 gets 40dp and
                    // level 3 gets 80dp.
                    ll.leftMargin = (item.level - 1) * Util.dp2Px(40);
                    helper.getView(R.id.LL3).setLayoutParams(ll);
                    helper.addOnClickListener(R.id.im_jt);
                    helper.addOnClickListener(R.id.tv_set);
                    // Recursion point: each child row is drawn by showItem, which in turn builds a
                    // nested list for that child's own Childs.
                    showItem(helper, item);
                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Data item) {
                    super.onItemChildClick(adapter, view, position, item);
                    switch (view.getId()) {
                        case R.id.im_jt:
                            if (item.isOpen) {
                                item.isOpen = false;
                            } else {
                                item.isOpen = true;
                            }
                            adapter.notifyItemChanged(position);
                            break;
                        case R.id.tv_set:
                            click(item);
                            break;
                    }
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_brand_gold_list_layout;
                }
            });

            mCommonProductListView.clear();
            mCommonProductListView.setData(item.Childs);
        }
    }

    /**
     * ConfigMode 1 opens BrandStoreActivity with the brand's ids and pictures. ConfigMode 2 opens
     * GetSkinStoreListActivity with only BrandId, which that screen reads in initview. Any other
     * value does nothing.
     */
    private void click(Data item) {
        Bundle bundle = new Bundle();
        switch (item.ConfigMode) {
            case 1:
                bundle.putString("BrandId", item.BrandId);
                bundle.putString("SkinMainId", item.SkinMainId);
                bundle.putString("BrandName", item.BrandName);
                bundle.putString("RotationPic", item.RotationPic);
                bundle.putString("KFPic", item.KFPic);
                toActivity(BrandStoreActivity.class, bundle);
                break;
            case 2:
                bundle.putString("BrandId", item.BrandId);
                toActivity(GetSkinStoreListActivity.class, bundle);
                break;
        }
    }

    /**
     * The extras are wrapped in one Bundle under the key data, and the target screens read it with
     * getBundleExtra.
     */
    public void toActivity(Class<?> cls, Bundle bundle) {
        if (cls != null)
            startActivity(new Intent(this, cls).putExtra("data", bundle));
    }

    public void CircleChild(List<Data> list) {
        LogUtil.LOG_V("[GetSkinBrandListActivity]==>result=" + new Gson().toJson(list));
        // The walk starts at level 1 with LastUpperBoy true, since top-level nodes have no parent
        // line to continue.
        Circle(list, 1, true);
        LogUtil.LOG_V("[GetSkinBrandListActivity]==>resultA=" + new Gson().toJson(list));
    }

    // Marks each node with its depth and whether it (and its parent) is the last sibling
    public void Circle(List<Data> list, int level, boolean LastUpperBoy) {
        // Example: for top-level [A, B] where A has children [a1, a2], A gets level 1. A is not
        // last, so it passes LastUpperBoy false to a1 and a2 at level 2, and a2 gets LastBoy true.
        // B gets level 1 and LastBoy true. LastBoy is only ever set to true here.
        for (int i = 0; i < list.size(); i++) {
            Data item = list.get(i);
            item.level = level;
            item.LastUpperBoy = LastUpperBoy;
            if ((i + 1) == list.size())
                item.LastBoy = true;
            // The recursion runs after LastBoy is set, so the children receive this node's final
            // value as LastUpperBoy.
            if (item.Childs != null && item.Childs.size() > 0)
                Circle(item.Childs, level + 1, item.LastBoy);
        }
    }
}
