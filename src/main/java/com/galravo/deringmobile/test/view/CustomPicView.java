/*
 * Shows one bitmap that the user can move with one finger and resize with two, and reports these
 * gestures to an ItemCustomListener. Every touch first goes to a GestureDetector, whose only
 * active callback turns a double tap into onClick. The touch then reaches
 * CustomTextOnTouchListener, which uses mode to choose between dragging and zooming. Dragging sets
 * the view's translation and keeps it in tranPoint, so each step builds on the last. Zooming sets
 * the view's scale and mirrors it in matrix, which getLastScale and getCurrentViewSize read back.
 * A rounded border shows while a finger is down.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

import org.dalrifen.customlibrary.util.LogUtil;
import org.dalrifen.customlibrary.util.ZoomViewUtil;

/**
 * 自定义图片view
 */
public class CustomPicView extends FrameLayout {

    float dirRotation;
    float downRotation;
    int textColor = Color.BLACK;
    private float scale;
    private ImageView tv_custom_pic;
    private View view;


    /**
     * Set by the touch listener: Drag when the first finger goes down, ZOOM when a second finger
     * joins, None when any finger lifts. ACTION_MOVE drags only in Drag.
     */
    public enum Mode {
        ZOOM, Drag, None
    }

    /**
     * Upper limit that checkScale applies to the combined scale.
     */
    private int mMaxScale = 4;
    private float mMinScale = 0;

    /**
     * Holds only the last applied scale, read back through getLastScale; translation lives in
     * tranPoint instead.
     */
    private Matrix matrix = new Matrix();

    private Mode mode;
    private float startDis = 0, endDis = 0;
    private float downX;
    private float downY;
    /**
     * Where the first finger went down, in the view's own coordinates.
     */
    private PointF downPoint = new PointF();
    /**
     * Current translation of the view, which the next drag step adds to.
     */
    private PointF tranPoint = new PointF();
    float[] border = new float[2];
    private ItemCustomListener itemCustomListener;

    private class CustomTextOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector sees every event first so double taps are recognised. Its result is
            // ignored, and this listener always returns true so it keeps receiving the rest of the
            // gesture.
            gestureDetector.onTouchEvent(event);
            int pointerCount = event.getPointerCount();

            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A border in textColor marks the view as active until ACTION_UP or
                    // ACTION_CANCEL removes it.
                    CustomPicView.this.setBackground(getBG(textColor));
                    mode = Mode.Drag;
                    downPoint.x = x;
                    downPoint.y = y;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    LogUtil.LOG_V("[TouchEvent]->ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    LogUtil.LOG_V("[TouchEvent]->ACTION_POINTER_DOWN");
                    mode = Mode.ZOOM;
                    // This starting finger distance becomes the divisor for the first ratio in
                    // Zoom, which then replaces it with each newly measured distance.
                    startDis = ZoomViewUtil.distanceBetweenLength(event);
                    downRotation = ZoomViewUtil.distanceBetweenAngle(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    LogUtil.LOG_V("[TouchEvent]->ACTION_POINTER_UP");
                    // Lifting one of two fingers stops all movement. The remaining finger cannot
                    // drag until a new ACTION_DOWN sets Drag again.
                    mode = Mode.None;
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.LOG_V("[TouchEvent]->ACTION_MOVE");
                    if (pointerCount > 1) {
                        mode = Mode.ZOOM;
                        Zoom(event);
                        if (itemCustomListener != null) {
                            itemCustomListener.onDrag(event, false, CustomPicView.this);
                        }
                    } else if (mode == Mode.Drag) {
                        drag(event);
                        if (itemCustomListener != null) {
                            // The listener only hears isDrag true once the finger has moved more
                            // than the touch slop on screen from where it went down, on either
                            // axis, so small jitters are not reported as drags.
                            if (Math.abs(event.getRawY() - downY) > ViewConfiguration.getTouchSlop() || Math.abs(event.getRawX() - downX) > ViewConfiguration.getTouchSlop()) {
                                itemCustomListener.onDrag(event, true, CustomPicView.this);
                            }
                        }
                    } else {
                        mode = Mode.None;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    LogUtil.LOG_V("[TouchEvent]->ACTION_UP");
                    mode = Mode.None;
                    // Resource 0 clears the background, removing the border set on ACTION_DOWN.
                    CustomPicView.this.setBackgroundResource(0);
                    if (itemCustomListener != null) {
                        itemCustomListener.onDrag(event, false, CustomPicView.this);
                    }
                    break;
            }
            return true;
        }

    }

    public static interface ItemCustomListener {
        void onDrag(MotionEvent event, boolean isDrag, CustomPicView customPicView);

        void onClick(CustomPicView customPicView);
    }

    /**
     * Builds the active-state border: 20 px corner radius, transparent fill and a 2 px stroke in
     * color.
     */
    public GradientDrawable getBG(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(20);
        gradientDrawable.setColor(Color.TRANSPARENT);     // 内容区域颜色
        gradientDrawable.setStroke(2, color); // 边框宽度和颜色
        return gradientDrawable;
    }

    /**
     * 移动
     */
    private void drag(MotionEvent event) {
        // checkTranBorder returns the new translation already held inside the allowed range.
        // Storing it in tranPoint makes it the base for the next step.
        float[] d = checkTranBorder(event);
        setTranslationX(d[0]);
        setTranslationY(d[1]);
        tranPoint.x = d[0];
        tranPoint.y = d[1];
        LogUtil.LOG_V("[tranPoint]->" + tranPoint.toString());
    }

