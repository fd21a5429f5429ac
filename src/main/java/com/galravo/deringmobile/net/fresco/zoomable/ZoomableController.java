/*
 * Contract between a zoomable view and the logic that turns touch events into a transformation
 * matrix. The view passes bounds and touch events in, and the controller reports each new matrix
 * through the registered Listener.
 */
package com.galravo.deringmobile.net.fresco.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Controller that handles the zoomable logic.
 * <p> It handles the touch events, and keeps the current transformation as a matrix.
 */
public interface ZoomableController {

  /** Listener to be called when image transform has changed */
  interface Listener {
    /** Called when image transform changes */
    void onTransformChanged(Matrix transform);
  }

  /**
   * Registers the object whose onTransformChanged receives every new transform matrix.
   */
  void setListener(Listener listener);

  /** Sets the image bounds. */
  void setImageBounds(RectF imageBounds);

  /** Sets the view bounds. */
  void setViewBounds(RectF viewBounds);

  /** Gets currently used transformation matrix. */
  Matrix getTransform();

  /** Gets the current scale factor of the matrix */
  float getScaleFactor();

  /** Gets whether the transform is identity */
  boolean isIdentity();

  /** Processes the touch event. */
  boolean onTouchEvent(MotionEvent event);

  /** Gets whether the controller is enabled */
  boolean isEnabled();

  /** Enables or disables the controller */
  void setEnabled(boolean enabled);
}
