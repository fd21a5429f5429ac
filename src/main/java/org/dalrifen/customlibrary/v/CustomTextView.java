/*
 * One piece of custom text laid over the editing canvas. One finger drags it (kept inside the
 * border set with setBorder, measured from the canvas centre where the item starts), two fingers
 * resize it, and a double tap asks to edit it. While a finger is down a rounded frame in the text
 * colour marks it. Every gesture step is reported to ItemCustomListener.onDrag: isDrag is true
 * while the item is being dragged and false when the gesture ends or while zooming, which lets the
 * owner show a delete target and test the release point against it.
 */
package org.dalrifen.customlibrary.v;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.dalrifen.customlibrary.util.ZoomViewUtil;

/**
 * description: 自定义文字view
 */
public class CustomTextView extends FrameLayout {

    private static final float MAX_SCALE = 4f;
    private static final float MIN_SCALE = 0.5f;

    private enum Mode {
        NONE, DRAG, ZOOM
    }

    private TextView textView;
    private int textColor = Color.BLACK;
    private ItemCustomListener itemCustomListener;
    private GestureDetector gestureDetector;
    private Mode mode = Mode.NONE;
    /**
     * Largest distance, in pixels, the item's centre may move from the canvas centre; 0 means no
     * limit.
     */
    private float[] border = new float[2];
    private float downRawX, downRawY;
    private float startTranX, startTranY;
    private float startDis;
    private float startScale = 1f;
    private boolean isDragging;
    private int touchSlop;

    public CustomTextView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (itemCustomListener != null) {
                    itemCustomListener.onClick(CustomTextView.this);
                }
                return true;
            }
        });
    }

    public CustomTextView setText(String text) {
        textView.setText(text);
        return this;
    }

    /**
     * Colour of the text and of the frame shown while it is touched.
     */
    public CustomTextView setTextColor(int color) {
        textColor = color;
        textView.setTextColor(color);
        return this;
    }

    /**
     * A null typeface keeps the default font.
     */
    public CustomTextView setTypeFace(Typeface typeface) {
        textView.setTypeface(typeface);
        return this;
    }

    public void setBorder(float x, float y) {
        border[0] = x;
        border[1] = y;
    }

    public CustomTextView setItemCustomListener(ItemCustomListener itemCustomListener) {
        this.itemCustomListener = itemCustomListener;
        return this;
    }

    private GradientDrawable getBG(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(20);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(2, color);
        return drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackground(getBG(textColor));
                bringToFront();
                mode = Mode.DRAG;
                isDragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranX = getTranslationX();
                startTranY = getTranslationY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1) {
                    mode = Mode.ZOOM;
                    startDis = ZoomViewUtil.distanceBetweenLength(event);
                    startScale = getScaleX();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the gesture until all fingers are up.
                mode = Mode.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.ZOOM && event.getPointerCount() > 1 && startDis > 0) {
                    float scale = startScale * ZoomViewUtil.distanceBetweenLength(event) / startDis;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    setScaleX(scale);
                    setScaleY(scale);
                    if (itemCustomListener != null) {
                        itemCustomListener.onDrag(event, false, this);
                    }
                } else if (mode == Mode.DRAG) {
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!isDragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        isDragging = true;
                    }
                    if (isDragging) {
                        setTranslationX(limit(startTranX + dx, border[0] - getWidth() / 2f));
                        setTranslationY(limit(startTranY + dy, border[1] - getHeight() / 2f));
                        if (itemCustomListener != null) {
                            itemCustomListener.onDrag(event, true, this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = Mode.NONE;
                setBackgroundResource(0);
                if (itemCustomListener != null) {
                    itemCustomListener.onDrag(event, false, this);
                }
                break;
        }
        return true;
    }

    /**
     * Keeps value within -max..max; no limit when no border was set.
     */
    private float limit(float value, float max) {
        if (max <= 0) {
            return value;
        }
        return Math.max(-max, Math.min(max, value));
    }

    public interface ItemCustomListener {
        void onDrag(MotionEvent event, boolean isDrag, CustomTextView customTextView);

        void onClick(CustomTextView customTextView);
    }
}
