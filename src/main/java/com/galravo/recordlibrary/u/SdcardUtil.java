/*
 * Chooses the directory where recordings and cut files are saved.
 */
package com.galravo.recordlibrary.u;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class SdcardUtil {
    /**
     * 获取保存文件的目录，不存在的话自动创建
     */
    public static String getSaveDir(Context context) {
        File file, rootDir = null;
        String MSaveDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        // When external storage is mounted, the result is the app's external files directory plus
        // yxjRecord, created if absent. Otherwise the internal cache directory is returned with no
        // subfolder.
        if (sdCardExist) {
            rootDir = context.getExternalFilesDir(null);
            file = new File(rootDir + File.separator + "yxjRecord");
            if (!file.exists()) {
                // mkdir creates only the yxjRecord level; its parent comes from
                // getExternalFilesDir.
                file.mkdir();
            }
            MSaveDir = file.getPath();
        } else {
            Log.v("sdCard", "-------------->SD card not mounted!");
            MSaveDir = context.getCacheDir().getPath();
        }
        return MSaveDir;
    }
}
