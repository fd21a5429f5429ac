/*
 * Downloads one remote image, decodes it and hands it to DrawProductTagView. The listener then
 * mirrors that view's scale and translation onto mImageView, so the two stay visually in step.
 * Unlike the other screens, it extends AppCompatActivity directly.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.weights.DrawProductTagView;

import java.io.InputStream;

public class CustomTextGoldActivity extends AppCompatActivity {

    public ImageView mImageView;
    public DrawProductTagView mDrawProductTagView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_text_gold);
        initView();
    }

    private void initView() {
        mImageView = findViewById(R.id.mImageView);

        mDrawProductTagView = findViewById(R.id.mDrawProductTagView);
        mDrawProductTagView.setCurrentScaleAndTranListener(new CurrentScaleAndTran());

        // The stream is decoded on the UI thread inside the callback. BitmapFactory returns null
        // for data it cannot decode, and a failed request does nothing, so the tag view keeps no
        // image.
        ApiClient.GET_Request("https://imgcps.jd.com/ling4/100008348530/5Lqs6YCJ5aW96LSn/5L2g5YC85b6X5oul5pyJ/p-5bd8253082acdd181d02f9f7/f952583c/cr/s/q.jpg", new CallBack<InputStream>() {
            @Override
            public void success(final InputStream isImg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapFactory.decodeStream(isImg);
                        mDrawProductTagView.setIniBitmap(bitmap);
                    }
                });
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * Forwards the tag view's gestures to mImageView.
     */
    private class CurrentScaleAndTran implements DrawProductTagView.CurrentScaleAndTranListener {

        @Override
        public void onCurrentScale(float scale, float x, float y) {
            // The same factor is applied to both axes. The x and y values are only logged, so the
            // scale pivot is not moved.
            mImageView.setScaleX(scale);
            mImageView.setScaleY(scale);
            LogUtil.LOG_V("[onCurrentScale]->" + new StringBuffer().append("scale=" + scale).append("\n").append("x=" + x).append("\n").append("y=" + y).append("\n"));

        }

        @Override
        public void onCurrentTran(float tranX, float tranY) {
            LogUtil.LOG_V("[onCurrentTran]->" + new StringBuffer().append("tranX=" + tranX).append("\n").append("tranY=" + tranY).append("\n"));
            // Translation is copied as given, so mImageView follows the tag view's offset exactly.
            mImageView.setTranslationX(tranX);
            mImageView.setTranslationY(tranY);
        }
    }
}
