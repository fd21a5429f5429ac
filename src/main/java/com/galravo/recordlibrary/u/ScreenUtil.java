/*
 * Reads the current display metrics to report screen size in pixels and to convert between dp and
 * px.
 */
package com.galravo.recordlibrary.u;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * 获取手机的宽度（px）
     * @param context
     * @return
     */
    public static int w(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * 获取手机的高度（px）
     * @param context
     * @return
     */
    public static int h(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 图片的缩放方法
     * @param context    ：上下文对象
     * @return 密度
     */
    public static float density(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * dip转px
     */
    public static int dpToPx(Context context,int dip){
        // Rounds to the nearest value by adding 0.5 before the int cast, unlike LogUtil.dp2px,
        // which truncates: 10 dp at density 2.75 gives 27.5 + 0.5, which is returned as 28.
        return (int)(dip * density(context) + 0.5f);
    }

    /**
     * px转dip
     */
    public static int pxToDip(Context context,int px){
        // Same rounding: 100 px at density 3 gives 33.33 + 0.5, which is returned as 33.
        return (int)(px / density(context) + 0.5f);
    }


}
