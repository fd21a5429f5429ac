/*
 * RecyclerView adapter with a fixed item count given up front. Every row inflates the same layout,
 * and binding is left to subclasses through content, which receives the holder and the position.
 * Subclasses look up their own data from the position. The count does not follow later changes to
 * the caller's list; notifyDataSetChanged only redraws the same number of rows.
 */
package com.galravo.deringmobile.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    //条目布局
    private int layoutId;
    //条目数量
    private int size;

    public BaseRecyclerViewAdapter(Context context, int layoutId, int size) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.size = size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        content(holder, position);
    }

    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * 数据绑定，子类重写
     */
    public void content(RecyclerView.ViewHolder holder, int position) {

    }
}
