/*
 * Shows one or more images full screen in an auto-playing Banner on a black background, loading
 * each with Glide and closing when any image is tapped. The constructor builds the banner as the
 * whole content view and stretches the window to fill the screen. One of the init overloads must
 * then be called to supply the images and start the banner. setCurrentPosition can then move to a
 * given item.
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.weights.PinchImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图查看
 */

public class ShowLargePictureDialog extends Dialog {

    private Banner mBanner;

    public ShowLargePictureDialog(@NonNull Context context) {
        super(context, R.style.dialog_0);
        mBanner = new Banner(context);
        mBanner.setBackgroundColor(Color.BLACK);
        setContentView(mBanner);
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    /**
     * Wraps a single image source in a one-element list and passes it to the list overload, so the
     * banner shows one page.
     */
    public <T> void init(T list) {
        List<T> datas = new ArrayList<>();
        datas.add(list);
        init(datas);
    }

    /**
     * Forwards to the list overload under a distinct name.
     */
    public <T> void init1(List<T> list) {
        init(list);
    }

    /**
     * start() runs last so the banner is built with the loader, images, animation and timing set
     * before it; pages auto-advance every 3000 ms.
     */
    public <T> void init(List<T> list) {
        mBanner.setBannerStyle(2);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(list);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
    }

    /**
     * Passes position + 1, so data index 0 selects banner page 1; does nothing if the banner is
     * absent.
     */
    public void setCurrentPosition(int position) {
        if (mBanner != null) {
            mBanner.onPageSelected(position + 1);
        }
    }

    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Every image shows the dering drawable until Glide finishes loading; the request is
            // tied to the application context, not the context passed in.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.dering);
            Glide.with(MyApplication.getContext())
                    .load(path)
                    .apply(requestOptions)
                    .into(imageView);

        }

        @Override
        public ImageView createImageView(Context context) {
            // Each page is a PinchImageView, and a tap on it dismisses the whole dialog.
            PinchImageView imageView = new PinchImageView(context);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return imageView;
        }
    }
}
