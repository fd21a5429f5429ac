/*
 * Bitmap helpers for the share posters, the custom-product screens and the large-image viewer:
 * snapshots of views (a whole RecyclerView included), scaling to a width or by a factor, saving a
 * bitmap as a PNG file in the app's pictures folder (returned as a shareable Uri, or as a path
 * through a CallBack after a background save) and saving into the system album.
 */
package com.galravo.deringmobile.record.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.galravo.deringmobile.interfaces.CallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 把整个RecyclerView绘制成一张图片（白色底）。The dialogs that call it let the RecyclerView lay
     * out every row, so drawing the view itself covers the whole list. Returns null for a view
     * that has no size yet.
     */
    public static Bitmap convertViewToBitmap(RecyclerView view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把View绘制成图片，透明部分保持透明。A view that has not been laid out yet is measured at
     * its wanted size and laid out first.
     */
    public static Bitmap getViewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 按宽度等比缩放，例如 800×600 的图缩放到宽 400 得到 400×300
     */
    public static Bitmap getScaleBitmap(int width, Bitmap bitmap) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        float scale = 1.0f * width / bitmap.getWidth();
        return scaleBitmap(bitmap, scale);
    }

    /**
     * 按比例缩放，scale 0.5 把两边都减半
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存图片到本地，返回可分享的Uri（7.0以上通过FileProvider），保存失败返回null
     */
    public static Uri saveBitmapToCard(Context context, Bitmap bitmap) {
        try {
            File file = writeBitmap(context, bitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在子线程保存图片，结果（文件路径或错误信息）在主线程回调
     */
    public static void saveBitmapToCard(final Context context, final Bitmap bitmap, final CallBack<String> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = writeBitmap(context, bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.success(file.getAbsolutePath());
                            }
                        }
                    });
                } catch (final IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.error("图片保存失败！");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        Toast.makeText(activity, uri != null ? "图片已保存到相册" : "图片保存失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the bitmap as PNG to a new uniquely named IMG_*.png in <external files>/Pictures, or
     * under the internal files directory when there is no external storage.
     */
    private static File writeBitmap(Context context, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // createTempFile picks a new name, so saves within the same millisecond do not collide.
        File file = File.createTempFile("IMG_", ".png", dir);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                throw new IOException("compress failed");
            }
            bos.flush();
        } finally {
            bos.close();
        }
        return file;
    }
}
