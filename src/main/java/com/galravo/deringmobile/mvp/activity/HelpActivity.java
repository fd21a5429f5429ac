/*
 * Hosts a progress WebView whose page and title depend on the "status" extra: "0" is help, "3" is
 * a certificate lookup that uses the "url" extra, and any other value is the about page. The
 * action-bar back button and the hardware back key both step back through the WebView history
 * before the screen closes. Zoom is turned off, JavaScript and DOM storage are on, and file access
 * is off.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.ProgressWebView;

public class HelpActivity extends BaseActivity {

    private ProgressWebView web_Information;
    private String url,status;
    ActionBarView mActionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initView();
    }

    public void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        // Read before the branches below, which compare it with equals to choose the title and
        // URL.
        status = getIntent().getStringExtra("status");
        mActionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the page history first and closes the screen only when there
                // is no history left.
                if (web_Information.canGoBack()) {
                    web_Information.goBack();
                } else {
                    finish();
                }
            }
        });


        if (status.equals("0")) {//帮助
            mActionBarView.getTitle().setText(getString(R.string.help));
            url = "http://www.shop.example/Help/HelpPage/iphone";
        } else if (status.equals("3")) {//证书查询
            mActionBarView.getTitle().setText("证书查询");
            // The caller supplies the full certificate URL in the "url" extra.
            url = getIntent().getStringExtra("url");

        } else {//关于我们
            mActionBarView.getTitle().setText("关于我们");
            url = "http://www.shop.example/AboutDetail ";
        }
        LogUtil.LOG_V("==url==" + url);


        web_Information = findViewById(R.id.web_Information);

        android.webkit.WebSettings webSettings = web_Information.getSettings();
        // Single-column layout together with the wide viewport and overview mode lets pages fit
        // the screen width, since zoom is disabled.
        webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);

        webSettings.setJavaScriptEnabled(true);    // 支持js脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);    // 多窗口
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // File access, and file-URL access to other origins, are turned off for loaded pages.
        webSettings.setAllowFileAccess(false);    // 是否支持程序访问文件系统
        web_Information.requestFocus();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;

        // These are the standard high, medium and low density values. High, extra-high and TV
        // densities zoom out (FAR), medium uses MEDIUM and low zooms in (CLOSE); other densities
        // keep the default.
        if (mDensity == 240) {
            webSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.FAR);
        }

        // Replaces the action-bar title with the page's own title. It is attached only when a link
        // is followed, so the first page keeps the title set by the status branch.
        final WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mActionBarView.getTitle().setText(title);
            }
        };

        web_Information.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link is loaded in this same WebView and from then on updates the
                // title through wvcc.
                web_Information.setWebChromeClient(wvcc);
                web_Information.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        web_Information.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while one exists; otherwise normal back handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_Information.canGoBack()) {
            web_Information.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
