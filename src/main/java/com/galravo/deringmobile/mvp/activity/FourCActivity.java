/*
 * Menu of five diamond-grading topics; each image opens ShapeActivity with an int under "key" that
 * selects which topic to show.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.view.View;

import com.galravo.deringmobile.R;

public class FourCActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One Bundle is reused for every click, and each case overwrites "key" before it launches.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_c);

        initView();
    }

    private void initView() {
        findViewById(R.id.imShape).setOnClickListener(this);
        findViewById(R.id.imCarat).setOnClickListener(this);
        findViewById(R.id.imColor).setOnClickListener(this);
        findViewById(R.id.imClarity).setOnClickListener(this);
        findViewById(R.id.imCut).setOnClickListener(this);

        bundle = new Bundle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mapping: shape 0, color 1, clarity 2, cut 3, carat 4. Carat is last even though its
            // click listener is registered second.
            case R.id.imShape:
                bundle.putInt("key", 0);
                toActivity(ShapeActivity.class, bundle);
                break;
            case R.id.imColor:
                bundle.putInt("key", 1);
                toActivity(ShapeActivity.class, bundle);
                break;
            case R.id.imClarity:
                bundle.putInt("key", 2);
                toActivity(ShapeActivity.class, bundle);
                break;
            case R.id.imCut:
                bundle.putInt("key", 3);
                toActivity(ShapeActivity.class, bundle);
                break;
            case R.id.imCarat:
                bundle.putInt("key", 4);
                toActivity(ShapeActivity.class, bundle);
                break;
        }
    }
}
