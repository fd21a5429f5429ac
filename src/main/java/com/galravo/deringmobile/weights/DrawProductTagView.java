/*
 * Displays one bitmap in an ImageView that uses a MATRIX scale type, with pinch-to-zoom and
 * one-finger drag. setIniBitmap fits the image to the view, centres it and records that base scale
 * and translation. Touch events then change mImageMatrix, which borderAndCenterCheck keeps centred
 * or edge-bound before every setImageMatrix. Each change is reported to a
 * CurrentScaleAndTranListener as scale and translation relative to the base state, some of it in
 * image coordinates from pathLineToPoint.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.galravo.deringmobile.utils.LogUtil;

public class DrawProductTagView extends AppCompatImageView {

    private Bitmap srcBitmap;

    private Matrix mImageMatrix;

    /**
     * mBaseScale is the fit scale found in setIniBitmap; mMaxScale is four times that value, and
     * pinch zoom stays between the two.
     */
    private float mBaseScale, mMaxScale;

    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * The translation, in the matrix's MTRANS_X and MTRANS_Y, captured just after the initial fit;
     * reported translations are offsets from it.
     */
    private float[] baseTran = new float[2];

    /**
     * True from the start of a pinch until the next ACTION_UP, so the lifting fingers at the end
     * of a pinch cannot cause a drag jump.
     */
    private boolean isScale = false;

    private ScaleGestureDetector.OnScaleGestureListener scaleGestureDetector = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        public boolean onScale(ScaleGestureDetector detector) {
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();
            if (getDrawable() == null) {
                return true;
            }
            // The zoom goes ahead only when it moves toward the allowed range. For example, with
            // base 0.5, max 2, current 1.8 and factor 1.5, the product 2.7 is clamped to a factor
            // of 2/1.8 ≈ 1.11, so the scale ends exactly at 2.
            if ((scale < mMaxScale && scaleFactor > 1.0f) || (scale > mBaseScale && scaleFactor < 1.0f)) {
                if (scale * scaleFactor < mBaseScale) {
                    scaleFactor = mBaseScale / scale;
                }
                if (scale * scaleFactor > mMaxScale) {
                    scaleFactor = mMaxScale / scale;
                }
                // The zoom is centred on the pinch focus, and the border check then corrects any
                // gap this opens at the edges.
                mImageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                borderAndCenterCheck();
                setImageMatrix(mImageMatrix);
                if (currentScaleAndTranListener != null) {
                    // getBaseScale returns mBaseScale minus 1, so this value is scale − mBaseScale
                    // + 1 and equals 1 at the fitted zoom.
                    float scale1 = getScale() - getBaseScale();
                    PointF pointF = pathLineToPoint(detector.getFocusX(), detector.getFocusY());
                    currentScaleAndTranListener.onCurrentScale(scale1, pointF.x, pointF.y);
                    float[] imageMatrixValues = getImageMatrixValues();
                    float x = imageMatrixValues[2] - baseTran[0];
                    float y = imageMatrixValues[5] - baseTran[1];
                    PointF pointF0 = new PointF(x, y);
                    currentScaleAndTranListener.onCurrentTran(pointF0.x, pointF0.y);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("scale=" + scale).append("\n");
                    buffer.append("tx=" + (x)).append("\n");
                    buffer.append("ty=" + (y)).append("\n");
                    LogUtil.LOG_V("[onCurrentScale]->" + buffer.toString());
                }
            }
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            LogUtil.LOG_V("[TouchEvent]->onScaleBegin");
            isScale = true;
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
            LogUtil.LOG_V("[TouchEvent]->onScaleEnd");
        }
    };

    public DrawProductTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the fitted scale minus one, which callers pair with getScale() to get a value that
     * is 1 at the base zoom.
     */
    public float getBaseScale() {
        return mBaseScale - 1;
    }

    /**
     * Hands out the live array, so changes made by the caller alter the reference point this view
     * uses.
     */
    public float[] getBaseTran() {
        return baseTran;
    }

    public DrawProductTagView(Context context) {
        this(context, null);
    }

    public DrawProductTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The ScaleType is set through super so the MATRIX mode is fixed from the start; the detector
     * forwards pinch callbacks to the listener above.
     */
    private void init(Context context) {
        mImageMatrix = new Matrix();
        super.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, scaleGestureDetector);

    }

    private PointF pointF = new PointF();

    /**
     * Reads getWidth and getHeight, so call it after layout; before layout both are 0 and the fit
     * below is not meaningful. Any existing mImageMatrix content is kept, since the new steps are
     * post-concatenated onto it.
     */
    public void setIniBitmap(Bitmap bitmap) {
        this.srcBitmap = bitmap;
        if (srcBitmap != null) {
            setImageBitmap(srcBitmap);
            int width = getWidth();
            int height = getHeight();
            LogUtil.LOG_V("[setIniBitmap]->" + width);
            LogUtil.LOG_V("[setIniBitmap]->" + height);

            int bitmapWidth = srcBitmap.getWidth();
            int bitmapHeight = srcBitmap.getHeight();

            // The scale stays 1 when no case matches, for example when both bitmap sides exactly
            // equal the view sides. For a 1000×800 view and a 2000×400 bitmap, case 1 gives 0.5,
            // so the maximum scale is 2.
            float scale = 1;
            //情况1   适应屏幕宽，自适应高
            if (bitmapWidth > width && bitmapHeight <= height) {
                scale = width * 1.0f / bitmapWidth;
            }

            //情况2   放大到适应屏幕宽和高中小的
            if (bitmapWidth < width && bitmapHeight < height) {
                scale = Math.min(width * 1.0f / bitmapWidth, height * 1.0f / bitmapHeight);
            }
            //情况3   适应屏幕宽和高中小的，可以运用matrix
            if (bitmapWidth > width && bitmapHeight > height) {
                scale = Math.min(width * 1.0f / bitmapWidth, height * 1.0f / bitmapHeight);
            }
            //情况4   适应屏幕高，自适应宽
            if (bitmapWidth <= width && bitmapHeight > height) {
                scale = height * 1.0f / bitmapHeight;
            }

            mBaseScale = scale;

            mMaxScale = mBaseScale * 4;
            // Centres the unscaled bitmap first; with the example, moveX = 500 − 1000 = −500 and
            // moveY = 400 − 200 = 200.
            float moveX = (float) (width * 1d / 2 - bitmapWidth * 1d / 2);
            float moveY = (float) (height * 1d / 2 - bitmapHeight * 1d / 2);
            StringBuffer buffer = new StringBuffer();
            buffer.append("dx=" + (moveX)).append(",");
            buffer.append("dy=" + (moveY)).append(",");
            LogUtil.LOG_V("[mImageMatrix]->" + buffer.toString());
            mImageMatrix.postTranslate(moveX, moveY);
            // Scaling about the view centre keeps the already-centred image centred after it
            // shrinks or grows.
            mImageMatrix.postScale(mBaseScale, mBaseScale, width / 2, height / 2);

            LogUtil.LOG_V("[InitTranGesture] -> tranX = " + (moveX / mBaseScale) + " , tranY = " + (moveY / mBaseScale));

            setImageMatrix(mImageMatrix);
            // The base translation is read back from the matrix after the fit, so it already
            // includes the effect of the scale.
            float[] imageMatrixValues = getImageMatrixValues();
            baseTran[0] = imageMatrixValues[2];
            baseTran[1] = imageMatrixValues[5];

            LogUtil.LOG_V("[InitTranGesture] -> tranX = " + baseTran[0] + " , tranY = " + baseTran[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when there is no bitmap, so nothing behind this view receives
        // them.
        if (srcBitmap != null) {
            mScaleGestureDetector.onTouchEvent(event);
            // The finger position is converted to image coordinates with the matrix as it stands
            // before this event is applied.
            PointF pointF1 = pathLineToPoint(event.getX(), event.getY());

            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.LOG_V("[TouchEvent]->ACTION_DOWN");
                    // The down point is saved in image space and is not updated while moving; each
                    // move compares against the point first grabbed.
                    pointF.x = pointF1.x;
                    pointF.y = pointF1.y;
                    break;
                case MotionEvent.ACTION_UP:
                    isScale = false;
                    LogUtil.LOG_V("[TouchEvent]->ACTION_UP");
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.LOG_V("[TouchEvent]->ACTION_MOVE");
                    if (!isScale) {
                        // The delta is a difference of image-space coordinates and is multiplied
                        // by the current scale to give a screen-pixel translation.
                        float dx = (pointF1.x - pointF.x) * getScale();
                        float dy = (pointF1.y - pointF.y) * getScale();

                        mImageMatrix.postTranslate(dx, dy);
                        borderAndCenterCheck();
                        setImageMatrix(mImageMatrix);
                        if (currentScaleAndTranListener != null) {
                            float[] imageMatrixValues = getImageMatrixValues();
                            currentScaleAndTranListener.onCurrentTran(imageMatrixValues[2] - baseTran[0], imageMatrixValues[5] - baseTran[1]);
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Reads mImageMatrix, not getImageMatrix(), so it relies on the two being kept in step by
     * setImageMatrix.
     */
    private float getScale() {
        float[] values = new float[9];
        mImageMatrix.getValues(values);
        // x方向上的缩放比例
        return values[Matrix.MSCALE_X];
    }

    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * When the image is at least as big as the view on an axis, any gap at an edge is closed. When
     * it is smaller, the image is centred on that axis; for example, in a 1000-wide view a rect
     * from 100 to 700 gives deltaX = 500 − 700 + 300 = 100, so it moves to 200 to 800.
     */
    private void borderAndCenterCheck() {
        RectF rectF = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        final int viewWidth = getWidth();//控件的宽度
        final int viewHeight = getHeight();//控件的高度

        //图片的宽度>=控件宽度 水平方向不需要居中
        if (rectF.width() >= viewWidth) {
            if (rectF.left > 0) {
                deltaX = -rectF.left;
            }
            if (rectF.right < viewWidth) {
                deltaX = viewWidth - rectF.right;
            }
        }

        //图片高度>=控件高度 垂直方向不需要居中
        if (rectF.height() >= viewHeight) {
            if (rectF.top > 0) {
                deltaY = -rectF.top;
            }
            if (rectF.bottom < viewHeight) {
                deltaY = viewHeight - rectF.bottom;
            }
        }


        //图片宽度<控件宽度 水平方向居中
        if (rectF.width() < viewWidth) {
            deltaX = viewWidth / 2f - rectF.right + rectF.width() / 2f;
        }

        //图片高度<控件高度 垂直方向居中
        if (rectF.height() < viewHeight) {
            deltaY = viewHeight / 2f - rectF.bottom + rectF.height() / 2f;
        }
        mImageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Maps the drawable's intrinsic bounds through the current matrix to get its on-screen
     * rectangle; with no drawable the rect stays empty at zero.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = mImageMatrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }


    //点转换的过程就是反矩阵化的过程
    public PointF pathLineToPoint(float x, float y) {
        float[] values = getImageMatrixValues();
        PointF pointF = new PointF();
        pointF.set((x - values[2]) / getScale(), (y - values[5]) / getScale());
        return pointF;
    }

    public float[] getImageMatrixValues() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values;
    }

    public static interface CurrentScaleAndTranListener {
        public void onCurrentScale(float scale, float tranX, float tranY);

        public void onCurrentTran(float tranX, float tranY);
    }

    private CurrentScaleAndTranListener currentScaleAndTranListener;

    public void setCurrentScaleAndTranListener(CurrentScaleAndTranListener currentScaleAndTranListener) {
        this.currentScaleAndTranListener = currentScaleAndTranListener;
    }

    /**
     * The drawable is cast to BitmapDrawable, which matches what setIniBitmap installs; the copy
     * is a new ARGB_8888 bitmap at the source's pixel size, made without the view matrix.
     */
    public Bitmap getDrawBitmap() {
        Drawable drawable = getDrawable();
        Bitmap drawBitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(drawBitmap.getWidth(), drawBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(drawBitmap, 0, 0, new Paint());
        return bitmap;
    }

    public void clearCanvas() {

    }
}
