/*
 * Callbacks a player sends to its UI: preparation, surface availability, play-state changes,
 * errors, reset, placeholder, progress as total then current, and buffering state and updates.
 */
package org.dalrifen.videolibrary.i;

import android.media.MediaPlayer;

public interface BasePlayControl {

    /**
     * 准备好视频，通知UI
     */
    void onPrepared(MediaPlayer mp);

    void isSurfaceTextureAvailable(boolean isSurfaceTextureAvailable);

    void onPause();

    void onStart();

    void onStop();

    void onComplete();

    void onError(MediaPlayer mp, int what, int extra);

    void onResetPlay();

    void setPlaceHolder(String placeHolder);

    void onProgress(int total, int current);

    void onBuffering(boolean isBuffering);

    void onBufferingUpdate(int i);
}
