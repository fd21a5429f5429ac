/*
 * Reports whether the soft keyboard is shown by watching layout passes of the activity's content
 * view and comparing that view's bottom edge with the window's visible frame.
 */
package com.galravo.deringmobile.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.galravo.deringmobile.interfaces.ResultListener;

public class CheckKeyboardShownUtil {

    public static void setListenerToRootView(final Activity activity, final ResultListener resultListener) {
        final View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // This code never removes the listener, so it runs on every layout pass for the life of
        // the view tree and may report the same state many times in a row.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isShown = isKeyboardShown(rootView);

                if (isShown) {
                    LogUtil.LOG_V("[isKeyboardShown]->键盘弹出..");
                } else {
                    LogUtil.LOG_V("[isKeyboardShown]->键盘收起..");
                }

                if (resultListener != null) {
                    resultListener.onResult(isShown);
                }
            }
        });
    }


    private static boolean isKeyboardShown(View rootView) {

        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Pixels hidden below the visible frame: for example, a bottom of 2000 and a visible
        // bottom of 1200 give 800.
        int heightDiff = rootView.getBottom() - r.bottom;
        // The 100 dp threshold is scaled by density, so at density 3.0 the keyboard counts as
        // shown only when more than 300 px are covered.
        return heightDiff > softKeyboardHeight * dm.density;
    }


}
