/*
 * A tab-like selector of three ringtone customisation modes (text, voice, EGC) that tracks one
 * current choice in currentCheckType. Each tap sets the choice and calls CheckType, which restyles
 * all three tabs through textKzView, voiceKzView and egcKzView. CheckType then reports the choice
 * to CheckKeZiTypeListener. The constructor's first CheckType runs before any listener exists, so
 * the listener gets the current value when it is registered instead. The voice and EGC tabs can be
 * hidden through chainable setters.
 */
package com.galravo.deringmobile.record.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

/**
 * 定制铃声
 * 可供用户选择的 定制方式
 *
 * 目前支持 三种方式
 *    文字 定制
 *    语音 定制
 *    EGC 定制
 */
public class KeZiCheckTypeView extends LinearLayout implements View.OnClickListener{
    /**
     * These values are passed to CheckKeZiTypeListener.onCheck and select the tab styled in
     * CheckType.
     */
    public static final int TEXT_KZ_TYPE = 0;
    public static final int VOICE_KZ_TYPE = 1;
    public static final int EGC_KZ_TYPE = 2;
    /**
     * Root of the inflated layout; the tab views below are looked up inside it.
     */
    private View view;
    private View v_keZi_line_1;
    private View v_keZi_line_2;
    private View v_keZi_line_3;
    private View lay_kz_text;
    private View lay_kz_voice;
    private View lay_kz_egc;
    private TextView tv_text_kz;
    private TextView tv_voice_kz;
    private TextView tv_egc_kz;
    /**
     * Starts as the text mode, so the text tab is styled as selected after construction.
     */
    private int currentCheckType = TEXT_KZ_TYPE;


    private CheckKeZiTypeListener checkKeZiTypeListener;

    /**
     * Reports currentCheckType right away, so a caller learns the initial or already chosen mode
     * without a tap.
     */
    public void setCheckKeZiTypeListener(CheckKeZiTypeListener checkKeZiTypeListener) {
        this.checkKeZiTypeListener = checkKeZiTypeListener;

        if (this.checkKeZiTypeListener != null){
            this.checkKeZiTypeListener.onCheck(currentCheckType);
        }
    }

    public KeZiCheckTypeView(Context context) {
        this(context,null);
    }

    public KeZiCheckTypeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public KeZiCheckTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added by hand, so the layout root's params are
        // resolved against this LinearLayout.
        view = LayoutInflater.from(context).inflate(R.layout.check_kz_type_layout,this,false);
        addView(view);

        lay_kz_text = view.findViewById(R.id.lay_kz_text);
        lay_kz_text.setOnClickListener(this);

        lay_kz_voice = view.findViewById(R.id.lay_kz_voice);
        lay_kz_voice.setOnClickListener(this);

        lay_kz_egc = view.findViewById(R.id.lay_kz_egc);
        lay_kz_egc.setOnClickListener(this);

        // Each line view is the underline for the tab named in its trailing comment.
        v_keZi_line_1 = view.findViewById(R.id.v_keZi_line_1);//lay_kz_text
        v_keZi_line_2 = view.findViewById(R.id.v_keZi_line_2);//lay_kz_voice
        v_keZi_line_3 = view.findViewById(R.id.v_keZi_line_3);//lay_kz_egc

        tv_text_kz = view.findViewById(R.id.tv_text_kz);
        tv_voice_kz = view.findViewById(R.id.tv_voice_kz);
        tv_egc_kz = view.findViewById(R.id.tv_egc_kz);

