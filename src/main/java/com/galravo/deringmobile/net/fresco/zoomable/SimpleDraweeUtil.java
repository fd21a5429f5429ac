/*
 * Builds Fresco drawee controllers that load a URL into a plain or a zoomable drawee view. Each
 * public method first prepares the view's hierarchy through initHierarchy, so the placeholder,
 * failure image and scale type are applied even when an empty URL makes it return null. Passing
 * the view's current controller as the old one lets Fresco reuse that controller where it can.
 */
package com.galravo.deringmobile.net.fresco.zoomable;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.utils.Util;

public class SimpleDraweeUtil {

    /**
     * Shared by every getHttpController call, and each call overwrites the old controller,
     * listener and request on this one instance. Auto-play stays on for every build, but
     * tap-to-retry is always switched off again before build.
     */
    private static final PipelineDraweeControllerBuilder pBuilder = Fresco.newDraweeControllerBuilder()
										    .setTapToRetryEnabled(true)
										    .setAutoPlayAnimations(true);
    /**
     * Public so that ZoomableDraweeImageLayout can build its first hierarchy from it; each build()
     * call returns a new hierarchy.
     */
    public static final GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(MyApplication.getContext().getResources());
    /**
     * Loaded once when the class initializes; each prepared view gets its own copies made from
     * this Drawable's constant state.
     */
    private static Drawable failDrawable = MyApplication.getContext().getResources().getDrawable(R.drawable.logo_01);

    public static DraweeController getHttpController(SimpleDraweeView draweeView, String url, int defaultId,  ScalingUtils.ScaleType scaleType){
        initHierarchy(draweeView, defaultId, scaleType);
	// The hierarchy is already applied here, so with an empty URL the view keeps its placeholder
	// and the caller gets null instead of a controller.
	if(TextUtils.isEmpty(url)){
	    return null;
	}
	ImageRequest httpRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
							.setProgressiveRenderingEnabled(true)
							.setLocalThumbnailPreviewsEnabled(true)
							.build();
	return pBuilder.setOldController(draweeView.getController())
		       .setControllerListener(new CustomController(draweeView))
		       .setImageRequest(httpRequest)
		       .setTapToRetryEnabled(false)
		       .build();
    }

    public static PipelineDraweeController getZoomController(ZoomableDraweeImageLayout imageLayout, String url, int defaultId, ScalingUtils.ScaleType scaleType){
	ZoomableDraweeView draweeView = imageLayout.getImageView();
        initHierarchy(draweeView, defaultId, scaleType);
	if(TextUtils.isEmpty(url)){
	    return null;
	}
	// These bounds become ResizeOptions, so the pipeline decodes a large image down toward this
	// size rather than at full resolution.
	int width = Util.getWidth();
	int height = Util.getHeight();
	ImageRequest zoomRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
							.setResizeOptions(new ResizeOptions(width, height))
							.build();
	return (PipelineDraweeController)Fresco.newDraweeControllerBuilder()
		       .setOldController(draweeView.getController())
		       .setControllerListener(new CustomControllerListener(imageLayout))
		       .setImageRequest(zoomRequest)
		       .setTapToRetryEnabled(false)
		       .build();
    }

    /**
     * Same as the overload above, except that the caller supplies the listener instead of one
     * bound to the layout.
     */
    public static PipelineDraweeController getZoomController(ZoomableDraweeImageLayout imageLayout, String url, int defaultId, ScalingUtils.ScaleType scaleType, ControllerListener controllerListener){
	ZoomableDraweeView draweeView = imageLayout.getImageView();
        initHierarchy(draweeView, defaultId, scaleType);
	if(TextUtils.isEmpty(url)){
	    return null;
	}
	int width = Util.getWidth();
	int height = Util.getHeight();
	ImageRequest zoomRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
							.setResizeOptions(new ResizeOptions(width, height))
							.build();
	return (PipelineDraweeController)Fresco.newDraweeControllerBuilder()
		       .setOldController(draweeView.getController())
		       .setControllerListener(controllerListener)
		       .setImageRequest(zoomRequest)
		       .setTapToRetryEnabled(false)
		       .build();
    }

    // Uses copies of the shared fallback drawable as both placeholder and failure image
    private static void initHierarchy(DraweeView<GenericDraweeHierarchy> view, int defaultId, ScalingUtils.ScaleType scaleType){
	try{
	    GenericDraweeHierarchy hierarchy = view.getHierarchy();
	    // A view that has no hierarchy gets a fresh one. An existing hierarchy, such as the
	    // layout's with its progress image, is changed in place and keeps its other settings.
	    if(hierarchy == null){
		hierarchy = hierarchyBuilder
				.build();
	    }
	    hierarchy.setPlaceholderImage(failDrawable.getConstantState().newDrawable(), ScalingUtils.ScaleType.FIT_CENTER);
	    hierarchy.setActualImageScaleType(scaleType);
	    hierarchy.setFailureImage(failDrawable.getConstantState().newDrawable(), ScalingUtils.ScaleType.FIT_CENTER);
	    view.setHierarchy(hierarchy);
	}catch(NullPointerException e){
	    e.printStackTrace();
	}
    }

}
