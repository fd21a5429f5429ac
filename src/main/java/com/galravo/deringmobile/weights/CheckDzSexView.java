/*
 * Two-option sex selector built from two clickable layouts. Each click goes through changeSex,
 * which stores the value, swaps the red and gray rounded backgrounds and the text colours, and
 * then reports the value through changeDzSex. The constructor selects man first. No listener can
 * be attached yet at that point, so this starting value is never reported, and a caller must
 * assume man until the first click.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;

public class CheckDzSexView extends FrameLayout implements View.OnClickListener {

    private LinearLayout lay_nan, lay_nv;
    private TextView tv_woman, tv_man;
    public static final int man = 1;
    private ShowDzParameterView.CustomParameterListener customParameterListener;

    public CheckDzSexView(@NonNull Context context) {
        this(context, null);
    }

    public CheckDzSexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static final int women = 2;
    /**
     * Starts as man and changes only through changeSex.
     */
    private int current_state = man;
    private View view;

    public CheckDzSexView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.check_dz_sex_layout, this, false);
        addView(view);
        lay_nan = view.findViewById(R.id.lay_nan);
        lay_nan.setOnClickListener(this::onClick);
        lay_nv = view.findViewById(R.id.lay_nv);
        lay_nv.setOnClickListener(this::onClick);
        tv_woman = view.findViewById(R.id.tv_woman);
        tv_man = view.findViewById(R.id.tv_man);
        // All four views must be found before this call, because changeSex styles them.
        changeSex(current_state);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_nan:
                changeSex(man);
                break;
            case R.id.lay_nv:
                changeSex(women);
                break;
        }
    }

    /**
     * A value other than man or women is stored and reported but leaves the styling unchanged.
     */
    private void changeSex(int category) {
        current_state = category;
        switch (category) {
            case man:
                lay_nan.setBackgroundResource(R.drawable.red_radiu_5);
                lay_nv.setBackgroundResource(R.drawable.gray_radiu_5);
                tv_man.setTextColor(Color.WHITE);
                tv_woman.setTextColor(Color.RED);
                break;
            case women:
                lay_nan.setBackgroundResource(R.drawable.gray_radiu_5);
                lay_nv.setBackgroundResource(R.drawable.red_radiu_5);
                tv_man.setTextColor(Color.RED);
                tv_woman.setTextColor(Color.WHITE);
                break;
        }
        if (customParameterListener != null) {
            customParameterListener.changeDzSex(current_state);
        }
    }

    /**
     * Attaching the listener does not report the current value; only later changes reach it.
     */
    public void setCustomParameterListener(ShowDzParameterView.CustomParameterListener customParameterListener) {
        this.customParameterListener = customParameterListener;
    }

}
