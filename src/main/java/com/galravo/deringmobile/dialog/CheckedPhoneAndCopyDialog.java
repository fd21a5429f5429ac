/*
 * Bottom sheet with two text rows and a cancel row. Callers set the row texts and visibility
 * through chainable setters, and subclasses override onClickItem1 or onClickItem2 to act on a tap.
 * The content view is set and the views are looked up in the constructor before the window is
 * sized, so the setters work right after construction.
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;

/**
 * 拨打电话/复制内容对话框
 */

public class CheckedPhoneAndCopyDialog extends Dialog implements View.OnClickListener {
    LinearLayout lay_2, lay_1;
    View line;
    TextView tv_item_1, tv_item_2;

    public CheckedPhoneAndCopyDialog(Context context) {
        super(context, R.style.dialog_1);
        setContentView(R.layout.dialog_check_phone_and_copy_layout);
        initView();
        initWindow();
    }

    /**
     * Widens the window to the full screen width and pins it to the bottom edge.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(attributes);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    private void initView() {
        findViewById(R.id.lay_cancel).setOnClickListener(this);
        lay_1 = (LinearLayout) findViewById(R.id.lay_1);
        lay_1.setOnClickListener(this);
        lay_2 = (LinearLayout) findViewById(R.id.lay_2);
        lay_2.setOnClickListener(this);
        tv_item_1 = (TextView) findViewById(R.id.tv_item_1);
        tv_item_2 = (TextView) findViewById(R.id.tv_item_2);
        line = findViewById(R.id.line);
    }

    /**
     * Hiding a row also hides the shared divider; both visibility setters write that same line, so
     * whichever is called last decides it.
     */
    public CheckedPhoneAndCopyDialog setLay1Visibility(int visible) {
        lay_1.setVisibility(visible);
        line.setVisibility(visible);
        return this;
    }

    public CheckedPhoneAndCopyDialog setItem1Text(String data) {
        this.tv_item_1.setText(data);
        return this;
    }

    public CheckedPhoneAndCopyDialog setItem2Text(String data) {
        this.tv_item_2.setText(data);
        return this;
    }

    public CheckedPhoneAndCopyDialog setLay2Visibility(int visible) {
        lay_2.setVisibility(visible);
        line.setVisibility(visible);
        return this;
    }

    /**
     * Dispatches by view id: each item row goes to its overridable handler, and the cancel row
     * closes the dialog.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_2:
                onClickItem2();
                break;
            case R.id.lay_1:
                onClickItem1();
                break;
            case R.id.lay_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The default only closes the dialog; an override that does not call super leaves it open.
     */
    public void onClickItem1() {
        dismiss();
    }

    public void onClickItem2() {
        dismiss();
    }
}
