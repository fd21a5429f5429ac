/*
 * Supplies the tags of a TagFlowLayout: it holds the data list, and getView, written by each
 * caller, builds the view shown for one item.
 */
package com.galravo.deringmobile.weights.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Builds the view of the tag at position; item is the list element at that position.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
