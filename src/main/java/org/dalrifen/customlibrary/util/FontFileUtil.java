/*
 * Maps a font display name to a Typeface loaded from the app's assets.
 */
package org.dalrifen.customlibrary.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontFileUtil {

    /**
     * Each call builds a fresh map and loads all five asset fonts, then returns one of them; a key
     * outside the five gives null.
     */
    public static Typeface getFontTypeface(Context context, String keyStr) {
        Map<String, Typeface> mtypefaceMap = new HashMap<>();
        mtypefaceMap.put("流线型", Typeface.createFromAsset(context.getAssets(), "zh_1.ttf"));
        mtypefaceMap.put("雅字型", Typeface.createFromAsset(context.getAssets(), "zh_2.ttf"));
        mtypefaceMap.put("端庄型", Typeface.createFromAsset(context.getAssets(), "zh_3.ttf"));
        mtypefaceMap.put("活跃型", Typeface.createFromAsset(context.getAssets(), "zh_4.ttf"));
        mtypefaceMap.put("清秀型", Typeface.createFromAsset(context.getAssets(), "zh_5.otf"));
        return mtypefaceMap.get(keyStr);
    }

}
