/*
 * Small stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.footer.ClassicsFooter:
 * a centred line of grey text that SmartRefreshLayout places below its content and fills with the
 * state of the pull-up (上拉加载更多, 释放立即加载, 正在加载..., 没有更多数据了). It may be passed
 * to setRefreshFooter or declared as a child of the layout in XML.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xff666666);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        setText("上拉加载更多");
    }
}
