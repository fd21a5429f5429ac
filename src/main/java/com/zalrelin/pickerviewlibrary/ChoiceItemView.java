/*
 * Shows a picker dialog with a title bar, submit and cancel buttons and a single wheel of items.
 * The constructor inflates the layout into the base class's container and looks up the views, so
 * every setter can be called right after construction. Data and text size go to the wrapped wheel;
 * submit reports the wheel's selected index to the listener and then dismisses, while cancel only
 * dismisses.
 */
package com.zalrelin.pickerviewlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrelin.pickerviewlibrary.widget.BasePickerView;

import java.util.ArrayList;

public class ChoiceItemView extends BasePickerView implements View.OnClickListener {
	private View mHeadView;
	private TextView mTxtTitle;
	private Button mBtnSubmit;
	private Button mBtnCancel;
	//弹出框的中间的滚轮
	private ChoiceItemWheel wheel;
	OnChoiceSelectListener onChoiceSelectListener;

	public ChoiceItemView(Context context){
		super(context);
		initView(context);
	}

	private void initView(Context context){
		LayoutInflater.from(context).inflate(R.layout.chinese_zodiac_layout,contentContainer);
		// === Widget组件 ====
		//中间的滚轮 初始化
		wheel = new ChoiceItemWheel(findViewById(R.id.mWheelView));
		mHeadView = findViewById(R.id.rlt_head_view);
		mTxtTitle = (TextView) findViewById(R.id.tvTitle);
		mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
		mBtnCancel = (Button) findViewById(R.id.btnCancel);

		// === Widget组件赋值 ===
		mBtnSubmit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

	}

	/**
	 * 填充数据
	 * **/
	public <T> void setData(ArrayList<T> objs) {
		// Replaces the wheel's items, and the wheel moves the selection back to index 0.
		wheel.setData(objs);
	}

	public void setHeadBackgroundColor(int color){
		mHeadView.setBackgroundColor(color);
	}

	/** 顶部标题 */
	public void setTitle(String titleText) {
		mTxtTitle.setText(titleText);
	}

	public void setTitleColor(int textColorId) {
		mTxtTitle.setTextColor(textColorId);
	}

	public void setTitleSize(float size) {
		mTxtTitle.setTextSize(size);
	}

	/** 取消按钮 */
	public void setCancelText(String textContent) {
		mBtnCancel.setText(textContent);
	}

	public void setCancelTextColor(int textColorId) {
		mBtnCancel.setTextColor(textColorId);
	}
	public void setCancelTextSize(float size){
		mBtnCancel.setTextSize(size);
	}

	/** 确定按钮 */
	public void setSubmitText(String textContent) {
		mBtnSubmit.setText(textContent);
	}

	public void setSubmitTextColor(int textColorId) {
		mBtnSubmit.setTextColor(textColorId);
	}

	public void setSubmitTextSize(float size){
		mBtnSubmit.setTextSize(size);
	}

	/** 文字大小 */
	public void setTextSize(float size){ wheel.setTextSize(size); }

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btnSubmit) {
			// Without a listener, submit still dismisses the dialog but the selection is not
			// reported.
			if (onChoiceSelectListener != null)
				onChoiceSelectListener.onChoicesSelect(wheel.getCurrentItems());
			dismiss();
		} else if (viewId == R.id.btnCancel) {
			dismiss();
		}
	}

	/**
	 * Receives the position of the selected entry in the list given to setData, not the item
	 * itself.
	 */
	public interface OnChoiceSelectListener{
		void onChoicesSelect(int choices);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one, and null stops reporting.
	 */
	public void setOnChoiceSelectListener(OnChoiceSelectListener onChoiceSelectListener) {
		this.onChoiceSelectListener = onChoiceSelectListener;
	}
}
