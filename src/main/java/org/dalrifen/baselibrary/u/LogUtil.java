/*
 * Static helpers for debug logging, toasts and dp/px conversion. Every Log and System.out call is
 * gated by the shared isDebug flag, which starts true until setIsDebug changes it. The three
 * showToast overloads share one cached Toast, so a new message replaces the text of the current
 * one instead of queueing another. TOAST creates a fresh toast each time.
 */
package org.dalrifen.baselibrary.u;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

public class LogUtil {
    public static boolean isDebug = true;
    private static String TAG = "app_log";
    /**
     * Created by the first showToast with that call's application context and reused afterwards; later
     * contexts are used only for string lookup.
     */
    private static Toast mToast;

    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    /**
     * The text is the string resource followed by the suffix. If the id does not resolve, the
     * exception is swallowed and only the suffix is shown. A null or empty suffix is skipped.
     */
    public synchronized static void showToast(Context context, int prefix, String suffix) {
        String prefixStr = "";
        try {
            prefixStr = context.getResources().getString(prefix);
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(suffix)) {
            prefixStr = prefixStr + suffix;
        }
        // Created once lazily; setText and show then reuse it, so consecutive calls update one
        // toast on screen.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), prefixStr, Toast.LENGTH_SHORT);
        }
        mToast.setText(prefixStr);
        mToast.show();
    }

    /**
     * The whole message is built even when isDebug is false; only the Log.v call is skipped.
     */
    public synchronized static void logcat(String api, String req, String resultTxt) {
        StringBuffer logStr = new StringBuffer("\n");
        logStr.append("api=" + api).append("\n")
                .append("req=" + req).append("\n")
                .append("resp =" + resultTxt).append("\n");

        if (isDebug) {
            Log.v(LogUtil.TAG, "[post-api]->" +
                    logStr.toString());
        }
    }

    /**
     * Same caching as above with only the given text; a null or empty prefix gives an empty
     * message.
     */
    public synchronized static void showToast(Context context, String prefix) {
        String prefixStr = "";
        if (!TextUtils.isEmpty(prefix)) {
            prefixStr = prefixStr + prefix;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), prefixStr, Toast.LENGTH_SHORT);
        }
        mToast.setText(prefixStr);
        mToast.show();
    }

    /**
     * The order is prefix, resource string, suffix: "A", a resource "B" and "C" give "ABC", and a
     * failed resource lookup leaves just "AC".
     */
    public synchronized static void showToast(Context context, String prefix, int prefix1, String suffix) {
        String prefixStr = "";
        try {
            prefixStr = context.getResources().getString(prefix1);
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(prefix)) {
            prefixStr = prefix + prefixStr;
        }
        if (!TextUtils.isEmpty(suffix)) {
            prefixStr = prefixStr + suffix;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), prefixStr, Toast.LENGTH_SHORT);
        }
        mToast.setText(prefixStr);
        mToast.show();
    }

    /**
     * Unlike showToast, an id that does not resolve passes the resource exception to the caller.
     */
    public static String getString(Context mContext, int stringId) {
        return mContext.getResources().getString(stringId);
    }

    /**
     * 显示toast
     */
    public static void TOAST(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打印调试信息 log.v
     */
    public static void LOG_V(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * Logs under the class's fixed tag instead of a caller-supplied one.
     */
    public static void LOG_V(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    /**
     * 打印调试信息 log.i
     */
    public static void LOG_I(String tag, String msg) {
        if (isDebug) {

            Log.i(tag, msg);
        }
    }

    /**
     * 打印调试信息 log.d
     */
    public static void LOG_D(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * 打印警告信息 log.w
     */
    public static void LOG_W(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    /**
     * 打印错误信息 log.e
     */
    public static void LOG_E(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    /**
     * Prints to standard output instead of logcat, still only when isDebug is true.
     */
    public static void sysout(String TAG, String msg) {
        if (isDebug) {
            System.out.println(TAG + " " + msg);
        }
    }

    /**
     * dp转px
     *
     * @param dp  尺寸
     * @param ctx 上下文
     * @return pixel
     */
    public static int dp2px(int dp, Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        float px_val = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        // Truncates instead of rounding: 10 dp at density 2.75 gives 27.5, cast to 27, whereas
        // ChangeViewBackgroundUtil.dpToPx gives 28.
        return (int) px_val;

    }

    /**
     * px转dp
     *
     * @param px  像素
     * @param ctx 上下文
     * @return dp
     */
    public static int px2dp(int px, Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        float dp_val = px / metrics.density;
        // Rounds to the nearest value: 30 px at density 2.75 is about 10.9, plus 0.5 is 11.4, cast
        // to 11.
        return (int) (dp_val + 0.5f);
    }
}
