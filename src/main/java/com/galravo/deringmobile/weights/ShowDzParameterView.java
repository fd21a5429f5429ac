/*
 * Builds a customization form from an inflated layout and turns each user edit into a call on one
 * CustomParameterListener. The weight, height and name fields report their full text on every
 * change, a date picker reports the chosen birthday, and a zodiac chooser reports the picked
 * CommonTabBean. The time-or-surname block and the sex selector are child views that receive the
 * same listener, so all seven callbacks reach one receiver. Until setCustomParameterListener is
 * called, edits still update the views but nothing is reported. setType should come before the
 * zodiac chooser is opened, because its value selects the list offered.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrelin.pickerviewlibrary.TimePickerView;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.CommonTabBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowDzParameterView extends FrameLayout {

    private ShowDzTimeBirthSurnamesView mShowDzTimeBirthSurnamesView;
    private CheckDzSexView mCheckDzSexView;
    private EditText ed_weight;
    private EditText ed_height;
    private EditText ed_bb_name;
    private TextView btn_chinese_zodiac;
    /**
     * Last zodiac item the user picked. It is null until the first choice and is handed back to
     * the chooser so the chooser can mark the current selection.
     */
    private CommonTabBean checkChineseZodiacItem;
    private CustomParameterListener customParameterListener;
    private View view;
    /**
     * Passed to ChineseZodiacView.setList to choose which list is offered. It stays 0 unless
     * setType is called.
     */
    private int type;

    public ShowDzParameterView(Context context) {
        this(context, null);
    }

    public ShowDzParameterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowDzParameterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly, so the layout root gets
        // params generated for this FrameLayout and is attached exactly once.
        view = LayoutInflater.from(context).inflate(R.layout.show_dz_parameter_layout, this, false);
        addView(view);
        mShowDzTimeBirthSurnamesView = view.findViewById(R.id.mShowDzTimeBirthSurnamesView);
        mCheckDzSexView = view.findViewById(R.id.mCheckDzSexView);

        ed_weight = view.findViewById(R.id.ed_weight);// 体重
        ed_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke with the whole current text, so clearing the field
                // reports an empty string rather than nothing. The height and name watchers below
                // behave the same way.
                if (customParameterListener != null) {
                    customParameterListener.changeWeight(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        ed_height = view.findViewById(R.id.ed_height);// 身高
        ed_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (customParameterListener != null) {
                    customParameterListener.changeHeight(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_bb_name = view.findViewById(R.id.ed_bb_name);// 名字
        ed_bb_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (customParameterListener != null) {
                    customParameterListener.changeName(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A new picker is built on every tap. The selected date is written back into this TextView
        // and reported as a dot-separated four-digit year, two-digit month and two-digit day, the
        // same text the user sees.
        TextView ed_cs_date = view.findViewById(R.id.ed_cs_date);// 生辰日期
        view.findViewById(R.id.ed_cs_date)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimePickerView pvTime = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
                        pvTime.show();
                        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                                String pick_time = simpleDateFormat.format(date);
                                ed_cs_date.setText(pick_time);
                                if (customParameterListener != null) {
                                    customParameterListener.changeBirthdayDate(pick_time);
                                }
                            }
                        });
                    }
                });

        btn_chinese_zodiac = view.findViewById(R.id.btn_chinese_zodiac);// 选择
        btn_chinese_zodiac.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chineseZodiac();
            }
        });
    }

    /**
     * Only stores the value. It takes effect the next time chineseZodiac builds a chooser.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Opens a fresh chooser on each call. On a result, the stored item, the button label and the
     * listener are updated in that order, so the label always matches the item last reported.
     */
    public void chineseZodiac() {
        new ChineseZodiacView(getContext())
                .setList(type)
                .setCheckItem(checkChineseZodiacItem)
                .setResultListener(new ResultListener<CommonTabBean>() {
                    @Override
                    public void onResult(CommonTabBean commonTabBean) {
                        checkChineseZodiacItem = commonTabBean;
                        btn_chinese_zodiac.setText(checkChineseZodiacItem.getName());
                        if (customParameterListener != null) {
                            customParameterListener.changeChineseZodiac(checkChineseZodiacItem);
                        }
                    }
                }).show();
    }


    /**
     * The listener is also pushed into both child views, which report time, surname and sex
     * changes on their own. Calling this again replaces the listener everywhere at once.
     */
    public void setCustomParameterListener(CustomParameterListener customParameterListener) {
        this.customParameterListener = customParameterListener;
        mShowDzTimeBirthSurnamesView.setCustomParameterListener(customParameterListener);
        mCheckDzSexView.setCustomParameterListener(customParameterListener);
    }

    /**
     * Single receiver for every form change. Text values arrive as raw strings, unvalidated and
     * possibly empty.
     */
    public interface CustomParameterListener {
        /**
         * 校正方式改变
         *
         * @param state    校正方式类型 1的时候是时辰 2的是姓氏
         * @param time     时辰
         * @param surnameA 姓氏a
         * @param surnameB 姓氏b
         */
        void changeTimeOrSurnames(int state, String time, String surnameA, String surnameB);


        /**
         * 改变性别
         */
        void changeDzSex(int sex);

        /**
         * 修改体重
         */
        void changeWeight(String weight);

        /**
         * 修改身高
         */
        void changeHeight(String height);

        /**
         * 修改名字
         */
        void changeName(String name);

        /**
         * 修改出生日期
         */
        void changeBirthdayDate(String birthdayDate);

        /**
         * 修改生肖
         */
        void changeChineseZodiac(CommonTabBean commonTabBean);

    }


}
