/*
 * A Fresco drawee view whose image can be zoomed and dragged. It draws the image through the
 * matrix of its AnimatedZoomableController and hands it every touch; the controller reports each
 * new matrix back and the view redraws. The bounds the controller clamps against are the view and
 * the image as the hierarchy places it. setTapListener receives the taps (single, double, long).
 * Setting a new controller (a new image) resets the zoom.
 */
package com.galravo.deringmobile.net.fresco.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> implements ZoomableController.Listener {

    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private AnimatedZoomableController zoomableController;
    private GestureDetector tapDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        zoomableController = new AnimatedZoomableController(getContext());
        zoomableController.setListener(this);
        tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        tapDetector = new GestureDetector(getContext(), tapListener);
    }

    @Override
    public void setController(DraweeController draweeController) {
        if (zoomableController != null) {
            zoomableController.reset();
        }
        super.setController(draweeController);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateBounds();
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateBounds();
        tapDetector.onTouchEvent(event);
        if (zoomableController.onTouchEvent(event)) {
            // While zoomed the drag belongs to this view, not to a pager around it.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(!zoomableController.isIdentity() || event.getPointerCount() > 1);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTransformChanged(Matrix transform) {
        invalidate();
    }

    private void updateBounds() {
        viewBounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        zoomableController.setViewBounds(viewBounds);
        if (hasHierarchy()) {
            getHierarchy().getActualImageBounds(imageBounds);
        } else {
            imageBounds.set(viewBounds);
        }
        zoomableController.setImageBounds(imageBounds);
    }
}
