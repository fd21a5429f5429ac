/*
 * Shows either a remote page or a supplied HTML fragment in a WebView, chosen from the "data"
 * bundle of the launching intent. When the main page fails, it swaps the content area for an
 * empty-state layout. The web client and the chrome client share the loadError flag: error
 * callbacks and received titles write it, and onPageFinished reads it through visibility(). Page
 * scripts can call a bridge named "android" to download a PDF, which is written to a file and
 * passed through a Handler to a dialog viewer. Long-pressing an image offers QR decoding or saving
 * it, and on destroy the seconds spent here are reported when a school id was supplied.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.barteksc.pdfviewer.PDFView;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.dialog.CommonDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.zxing.QRCodeUtil;
import com.galravo.permissionlibrary.PermissionManager;
import com.galravo.permissionlibrary.i.CheckPermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述    通用webview浏览器
 */
public class DRCommonWebActivity extends BaseActivity {

    /**
     * Keys read by loadData; a caller puts the values into a bundle and stores that bundle as the
     * intent extra "data".
     */
    public static final String URL = "url";
    public static final String TEXT_HTML = "textHtml";
    public static final String TEXT_HTML_TITLE = "textHtmlTitle";
    /**
     * When textHtml is non-empty, initWeb renders it instead of webUrl, and textHtmlTitle is
     * passed along with it to Util.getHtmlString.
     */
    private String textHtml,textHtmlTitle;
    /**
     * Page loaded when no bundle is supplied; whenever a bundle is present, loadData replaces this
     * with the bundle's URL entry.
     */
    private String webUrl = "http://wx.app.example/APPShow";
    WebView webview;
    private ProgressBar mProgressBar;
    private View lay_content;
    private LinearLayout _nothing;
    /**
     * Shared by both clients: error callbacks set it, each received title recomputes it, and
     * visibility() reads it once a page finishes, so whichever callback wrote last before
     * onPageFinished decides what is shown.
     */
    private boolean loadError;
    private ImageView img_no_data;
    ActionBarView mActionBarView;
    /**
     * When this is empty, AddStudyTimeTask sends nothing.
     */
    private String SchoolMainId;
    /**
     * Set in onCreate and used as the start point for the duration reported in AddStudyTimeTask.
     */
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_r_common_web);
        startTime = System.currentTimeMillis();
        initView();
        // Must follow initView, because initWeb configures the webview and the action bar that
        // initView looks up.
        loadData();
    }

    protected void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        img_no_data = findViewById(R.id.img_no_data);
        lay_content = findViewById(R.id.lay_content);
        _nothing = (LinearLayout) findViewById(R.id.lay_no_data);
        webview = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        mActionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canBack();
            }
        });
        // Only image hits (a plain image or an image inside a link) open the menu and return true
        // to consume the press; other hits return false so the WebView's default long-press
        // handling still runs.
        webview.setOnLongClickListener(view -> {
            WebView.HitTestResult result = ((WebView) view).getHitTestResult();
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                new AlertDialog.Builder(DRCommonWebActivity.this)
                        .setItems(new String[]{"识别图中二维码", "保存相册"}, (dialog, which) -> {
                            // For these hit types getExtra holds the image's URL, which Glide
                            // loads again as a bitmap for either option.
                            String extra = result.getExtra();
                            if (which == 0) {
                                // Option 0 decodes the bitmap as a QR code and navigates this
                                // WebView to the decoded text.
                                Glide.with(DRCommonWebActivity.this).asBitmap().load(extra).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        String qrCodeResult = QRCodeUtil.getQRCodeResult(resource);
                                        webview.loadUrl(qrCodeResult);
                                    }
                                });
                            } else if (which == 1) {
                                // Option 1 needs write-storage permission under request code
                                // 10002; the save happens inside the listener's
                                // onNoNeedCheckPermission callback.
                                PermissionManager.newInstance()
                                        .checkPermission(DRCommonWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10002, new CheckPermissionListener() {
                                            @Override
                                            public void onNoNeedCheckPermission() {
                                                Glide.with(DRCommonWebActivity.this).asBitmap().load(extra).into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        Util.saveBitmapToCard(MyApplication.getContext(), resource);
                                                        LogUtil.TOAST("保存相册成功！");
                                                    }
                                                });
                                            }
                                        });


                            }
                        }).show();
                return true;
            }
            return false;
        });

    }

    /**
     * Called from onPageFinished so the empty-state layout and the content area are never visible
     * at the same time.
     */
    public void visibility() {
        if (loadError) {
            _nothing.setVisibility(View.VISIBLE);
            lay_content.setVisibility(View.GONE);
        } else {
            _nothing.setVisibility(View.GONE);
            lay_content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化数据
     */
    protected void loadData() {
        // Fields are overwritten only when the caller supplied the "data" bundle; otherwise the
        // defaults above stay in effect.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            webUrl = bundle.getString(URL);
            textHtml = bundle.getString(TEXT_HTML);
            // The title is read with getSerializable, so the caller may store it as any
            // Serializable that is a String.
            textHtmlTitle = (String) bundle.getSerializable(TEXT_HTML_TITLE);
            SchoolMainId = bundle.getString("SchoolMainId ");
        }
        // Runs after the fields are read, because it chooses between textHtml and webUrl.
        initWeb();

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWeb() {

        WebSettings webSettings = webview.getSettings();
        // Every load goes to the network rather than to the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // With a wide viewport, overview mode zooms out so the page's width fits the screen.
        webSettings.setLoadWithOverviewMode(true);

        //获取手机屏幕密度
        final DisplayMetrics dm = new DisplayMetrics();
        // Maps the display density to a default zoom: 240, 320 and TV (213) dpi get FAR, 160 gets
        // MEDIUM and 120 gets CLOSE; any other density, for example 480, leaves the WebView
        // default unchanged.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //屏幕密度：240
        if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        //屏幕密度：160
        else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        //屏幕密度：120
        else if (dm.densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        //屏幕密度：320
        else if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        //屏幕密度：213
        else if (dm.densityDpi == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }


        // Both clients are installed before loading starts so the first page's callbacks reach
        // them.
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());


        // A non-empty textHtml wins over the URL and is rendered as text/html in UTF-8.
        if (!TextUtils.isEmpty(textHtml)) {//加载html页面
            webview.loadData(Util.getHtmlString(textHtml, textHtmlTitle), "text/html", "utf-8");
        } else {//加载网页
            webview.loadUrl(webUrl);
        }
        // Exposes the @JavascriptInterface methods of MyJavascriptInterface to page scripts as the
        // global object "android".
        webview.addJavascriptInterface(new MyJavascriptInterface(), "android");
    }


    private class MyJavascriptInterface {

        @JavascriptInterface
        public void ViewPDFByUrl(String json) {
            LogUtil.LOG_V("====json========success" + json);
            LoadingDialog.loading(DRCommonWebActivity.this, "加载中...");
            ApiClient.GET_Request(json, new CallBack<InputStream>() {
                @Override
                public void success(InputStream inputStream) {
                    LogUtil.LOG_V("====json========success");
                    // Downloads go into a "pdf" subfolder of the app's save directory, created
                    // with mkdir (one level only) when it is missing.
                    String path = Util.getSaveDir(DRCommonWebActivity.this) + File.separator + "pdf";
                    File file2 = new File(path);
                    if (!file2.exists()) {
                        file2.mkdir();
                    }
                    // Named by the current time in milliseconds, so downloads made at different
                    // moments get different files.
                    File file = new File(path, System.currentTimeMillis() + ".pdf");
                    OutputStream outputStream = null;
                    boolean saved = false;
                    try {
                        file.createNewFile();
                        outputStream = new FileOutputStream(file);
                        int b = 0;
                        // Copies one byte per read until read returns -1 at end of stream.
                        while ((b = inputStream.read()) != -1) {
                            outputStream.write(b);
                        }
                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();
                        // Becomes true only after the whole copy and both closes succeed; any
                        // IOException leaves it false.
                        saved = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the streams on the exception path; on success they are already
                        // closed, so these calls repeat the closes.
                        Util.closeQuietly(outputStream);
                        Util.closeQuietly(inputStream);
                        // On success the file goes to the handler with what 0; on failure the
                        // partial file is deleted and the dialog is dismissed on the UI thread.
                        if (saved) {
                            Message message = Message.obtain();
                            message.obj = file;
                            message.what = 0;
                            handler.sendMessage(message);
                        } else {
                            file.delete();
                            runOnUiThread(() -> LoadingDialog.dismissLoading());
                        }
                    }
                }

                @Override
                public void error(String e) {
                    LogUtil.LOG_V("====json========" + e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissLoading();
                        }
                    });
                }
            });
        }
    }

    /**
     * Built during activity construction with no Looper argument, so messages run on the thread
     * that created the activity; only what 0 is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                LoadingDialog.dismissLoading();
                File pdf = (File) msg.obj;
                //显示pdf;
                showPdf(pdf);
            }
        }
    };

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webview.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //设置加载中
            mActionBarView.setTitle("加载中...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Applies the loadError value left by the error and title callbacks during this load.
            visibility();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The older error callback marks any reported error as a page failure.
            loadError = true;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The newer variant counts only main-frame failures, so a failed image or script does
            // not switch to the empty state.
            if (request.isForMainFrame()) {
                loadError = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP errors count only for the main frame with status 404; a main-frame 500, for
            // example, leaves the flag unchanged.
            if (request.isForMainFrame() && errorResponse.getStatusCode() == 404) {
                loadError = true;
            }
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Shows the page title, then recomputes loadError from it. An empty title gives false.
            // Titles containing the default page's host or path, or "detail", give false before
            // the error words are checked. Otherwise the error phrases, "error", "about:blank",
            // "404" or "504" give true. For example, "404 Not Found" gives true, but "Order detail
            // 404" gives false. Because every title rewrites the flag, a title can clear an error
            // that was set earlier during the same load.
            mActionBarView.setTitle(title);
            if (TextUtils.isEmpty(title)) {
                loadError = false;
            } else {
                if (title.contains("wx.app.example") || title.contains("APPShow") || title.contains("detail")) {
                    loadError = false;
                } else {
                    if (title.contains("无法打开") || title.contains("error") || title.contains("错误") || title.contains("about:blank") || title.contains("404") || title.contains("504")) {
                        //加载错误页面
                        loadError = true;
                    } else {
                        loadError = false;
                    }
                }
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgressBar.setProgress(newProgress);
            // The bar stays visible below 100 percent and hides once loading completes.
            if (newProgress >= 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Leaves alert handling to the default WebChromeClient behavior.
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * The action bar's back button steps back through the WebView history first and closes the
     * activity only when there is nothing left to go back to.
     */
    private void canBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
        // resumeTimers resumes JavaScript timers for every WebView in the process, not only this
        // one.
        webview.resumeTimers();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed only while the WebView has history; otherwise normal
        // activity handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the downloaded PDF in a dialog with a minimum size of half the screen in each
     * dimension, and deletes the file when the dialog is dismissed, so downloads are not kept on
     * disk.
     */
    private void showPdf(File file) {
        CommonDialog commonDialog = new CommonDialog(this, R.layout.show_pdf_layout) {
            @Override
            public void content(View view) {
                PDFView pdfView = view.findViewById(R.id.pdfView);

                pdfView.setMinimumHeight(Util.getHeight() / 2);
                pdfView.setMinimumWidth(Util.getWidth() / 2);
                pdfView.fromFile(file).load();
            }
        };
        commonDialog.show();
        commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                file.delete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Reporting happens on destroy, so the duration covers the whole time from onCreate.
        AddStudyTimeTask();
    }

    public void AddStudyTimeTask() {
        if (TextUtils.isEmpty(SchoolMainId)) return;
        // Converts elapsed milliseconds to whole seconds, truncating; for example, 95,400 ms is
        // reported as 95.
        int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);//秒数
        // The outcome is ignored: both callbacks are empty, so a failed report is not retried or
        // shown.
        AppImpl.getInstance().AddStudyTimeTask(SchoolMainId, duration, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse zjBaseResponse) {
            }

            @Override
            public void error(String e) {

            }
        });
    }
}
