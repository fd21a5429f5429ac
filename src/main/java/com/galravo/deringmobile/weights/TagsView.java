/*
 * Lays out product tags in one centred horizontal row. Each call to init rebuilds the row from the
 * list it is given. For every tag bean with category 11 it creates a small TextView whose text,
 * font colour, border colour and background come from the bean's fields.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.response.EmptyListResponse;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.List;

/**
 * 产品标签 TAG视图
 */

public class TagsView extends LinearLayout {

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }


    public <T> void init(List<T> list) {
        LogUtil.LOG_V("[ProductList]->" + new Gson().toJson(list));
        // Old tags are removed first, so repeated calls replace the row and don't add to it. A
        // null or empty list leaves it blank.
        removeAllViews();
        if (list != null && list.size() > 0) {
            for (T item : list) {
                // Items of any other type are skipped without error.
                if (item instanceof EmptyListResponse.TagsBean) {
                    EmptyListResponse.TagsBean tagsBean = (EmptyListResponse.TagsBean) item;
                    if (tagsBean.TagCategory == 11) {
                        TextView tv = new TextView(getContext());
                        tv.setText(tagsBean.TagValue);
                        tv.setTextSize(10);
                        tv.setPadding(5, 3, 5, 3);
                        // FontColor, FrameColor and BackgroundColor must be strings
                        // Color.parseColor accepts, such as "#RRGGBB". Otherwise it throws
                        // IllegalArgumentException.
                        tv.setTextColor(Color.parseColor(tagsBean.FontColor));
                        tv.setBackground(getDrawable(tagsBean.FrameColor, tagsBean.BackgroundColor));
                        addView(tv);
                        // The cast works because addView gives a LinearLayout child
                        // LinearLayout.LayoutParams, which extend MarginLayoutParams. The margins
                        // are in pixels.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                        params.leftMargin = 3;
                        params.rightMargin = 3;
                    }
                }
            }

        }
    }

    /**
     * Builds the tag background with corners rounded 5 px and a 2 px border in the rim colour,
     * filled with bg. Both strings must be parseable colours.
     */
    public Drawable getDrawable(String rim, String bg) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(5);
        drawable.setStroke(2, Color.parseColor(rim));
        drawable.setColor(Color.parseColor(bg));
        return drawable;
    }
}
