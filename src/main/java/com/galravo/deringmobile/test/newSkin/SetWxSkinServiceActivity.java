/*
 * Lets a user view and replace a client's customer-service picture, then save it with the skin,
 * brand and client ids passed in the launching intent's "data" bundle. The header text view works
 * as a two-step switch: the first tap turns on edit mode, and later taps open a save confirmation.
 * In edit mode, tapping the picture opens CheckPictureUtil. The chosen local path is uploaded by
 * fetching an STS token, then an upload path, then running OssService, and the resulting URL
 * replaces KFPic and is redrawn through ResizePic. KFPic is the state every step shares: remove
 * clears it and savePic sends whatever it holds.
 */
package com.galravo.deringmobile.test.newSkin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.ConfirmDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.mvp.modle.enitry.OssTokenAndOssFileUrlBean;
import com.galravo.deringmobile.mvp.modle.response.AliSTSTokenResponse;
import com.galravo.deringmobile.mvp.modle.response.FileUploadResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.CheckPictureUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.io.File;

import org.dalrifen.baselibrary.oss.OssBean;
import org.dalrifen.baselibrary.oss.OssService;
import org.dalrifen.baselibrary.oss.ProgressCallback;

public class SetWxSkinServiceActivity extends BaseActivity {

    private ActionBarView mActionBarView;
    private CheckPictureUtil checkPictureUtil;
    private ImageView IMG;
    private ImageView remove;
    /**
     * Read once from the intent in initView and passed unchanged to SetCountSkin on save, together
     * with BrandId and ClientId.
     */
    private String SkinMainId;
    private String BrandId;
    private String ClientId;
    /**
     * Current picture URL: it starts as the intent's value, becomes the uploaded URL after a
     * successful upload, or becomes empty after remove; savePic sends whatever it holds when
     * confirm is tapped.
     */
    private String KFPic;

