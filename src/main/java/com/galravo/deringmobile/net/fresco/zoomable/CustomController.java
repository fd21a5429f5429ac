/*
 * Fresco controller listener for a plain SimpleDraweeView loaded through
 * SimpleDraweeUtil.getHttpController: when the view's height is wrap_content it takes the loaded
 * image's aspect ratio, so the picture shows whole at the view's width; a failed load is logged
 * (the hierarchy already shows the failure image).
 */
package com.galravo.deringmobile.net.fresco.zoomable;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galravo.deringmobile.utils.LogUtil;

public class CustomController extends BaseControllerListener<ImageInfo> {

    private final SimpleDraweeView draweeView;

    public CustomController(SimpleDraweeView draweeView) {
        this.draweeView = draweeView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo == null || imageInfo.getWidth() <= 0 || imageInfo.getHeight() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            draweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        LogUtil.LOG_V("[CustomController]->onFailure " + id + " " + throwable);
    }
}
