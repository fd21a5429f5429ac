/*
 * Bottom sheet with save, share and cancel buttons; callers supply the save and share actions
 * through chainable setters, and the dialog closes after running one of them. Passing a non-null
 * listener to setShareListener makes the share button visible; a null listener leaves the button
 * as the layout set it.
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
 * 保存、分享
 */

public class CommonSaveDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener SaveListener;
    private View btn_save;
    View.OnClickListener ShareListener;
    private View btn_share;

    public CommonSaveDialog(Context context) {
        super(context, R.style.dialog_0);
        setContentView(R.layout.dialog_save_layout);
        initView();
        initWindow();
    }

    /**
     * Full screen width, anchored to the bottom edge.
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(attributes);
    }

    private void initView() {
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CommonSaveDialog setSaveListener(View.OnClickListener onClickListener) {
        this.SaveListener = onClickListener;
        return this;
    }

    public CommonSaveDialog setShareListener(View.OnClickListener ShareListener) {
        this.ShareListener = ShareListener;
        if (ShareListener != null)
            this.btn_share.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // With no listener set, a tap is ignored and the dialog stays open.
                if (SaveListener == null) return;
                SaveListener.onClick(v);
                dismiss();
                break;
            case R.id.btn_share:
                // Same rule as save: with no share listener, the tap is ignored and the dialog
                // stays open.
                if (ShareListener == null) return;
                ShareListener.onClick(v);
                dismiss();
                break;

        }
    }

}
