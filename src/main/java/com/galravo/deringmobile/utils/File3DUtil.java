/*
 * Manages zip files kept in an "imageZip" folder under the app save directory. getRootDownFileDir
 * makes sure the folder exists, getDirPath creates an empty zip file and returns its path,
 * getFilePath only builds the path, and isHave3D checks whether a usable zip is present.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class File3DUtil {


    public static final String imageZip = "imageZip";


    /**
     * Returns null when the file cannot be created.
     */
    public static String getDirPath(Context context, String fileName) {
        try {
            File file = new File(getRootDownFileDir(context), fileName + ".zip");
            file.createNewFile();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.LOG_V("=======downFile====e=" + e.getMessage());
        }
        return null;
    }


    public static boolean isHave3D(Context context, String fileName) {
        File file = new File(getRootDownFileDir(context), fileName + ".zip");

        // A file of 100 bytes or less counts as missing and is deleted, so a later download starts
        // from an empty slot.
        if (file.exists() && file.length() > 100) return true;
        else {
            if (file.exists()) file.delete();
            return false;
        }
    }

    public static String getFilePath(String fileName, Context context) {
        return getRootDownFileDir(context) + File.separator + fileName + ".zip";
    }


    public static String getRootDownFileDir(Context context) {
        String rootPath = Util.getSaveDir(context);
        File rootFile = new File(rootPath + File.separator + imageZip);
        if (!rootFile.exists()) rootFile.mkdir();
        return rootFile.getAbsolutePath();
    }


}
