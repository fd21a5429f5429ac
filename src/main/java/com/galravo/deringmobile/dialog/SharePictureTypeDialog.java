/*
 * Shows a bottom-anchored picker with two share choices and a cancel button, and reports the
 * choice through a listener. The constructor inflates the layout and sizes the window to half the
 * screen width. measureSize can then widen it to full width. Both measureSize and
 * setShareTypeListener return the dialog, so these calls can be chained before show.
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

public class SharePictureTypeDialog extends Dialog implements View.OnClickListener {


    /**
     * Stays null until setShareTypeListener is called; while it is null, the two share buttons do
     * nothing and the dialog stays open.
     */
    private shareTypeListener shareTypeListener;

    public SharePictureTypeDialog(@NonNull Context context) {
        super(context, R.style.dialog_0);
        initView();
        initWindow();
    }

    private void initView() {
        setContentView(R.layout.dialog_share_picture_type_layout);
        findViewById(R.id._share_py).setOnClickListener(this);
        findViewById(R.id._share_pyq).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

    }

    /**
     * Gravity is set twice, so the window ends up horizontally centred at the bottom; if
     * Util.getWidth() returns 1080, the dialog is 540 wide.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Util.getWidth() / 2;
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    /**
     * Replaces the half width set in the constructor with the full Util.getWidth() value, keeping
     * the same bottom-centre gravity.
     */
    public SharePictureTypeDialog measureSize() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Util.getWidth();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        window.setAttributes(lp);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each share case calls the listener first and then dismisses; cancel dismisses without
        // any callback.
        switch (v.getId()) {
            case R.id._share_py:
                if (shareTypeListener == null) return;
                shareTypeListener.sharePy();
                dismiss();
                break;
            case R.id._share_pyq:
                if (shareTypeListener == null) return;
                shareTypeListener.sharePyq();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public SharePictureTypeDialog setShareTypeListener(SharePictureTypeDialog.shareTypeListener listener) {
        this.shareTypeListener = listener;
        return this;
    }

    public interface shareTypeListener {
        void sharePy();

        void sharePyq();
    }

}
