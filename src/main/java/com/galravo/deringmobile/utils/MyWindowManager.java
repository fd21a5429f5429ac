/*
 * Shows a floating overlay on screen that summarizes the currently selected item: an image, a
 * caption, a title, a price and details. The data comes from cached JSON or from the global cart
 * entry. One shared instance inflates the layout once, and setData fills a compact view (lay1) and
 * a larger view (lay2) with the same values. showWindowManager must run before any tap or drag,
 * because those handlers write into mLayoutParams, which is only created there. A tap swaps the
 * two views and shifts the window's x. A vertical drag past a threshold moves the window along the
 * right edge. The close area removes the window and clears the cache.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetaileResult;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;
import com.galravo.deringmobile.net.loadimageview.GlideImgManager;

public class MyWindowManager implements View.OnTouchListener, View.OnClickListener {
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private View contentView;
    private ImageView yuanxing_img;
    private TextView yuanxing_name;
    private ImageView fangXing_img;
    private TextView tv_title;
    private TextView fangxing_price;
    private TextView tv_content;

    /**
     * Raw screen Y at ACTION_DOWN; each move event measures its distance from this point.
     */
    private float downY;
    private Boolean isMoved = false;
    private float moveY;
    /**
     * Drag threshold in pixels: vertical movement of 100 or less is not treated as a drag.
     */
    private int MaxJL = 100;
    /**
     * Full screen width in pixels, read once in the constructor; every x position is computed from
     * it.
     */
    private int width = 0;
    /**
     * True once a tap has shown lay2 and hidden lay1; false after a tap shows lay1 again.
     */
    private Boolean isCirle = false;


    /**
     * The single instance; it keeps the inflated view and the WindowManager for as long as the
     * class is loaded.
     */
    private static MyWindowManager myWindowManager;

    private MyWindowManager(Context context) {
        // Inflated with no parent, so the window manager supplies the layout params when the view
        // is added.
        contentView = LayoutInflater.from(context).inflate(R.layout.window_layout, null);
        LinearLayout lay1 = contentView.findViewById(R.id.lay1);
        yuanxing_img = contentView.findViewById(R.id.yuanxing_img);
        yuanxing_name = contentView.findViewById(R.id.yuanxing_name);

        LinearLayout lay2 = contentView.findViewById(R.id.lay2);
        LinearLayout layout2 = contentView.findViewById(R.id.close_window);
        fangXing_img = contentView.findViewById(R.id.fangXing_img);
        tv_title = contentView.findViewById(R.id.tv_title);
        fangxing_price = contentView.findViewById(R.id.fangxing_price);
        tv_content = contentView.findViewById(R.id.tv_content);

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = context.getResources().getDisplayMetrics().widthPixels;

        // onTouch returns false except when a drag ends, so the view still handles the touch
        // itself and the click listener below receives taps.
        contentView.setOnTouchListener(this);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在收起与展开两种状态之间切换
                if (isCirle) {
                    isCirle = false;
                    lay1.setVisibility(View.VISIBLE);
                    lay2.setVisibility(View.GONE);
                    // Each state gets its own x offset from the right edge. With width 1080, the
                    // lay1 state sits at x 960 and the lay2 state at x 880.
                    mLayoutParams.x = width - 120;
                } else {
                    isCirle = true;
                    lay1.setVisibility(View.GONE);
                    lay2.setVisibility(View.VISIBLE);
                    mLayoutParams.x = width - 200;
                }
                // Relies on mLayoutParams created in showWindowManager; the new x takes effect
                // only through this update.
                mWindowManager.updateViewLayout(contentView, mLayoutParams);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeWindow();
                // Clearing the cache removes the key and data that setData reads, so a later
                // setData skips all three key branches.
                ACache.get(context).clear();
            }
        });
        // Fills the views once at construction. Later newInstances calls return this object
        // without calling setData again, so setData is public for refreshing.
        setData(context);
    }


    /**
     * Double-checked creation: the first caller's context is the one captured by the close handler
     * and the window service.
     */
    public static MyWindowManager newInstances(Context context) {
        if (myWindowManager == null) {
            synchronized (MyWindowManager.class) {
                if (myWindowManager == null) {
                    myWindowManager = new MyWindowManager(context);
                }
            }
        }
        return myWindowManager;
    }

    /**
     * Reads "key" and "data" from the cache. Key "1", "2" or "3" decides which type the JSON is
     * parsed into, and each branch fills both views. The cart entry check runs last, so when it
     * yields data it overwrites whatever a key branch wrote.
     */
    public void setData(Context context) {


        ACache mCache = ACache.get(context);
        String key = mCache.getAsString("key");
        String data = mCache.getAsString("data");

        if (key != null && key.equals("1")) {
            // Gson returns null for null or empty input, which leads to the removeWindow branch
            // below.
            EmptyStockListResponse.ResultBean result = new Gson().fromJson(data, EmptyStockListResponse.ResultBean.class);
            if (result != null) {
                if (CurrentInfo.getEmptyDetailResult() != null) {
                    if (CurrentInfo.getEmptyDetailResult().getPictures() != null && CurrentInfo.getEmptyDetailResult().getPictures().size() > 0) {

                        // The image comes from the first picture of CurrentInfo's empty-detail
                        // result, not from the parsed JSON, and is skipped when that result has no
                        // pictures.
                        Glide.with(context.getApplicationContext()).load(CurrentInfo.getEmptyDetailResult().getPictures().get(0).getPicture()).into(yuanxing_img);
                        Glide.with(context.getApplicationContext()).load(CurrentInfo.getEmptyDetailResult().getPictures().get(0).getPicture()).into(fangXing_img);
                    }
                }
                yuanxing_name.setText("已选:" + result.getRabbet());
                tv_title.setText(result.getTitle());
                // %.0f rounds to a whole number, so a price of 1299.6 shows as ￥1300.
                fangxing_price.setText(String.format("￥%.0f", Float.valueOf(result.getSalesPrice())));
                tv_content.setText(result.getGoodsParameters());
            } else {
                removeWindow();
            }
        }

        if (key != null && key.equals("2")) {
            DRLuoZuanResponse.ResultBean result = new Gson().fromJson(data, DRLuoZuanResponse.ResultBean.class);
            if (result != null) {
                if (!TextUtils.isEmpty(result.getDiaShape())) {
                    // Both views get the same drawable, looked up by the diamond's shape string.
                    int res = Constant.xingZhuangIcon().get(result.getDiaShape());
                    yuanxing_img.setImageResource(res);
                    fangXing_img.setImageResource(res);
                }
                yuanxing_name.setText("已选:" + result.getDiaCarat() + "ct");
                tv_title.setText(result.getDiaCarat() + "ct钻石");
                fangxing_price.setText(String.format("￥%.0f", Double.valueOf(result.getDiaPrice())));
                String certNo = "GIA：" + result.getDiaCertNo();
                String color = "颜色：" + result.getDiaCol() + "色，";
                String clarity = "净度：" + result.getDiaClar() + "，";
                String cut = "切工：" + result.getDiaCut() + "，";
                String florescence = "荧光：" + result.getDiaFlor();
                // Produces four visual rows: the certificate line, a blank line, colour and
                // clarity, then cut and fluorescence.
                tv_content.setText(certNo + "\n\n" + color + clarity + "\n" + cut + florescence);
            }

        }

        if (key != null && key.equals("3")) {

            // Key "3" reads its fields from SpotDetaileResult, which is also the cart entry's type
            // handled below.
            showSpot(context, new Gson().fromJson(data, SpotDetaileResult.class));

        }
        // Checked regardless of key, so a pending cart item takes priority over the cached
        // selection.
        if (MyApplication.cartAddData != null) {
            showSpot(context, (SpotDetaileResult) MyApplication.cartAddData.getCartData().getOtherData());
        }
    }

    private void showSpot(Context context, SpotDetaileResult spotDetaileResult) {
        if (spotDetaileResult != null) {
            GlideImgManager.glideLoader(context, spotDetaileResult.getSmallImg(), yuanxing_img);
            GlideImgManager.glideLoader(context, spotDetaileResult.getSmallImg(), fangXing_img);
            yuanxing_name.setText("已选:" + spotDetaileResult.getRabbet());
            tv_title.setText(spotDetaileResult.getZsmc());
            fangxing_price.setText(String.format("￥%.0f", Double.valueOf(spotDetaileResult.getSj())));
            tv_content.setText(spotDetaileResult.getOption());
        }
    }


    /**
     * 展示悬浮框
     */
    public void showWindowManager() {
        try {
            // Type and flags are passed as 0 here and set just below; the TRANSPARENT pixel format
            // lets the layout's see-through areas show the screen beneath.
            mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);

            // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
            // touches outside the window through to it.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            // 悬浮窗类型，显示在应用程序窗口之上
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            // With LEFT|TOP, x and y are measured from the screen's top-left corner. An x equal to
            // width therefore starts the window at the right screen edge until a tap or drag moves
            // it.
            mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // 设置窗口初始停靠的位置
            mLayoutParams.x = width;
            mLayoutParams.y = 200;
            // Overlay windows need the overlay permission. Adding a view that is already attached
            // throws IllegalStateException. Both failures are caught and printed, so the caller
            // carries on.
            mWindowManager.addView(contentView, mLayoutParams);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除悬浮框
     */
    public void removeWindow() {
        try {
            if (mWindowManager != null) {
                // Removing a view that is not attached throws IllegalArgumentException, which is
                // caught; calling this before show or twice in a row only prints a stack trace.
                mWindowManager.removeViewImmediate(contentView);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty: taps on the content view are handled by the anonymous listener set in the
     * constructor.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // r is only written to the log; positioning uses l, the raw Y.
        int r = (int) event.getRawX() + v.getWidth();
        int l = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 手指 压到屏幕
                downY = l;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE: // 手指在屏幕移动
                // A drag counts only when vertical travel exceeds MaxJL. For example, down at 500
                // and a move to 620 gives 120, which counts. x is pinned so the window's right
                // side meets the screen edge, and y = 620 minus the view height (say 150) gives
                // 470, so the window sits above the finger.
                moveY = Math.abs(l - downY);
                //限制一下滑动距离，超过才算拖动
                if (moveY > MaxJL) {
                    isMoved = true;
                    mLayoutParams.x = width - v.getWidth();
                    mLayoutParams.y = l - v.getHeight();
                    mWindowManager.updateViewLayout(contentView, mLayoutParams);

                } else {
                    // Moving back within 100 pixels of the down point clears the drag flag, so
                    // ACTION_UP then leaves the layout alone.
                    isMoved = false;
                }
                LogUtil.LOG_V("onTouch: rawX " + r);
                LogUtil.LOG_V("onTouch: rawY " + l);

                break;
            case MotionEvent.ACTION_UP: // 手指离开屏幕
                if (isMoved) {
                    // Re-applies the right-edge x after a real drag; y keeps the last value set
                    // during the move.
                    mLayoutParams.x = width - v.getWidth();
                    mWindowManager.updateViewLayout(contentView, mLayoutParams);
                    return true;
                }
                break;
        }
        return false;
    }
}