        //初始化选中状态
        CheckType();
    }

    /**
     * 语音录制 定制
     */
    public KeZiCheckTypeView isSupportVoice(boolean isSupportVoice){
        // Only visibility changes here; if the voice tab is the current choice when hidden,
        // currentCheckType stays voice and no callback is sent.
        if(isSupportVoice) {
            lay_kz_voice.setVisibility(VISIBLE);
        }else{
            lay_kz_voice.setVisibility(GONE);

        }
        return  this;
    }
    /**
     * 通用系统闹铃
     */
    public KeZiCheckTypeView isSupportEGC(boolean isSupportEGC){
        // Same rule as isSupportVoice: hiding the EGC tab leaves the selection and the listener
        // untouched.
        if (isSupportEGC){
            lay_kz_egc.setVisibility(VISIBLE);
        }else {
            lay_kz_egc.setVisibility(GONE);
        }
        return this;
    }




    @Override
    public void onClick(View view) {
        // Tapping the tab that is already selected still reruns CheckType, so the listener can
        // receive the same value twice.
        switch (view.getId()){
            case R.id.lay_kz_text:
                currentCheckType = TEXT_KZ_TYPE;
                CheckType();
                break;

            case R.id.lay_kz_voice:
                currentCheckType = VOICE_KZ_TYPE;
                CheckType();
                break;

            case R.id.lay_kz_egc:
                currentCheckType = EGC_KZ_TYPE;
                CheckType();
                break;
        }


    }

    /**
     * Exactly one style method gets true; any other currentCheckType value leaves the styles
     * unchanged but still notifies the listener.
     */
    private void CheckType() {
        switch (currentCheckType){
            case TEXT_KZ_TYPE:
                textKzView(true);
                voiceKzView(false);
                egcKzView(false);
                break;

            case VOICE_KZ_TYPE:
                textKzView(false);
                voiceKzView(true);
                egcKzView(false);
                break;

            case EGC_KZ_TYPE:
                textKzView(false);
                voiceKzView(false);
                egcKzView(true);
                break;
        }

        // This is null during the constructor's call, so the first report comes from
        // setCheckKeZiTypeListener.
        if (checkKeZiTypeListener != null)
        checkKeZiTypeListener.onCheck(currentCheckType);
    }

    /**
     * Selected means a white underline inset 1 dp on both sides, a pressed background and black
     * text; unselected means a gray underline with no inset, a normal background and gray text.
     */
    public void textKzView(boolean isSelect){
        // The cast requires the underline's parent to supply margin-capable layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) v_keZi_line_1.getLayoutParams();
        if (isSelect){
            v_keZi_line_1.setBackgroundColor(Color.WHITE);
            lay_kz_text.setBackgroundResource(R.drawable.press_kezi_bg);
            marginLayoutParams.leftMargin = Util.dpToPx(1);
            marginLayoutParams.rightMargin = Util.dpToPx(1);
            tv_text_kz.setTextColor(Color.BLACK);
        }else {
            v_keZi_line_1.setBackgroundColor(getResources().getColor(R.color.background_gray3));
            lay_kz_text.setBackgroundResource(R.drawable.normal_kezi_bg);
            marginLayoutParams.leftMargin = Util.dpToPx(0);
            marginLayoutParams.rightMargin = Util.dpToPx(0);
            tv_text_kz.setTextColor(Color.GRAY);
        }
        // Setting the params again makes the new margins take effect on the next layout pass.
        v_keZi_line_1.setLayoutParams(marginLayoutParams);
    }

    public void voiceKzView(boolean isSelect){
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) v_keZi_line_2.getLayoutParams();
        if (isSelect){
            v_keZi_line_2.setBackgroundColor(Color.WHITE);
            lay_kz_voice.setBackgroundResource(R.drawable.press_kezi_voice_bg);
            marginLayoutParams.leftMargin = Util.dpToPx(1);
            marginLayoutParams.rightMargin = Util.dpToPx(1);
            tv_voice_kz.setTextColor(Color.BLACK);
        }else {
            v_keZi_line_2.setBackgroundColor(getResources().getColor(R.color.background_gray3));
            // Unlike the other tabs, the unselected voice tab uses a plain color resource as its
            // background.
            lay_kz_voice.setBackgroundResource(R.color.pageColor);
            marginLayoutParams.leftMargin = Util.dpToPx(0);
            marginLayoutParams.rightMargin = Util.dpToPx(0);
            tv_voice_kz.setTextColor(Color.GRAY);
        }
        v_keZi_line_2.setLayoutParams(marginLayoutParams);
    }
    /**
     * Same styling pattern as textKzView, applied to the EGC tab and the third underline.
     */
    public void egcKzView(boolean isSelect){
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) v_keZi_line_3.getLayoutParams();
        if (isSelect){
            v_keZi_line_3.setBackgroundColor(Color.WHITE);
            lay_kz_egc.setBackgroundResource(R.drawable.press_kz_egc_bg);
            marginLayoutParams.leftMargin = Util.dpToPx(1);
            marginLayoutParams.rightMargin = Util.dpToPx(1);
            tv_egc_kz.setTextColor(Color.BLACK);
        }else {
            v_keZi_line_3.setBackgroundColor(getResources().getColor(R.color.background_gray3));
            lay_kz_egc.setBackgroundResource(R.drawable.normal_kz_egc_bg);
            marginLayoutParams.leftMargin = Util.dpToPx(0);
            marginLayoutParams.rightMargin = Util.dpToPx(0);
            tv_egc_kz.setTextColor(Color.GRAY);
        }
        v_keZi_line_3.setLayoutParams(marginLayoutParams);

    }

    /**
     * Receives TEXT_KZ_TYPE, VOICE_KZ_TYPE or EGC_KZ_TYPE on registration and after each tap.
     */
    public interface CheckKeZiTypeListener{
        void onCheck(int checkType);
    }
}
