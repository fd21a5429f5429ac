/*
 * A three-column vertical RecyclerView that shows a fixed set of icon-and-label tabs and reports
 * the tapped tab's type code to one listener. Field initialisers build the backing list and an
 * anonymous BaseAdapter over it before the constructor body runs. The constructor then installs
 * the grid manager and adapter and fills the list through initList. Each bound item sizes itself
 * to a third of the screen width and forwards its click with the bean's tab type.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.CommonTabBean;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class UserCenterCommonTab extends RecyclerView {

    /**
     * Type codes handed to the listener. initList only uses TAB_1 to TAB_3.
     */
    public static final int TAB_1 = 1, TAB_2 = 2, TAB_3 = 3, TAB_4 = 4, TAB_5 = 5, TAB_6 = 6;
    private OnClickItemListener onClickItemListener;

    public interface OnClickItemListener {
        void OnClickItem(int type);

    }

    public UserCenterCommonTab(Context context) {
        this(context, null);
    }

    public UserCenterCommonTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private List<CommonTabBean> list = new ArrayList<>();
    /**
     * Read once when the view is created and reused for every bound item.
     */
    private int width = Util.getWidth();
    /**
     * The adapter holds the same list instance that initList appends to, so it sees those items
     * without being given a new list.
     */
    private BaseAdapter<CommonTabBean> adapter = new BaseAdapter<CommonTabBean>(getContext(), R.layout.common_tab_layout, list) {
        @Override
        public void onBindView(CommonViewHolder holder, final CommonTabBean commonTabBean) {
            holder.im_tab.setImageResource(commonTabBean.getTabIcon());
            holder.tv_Name.setText(commonTabBean.getName());
            // Each tab is a third of width minus 10 dp. For example, if width is 1080 and
            // dpToPx(10) returns 30, each tab is 360 - 30 = 330 px wide.
            holder.itemView.getLayoutParams().width = width / 3 - Util.dpToPx(10);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks before setOnClickItemListener is called are ignored.
                    if (onClickItemListener == null) return;
                    int tabType = commonTabBean.getTabType();
                    onClickItemListener.OnClickItem(tabType);
                }
            });
        }
    };

    public UserCenterCommonTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turning off nested scrolling keeps this grid from taking scroll events from an enclosing
        // scrolling parent.
        setNestedScrollingEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(gridLayoutManager);
        setAdapter(adapter);
        initList();
    }

    private void initList() {
        list.add(new CommonTabBean("学习板块", R.drawable.icon_book, TAB_1));
        list.add(new CommonTabBean("推广板块", R.drawable.icon_tgbk, TAB_2));
        list.add(new CommonTabBean("营销板块", R.drawable.icon_yxbk, TAB_3));
        // The adapter is already attached by the constructor, so this refresh is what makes the
        // three added tabs appear.
        adapter.notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }
}
