/*
 * Opens a document passed in the intent from one of three sources: a cached copy, a download, or a
 * local path. It also reports how long the document stayed open. initData stores the path in
 * filePath, and when SuperFileView2 calls the registered listener, getFilePathAndShowFile picks
 * the source using names built by getFileName, which hashes the path with MD5 and keeps its
 * extension. Downloads land in the same otherFile folder that isHas checks, so a later visit to
 * the same URL finds the cached copy. startTime is taken in onCreate and used in onDestroy to
 * upload the study time with SchoolMainId.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.SuperFileView2;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShowPDFAndPPTFileActivity extends BaseActivity {

    ActionBarView mActionBarView;
    private String filePath;
    private SuperFileView2 mSuperFileView2;
    private long startTime;
    private String SchoolMainId;
    private int mDownloadId;
    /**
     * Cache folder shared by isHas, isHaveFile and getTempFilePath; downloaded and checked files
     * all sit directly under it.
     */
    private String rootPath = Util.getSaveDir(this) + File.separator + "otherFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_p_d_f_and_p_p_t_file);
        // Marks the start of the viewing time that AddStudyTimeTask turns into seconds when the
        // activity is destroyed.
        startTime = System.currentTimeMillis();
        // initView must run first, since initData uses mSuperFileView2 and mActionBarView, which
        // are null until they are found there.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        String path = (String) intent.getSerializableExtra("path");
        SchoolMainId = (String) intent.getSerializableExtra("SchoolMainId");
        if (!TextUtils.isEmpty(path)) {
            LogUtil.LOG_V("文件path:" + path);
            // When the extra is missing or empty, filePath stays null, and getFileName then fails
            // in hashKey, which calls getBytes on its argument.
            setFilePath(path);
        }
        // The listener set in initView reads filePath, so the path is stored before show() is
        // called.
        mSuperFileView2.show();
        String FileTitle = (String) intent.getSerializableExtra("FileTitle");
        mActionBarView.setTitle(FileTitle);
    }

    private void initView() {
        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mSuperFileView2 = (SuperFileView2) findViewById(R.id.mSuperFileView2);
        mSuperFileView2.setOnGetFilePathListener(onGetFilePathListener);
        mActionBarView.getDefaultRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PromptDialog(ShowPDFAndPPTFileActivity.this)
                        .setTitleStr("文件目录")
                        .setContent("文件管理->DeringMobile->OtherFile->" + getFileName(filePath))
                        .setGravity(Gravity.CENTER)
                        .setRadius(15)
                        .setBtn1Listener(Color.BLACK, "知道了", null)
                        .setBtn2Listener(Color.BLACK, getString(R.string.cancel), null)
                        .show();
            }
        });
    }


    // 设置获取文件首页的监听
    private SuperFileView2.OnGetFilePathListener onGetFilePathListener = new SuperFileView2.OnGetFilePathListener() {
        @Override
        public void onGetFilePath(SuperFileView2 mSuperFileView2) {
            getFilePathAndShowFile(mSuperFileView2);
        }
    };

    // 显示本地已有文件，否则下载网络文件或打开本地路径
    private void getFilePathAndShowFile(final SuperFileView2 mSuperFileView2) {
        if (isHas()) {
            // Builds the same folder path as the rootPath field, so the file found by isHas is the
            // one displayed.
            String rootPath = Util.getSaveDir(ShowPDFAndPPTFileActivity.this) + File.separator + "otherFile";
            // 加载本地文件
            File file = new File(rootPath, getFileName(filePath));
            mSuperFileView2.displayFile(file);
            // The right action bar button reads "打开" only after a file from the cache or a
            // finished download has been handed to the viewer.
            mActionBarView.getDefaultRightView().setText("打开");
        } else {
            // 加载网络文件
            if (getFilePath().contains("http")) {
                downLoadFromNet(getFilePath(), mSuperFileView2);
            } else {
                File file = new File(getFilePath());
                mSuperFileView2.displayFile(file);
            }
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String getFilePath() {
        return filePath;
    }

    private void downLoadFromNet(String url, final SuperFileView2 superFileView) {
        // Downloads to the hashed name under rootPath, with progress callbacks capped at 300 and
        // the URL as tag. setForceReDownload(true) makes the library fetch again rather than reuse
        // a file already at that path.
        mDownloadId = FileDownloader.getImpl().create(url)
                .setPath(getTempFilePath(url))
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(url)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtil.LOG_V("[downLoadFromNet]->pending");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        LogUtil.LOG_V("[downLoadFromNet]->connected");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtil.LOG_V("[downLoadFromNet]->progress");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtil.LOG_V("[downLoadFromNet]->completed");
                        // task.getPath() is the path given by getTempFilePath, so the viewer opens
                        // the file just written.
                        superFileView.displayFile(new File(task.getPath()));
                        mActionBarView.getDefaultRightView().setText("打开");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtil.LOG_V("[downLoadFromNet]->paused");
                        new File(task.getPath()).delete();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Failures are logged, the empty target file is removed so that isHas does
                        // not treat it as a cached copy, and the user is told.
                        LogUtil.LOG_V("[downLoadFromNet]->error");
                        new File(task.getPath()).delete();
                        Toast.makeText(ShowPDFAndPPTFileActivity.this, "文件下载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LogUtil.LOG_V("[downLoadFromNet]->warn");
                    }
                }).start();
    }

    /**
     * Returns true when an entry with the hashed name of filePath exists in rootPath, whether it
     * is a file or a folder; isHaveFile also requires a regular file.
     */
    public boolean isHas() {
        String fileName = getFileName(filePath);
        File file = new File(rootPath, fileName);
        return file.exists();
    }

    /*创建文件夹和目标文件，返回文件路径*/
    private String getTempFilePath(String path) {
        // mkdirs creates rootPath and any missing parents; its result is not checked.
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(rootPath, getFileName(path));
        try {
            // Makes an empty target file in advance; an IOException is only printed and the path
            // is still returned.
            file2.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file2.getAbsolutePath();
    }

    public boolean isHaveFile() {
        File file = new File(rootPath, getFileName(filePath));
        return file.exists() && file.isFile();
    }

    /**
     * 通过url生成文件名（hash值 + 后缀）
     */
    private String getFileName(String filePath) {
        // The same input always gives the same name, which is what lets isHas find earlier
        // downloads. A path without a dot yields the hash followed by a bare ".".
        String fileName = hashKey(filePath) + "." + this.getFileType(filePath);
        LogUtil.LOG_V("filePath---->fileName = " + fileName);
        return fileName;
    }


    /**
     * 通过字符串内容生成对应hash值
     */
    public static String hashKey(String text) {
        String str;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes());
            // MD5 gives 16 bytes, so the name part is 32 hex characters; getBytes uses the
            // platform default charset.
            str = bytesToHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Falls back to String.hashCode in decimal, which can be negative and so start with
            // "-".
            str = String.valueOf(text.hashCode());
        }
        return str;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; ; i++) {
            if (i >= bytes.length)
                return builder.toString();
            // Masking with 0xFF reads the byte as 0 to 255, so -1 becomes "ff" rather than a
            // sign-extended value. Single digits get a leading zero, so 0x0A becomes "0a".
            String str = Integer.toHexString(0xFF & bytes[i]);
            if (str.length() == 1)
                builder.append('0');
            builder.append(str);
        }
    }


    /**
     * 获取文件后缀名
     */
    private String getFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.LOG_V("filePath---->null");
            return "";
        }
        LogUtil.LOG_V("filePath:" + filePath);
        String lastSegment = filePath.split("[?#]", 2)[0];
        lastSegment = lastSegment.substring(lastSegment.lastIndexOf('/') + 1);
        int lastIndexOf = lastSegment.lastIndexOf('.');
        if (lastIndexOf <= -1) {
            LogUtil.LOG_V("i <= -1");
            return "";
        }
        String substring = lastSegment.substring(lastIndexOf + 1);
        LogUtil.LOG_V("filePath.substring(i + 1)------>" + substring);
        return substring;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSuperFileView2 != null) {
            // Stops the viewer before the study time is sent.
            mSuperFileView2.onStopDisplay();
        }
        if (mDownloadId != 0) {
            FileDownloader.getImpl().pause(mDownloadId);
        }
        AddStudyTimeTask();
    }

    /**
     * 上传学习时间
     */
    public void AddStudyTimeTask() {
        long endTime = System.currentTimeMillis();
        // Counts whole seconds between onCreate and onDestroy, truncated, so 95,400 ms gives 95.
        int studyTime = (int) ((endTime - startTime) / 1000);
        // Both callbacks are empty, so the upload's outcome has no effect on the screen.
        AppImpl.getInstance().AddStudyTimeTask(SchoolMainId, studyTime, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse obj) {
            }

            @Override
            public void error(String msg) {
            }
        });
    }
}
