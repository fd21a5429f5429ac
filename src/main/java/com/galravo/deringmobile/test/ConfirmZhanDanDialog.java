/*
 * Shows a centered, full-width dialog that cannot be cancelled and has two buttons, "use" and "no
 * use". Each tap goes to a listener that must be set through setOnUseAppListener. The dialog
 * dismisses itself only after the listener is called, and does nothing when no listener is set.
 */
package com.galravo.deringmobile.test;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

public class ConfirmZhanDanDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private OnUseAppListener  onUseAppListener;

    public ConfirmZhanDanDialog(Activity activity) {
        super(activity, R.style.dialog_0);
        this.activity = activity;

        setContentView(R.layout.activity_confirm_zhan_dan_dialog);
        // Back presses and outside touches are both disabled, so only the two buttons can close
        // the dialog, and only when a listener is set.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is one third of Util.getHeight(); a value of 1920 gives 640.
        layoutParams.height = Util.getHeight() / 3;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
    }

    private void initView() {
        findViewById(R.id.btn_no_use).setOnClickListener(this);
        findViewById(R.id.btn_use).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_use:
                noUse();
                break;
            case R.id.btn_use:
                use();
                break;
        }
    }

    private void use() {
        // With no listener, the tap is ignored and the dialog stays open.
        if (onUseAppListener == null)
            return;
        // The callback runs before dismiss, so the listener sees the dialog still showing.
        onUseAppListener.onUse();
        dismiss();
    }

    private void noUse() {
        if (onUseAppListener == null)
            return;

        onUseAppListener.onNoUse();
        dismiss();
    }



    public void setOnUseAppListener(OnUseAppListener onUseAppListener) {
        this.onUseAppListener = onUseAppListener;
    }

    public interface OnUseAppListener {
        void onUse();
        void onNoUse();
    }
}
