/*
 * Loads an image from a path string into an ImageView with Glide, showing the same drawable while
 * loading and when loading fails.
 */
package com.galravo.deringmobile.net.loadimageview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;

public class GlideImgManager {


    public static void glideLoader(Context context, String path, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.dering)
                .error(R.drawable.dering);

        // The application context ties the request to the app rather than to the calling screen's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }

}
