/*
 * Shows a single image full screen, loaded by Glide from the "img" intent extra into a
 * PinchImageView. Tapping the image closes the screen. A long press opens a bottom dialog that can
 * save the displayed bitmap to the device's image store. On entry, the whole window scales up from
 * 30% to full size, and submergedBar lets the content draw under a see-through status bar.
 */
package com.galravo.deringmobile.mvp.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.PinchImageView;

/**
 * 展示图片
 */
public class ShowImageActivity extends AppCompatActivity implements View.OnClickListener {

    private String img;
    private PinchImageView mPinchImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        initView();
    }

    private void initView() {
        submergedBar(this);
        img = getIntent().getStringExtra("img");
        mPinchImageView = findViewById(R.id.mPinchImageView);
        mPinchImageView.setOnClickListener(this);

        // The same placeholder is used while loading and on failure.
        RequestOptions options = new RequestOptions()
                .placeholder(Util.getPlaceholder())
                .error(Util.getPlaceholder());
        // asBitmap loads a Bitmap into the view; the save button later reads it back by casting
        // the view's drawable to BitmapDrawable.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(img)
                .apply(options)
                .into(mPinchImageView);

        mPinchImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSaveDialog();
                // Returning false tells the framework the long press was not consumed.
                return false;
            }
        });

        // Scales the decor view, so the whole window grows from 0.3 to 1 over 500 ms.
        final View decorView = getWindow().getDecorView();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.3f, 1);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                decorView.setScaleX(value);
                decorView.setScaleY(value);
            }
        });

        valueAnimator.start();

    }

    /**
     * Builds a bottom-anchored dialog, as wide as Util.getWidth() and wrapping its height, with
     * save and cancel buttons. Both buttons dismiss it.
     */
    private void showSaveDialog() {

        final Dialog dialog = new Dialog(this, R.style.dialog_0);
        Window window = dialog.getWindow();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = Util.getWidth();
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.save_picture_layout, null), layoutParams);

        dialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves whatever bitmap the view is showing at the moment of the tap, inserted
                // into MediaStore with an empty title and description.
                BitmapDrawable bd = (BitmapDrawable) mPinchImageView.getDrawable();
                Bitmap bitmap = bd.getBitmap();
                String savedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");

                if (savedUri == null) {
                    LogUtil.showToast(ShowImageActivity.this, 0, "保存失败！");
                } else {
                    LogUtil.showToast(ShowImageActivity.this, 0, "保存成功！");
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }


    /**
     * On API 19 and 20 only, the status bar is made translucent with a window flag. From API 21,
     * the layout is extended behind the status bar and its colour is set to transparent. It is
     * static, so any activity can pass itself in.
     */
    public static void submergedBar(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping the image closes the viewer.
            case R.id.mPinchImageView:
                finish();
                break;
        }
    }
}
