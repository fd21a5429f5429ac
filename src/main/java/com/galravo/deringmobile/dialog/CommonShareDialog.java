/*
 * Bottom share sheet with two share targets and a cancel button; each target runs the listener
 * given through its chainable setter and then closes the dialog. Listeners are read when a click
 * happens, so they can be set after construction or replaced while the sheet is showing.
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galravo.deringmobile.R;

/**
 * 分享
 */

public class CommonShareDialog extends Dialog {
    View.OnClickListener onWxPyClickListener;
    View.OnClickListener onWxPyqClickListener;

    public CommonShareDialog(Context context) {
        super(context, R.style.dialog_0);
        initView();
        initWindow();
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(attributes);
    }

    private void initView() {
        // The content view must be set before the findViewById calls below, which need it to find
        // the buttons.
        setContentView(R.layout.share_layout);
        View btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View lay_wx_py = findViewById(R.id.lay_wx_py);
        lay_wx_py.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored and the sheet stays open.
                if (onWxPyClickListener == null) return;
                onWxPyClickListener.onClick(v);
                dismiss();
            }
        });
        View lay_wx_pyq = findViewById(R.id.lay_wx_pyq);
        lay_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the second target: no listener means the tap does nothing.
                if (onWxPyqClickListener == null) return;
                onWxPyqClickListener.onClick(v);
                dismiss();
            }
        });
    }

    public CommonShareDialog setOnWxPyClickListener(View.OnClickListener onWxPyClickListener) {
        this.onWxPyClickListener = onWxPyClickListener;
        return this;
    }

    public CommonShareDialog setOnWxPyqClickListener(View.OnClickListener onWxPyqClickListener) {
        this.onWxPyqClickListener = onWxPyqClickListener;
        return this;
    }

}
