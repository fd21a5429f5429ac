/*
 * Plays raw audio resources through a MediaPlayer kept by one shared instance. Each play call
 * releases the previous player before creating a new one, and stop releases the current player.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.galravo.deringmobile.R;

public class PlayMp3Manager {

    private  Context context ;
    private MediaPlayer mediaPlayer;
    private static PlayMp3Manager mp3Manager;

    private PlayMp3Manager(Context context) {
        // The first caller's context is kept for the life of the instance and is used for every
        // later play.
        this.context = context;
    }

    public static PlayMp3Manager newInstance(Context context) {
        if (mp3Manager == null) {
            synchronized (PlayMp3Manager.class) {
                if (mp3Manager == null) {
                    mp3Manager = new PlayMp3Manager(context);
                }
            }
        }
        return mp3Manager;
    }

    public void play(){

        stop();
        // MediaPlayer.create returns an already prepared player, so start can follow directly.
        mediaPlayer = MediaPlayer.create(context, R.raw.ring_01);
        mediaPlayer.start();

    }

    public void play(int res){

        stop();
        mediaPlayer = MediaPlayer.create(context, res);
        mediaPlayer.start();

    }
    public void stop(){

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
