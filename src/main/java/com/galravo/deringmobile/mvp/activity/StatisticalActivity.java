/*
 * Shows a line chart of order statistics under a three-tab segmented bar. onCreate and each tab
 * selection ask CommonPresenter for statistics covering the tab's days of the current year; its callbacks only close
 * the loading dialog and log the result as JSON. setData fills the chart from a three-item list
 * built in StatisticalTask, plotting order counts as points and showing order prices as the x-axis
 * labels.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.mvp.modle.response.StatisticalResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatisticalActivity extends BaseActivity {

    private LineChart mLineChart;
    private SegmentTabLayout tl_1;
    private String[] mTitles = {"15天", "1个月", "3个月"};
    private int[] mDays = {15, 30, 90};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistical);
        initView();
        initData();
    }

    private void initView() {
        tl_1 = (SegmentTabLayout) findViewById(R.id.tl_1);
        tl_1.setTabData(mTitles);
        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                StatisticalTask(mDays[position], Calendar.getInstance().get(Calendar.YEAR));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mLineChart = (LineChart) findViewById(R.id.chart);
    }

    private void initData() {
        // Calendar.getInstance() gives the current year in the device's default time zone.
        StatisticalTask(mDays[0], Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * @param Days ：区间天数
     */
    public void StatisticalTask(int Days, int Year) {
        // Both the success and the error callback close this loading dialog, so it is dismissed
        // whatever the request outcome.
        LoadingDialog.loading(this, "加载中...");
        new CommonPresenter().setStatistical(new IStatistical() {
            @Override
            public void onStatisticalSuccess(List<StatisticalResponse.ResultData> list) {
                LoadingDialog.dismissLoading();
                LogUtil.LOG_V("========list========" + new Gson().toJson(list));
                setData(mLineChart, list);
            }

            @Override
            public void onStatisticalError(String msg) {
                LoadingDialog.dismissLoading();
                LogUtil.LOG_V("========list========" + msg);
            }
        }).StatisticalTask(Days, Year);


        // This list is built right after the request starts and is passed to setData without
        // waiting for it, so these three items (125, 25 and 225 orders) show until the reply is drawn.
        List<StatisticalResponse.ResultData> list = new ArrayList<>();
        StatisticalResponse.ResultData data1 = new StatisticalResponse.ResultData();
        data1.Month = 10;
        data1.OrderNums = 125;
        data1.OrderPrice = 22.0F;
        list.add(data1);

        StatisticalResponse.ResultData data2 = new StatisticalResponse.ResultData();
        data2.Month = 11;
        data2.OrderNums = 25;
        data2.OrderPrice = 242.0F;
        list.add(data2);

        StatisticalResponse.ResultData data3 = new StatisticalResponse.ResultData();
        data3.Month = 18;
        data3.OrderNums = 225;
        data3.OrderPrice = 142.0F;
        list.add(data3);
        setData(mLineChart, list);
    }

    /**
     * Each entry takes its list index as x and OrderNums as y, so x runs 0, 1, 2 and Month is not
     * plotted. Point labels show the count plus "单", and x-axis labels show the price of the item
     * at that index plus "元".
     */
    public void setData(LineChart mLineChart, List<StatisticalResponse.ResultData> list) {
        List<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < list.size(); i++) {
            values.add(new Entry(i, list.get(i).getOrderNums()));
        }
        // create a dataset and give it a type
        LineDataSet data = new LineDataSet(values, "");

        //class Mode
        //        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
        data.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        data.setColors(new int[]{Color.BLACK});//设置折线颜色
        data.setColor(Color.parseColor("#bba671"));
        data.setCircleColor(Color.BLUE);
        data.setLineWidth(1f);
        data.setCircleRadius(2);//折点处实心圆的大小
        data.setDrawCircleHole(false);//折点处是否実心,小2个px的圆
        data.setValueTextSize(9f);
        data.setDrawValues(true);//在折点处显示数字
        data.setDrawFilled(true);//设置包括的范围区域填充颜色
        data.setFormLineWidth(0f);
        data.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        data.setFormSize(15.f);
        data.setValueTextColor(Color.BLACK);

        // A gradient fill from the theme's action bar color to white needs API 18 or above; older
        // devices get a plain white fill.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColors(new int[]{ThemeUtil.instance().actionBarColor1, Color.WHITE});
            data.setFillDrawable(drawable);
        } else {
            data.setFillColor(Color.WHITE);
        }
        data.setValueTextColor(Color.RED);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The value is cast to int, so 125.0 is shown as "125单".
                return (int) value + "单";
            }
        });

        LineData lineData = new LineData(data);

        mLineChart.setBackgroundColor(Color.WHITE);
        Description description = new Description();
        description.setTextColor(Color.RED);
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setDrawGridBackground(false);
        mLineChart.setGridBackgroundColor(Color.WHITE);
        //设置边界可见性
        mLineChart.setDrawBorders(false);
        mLineChart.setBorderColor(Color.BLACK);
        mLineChart.setBorderWidth(2f);
        //允许最多绘制14个值
        mLineChart.setMaxVisibleValueCount(14);

        //左侧和底部的边界线
        mLineChart.getXAxis().setDrawAxisLine(true);
        mLineChart.getXAxis().setAxisLineWidth(2f);

        mLineChart.getXAxis().setDrawGridLines(false);
        mLineChart.getAxisLeft().setDrawAxisLine(true);
        mLineChart.getAxisLeft().setAxisLineWidth(2f);

        XAxis xAxis = mLineChart.getXAxis();
        mLineChart.getAxisRight().setEnabled(false);


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);//X轴在内侧

        xAxis.enableGridDashedLine(10f, 10f, 0f);//设置为虚线
        xAxis.setGranularityEnabled(true);
        // Granularity 1 keeps the x labels on whole numbers, so each label falls on one list
        // index.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.RED);//轴的刻度
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated to int and taken modulo the list size, so x = 1 gives
                // list.get(1) and "242.0元", and any x past the last index wraps to the start.
                float orderPricel = list.get(((int) value % list.size())).getOrderPrice();
                LogUtil.LOG_V("=====value=====" + value);
                return orderPricel + "元";
            }
        });

        // Animates the x direction over 500 ms; setData and invalidate then hand the data to the
        // chart and redraw it.
        mLineChart.animateX(500);

        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }
}
