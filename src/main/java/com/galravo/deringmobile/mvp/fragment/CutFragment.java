/*
 * The cut page of the 4C screens: a short text on what cut means for a diamond and a looping
 * video from the app's raw resources ("av_cut") on a SurfaceView, like ClarityFragment does for
 * clarity. ShapeActivity shows or hides mSurfaceView when it switches between clarity and cut, so
 * the field is public. The player attaches to the surface once it exists and is released in
 * onDestroy. The play button opens PlayMp4Activity with the same video in full screen.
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

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.PlayMp4Activity;

import java.io.IOException;

/**
 * 4c_切工
 */
public class CutFragment extends Fragment {

    public SurfaceView mSurfaceView;
    private MediaPlayer mediaPlayer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cut, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSurfaceView = (SurfaceView) view.findViewById(R.id.mCutSurfaceView);
        mediaPlayer = new MediaPlayer();
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        view.findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PlayMp4Activity.class).putExtra("av_name", "av_cut"));
            }
        });
        initPlayAv("av_cut");
    }

    /**
     * 用原生循环播放视频
     */
    private void initPlayAv(String av_name) {
        try {
            mediaPlayer.setDataSource(getActivity(), Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + av_name));
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
