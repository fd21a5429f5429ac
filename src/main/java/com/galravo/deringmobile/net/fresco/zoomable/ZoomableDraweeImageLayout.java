/*
 * Wraps a zoomable drawee view together with a failure image and a loading spinner in one relative
 * layout, and switches which of them shows. begin, success and fail each set all three
 * visibilities, so any order of calls leaves a consistent state. Hierarchies, tap listeners and
 * controllers are handed straight through to the inner ZoomableDraweeView.
 */
package com.galravo.deringmobile.net.fresco.zoomable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.galravo.deringmobile.R;

public class ZoomableDraweeImageLayout extends RelativeLayout {

    private ZoomableDraweeView imageView;
    private ImageView failIv;
    private ProgressBar loadPb;


    public ZoomableDraweeImageLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The image and failure views fill the layout, and only the spinner is centered.
        RelativeLayout.LayoutParams mRlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams loadRlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadRlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView = new ZoomableDraweeView(context);
        Drawable progressDrawable = context.getResources().getDrawable(R.drawable.zhuanshi);
        // This fresh hierarchy keeps its progress image later, because
        // SimpleDraweeUtil.initHierarchy updates an existing hierarchy in place instead of
        // replacing it.
        GenericDraweeHierarchy hierarchy = SimpleDraweeUtil.hierarchyBuilder
				    .build();
        hierarchy.setProgressBarImage(progressDrawable, ScalingUtils.ScaleType.CENTER);
        imageView.setHierarchy(hierarchy);

        failIv = new ImageView(context);
        failIv.setImageResource(R.drawable.zhuanshi);
        failIv.setScaleType(ImageView.ScaleType.CENTER);

        Drawable loadDrawable = context.getResources().getDrawable(R.drawable.zhuanshi);
        loadPb = new ProgressBar(context);
        loadPb.setIndeterminateDrawable(loadDrawable);

        // Add order sets drawing order: the spinner draws above the failure image, which draws
        // above the drawee.
        this.addView(imageView, mRlParams);
        this.addView(failIv, mRlParams);
        this.addView(loadPb, loadRlParams);
        // Starts in the loading state, with the image view still visible under the spinner until
        // begin hides it.
        failIv.setVisibility(View.GONE);
        loadPb.setVisibility(View.VISIBLE);
    }

    public ZoomableDraweeView getImageView() {
        return imageView;
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy){
	imageView.setHierarchy(hierarchy);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener){
        imageView.setTapListener(tapListener);
    }
    public void setController(PipelineDraweeController controller){
        imageView.setController(controller);
    }

    public AnimatedZoomableController getZoomableController(){
        // Throws ClassCastException if the inner view holds some other ZoomableController type.
        return (AnimatedZoomableController)imageView.getZoomableController();
    }

    public void begin(){
        // INVISIBLE rather than GONE keeps the image view measured and laid out while loading,
        // whereas fail removes it from layout.
        imageView.setVisibility(View.INVISIBLE);
        failIv.setVisibility(View.GONE);
        loadPb.setVisibility(View.VISIBLE);
    }

    public void success(){
        imageView.setVisibility(VISIBLE);
        failIv.setVisibility(GONE);
        loadPb.setVisibility(GONE);
    }

    public void fail(){
        imageView.setVisibility(GONE);
        failIv.setVisibility(VISIBLE);
        loadPb.setVisibility(GONE);
    }
}
