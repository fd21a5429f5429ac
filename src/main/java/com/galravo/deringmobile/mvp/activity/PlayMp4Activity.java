/*
 * Plays a video from this app's raw resources, named by the "av_name" intent extra, in full screen
 * with a MediaController. A back button shows at start and hides after one second. Each touch on
 * the video brings it back for two seconds and lifts the fullscreen flag meanwhile, with
 * isVisiably keeping only one hide timer pending.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galravo.deringmobile.R;

public class PlayMp4Activity extends AppCompatActivity {
    private VideoView mVideoView;
    private ImageView imBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_mp4);
        initView();
    }

    private void initView() {
        // On Lollipop and later the layout extends under the status and navigation bars, and the
        // status bar is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // 布局延伸到系统状态栏和导航栏之下
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        String av_name = getIntent().getStringExtra("av_name");
        mVideoView = findViewById(R.id.mVideoView);
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/" + av_name));

        MediaController mMediaController = new MediaController(this);
        mMediaController.setPadding(20, 0, 20, 0);
        mMediaController.show();
        mVideoView.setMediaController(mMediaController);
        mVideoView.requestFocus();
        mVideoView.start();
        imBack = findViewById(R.id.imBack);
        // A Handler made on the main thread posts to its looper, so the hide runs on the UI thread
        // 1000 ms after start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imBack.setVisibility(View.GONE);
            }
        }, 1000);
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only ACTION_DOWN counts. While isVisiably is true further taps are ignored, so
                // at most one 2000 ms timer restores fullscreen and hides the button.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isVisiably) {
                        isVisiably = true;
                        imBack.setVisibility(View.VISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isVisiably = false;
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                imBack.setVisibility(View.GONE);
                            }
                        }, 2000);

                    }
                }
                // Returning false lets VideoView handle the touch as well, so the MediaController
                // keeps responding to taps.
                return false;
            }

        });
    }

    /**
     * True from a touch until its 2000 ms timer runs; it guards the touch handler against stacking
     * timers.
     */
    boolean isVisiably;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback before the field is cleared; onDestroy is the only place the player is
        // stopped.
        mVideoView.stopPlayback();
        mVideoView = null;
    }
}
