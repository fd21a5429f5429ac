/*
 * Static helpers that let an activity draw under a transparent status bar, measure that bar, and
 * pick the status-bar icon style. Each checks the API level first, so older devices are left
 * unchanged.
 */
package org.dalrifen.videolibrary.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class SubmergedBarUtil {

    //沉浸式状态栏
    public static void submergedBar(Activity activity){
        // API 19 and 20 lack setStatusBarColor, so only the translucent flag is set there; from 21
        // the layout is extended under the bar and the bar is made transparent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){  //状态栏完全透明
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ //>=5.0
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT); //状态栏透明颜色
        }

    }

    //获取状态栏高度
    @SuppressLint("InternalInsetResource")
    public static int getStatusBarHeight(Context context){
        // Stays 0 below API 19 or when the system dimension is not found.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = context.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    //状态栏透明深色字体
    public static void setTitleBarColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = activity.getWindow().getDecorView();
            // True leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, keeping light icons; false adds it
            // for dark icons, which takes effect from API 23, and drops LAYOUT_STABLE.
            if(dark){
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }else{
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
