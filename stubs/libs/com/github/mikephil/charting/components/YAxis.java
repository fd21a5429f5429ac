/*
 * Small stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis: the left or
 * right value axis of the stand-in LineChart, with the settings of AxisBase.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
