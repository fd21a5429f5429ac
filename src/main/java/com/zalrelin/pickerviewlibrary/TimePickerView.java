/*
 * Bottom date picker: a title bar and three wheels for year (1900 to 2100), month and day,
 * starting at today's date. The day wheel follows the chosen year and month, so it offers 28 to
 * 31 days. Submit hands the chosen date (at 00:00) to OnTimeSelectListener and closes the picker;
 * cancel only closes it.
 */
package com.zalrelin.pickerviewlibrary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrelin.pickerviewlibrary.adapter.NumericWheelAdapter;
import com.zalrelin.pickerviewlibrary.listener.OnItemSelectedListener;
import com.zalrelin.pickerviewlibrary.widget.BasePickerView;
import com.zalrelin.pickerviewlibrary.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds its views in code and fills the year and month wheels from today's date in Calendar. It
 * then derives the day wheel through updateDays, which both the constructor and the year/month
 * listener call. Wheel positions map to dates by fixed offsets: the year position plus 1900, the
 * month position equal to Calendar's zero-based month, and the day position plus 1.
 * getSelectedDate reverses that mapping when submit is tapped.
 */
public class TimePickerView extends BasePickerView {

    /**
     * Which wheels the picker shows.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createTitleBar("选择日期", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimeSelectListener != null) {
                    // getSelectedDate reads the three wheels at tap time. With no listener set,
                    // the tap only closes the picker.
                    onTimeSelectListener.onTimeSelect(getSelectedDate());
                }
                dismiss();
            }
        }));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wvYear = addWheel(wheels, "年");
        wvMonth = addWheel(wheels, "月");
        wvDay = addWheel(wheels, "日");
        layout.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        contentContainer.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar calendar = Calendar.getInstance();
        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        // The position is the year minus 1900, so 2024 goes to 124. A year outside 1900 to 2100 is
        // clamped by the wheel to the nearest end.
        wvYear.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        // Calendar.MONTH is zero-based and the adapter starts at 1, so the position equals
        // Calendar.MONTH directly: position 0 shows 1, January.
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        // Set after updateDays, so the day index is held within this month's day count.
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        OnItemSelectedListener dayFollower = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only year and month changes reach here. The day wheel has no listener, since
                // picking a day changes nothing else.
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(dayFollower);
        wvMonth.setOnItemSelectedListener(dayFollower);
    }

    private WheelView addWheel(LinearLayout parent, String label) {
        WheelView wheelView = new WheelView(context);
        wheelView.setLabel(label);
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wheelView;
    }

    /**
     * Gives the day wheel the days of the chosen month; a chosen day past the new month's end moves
     * to its last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so set() gives a clean first of the month. Year
        // position 124 and month position 1 give February 2024, whose actual maximum is 29, while
        // 2023 gives 28.
        calendar.clear();
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new NumericWheelAdapter(1, days));
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // Without clear(), the current hour, minute, second and millisecond would carry into the
        // returned Date.
        calendar.clear();
        // Positions 124, 1 and 28 become 2024, Calendar month 1 (February) and day 29.
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
        return calendar.getTime();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
