/*
 * Callbacks a recorder reports to its host: sample buffers and elapsed time while recording,
 * pause, resume and stop transitions, the finished recording with its file path, and the result of
 * cutting it, including a generated waveform bitmap. The host also supplies the drawing width
 * through getDrawWaveWidth.
 */
package com.galravo.recordlibrary.i;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public interface AddAudioRecordListener {
    void recordBuffer(float duration, ArrayList<Short> byt);//录音数据

    void pause();//暂停录音

    void start();//开始录音

    void reStart();//恢复录音

    void stop();//停止录音

    void totalRecord(float duration, float startThreshold, List<Short> lstLeft, long samplesRaw, float ss, String mRecordUrl);//录制完成

    void onCutRecord(float duration, float totalSize, float minWidth, List<Short> spectrumSize,
                     float seekPixels);//剪切录音后回调

    void onWaveBitmap(Bitmap bitmap);//剪切录音后,系统生成的波形图

    void recordCurrentTime(long recordTime);//当前录音时间

    int getDrawWaveWidth();//绘制宽度
}
