/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets the user add, edit or pick
 * one. onCreate builds the views and starts an automatic refresh, and the refresh listener calls
 * addListTask. The presenter's callback replaces addressList wholesale, and initData then rebuilds
 * the adapter from it. When the screen was opened with isMR, tapping a row posts that address as a
 * sticky event and closes the screen. A type 8 bus event reloads the list.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.AddressListInfo;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.presenter.AddressPresenter;
import com.galravo.deringmobile.weights.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list for the rows; it is cleared and refilled on each successful load, and every row
     * reads its address from it by position.
     */
    private List<AddressListInfo> addressList;
    private Boolean isPullUp = false;
    private Boolean isPullDown = false;
    /**
     * Read from the launching intent; when true, tapping a row hands that address back to the
     * caller.
     */
    private Boolean isMR = false;
    private LinearLayout lay_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        initView();
        // Fires the refresh listener, so the first load takes the same path as a manual pull-down.
        smartRefreshLayout.autoRefresh();

    }

    public void initView() {
        isMR = getIntent().getBooleanExtra("isMR", false);
        addressList = new ArrayList<>();
        lay_no_data = findViewById(R.id.lay_no_data);
        ActionBarView mActionBarView = findViewById(R.id.mActionBarView);
        View rightView = mActionBarView.getDefaultRightView();
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // edit=2 opens the editor for a new address; editing an existing one uses 1 and
                // passes the address through MyApplication rather than the intent.
                startActivity(new Intent(AddressListActivity.this, AddressEditActivity.class).putExtra("edit", "2"));
            }
        });
        smartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));//下拉头
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));//上到尾
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isPullDown = true;
                addListTask();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reloads the whole list instead of fetching a next page, and the footer
                // is then closed with no-more-data set.
                isPullDown = true;
                addListTask();
            }
        });

    }

    /**
     * 获取地址列表
     */
    public void addListTask() {
        // A new presenter is made for each request, with this anonymous view as its callback; both
        // outcomes stop the header and footer animations first.
        new AddressPresenter().setAddressListView(new AddressListView() {
            @Override
            public void OnAddressListSuccess(List<AddressListInfo> list) {
                smartRefreshLayout.finishRefresh();
                // Zero delay, success, and no more data: the footer stops offering further pages
                // because the full list arrives in one call.
                smartRefreshLayout.finishLoadMore(0,true,true);
                lay_no_data.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                // The list is replaced rather than appended to, so repeated refreshes never
                // duplicate rows.
                addressList.clear();
                addressList.addAll(list);
                initData();
            }

            @Override
            public void OnAddressListError(String error) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore(0,true,true);
                // On failure the whole list is hidden behind the empty-state layout, even if
                // addresses were shown before.
                lay_no_data.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);

            }
        }).addListTask();
    }

    private void initData() {
        // A new adapter is built on every load, with its item count fixed at the current list
        // size, so later changes to addressList show only after another initData call.
        MarshonRecyclerAdapter addRecyclerAdapter = new MarshonRecyclerAdapter(AddressListActivity.this, R.layout.item_address_layout, addressList.size(), false) {

            @Override
            public void convert(RecyclerView.ViewHolder holder, final int position) {
                ImageView im_default_address = holder.itemView.findViewById(R.id.im_default_address);
                TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                TextView tv_address_info = holder.itemView.findViewById(R.id.tv_address_info);
                // Only an isDefault value of 1 shows the default marker. Both branches set
                // visibility because row views are recycled.
                if (addressList.get(position).getIsDefault()==1) {//设置默认地址
                    im_default_address.setVisibility(View.VISIBLE);
                } else {
                    im_default_address.setVisibility(View.GONE);
                }
                // Name and mobile are separated by two tab characters; the address line joins
                // province, city, counties and street with no separator.
                tv_name.setText(addressList.get(position).getUserName() + "\t\t" + addressList.get(position).getMobile());
                tv_address_info.setText(addressList.get(position).getProvince() + addressList.get(position).getCity() + addressList.get(position).getCounties() + addressList.get(position).getAddress());
                holder.itemView.findViewById(R.id.im_edit).setOnClickListener(new View.OnClickListener() {//进入编辑
                    @Override
                    public void onClick(View v) {
                        // The editor reads the chosen address from this static field, so it must
                        // be set before the activity starts.
                        MyApplication.addresslistInfo = addressList.get(position);
                        startActivity(new Intent(AddressListActivity.this, AddressEditActivity.class).putExtra("edit", "1"));
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {//选中
                    @Override
                    public void onClick(View v) {
                        // Outside isMR mode a row tap has no effect.
                        if (isMR) {
                            // Sticky, so a sticky subscriber that registers after this screen
                            // closes still receives the address; 6 is the type the receiver
                            // matches on.
                            EventBus.getDefault().postSticky(new EventBusBean<>(addressList.get(position), EventBusBean.CHECK_ADDRESS));
                            finish();
                        }

                    }
                });

            }
        };
        mRecyclerView.setAdapter(addRecyclerAdapter);
        addRecyclerAdapter.notifyDataSetChanged();
        if (isPullUp) {
            smartRefreshLayout.finishLoadMore(0,true,true);
            isPullUp = false;
        }
        if (isPullDown) {
//停止刷新
            smartRefreshLayout.finishRefresh(true);
            isPullDown = false;
        }

    }

    /**
     * Replaces the base class handler without calling it, so this screen acts only on type 8.
     * Because the subscription is sticky, a type 8 posted before registration still triggers a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void MainThread(EventBusBean eventBusBean) {
        if (EventBusBean.REFRESH_ADDRESS_LIST == eventBusBean.getType()) {
            //刷新数据
            addListTask();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
