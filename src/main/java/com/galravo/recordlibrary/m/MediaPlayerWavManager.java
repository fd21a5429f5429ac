/*
 * Plays an audio file through one shared MediaPlayer and reports to one PlayerWavListener. start
 * creates and prepares the player, and its prepared callback begins playback and a 20 ms handler
 * loop that sends onProgress while isPlaying is true. pausePlay, reStart and seekTo act on the
 * current player and flip the isPlaying and isPause flags. Completion calls stop, which releases
 * the player, clears the positions and ends the loop. The Handler is bound to the looper of the
 * thread that first calls getInstance.
 */
package com.galravo.recordlibrary.m;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.galravo.recordlibrary.i.PlayerWavListener;

import java.io.IOException;

public class MediaPlayerWavManager {
    private static MediaPlayerWavManager mediaPlayerWavManager;
    private MediaPlayer mPlayer;
    private boolean isPlaying = false;
    private boolean isPause = false;
    /**
     * Last reported playback position and duration in milliseconds; stop resets both to 0.
     */
    private int currentLength;
    private int totalLength;
    private PlayerWavListener playerWavListener;
    private Handler handler = new Handler();

    public static MediaPlayerWavManager getInstance() {
        if (mediaPlayerWavManager == null) {
            synchronized (MediaPlayerWavManager.class) {
                mediaPlayerWavManager = new MediaPlayerWavManager();
            }
        }
        return mediaPlayerWavManager;
    }

    public void setPlayerWavListener(PlayerWavListener playerWavListener) {
        this.playerWavListener = playerWavListener;
    }

    /**
     * Each call replaces mPlayer with a fresh instance. An IOException from setDataSource or
     * prepare is only printed, and the listener gets no event.
     */
    public void start(String path) {
        try {
            if (mPlayer != null) {
                mPlayer.release();
            }
            stopTime();
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                    if (playerWavListener != null) {
                        playerWavListener.onStartPlay();
                    }
                    mPlayer.start();
                    isPlaying = true;
                    isPause = false;
                    startTime();
                }
            });
            // The natural end of playback runs the same teardown as a manual stop, so the listener
            // also receives onStopPlay.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPause() {
        return isPause;
    }

    private void startTime() {
        handler.postDelayed(runnable, temp);
    }

    private void stopTime() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Polling interval in milliseconds; 20 ms gives about 50 onProgress calls per second.
     */
    private int temp = 20;
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reposting comes before the state check, so the loop keeps running through a pause
            // and sends nothing while isPlaying is false. It runs until stopTime removes it.
            handler.postDelayed(this, temp);
            if (isPlaying) {
                if (mPlayer != null) {
                    // When mPlayer is null, the last polled values are reported again.
                    currentLength = mPlayer.getCurrentPosition();
                    totalLength = mPlayer.getDuration();
                }
                if (playerWavListener != null) {
                    playerWavListener.onProgress(currentLength, totalLength);
                }
            }
        }
    };

    public void pausePlay() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
            isPlaying = false;
            if (playerWavListener != null) {
                // The pause position is read only when a listener is attached; otherwise
                // currentLength keeps the last polled value.
                currentLength = mPlayer.getCurrentPosition();
                playerWavListener.onPausePlay(currentLength);
            }
        }
    }

    /**
     * Resumes a paused player. The progress loop needs no restart because it kept running during
     * the pause.
     */
    public void reStart() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            isPlaying = true;
            isPause = false;
            mPlayer.start();
            if (playerWavListener != null) {
                playerWavListener.onStartPlay();
            }
        }
    }

    /**
     * Moves the player to pausePosition milliseconds and sets isPlaying, so the progress loop
     * resumes reporting.
     */
    public void seekTo(int pausePosition) {
        if (mPlayer != null) {
            isPlaying = true;
            isPause = false;
            mPlayer.seekTo(pausePosition);
        }
    }

    /**
     * Notifies the listener before teardown, then releases the player, zeroes the positions and
     * stops the loop. Afterwards mPlayer is null, so pausePlay, reStart and seekTo do nothing
     * until the next start.
     */
    public void stop() {
        if (playerWavListener != null) {
            playerWavListener.onStopPlay();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        isPlaying = false;
        isPause = false;
        mPlayer = null;
        currentLength = 0;
        totalLength = 0;
        stopTime();
    }
}
