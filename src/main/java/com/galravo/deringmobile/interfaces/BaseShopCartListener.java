/*
 * Callback for a cart list: it supplies the item layout, binds each item to its holder, and
 * handles clicks on the item and on its child views.
 */
package com.galravo.deringmobile.interfaces;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public interface BaseShopCartListener<T> {

    int getLayoutId();

    void convert(BaseViewHolder holder, T item);

    void onItemClick(BaseQuickAdapter adapter, View view, int position);

    void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
