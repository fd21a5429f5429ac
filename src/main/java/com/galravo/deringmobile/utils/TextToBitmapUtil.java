/*
 * Turns an engraving text into a picture and uploads it. start() draws the text in black on a
 * transparent PNG in the app save directory, uploads that file to the engraving folder (fType 3,
 * like the voice-wave and ECG engravings) and reports the uploaded picture's URL (the first
 * "bigImg" of the reply) through the CallBack on the main thread; any failure goes to error.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.net.api.AppImpl;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Call setText, then start; the instance can be reused, each start drawing the current text into a
 * new file.
 */
public class TextToBitmapUtil {

    /**
     * postImageFileTask type of the engraving folder.
     */
    private static final int KEZI_FILE_TYPE = 3;
    /**
     * Text size in pixels; PADDING surrounds the text on all four sides.
     */
    private static final float TEXT_SIZE = 80f;
    private static final int PADDING = 10;

    private final Context context;
    /**
     * Bound to the main looper, so whatever thread the upload calls back on, the caller's CallBack
     * runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Without setText, start draws an empty picture made only of the padding.
     */
    private String text = "";

    public TextToBitmapUtil(Context context) {
        this.context = context;
    }

    public TextToBitmapUtil setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    /**
     * Drawing and saving run on the calling thread; if saving fails, error is called right here,
     * synchronously, and nothing is uploaded.
     */
    public void start(final CallBack<String> callBack) {
        File file;
        try {
            file = saveBitmap(drawText());
        } catch (IOException e) {
            e.printStackTrace();
            callBack.error("刻字图片生成失败");
            return;
        }
        AppImpl.getInstance().postImageFileTask(file, KEZI_FILE_TYPE, new CallBack<Object>() {
            @Override
            public void success(Object data) {
                // The reply is parsed on the upload's callback thread, and only the result is
                // posted.
                final String url = readImageUrl(data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url != null) {
                            callBack.success(url);
                        } else {
                            // A reply without a usable URL is reported as an upload failure.
                            callBack.error("刻字图片上传失败");
                        }
                    }
                });
            }

            @Override
            public void error(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The upload's own error text is passed through unchanged.
                        callBack.error(error);
                    }
                });
            }
        });
    }

    private Bitmap drawText() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the text width rounded up plus both paddings, e.g. text measuring 159.3 px
        // gives 160 + 20 = 180.
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * PADDING;
        // ascent is negative, so descent - ascent is the full line height without leading.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * PADDING;
        // A new ARGB_8888 bitmap starts fully transparent, so only the glyphs get painted.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The baseline is PADDING - ascent, e.g. ascent -74.2 puts it at 84.2, so the tallest
        // glyph starts PADDING below the top edge.
        canvas.drawText(text, PADDING, PADDING - metrics.ascent, paint);
        return bitmap;
    }

    private File saveBitmap(Bitmap bitmap) throws IOException {
        // The timestamp gives each call its own file; files are not deleted here after upload.
        File file = new File(Util.getSaveDir(context), "text_kz_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG keeps the transparency; the quality value has no effect on PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // Closing in finally releases the stream even when compress or flush throws.
            out.close();
        }
        return file;
    }

    /**
     * The upload replies {"code":0,"result":[{"bigImg":"…"}]}; null when it is anything else.
     */
    private static String readImageUrl(Object data) {
        if (data == null) {
            return null;
        }
        try {
            // The reply may arrive as raw text or as a parsed object; turning the object back into
            // JSON text lets one parser handle both.
            String json = data instanceof String ? (String) data : new Gson().toJson(data);
            JSONObject object = new JSONObject(json);
            // A missing code counts as -1 and is rejected.
            if (object.optInt("code", -1) != 0) {
                return null;
            }
            JSONArray result = object.optJSONArray("result");
            if (result == null || result.length() == 0) {
                return null;
            }
            // A missing bigImg gives "" and so null; a first element that is not an object throws
            // JSONException, which also ends in null.
            String url = result.getJSONObject(0).optString("bigImg", "");
            return url.length() == 0 ? null : url;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
