/*
 * Builds a title bar with a back button from a layout, adding a spacer at the top sized to the
 * status bar. The constructor inflates the layout and prepares the status bar and views through
 * initView. Then it applies the background colour, background drawable and title from XML
 * attributes. Back clicks go to an optional onGoBackListener. The view must be created with an
 * Activity context, because the status bar setup changes that Activity's window.
 */
package com.galravo.deringmobile.weights;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

/**
 * 包含左侧按钮的标题栏视图
 */

public class TitleBar extends LinearLayout implements View.OnClickListener {
    private int backGroundColor = Color.BLUE;
    private String titleText;
    private int backGroundDrawable;
    private TextView tvTitle;
    private TitleBar.onGoBackListener onGoBackListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The view is inflated without attaching and wired in initView before it is added. tvTitle
        // must be set before the attribute loop below can use it.
        View view = LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, false);
        initView(view);
        addView(view);

        // getIndex returns positions inside R.styleable.TitleBar, so cases 0, 1 and 2 follow the
        // order in which that styleable lists its attributes. Only attributes actually set in the
        // XML are visited.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, defStyleAttr);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                // background colour
                case 0:
                    backGroundColor = array.getColor(attr, 0);
                    // A colour value of 0 is taken as unset, so a fully transparent colour can't
                    // be applied this way.
                    if (backGroundColor != 0) {
                        view.setBackgroundColor(backGroundColor);
                    }
                    break;
                // background drawable
                case 1:
                    backGroundDrawable = array.getResourceId(attr, 0);
                    if (backGroundDrawable != 0) {
                        view.setBackgroundResource(backGroundDrawable);
                    }
                    break;
                // title text
                case 2:
                    titleText = array.getString(attr);
                    if (!TextUtils.isEmpty(titleText)) {
                        tvTitle.setText(titleText);
                    }
                    break;
            }
        }
        // The TypedArray must be recycled once read, and it is not used after this line.
        array.recycle();
    }


    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
        getChildAt(0).setBackgroundColor(backGroundColor);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        tvTitle.setText(titleText);
    }

    public void setBackGroundDrawable(int backGroundDrawable) {
        this.backGroundDrawable = backGroundDrawable;
        getChildAt(0).setBackgroundResource(backGroundDrawable);
    }

    private void initView(View view) {
        TextView statusBarView = view.findViewById(R.id.top);
        // This cast throws ClassCastException unless the view was created with an Activity
        // context.
        TitleBar.stateBarTask((Activity) getContext(), statusBarView);

        tvTitle = view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.lift).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled. Without a listener the click does nothing.
        switch (view.getId()) {
            case R.id.lift:
                if (onGoBackListener != null) {
                    onGoBackListener.goBack();
                }
                break;
        }
    }

    public void setOnGoBackListener(onGoBackListener onGoBackListener) {
        this.onGoBackListener = onGoBackListener;
    }

    public interface onGoBackListener {
        void goBack();
    }


    /**
     * On KitKat the status bar is made translucent. On Lollipop and later, content is laid out
     * under a transparent status bar. In both cases the top spacer is then sized so the title sits
     * below the bar.
     */
    private static void stateBarTask(Activity activity, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build
                .VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        }

        TitleBar.setStatusBarHeight(activity, view);
    }

    /**
     * From KitKat on, the spacer is shown at the status bar's height. On older versions content
     * isn't drawn under the bar, so the spacer is hidden.
     */
    private static void setStatusBarHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setVisibility(VISIBLE);
            // The spacer must already have layout params, which it gets from inflation inside its
            // parent.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int statusBarHeight2 = Util.getStatusBarHeight(context);
            params.height = statusBarHeight2;
            view.setLayoutParams(params);
        } else {
            view.setVisibility(GONE);
        }
    }
}
