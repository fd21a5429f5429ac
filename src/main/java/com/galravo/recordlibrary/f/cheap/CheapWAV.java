/*
 * Reads the layout of a PCM WAV file (format chunk and the position and size of its sample data)
 * and writes a cut of it to a new WAV file. The samples are counted in frames of
 * SAMPLES_PER_FRAME samples per channel; getNumFrames is the number of frames, the last one
 * possibly short. WriteFile copies the frames from start up to end into a file with a fresh
 * 44-byte header of the same format and reports the new path or an error through a CallBack.
 * CheapWAVByTime uses the same reader and writer with a range given in milliseconds.
 */
package com.galravo.recordlibrary.f.cheap;

import com.galravo.recordlibrary.i.CallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class CheapWAV {

    /**
     * 每帧的采样数（每个声道）
     */
    static final int SAMPLES_PER_FRAME = 1024;

    private File inputFile;
    int audioFormat;
    int channels;
    int sampleRate;
    int bitsPerSample;
    /**
     * Bytes of one sample for all channels, e.g. 2 for 16-bit mono.
     */
    int blockAlign;
    long dataOffset;
    long dataLength;
    private int numFrames;

    public CheapWAV() {
    }

    /**
     * 解析wav文件头，找到采样数据的位置和长度
     */
    public void ReadFile(File inputFile) throws IOException {
        this.inputFile = inputFile;
        RandomAccessFile in = new RandomAccessFile(inputFile, "r");
        try {
            byte[] header = new byte[12];
            in.readFully(header);
            if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII"))
                    || !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
                throw new IOException("Not a WAV file: " + inputFile);
            }
            boolean hasFormat = false;
            long fileLength = in.length();
            byte[] chunkHeader = new byte[8];
            while (in.getFilePointer() + 8 <= fileLength) {
                in.readFully(chunkHeader);
                String id = new String(chunkHeader, 0, 4, "US-ASCII");
                long size = readInt(chunkHeader, 4) & 0xffffffffL;
                long start = in.getFilePointer();
                if ("fmt ".equals(id)) {
                    byte[] fmt = new byte[16];
                    in.readFully(fmt);
                    audioFormat = readShort(fmt, 0);
                    channels = readShort(fmt, 2);
                    sampleRate = readInt(fmt, 4);
                    blockAlign = readShort(fmt, 12);
                    bitsPerSample = readShort(fmt, 14);
                    hasFormat = true;
                } else if ("data".equals(id)) {
                    dataOffset = start;
                    // A recorder that has not finished its header leaves 0 or a size past the end
                    // of the file; the rest of the file is taken as data then.
                    if (size == 0 || start + size > fileLength) {
                        size = fileLength - start;
                    }
                    dataLength = size;
                    break;
                }
                // Chunks are padded to an even size.
                in.seek(start + size + (size & 1));
            }
            if (!hasFormat || dataOffset == 0 || blockAlign <= 0) {
                throw new IOException("Bad WAV header: " + inputFile);
            }
        } finally {
            in.close();
        }
        long samples = dataLength / blockAlign;
        numFrames = (int) ((samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME);
    }

    public int getNumFrames() {
        return numFrames;
    }

    /**
     * 把第 startFrame 帧到第 endFrame 帧（不含）写入新文件
     */
    public void WriteFile(File outputFile, int startFrame, int endFrame, CallBack<String> callBack) {
        long frameBytes = (long) SAMPLES_PER_FRAME * blockAlign;
        try {
            writeRange(outputFile, startFrame * frameBytes, endFrame * frameBytes);
            if (callBack != null) {
                callBack.success(outputFile.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.error("音频剪切失败！");
            }
        }
    }

    /**
     * Copies the data bytes from start to end (offsets into the sample data, clamped to it and to
     * whole samples) into outputFile behind a new header.
     */
    void writeRange(File outputFile, long start, long end) throws IOException {
        if (inputFile == null) {
            throw new IOException("ReadFile was not called");
        }
        start = Math.max(0, Math.min(start, dataLength));
        end = Math.max(start, Math.min(end, dataLength));
        start -= start % blockAlign;
        end -= end % blockAlign;
        long length = end - start;

        RandomAccessFile in = new RandomAccessFile(inputFile, "r");
        OutputStream out;
        try {
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            out.write(header(length, audioFormat, channels, sampleRate, bitsPerSample));
            in.seek(dataOffset + start);
            byte[] buffer = new byte[8192];
            long left = length;
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                left -= read;
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Canonical 44-byte header of the given PCM format for dataLength bytes of samples.
     */
    public static byte[] header(long dataLength, int audioFormat, int channels, int sampleRate, int bitsPerSample) {
        int blockAlign = channels * bitsPerSample / 8;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataLength));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, audioFormat);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, sampleRate * blockAlign);
        putShort(h, 32, blockAlign);
        putShort(h, 34, bitsPerSample);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16) | ((b[off + 3] & 0xff) << 24);
    }

    private static int readShort(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }
}
