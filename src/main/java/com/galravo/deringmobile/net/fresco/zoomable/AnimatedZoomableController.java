/*
 * The ZoomableController of ZoomableDraweeView: turns touch events into the matrix the view draws
 * its image with. Two fingers zoom around their focus, one finger drags a zoomed image, and a
 * double tap zooms to DOUBLE_TAP_SCALE at the tapped point (or back to the fitted size), animated
 * over ANIMATION_DURATION ms. After every change the matrix is clamped: the scale stays between
 * 1 and MAX_SCALE, an image narrower (shorter) than the view is centred on that axis, and a wider
 * (taller) one is kept from leaving a gap at the view's edges. Each new matrix goes to the
 * Listener (the view, which redraws).
 */
package com.galravo.deringmobile.net.fresco.zoomable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class AnimatedZoomableController implements ZoomableController {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final long ANIMATION_DURATION = 250;

    /**
     * The single matrix that every gesture, animation frame and reset edits in place. getTransform
     * returns this same object, so the view sees later changes without asking again.
     */
    private final Matrix transform = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    /**
     * Scratch array that getScaleFactor reuses, so reading the scale on each touch event allocates
     * nothing.
     */
    private final float[] values = new float[9];
    private Listener listener;
    private boolean enabled = true;
    private ValueAnimator animator;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public AnimatedZoomableController(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A drag moves the image only when no pinch is running and the image is zoomed. At
                // the fitted size a one-finger drag leaves the matrix alone.
                if (!scaleDetector.isInProgress() && !isIdentity()) {
                    transform.postTranslate(-distanceX, -distanceY);
                    limitAndNotify();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Matrix target = new Matrix();
                // The threshold is the midpoint between 1 and DOUBLE_TAP_SCALE: (1 + 2) / 2 = 1.5.
                // At scale 1.2 the tap zooms in by 2 / 1.2 ≈ 1.67 around the tapped point. At 1.5
                // or above, target stays the identity matrix, so the animation returns to the
                // fitted size.
                if (getScaleFactor() < (1f + DOUBLE_TAP_SCALE) / 2f) {
                    target.set(transform);
                    float factor = DOUBLE_TAP_SCALE / getScaleFactor();
                    target.postScale(factor, factor, e.getX(), e.getY());
                    // The end matrix is clamped before animating, so the last frame is already
                    // within bounds. The frames in between are plain interpolations and are not
                    // clamped.
                    limit(target);
                }
                animateTo(target);
                return true;
            }
        });
    }

    /**
     * 恢复原始大小（换图时调用）
     */
    public void reset() {
        // The animation is cancelled first so its next frame cannot overwrite the identity matrix.
        cancelAnimation();
        transform.reset();
        notifyListener();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        // The call is skipped when the bounds are unchanged. ZoomableDraweeView calls this from
        // onDraw, and a notify here would invalidate and draw again without end.
        if (!this.imageBounds.equals(imageBounds)) {
            this.imageBounds.set(imageBounds);
            limitAndNotify();
        }
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public float getScaleFactor() {
        transform.getValues(values);
        // Only MSCALE_X is read, because every scale step in this class uses the same factor for x
        // and y.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean isIdentity() {
        return transform.isIdentity();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new finger-down stops a running double-tap animation, so the touch continues from
            // the current frame instead of being overwritten.
            cancelAnimation();
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // Disabling also returns the image to its fitted size.
            reset();
        }
    }

    private void zoom(float factor, float focusX, float focusY) {
        float current = getScaleFactor();
        float target = current * factor;
        // The factor is clamped so the result lands exactly on a limit. With current 2.5 and a
        // pinch factor of 1.4, the target 3.5 exceeds 3, so the factor becomes 3 / 2.5 = 1.2. With
        // current 1.2 and factor 0.5, the factor becomes 1 / 1.2 and the scale returns to 1.
        if (target < 1f) {
            factor = 1f / current;
        } else if (target > MAX_SCALE) {
            factor = MAX_SCALE / current;
        }
        transform.postScale(factor, factor, focusX, focusY);
        limitAndNotify();
    }

    private void limitAndNotify() {
        limit(transform);
        notifyListener();
    }

    /**
     * Moves the matrix so the transformed image fits the rules described at the top.
     */
    private void limit(Matrix matrix) {
        // Before layout or before the image has bounds, the matrix is left unchanged.
        if (imageBounds.isEmpty() || viewBounds.isEmpty()) {
            return;
        }
        RectF rect = new RectF(imageBounds);
        // mapRect gives where the image lands in view coordinates under this matrix.
        matrix.mapRect(rect);
        float dx = offset(rect.left, rect.right, viewBounds.left, viewBounds.right);
        float dy = offset(rect.top, rect.bottom, viewBounds.top, viewBounds.bottom);
        matrix.postTranslate(dx, dy);
    }

    private float offset(float imageStart, float imageEnd, float viewStart, float viewEnd) {
        float imageSize = imageEnd - imageStart;
        float viewSize = viewEnd - viewStart;
        if (imageSize <= viewSize) {
            // Example: view 0..1000 and image 100..700. The shift is 500 − 400 = +100, which
            // centres the image at 200..800.
            return (viewStart + viewEnd) / 2f - (imageStart + imageEnd) / 2f;
        }
        if (imageStart > viewStart) {
            // A wider image may not leave a gap. Image 50..1550 in view 0..1000 shifts by −50;
            // image −700..800 shifts by +200.
            return viewStart - imageStart;
        }
        if (imageEnd < viewEnd) {
            return viewEnd - imageEnd;
        }
        return 0;
    }

    private void animateTo(Matrix target) {
        cancelAnimation();
        final float[] start = new float[9];
        final float[] end = new float[9];
        final float[] current = new float[9];
        transform.getValues(start);
        target.getValues(end);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    // Each of the nine values is interpolated linearly by the animated fraction,
                    // from the start matrix to the target.
                    current[i] = start[i] + (end[i] - start[i]) * fraction;
                }
                transform.setValues(current);
                notifyListener();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field makes later cancel calls do nothing.
            animator = null;
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }
}
