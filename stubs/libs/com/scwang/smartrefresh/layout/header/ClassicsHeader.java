/*
 * Small stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.header.ClassicsHeader:
 * a centred line of grey text that SmartRefreshLayout places above its content and fills with the
 * state of the pull-down (下拉可以刷新, 释放立即刷新, 正在刷新..., 刷新完成). It may be passed to
 * setRefreshHeader or declared as a child of the layout in XML.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xff666666);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        setText("下拉可以刷新");
    }
}
