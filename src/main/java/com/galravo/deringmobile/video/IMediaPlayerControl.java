/*
 * Callbacks a video view uses to drive its on-screen controls: progress, time text, overlay
 * visibility and the play-state indicator.
 */
package com.galravo.deringmobile.video;

import com.galravo.deringmobile.weights.XJYVideoView;

public interface IMediaPlayerControl {

    void currentProgress(int progress,int max);

    void currentTime(String currentTime,String total);

    void getVideoView(XJYVideoView videoView);

    void hide();

    void onPlaceholder(boolean show);

    void onBufferedVideo(boolean show);

    void onPlayState(boolean show);

    void show();

}
