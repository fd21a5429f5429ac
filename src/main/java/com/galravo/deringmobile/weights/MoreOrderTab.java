/*
 * Shows order-status tabs as a horizontal, scrollable row, each with an icon, a label and a count
 * badge. The constructor builds two tab sets: one keyed by status names, the other by numeric
 * codes. It then shows the status-keyed set. changeOrderType swaps between the two sets by making
 * a new adapter. setNum writes server counts into the status-keyed beans and refreshes the row.
 * Tapping a tab passes its label and key to the registered listener.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.mvp.modle.enitry.TotalNum;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MoreOrderTab extends RecyclerView {
    private OrderTabAdapter adapter;
    /**
     * Status-keyed tabs, shown by changeOrderType(0); the only set whose counts setNum updates.
     */
    private List<MyBean> list = new ArrayList<>();
    /**
     * The same tabs keyed "1" to "4", with "0" for all orders; it has no review tab and its counts
     * are never set.
     */
    private List<MyBean> list1 = new ArrayList<>();
    private int itemWidth;
    private OnClickItemListener clickItemListener;


    public MoreOrderTab(Context context) {
        this(context, null);
    }

    public MoreOrderTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreOrderTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        // five tabs share the screen width minus the margins
        itemWidth = (Util.getWidth() - Util.dpToPx(50)) / 5;
        // The order matters: changeOrderType(0) runs last, so the status-keyed set is shown even
        // though initHJList first installs an adapter over list1.
        initData();
        initHJList();
        changeOrderType(0);
    }


    /**
     * Rebuilds the status-keyed tabs with new beans, so all counts go back to zero. The
     * review-pending tab leads only when a user record exists and either its option info contains
     * "ShenDanZhangHao" or its check id is positive, which gives six tabs instead of five.
     */
    public void initData() {
        list.clear();
        if (DBUserInfoManager.getUserInfo() != null &&
                (DBUserInfoManager.getUserInfo().getOptionInfo().contains("ShenDanZhangHao") || DBUserInfoManager.getUserInfo().getCheckId() > 0)) {
            list.add(new MyBean(getResources().getString(R.string.dai_shen_he), "DengDaiShenHe", R.mipmap.icon_dwsh));
        }
        list.add(new MyBean(getResources().getString(R.string.dai_que_ren), "DengDaiQueRen", R.mipmap.icon_dqr));
        list.add(new MyBean(getResources().getString(R.string.dai_pei_huo), "DengDaiPeiHuo", R.mipmap.icon_dph));
        list.add(new MyBean(getResources().getString(R.string.dai_shou_huo), "DengDaiShouHuo", R.mipmap.icon_dfh));
        list.add(new MyBean(getResources().getString(R.string.dai_wan_cheng), "YiWanCheng", R.mipmap.icon_dwc));
        list.add(new MyBean(getResources().getString(R.string.all_order), "", R.mipmap.icon_dwc));
        setAdapter(adapter);
    }


    private void initHJList() {
        list1.add(new MyBean(getResources().getString(R.string.dai_que_ren), "1", R.mipmap.icon_dqr));
        list1.add(new MyBean(getResources().getString(R.string.dai_pei_huo), "2", R.mipmap.icon_dph));
        list1.add(new MyBean(getResources().getString(R.string.dai_shou_huo), "3", R.mipmap.icon_dfh));
        list1.add(new MyBean(getResources().getString(R.string.dai_wan_cheng), "4", R.mipmap.icon_dwc));
        list1.add(new MyBean(getResources().getString(R.string.all_order), "0", R.mipmap.icon_dwc));
        adapter = new OrderTabAdapter(list1);
        setAdapter(adapter);
    }


    /**
     * Only 0 (status keys) and 1 (numeric keys) switch the adapter; any other value leaves the
     * current one in place. Each switch wraps the existing list, so counts already stored in its
     * beans are kept.
     */
    public void changeOrderType(int postion) {
        switch (postion) {
            case 0:
                adapter = new OrderTabAdapter(list);
                setAdapter(adapter);
                break;
            case 1:
                adapter = new OrderTabAdapter(list1);
                setAdapter(adapter);
                break;
        }
    }


    /**
     * Copies counts from the results into the status-keyed tab whose key equals the result's
     * gather key. For example, a result keyed "DengDaiPeiHuo" with nums 3 gives that tab a badge
     * of 3. Results keyed "YiWanCheng" are skipped, so the completed tab never gets a count. Tabs
     * with no matching result keep their earlier count.
     */
    public void setNum(List<TotalNum.ResultBean> list) {
        if (this.list != null && this.list.size() > 0) {
            for (TotalNum.ResultBean bean : list) {
                for (MyBean localBean : this.list) {
                    if (!bean.getGatherKey().equals("YiWanCheng") && localBean.getValue().equals(bean.getGatherKey())) {
                        localBean.setNum(bean.getNums());
                    }
                }
            }
            // Refreshes whichever adapter is current; if it shows list1, nothing visible changes
            // because those beans were not updated.
            adapter.notifyDataSetChanged();
        }
    }

    private class OrderTabAdapter extends BaseQuickAdapter<MyBean, BaseViewHolder> {

        public OrderTabAdapter(List<MyBean> data) {
            super(R.layout.item_more_order_tab_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final MyBean s) {
            ((TextView) holder.getView(R.id.tv_name)).setText(s.getName());
            ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
            // Every tab gets the same fixed width. For example, with a 1080 px screen and 50 dp
            // equal to 150 px, (1080 - 150) / 5 = 186 px. A sixth tab lies past the fifth and is
            // reached by scrolling.
            itemParams.width = itemWidth;
            holder.itemView.setLayoutParams(itemParams);
            TextView textView = (TextView) holder.getView(R.id.tv_num);
            // Zero counts hide the badge, and zero is the value every new bean starts with.
            if (s.getNum() > 0) {
                textView.setVisibility(VISIBLE);
                textView.setText("" + s.getNum());
            } else {
                textView.setVisibility(GONE);
            }
            ((ImageView) holder.getView(R.id.im_tab)).setImageResource(s.getImgId());

            // The listener is read at click time, so a listener set after binding still gets
            // clicks; it receives the tab's label and its key.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItemListener != null) {
                        clickItemListener.itemClick(s.getName(), s.getValue());
                    }
                }
            });
        }
    }


    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.clickItemListener = onClickItemListener;
    }


    public interface OnClickItemListener {

        void itemClick(String type, String value);
    }


    /**
     * One tab: label, key (matched by setNum and sent to the listener), icon resource and badge
     * count, which starts at 0.
     */
    public static class MyBean {
        String Name;
        String value;
        int imgId;
        int num;

        public MyBean(String name, String value, int imgId) {
            this.Name = name;
            this.value = value;
            this.imgId = imgId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public int getImgId() {
            return imgId;
        }

        public String getName() {
            return Name;
        }

        public String getValue() {
            return value;
        }

    }
}
