/*
 * Abstract dialog base like CommonDialog, except the caller gives the content width and height
 * directly instead of having them derived from the screen; content() is still called from the
 * constructor.
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;

public abstract class ConfirmDialog extends Dialog {
    private int contentView;

    public ConfirmDialog(Context context, int contentView, int width, int height) {
        super(context, R.style.dialog_0);
        this.contentView = contentView;
        View view = LayoutInflater.from(MyApplication.context).inflate(contentView, null);
        Display display = getWindow().getWindowManager().getDefaultDisplay();  //获取屏幕尺寸
        // width and height may be pixel sizes or ViewGroup.LayoutParams constants such as
        // MATCH_PARENT.
        setContentView(view, new ViewGroup.LayoutParams(width, height));
        setCanceledOnTouchOutside(true);
        content(view);
    }

    public abstract void content(View view);
}
