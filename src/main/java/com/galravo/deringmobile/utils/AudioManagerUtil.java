/*
 * Controls the music stream volume through the system AudioManager. init records the current music
 * volume in currentVolumeVal. off and on simply delegate to silentSwitchOn and silentSwitchOff,
 * which step the music stream down or up.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class AudioManagerUtil {
    /**
     * Filled only by init, which stores the music stream's volume at the moment it is called.
     */
    static  float  currentVolumeVal;
    public static void init(Context context){
        final AudioManager audioManager = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        currentVolumeVal = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtil.LOG_V("======currentVolumeVal====currentVolumeVal="+currentVolumeVal);
    }
    public static void off(Context context){
        silentSwitchOn(context);
    }
    public static void on(Context context){
        silentSwitchOff(context);
    }
    private static void setVolume(Context context,int value){
        AudioManager audioManager = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
        // Flag 0 sets the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,value,0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }
    /**
     * 切换到无声模式
     */
    public static void silentSwitchOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        // Passes -100 as the adjustment with flags 0, so no volume UI is shown.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100, 0);

    }

    /**
     * 切换到正常模式
     */
    public static void silentSwitchOff(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        // Mirrors silentSwitchOn with +100 on the same stream.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);

    }


}
