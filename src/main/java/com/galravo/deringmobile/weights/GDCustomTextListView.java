/*
 * Builds one GDCustomTextView row for each parameter whose ItemCategory is 1 and stacks the rows
 * vertically, hiding itself when there is no data. Whenever any row reports a result, the whole
 * parameter list, including non-text entries, goes to the ItemInputResultListener. reset clears
 * the text values and every row's input.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

//定制文字
public class GDCustomTextListView extends LinearLayout {
    private List<GDCustomTextView> views = new ArrayList<>();
    private List<GDProductDetailResponse.ParameterDataBean> list;

    private ItemInputResultListener resultListener;

    public GDCustomTextListView(Context context) {
        this(context, null);
    }

    public GDCustomTextListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDCustomTextListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(List<GDProductDetailResponse.ParameterDataBean> list) {
        this.list = list;
        // Drops the previous rows first, so repeated calls never duplicate views.
        removeAllViews();
        views.clear();
        setVisibility(VISIBLE);
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        for (GDProductDetailResponse.ParameterDataBean bean : list) {
            // Only category 1 gets a row, so indexes in views count just those entries and can
            // differ from indexes in list.
            if (bean.ItemCategory == 1) {
                GDCustomTextView customTextView = new GDCustomTextView(getContext());
                customTextView.setData(bean);
                customTextView.setResultListener(new ItemResultListener());
                addView(customTextView);
                views.add(customTextView);
            }

        }
    }

    public void notifyData(int position, GDProductDetailResponse.ParameterDataBean bean) {
        // position indexes views, not list; a value outside its size throws
        // IndexOutOfBoundsException.
        GDCustomTextView view = views.get(position);
        if (view != null) {
            view.notifyData(bean.ItemValue);
        }
    }

    private class ItemResultListener implements ResultListener<GDProductDetailResponse.ParameterDataBean> {
        @Override
        public void onResult(GDProductDetailResponse.ParameterDataBean parameterDataBean) {
            // Logs the whole list as JSON on each row result.
            LogUtil.LOG_V("[ItemResultListener]->" + new Gson().toJson(list));
            if (resultListener != null) {
                // Sends the full list given to setData, not only the bean that changed.
                resultListener.onAllInput(list);
            }
        }
    }

    public interface ItemInputResultListener {
        void onAllInput(List<GDProductDetailResponse.ParameterDataBean> list);
    }

    public void setItemInputResultListener(ItemInputResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void reset() {
        // Needs setData to have been called with a non-null list; otherwise this loop throws
        // NullPointerException.
        for (GDProductDetailResponse.ParameterDataBean bean : list) {
            if (bean.ItemCategory == 1) {
                bean.ItemValue = "";
            }
        }
        for (GDCustomTextView customTextView : views) {
            customTextView.setEdInput(null);
        }
    }
}
