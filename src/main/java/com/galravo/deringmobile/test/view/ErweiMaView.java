/*
 * Hosts an inflated layout holding one ImageView and shows a supplied bitmap in it through Glide.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galravo.deringmobile.R;

public class ErweiMaView extends LinearLayout {

    private View view;
    private Context context;
    private ImageView Er_weima;

    public ErweiMaView(Context context) {
        this(context, null);
    }

    public ErweiMaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErweiMaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with no parent, so the root's layout_ attributes are not applied and addView
        // gives it the LinearLayout's default parameters.
        view = LayoutInflater.from(context).inflate(R.layout.wechat_erweima, null, false);
        addView(view);
        Er_weima = view.findViewById(R.id.Er_weima);
    }

    public void setBitmap(Bitmap bitmap) {
        // The load is tied to the context stored by the constructor, not to this view.
        Glide.with(context)
                .load(bitmap)
                .into(Er_weima);
    }
}
