/*
 * Reports taps on the video view: head-bar back, long press and single click.
 */
package org.dalrifen.videolibrary.i;

public interface PlayVideoListener {

    /**
     * headView
     */
    void onHeadBack();

    /**
     * onLongClick
     */
    void onLongClick();

    /**
     * onClick
     */
    void onClickVideo();
}
