/*
 * Shopping cart screen that inflates the cart layout and calls isBackEnable(true) on its action
 * bar view; it keeps no state and loads no data itself.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.weights.ActionBarView;

public class DRShopCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drshop_cart);

        ActionBarView mActionBarView=(ActionBarView)findViewById(R.id.mActionBarView);
        mActionBarView.isBackEnable(true);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
