/*
 * Builds a horizontal ruler with one fixed-size cell for each started second of a recording. Each
 * cell is labelled with the end time of its second and drawn in the configured color.
 */
package com.galravo.recordlibrary.v;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.recordlibrary.R;
import com.galravo.recordlibrary.u.ScreenUtil;
import com.galravo.recordlibrary.u.Utils;

public class RecordTimeView extends LinearLayout {


	public RecordTimeView(Context context) {
		this(context, null);
	}

	public RecordTimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecordTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		removeAllViews();
		setOrientation(HORIZONTAL);
		// These lines run after the field initializers, so the dp sizes replace the 100 px default
		// width.
		itemWidth = ScreenUtil.dpToPx(getContext(), 50);
		itemHeight = ScreenUtil.dpToPx(getContext(), 20);
	}


	/**
	 * Only cells created by a later setData pick up the new color.
	 */
	public void setViewColor(int viewColor) {
		this.color = viewColor;
	}

	private float itemWidth = 100;
	private int color = Color.GRAY;
	private int itemHeight;


	public void setData(float itemWidth, float totalLength) {
		this.itemWidth = itemWidth;
		removeAllViews();
		// totalLength is in milliseconds and is rounded up: 2300 gives cells for seconds 1, 2 and
		// 3.
		for (int i = 1; i <= Math.ceil(1.0 * totalLength / 1000); i++) {
			addChildView(i);
		}
	}

	private void addChildView(int index) {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.item_time_layout, null);
		addView(v, new LayoutParams((int) itemWidth, itemHeight));
		childView(v, index);
	}

	private void childView(View view, int index) {
		// Only the first cell shows the extra line0 view.
		if (index == 1) {
			view.findViewById(R.id.line0).setVisibility(View.VISIBLE);
		}
		TextView tv_time = view.findViewById(R.id.tv_time);
		tv_time.setText(Utils.formatSecond1(index * 1000));
		tv_time.setTextColor(color);
		view.findViewById(R.id.line).setBackgroundColor(color);
	}

}
