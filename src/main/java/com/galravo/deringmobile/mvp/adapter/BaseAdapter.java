/*
 * Generic RecyclerView adapter that inflates one fixed row layout for every item. Binding is left
 * to subclasses through onBindView, which receives each row's element from the list.
 */
package com.galravo.deringmobile.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galravo.deringmobile.utils.CommonViewHolder;

import java.util.List;

/**
 * 通用列表 适配器封装
 * <T> 类型 String ，Object
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Held by reference and not copied; a null list reports zero items, so no row is bound.
     */
    private List<T> list;
    //布局文件
    private int itemContentView;
    //Context
    private Context mContext;

    //构造方法
    public BaseAdapter(Context context, int contentView, List<T> list) {
        this.mContext = context;
        this.itemContentView = contentView;
        this.list = list;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's root parameters are applied.
        View v = LayoutInflater.from(mContext).inflate(itemContentView, parent, false);
        CommonViewHolder h = new CommonViewHolder(v);
        return h;
    }

    /**
     * 数据设置
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        T model = list.get(position);
        onBindView(holder, model);
    }

    /**
     * 返回内容总数
     */
    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    //数据绑定接口
    public abstract void onBindView(CommonViewHolder holder, T t);
}
