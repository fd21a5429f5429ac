/*
 * Keeps at most one app-wide loading spinner in the static loadingDialog. Showing and hiding are
 * always posted to a static Handler, so callers on any thread can request them. loading does not
 * build a new dialog while one is showing, and dismissLoading closes the current one after a short
 * pause and clears it.
 */
package com.galravo.deringmobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;

public class LoadingDialog extends Dialog {

    private static TextView tv_loadingName;
    private ImageView img_loading;
    private AnimationDrawable animationDrawable;
    public static LoadingDialog loadingDialog;
    /**
     * Created when the class is initialized, so it posts to the Looper of the thread that first
     * uses the class.
     */
    private static Handler handler = new Handler();


    private LoadingDialog(Context context) {
        super(context, R.style.dialog_translucent);
        this.setContentView(R.layout.loading_dialog);
        // The label reference is static, so each new dialog replaces the one that setLoadingName
        // writes to.
        tv_loadingName = (TextView) findViewById(R.id.tv_loadingName);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
    }

    public static void loading(final Activity activity) {
        if (activity == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A request that arrives while a dialog is already showing is dropped, so a second
                // message never replaces the first.
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        return;
                    }
                }
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
            }
        });
    }

    public static void loading(final Context context, final String message) {
        if (context == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        return;
                    }
                }
                loadingDialog = new LoadingDialog(context);
                loadingDialog.show();
                if (tv_loadingName != null) {
                    // An empty message leaves the label as the layout defines it.
                    if (TextUtils.isEmpty(message)) return;
                    tv_loadingName.setVisibility(View.VISIBLE);
                    tv_loadingName.setText(message);
                }
            }
        });
    }

    public static void dismissLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    try {
                        // Delays the close by 300 ms by blocking the handler's thread.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loadingDialog.cancel();
                    loadingDialog.dismiss();
                    // Clearing the reference lets the next loading call build a fresh dialog.
                    loadingDialog = null;
                }
            }
        });

    }

    public static void setLoadingName(String msg) {
        // Unlike the other methods, this one writes the label directly instead of posting to
        // handler, so it must be called on the thread that owns the views. It targets the label of
        // the most recently created dialog.
        if (tv_loadingName != null) {
            if (TextUtils.isEmpty(msg)) return;
            tv_loadingName.setVisibility(View.VISIBLE);
            tv_loadingName.setText(msg);
        }
    }

}
