/*
 * Shows a single indeterminate spinner centred in a LinearLayout, used by StateViewLayout for its
 * loading state.
 */
package com.zenlabex.stateviewlayoutlibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingView extends LinearLayout {


    public LoadingView(Context context) {
        this(context,null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //添加progressbar
        ProgressBar round = new ProgressBar(getContext());
        // Replacing the indeterminate drawable with progress_round gives the spinner the library's
        // own look instead of the platform default; wrap-content params with centre gravity keep
        // it at its natural size.
        Drawable drawable = getResources().getDrawable(R.drawable.progress_round);
        round.setIndeterminateDrawable(drawable);
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER;
        addView(round,layoutParams);
    }
}
