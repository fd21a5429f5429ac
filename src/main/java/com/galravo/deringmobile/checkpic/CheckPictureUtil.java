/*
 * Static picture helpers for the screens that pick a picture themselves: onPickPicture opens the
 * gallery for one image, and the picked image comes back to the activity's onActivityResult
 * under REQUEST_CODE_PICK (2). getRealFilePath turns the returned Uri, or a path string, into a
 * file path; the Uri lookup is the one of test.util.CheckPictureUtilA.
 */
package com.galravo.deringmobile.checkpic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galravo.deringmobile.test.util.CheckPictureUtilA;

/**
 * 选择图片
 */
public class CheckPictureUtil {

    /**
     * 相册请求码
     */
    public static final int REQUEST_CODE_PICK = 2;

    /**
     * 打开相册
     */
    public static void onPickPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    /**
     * file or content Uri to a file path; null when it cannot be resolved.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        return CheckPictureUtilA.getRealFilePath(context, uri);
    }

    /**
     * A plain file path is returned as it is; a "file://" or "content://" string is resolved like a
     * Uri. A null path gives null.
     */
    public static String getRealFilePath(Context context, String path) {
        if (path == null) {
            return null;
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return path;
        }
        return getRealFilePath(context, uri);
    }
}
