/*
 * Small stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IValueFormatter: turns
 * an entry's y value into the label the stand-in LineChart draws above its point.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
