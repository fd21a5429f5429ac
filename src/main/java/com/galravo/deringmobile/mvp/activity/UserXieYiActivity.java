/*
 * Shows one fixed remote page in a WebView beneath an action bar whose back button closes the
 * activity. Every WebView setting, including a zoom level picked from the screen density, is
 * applied in onCreate before the page is loaded, so the settings hold from the first render.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.weights.ActionBarView;

public class UserXieYiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_xie_yi);

        ActionBarView mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        // The back view only finishes the activity directly; it does not step back through pages
        // visited inside the WebView.
        mActionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排列方式
        webSettings.setSupportZoom(false);//开启或关闭webview的支持缩放功能
        webSettings.setJavaScriptEnabled(true);//js交互功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(true);//设置出现缩放工具
            webSettings.setMediaPlaybackRequiresUserGesture(true);//播放音频时是否需要用户手动
            webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        // Density buckets are compared by their raw dpi values: a 240 dpi screen gets FAR, 160
        // gets MEDIUM and 120 gets CLOSE. Any density not listed, such as 480, keeps the WebView's
        // default zoom.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        if (densityDpi == 240) {      //DENSITY_HIGH
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else if (densityDpi == 160){//DENSITY_MEDIUM
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }else if (densityDpi == 120) {  //DENSITY_LOW
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) { //DENSITY_XHIGH
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else if (densityDpi == DisplayMetrics.DENSITY_TV) { //DENSITY_TV
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        webView.loadUrl("http://app.example/IPhoneRegister/XieYi");
    }
}
