/*
 * Window helpers: reading the status bar height, blurring a bitmap with RenderScript, and making
 * the status bar transparent with content drawn behind it.
 */
package org.dalrifen.customlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.WindowManager;

public class Utils {
    /**
     * Returns 0 below KitKat or when the system has no status_bar_height dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static Bitmap blur(Context context, Bitmap bitmap, float blurRadius) {
        // The copy is the output target, so the caller's bitmap is read but never written.
        Bitmap inputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createFromBitmap(rs, inputBitmap);
        // ScriptIntrinsicBlur accepts radii only up to 25, so larger values are clamped; a request
        // of 50 blurs at 25.
        theIntrinsic.setRadius(blurRadius > 25 ? 25 : blurRadius);
        theIntrinsic.setInput(input);
        theIntrinsic.forEach(output);
        output.copyTo(inputBitmap);
        // The RenderScript context is torn down only after copyTo, since the allocations belong to
        // it.
        rs.destroy();
        return inputBitmap;
    }

    public static void stateBarColor(Activity activity, int i) {
        //是否是透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //是否支持修改statusbar颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN lets content draw under the status bar; views add status bar
            // padding themselves to stay clear of it.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // An i of 1 asks for dark status bar icons; any other value adds LAYOUT_STABLE again,
            // which leaves the flags unchanged.
            int mFlag = i == 1 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags = flags | mFlag;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
