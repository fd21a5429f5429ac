/*
 * Records from the microphone with AudioRecord into a 16-bit mono 16 kHz WAV file, one shared
 * instance for the record screens. Every 1/speedTime second of sound becomes one waveform bar: its
 * peak level scaled to 0..100 is kept in a Short list, and a bar is drawn divider pixels wide, so
 * one second of recording is divider * speedTime pixels (oneSecondLength). While recording, each
 * new bar sends recordBuffer with the newest bars that fit getDrawWaveWidth, and
 * recordCurrentTime with the elapsed milliseconds. pause stops the microphone, completes the WAV
 * header so the file can be played, and sends totalRecord (all bars, duration in ms, width in
 * pixels, file path) followed by pause; reStart continues the same file. stop ends the session and
 * closes the file. All listener calls are posted to the main thread. isRecording is true from
 * start to stop, isPause while paused.
 */
package com.galravo.recordlibrary.m;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.galravo.recordlibrary.f.cheap.CheapWAV;
import com.galravo.recordlibrary.i.AddAudioRecordListener;
import com.galravo.recordlibrary.u.LogUtil;
import com.galravo.recordlibrary.u.SdcardUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class AudioRecordManager {

    private static volatile AudioRecordManager audioRecordManager;

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    public volatile boolean isRecording = false;
    public volatile boolean isPause = false;

    /**
     * 每个波形柱的宽度（像素）
     */
    private int divider = 2;
    /**
     * 每秒的波形柱数
     */
    private int speedTime = 20;

    private AddAudioRecordListener addAudioRecordListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards the file, the bar list and the sample count between the recording thread and
     * pause, reStart and stop.
     */
    private final Object lock = new Object();

    private AudioRecord audioRecord;
    private Thread recordThread;
    private RandomAccessFile wavFile;
    private String recordFilePath;
    private final ArrayList<Short> totalBuf = new ArrayList<>();
    private long totalSamples;

    public static AudioRecordManager getInstance() {
        if (audioRecordManager == null) {
            synchronized (AudioRecordManager.class) {
                if (audioRecordManager == null) {
                    audioRecordManager = new AudioRecordManager();
                }
            }
        }
        return audioRecordManager;
    }

    private AudioRecordManager() {
    }

    public AudioRecordManager setDivider(int divider) {
        this.divider = divider;
        return this;
    }

    public AudioRecordManager setSpeedTime(int speedTime) {
        this.speedTime = speedTime;
        return this;
    }

    /**
     * One listener at a time: a new screen's listener replaces the previous one.
     */
    public AudioRecordManager addAudioRecordListener(AddAudioRecordListener addAudioRecordListener) {
        this.addAudioRecordListener = addAudioRecordListener;
        return this;
    }

    /**
     * 开始录音，新建一个wav文件
     */
    public void start(Context context) {
        if (isRecording) {
            return;
        }
        final int readSize = SAMPLE_RATE / speedTime;
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minBufferSize, readSize * 2 * 2);

        File dir = new File(SdcardUtil.getSaveDir(context), "record_files");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".wav");
        try {
            wavFile = new RandomAccessFile(file, "rw");
            wavFile.setLength(0);
            wavFile.write(wavHeader(0));
        } catch (IOException e) {
            e.printStackTrace();
            closeFile();
            LogUtil.TOAST(context, "录音文件创建失败！");
            return;
        }

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            // Usually the microphone permission is missing or another app holds the microphone.
            e.printStackTrace();
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            closeFile();
            file.delete();
            LogUtil.TOAST(context, "无法录音，请检查录音权限！");
            return;
        }

        recordFilePath = file.getAbsolutePath();
        synchronized (lock) {
            totalBuf.clear();
            totalSamples = 0;
        }
        isPause = false;
        isRecording = true;
        post(new ListenerCall() {
            @Override
            public void call(AddAudioRecordListener listener) {
                listener.start();
            }
        });

        final AudioRecord recorder = audioRecord;
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                recordLoop(recorder, readSize);
            }
        }, "AudioRecordManager");
        recordThread.start();
    }

    private void recordLoop(AudioRecord recorder, int readSize) {
        short[] buffer = new short[readSize];
        byte[] bytes = new byte[readSize * 2];
        while (isRecording) {
            if (isPause) {
                SystemClock.sleep(10);
                continue;
            }
            // One bar is one full buffer, so bars and elapsed time stay in step.
            int filled = 0;
            while (filled < readSize && isRecording && !isPause) {
                int read = recorder.read(buffer, filled, readSize - filled);
                if (read <= 0) {
                    break;
                }
                filled += read;
            }
            if (filled < readSize) {
                // Interrupted by pause or stop, or a read error: the part buffer is dropped.
                if (isRecording && !isPause) {
                    SystemClock.sleep(10);
                }
                continue;
            }
            synchronized (lock) {
                if (!isRecording || isPause) {
                    continue;
                }
                int peak = 0;
                for (int i = 0; i < readSize; i++) {
                    short s = buffer[i];
                    bytes[i * 2] = (byte) s;
                    bytes[i * 2 + 1] = (byte) (s >> 8);
                    peak = Math.max(peak, Math.abs((int) s));
                }
                try {
                    wavFile.write(bytes, 0, readSize * 2);
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                totalSamples += readSize;
                // Peak 32767 gives a full bar of 100.
                totalBuf.add((short) (peak * 100 / 32768));

                final ArrayList<Short> showBuf = visibleBars();
                final long time = totalSamples * 1000 / SAMPLE_RATE;
                post(new ListenerCall() {
                    @Override
                    public void call(AddAudioRecordListener listener) {
                        listener.recordBuffer(divider, showBuf);
                        listener.recordCurrentTime(time);
                    }
                });
            }
        }
    }

    /**
     * The newest bars that fit the drawing width, oldest first; all bars while the width is not
     * known yet.
     */
    private ArrayList<Short> visibleBars() {
        AddAudioRecordListener listener = addAudioRecordListener;
        int width = listener != null ? listener.getDrawWaveWidth() : 0;
        int count = divider > 0 ? width / divider : 0;
        int from = count > 0 ? Math.max(0, totalBuf.size() - count) : 0;
        return new ArrayList<>(totalBuf.subList(from, totalBuf.size()));
    }

    /**
     * 暂停录音，并回调整段录音数据
     */
    public void pause() {
        if (!isRecording || isPause) {
            return;
        }
        final ArrayList<Short> bars;
        final long totalTime;
        synchronized (lock) {
            isPause = true;
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            updateHeader();
            bars = new ArrayList<>(totalBuf);
            totalTime = totalSamples * 1000 / SAMPLE_RATE;
        }
        final float dividerF = divider;
        final float oneSecondLength = divider * speedTime;
        final float totalLength = bars.size() * dividerF;
        final String path = recordFilePath;
        post(new ListenerCall() {
            @Override
            public void call(AddAudioRecordListener listener) {
                listener.totalRecord(dividerF, oneSecondLength, bars, totalTime, totalLength, path);
                listener.pause();
            }
        });
    }

    /**
     * 恢复录音，继续写入同一个文件
     */
    public void reStart() {
        if (!isRecording || !isPause) {
            return;
        }
        synchronized (lock) {
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return;
            }
            isPause = false;
        }
        post(new ListenerCall() {
            @Override
            public void call(AddAudioRecordListener listener) {
                listener.reStart();
            }
        });
    }

    /**
     * 停止录音，写好文件头并关闭文件。Does nothing when no recording is running.
     */
    public void stop() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (recordThread != null) {
            try {
                recordThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recordThread = null;
        }
        synchronized (lock) {
            audioRecord.release();
            audioRecord = null;
            updateHeader();
            closeFile();
        }
        isPause = false;
        post(new ListenerCall() {
            @Override
            public void call(AddAudioRecordListener listener) {
                listener.stop();
            }
        });
    }

    /**
     * Writes the RIFF and data sizes for what has been recorded so far and moves back to the end.
     */
    private void updateHeader() {
        if (wavFile == null) {
            return;
        }
        try {
            long dataLength = wavFile.length() - 44;
            wavFile.seek(0);
            wavFile.write(wavHeader(dataLength));
            wavFile.seek(wavFile.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeFile() {
        if (wavFile != null) {
            try {
                wavFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            wavFile = null;
        }
    }

    /**
     * 44-byte PCM WAV header for dataLength bytes of 16-bit mono samples.
     */
    private static byte[] wavHeader(long dataLength) {
        return CheapWAV.header(dataLength, 1, CHANNELS, SAMPLE_RATE, BITS_PER_SAMPLE);
    }

    private interface ListenerCall {
        void call(AddAudioRecordListener listener);
    }

    /**
     * Runs the call on the main thread with the listener registered at that time.
     */
    private void post(final ListenerCall listenerCall) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AddAudioRecordListener listener = addAudioRecordListener;
                if (listener != null) {
                    listenerCall.call(listener);
                }
            }
        });
    }
}
