/*
 * Carries one progress snapshot (bytes written, total length, finished flag) to
 * CallBack.onProgress and ProgressListener.progress.
 */
package org.dalrifen.baselibrary.d;

/**
 * 封装进度信息
 */
public class ProgressModel {
    public long bytesWritten;
    public long contentLength;
    public boolean isComplete;

    public ProgressModel(long bytesWritten, long contentLength, boolean isComplete) {
        this.bytesWritten = bytesWritten;
        this.contentLength = contentLength;
        this.isComplete = isComplete;
    }
}
