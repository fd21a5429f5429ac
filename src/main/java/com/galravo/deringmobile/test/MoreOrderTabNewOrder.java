/*
 * A horizontal strip of five order-status shortcuts. Each has an icon, a label and an optional
 * count badge. Clicking one reports its display name and status value to the listener. Every item
 * gets the same width, so five items fill the row. setNum updates four of the badges from a count
 * array and redraws the strip.
 */
package com.galravo.deringmobile.test;

import android.content.Context;
import android.support.annotation.Nullable;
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
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MoreOrderTabNewOrder extends RecyclerView {

    private List<MyBean> list = new ArrayList<>();
    private int itemWidth;
    private OnClickItemListener clickItemListener;
    private OrderTabAdapter adapter;

    public MoreOrderTabNewOrder(Context context) {
        this(context, null);
    }

    public MoreOrderTabNewOrder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreOrderTabNewOrder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        // Every item gets the same width: Util.getWidth() minus Util.dpToPx(50), divided by five.
        // For example, 1080 and 150 give (1080 - 150) / 5 = 186 pixels.
        itemWidth = (Util.getWidth() - Util.dpToPx(50)) / 5;
        initData();
        changeOrderType(0);
    }

    private void initData() {
        list.add(new MyBean(getResources().getString(R.string.newOrderdqr), "待确认", R.mipmap.icon_dqrnew));
        list.add(new MyBean(getResources().getString(R.string.newOrderdph), "待出证", R.mipmap.icon_dphnew));
        list.add(new MyBean(getResources().getString(R.string.newOrderdfh), "待发货", R.mipmap.icon_dfhnew));
        list.add(new MyBean(getResources().getString(R.string.newOrderdwc), "已发货", R.mipmap.icon_dwcnew));
        list.add(new MyBean(getResources().getString(R.string.newOrderall), "全部订单", R.mipmap.icon_qbdd));

        // adapter is still null here. The real adapter is attached by changeOrderType(0), which
        // the constructor calls right after.
        setAdapter(adapter);
    }

    /**
     * 为 0 时用订单标签数据创建并设置适配器
     *
     * @param position 订单类型
     */
    public void changeOrderType(int position) {
        // Any other position does nothing, so the current adapter and data stay.
        if (position == 0) {
            adapter = new OrderTabAdapter(list);
            setAdapter(adapter);
        }
    }

    /**
     * 设置消息数量
     *
     * @param num
     */
    public void setNum(int[] num) {
        // Reads num[2], num[4], num[5] and num[6] into the first four items. The fifth, "全部订单",
        // never gets a count. num needs at least seven entries, or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (list != null && list.size() > 0) {
            list.get(0).setNum(num[2]);
            list.get(1).setNum(num[4]);
            list.get(2).setNum(num[5]);
            list.get(3).setNum(num[6]);


            // Rebinds every item, so each badge is shown or hidden again from its new count.
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnClickItemListener(OnClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    private class OrderTabAdapter extends BaseQuickAdapter<MyBean, BaseViewHolder> {

        public OrderTabAdapter(@Nullable List<MyBean> data) {
            super(R.layout.item_more_order_tab_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyBean item) {
            helper.setText(R.id.tv_name, item.getName());
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Overrides the item layout's width with the shared itemWidth on every bind.
            layoutParams.width = itemWidth;
            helper.itemView.setLayoutParams(layoutParams);
            TextView tvNum = helper.getView(R.id.tv_num);
            // Zero or negative counts hide the badge. Views are recycled, so both branches must
            // set visibility.
            if (item.getNum() > 0) {
                tvNum.setVisibility(VISIBLE);
                tvNum.setText("" + item.getNum());
            } else {
                tvNum.setVisibility(GONE);
            }
            ((ImageView) helper.getView(R.id.im_tab)).setImageResource(item.getImgId());
            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItemListener != null) {
                        // Sends the localized display name and the status text value, for example
                        // "待确认". Clicks are dropped while no listener is set.
                        clickItemListener.itemClick(item.getName(), item.getValue());
                    }
                }
            });
        }
    }

    /**
     * num starts at 0, so no badge shows until setNum gives a positive count.
     */
    public static class MyBean {
        String Name;
        String value;
        int num;
        int imgId;

        public MyBean(String name, String value, int imgId) {
            Name = name;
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


    public interface OnClickItemListener {
        void itemClick(String name, String orderType);
    }
}
