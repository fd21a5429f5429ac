/*
 * One piece of custom text: its string, font, colour and the view showing it.
 */
package org.dalrifen.customlibrary.v;

import android.graphics.Typeface;

/**
 * description: 自定义文字bean
 */
public class CustomTextBean {
    public String customText;
    public Typeface typeface;
    public int customTextColor;
    public CustomTextView customTextView;
}
