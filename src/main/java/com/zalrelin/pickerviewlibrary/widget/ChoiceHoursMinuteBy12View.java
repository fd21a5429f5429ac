/*
 * A 12-hour time picker with three wheels: AM/PM, hour 1–12 and minute 0–59. The constructor
 * inflates the layout, then initView looks up the wheels and buttons, and initData seeds the
 * wheels from the current time. Selection listeners copy each wheel's position into type,
 * checkHour and checkMinute. Submit passes those three values to OnSelectListener. setPicker can
 * replace the time-based defaults.
 */
package com.zalrelin.pickerviewlibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrelin.pickerviewlibrary.R;
import com.zalrelin.pickerviewlibrary.adapter.NumericWheelAdapter;
import com.zalrelin.pickerviewlibrary.adapter.WheelAdapter;
import com.zalrelin.pickerviewlibrary.listener.OnItemSelectedListener;
import com.zalrelin.pickerviewlibrary.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 选择时分
public class ChoiceHoursMinuteBy12View extends BasePickerView implements View.OnClickListener {
	/**
	 * The two AM/PM labels; their index order (0 = AM, 1 = PM) is what type stores.
	 */
	private List<String> list = new ArrayList<String>();
	private WheelView mWheelView;

	private WheelView wv_hours;
	private WheelView wv_minute;


	public TextView tvTitle;

	/**
	 * type is the AM/PM wheel index, checkHour is 1–12 and checkMinute is 0–59; submit reports
	 * these three.
	 */
	public int type = 0;
	public int checkHour = 0;
	public int checkMinute = 0;


	public OnSelectListener onSelectListener;


	public ChoiceHoursMinuteBy12View(Context context) {
		super(context);
		// Inflating must come before initView, whose findViewById calls need the layout, and
		// initView must run before initData uses the wheels.
		LayoutInflater.from(context).inflate(R.layout.choice_hour_and_minute_by_12_layout, contentContainer);
		initView();
		initData();
	}

	public void initView() {
		wv_hours = (WheelView) findViewById(R.id.wv_hours);
		wv_minute = (WheelView) findViewById(R.id.wv_minute);

		mWheelView = (WheelView) findViewById(R.id.mWheelView);

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	private void initData() {

		// 加载时分
		Calendar mCalendar = Calendar.getInstance();
		int mHour = mCalendar.get(Calendar.HOUR);
		int mMinute = mCalendar.get(Calendar.MINUTE);
		int markTime = mCalendar.get(Calendar.AM_PM);

		// Calendar.HOUR is 0..11; the wheel shows 1..12, so 0 stands for 12
		if (mHour == 0) {
			mHour = 12;
		}

		// Maps Calendar.AM to index 0 and PM to 1, matching the order of list.
		if (markTime == Calendar.AM) {
			type = 0;
		} else {
			type = 1;
		}

		list.add("上午");
		list.add("下午");

		mWheelView.setCurrentItem(type);
		mWheelView.setAdapter(new WheelAdapter() {
			@Override
			public int getItemsCount() {
				return list.size();
			}

			@Override
			public Object getItem(int index) {
				return list.get(index);
			}

			@Override
			public int indexOf(Object o) {
				return list.indexOf(o);
			}
		});


		// 小时
		NumericWheelAdapter numericWheelAdapterhours = new NumericWheelAdapter(1, 12);
		wv_hours.setAdapter(numericWheelAdapterhours);
		wv_hours.setLabel("时");
		// The hour adapter starts at 1, so the wheel index is the hour minus one; e.g. 3 o'clock
		// selects index 2 and 12 selects index 11.
		wv_hours.setCurrentItem(mHour - 1);
		checkHour = mHour;

		// 分
		NumericWheelAdapter numericWheelAdapterminutes = new NumericWheelAdapter(0, 59);
		wv_minute.setAdapter(numericWheelAdapterminutes);
		wv_minute.setLabel("分");
		// The minute adapter starts at 0, so the minute value and the wheel index are the same.
		wv_minute.setCurrentItem(mMinute);
		checkMinute = mMinute;

		mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				type = index;
			}
		});

		wv_hours.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Log.v("[ItemSelected]->", " wv_hours index = " + index);
				// Converts the index back to an hour, so index 0 becomes 1 and index 11 becomes
				// 12.
				checkHour = index + 1;
			}
		});

		wv_minute.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Log.v("[ItemSelected]->", " wv_minute index = " + index);
				checkMinute = index;
			}
		});


	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel only dismisses; Submit reports the values and dismisses only when a listener is
		// registered.
		if (id == R.id.btnCancel) {
			dismiss();
		} else if (id == R.id.btnSubmit) {
			if (onSelectListener != null) {
				onSelectListener.onCitySelect(type, checkHour, checkMinute);
				dismiss();
			}
		}
	}

	/**
	 * @param hour 设置默认时分
	 */
	public ChoiceHoursMinuteBy12View setPicker(int type, int hour, int minute) {
		// An hour of 0 is treated as "no default": type and minute are ignored too, and the
		// current-time values stay.
		if (hour != 0) {
			this.type = type;
			this.checkHour = hour;
			this.checkMinute = minute;
			setCurrentItem();
		}
		return this;
	}

	private void setCurrentItem() {
		// Converts the stored values to wheel indices: type as is, hour minus one, minute as is.
		mWheelView.setCurrentItem(type);
		wv_hours.setCurrentItem(checkHour - 1);
		wv_minute.setCurrentItem(checkMinute);
	}

	public ChoiceHoursMinuteBy12View setTextSize(int textSize) {
		mWheelView.setTextSize(textSize);
		wv_hours.setTextSize(textSize);
		wv_minute.setTextSize(textSize);
		return this;
	}

	public ChoiceHoursMinuteBy12View setCyclic(boolean cyclic) {
		// Only the hour and minute wheels change; the AM/PM wheel is left as it is.
		wv_hours.setCyclic(cyclic);
		wv_minute.setCyclic(cyclic);
		return this;
	}

	public ChoiceHoursMinuteBy12View setLabel(String label1, String label2) {
		// label1 replaces the hour label and label2 the minute label.
		wv_hours.setLabel(label1);
		wv_minute.setLabel(label2);
		return this;
	}

	public ChoiceHoursMinuteBy12View setTitle(String title) {
		// A null or empty title keeps the text the layout already shows.
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		return this;
	}

	public ChoiceHoursMinuteBy12View setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
		return this;
	}

	/**
	 * 选择后的结果
	 */
	public interface OnSelectListener {
		/**
		 * Receives type (0 for AM, 1 for PM), the hour in 1–12 and the minute in 0–59.
		 */
		void onCitySelect(int type, int hours, int minute);
	}


}
