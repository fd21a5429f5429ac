/*
 * Two-button toggle that chooses between the kj_18 and zj categories. A click on either button
 * goes through changeCategory. That method records the choice in current_state and swaps the
 * colours: the chosen button becomes solid red with white text, and the other becomes transparent
 * with red text. The constructor applies kj_18, so the view always starts in that state.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;

public class CheckDzCategoryView extends FrameLayout implements View.OnClickListener {

    private View view;
    public static final int kj_18 = 1;
    public static final int zj = 2;
    /**
     * Holds kj_18 or zj after any button click; changeCategory stores whatever value it is given.
     */
    private int current_state = kj_18;
    private TextView btn_18k, btn_zuJin;
    private ShowDzParameterView.CustomParameterListener customParameterListener;

    public CheckDzCategoryView(@NonNull Context context) {
        this(context, null);
    }

    public CheckDzCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckDzCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.check_dz_category_layout, this, false);
        addView(view);

        btn_18k = view.findViewById(R.id.btn_18k);
        btn_zuJin = view.findViewById(R.id.btn_zuJin);
        btn_18k.setOnClickListener(this::onClick);
        btn_zuJin.setOnClickListener(this::onClick);
        // Sets the initial styling; the listener is still null at this point.
        changeCategory(kj_18);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through and change nothing.
        switch (view.getId()) {
            case R.id.btn_18k:
                changeCategory(kj_18);
                break;
            case R.id.btn_zuJin:
                changeCategory(zj);
                break;
        }
    }

    /**
     * A value other than kj_18 or zj is stored but leaves both buttons' colours as they were.
     */
    private void changeCategory(int category) {
        current_state = category;
        switch (category) {
            case kj_18:
                btn_18k.setBackgroundColor(Color.RED);
                btn_zuJin.setBackgroundColor(Color.TRANSPARENT);
                btn_18k.setTextColor(Color.WHITE);
                btn_zuJin.setTextColor(Color.RED);
                break;
            case zj:
                btn_18k.setBackgroundColor(Color.TRANSPARENT);
                btn_zuJin.setBackgroundColor(Color.RED);
                btn_18k.setTextColor(Color.RED);
                btn_zuJin.setTextColor(Color.WHITE);
                break;
        }
        if (customParameterListener != null) {
            Bitmap dzSuckerOff = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scp_kj_bj);
            switch (current_state) {
                case kj_18:
                    dzSuckerOff = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scp_kj_bj);
                    break;
                case zj:
                    dzSuckerOff = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scp_zj_bj);
                    break;
            }
        }
    }

    /**
     * Can only be set after construction, so it is never present for the constructor's initial
     * changeCategory call.
     */
    public void setCustomParameterListener(ShowDzParameterView.CustomParameterListener customParameterListener) {
        this.customParameterListener = customParameterListener;
    }
}
