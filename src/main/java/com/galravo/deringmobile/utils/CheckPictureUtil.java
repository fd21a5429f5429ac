/*
 * Lets the user choose an image from the gallery or take a camera photo, then hands its file path
 * to resultListener. show() opens the chooser dialog. Each choice checks permissions and then
 * starts the gallery or the camera with requestCode_XC or requestCode_PZ. The host activity must
 * pass its onActivityResult calls to this object so the returned image can be resolved. The camera
 * path depends on photoFile, which PZ() sets before the capture activity starts.
 */
package com.galravo.deringmobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.galravo.deringmobile.dialog.ChangePictrueDialog;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.permissionlibrary.PermissionManager;
import com.galravo.permissionlibrary.i.CheckPermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片权限检测
 */

public class CheckPictureUtil {

    /**
     * 相册请求码
     */
    public static final int requestCode_XC = 100;

    /**
     * 拍照的请求码
     */
    public static final int requestCode_PZ = 200;


    /**
     * 图片裁剪
     */
    public static final int PICTURE_CROPPING_CODE = 300;

    /**
     * Starts the pick and capture activities and supplies the content resolver, so it must be the
     * activity that forwards onActivityResult here.
     */
    private Activity activity;

    /**
     * Empty file that PZ() creates for the camera to write into; it is read again when the
     * requestCode_PZ result arrives.
     */
    private static File photoFile;

    /**
     * Uri passed to the camera as EXTRA_OUTPUT.
     */
    private Uri outputFileUri;

    public ResultListener<String> resultListener;

    public CheckPictureUtil(Activity activity) {
        this.activity = activity;

    }


    /**
     * 相册
     */
    private void XC() {
        // ACTION_PICK on the external images collection asks a gallery app to return the uri of
        // one image.
        final Intent intent =
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode_XC);
    }


    /**
     * 拍照
     */
    private void PZ() {

        // The photo goes under the app's save directory in shared storage, so without mounted
        // storage the user only sees a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(Util.getSaveDir(activity) + File.separator + "photo");
            if (!path.exists()) {
                path.mkdirs();
            }
            // The millisecond timestamp makes names such as tx_pz_<millis>.jpg distinct for each
            // capture.
            String name = String.format("tx_pz_%s", System.currentTimeMillis() + ".jpg");
            photoFile = new File(Util.getSaveDir(activity) + File.separator + "photo", name);
            try {
                // A failure here is only logged, and the camera is still started with the uri.
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // From API 24 on, file uris passed to other apps are rejected, so a FileProvider
            // content uri with the authority "<packageName>.fileprovider" is used instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                outputFileUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", photoFile);
            } else {
                outputFileUri = Uri.fromFile(photoFile);
            }


            //打开相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            activity.startActivityForResult(intent, requestCode_PZ);

        } else {
            LogUtil.showToast(activity, Toast.LENGTH_SHORT, "您的设备不支持此功能！");
        }

    }


    /**
     * Only RESULT_OK is handled, so a cancelled pick or capture never reaches the listener;
     * unknown request codes are also ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case requestCode_XC://相册返回
                    // The gallery uri is turned into a filesystem path, which is null when it
                    // cannot be resolved.
                    String filePath = getRealFilePath(data.getData());

                    if (resultListener != null) {

                        resultListener.onResult(filePath);
                    }

                    break;


                case requestCode_PZ://拍照返回

                    // Registers the captured file in MediaStore and broadcasts a scan request so
                    // that galleries list it, then reports its absolute path.
                    if (photoFile == null) {
                        break;
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATA,
                            photoFile.getAbsolutePath());
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.
                            EXTERNAL_CONTENT_URI, values);
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    if (resultListener != null) {

                        resultListener.onResult(photoFile.getAbsolutePath());
                    }
                    break;

            }

        }

    }


    /**
     * Returns this so the call can be chained with show().
     */
    public CheckPictureUtil setResultListener(ResultListener<String> resultListener) {
        this.resultListener = resultListener;
        return this;
    }


    /**
     * A null or file scheme gives the uri's path directly. A content scheme queries the DATA
     * column and takes the first row. Any other scheme, an empty result or a missing column gives
     * null, and the cursor is closed once it has been read.
     */
    private String getRealFilePath(final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.
                    Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * 展示更改头像Dialog
     */
    public void show() {
        // Position 1 chooses the gallery and position 2 the camera; other positions do nothing.
        ChangePictrueDialog changePictrueDialog = new ChangePictrueDialog(activity);
        changePictrueDialog.setOnClickListener(new ChangePictrueDialog.OnClickListener() {
            @Override
            public void OnItemClick(View v, int pos) {
                List<String> strings = null;
                switch (pos) {
                    case 1://相册
                        strings = new ArrayList<>();
                        strings.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        strings.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        // XC() runs only from the onNoNeedCheckPermission callback; handling of
                        // permissions that still need granting is left to PermissionManager.
                        PermissionManager.newInstance().checkPermission(activity, strings, 10002,
                                new CheckPermissionListener() {
                            @Override
                            public void onNoNeedCheckPermission() {
                                XC();
                            }
                        });
                        break;

                    case 2://拍照

                        strings = new ArrayList<>();
                        strings.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        strings.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        // The camera path also needs the CAMERA permission.
                        strings.add(Manifest.permission.CAMERA);


                        PermissionManager.newInstance().checkPermission(activity, strings,
                                10005, new CheckPermissionListener() {
                                    @Override
                                    public void onNoNeedCheckPermission() {

                                        PZ();
                                    }
                                });
                        break;

                }

            }
        });

        changePictrueDialog.show();
    }

}
