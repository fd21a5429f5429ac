/*
 * Fetches a video into a local .mp4 file and hands it to sharing actions. GetFileTask shows a
 * loading dialog, names the file after the URL's last path segment and calls getVideoFile.
 * getVideoFile returns a cached copy from the video directory, or downloads the video through
 * ApiClient and writes the stream to disk. Download results are posted back on the activity's UI
 * thread, then the dialog is dismissed and the caller's callback runs. share offers two dialog
 * actions; both go through GetFileTask and differ only in what they do with the finished file.
 */
package com.galravo.deringmobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galravo.deringmobile.dialog.CommonShareDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.net.api.ApiClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoFileUtil {
    private String videoUrl;
    private String videoName;
    private Context context;

    /**
     * Private: each instance serves the one fetch built by GetFileTask and is not reused.
     */
    private VideoFileUtil(Context context, String videoUrl, String videoName) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.videoName = videoName;
    }

    private void getVideoFile(CallBack<File> fileCallBack) {
        // Same path that isHaveCacaheFile builds, so a cache hit and a download use the same file.
        File file = new File(Util.getVideoPath(context) + File.separator + videoName + ".mp4");
        if (isHaveCacaheFile()) {
            // A cache hit calls back directly on the caller's thread, while the download path
            // posts to the UI thread.
            fileCallBack.success(file);
        } else {
            downMp4FileTask(file, videoUrl, new CallBack<File>() {
                @Override
                public void success(File file) {
                    Util.getAppCompatActivity(context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fileCallBack.success(file);
                        }
                    });
                }

                @Override
                public void error(String msg) {
                    Util.getAppCompatActivity(context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The download's message is replaced by a fixed failure text.
                            // downMp4FileTask has already shown the raw message as a toast.
                            fileCallBack.error("分享失败！");
                        }
                    });
                }
            });
        }
    }

    private boolean isHaveCacaheFile() {
        File file = new File(Util.getVideoPath(context) + File.separator + videoName + ".mp4");
        // A file of 10 bytes or less counts as missing and is deleted, so an empty or partial
        // earlier write is downloaded again. Calling delete on an absent path just returns false.
        if (file.exists() && file.isFile() && file.length() > 10) {
            return true;
        } else {
            file.delete();
            return false;
        }
    }

    private void downMp4FileTask(File file, String videoUrl, CallBack<File> callBack) {
        // On API 23 and later the download starts only when WRITE_EXTERNAL_STORAGE is already
        // granted. This method never requests it, and when it is not granted the error callback is
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};//在沙盒目录下读写sdcard的权限
            //验证是否许可权限
            for (String str : PERMISSION_STORAGE) {
                if (ActivityCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                    callBack.error("分享失败！");
                    return;
                }
            }
        }
        ApiClient.GET_Request(videoUrl, new CallBack<InputStream>() {
            @Override
            public void success(InputStream inputStream) {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                boolean done = false;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream opens without append, so any existing content is
                    // overwritten.
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);
                    int temp;
                    // Reads one byte per call; the BufferedOutputStream batches the writes to
                    // disk.
                    while ((temp = inputStream.read()) != -1) {
                        bos.write(temp);
                    }
                    bos.close();
                    fos.close();
                    done = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally: all streams are closed, and success receives the file only
                    // when it was written completely; otherwise the file is removed and error runs.
                    Util.closeQuietly(bos);
                    Util.closeQuietly(fos);
                    Util.closeQuietly(inputStream);
                    if (done) {
                        callBack.success(file);
                    } else {
                        file.delete();
                        callBack.error("分享失败！");
                    }
                }
            }

            @Override
            public void error(String msg) {
                callBack.error(msg);
                LogUtil.showToast(context, msg);
            }
        });
    }

    /**
     * Takes the text between the last slash and the last ".mp4"; for example, "a/b/clip.mp4" gives
     * "clip". An empty URL, or an empty segment such as "/.mp4", falls back to the current time in
     * milliseconds.
     */
    private static String getVideoName(String url) {
        String file_name = "";
        if (!TextUtils.isEmpty(url)) {
            int start = url.lastIndexOf("/") + 1;
            int end = url.lastIndexOf(".mp4");
            if (end >= start) {
                file_name = url.substring(start, end);
            }
        }
        if (TextUtils.isEmpty(file_name)) {
            file_name += System.currentTimeMillis();
        }
        return file_name;
    }

    /**
     * The caller's error callback is never invoked. Failures are shown as a toast, and the dialog
     * is dismissed.
     */
    public static void GetFileTask(Activity context, String videoUrl, CallBack<File> callBack) {
        LoadingDialog.loading(context, "加载中...");
        new VideoFileUtil(context, videoUrl, getVideoName(videoUrl)).getVideoFile(new CallBack<File>() {
            @Override
            public void success(File file) {
                LoadingDialog.dismissLoading();
                callBack.success(file);
            }

            @Override
            public void error(String msg) {
                LoadingDialog.dismissLoading();
                LogUtil.showToast(context, msg);
            }
        });
    }

    public static void share(Activity context, String videoUrl, String txt) {
        // When isWeixinAvilible returns false, only a long toast is shown and nothing is
        // downloaded.
        if (Util.isWeixinAvilible(context)) {
            new CommonShareDialog(context).setOnWxPyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDialog.loading(context, "加载中...");
                    GetFileTask(context, videoUrl, new CallBack<File>() {
                        @Override
                        public void success(File file) {
                            LoadingDialog.dismissLoading();
                            ClipboardUtil.setClipboard(context, txt);//拷贝文案
                            // Passes the file's absolute path, the caption and the literal 1 to
                            // ShareUtil.shareVideoIntent.
                            ShareUtil.shareVideoIntent(context, file.getAbsolutePath(), txt, 1);
                        }

                        @Override
                        public void error(String msg) {
                            LoadingDialog.dismissLoading();
                            LogUtil.showToast(context, msg);
                        }
                    });
                }
            }).setOnWxPyqClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetFileTask(context, videoUrl, new CallBack<File>() {
                        @Override
                        public void success(File file) {
                            ClipboardUtil.setClipboard(context, txt);//拷贝文案
                            // This action does not share the file directly. It saves the file with
                            // Util.saveVideoToXC and then calls ShareUtil.openWx.
                            Util.saveVideoToXC(context, file);
                            ShareUtil.openWx(context);
                        }

                        @Override
                        public void error(String msg) {
                            LoadingDialog.dismissLoading();
                            LogUtil.showToast(context, msg);
                        }
                    });
                }
            }).show();
        } else {
            Toast.makeText(context, "只有安装微信才可以分享喔！", Toast.LENGTH_LONG).show();
        }
    }
}
