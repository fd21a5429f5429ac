/*
 * Small stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IAxisValueFormatter:
 * turns an axis value into the label the stand-in LineChart draws.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
