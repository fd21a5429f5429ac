/*
 * Wraps a WheelView, feeding it a list through an ArrayWheelAdapter and reading back the selected
 * position.
 */
package com.zalrelin.pickerviewlibrary;

import android.util.Log;
import android.view.View;

import com.zalrelin.pickerviewlibrary.adapter.ArrayWheelAdapter;
import com.zalrelin.pickerviewlibrary.widget.wheelview.WheelView;

import java.util.ArrayList;

public class ChoiceItemWheel<T> {
	private View view;
	private WheelView wv;
	private ArrayList<T> list;

	public ChoiceItemWheel(View view){
		this.view = view;
		wv = (WheelView)view;
	}

	public void setData(ArrayList<T> list){
		this.list = list;
		ArrayWheelAdapter<T> adapter = new ArrayWheelAdapter<>(list);
		wv.setAdapter(adapter);
		// Each new list starts with its first entry selected.
		wv.setCurrentItem(0);
	}

	public void setTextSize(float textSize){
		if (null != wv){
			wv.setTextSize(textSize);
		}
	}

	/**
	 * Returns the wheel's index after logging it; the index counts from 0 in the list last passed
	 * to setData.
	 */
	public int getCurrentItems() {
		int item = wv.getCurrentItem();
		Log.v("[choiceItemView]","[choiceItemView]->p="+item);
		return item;
	}
}
