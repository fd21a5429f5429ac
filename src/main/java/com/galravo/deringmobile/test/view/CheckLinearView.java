/*
 * A LinearLayout that implements Checkable and swaps its background between a pink and a grey
 * drawable to match its checked state. setChecked and toggle update mChecked and refresh the
 * drawable state only on a real change. refreshDrawableState then sets the background, and
 * onCreateDrawableState adds state_checked for drawables that react to it.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.LogUtil;

public class CheckLinearView extends LinearLayout implements Checkable {

    private final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    boolean mChecked;

    public CheckLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChecked=false;
    }

    public CheckLinearView(Context context) {
        this(context, null);
    }

    @Override
    public void setChecked(boolean checked) {
        // Skipping an unchanged value avoids a redundant drawable refresh and background swap.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked can be merged in without running past the
        // array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    //在刷新背景时对背景进行切换
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        LogUtil.LOG_V("[CheckLinearView]===>check="+mChecked);
        // The background follows mChecked directly, so it always matches isChecked after each
        // refresh.
        if (mChecked){
            setBackground(getResources().getDrawable(R.drawable.linear_layout_check_pink));

        }else {
            setBackground(getResources().getDrawable(R.drawable.linear_layout_check_grey));
        }
    }
}
