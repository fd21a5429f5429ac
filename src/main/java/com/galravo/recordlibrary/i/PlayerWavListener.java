/*
 * Playback events: start, pause with its position, stop, and periodic progress against total
 * length.
 */
package com.galravo.recordlibrary.i;

public interface PlayerWavListener {
    void onStartPlay();

    void onPausePlay(int pausePosition);

    void onStopPlay();

    void onProgress(int progress, int totalLength);
}
