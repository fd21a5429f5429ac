/*
 * Fresco controller listener for a ZoomableDraweeImageLayout: switches the layout between its
 * loading, shown and failed states as the image request starts, finishes or fails.
 */
package com.galravo.deringmobile.net.fresco.zoomable;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class CustomControllerListener extends BaseControllerListener<ImageInfo> {

    private final ZoomableDraweeImageLayout imageLayout;

    public CustomControllerListener(ZoomableDraweeImageLayout imageLayout) {
        this.imageLayout = imageLayout;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        imageLayout.begin();
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        imageLayout.success();
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        imageLayout.fail();
    }
}
