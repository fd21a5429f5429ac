/*
 * A horizontal strip of five fixed shortcuts. Each has an icon, a label, a value key and an
 * optional count badge. Clicking one reports its name and key to the listener. Each item has the
 * same computed width. setNum can only badge the second item, and the horizontal layout manager is
 * exposed to callers.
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

public class MoreOrderTabWX extends RecyclerView {


    private List<MyBean> list = new ArrayList<>();
    private int itemWidth;
    private OnClickItemListener clickItemListener;
    private OrderTabAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    public MoreOrderTabWX(Context context) {
        this(context, null);
    }

    public MoreOrderTabWX(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreOrderTabWX(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linearLayoutManager= new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        // Each item is Util.getWidth() minus Util.dpToPx(50), divided by five. For example, 1080
        // and 150 give 186 pixels.
        itemWidth = (Util.getWidth() - Util.dpToPx(50)) / 5;
        initData();
        changeOrderType(0);
    }

    private void initData() {
        // The second argument is the key passed to the listener on click. Callers tell the items
        // apart by these strings.
        list.add(new MyBean(getResources().getString(R.string.wechatTz), "wechatTiaozhuan" , R.mipmap.icon_xcx));
        list.add(new MyBean(getResources().getString(R.string.wechatorder), "wechatorder", R.mipmap.icon_wdd));
        list.add(new MyBean(getResources().getString(R.string.wechatRate), "wechatRate", R.mipmap.icon_mdgl_bl));
        // This label is a literal string, not a string resource like the others.
        list.add(new MyBean("二维码", "wechatErWm", R.mipmap.icon_ewm));
        list.add(new MyBean(getResources().getString(R.string.wechatWaiter), "wechatWaiter", R.drawable.icon_wxzx));

        // adapter is still null at this point. changeOrderType(0), called next in the constructor,
        // creates and attaches the real one.
        setAdapter(adapter);
    }

    /**
     * 为 0 时用标签数据创建并设置适配器
     *
     * @param position  类型
     */
    public void changeOrderType(int position) {
        // Only 0 builds a new adapter from list. Other values leave the strip unchanged.
        if (position == 0) {
            adapter = new OrderTabAdapter(list);
            setAdapter(adapter);
        }
    }

    /**
     * 设置消息数量
     * @param  Value
     */
    public void setNum(int Value){
        if(list!=null&&list.size()>0){
            // Only the "wechatorder" item, at index 1, shows a count. The list always has five
            // items, so index 1 exists.
            list.get(1).setNum(Value);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnClickItemListener(OnClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    /**
     * Returns the same horizontal manager that was set on this view in the constructor.
     */
    public LinearLayoutManager getLinearLayoutManager(){
        return linearLayoutManager;
    }


    private class OrderTabAdapter extends BaseQuickAdapter<MyBean, BaseViewHolder> {

        public OrderTabAdapter(@Nullable List<MyBean> data) {
            super(R.layout.item_more_order_tab_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyBean item) {
            helper.setText(R.id.tv_name, item.getName());
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Forces the shared width on each bound item, overriding the layout file's width.
            layoutParams.width = itemWidth;
            helper.itemView.setLayoutParams(layoutParams);
            TextView tvNum=helper.getView(R.id.tv_num);
            // Recycled views need both branches, so a badge never carries over from another item.
            if (item.getNum()>0){
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(""+item.getNum());
            }else{
                tvNum.setVisibility(View.GONE);
            }
            ((ImageView) helper.getView(R.id.im_tab)).setImageResource(item.getImgId());
            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickItemListener != null) {
                        // Passes the display name and the value key. Nothing happens until a
                        // listener is set.
                        clickItemListener.itemClick(item.getName(), item.getValue());
                    }
                }
            });
        }
    }

    /**
     * A badge count of 0 by default means no badge until setNum is called.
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