    /**
     * 旋转
     */
    private void Rotation(MotionEvent event) {
        float angle = ZoomViewUtil.distanceBetweenAngle(event);
        LogUtil.LOG_V("[Rotation]-> angle " + angle);
        float f = angle - downRotation + dirRotation;
        setRotation(f);
        dirRotation = f;
    }

    /**
     * 缩放
     */
    private void Zoom(MotionEvent event) {
        endDis = ZoomViewUtil.distanceBetweenLength(event);//结束距离
        scale = (float) (1.0 * endDis / startDis);//得到缩放倍数
        // checkScale multiplies this ratio by the scale already stored in matrix and caps the
        // result. For example, ratio 1.5 with a stored scale of 2 gives 3, while ratio 2.5 gives 5
        // and is capped at 4.
        float checkedScale = checkScale(scale);
        setScaleX(checkedScale);
        setScaleY(checkedScale);
        // getLastScale and getCurrentViewSize read this stored scale later.
        matrix.setScale(checkedScale, checkedScale);
        startDis = endDis;
    }

    public CustomPicView(Context context) {
        this(context, null);

    }

    public CustomPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated without attaching so it can be added explicitly.
     * simpleOnGestureListener is already non-null here, because field initializers run before the
     * constructor body.
     */
    public CustomPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.item_custom_pic_layout, this, false);
        addView(view);
        tv_custom_pic = view.findViewById(R.id.tv_custom_pic);
        setOnTouchListener(new CustomTextOnTouchListener());//添加触摸监听事件
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
    }

    /**
     * Does nothing if the image view was not found in the inflated layout. Returns this for
     * chaining.
     */
    public CustomPicView setPic(Bitmap bitmap) {
        if (tv_custom_pic != null) {
            tv_custom_pic.setImageBitmap(bitmap);
        }

        return this;
    }


    /**
     * Measured size multiplied by the scale stored in matrix; for example, 200 by 100 at scale 1.5
     * gives 300 by 150.
     */
    public float[] getCurrentViewSize() {
        float scal = getLastScale();
        float[] d = new float[2];
        d[0] = getMeasuredWidth() * scal;

        d[1] = getMeasuredHeight() * scal;
        return d;
    }

    /**
     * Multiplies the gesture ratio by the stored scale, then caps the product at mMaxScale.
     */
    private float checkScale(float scale) {
        scale *= getLastScale();
        scale = (float) (scale * 1.0);
        float max = mMaxScale * 1.0f;
        if (scale / max >= 1) {
            scale = (float) (mMaxScale);
        } else {
            float min = (float) (mMinScale * 1.0);
            if (scale / min <= mMinScale) { // 控制下边界
                scale = mMinScale;
            }
        }
        return scale;
    }

    /**
     * Reads the x scale entry of matrix. Zoom always sets x and y equal, so this is the uniform
     * scale.
     */
    private float getLastScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }


    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }


        @Override
        public void onShowPress(MotionEvent e) {

        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            return false;
        }

        // Only the double tap is acted on: it is reported as onClick and consumed, while the other
        // callbacks return false.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            //双击事件
            if (itemCustomListener != null) {
                itemCustomListener.onClick(CustomPicView.this);
            }
            return true;
        }
    };

    public void setBorder(float x, float y) {
        border[0] = x;
        border[1] = y;
    }

    /**
     * Adds the finger's movement since downPoint to the previous translation. The view has already
     * shifted by tranPoint, so the finger's local position differs from downPoint only by movement
     * not yet applied. Example: down at local x 50 with 10 px already applied, a 20 px move reads
     * local x 60, giving 60 - 50 + 10 = 20.
     */
    private float[] checkTranBorder(MotionEvent event) {
        float x = event.getX() - downPoint.x + tranPoint.x;
        float y = event.getY() - downPoint.y + tranPoint.y;

        // Only the array is reused; both entries are then replaced by half of Util.getWidth and
        // Util.getHeight.
        float[] currentViewSize = getCurrentViewSize();
        currentViewSize[0] = (float) (Util.getWidth() / 2);
        currentViewSize[1] = (float) (Util.getHeight() / 2);

        // The limit is half of Util.getWidth minus half the measured width, and x is kept between
        // minus and plus that limit. Example: 1080 and 200 give 540 - 100 = 440, so x stays within
        // -440 to 440.
        float tranX = currentViewSize[0] - getMeasuredWidth() / 2;
        if (x >= tranX) {
            x = tranX;
        } else if (tranX <= Math.abs(x)) {
            x = -tranX;
        }
        // Same limit for y, built from Util.getHeight and the measured height.
        float tranY = currentViewSize[1] - getMeasuredHeight() / 2;
        LogUtil.LOG_V("[tranPoint]-> 0000  " + tranY);

        if (y >= tranY) {
            y = tranY;
        } else if (tranY <= Math.abs(y)) {
            y = -tranY;
        }
        return new float[]{x, y};
    }

    /**
     * Returns this for chaining.
     */
    public CustomPicView setItemCustomListener(ItemCustomListener itemCustomListener) {
        this.itemCustomListener = itemCustomListener;
        return this;
    }
}
