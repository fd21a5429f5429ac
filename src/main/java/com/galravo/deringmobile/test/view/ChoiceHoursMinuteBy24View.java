/*
 * A bottom picker built on BasePickerView that lets the user choose an hour from 1 to 24 and a
 * minute from 0 to 59 on two wheels. The constructor inflates the layout into contentContainer,
 * sizes it from the screen height, wires the buttons and fills the wheels from the current time.
 * Wheel selections update checkHour and checkMinute, which setPicker can also preset. Confirm
 * hands both values to onSelectListener and dismisses; cancel only dismisses. The setters return
 * this so they can be chained before showing.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrelin.pickerviewlibrary.adapter.NumericWheelAdapter;
import com.zalrelin.pickerviewlibrary.listener.OnItemSelectedListener;
import com.zalrelin.pickerviewlibrary.widget.BasePickerView;
import com.zalrelin.pickerviewlibrary.widget.wheelview.WheelView;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

import java.util.Calendar;

public class ChoiceHoursMinuteBy24View extends BasePickerView implements View.OnClickListener {

    private WheelView wv_hours;
    private WheelView wv_minute;
    public TextView tvTitle;
    public OnSelectListener onSelectListener;

    /**
     * The chosen hour is stored as shown on the wheel, 1 to 24, and the minute as 0 to 59. Both
     * are reported on confirm.
     */
    public int checkHour=0;
    public int checkMinute=0;

    private LinearLayout pickerLayout;
    private LinearLayout headerLayout;
    private LinearLayout wheelLayout;

    public interface OnSelectListener {
        void onCitySelect(int checkHour, int checkMinute);
    }

    public ChoiceHoursMinuteBy24View(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.choice_hour_and_minute_by_24_layout, contentContainer);
        pickerLayout=(LinearLayout) findViewById(R.id.Lz);
        headerLayout=(LinearLayout) findViewById(R.id.L1);
        wheelLayout=(LinearLayout) findViewById(R.id.L2);
        ViewGroup.LayoutParams pickerLayoutParams = pickerLayout.getLayoutParams();
        ViewGroup.LayoutParams headerLayoutParams = headerLayout.getLayoutParams();
        ViewGroup.LayoutParams wheelLayoutParams = wheelLayout.getLayoutParams();
        // The picker takes a third of Util.getHeight(), split into one sixth for the header and
        // five sixths for the wheels. For example, 1920 gives 640, a header of 106 and 533 for the
        // wheels, using integer division.
        pickerLayoutParams.height=Util.getHeight()/3;
        headerLayoutParams.height=pickerLayoutParams.height/6;
        wheelLayoutParams.height=(pickerLayoutParams.height)*5/6;
        pickerLayout.setLayoutParams(pickerLayoutParams);
        headerLayout.setLayoutParams(headerLayoutParams);
        wheelLayout.setLayoutParams(wheelLayoutParams);

        // initView must run before initData, because initData sets adapters and listeners on the
        // wheels that initView looks up.
        initView();

        initData();
    }


    /**
     * 初始化视图
     */
    public void initView() {

        // 时
        wv_hours = (WheelView) findViewById(R.id.mHour);

        // 分
        wv_minute = (WheelView) findViewById(R.id.mMinute);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        Calendar cal = Calendar.getInstance();
        // Calendar.HOUR_OF_DAY is 0 to 23; midnight is shown as 24 on the 1 to 24 wheel.
        int hour = cal.get(Calendar.HOUR_OF_DAY);  //时
        if (hour == 0) {
            hour = 24;
        }
        int minute = cal.get(Calendar.MINUTE);  //分

        // 时
        wv_hours.setAdapter(new NumericWheelAdapter(1, 24));
        wv_hours.setLabel("时");// 添加文字
        wv_hours.setCurrentItem(hour-1);

        checkHour=hour;

        // 分
        wv_minute.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minute.setLabel("分");
        wv_minute.setCurrentItem(minute);

        checkMinute=minute;

        OnItemSelectedListener wheelListener_hours = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.v("[ItemSelected]->"," wv_hours index = " + index);
                // Converts the wheel index back to the displayed hour; e.g. index 13 means 14.
                checkHour=index+1;
            }
        };
        OnItemSelectedListener wheelListener_minute = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.v("[ItemSelected]->"," wv_minute index = " + index);
                // Minute items start at 0, so the index is the minute itself.
                checkMinute=index;
            }
        };

        wv_hours.setOnItemSelectedListener(wheelListener_hours);
        wv_minute.setOnItemSelectedListener(wheelListener_minute);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
            return;
        } else if (v.getId() == R.id.confirm) {
            // Without a listener, confirm leaves the picker open and reports nothing.
            if (onSelectListener != null) {

                onSelectListener.onCitySelect(checkHour, checkMinute);
                dismiss();
            }
            return;
        }
    }

    /**
     * 设置选中的时间
     */
    public ChoiceHoursMinuteBy24View setPicker(int checkHour,int checkMinute) {
        // An hour of 0 counts as no preset and keeps the current-time values. A nonzero hour also
        // sets the minute and moves both wheels.
        if(checkHour!=0){
            this.checkHour=checkHour;
            this.checkMinute=checkMinute;
            setCurrentItem();
        }
        return this;
    }

    private void setCurrentItem(){
        // Hour 24 maps to index 23, the last item.
        wv_hours.setCurrentItem(checkHour-1);
        wv_minute.setCurrentItem(checkMinute);
    }

    /**
     * 设置文字大小
     */
    public ChoiceHoursMinuteBy24View setTextSize(int textSize) {
        wv_hours.setTextSize(textSize);
        wv_minute.setTextSize(textSize);
        return this;
    }

    /**
     * 是否循环滚动
     */
    public ChoiceHoursMinuteBy24View setCyclic(boolean cyclic) {
        wv_hours.setCyclic(cyclic);
        wv_minute.setCyclic(cyclic);
        return this;
    }
    public ChoiceHoursMinuteBy24View setLabel(String label_hours,String label_minute) {
        wv_hours.setLabel(label_hours);
        wv_minute.setLabel(label_minute);
        return this;
    }

    public ChoiceHoursMinuteBy24View setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    public ChoiceHoursMinuteBy24View setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }
}
