/*
 * RecyclerView adapter with a fixed item count given up front. It inflates one row layout and
 * wraps it in MViewHolder. Subclasses receive only the position in convert and must look up their
 * own data from it.
 */
package com.galravo.deringmobile.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MarshonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * size is the item count reported no matter what data exists; listitem is the row layout
     * resource.
     */
    private int size, listitem;
  private   Boolean isWrapContent = false;
    //构造方法
    public  MarshonRecyclerAdapter(Context context, int listitem, int size, Boolean isWrapContent) {
        this.mContext = context;
        this.size = size;
        this.listitem = listitem;
        this.isWrapContent = isWrapContent;
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // isWrapContent is passed as inflate's attachToRoot argument; being a Boolean, it is
        // unboxed here, so a null value throws NullPointerException.
        View v = LayoutInflater.from(mContext).inflate(listitem, parent, isWrapContent);
        RecyclerView.ViewHolder h = new  MViewHolder(v);
        return h;
    }

    /**
     * 数据设置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(holder, position);
    }

    /**
     * 返回内容总数
     */
    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * Holder exposing findViewById on the row, so that convert can look up child views after
     * casting the holder.
     */
    class MViewHolder extends  RecyclerView.ViewHolder {
        View  itemView;

        public  MViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public View findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    //数据绑定接口
    public abstract void convert( RecyclerView.ViewHolder holder, int position);
}
