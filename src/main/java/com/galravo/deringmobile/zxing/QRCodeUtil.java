/*
 * QR code helpers over zxing: createQRImage draws a content string as a black-on-white QR bitmap
 * of the asked size, with an optional logo in the middle and an optional copy saved as a JPEG
 * file; getQRCodeResult reads the text of a QR code found in a bitmap.
 */
package com.galravo.deringmobile.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 生成二维码图片
     *
     * @param content   二维码内容
     * @param widthPix  宽度（像素）
     * @param heightPix 高度（像素）
     * @param logoBm    中间的logo，可为null
     * @param filePath  保存路径，为null时不保存
     * @return 二维码图片，内容为空或生成失败时返回null
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        // Empty content or a non-positive size returns null before zxing is called.
        if (TextUtils.isEmpty(content) || widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H survives the logo covering the centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The margin is the quiet zone in modules around the code; 1 keeps the white border
            // narrow.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // Pixels are stored row by row, so point (x, y) sits at y * widthPix + x; with
            // widthPix 300, (5, 2) is index 605.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // A set module becomes opaque black and every other pixel opaque white.
                    pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                // The logo is added before saving, so the JPEG copy contains it too.
                bitmap = addLogo(bitmap, logoBm);
            }
            if (filePath != null) {
                // The stream is closed in the finally block, so the file handle is released even
                // when compress fails.
                FileOutputStream out = new FileOutputStream(filePath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            }
            return bitmap;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws the logo centred, scaled to a fifth of the QR code's width.
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-size logo would make the scale below divide by zero, so the plain code is
        // returned instead.
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // With a 500 px code and a 200 px wide logo, the scale is 500 / 5 / 200 = 0.5, so the logo
        // is drawn 100 px wide.
        float scale = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The code is drawn before the canvas is scaled, so only the logo is scaled.
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the centre keeps the logo, which is placed centred in unscaled
        // coordinates, centred after scaling.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }

    /**
     * 识别图片中的二维码，识别不到返回null
     */
    public static String getQRCodeResult(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The ARGB pixels go to RGBLuminanceSource, which turns them into grey levels;
        // HybridBinarizer then turns those into black and white with local thresholds.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // TRY_HARDER makes zxing search the image more thoroughly, at the cost of more decoding
        // time.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(binaryBitmap, hints);
            return result.getText();
        } catch (ReaderException e) {
            e.printStackTrace();
        }
        return null;
    }
}
