/*
 * Commands a UI uses to drive playback, query its state and seek.
 */
package org.dalrifen.videolibrary.i;

// 控制播放
public interface ControlPlayListener {

    void play();

    void pause();

    int playState();

    void onSeekBar(int current);
}