    /**
     * Header label created in cateView and null until then, which is why onResourceReady checks
     * it; its text also serves as the mode flag read by its own click handler.
     */
    private TextView save;
    /**
     * Edit-mode flag; only the first header tap sets it true and nothing in this class sets it
     * back, so editing stays on for the rest of the activity's life.
     */
    private Boolean RemoveShow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wx_skin);
        initView();
    }

    private void initView(){
        // Every value comes from the "data" bundle extra, so the activity must be launched with
        // that bundle for initView to proceed.
        SkinMainId = getIntent().getBundleExtra("data").getString("SkinMainId");
        BrandId = getIntent().getBundleExtra("data").getString("BrandId");
        ClientId = getIntent().getBundleExtra("data").getString("ClientId");
        KFPic = getIntent().getBundleExtra("data").getString("KFPic");
        String ClientName = getIntent().getBundleExtra("data").getString("ClientName");

        checkPictureUtil = new CheckPictureUtil(SetWxSkinServiceActivity.this);
        // The listener receives the local file path the user picked and starts the upload; results
        // reach the helper through onActivityResult below.
        checkPictureUtil.setResultListener(new CheckPictureResultListener());

        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mActionBarView.setTitle(ClientName);

        IMG = (ImageView) findViewById(R.id.IMG);
        remove = (ImageView) findViewById(R.id.remove);

        // cateView assigns the save field and runs before the first ResizePic, so the label
        // normally exists by the time a load completes, though onResourceReady still checks it for
        // null.
        mActionBarView.addRight(cateView());

        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking is allowed only in edit mode; otherwise a toast asks the user to tap the
                // header button first.
                if(RemoveShow){
                    checkPictureUtil.show();
                }else{
                    Toast.makeText(SetWxSkinServiceActivity.this, "请先点击左上方编辑按钮!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing KFPic and reloading with it sends Glide to onLoadFailed, which shows
                // the fallback artwork and hides this button; a later save then sends the empty
                // value.
                KFPic = "" ;
                ResizePic(KFPic);
            }
        });

        // Initial render of the intent's picture; a missing or empty value ends in the fallback
        // image.
        ResizePic(KFPic);

    }

    /**
     * Receives the path chosen through CheckPictureUtil; a null result means nothing was picked
     * and is ignored.
     */
    private class CheckPictureResultListener implements ResultListener<String> {
        @Override
        public void onResult(String result) {
            if (result == null) return;
            // Starts the asynchronous upload chain; KFPic changes only when that chain completes.
            GetUri(result);
            try {
                File file = new File(result);
                if (file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the URL into IMG and, in both outcomes, sizes IMG to 90 percent of Util.getWidth() by
     * the full Util.getHeight(); for example, 1080 by 1920 gives 972 by 1920 through integer
     * division. Both listener methods return true, so Glide does not set the target itself and
     * each branch places the image into IMG.
     */
    public void ResizePic(String OssKFPic) {

        Glide.with(getApplication()).load(OssKFPic)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        LogUtil.LOG_V("[SetWxSkinServiceActivity]====>onLoadFailed");

                        // Failure branch: the bundled mipmap is decoded and shown instead, and
                        // remove is hidden because there is no picture to clear.
                        Bitmap bitmap = BitmapFactory.decodeResource(SetWxSkinServiceActivity.this.getResources(), R.mipmap.img_lxfs_bj);
                        int width = Util.getWidth() * 9 / 10;
                        int height = Util.getHeight();
                        LogUtil.LOG_V("[SetWxSkinServiceActivity]====>width1=" + width + ";height1=" + height);
                        ViewGroup.LayoutParams layoutParams = IMG.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        IMG.setLayoutParams(layoutParams);
                        IMG.setImageBitmap(bitmap);
                        remove.setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                        int width = Util.getWidth() * 9 / 10;
                        int height = Util.getHeight();

                        LogUtil.LOG_V("[SetWxSkinServiceActivity]====>width1=" + width + ";height1=" + height);
                        ViewGroup.LayoutParams layoutParams = IMG.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        IMG.setLayoutParams(layoutParams);

                        IMG.setImageDrawable(drawable);
                        // Only in edit mode does a successful load reveal remove and reset the
                        // header label to the save text, so loads in view mode never expose
                        // editing controls.
                        if(RemoveShow){
                            remove.setVisibility(View.VISIBLE);
                            if(save!=null)
                                save.setText("保存");
                        }
                        return true;
                    }
                }).into(IMG);
    }

    /**
     * Shows a confirmation dialog sized to half the screen width by a sixth of its height, for
     * example 540 by 320 on 1080 by 1920. The refuse button only closes it; confirm sends the ids
     * and KFPic to SetCountSkin, then toasts and closes after either outcome.
     */
    public void savePic() {

        new ConfirmDialog(SetWxSkinServiceActivity.this, R.layout.confirm_message_dialog, Util.getWidth() * 1 / 2, Util.getHeight() / 6) {
            @Override
            public void content(View v) {
                TextView banner = (TextView) v.findViewById(R.id.banner);
                banner.setTextColor(Color.BLACK);
                TextView content = (TextView) v.findViewById(R.id.content);
                Button refuse = (Button) v.findViewById(R.id.refuse);
                Button confirm = (Button) v.findViewById(R.id.confirm);
                refuse.setTextColor(Color.BLUE);
                confirm.setTextColor(Color.BLUE);

                banner.setText("温馨提示");
                content.setText("是否进行保存？");
                refuse.setText("继续编辑");
                refuse.setAlpha(0.7f);
                confirm.setText("保存");
                confirm.setAlpha(0.7f);
                refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // KFPic is read at tap time, so if an upload is still running, the value
                        // sent is the one held before it finished.
                        AppImpl.getInstance().SetCountSkin(SkinMainId, BrandId, ClientId, KFPic,
                                new CallBack<ZJBaseResponse>() {
                                    @Override
                                    public void success(ZJBaseResponse response) {
                                        Toast.makeText(SetWxSkinServiceActivity.this, "保存成功!", Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }

                                    @Override
                                    public void error(String error) {
                                        Toast.makeText(SetWxSkinServiceActivity.this, "保存失败!", Toast.LENGTH_LONG).show();
                                        dismiss();
                                    }
                                });
                    }
                });
            }
        }.show();
    }

    /**
     * Builds the header's right-side control: a centered text view inside a FrameLayout at least
     * 60 dp wide, stored in save so other methods can change its label.
     */
    private View cateView() {
        FrameLayout container = new FrameLayout(this);
        container.setMinimumWidth(Util.dpToPx(60));
        //centered text view
        save = new TextView(this);
        save.setTextSize(15);
        save.setTextColor(Color.BLACK);
        save.setText("编辑");
        save.setMinimumWidth(Util.dpToPx(60));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(save, params);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is the state: "编辑" means view mode, so the first tap switches to
                // edit mode; any other text opens the save dialog.
                if(save.getText().toString().equals("编辑")){
                    save.setText("保存");
                    RemoveShow = true;
                    // Remove appears only when Util.isEmptyNull(KFPic) yields a non-empty string,
                    // so there is a picture to clear.
                    if(!Util.isEmptyNull(KFPic).equals(""))
                        remove.setVisibility(View.VISIBLE);
                }else{
                    savePic();
                }

            }
        });
        return container;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so CheckPictureUtil can read the returned picture and call
        // CheckPictureResultListener.
        checkPictureUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the file at filePath and, on a non-null URL, stores it in KFPic so a later save
     * sends the new picture.
     */
    public void GetUri(String filePath) {

        OssUploadImageTask(filePath, new ResultListener<String>() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    LogUtil.LOG_V("[CheckPictureResult]->fileA=" + result);
                    KFPic = result ;
                }
            }
        });

    }


    /**
     * Once the token and upload path are known, builds an OssBean from the STS credentials, the
     * local path and the server-given object path, then starts OssService. On success the new URL
     * is redrawn through ResizePic before the caller's listener receives it; on error the message
     * is toasted on the UI thread and the listener is never called.
     */
    public void OssUploadImageTask(String filePath, ResultListener<String> resultListener) {
        GetToKenAndUpLoadFileTask(new ResultListener<OssTokenAndOssFileUrlBean>() {
            @Override
            public void onResult(OssTokenAndOssFileUrlBean result) {
                OssBean ossBean = new OssBean();
                ossBean.accessKeyId = result.aliSTSToken.AccessKeyId;
                ossBean.accessKeySecret = result.aliSTSToken.AccessKeySecret;
                ossBean.securityToken = result.aliSTSToken.SecurityToken;
                ossBean.localFilePath = filePath;
                ossBean.ossFileUploadUrl = result.fileUpload.FilePath;
                OssService ossService = new OssService(SetWxSkinServiceActivity.this, ossBean);
                ossService.setProgressCallback(new ProgressCallback() {
                    @Override
                    public void onProgressCallback(double progress) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onProgressCallback=" + progress);
                    }

                    @Override
                    public void onSuccess(final String url) {
                        //修改主档图片
                        LogUtil.LOG_V("[SetWxSkinServiceActivity]====>OssKFPic=" + url);
                        ResizePic(url);
                        if (resultListener != null) resultListener.onResult(url);
                    }

                    @Override
                    public void onError(final String errorMsg) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onError=" + errorMsg);

                        SetWxSkinServiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissLoading();
                                LogUtil.TOAST(errorMsg);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Runs two requests in order, token first and then upload path, filling one shared bean; the
     * listener fires only after both succeed, so its result always carries both fields.
     */
    public void GetToKenAndUpLoadFileTask(ResultListener<OssTokenAndOssFileUrlBean> resultListener) {
        final OssTokenAndOssFileUrlBean ossTokenAndOssFileUrlBean = new OssTokenAndOssFileUrlBean();
        GetAliSTSTokenTask(new ResultListener<AliSTSTokenResponse.DataResult>() {
            @Override
            public void onResult(AliSTSTokenResponse.DataResult result) {
                ossTokenAndOssFileUrlBean.aliSTSToken = result;
                GetFileUploadTask(new ResultListener<FileUploadResponse.DataResult>() {
                    @Override
                    public void onResult(FileUploadResponse.DataResult result) {
                        ossTokenAndOssFileUrlBean.fileUpload = result;
                        if (resultListener != null) resultListener.onResult(ossTokenAndOssFileUrlBean);
                    }
                });
            }
        });
    }


    private void GetAliSTSTokenTask(ResultListener<AliSTSTokenResponse.DataResult> resultListener) {
        AppImpl.getInstance().GetAliSTSTokenTask(new CallBack<AliSTSTokenResponse>() {
            @Override
            public void success(final AliSTSTokenResponse result) {

                SetWxSkinServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread, so the upload-path request and everything after
                        // it start from there.
                        if (resultListener != null) resultListener.onResult(result.Data);
                    }
                });
            }

            @Override
            public void error(final String msg) {
                // A failure ends the chain here: the loading dialog is dismissed, the message is
                // toasted, and resultListener is never called.
                SetWxSkinServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.LOG_V("[OssUploadImageTask]->onError1=" + msg);
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(msg);
                    }
                });
            }
        });
    }

    //获取上传路径
    private void GetFileUploadTask(ResultListener<FileUploadResponse.DataResult> resultListener) {

        // Requests a single upload path for a jpg file; only the first entry of Data is used,
        // matching the count of 1 asked for.
        AppImpl.getInstance().GetFileUploadTask("jpg", 1, "", new CallBack<FileUploadResponse>() {
            @Override
            public void success(final FileUploadResponse result) {
                SetWxSkinServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) resultListener.onResult(result.Data.get(0));
                    }
                });
            }

            @Override
            public void error(final String msg) {
                // Same ending as a token failure: the dialog is dismissed, the message is toasted,
                // and the OSS upload never starts.
                SetWxSkinServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.LOG_V("[OssUploadImageTask]->onError2=" + msg);
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(msg);
                    }
                });
            }
        });
    }

}
