/*
 * A draggable overlay shows the currently selected product, either as a compact circle layout
 * (lay1) or an expanded card (lay2). Its position lives in translationX/Y: lastMoveX/lastMoveY
 * hold the resting offset that each drag starts from, and moveX/moveY hold the clamped target
 * during a drag. When pinned to an edge, a drag moves it only vertically. show has to run before a
 * tap toggles the layout, because it is what looks up the child views; it then fills them from the
 * static CurrentInfo selection chosen by checkType. Closing, or finding no data, goes through
 * removeWindow, which notifies the listener and clears cached state.
 */
package com.galravo.deringmobile.weights.floatproduct;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetaileResult;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;
import com.galravo.deringmobile.net.loadimageview.GlideImgManager;
import com.galravo.deringmobile.utils.ACache;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;

public class FloatProductView extends FrameLayout {


    /**
     * At most one of these is true, because each setter clears the other when it pins.
     */
    private boolean isStStayRight = false;
    private boolean isStStayLeft = false;
    private float moveX;
    private float moveY;
    private float lastMoveX;
    private float lastMoveY;
    private int x = 0;
    /**
     * Starts the view halfway down the screen; field initializers run after the FrameLayout
     * constructor, so resources are already available here.
     */
    private int y = screenHeight() / 2;

    private View contentView;

    private LinearLayout lay1;
    private ImageView yuanxing_img;
    private TextView yuanxing_name;


    private LinearLayout lay2;
    private ImageView fangXing_img;
    private TextView tv_title;
    private TextView fangxing_price;
    private TextView tv_content;

    /**
     * True while the compact circle layout is the one shown; each tap flips it.
     */
    private Boolean isCircle = true;

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, the origin that each move is measured
     * from.
     */
    private float downX, downY;

    public FloatProductView(Context context) {
        this(context, null);
    }

