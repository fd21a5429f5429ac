/*
 * Switches its content among four states. setMode records the state and rebuilds the children: it
 * removes everything, then adds a spinner, adds a CommonStateView with the no-data or no-network
 * icon and text, or hides itself for NONE. Icons, texts, text colour and the initial state come
 * from XML attributes in initAttr or from the setters. The setters only store values and take
 * effect on the next setMode call, since the state views copy them when created.
 */
package com.zenlabex.stateviewlayoutlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class StateViewLayout extends LinearLayout {
    public static final int NONE = 0;
    public static final int LOADING = 1;
    public static final int NO_DATA = 2;
    public static final int NO_NET = 3;
    private int noNetIcon;
    private int noDataIcon;
    /**
     * Public and mutable; assigning it directly bypasses setMode, so the children are not rebuilt.
     */
    public int CURRENT_STATE = NONE;
    private String noDataText;
    /**
     * Default caption for the offline state, kept unless the XML attribute or setNoNetText
     * overrides it; noDataText has no default and stays null.
     */
    private String noNetText = "网络连接不可用！";
    private int showTextColor = Color.BLACK;

    public StateViewLayout(Context context) {
        this(context, null);
    }

    public StateViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        initAttr(context, attrs, defStyleAttr);
    }

    public void setNoDataIcon(int noDataIcon) {
        this.noDataIcon = noDataIcon;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoNetIcon(int noNetIcon) {
        this.noNetIcon = noNetIcon;
    }

    public void setNoNetText(String noNetText) {
        this.noNetText = noNetText;
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StateViewLayout, defStyleAttr, 0);
        int indexCount = ta.getIndexCount();
        // Iterating only the indices present means unspecified attributes keep their field
        // defaults. current_state is read as an int, so values outside 0 to 3 match no case in
        // addChildView and leave the layout visible and empty.
        for (int index = 0; index < indexCount; index++) {
            int attr = ta.getIndex(index);
            if (attr == R.styleable.StateViewLayout_noDataIcon) {
                noDataIcon = ta.getResourceId(attr, 0);
            } else if (attr == R.styleable.StateViewLayout_noDataText) {
                noDataText = ta.getString(attr);
            } else if (attr == R.styleable.StateViewLayout_noNetIcon) {
                noNetIcon = ta.getResourceId(attr, 0);
            } else if (attr == R.styleable.StateViewLayout_noNetText) {
                noNetText = ta.getString(attr);
            } else if (attr == R.styleable.StateViewLayout_current_state) {
                CURRENT_STATE = ta.getInt(attr, 0);
            } else if (attr == R.styleable.StateViewLayout_showTextColor) {
                showTextColor = ta.getColor(attr, Color.BLACK);
            }
        }
        ta.recycle();
        setMode(CURRENT_STATE);

    }

    public void setMode(int CURRENT_STATE) {
        this.CURRENT_STATE = CURRENT_STATE;//触发Mode改变事件
        addChildView();
    }

    private void addChildView() {
        // Visibility is restored first because NONE sets GONE; without this, leaving NONE would
        // add views to a hidden layout.
        setVisibility(VISIBLE);
        removeAllViews();
        switch (CURRENT_STATE) {
            case NONE:
                none();
                break;
            case LOADING:
                addLoadingView();
                break;
            case NO_DATA:
                addNoDataView();
                break;
            case NO_NET:
                addNoNetView();
                break;
            default:
                break;
        }
    }

    private void none() {
        removeAllViews();
        this.setVisibility(GONE);
    }

    private void addNoNetView() {
        // A fresh CommonStateView is created on every switch, so repeated setMode calls never
        // reuse old children.
        CommonStateView commonStateView = new CommonStateView(getContext());
        commonStateView.setIcon(noNetIcon, noNetText);
        commonStateView.setColor(showTextColor);
        addView(commonStateView);
    }

    private void addNoDataView() {
        CommonStateView commonStateView = new CommonStateView(getContext());
        commonStateView.setIcon(noDataIcon, noDataText);
        commonStateView.setColor(showTextColor);
        addView(commonStateView);
    }

    private void addLoadingView() {
        LoadingView loadingView = new LoadingView(getContext());
        addView(loadingView);
    }

}
