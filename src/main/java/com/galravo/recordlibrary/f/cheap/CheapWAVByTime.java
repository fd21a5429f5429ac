/*
 * Cuts a WAV file by time: the part from startTime to endTime (milliseconds, clamped to the
 * recording) is written to a new WAV file of the same format. Runs on the calling thread and
 * reports the new file's path, or an error message, through the CallBack.
 */
package com.galravo.recordlibrary.f.cheap;

import com.galravo.recordlibrary.i.CallBack;

import java.io.File;
import java.io.IOException;

public class CheapWAVByTime {

    /**
     * 按时间剪切wav文件
     *
     * @param inputPath  源文件
     * @param outputPath 剪切后的文件
     * @param startTime  开始时间（毫秒）
     * @param endTime    结束时间（毫秒）
     */
    public static void cutWavFile(String inputPath, String outputPath, int startTime, int endTime, CallBack<String> callBack) {
        try {
            CheapWAV wav = new CheapWAV();
            wav.ReadFile(new File(inputPath));
            // Example: 16000 Hz 16-bit mono has 32000 bytes per second, so 4500 ms starts at byte
            // 144000 of the sample data.
            long bytesPerSecond = (long) wav.sampleRate * wav.blockAlign;
            long start = startTime * bytesPerSecond / 1000;
            long end = endTime * bytesPerSecond / 1000;
            wav.writeRange(new File(outputPath), start, end);
            if (callBack != null) {
                callBack.success(outputPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.error("音频剪切失败！");
            }
        }
    }
}
