/*
 * Small stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description: the text
 * the stand-in LineChart draws at its bottom right corner ("Description Label" until set, as in the
 * library).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "Description Label";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
