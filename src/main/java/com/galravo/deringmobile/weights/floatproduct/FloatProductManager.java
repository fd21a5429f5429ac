/*
 * Keeps one floating product view for the whole app, built once and pinned right, and attaches it
 * to the decor view of whichever activity last called show; the view's own close path calls back
 * into dismiss.
 */
package com.galravo.deringmobile.weights.floatproduct;

import android.app.Activity;
import android.widget.FrameLayout;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;

public class FloatProductManager {

    private FloatProductView floatProductView;
    private static FloatProductManager manager;
    private FrameLayout decorView;

    private FloatProductManager() {
        floatProductView = new FloatProductView(MyApplication.getContext());
        floatProductView.setStStayRight(true);
        floatProductView.setDisMissListener(new FloatProductView.DisMissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });

    }

    /**
     * Lazily creates the single instance, checking again under a class lock so two threads cannot
     * both build it.
     */
    public static FloatProductManager getInstance() {
        if (manager == null) {
            synchronized (FloatProductManager.class) {
                if (manager == null) {
                    manager = new FloatProductManager();
                }
            }
        }
        return manager;
    }

    public void show(Activity context) {
        // Detaching first from the activity of the last show lets show run again, on it or on the
        // next screen, without adding the view twice.
        dismiss();
        decorView = (FrameLayout) context.getWindow().getDecorView();
        decorView.addView(floatProductView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        floatProductView.show();
    }

    /**
     * decorView remembers the activity used by the last show, so this detaches from that one.
     */
    public void dismiss() {
        if (decorView != null) {
            decorView.removeView(floatProductView);
            decorView = null;
        }
    }

    /**
     * Only clears the shared selection; the view stays attached until dismiss runs.
     */
    public void destroy() {
        CurrentInfo.reset();
    }
}
