/*
 * Small stand-in for Banner 1.x's com.youth.banner.loader.ImageLoader: the Banner asks it for one
 * view per page (createImageView, a plain ImageView unless overridden) and then to show an item of
 * the images list in it (displayImage).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
