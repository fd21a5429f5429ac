/*
 * Plays a product-marketing video. XJYVideoView is given an XJMediaPlayerControl with a
 * placeholder image, then a fixed video address, and playback is stopped when the activity is
 * destroyed.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.video.XJMediaPlayerControl;
import com.galravo.deringmobile.weights.XJYVideoView;

import java.io.IOException;

/**
 * Description:产品营销
 */
public class MarketingActivity extends BaseActivity {

    private XJYVideoView mXJYVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);

        mXJYVideoView = findViewById(R.id.mXJYVideoView);
        XJMediaPlayerControl xjMediaPlayerControl = new XJMediaPlayerControl(this);
        xjMediaPlayerControl.setPlaceholder(R.drawable.dering, ImageView.ScaleType.CENTER_CROP);
        // The control and its placeholder are attached before the address is set.
        mXJYVideoView.setIMediaPlayerControl(xjMediaPlayerControl);

        try {
            mXJYVideoView.setUrl("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4");
        } catch (IOException e) {
            // An IOException from setUrl is only printed; the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the screen is destroyed.
        mXJYVideoView.stopPlayback();

    }
}
