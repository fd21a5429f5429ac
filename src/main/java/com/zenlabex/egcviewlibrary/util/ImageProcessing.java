/*
 * Converts a YUV420SP frame to RGB pixel by pixel and returns the mean of the red channel; the
 * public method delegates to the private summing loop and divides by width * height.
 */
package com.zenlabex.egcviewlibrary.util;

/**
 * 将 YUV420SP 帧 转换为 RGB 并 统计 红色 通道
 */


public class ImageProcessing {
    public ImageProcessing() {

    }

    private static int decodeYUV420SPtoRedSum(byte[] yuv420sp, int width, int height) {
        if (yuv420sp == null) return 0;
        final int frameSize = width * height;
        int sum = 0;
        // Luma bytes are read in order through yp, while one interleaved V/U row after the luma
        // plane serves two image rows, hence the j >> 1 offset.
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & ((int) yuv420sp[yp])) - 16;
                if (y < 0) y = 0;
                // A V/U pair is read on even columns only, so each pair is shared by two
                // neighbouring pixels.
                if ((i & 1) == 0) {

                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);
                // Clamping to 0..262143 keeps each channel in an 18-bit range whose top 8 bits the
                // shifts below take.
                r = r < 0 ? 0 : ((r > 262143) ? 262143 : r);
                g = g < 0 ? 0 : ((g > 262143) ? 262143 : g);
                b = b < 0 ? 0 : ((b > 262143) ? 262143 : b);
                int pixel = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                // Red works out to r >> 10, e.g. r = 262143 gives 255.
                int red = (pixel >> 16) & 0xff;
                sum += red;
            }
        }
        return sum;
    }

    public static int decodeYUV420SPtoRedAvg(byte[] yuv420sp, int width, int height) {
        if (yuv420sp == null) return 0;
        final int frameSize = width * height;
        int sum = decodeYUV420SPtoRedSum(yuv420sp, width, height);
        return (sum / frameSize);
    }
}
