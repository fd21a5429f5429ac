/*
 * Integer play states, running from none through playing, paused and complete to error.
 */
package org.dalrifen.videolibrary.i;

public interface YXJVideoConstant {
    int STATE_NONE = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSE = 2;
    int STATE_COMPLETE = 3;
    int STATE_ERROR = 4;
}
