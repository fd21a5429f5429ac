/*
 * Builds a product preview from three stacked image layers. A base image is downloaded from a URL
 * and fixes this view's size. A region sized and placed from ItemStyle coordinates is scaled to
 * that size. A user picture is scaled to cover the region and can be dragged and pinch-zoomed
 * through matrix1. init must run before showLayer2 and setCustomText, because the download
 * callback computes the region size and offset and creates the GDProductEffectTextView overlay,
 * whose callback reports the first parameter over its word limit.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

import java.io.InputStream;
import java.util.List;

public class GDProductEffectView extends FrameLayout {
    // 图片1 自定义区域图
    private ImageView layer_1;
    // 图片2 拖动图
    private ImageView layer_2;
    // 图层3 底图 - 用来确定图片大小
    private ImageView layer_3;
    private GDProductEffectTextView gdProductEffectTextView;
    private Bitmap bitmap;
    private View view;

    // 自定义区域相对父布局的偏移
    private Point locationPoint = new Point();
    // 拖动图相对父布局的偏移
    private Point translationPoint = new Point();
    // 父布局尺寸 - 取决于底图尺寸
    private int[] viewSizePoint = new int[2];
    // 自定义区域尺寸
    private int[] customImageSizePoint = new int[2];
    // 拖动图尺寸
    private int[] customViewSizePoint = new int[2];
    private InitSuccessListener initSuccessListener;
    // 记录ItemStyle
    private GDProductDetailResponse.ItemStyleBean itemStyleBean;
    // 参数数据
    private List<GDProductDetailResponse.ParameterDataBean> parameterDataBean;
    // 外部自定义TextView管理
    private GDCustomTextListView mGDCustomTextListView;

    public GDProductEffectView(Context context) {
        this(context, null);
    }

    public GDProductEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDProductEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly, so the layout is the first
        // child and the text overlay added later stacks above it.
        view = LayoutInflater.from(context).inflate(R.layout.gd_product_effect_layout, this, false);
        addView(view);
        initView(view);
    }

    private void initView(View view) {
        layer_1 = (ImageView) view.findViewById(R.id.layer_1);
        layer_2 = (ImageView) view.findViewById(R.id.layer_2);
        // Only layer_2 receives touch, so drag and zoom move the user picture but never the base
        // image or the region layer.
        layer_2.setOnTouchListener(new TransitionOnTouchListener());
        layer_3 = (ImageView) view.findViewById(R.id.layer_3);

    }

    public void showLayer1(Drawable drawable) {
        layer_1.setImageDrawable(drawable);
    }

    /**
     * The style and list are stored first because showLayer3 reads them later on the main thread;
     * if the hosting activity is already destroyed (checked on API 17+ only), nothing loads and no
     * listener is told.
     */
    public void init(List<GDProductDetailResponse.ParameterDataBean> parameterDataBean, GDProductDetailResponse.ParameterDataBean detailBean) {
        this.itemStyleBean = detailBean.ItemStyle;
        this.parameterDataBean = parameterDataBean;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Util.getAppCompatActivity(getContext()).isDestroyed()) {
                return;
            }
        }
        initResBitmap(detailBean.ItemValue);
    }


    // 将itemValue的图片显示，用来判断尺寸
    private void initResBitmap(String url) {
        // A null or empty URL is reported through onInitError without any request, leaving all
        // layers unchanged.
        if (TextUtils.isEmpty(url)) {
            if (initSuccessListener != null) {
                initSuccessListener.onInitError("图片不存在！");
            }
            return;
        }
        ApiClient.GET_Request(url, new CallBack<InputStream>() {
            @Override
            public void success(InputStream data) {
                // Decoding runs in the request callback, and showLayer3 is posted to the main
                // looper because it changes views and layout params.
                Bitmap bitmap = BitmapFactory.decodeStream(data);
                new Handler(getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            if (initSuccessListener != null) {
                                initSuccessListener.onInitError("图片不存在！");
                            }
                            return;
                        }
                        showLayer3(bitmap);
                    }
                });

            }

            @Override
            public void error(final String errMsg) {
                // Errors are posted to the main looper too, so onInitError always runs on the UI
                // thread.
                new Handler(getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (initSuccessListener != null) {
                            initSuccessListener.onInitError(errMsg);
                        }
                    }
                });

            }
        });
    }

    private void showLayer3(Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        LogUtil.LOG_V("[GDProductEffectView]->" + "bw=" + bw + ";bh=" + bh);
        // The longer bitmap side is fitted to the measured width minus 30dp. Example: width 1080
        // px and 30dp = 90 px gives w = 990; a 2000x1000 bitmap becomes 990x495, and a 1000x2000
        // bitmap becomes 495x990.
        int w = getMeasuredWidth() - Util.dpToPx(30);
        int vW;
        int vH;
        // Square bitmaps take this branch because the test is >=.
        if (bw >= bh) {
            // 横向图
            vW = w;
            vH = (int) (bh * 1.0 / bw * w);
        } else if (bw < bh) {
            // 纵向图
            vW = (int) (bw * 1.0 / bh * w);
            vH = w;
        } else {
            vW = vH = 0;
        }
        // 设置图层3以适应bitmap尺寸，用来确定相对View尺寸
        ViewGroup.LayoutParams param = layer_3.getLayoutParams();
        param.width = vW;
        param.height = vH;
        layer_3.setLayoutParams(param);
        layer_3.setImageBitmap(bitmap);
        layer_1.setVisibility(VISIBLE);

        // viewSizePoint holds the displayed size; measureRootView and onInit both use it.
        viewSizePoint[0] = vW;
        viewSizePoint[1] = vH;

        // 父布局尺寸与底图一致
        measureRootView();
        // 计算刻字图片尺寸
        double ratioX = itemStyleBean.CoordinateW * 1.0 / bw;
        double ratioY = itemStyleBean.CoordinateH * 1.0 / bh;

        customImageSizePoint[0] = (int) ((float) vW * (float) ratioX);
        customImageSizePoint[1] = (int) ((float) vH * (float) ratioY);

        double locX = vW * itemStyleBean.CoordinateX * 1.0 / bw;
        double locY = vH * itemStyleBean.CoordinateY * 1.0 / bh;
        locationPoint.x = (int) locX;
        locationPoint.y = (int) locY;

        ViewGroup.LayoutParams layer1Params = layer_1.getLayoutParams();
        layer1Params.width = customImageSizePoint[0];
        layer1Params.height = customImageSizePoint[1];
        // FIT_XY stretches the drawable to exactly the region size, and the offset is applied as a
        // translation from the layer's laid-out position.
        layer_1.setScaleType(ImageView.ScaleType.FIT_XY);
        layer_1.setLayoutParams(layer1Params);

        layer_1.setTranslationX(locationPoint.x);
        layer_1.setTranslationY(locationPoint.y);

        int[] bounds = new int[]{bw, bh};
        if (initSuccessListener != null) {
            // The receiver gets a new array with the original size and the viewSizePoint array
            // itself, so later writes to that array are visible to it.
            initSuccessListener.onInit(new int[]{bw, bh}, viewSizePoint);
        }

        // Each run adds another overlay, and gdProductEffectTextView keeps the newest. The
        // listener is attached before setData so that any callback raised from setData reaches
        // this view.
        gdProductEffectTextView = new GDProductEffectTextView(getContext());
        addView(gdProductEffectTextView);
        gdProductEffectTextView.setCurrentDrawTextListener(currentDrawTextListener);
        gdProductEffectTextView.setData(bounds, parameterDataBean);
    }

    public void setGDCustomTextListView(GDCustomTextListView gdCustomTextListView) {
        this.mGDCustomTextListView = gdCustomTextListView;
    }

    private GDProductEffectTextView.CurrentDrawTextListener currentDrawTextListener = new GDProductEffectTextView.CurrentDrawTextListener() {
        @Override
        public void onCurrent(List<GDProductDetailResponse.ParameterDataBean> parameterDataBeans) {
            // drop counts items with ItemCategory other than 1, including the current one, so
            // index = i - drop gives the position in the external list. Example: categories
            // [2,1,1] with the limit flag at i = 2 gives drop 1 and index 1. Only the first item
            // with maxNumWords > 0 is handled.
            int drop = 0;
            for (int i = 0; i < parameterDataBeans.size(); i++) {
                GDProductDetailResponse.ParameterDataBean dataBean = parameterDataBeans.get(i);
                if (dataBean.ItemCategory != 1) {
                    // 统计ItemCategory不为1的项
                    drop++;
                }
                if (dataBean.maxNumWords > 0) {
                    int index = i;
                    if (mGDCustomTextListView != null) {
                        // 在列表中对应下标
                        index = i - drop;
                        mGDCustomTextListView.notifyData(index, dataBean);
                    }
                    // The prompt is shown whether or not an external list is attached.
                    textMsgDialog(dataBean.maxNumWords, dataBean.tempText);
                    break;
                }
            }
        }
    };

    private void textMsgDialog(int num, String content) {
        new PromptDialog(getContext()).setTitleStr("温馨提示")
                .setContent(String.format("输入不能超过%d个字，请重新确认！", num))
                .setGravity(Gravity.CENTER).setRadius(15).isSupportCancel(false)
                .setBtn1Listener(Color.BLACK, getContext().getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setBtn2Listener(Color.BLACK, getContext().getString(R.string.cancel), null)
                .show();
    }

    // 给与layer_3相同尺寸
    private void measureRootView() {
        // Needs layout params from a parent. Resizing this view to the fitted base image makes all
        // layer translations share layer_3's coordinate space.
        ViewGroup.LayoutParams rootParams = getLayoutParams();
        rootParams.width = viewSizePoint[0];
        rootParams.height = viewSizePoint[1];
        setLayoutParams(rootParams);
    }

    /**
     * Scales uniformly by the larger of the two ratios so the picture covers the whole region.
     * Example: region 297x200 and bitmap 600x300 give ratios 0.495 and 0.667, so the result is
     * 400x200. The ratios depend on customImageSizePoint, which is set by showLayer3.
     */
    public void showLayer2(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        int bw = b.getWidth();
        int bh = b.getHeight();

        int vW = customImageSizePoint[0];
        int vH = customImageSizePoint[1];

        float ratioX = (float) (vW * 1.0 / bw);
        float ratioY = (float) (vH * 1.0 / bh);
        float max = Math.max(ratioX, ratioY);
        Matrix matrix = new Matrix();
        matrix.postScale(max, max);
        b = Bitmap.createBitmap(b, 0, 0, bw, bh, matrix, false);
        layer_2.setImageBitmap(b);

        customViewSizePoint[0] = b.getWidth();
        customViewSizePoint[1] = b.getHeight();

        ViewGroup.LayoutParams params = layer_2.getLayoutParams();
        params.width = customViewSizePoint[0];
        params.height = customViewSizePoint[1];
        layer_2.setLayoutParams(params);
        initTranslation();
    }

    /**
     * A picture larger than the region is shifted by half the overflow so it centres on the
     * region. Example: 400x200 over a region at (198,100) sized 297x200 gives locX = 198 - 51 =
     * 147, and locY stays 100.
     */
    private void initTranslation() {
        int vW = customViewSizePoint[0];
        int vH = customViewSizePoint[1];
        int cW = customImageSizePoint[0];
        int cH = customImageSizePoint[1];
        int locX = locationPoint.x;
        int locY = locationPoint.y;
        if (vW > cW) {
            // 拖动图大于自定义区域, 移至中间
            locX -= (vW - cW) / 2;
        }
        if (vH > cH) {
            locY -= (vH - cH) / 2;
        }
        translationPoint.x = locX;
        translationPoint.y = locY;
        translationCustomImage();
    }

    /**
     * Moves layer_2 to translationPoint but leaves matrix1 as it is, so any drag or zoom already
     * applied inside the image remains.
     */
    public void translationCustomImage() {
        lastX = translationPoint.x;
        lastY = translationPoint.y;
        layer_2.setTranslationX(translationPoint.x);
        layer_2.setTranslationY(translationPoint.y);
    }

    public void setInitSuccessListener(InitSuccessListener l) {
        initSuccessListener = l;
    }

    public interface InitSuccessListener {
        void onInit(int[] bitmapSize, int[] viewSize);

        void onInitError(String errMsg);
    }

    /**
     * 不能出界
     */
    private void checkRightLeft(float rawDx, float rawDy) {
        // dx and dy are the finger offsets from the gesture start, and the caller has already
        // reset matrix1 to savedMatrix. The horizontal position is the matrix translation plus dx
        // plus the layer translation, capped on the right at the region centre. Example: region x
        // 198 and width 297 give max 346; with transX 0, translationPoint.x 147 and dx 250, maxX
        // is 397, so dx is cut by 51 to 199.
        float dx = rawDx;
        float dy = rawDy;

        float transX = getVal()[Matrix.MTRANS_X];
        float transY = getVal()[Matrix.MTRANS_Y];
        float currentScaleY = getVal()[Matrix.MSCALE_Y];
        float currentScaleX = getVal()[Matrix.MSCALE_X];
        /**
         * 判断左右滑动边界
         */
        float maxX = transX + dx + translationPoint.x;
        float max = locationPoint.x + customImageSizePoint[0] / 2;
        // The left limit subtracts the scaled half width and the zoom growth. At scale 1 with
        // width 400 and translationPoint.x 147, min = 147 - 200 = -53.
        float min = translationPoint.x - customViewSizePoint[0] * (currentScaleX - 1) / 2 - customViewSizePoint[0] * currentScaleX / 2;
        if (maxX >= max && dx >= 0) {
            // 控制右滑到边界
            dx -= (maxX - max);
        } else if (maxX < min && dx < 0) {
            // 控制左滑到边界
            dx -= (maxX - min);
        }
        /**
         * 判断上下滑动边界
         */
        float maxY = locationPoint.y + customImageSizePoint[1] / 2;
        // The vertical limits mirror the horizontal ones: the region centre below, and the scaled
        // picture height above.
        float minY = translationPoint.y - customViewSizePoint[1] * (currentScaleY - 1) / 2 - customViewSizePoint[1] * currentScaleY / 2;
        float dy1 = transY + dy + translationPoint.y;
        if (dy1 >= maxY && dy >= 0) {
            // 下滑控制
            dy -= (dy1 - maxY);
        } else if (dy1 <= minY && dy < 0) {
            dy -= (dy1 - minY);
        }
        // The clamped offset goes into matrix1, which onTouch applies as the image matrix, not as
        // a view translation.
        matrix1.postTranslate(dx, dy);
    }


    /**
     * 缩放矫正
     */
    private float checkFitScale(float scale, float[] values) {
        // 缩放比例控制
        if (values[Matrix.MSCALE_X] * scale > maxZoom) {
            // Caps the factor so the current x scale times it stays within minZoom..maxZoom.
            // Example: current 3 and requested 2 give 4/3, so the final scale is 4.
            scale = maxZoom / values[Matrix.MSCALE_X];
        }
        if (values[Matrix.MSCALE_X] * scale < minZoom) {
            scale = minZoom / values[Matrix.MSCALE_X];
        }
        return scale;
    }

    /**
     * 获得当前矩阵的值
     */
    public float[] getVal() {
        // Returns a fresh copy of matrix1's nine values, indexed by the Matrix constants.
        float[] val = new float[9];
        matrix1.getValues(val);
        return val;
    }


    /**
     * Limits on the absolute scale of matrix1, used by checkFitScale.
     */
    private float maxZoom = 4f;// 最大缩放系数
    private float minZoom = 1f;
    private float totalZoom = 0;// 总的缩放系数
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * matrix1 is the live image matrix. savedMatrix is its snapshot at gesture start, and every
     * move rebuilds from that snapshot, so deltas are measured from the start rather than
     * accumulated.
     */
    private Matrix matrix1 = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist;
    private float lastX;
    private float lastY;
    //不对图片进行操作的模式
    private int mode = NONE;

    /**
     * Valid only after showLayer3 has created the overlay.
     */
    public void setCustomText(int[] bounds, List<GDProductDetailResponse.ParameterDataBean> parameterDataBeans) {
        gdProductEffectTextView.setData(bounds, parameterDataBeans);
    }

    private class TransitionOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final ImageView mImageView = (ImageView) view;
            // Masking removes the pointer-index bits so multi-touch actions match these cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Stops parent containers from taking over the drag, and snapshots the matrix
                    // and start point.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    savedMatrix.set(matrix1);
                    // 记录开始坐标
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:// 第二个点按下

                    // Zoom starts only if the two fingers are more than 10 px apart, which keeps
                    // oldDist away from tiny values before it is used as a divisor.
                    oldDist = spacing(event);
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix1);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:// 第二个手指松开
                    // After a finger lifts, the remaining finger does nothing until a new down
                    // event.
                    mode = NONE;
                    break;
                case MotionEvent.ACTION_MOVE: // 滑动事件
                    // MATRIX scale type is needed for setImageMatrix to take effect.
                    mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                    if (mode == DRAG) {
                        matrix1.set(savedMatrix);
                        float dx = event.getX() - start.x;
                        float dy = event.getY() - start.y;
                        checkRightLeft(dx, dy);
                    } else if (mode == ZOOM) {// 缩放
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            matrix1.set(savedMatrix);
                            // The factor is the current finger spacing over the spacing at
                            // pointer-down, applied around the initial midpoint. Example: 100 to
                            // 150 gives 1.5.
                            float tScale = newDist / oldDist;

                            tScale = checkFitScale(tScale, getVal());
                            matrix1.postScale(tScale, tScale, mid.x, mid.y);
                        }
                    }
                    break;
                default:
                    break;
            }
            // The matrix is reapplied on every event, including down and up.
            mImageView.setImageMatrix(matrix1);
            return true; // indicate event was handled
        }

        /**
         * 矫正缩放比例大小
         */
        private void checkScale1() {
            float val[] = getVal();
            float currentScale = val[Matrix.MSCALE_X];//x方向上的缩放
            if (currentScale < 1) {
                matrix1.setScale(minZoom, minZoom);
            }
            if (currentScale > maxZoom) {
                float fitScale = (float) (maxZoom * 1.0 / currentScale);
                matrix1.postScale(fitScale, fitScale);
            }
        }

        /**
         * 两点之间的距离(两个触点之间的距离)
         */
        private float spacing(MotionEvent event) {
            // Reads pointers 0 and 1; it is only called once a second pointer is down.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * 两个触点的中点(用来缩放的)
         */
        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
    }
}
