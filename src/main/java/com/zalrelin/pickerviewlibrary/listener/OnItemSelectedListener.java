/*
 * Told by a WheelView which position it came to rest on after the user scrolled it.
 */
package com.zalrelin.pickerviewlibrary.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