    public FloatProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.window_layout, this, false);
        addView(contentView);
        // Applies the starting offset, x 0 and half the screen height, as translation.
        setPointYAndX(x, y);

    }

    /**
     * 靠右侧
     */
    public FloatProductView setStStayRight(boolean stStayRight) {
        isStStayRight = stStayRight;
        if (isStStayRight) {
            // Before the first measure pass the measured width is 0, so this puts the left edge at
            // the screen width; onMeasure calls this again with the real width.
            lastMoveX = screenWidth() - getMeasuredWidth();
            setTranslationX(lastMoveX);
            isStStayLeft = false;
        }
        invalidate();
        return this;

    }

    /**
     * 靠左侧
     */
    public FloatProductView setStStayLeft(boolean stStayLeft) {
        isStStayLeft = stStayLeft;
        if (isStStayLeft) {
            lastMoveX = 0;
            setTranslationX(lastMoveX);
            isStStayRight = false;
        }
        invalidate();
        return this;
    }

    /**
     * 指定位置
     */
    public void setPointYAndX(int x, int y) {
        this.x = x;
        this.y = y;
        // A pinned edge wins over the requested x, so only y is applied then.
        if (!isStStayRight && !isStStayLeft) {
            lastMoveX = x;
            setTranslationX(lastMoveX);
        }
        lastMoveY = y;
        setTranslationY(lastMoveY);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-applies pinning now that getMeasuredWidth is known; since at most one flag is true,
        // only that one repositions the view.
        setStStayLeft(isStStayLeft);
        setStStayRight(isStStayRight);
    }

    public void setSize(int mWidth, int mHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Caps each requested size at the screen size, e.g. a width of 5000 on a 1080-pixel-wide
        // screen becomes 1080.
        params.width = mWidth > screenWidth() ? screenWidth() : mWidth;
        params.height = mHeight > screenHeight() ? screenHeight() : mHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used because translation moves the view, so view-local coordinates
        // would shift under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moveX = lastMoveX;
                moveY = lastMoveY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset is the finger's travel plus the resting offset: with lastMoveY 960, down
                // at rawY 1000 and now at 1100, moveY is 1060.
                moveX = event.getRawX() - downX + lastMoveX;
                moveY = event.getRawY() - downY + lastMoveY;

                LogUtil.LOG_V("[ACTION_MOVE] - >  moveX=" + moveX + ",moveY=" + moveY);

                // Clamping runs before the offset is applied so the view stays on screen; e.g.
                // with a 1920-pixel-high screen and a 200-pixel view, moveY 1800 becomes 1720.
                checkLeftX();
                checkRightX();
                checkTopY();
                checkBottomY();
                // Pinned views keep their X and only slide vertically.
                if (!isStStayLeft && !isStStayRight) {
                    setTranslationX(moveX);
                }
                setTranslationY(moveY);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last clamped position becomes the resting offset for the next drag.
                lastMoveX = moveX;
                lastMoveY = moveY;
                // 几乎没有纵向移动时视为点击，切换展开/收起
                if (Math.abs(event.getRawY() - downY) < 50) {
                    // Only vertical travel is checked: pressing at rawY 400 and releasing at 430
                    // (30 pixels) toggles, even after a long horizontal drag.
                    showRectOrCircleView();
                }

                break;
            default:
                break;
        }
        // Consuming every event keeps this view receiving the MOVE and UP events that follow DOWN.
        return true;
    }

    private void checkBottomY() {
        if (moveY + getMeasuredHeight() > screenHeight()) {
            moveY = screenHeight() - getMeasuredHeight();
        }
    }

    private void checkTopY() {
        if (moveY < 0) {
            moveY = 0;
        }
    }

    private void checkRightX() {
        if (moveX + getMeasuredWidth() > screenWidth()) {
            moveX = screenWidth() - getMeasuredWidth();
        }
    }

    private void checkLeftX() {
        if (moveX < 0) {
            moveX = 0;
        }
    }


    private int screenWidth() {

        // Display metrics give pixels, the same unit as the raw touch coordinates.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int width = dm.widthPixels;

        return width;

    }

    private int screenHeight() {

        DisplayMetrics dm = getResources().getDisplayMetrics();

        int height = dm.heightPixels;

        return height;

    }

    public void show() {

        lay1 = contentView.findViewById(R.id.lay1);
        yuanxing_img = contentView.findViewById(R.id.yuanxing_img);
        yuanxing_name = contentView.findViewById(R.id.yuanxing_name);

        lay2 = contentView.findViewById(R.id.lay2);

        // Looked up locally because it is only needed to attach the close handler.
        LinearLayout close_window = contentView.findViewById(R.id.close_window);
        fangXing_img = contentView.findViewById(R.id.fangXing_img);
        tv_title = contentView.findViewById(R.id.tv_title);
        fangxing_price = contentView.findViewById(R.id.fangxing_price);
        tv_content = contentView.findViewById(R.id.tv_content);
        close_window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWindow();
            }
        });

        initData(getContext());

    }

    /**
     * Flips isCircle and shows the matching layout; lay1 and lay2 always end up with opposite
     * visibilities.
     */
    private void showRectOrCircleView() {
        if (isCircle) {
            isCircle = false;
            showRectView();
        } else {
            isCircle = true;
            showCircleView();
        }
    }

    private void showRectView() {
        lay1.setVisibility(GONE);
        lay2.setVisibility(VISIBLE);
    }

    private void showCircleView() {
        lay1.setVisibility(VISIBLE);
        lay2.setVisibility(GONE);
    }

    private void initData(Context context) {
        String checkType = CurrentInfo.checkType;
        // Without a selection type there is nothing to show, so the window closes itself.
        if (TextUtils.isEmpty(checkType)) {
            removeWindow();
            return;
        }
        // Values other than 1, 2 or 3 leave the inflated layout unchanged.
        switch (checkType) {
            case "1":
                initCustomKT();
                break;
            case "2":
                initLuoShi();
                break;
            case "3":
                initSpotKT();
                break;
        }


    }

    /**
     * 裸石
     */
    private void initLuoShi() {
        DRLuoZuanResponse.ResultBean resultBean = CurrentInfo.LuoZuanData;
        // Maps the diamond shape to a drawable id through Constant's table; the unboxing cast
        // needs the shape to have an entry there.
        int i = Constant.xingZhuangDetile().get(resultBean.getDiaShape());
        yuanxing_img.setImageResource(i);
        fangXing_img.setImageResource(i);
        yuanxing_name.setText("已选:" + resultBean.getDiaCarat() + "ct");
        tv_title.setText(resultBean.getDiaCarat() + "ct钻石");
        // %.0f rounds to whole units, e.g. a price string of 1234.5 shows as ￥1235.
        fangxing_price.setText(String.format("￥%.0f", Double.valueOf(resultBean.getDiaPrice())));
        // 裸石详情展示：证书编号,颜色,净度,切工,荧光
        String diaCertNo = resultBean.getDiaCertNo() + ",";
        String diaCol = resultBean.getDiaCol() + "色,";
        String diaClar = resultBean.getDiaClar() + "净度,";
        String diaCut = resultBean.getDiaCut() + "切工,";
        String diaFlor = resultBean.getDiaFlor() + "荧光,";
        // Each part carries its own trailing comma, so the joined text ends with a comma.
        tv_content.setText(diaCertNo + diaCol + diaClar + diaCut + diaFlor);

    }

    /**
     * 现货
     */
    private void initSpotKT() {
        SpotDetaileResult resultBean = CurrentInfo.spotDetaileResult;
        // The circle and card layouts both show the same small image.
        GlideImgManager.glideLoader(getContext(), resultBean.getSmallImg(), yuanxing_img);
        GlideImgManager.glideLoader(getContext(), resultBean.getSmallImg(), fangXing_img);
        yuanxing_name.setText("已选:" + resultBean.getRabbet());
        tv_title.setText(resultBean.getZsmc());
        fangxing_price.setText(String.format("￥%.0f", Double.valueOf(resultBean.getSj())));
        tv_content.setText(resultBean.getOption());
    }

    /**
     * 定制空托
     */
    private void initCustomKT() {
        EmptyStockListResponse.ResultBean stockBean = CurrentInfo.checkStock;
        EmptyDetailResponse.ResultBean resultBean = CurrentInfo.EmptyDetailResult;
        // The stock entry is required; the detail only supplies the cover picture, which is
        // skipped when the detail is absent or its picture is empty.
        if (stockBean != null) {
            if (resultBean != null && !TextUtils.isEmpty(resultBean.getCoverPicture())) {
                GlideImgManager.glideLoader(getContext(), resultBean.getCoverPicture(), yuanxing_img);
                GlideImgManager.glideLoader(getContext(), resultBean.getCoverPicture(), fangXing_img);
            }
            yuanxing_name.setText("已选:" + stockBean.getRabbet());
            tv_title.setText(stockBean.getTitle());
            fangxing_price.setText(String.format("￥%.0f", Float.valueOf(stockBean.getSalesPrice())));
            String goodsParameters = stockBean.getGoodsParameters();

            tv_content.setText(goodsParameters);

        } else {
            removeWindow();
        }
    }


    /**
     * Does nothing unless a listener is set; the manager's listener detaches the view, then the
     * ACache store and the CurrentInfo selection are cleared.
     */
    public void removeWindow() {
        if (disMissListener != null) {
            disMissListener.onDismiss();
            ACache.get(getContext()).clear();
            CurrentInfo.reset();
        }
    }

    public interface DisMissListener {
        void onDismiss();
    }

    /**
     * Set by FloatProductManager so that closing routes back to its dismiss.
     */
    DisMissListener disMissListener;


    public void setDisMissListener(DisMissListener listener) {
        this.disMissListener = listener;
    }
}
