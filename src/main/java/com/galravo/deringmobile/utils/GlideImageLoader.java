/*
 * Image loader for the banner library that loads each item with Glide and passes taps on the image
 * to an optional OnClickListener, together with that item's source.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The listener is read at tap time, so setOnClickListener may be called after the images
        // are already shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null)
                    onClickListener.onClick(imageView, path);
            }
        });
        // String sources fill the view and are cropped; any other kind of source is scaled to fit
        // whole.
        if (path instanceof String)
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Keeps both the original and the transformed images in the disk cache, and shows the app
        // drawable while loading.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.dering);

        // Loads with the application context instead of the passed context, so the request follows
        // the application's lifecycle rather than a screen's.
        Glide.with(MyApplication.getContext())
                .load(path)
                .apply(options)
                .into(imageView);

    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);

        return imageView;
    }


    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {

        void onClick(View view, Object path);
    }


}
