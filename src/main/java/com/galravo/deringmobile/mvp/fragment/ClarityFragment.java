/*
 * Shows a clarity demo: a RadioGroup picks one of four grades, and each pick shows a matching
 * description and plays a looping video from the app's raw resources on a SurfaceView. A single
 * MediaPlayer is shared by initView, the radio listener, the surface callback and onDestroy. The
 * surface callback attaches the player's display only once the surface exists. initPlayAv swaps
 * the data source for each pick. onDestroy stops and releases the player. A play button opens
 * PlayMp4Activity with "av_clarity" for the full video.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.PlayMp4Activity;

import java.io.IOException;

/**
 * 4c_净度
 */

public class ClarityFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup gClarity;
    public SurfaceView mSurfaceView;
    private MediaPlayer mediaPlayer;
    private TextView tv_name;
    /**
     * One text per radio button, in the order used by onCheckedChanged: index 0 for r_fl through
     * index 3 for r_si.
     */
    private String[] descriptions = {"指在10倍宝石放大镜下观察钻石内部无任何瑕疵，表面也没有瑕疵，光彩照人。净度非常完美。",
            "指在10倍宝石放大镜下观察钻石可见到亭部或表面有非常微小的棉状点和小毛茬等。",
            "指在10倍宝石放大镜下观察钻石可能看到比较明显的瑕疵和小毛茬在。肉眼看不到钻石的瑕疵。",
            "指在10倍宝石放大镜下观察钻石很容易见到瑕疵，有些钻石瑕疵肉眼可以看到比较明显。"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clarity, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSurfaceView = (SurfaceView) view.findViewById(R.id.mClaritySurfaceView);
        gClarity = (RadioGroup) view.findViewById(R.id.gClarity);
        gClarity.setOnCheckedChangeListener(this);
        // The player is created before the surface callback is registered, so surfaceCreated
        // always finds a non-null player to attach the display to.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        MyCallBack callBack = new MyCallBack();
        mSurfaceView.getHolder().addCallback(callBack);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        // Starts in the first grade's state; the matching "av_clarity_fl" video is loaded at the
        // end of this method so the text and the video agree before any radio button is pressed.
        tv_name.setText(descriptions[0]);

        // 播放视频
        view.findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PlayMp4Activity.class).putExtra("av_name", "av_clarity"));
            }
        });
        // 初始化视频设置
        initPlayAv("av_clarity_fl");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case pairs a description index with a raw resource name. An id outside the four
        // cases leaves av_name null, and that null is still passed on to initPlayAv.
        String av_name = null;
        switch (checkedId) {
            case R.id.r_fl:
                tv_name.setText(descriptions[0]);
                av_name = "av_clarity_fl";
                break;
            case R.id.r_vvs1:
                tv_name.setText(descriptions[1]);
                av_name = "av_clarity_vvs";
                break;
            case R.id.r_vs1:
                tv_name.setText(descriptions[2]);
                av_name = "av_clarity_vs";
                break;
            case R.id.r_si:
                tv_name.setText(descriptions[3]);
                av_name = "av_clarity_si";
                break;
            default:
                break;
        }
        // 播放视频
        initPlayAv(av_name);
    }

    /**
     * Attaches the video output to the SurfaceView once its surface is ready; size changes and
     * surface destruction are not handled.
     */
    private class MyCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 用原生打开视频
     */
    private void initPlayAv(String av_name) {
        // The running clip is stopped while it is playing, and the player is always reset, so that
        // a new data source can be set on the same player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(getActivity(), Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + av_name));
            mediaPlayer.prepare();//缓冲
            // Starts playback with looping on, so the chosen clip repeats until another grade is
            // picked or the fragment is destroyed.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();//开始播放
                    //循环播放
                    mediaPlayer.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release frees the player's native resources; the field is set to null so the null check
        // in initPlayAv skips the stop step afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
