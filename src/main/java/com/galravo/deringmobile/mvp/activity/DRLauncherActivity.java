/*
 * Splash screen that requests a start-up ad, shows it as an image or a video, and counts down
 * before opening DRMainActivity. onCreate builds the views. initData then either asks for
 * first-run consent or goes straight to the ad request. The response, or its failure, decides
 * between an image, a video or a bare countdown. A java.util.Timer ticks once per second on a
 * background thread: it decrements the shared stayTime, posts label updates to the UI thread, and
 * navigates away at the end. Tapping skip or the ad, or destroying the activity, goes through
 * reset to stop playback and the timer.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.checkpic.CheckPermissionUtil;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.PermissionMessageDialog;
import com.galravo.deringmobile.dialog.upapk.AutoInstall;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.response.APPADStartResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.service.DownFileService;
import com.galravo.deringmobile.utils.AudioManagerUtil;
import com.galravo.deringmobile.utils.DownFileUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.FillParentVideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class DRLauncherActivity extends Activity implements View.OnClickListener {
    private FillParentVideoView mVideoView;
    private TextView tv_downCountTime;
    private ImageView im_control_voice;
    private ImageView im_welcome;
    /**
     * Created together in startDownCountTime and cleared together in stopDownCountTime; null means
     * no countdown is running.
     */
    private Timer timer;
    private CurrentTimerTask currentTimerTask;

    /**
     * Cache key, file extension and source used by playVideo, which overwrites all three from the
     * ad response before using them.
     */
    private String videoName = "oceans";
    private String fileType = ".mp4";
    private String url = "http://vjs.zencdn.net/v/oceans.mp4";
    /**
     * Null until the ad request succeeds; click handling and the countdown label treat null as "no
     * ad".
     */
    private APPADStartResponse.DataResult dataResult;
    /**
     * Seconds left on the countdown. It starts at 3 for the fallback path and is replaced by
     * CountdownSeconds when an ad arrives. It is decremented on the timer thread and read on the
     * UI thread.
     */
    private int stayTime = 3;
    /**
     * True means muted; toggled by the voice icon and set from SoundMark when a video ad plays.
     */
    private boolean isCloseVoice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drluncher);

        // Status and navigation bars become translucent, so content draws behind them; initView
        // offsets the overlay controls to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initView();
        initData();
    }

    private void initData() {
        // First-run path: when the stored "use" value is empty, the ad request waits until the
        // user accepts the dialog. Declining finishes the splash without ever opening the main
        // screen.
        if (TextUtils.isEmpty(Util.readString("use"))) {
            PermissionMessageDialog permissionMessageDialog = new PermissionMessageDialog(DRLauncherActivity.this);
            permissionMessageDialog.setOnUseAppListener(new PermissionMessageDialog.OnUseAppListener() {
                @Override
                public void onUse() {
                    AutoInstall.deleteApk();
                    // Posts an EventBusBean with code 16 to subscribers before the ad is
                    // requested.
                    EventBus.getDefault().post(new EventBusBean(new Object() , EventBusBean.INIT_3_SDK));
                    APPADStartTask();
                }

                @Override
                public void onNoUse() {
                    finish();
                }
            });
            permissionMessageDialog.show();
        } else {
            AutoInstall.deleteApk();
            APPADStartTask();
        }
        // Runs on both paths, without waiting for the dialog: a saved user's name and
        // "GF_"-prefixed user ID are passed to MANServiceManager.
        if (DBUserInfoManager.getUserInfo() != null){
            MANServiceManager.updateUserAccount(DBUserInfoManager.getUserInfo().getUserName(),"GF_" + Util.getUserID());
        }
    }

    private void initView() {
        mVideoView = findViewById(R.id.mVideoView);
        mVideoView.setOnClickListener(this::onClick);
        im_welcome = findViewById(R.id.im_welcome);
        im_welcome.setImageResource(R.mipmap.qidong);
        im_welcome.setOnClickListener(this::onClick);
        tv_downCountTime = findViewById(R.id.tv_downCountTime);
        tv_downCountTime.setOnClickListener(this::onClick);
        im_control_voice = findViewById(R.id.im_control_voice);
        im_control_voice.setOnClickListener(this::onClick);

        // Top margin is the status-bar height plus 20dp, keeping the voice icon and countdown
        // label below the translucent status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) im_control_voice.getLayoutParams();
        layoutParams.topMargin = Util.getStatusBarHeight(this) + Util.dpToPx(20);
        layoutParams.leftMargin = Util.dpToPx(10);
        im_control_voice.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) tv_downCountTime.getLayoutParams();
        margin.topMargin = Util.getStatusBarHeight(this) + Util.dpToPx(20);
        margin.rightMargin = Util.dpToPx(10);
        tv_downCountTime.setLayoutParams(margin);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Navigation happens first; reset then stops the video and the timer, so a pending
            // tick cannot navigate a second time.
            case R.id.tv_downCountTime:       //跳过
                toActivity();
                reset();
                break;
            case R.id.im_control_voice:          //静音
                // Flips the mute flag; offOrOnVoice then applies it and swaps the icon.
                if (isCloseVoice) {
                    isCloseVoice = false;
                } else {
                    isCloseVoice = true;
                }
                offOrOnVoice();
                break;
            case R.id.mVideoView:                  //视频/图片
            case R.id.im_welcome:                  //视频/图片
                // Taps on the ad are ignored until the response arrives and only act when it
                // carries a link. The main screen is opened beneath the web page, and the link is
                // passed as "url" inside a Bundle under the "data" extra.
                if (dataResult != null) {
                    if (!TextUtils.isEmpty(dataResult.ADLinkUrl)) {
                        toActivity();
                        reset();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", dataResult.ADLinkUrl);
                        startActivity(new Intent(this, DRCommonWebActivity.class).putExtra("data", bundle));
                    }
                }
                break;
        }
    }

    public void APPADStartTask() {
        AppImpl.getInstance().APPADStartTask(new CallBack<APPADStartResponse>() {
            @Override
            public void success(APPADStartResponse appadStartResponse) {
                LogUtil.LOG_V("[appadStartResponse] - > success = " + new Gson().toJson(appadStartResponse));
                appSuccess(appadStartResponse.Data);
            }

            @Override
            public void error(String errorMsg) {
                LogUtil.LOG_V("[appadStartResponse] - > error= " + errorMsg);
                // On failure the default 3-second countdown still runs, so the user always reaches
                // the main screen.
                startDownCountTime();
            }
        });
    }

    private void appSuccess(APPADStartResponse.DataResult dataResult) {
        this.dataResult = dataResult;
        // CategoryId 1 shows an image, 2 plays a video, and any other value only runs the
        // countdown.
        stayTime = dataResult.CountdownSeconds;
        switch (dataResult.CategoryId) {
            case 1:  //正常图片
                showImage();
                break;
            case 2:  //视频
                playVideo();
                break;
            default:  //无效视频，图片
                startDownCountTime();
                break;
        }
    }

    private void showImage() {
        // The placeholder is the same launch image, so an empty FileUrl leaves it on screen. The
        // countdown starts at once and does not wait for the image to load.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.qidong);
        if (dataResult != null) {
            if (!TextUtils.isEmpty(dataResult.FileUrl)) {
                Glide.with(getApplicationContext()).load(dataResult.FileUrl).apply(options).into(im_welcome);
            }
        }
        startDownCountTime();
    }

    private void playVideo() {
        if (dataResult != null) {
            url = dataResult.FileUrl;
            videoName = dataResult.APPADStartId;
            fileType = ".mp4";
            // SoundMark 1 turns sound on and any other value mutes; the choice is applied before
            // playback begins.
            isCloseVoice = dataResult.SoundMark == 1 ? false : true;
            offOrOnVoice();
        }
        // The cached file, named by the ad id plus ".mp4", is used only when storage permission is
        // granted and the file exists. Otherwise the video streams from the URL, and
        // DownFileService is started with the same name and type, which isHaveVideo checks on
        // later launches.
        if (CheckPermissionUtil.isSupportPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (DownFileUtil.isHaveVideo(videoName, fileType)) {
                mVideoView.setVideoPath(DownFileUtil.getPath(videoName, fileType));
                LogUtil.LOG_V("[playVideo]->缓存");
            } else {
                mVideoView.setVideoURI(Uri.parse(url));
                downVideoTask(url, videoName, fileType);
                LogUtil.LOG_V("[playVideo]->在线播放");
            }
        } else {
            mVideoView.setVideoURI(Uri.parse(url));
            downVideoTask(url, videoName, fileType);
            LogUtil.LOG_V("[playVideo]->在线播放");
        }
        // The countdown starts only once the video is prepared, so buffering time does not eat
        // into the ad seconds. The launch image fades out over 1.5 s to reveal the video, and the
        // voice icon appears.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
                im_welcome.animate().alpha(0.0f).setDuration(1500).start();
                im_control_voice.setVisibility(View.VISIBLE);
                startDownCountTime();
            }
        });
        // A video that cannot be played starts the countdown as well, with no system dialog, so
        // the splash still moves on.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                startDownCountTime();
                return true;
            }
        });
    }


    //下载视频
    private void downVideoTask(String url, String name, String type) {
        // Passes the source URL, name and extension to DownFileService in a Bundle under the
        // "data" extra.
        Bundle bundle = new Bundle();
        bundle.putString("file_url", url);
        bundle.putString("file_Name", name);
        bundle.putString("file_Type", type);
        startService(new Intent(this, DownFileService.class).putExtra("data", bundle));
    }

    private void startDownCountTime() {
        // A countdown that already runs is kept, so no second timer ticks beside it.
        if (timer != null) return;
        timer = new Timer();
        currentTimerTask = new CurrentTimerTask();
        // The first tick fires one second after scheduling, then every second; the label shows the
        // full value immediately.
        timer.schedule(currentTimerTask, 1000, 1000);
        showTvDownCountText();
    }

    private void stopDownCountTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (currentTimerTask != null) {
            currentTimerTask.cancel();
            currentTimerTask = null;
        }
        // Posted to the UI thread because this method is also called from the timer thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_downCountTime.setVisibility(View.GONE);
            }
        });
    }

    private void showTvDownCountText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For video ads the skip label is held back. With CountdownSeconds 10, 10-3=7 ≥ 3,
                // so it appears once stayTime ≤ 7, after three ticks. With 5, 5-3=2 < 3, so it
                // appears once stayTime ≤ 3, after two ticks. At 3 or less it appears at once.
                // Image ads and the no-ad fallback show it immediately; other categories leave
                // visibility unchanged.
                tv_downCountTime.setText(String.format(getString(R.string.currentTimerText), stayTime));
                if (dataResult != null) {
                    switch (dataResult.CategoryId) {
                        case 2:  //视频
                            if (dataResult.CountdownSeconds - 3 >= 3) {
                                if (stayTime + 3 <= dataResult.CountdownSeconds) {
                                    tv_downCountTime.setVisibility(View.VISIBLE);
                                }
                            }
                            if (dataResult.CountdownSeconds - 3 < 3) {
                                if (stayTime <= 3) {
                                    tv_downCountTime.setVisibility(View.VISIBLE);
                                }
                            }
                            if (dataResult.CountdownSeconds <= 3) {
                                tv_downCountTime.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:  //图片
                            tv_downCountTime.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    tv_downCountTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Finishing the splash after starting the main screen keeps it off the back stack.
     */
    public void toActivity() {
        toActivity(DRMainActivity.class);
        finish();
    }

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    private void reset() {
        // For a video ad, playing, paused or still preparing, playback is stopped, the view
        // released and sound turned back on through AudioManagerUtil.on. The countdown is always
        // stopped.
        if (mVideoView != null) {
            if (dataResult != null && dataResult.CategoryId == 2) {
                mVideoView.stopPlayback();
                mVideoView = null;
                AudioManagerUtil.on(this);
            }
        }
        stopDownCountTime();
    }

    private class CurrentTimerTask extends TimerTask {

        @Override
        public void run() {
            // Trace with stayTime 3: the ticks show 2, then 1. The third tick sees 1, navigates
            // and stops the timer, and the decrement and label update below still run once,
            // leaving 0.
            if (stayTime <= 1) {
                toActivity();
                stopDownCountTime();
            }
            stayTime--;
            showTvDownCountText();
        }
    }

    public void offOrOnVoice() {
        // Muted: AudioManagerUtil.off with the closed icon. Unmuted: AudioManagerUtil.on with the
        // open icon.
        if (isCloseVoice) {
            AudioManagerUtil.off(this);
            im_control_voice.setImageResource(R.mipmap.icon_close_music);
        } else {
            AudioManagerUtil.on(this);
            im_control_voice.setImageResource(R.mipmap.icon_open_music);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting here keeps the timer and playback from outliving the activity, whichever way
        // it closed.
        reset();
    }
}
