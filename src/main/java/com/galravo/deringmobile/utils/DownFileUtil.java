/*
 * Downloads one remote file into the app's "video" save folder with the FileDownloader library,
 * and passes each library callback on to an optional OnDownStateListener. startDown builds the
 * target path with getPath and removes any old file there. It then creates and starts a task whose
 * listener forwards the pending, progress, completed, paused, error and warn events, and deletes
 * the partial file on error or warn. The running task is kept in a field so pause and cancel can
 * act on it later, and the static helpers find or check a saved file without an instance.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galravo.deringmobile.application.MyApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;

public class DownFileUtil {

    /**
     * Task created by the latest startDown; null before the first start and after cancel.
     */
    private BaseDownloadTask task;
    private Context activity;

    public DownFileUtil(Context activity) {
        this.activity = activity;
    }


    /**
     * type is appended directly to name, so it must carry its own dot: name "a" with type ".mp4"
     * gives <saveDir>/video/a.mp4.
     */
    public void startDown(String uri, String name, String type) {

        // getPath itself creates an empty file, so this check normally finds that file and removes
        // it before the download writes there.
        String path = getPath(name, type);
        if (path == null) {
            if (onDownStateListener != null)
                onDownStateListener.downError(null, null);
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        // Asks for up to 300 progress callbacks per download and a speed update at least every 400
        // ms. The URI is used as the tag, and the forced re-download ignores any earlier file at
        // the path.
        task = FileDownloader.getImpl().create(uri)
                .setPath(path)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(uri)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (onDownStateListener != null)
                            onDownStateListener.onStart(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (onDownStateListener != null)
                            onDownStateListener.onProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (onDownStateListener != null)
                            onDownStateListener.downCompleted(task, task.getPath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (onDownStateListener != null)
                            onDownStateListener.pause(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (onDownStateListener != null)
                            onDownStateListener.downError(task, !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("api.download-host.example") ? "获取失败" : e.getMessage());
                        deleteFile(task.getPath());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        if (onDownStateListener != null)
                            onDownStateListener.downError(task, null);
                        deleteFile(task.getPath());

                    }
                });
        task.start();
    }

    /**
     * Returns the text between the last slash and the last dot, so ".../files/report.pdf" gives
     * "report". It throws when no dot follows the last slash.
     */
    public static String getDownFileNameByFileUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
    }

    /**
     * Looks in the same folder that getPath uses, but creates neither the folder nor the file.
     */
    public static boolean isHaveVideo(String name, String type) {
        String dir = Util.getSaveDir(MyApplication.getContext()) + File.separator + "video";
        File file = new File(dir, name + type);
        return file.exists();
    }


    private void deleteFile(String path) {
        File file = new File(path);
        file.delete();
    }

    public void pause() {
        // Pauses only a running task; otherwise the call does nothing.
        if (task != null && task.isRunning()) {
            task.pause();
        }
    }

    private void start() {
        if (task != null && !task.isRunning()) {
            task.start();
        }
    }

    /**
     * Acts only on a running task: it cancels the task, deletes its file and drops the reference.
     * A task that is not running is left as it is.
     */
    public void cancel() {
        if (task != null && task.isRunning()) {
            task.cancel();
            new File(task.getPath()).delete();
            task = null;
        }
    }


    /**
     * Makes the video folder if it is missing, then creates the file if absent and returns its
     * path. An empty name is replaced by the current time in milliseconds. Returns null if the
     * file cannot be created.
     */
    public static String getPath(String name, String type) {
        String rootPath = Util.getSaveDir(MyApplication.getContext()) + File.separator + "video";
        File rootFile = new File(rootPath);
        if (!rootFile.exists()) rootFile.mkdir();

        try {
            File file = !TextUtils.isEmpty(name) ? new File(rootPath, name + type) : new File(rootPath, System.currentTimeMillis() + type);
            file.createNewFile();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * Every callback checks this for null, so it may be set after startDown or never set at all.
     */
    private OnDownStateListener onDownStateListener;


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DownFileUtil setOnDownStateListener(OnDownStateListener onDownStateListener) {
        this.onDownStateListener = onDownStateListener;
        return this;
    }


    public interface OnDownStateListener {
        void downError(BaseDownloadTask task, String error);

        void downCompleted(BaseDownloadTask task, String path);

        void pause(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onStart(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void onProgress(int soFar, int total);
    }


}
