/*
 * A four-column grid of sort options built on CommonProductListView. Tapping an option selects it,
 * and tapping the selected option again flips its direction between Filter_Type_2 and
 * Filter_Type_1. The selected bean is then reported to the ResultListener. The selection is kept
 * as a bean reference in check, and the adapter draws the selected option in red with an arrow
 * that depends on the direction.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class LearningListFilterView extends FrameLayout {


    /**
     * These constants serve two purposes: 1 and 2 are the direction values held in FilterType, and
     * 1 to 4 are the fixed ids held in each option's type.
     */
    public final static int Filter_Type_1 = 1;
    public final static int Filter_Type_2 = 2;
    public final static int Filter_Type_3 = 3;
    public final static int Filter_Type_4 = 4;


    private CommonProductListView commonProductListView;

    private FilterAdapter adapter;

    /**
     * The selected option, or null before the first tap. It is compared by reference, not by
     * value.
     */
    private LearningListFilterBean check;

    public LearningListFilterView(Context context) {
        this(context, null);
    }

    public LearningListFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LearningListFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonProductListView = new CommonProductListView(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adapter = new FilterAdapter();

        commonProductListView.init(gridLayoutManager, adapter);
        addView(commonProductListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        init();

    }


    /**
     * Every option starts with FilterType 1. Each call creates new bean instances, so a check left
     * over from an earlier call matches none of them by reference and no option is shown as
     * selected.
     */
    public void init() {
        List<LearningListFilterBean> list = new ArrayList<>();
        list.add(new LearningListFilterBean("发布时间", Filter_Type_1, "CreateDate", Filter_Type_1));
        list.add(new LearningListFilterBean("推荐系数", Filter_Type_1, "WeightMark", Filter_Type_2));
        list.add(new LearningListFilterBean("学习人数", Filter_Type_1, "UV", Filter_Type_3));
        list.add(new LearningListFilterBean("按名称", Filter_Type_1, "Title", Filter_Type_4));

        commonProductListView.clear();
        commonProductListView.setData(list);
    }

    ResultListener<LearningListFilterBean> resultListener;

    public void setOnItemClickListener(ResultListener<LearningListFilterBean> resultListener) {
        this.resultListener = resultListener;
    }

    public class FilterAdapter extends CommonProductListView.CommonAdapter<LearningListFilterBean> {
        @Override
        public int getLayoutId() {
            return R.layout.item_learn_filter_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, LearningListFilterBean bean) {
            holder.setText(R.id.text, bean.name);

            TextView textView = holder.getView(R.id.text);
            ImageView imageView = holder.getView(R.id.im_jt);

            // Only the selected option is red. Its arrow is icon_jt_s when FilterType is 2 and
            // icon_jt_x otherwise; options that are not selected always show icon_jt_x.
            if (check != null && check == bean) {
                textView.setTextColor(Color.RED);
                if (check.FilterType == Filter_Type_2) {
                    imageView.setImageResource(R.drawable.icon_jt_s);
                } else {
                    imageView.setImageResource(R.drawable.icon_jt_x);
                }

            } else {
                imageView.setImageResource(R.drawable.icon_jt_x);
                textView.setTextColor(Color.BLACK);
            }

        }

        @Override
        public void OnItemClick(int pos, LearningListFilterBean bean) {
            super.OnItemClick(pos, bean);
            // Clicking the selected item toggles its sort direction; another item becomes selected
            if (check != null && check == bean) {
                if (check.FilterType == Filter_Type_2) {
                    check.FilterType = Filter_Type_1;
                } else {
                    check.FilterType = Filter_Type_2;
                }

            } else {
                bean.FilterType = Filter_Type_2;
                check = bean;
            }
            // Every row is redrawn so the previously selected option loses its highlight.
            commonProductListView.notifyDataSetChanged();

            // check is never null at this point, because both branches leave it set.
            if (resultListener != null) {
                resultListener.onResult(check);
            }

        }
    }

    /**
     * An inner (non-static) class, so each instance belongs to an enclosing
     * LearningListFilterView.
     */
    public class LearningListFilterBean {
        public String name;
        public int FilterType;
        public String FilterVal;
        public int type;

        public LearningListFilterBean(String name, int filterType, String filterVal, int type) {
            this.name = name;
            FilterType = filterType;
            FilterVal = filterVal;
            this.type = type;
        }
    }


}
