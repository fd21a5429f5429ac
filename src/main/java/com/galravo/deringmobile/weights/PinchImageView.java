/*
 * An ImageView for full-screen pictures that the user can zoom with two fingers, drag when zoomed
 * and double-tap to switch between the fitted size and 2x. The picture is first fitted into the
 * view (like FIT_CENTER); the user's zoom and drag are kept on top of that fit and clamped so the
 * picture never shrinks below the fit, never grows past MAX_SCALE and never leaves a gap at an
 * edge it could fill. A single tap and a long press still reach the listeners set with
 * setOnClickListener / setOnLongClickListener. reset() drops the zoom, e.g. when a pager reuses
 * the view for another picture. While zoomed it tells its parent (a ViewPager) that it can still
 * scroll sideways, so dragging pans the picture before the pager turns the page.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片
 */
public class PinchImageView extends ImageView {

    /**
     * 最大放大倍数（相对于适应屏幕的大小）
     */
    private static final float MAX_SCALE = 4f;
    /**
     * 双击放大倍数
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * The user's zoom and drag, applied after the fit matrix.
     */
    private final Matrix outerMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Set once a gesture has had two fingers, until the next first finger goes down.
     */
    private boolean pinchInGesture;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress()) {
                    outerMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getOuterScale() > 1.01f) {
                    outerMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /**
     * Only MATRIX is used: the fit is computed here.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    /**
     * 恢复到未缩放的状态
     */
    public void reset() {
        outerMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (outerMatrix != null) {
            outerMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // A gesture that has pinched keeps it to its end, as the parent missed its finger
            // changes; otherwise the parent may page once canScrollHorizontally reports that the
            // picture has reached its edge.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                pinchInGesture = false;
            }
            if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                pinchInGesture = true;
            }
            getParent().requestDisallowInterceptTouchEvent(pinchInGesture);
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getImageRect();
        if (rect == null || getOuterScale() <= 1.01f) {
            return false;
        }
        if (direction < 0) {
            return rect.left < -0.5f;
        }
        return rect.right > getWidth() + 0.5f;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float current = getOuterScale();
        float target = current * factor;
        if (target < 1f) {
            factor = 1f / current;
        } else if (target > MAX_SCALE) {
            factor = MAX_SCALE / current;
        }
        outerMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private float getOuterScale() {
        outerMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片按适应屏幕居中显示的矩阵
     */
    private boolean buildFitMatrix(Matrix out) {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return false;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + vw, getPaddingTop() + vh);
        out.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        return true;
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        if (d == null || !buildFitMatrix(drawMatrix)) {
            return null;
        }
        drawMatrix.postConcat(outerMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture inside the limits: centred on an axis where it is smaller than the view,
     * and without a gap at the edges on an axis where it is larger.
     */
    private void applyMatrix() {
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        float width = getWidth();
        float height = getHeight();
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        outerMatrix.postTranslate(dx, dy);
        buildFitMatrix(drawMatrix);
        drawMatrix.postConcat(outerMatrix);
        setImageMatrix(drawMatrix);
    }
}
