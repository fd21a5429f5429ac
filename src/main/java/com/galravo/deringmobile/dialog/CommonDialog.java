/*
 * Abstract dialog base that inflates the given layout, sizes it to the screen width and to the
 * screen height minus the status bar, and passes the inflated view to subclasses through
 * content(). content() runs inside this constructor, before any subclass field initialisers, so
 * implementations cannot rely on their own fields being set yet.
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
import com.galravo.deringmobile.utils.Util;

public abstract class CommonDialog extends Dialog {
    private int contentView;

    public CommonDialog(Context context, int contentView) {
        super(context, R.style.dialog_0);
        this.contentView = contentView;
        // Inflated with the application context, not with the dialog's own context.
        View view = LayoutInflater.from(MyApplication.context).inflate(contentView, null);
        Display display = getWindow().getWindowManager().getDefaultDisplay();  //获取屏幕尺寸
        int width = display.getWidth();
        int height = display.getHeight();
        setContentView(view, new ViewGroup.LayoutParams(width, height - Util.getStatusBarHeight()));

        setCanceledOnTouchOutside(true);
        content(view);
    }

    public abstract void content(View view);
}
