/*
 * Static helpers for logging, toasts and dp/pixel conversion. Every LOG_* and sysout call prints
 * only while isDebug is true. The showToast overloads share one Toast, created on first use with
 * that call's context and reused later by changing its text, so rapid calls replace the message
 * instead of stacking; TOAST builds a new Toast each time.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.galravo.deringmobile.application.MyApplication;

/**
 * ======================
 * 描  述：LOG信息打印类
 * ======================
 */
public class LogUtil {
    private static String TAG = "deRing_log";
    /**
     * Public and true by default, so logs print until something sets it to false.
     */
    public static boolean isDebug = true;
    /**
     * Shared by all showToast overloads; it keeps the application context of the first call.
     */
    private static Toast mToast;

    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    /**
     * Shows the resource text for idStr followed by message. If the id cannot be resolved the
     * resource part stays empty and only message shows.
     */
    public synchronized static void showToast(Context activity, int idStr, String message) {

        //获得资源中的文字
        String str = "";
        // Any failure to resolve idStr is ignored and the text stays empty.
        try {
            str = activity.getResources().getString(idStr);
        } catch (Exception e) {
        }

        //有后缀串
        if (!TextUtils.isEmpty(message)) {
            str = str + message;
        }

        if (mToast == null) {
            mToast = Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_SHORT);
        }
        mToast.setText(str);
        mToast.show();
    }

    /**
     * An empty or null message shows an empty toast.
     */
    public synchronized static void showToast(Context activity, String message) {
        String str = "";
        if (!TextUtils.isEmpty(message)) {
            str = str + message;
        }

        if (mToast == null) {
            mToast = Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_SHORT);
        }
        mToast.setText(str);
        mToast.show();
    }

    /**
     * Builds preStr + resource text + aftStr and skips empty parts: "A", the id of "b" and "C"
     * give "AbC".
     */
    public synchronized static void showToast(Context activity, String preStr, int idStr, String aftStr) {

        //获得资源中的文字
        String str = "";
        try {
            str = activity.getResources().getString(idStr);
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(preStr)) {
            str = preStr + str;
        }

        if (!TextUtils.isEmpty(aftStr)) {
            str = str + aftStr;
        }

        if (mToast == null) {
            mToast = Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_SHORT);
        }
        mToast.setText(str);
        mToast.show();
    }


    /**
     * Throws if resId is not found, unlike showToast, which swallows the failure.
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }


    public static void TOAST(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void TOAST(String str) {
        Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void LOG_V(String tag, String str) {
        if (isDebug)
            Log.v(tag, str);
    }

    public static void LOG_V(String str) {
        if (isDebug)
            Log.v(TAG, str);
    }

    public static void LOG_I(String tag, String str) {
        if (isDebug)
            Log.i(tag, str);
    }

    public static void LOG_D(String tag, String str) {
        if (isDebug)
            Log.d(tag, str);
    }

    public static void LOG_W(String tag, String str) {
        if (isDebug)
            Log.w(tag, str);
    }

    public static void LOG_E(String tag, String str) {
        if (isDebug)
            Log.e(tag, str);
    }

    public static void sysout(String tag, String str) {
        if (isDebug)
            System.out.println(tag + " " + str);
    }


    /**
     * Truncates toward zero: 3 dp at density 1.5 is 4.5, giving 4 px.
     */
    public static int dp2px(int dp, Context context) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * 像素转成dp
     */
    public static int px2dp(int px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Adds 0.5 to round: 5 px at density 2.0 is 2.5 + 0.5 = 3.0, giving 3 dp.
        return (int) (px / dm.density + 0.5f);
    }
}
