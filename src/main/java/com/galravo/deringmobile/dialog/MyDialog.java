/*
 * Base for dialogs that inflate a given layout and pass the inflated root to the subclass's
 * content method to fill in.
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galravo.deringmobile.R;

public abstract class MyDialog extends Dialog {
    int contenView;
    LayoutInflater inflater;

    /**
     * This path inflates the layout with match-parent params and pins the window to the bottom at
     * full width.
     */
    public MyDialog(Context context, int contenView) {
        super(context, R.style.dialog_0);
        this.contenView = contenView;
        inflater = LayoutInflater.from(context);
        initView(context);
    }

    /**
     * isCenter is never read; this path only inflates and binds and leaves the window with its
     * style defaults.
     */
    public MyDialog(Context context, int contenView, Boolean isCenter) {
        super(context, R.style.dialog_0);
        this.contenView = contenView;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(contenView, null);
        setContentView(view);
        content(view);
    }

    private void initView(Context context) {
        View view = inflater.inflate(contenView, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);
        // content runs inside the superclass constructor, before the subclass's own field
        // initializers, so it must not depend on them.
        content(view);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
    }

    public abstract void content(View view);
}
