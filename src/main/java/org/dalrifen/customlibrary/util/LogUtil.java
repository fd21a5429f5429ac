/*
 * Debug-gated logging, a single reusable Toast for short messages, and dp/px conversion. All LOG_
 * methods and sysout print only while isDebug is true, which setIsDebug changes for the whole
 * process. The three synchronized showToast overloads share one Toast, so a fast series of calls
 * replaces the text on screen instead of stacking toasts.
 */
package org.dalrifen.customlibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

public class LogUtil {
    private static String TAG = "deRing_log";
    /**
     * Public and static, so any caller can switch logging off without going through setIsDebug.
     */
    public static boolean isDebug = true;
    /**
     * Made once with the first caller's application context and then reused by every showToast overload; only
     * its text changes.
     */
    private static Toast mToast;

    /**
     * 设置调试模式，在release 的时候，将其置为false
     *
     * @param debug true 是debug模式， false 是release 模式
     */
    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * 显示弹出框
     */
    public synchronized static void showToast(Context context, int strReId, String str) {
        String strRe = "";
        try {
            // A bad resource id is swallowed here, leaving an empty prefix, so the toast still
            // shows with just str.
            strRe = context.getResources().getString(strReId);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(str)) {
            strRe = strRe + str;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), strRe, Toast.LENGTH_SHORT);
        }
        mToast.setText(strRe);
        mToast.show();
    }

    /**
     * 显示弹出框
     */
    public synchronized static void showToast(Context context, String str) {
        String strRe = "";
        if (!TextUtils.isEmpty(str)) {
            strRe = strRe + str;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), strRe, Toast.LENGTH_SHORT);
        }
        mToast.setText(strRe);
        mToast.show();
    }

    /**
     * 显示弹出框
     */
    public synchronized static void showToast(Context context, String strS, int strReId, String strE) {
        // The text is built as strS, then the resource string, then strE; either end is skipped
        // when empty.
        String strRe = "";
        try {
            strRe = context.getResources().getString(strReId);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(strS)) {
            strRe = strS + strRe;
        }
        if (!TextUtils.isEmpty(strE)) {
            strRe = strRe + strE;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), strRe, Toast.LENGTH_SHORT);
        }
        mToast.setText(strRe);
        mToast.show();
    }

    /**
     * 获取字符串
     */
    public static String getString(Context context, int strRe) {
        return context.getResources().getString(strRe);
    }

    /**
     * Makes a new Toast each call, apart from the shared mToast, so these can stack.
     */
    public static void TOAST(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static void LOG_V(String METHODTAG, String string) {
        if (isDebug)
            Log.v(METHODTAG, string);
    }

    public static void LOG_V(String string) {
        if (isDebug)
            Log.v(TAG, string);
    }

    public static void LOG_I(String METHODTAG, String string) {
        if (isDebug)
            Log.i(METHODTAG, string);
    }

    public static void LOG_D(String METHODTAG, String string) {
        if (isDebug)
            Log.d(METHODTAG, string);
    }

    public static void LOG_W(String METHODTAG, String string) {
        if (isDebug)
            Log.w(METHODTAG, string);
    }

    public static void LOG_E(String METHODTAG, String string) {
        if (isDebug)
            Log.e(METHODTAG, string);
    }

    public static void sysout(String METHODTAG, String string) {
        if (isDebug)
            System.out.println(METHODTAG + " " + string);
    }

    public static int dp2px(int dp, Context context) {
        // The float result is truncated: 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int px2dp(int px, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 100 px at density 3 gives 33.33 + 0.5 =
        // 33.83, returned as 33.
        return (int) (px / scale + 0.5f);
    }

}
