/*
 * Stacks an image above a caption, vertically and centred, forming the body of the empty and
 * offline states; the setters change the image, text and text colour after construction.
 */
package com.zenlabex.stateviewlayoutlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonStateView extends LinearLayout {
    private ImageView icon;
    private TextView tvContent;

    public CommonStateView(Context context) {
        this(context, null);
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initView();
    }

    /**
     * Children are built in code rather than inflated: the icon starts with loading1, and the
     * caption is 16sp black text at half opacity with 20px top padding to separate it from the
     * image.
     */
    private void initView() {
        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.loading1);
        addView(icon);
        tvContent = new TextView(getContext());
        tvContent.setTextSize(16);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextColor(Color.BLACK);
        tvContent.setAlpha(0.5f);
        tvContent.setPadding(0, 20, 0, 0);
        addView(tvContent);
    }

    public void setColor(int showTextColor) {
        tvContent.setTextColor(showTextColor);
    }

    public void setText(String noDataText) {
        tvContent.setText(noDataText);
    }

    /**
     * Each setIcon overload replaces both image and caption together, so callers pass the text
     * even when only the image changes.
     */
    public void setIcon(int resId, String text) {
        icon.setImageResource(resId);
        tvContent.setText(text);
    }

    public void setIcon(Drawable drawable, String text) {
        icon.setImageDrawable(drawable);
        tvContent.setText(text);
    }

    public void setIcon(Bitmap bitmap, String text) {
        icon.setImageBitmap(bitmap);
        tvContent.setText(text);
    }
}
