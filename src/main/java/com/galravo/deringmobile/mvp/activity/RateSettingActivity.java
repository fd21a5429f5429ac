/*
 * Shows two rate setting buttons whose targets depend on the "type" extra. With XCX they open
 * RateBrandWXListActivity and RateBrandGoldWXListActivity, and with any other value they open the
 * other two list screens. The title checks only for MD, and each button image is sized to the
 * screen width.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.newRate.RateBrandWXListActivity;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

public class RateSettingActivity extends BaseActivity {

    private ActionBarView actionBarView;
    private Intent intent;
    private String lat = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_setting);

        actionBarView = findViewById(R.id.actionBarView);

        intent = getIntent();
        // The extra must be present, since equals is called on it here and in both click handlers.
        lat = intent.getStringExtra("type");
        if (lat.equals("MD")) {
            actionBarView.setTitle("门店倍率设置");
        } else {
            actionBarView.setTitle("小程序倍率设置");
        }

        ImageView btn_rate_dz = findViewById(R.id.btn_rate_dz);
        // The decoded bitmap is used only to read its width and height.
        mesureViewSize(btn_rate_dz, BitmapFactory.decodeResource(getResources(), R.drawable.icon_rate_dz));
        btn_rate_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lat.equals("XCX")) {
                    toActivity(RateBrandWXListActivity.class, null);
                } else {
                    toActivity(RateSettingDzListActivity.class, null);
                }
            }
        });

        ImageView btn_rate_hj = findViewById(R.id.btn_rate_hj);
        mesureViewSize(btn_rate_hj, BitmapFactory.decodeResource(getResources(), R.drawable.icon_rate_hj));
        btn_rate_hj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lat.equals("XCX")) {
                    toActivity(RateBrandGoldWXListActivity.class, null);
                } else {
                    toActivity(RateBrandGoldListActivity.class, null);
                }
            }
        });

    }

    /**
     * 测量View的尺寸
     */
    private void mesureViewSize(final ImageView view, final Bitmap bitmap) {
        // The view takes the screen width minus 20dp and a height that keeps the bitmap's aspect
        // ratio. A 700×300 bitmap on a 1060px-wide area gives 300/700×1060 ≈ 454.28, which is
        // truncated to 454.
        int widthWindow = Util.getWidth() - Util.dpToPx(20);
        int hightBitmap = bitmap.getHeight();
        int widthBitmap = bitmap.getWidth();

        int widthView = widthWindow;
        int hightView = (int) (hightBitmap * 1.0 / widthBitmap * widthView);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = widthView;
        layoutParams.height = hightView;
        view.setLayoutParams(layoutParams);
    }
}
