/*
 * Plays a single video full screen, taking it either straight from a URL extra or, when that is
 * empty, by fetching a promotion detail for the "param" extra and playing its video with its
 * cover. A long press opens a save-or-share dialog whose actions first fetch the video as a file,
 * and a tap closes the screen. The time from onCreate to onDestroy is reported in whole seconds as
 * study time when a SchoolMainId extra was given. resultBean is set only on the promotion path,
 * and onResume, share and save all depend on it.
 */
package com.galravo.deringmobile.mvp.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.CommonSaveDialog;
import com.galravo.deringmobile.dialog.CommonShareDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.PromoteDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.mvp.presenter.PromotePresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.ClipboardUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ShareUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.utils.VideoFileUtil;
import com.galravo.deringmobile.video.XJMediaPlayerControl;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.XJYVideoView;

import java.io.File;
import java.io.IOException;

public class TGVideoDetailActivity extends BaseActivity {
    private ActionBarView mActionBarView;
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_PlaceHolder = "video_place_holder";
    private String url, videoPlaceHolder;
    private XJYVideoView mXJYVideoView;
    private XJMediaPlayerControl xjMediaPlayerControl;
    /**
     * Filled only by a successful promotion detail reply; it stays null when the video came from
     * VIDEO_URL.
     */
    private PromoteDetailResponse.ResultBean resultBean;
    //视频学习
    String SchoolMainId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_g_video_detail);
        // Taken first so the reported study time covers the whole life of the screen.
        startTime=System.currentTimeMillis();
        mActionBarView = findViewById(R.id.mActionBarView);
        mActionBarView.setBackground(0, 0);
        mXJYVideoView = findViewById(R.id.mXJYVideoView);
        xjMediaPlayerControl = new XJMediaPlayerControl(this);
        mXJYVideoView.setIMediaPlayerControl(xjMediaPlayerControl);
        xjMediaPlayerControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TGVideoDetailActivity.this.finish();
            }
        });
        xjMediaPlayerControl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longShare();
                return true;
            }
        });
        mXJYVideoView.autoPlay();
        // Scales the whole window from 0 to 1 on both axes over 500 ms as an entry animation.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(getWindow().getDecorView(), "scaleX",
                0.0f, 1f).setDuration(500);
        fadeOut.start();
        ObjectAnimator fadeOut1 = ObjectAnimator.ofFloat(getWindow().getDecorView(), "scaleY",
                0.0f, 1f).setDuration(500);
        fadeOut1.start();
        init();
    }

    private void init() {
        url = getIntent().getStringExtra(VIDEO_URL);
        videoPlaceHolder = getIntent().getStringExtra(VIDEO_PlaceHolder);
        // The extra is read as Serializable and cast, so a non-String value throws
        // ClassCastException; a missing extra gives null, which TextUtils.isEmpty treats as empty.
        SchoolMainId=( String ) getIntent().getSerializableExtra("SchoolMainId");
        // A non-empty URL wins; otherwise the video is looked up by the "param" extra.
        if (!TextUtils.isEmpty(url))
            showPlayVideo(url, videoPlaceHolder);
        else {
            String param = getIntent().getStringExtra("param");
            promoteDetailTask(param);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the cover and URL each time the screen returns to the foreground, for example
        // after the share or save dialog; on the direct URL path nothing is reloaded.
        if (resultBean != null) {
            xjMediaPlayerControl.setPlaceholder(resultBean.getCoverPicture(), ImageView.ScaleType.FIT_CENTER);
            try {
                mXJYVideoView.setUrl(resultBean.getVideoFileUrl());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mXJYVideoView.pause();
    }

    private void longShare() {
        CommonSaveDialog commonSaveDialog = new CommonSaveDialog(this);
        commonSaveDialog.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and save need resultBean for the file URL and caption, so on the direct
                // URL path both buttons do nothing.
                if (resultBean == null) return;
                // The video is turned into a File before sharing; failures are only shown as a
                // toast.
                VideoFileUtil.GetFileTask(TGVideoDetailActivity.this, resultBean.getVideoFileUrl(), new CallBack<File>() {
                    @Override
                    public void success(File file) {
                        shareVideo(file, resultBean.getContent());
                    }

                    @Override
                    public void error(String error) {
                        LogUtil.showToast(TGVideoDetailActivity.this, error);
                    }
                });
            }
        });
        commonSaveDialog.setSaveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultBean == null) return;
                VideoFileUtil.GetFileTask(TGVideoDetailActivity.this, resultBean.getVideoFileUrl(), new CallBack<File>() {
                    @Override
                    public void success(File file) {
                        Util.saveVideoToXC(TGVideoDetailActivity.this, file);
                        LogUtil.showToast(TGVideoDetailActivity.this, "视频已保存至相册！");
                    }

                    @Override
                    public void error(String error) {
                        LogUtil.showToast(TGVideoDetailActivity.this, error);
                    }
                });
            }
        });
        commonSaveDialog.show();
    }

    private void shareVideo(final File file, final String content) {
        CommonShareDialog shareDialog = new CommonShareDialog(TGVideoDetailActivity.this);
        shareDialog.setOnWxPyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caption is copied to the clipboard before the share Intent is sent.
                ClipboardUtil.setClipboard(TGVideoDetailActivity.this, content);
                ShareUtil.shareVideoIntent(TGVideoDetailActivity.this, file.getAbsolutePath(), content, 1);
            }
        });
        shareDialog.setOnWxPyqClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This option does not pass the file along: it copies the caption, saves the video
                // to the album and then calls ShareUtil.openWx.
                ClipboardUtil.setClipboard(TGVideoDetailActivity.this, content);
                Util.saveVideoToXC(TGVideoDetailActivity.this, file);
                ShareUtil.openWx(TGVideoDetailActivity.this);
            }
        });
        shareDialog.show();
    }


    //查询推广详情（推广）
    public void promoteDetailTask(String id) {
        // Registers the callback and starts the request in one chain; on success the result is
        // kept in resultBean and played, and on error it is only logged, so nothing plays.
        new PromotePresenter().setPromoteDetail(new IPromoteDetail() {
            @Override
            public void onPromoteDetailSuccess(PromoteDetailResponse.ResultBean result) {
                LogUtil.LOG_V("=====resultBean=======" + new Gson().toJson(result));
                resultBean = result;
                showPlayVideo(result.getVideoFileUrl(), result.getCoverPicture());
            }

            @Override
            public void onPromoteDetailError(String error) {
                LogUtil.LOG_V("=====resultBean=======" + error);
            }
        }).PromoteDetailTask(id);
    }

    private void showPlayVideo(String url, String coverPicture) {
        LogUtil.LOG_V("[showPlayVideo]->" + url);
        try {
            // The cover is set only when non-empty; an IOException from setUrl is only printed.
            if (!TextUtils.isEmpty(coverPicture))
                xjMediaPlayerControl.setPlaceholder(coverPicture, ImageView.ScaleType.FIT_CENTER);
            mXJYVideoView.setUrl(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    long startTime;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops before the study time is sent.
        mXJYVideoView.stopPlayback();
        AddStudyTimeTask();
    }

    public void AddStudyTimeTask() {
        if (TextUtils.isEmpty(SchoolMainId))return;
        long l=System.currentTimeMillis();
        // Elapsed milliseconds are divided by 1000 and truncated, so 95,800 ms is reported as 95
        // seconds.
        int sec= ( int ) ((l-startTime)/1000);
       // The reply is ignored on both success and error.
       AppImpl.getInstance().AddStudyTimeTask(SchoolMainId,sec,new CallBack<ZJBaseResponse>() {
           @Override
           public void success(ZJBaseResponse response) {

           }

           @Override
           public void error(String error) {

           }
       });
    }
}
