/*
 * Holds view references for RecyclerView rows of several layouts. Each field is looked up by id
 * once, when the holder is created, so binding a row needs no further searches. A field stays null
 * when the inflated layout has no view with that id, so an adapter must use only the fields its
 * layout actually contains.
 */
package com.galravo.deringmobile.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.weights.GridImageView;
import com.galravo.deringmobile.weights.TagsView;

/**
 * 通用ViewHolder
 */

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_title_egname;
    public TextView tv_title;
    public ImageView productImg1;
    public TextView tv_Name;
    public ImageView im_tab;
    public TextView tv_num;
    public TextView tv_time;
    public ImageView imLogo;
    public ImageView image;
    public TextView btn_share;
    public ImageView im_checked_state;
    public GridImageView mGridImageView;
    public ImageView im_checked;
    public TextView tv;
    public TagsView mTagsView;
    public View lay_top_sort;
    public TextView tv_top_sort;

    /**
     * Lookups search only inside itemView. A view whose type does not match the field's declared
     * type fails the assignment here, when the holder is built.
     */
    public CommonViewHolder(View itemView) {
        super(itemView);
        tv_title_egname = itemView.findViewById(R.id.tv_title_egname);
        tv_title = itemView.findViewById(R.id.tv_title);
        productImg1 = itemView.findViewById(R.id.productImg1);
        // The field tv_Name is bound to the id tv_name.
        tv_Name = itemView.findViewById(R.id.tv_name);
        im_tab = itemView.findViewById(R.id.im_tab);
        tv_num = itemView.findViewById(R.id.tv_num);
        tv_time = itemView.findViewById(R.id.tv_time);
        imLogo = itemView.findViewById(R.id.imLogo);
        image = itemView.findViewById(R.id.image);
        btn_share = itemView.findViewById(R.id.btn_share);
        im_checked_state = itemView.findViewById(R.id.im_checked_state);
        mGridImageView = itemView.findViewById(R.id.mGridImageView);
        im_checked = itemView.findViewById(R.id.im_checked);
        tv = itemView.findViewById(R.id.tv);
        mTagsView = itemView.findViewById(R.id.mTagsView);
        lay_top_sort = itemView.findViewById(R.id.lay_top_sort);
        tv_top_sort = itemView.findViewById(R.id.tv_top_sort);
    }
}
