package com.draleren.light.liblame;

/**
 * 转换监听
 */

public interface WavToMp3Listener {

    /**
     * 转换的总进度
     */
    void onProgress(long progress, long max, String length);
}
