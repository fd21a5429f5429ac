/*
 * Shared helpers for logging, toasts and dp/px conversion. Every LOG_* and sysout call is gated by
 * the public isDebug flag, which stays true until setIsDebug(false) is called. The three showToast
 * overloads are synchronized on the class and reuse one Toast held in mToast, so a new message
 * replaces the text of the visible toast instead of queueing another. TOAST, by contrast, creates
 * a fresh Toast on each call.
 */
package com.galravo.recordlibrary.u;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

public class LogUtil {
    /**
     * Default tag used by the single-argument LOG_V.
     */
    private static String TAG = "deRing_log";//获取的Log TAG 全部用这个
    /**
     * 是否开启Log输出
     */
    public static boolean isDebug = true;
    /**
     * Created by the first showToast call with that call's application context and reused afterwards; only its
     * text changes.
     */
    private static Toast mToast;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * 禁止单线程并发显示Toast
     * @param context
     * @param prefixId 需要显示的前缀
     * @param message  需要显示的消息内容
     */
    public synchronized static void showToast(Context context, int prefixId, String message) {
        String prefix = "";
        try {
            // A missing or invalid resource id is swallowed and leaves the prefix empty, so the
            // message alone is shown.
            prefix = context.getResources().getString(prefixId);
        } catch (Exception e) {
        }
        String toastContent = prefix;
        if (!TextUtils.isEmpty(message)) {
            toastContent += message;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), toastContent, Toast.LENGTH_SHORT);
        }
        // setText is needed because makeText runs only the first time; without it, later calls
        // would show the old text.
        mToast.setText(toastContent);
        mToast.show();
    }

    /**
     * 禁止单线程并发显示Toast
     * @param context
     * @param message 需要显示的消息内容
     */
    public synchronized static void showToast(Context context, String message) {
        // A null or empty message shows an empty toast; the call is not skipped.
        String toastContent = "";
        if (!TextUtils.isEmpty(message)) {
            toastContent += message;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), toastContent, Toast.LENGTH_SHORT);
        }
        mToast.setText(toastContent);
        mToast.show();
    }


    /**
     * 禁止单线程并发显示Toast
     * @param context
     * @param prefix   Toast的前缀内容
     * @param id       本地资源id
     * @param suffix   Toast的后缀内容
     */
    public synchronized static void showToast(Context context, String prefix, int id, String suffix) {
        String msg = "";
        try {
            msg = context.getResources().getString(id);
        } catch (Exception e) {
        }
        // The text is built as prefix + resource text + suffix, with empty parts dropped. For
        // example, prefix "Saved: ", resource "file" and suffix "!" give "Saved: file!".
        String toastContent = msg;
        if (!TextUtils.isEmpty(prefix)) {
            toastContent = prefix + toastContent;
        }
        if (!TextUtils.isEmpty(suffix)) {
            toastContent += suffix;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), toastContent, Toast.LENGTH_SHORT);
        }
        mToast.setText(toastContent);
        mToast.show();
    }

    /**
     * 获取系统资源文字
     * @param context
     * @param res     文字资源ID
     * @return
     */
    public static String getString(Context context, int res) {
        // Unlike showToast, this method does not catch a bad id, so the resource exception reaches
        // the caller.
        String str = context.getResources().getString(res);
        return str;
    }

    /**
     * Toast显示 方法
     * @param context
     * @param message
     */
    public static void TOAST(Context context, String message) {
        // This toast is not tied to mToast, so repeated calls queue separate toasts.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * V类消息
     */
    public static void LOG_V(String tag, String string) {
        if (isDebug) {
            Log.v(tag, string);
        }
    }

    /**
     * V类消息    TAG:统一
     */
    public static void LOG_V(String string) {
        if (isDebug) {
            Log.v(TAG, string);
        }
    }

    /**
     * 信息消息
     */
    public static void LOG_I(String tag, String string) {
        if (isDebug) {
            Log.i(tag, string);
        }
    }

    /**
     * 调试消息
     */
    public static void LOG_D(String tag, String string) {
        if (isDebug) {
            Log.d(tag, string);
        }
    }

    /**
     * 警告消息
     */
    public static void LOG_W(String tag, String string) {
        if (isDebug) {
            Log.w(tag, string);
        }
    }

    /**
     * 错误消息
     */
    public static void LOG_E(String tag, String string) {
        if (isDebug) {
            Log.e(tag, string);
        }
    }

    /**
     * 使用System.out.方式打印
     * @param tag
     * @param string
     * @return void 返回类型
     */
    public static void sysout(String tag, String string) {
        if (isDebug) {
            System.out.println(tag + " " + string);
        }
    }

    /**
     * dp转换成px
     * @param dp
     * @return
     */
    public static int dp2px(int dp, Context context) {
        // applyDimension multiplies by density and the cast truncates: 10 dp at density 2.75 gives
        // 27.5, which is returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * px转换成dp
     * @return
     */
    public static int px2dp(int px, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 100 px at density 3 gives
        // 33.33 + 0.5 = 33.83, which is returned as 33.
        return (int) (px / scale + 0.5f);
    }
}
