/*
 * Lets the user view and edit up to four carousel images for one client's skin, which are stored
 * as a single pipe-separated string. That string arrives in the launching intent and is split into
 * resultList. BannerAdapter shows each entry through ResizePicFF. The action-bar button turns on
 * edit mode, where tapping an image opens a picker; its result flows through onActivityResult,
 * CheckPictureResultListener and GetUri into a token, then address, then upload chain, and the
 * returned URL replaces the entry at the shared position field. Saving joins resultList back into
 * the pipe string and sends it with the skin, brand and client ids.
 */
package com.galravo.deringmobile.test.newSkin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.galravo.deringmobile.test.util.CheckPictureUtilA;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dalrifen.baselibrary.oss.OssBean;
import org.dalrifen.baselibrary.oss.OssService;
import org.dalrifen.baselibrary.oss.ProgressCallback;

public class SetWxSkinBannerActivity extends BaseActivity {
    private CheckPictureUtilA checkPictureUtil;
    private RecyclerView mCommonProductListView;
    private ActionBarView mActionBarView;
    private BannerAdapter adapter;
    /**
     * These ids and the pipe-separated image string are copied from the intent's "data" bundle.
     * RotationPic is rebuilt from resultList on save.
     */
    private String SkinMainId;
    private String BrandId;
    private String ClientId;
    private String RotationPic;
    private TextView save;
    /**
     * Backing list for the adapter, with one image URL per slot and an empty string marking a
     * cleared slot. The adapter is built on this same list, so changes here show after a notify
     * call.
     */
    private List<String> resultList = new ArrayList<>();
    /**
     * Slot index recorded when an image is tapped in edit mode. It is read only when an upload
     * finishes, so the URL goes to whichever slot was tapped last.
     */
    private int position = 0;
    /**
     * Edit mode flag, set by the first action-bar click and never reset in this class. It decides
     * whether remove icons appear and whether tapping an image opens the picker.
     */
    private Boolean RemoveShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wx_skin_banner);
        initview();
    }

    private void initview() {
        checkPictureUtil = new CheckPictureUtilA(this);
        checkPictureUtil.setResultListener(new CheckPictureResultListener());
        // All five values come from the "data" bundle extra. RotationPic must be non-null, since
        // the split below dereferences it.
        SkinMainId = getIntent().getBundleExtra("data").getString("SkinMainId");
        BrandId = getIntent().getBundleExtra("data").getString("BrandId");
        ClientId = getIntent().getBundleExtra("data").getString("ClientId");
        RotationPic = getIntent().getBundleExtra("data").getString("RotationPic");
        String ClientName = getIntent().getBundleExtra("data").getString("ClientName");
        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mActionBarView.setTitle(ClientName + "/轮播图");
        // cateView also assigns the save field, which ResizePicFF checks for null before using.
        mActionBarView.addRight(cateView());
        mCommonProductListView = (RecyclerView) findViewById(R.id.mCommonProductListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mCommonProductListView.setLayoutManager(layoutManager);
        adapter = new BannerAdapter(resultList);
        mCommonProductListView.setAdapter(adapter);
        // The list is filled after the adapter is attached, so the notify call below is what makes
        // the rows appear.
        resultList.clear();
        // The character class makes the pipe literal, since a bare | means alternation in a regex.
        // The limit of 4 keeps trailing empty entries and caps the list at four rows: "a|b||"
        // gives ["a","b","",""], while any text after the third pipe stays in the fourth entry.
        String[] strarray = RotationPic.split("[|]", 4);
        resultList.addAll(Arrays.asList(strarray));
        adapter.notifyDataSetChanged();
    }

    //限定图大小
    public void ResizePicFF(String viewInfo, ImageView IMG, ImageView remove) {
        // Both outcomes size the image view to a square three fifths of the screen width; for
        // example, 1080 px gives 648 x 648. Each callback returns true, so Glide treats the result
        // as handled and the listener sets the image itself.
        Glide.with(getApplication())
                .load(viewInfo)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtil.LOG_V("[SetWxSkinBannerActivity]====>onLoadFailed");
                        // A slot that fails to load shows the default picture at half its size,
                        // centered without cropping. Its remove icon is hidden, so a cleared slot
                        // offers nothing to remove.
                        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.mipmap.img_tpbj);//设置默认图
                        int factor = Util.getWidth() * 3 / 5;
                        //创建缩略图变量
                        Bitmap newbp = setImgSize(bp, bp.getWidth() / 2, bp.getHeight() / 2);
                        // 设置图片新的宽高
                        ViewGroup.LayoutParams para1 = IMG.getLayoutParams();
                        para1.width = factor;
                        para1.height = factor;
                        IMG.setLayoutParams(para1);
                        IMG.setImageBitmap(newbp);
                        IMG.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        remove.setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.LOG_V("[SetWxSkinBannerActivity]====>onResourceReady");
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();
                        int factor1 = Util.getWidth() * 3 / 5;
                        // 设置图片新的宽高
                        ViewGroup.LayoutParams para1 = IMG.getLayoutParams();
                        para1.width = factor1;
                        para1.height = factor1;
                        IMG.setLayoutParams(para1);
                        IMG.setImageDrawable(resource);
                        // The remove icon is shown only in edit mode; outside it, the icon's
                        // visibility is left unchanged.
                        if (RemoveShow) {
                            remove.setVisibility(View.VISIBLE);
                            if (save != null) {
                                save.setText("保存");
                            }
                        }
                        return true;
                    }
                }).into(IMG);
    }

    /**
     * Builds the action-bar button, whose text doubles as the mode state. While it reads "编辑" a
     * click switches it to "保存", sets RemoveShow and rebinds all rows; every later click opens the
     * save dialog.
     */
    private View cateView() {
        FrameLayout cateView = new FrameLayout(this);
        cateView.setMinimumWidth(Util.dpToPx(60));
        save = new TextView(this);
        save.setTextSize(15f);
        save.setTextColor(Color.BLACK);
        save.setText("编辑");
        save.setMinimumWidth(Util.dpToPx(60));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
        cateView.addView(save, layoutParams);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第一次点击进入编辑状态，之后点击保存
                if (save.getText().toString().equals("编辑")) {
                    save.setText("保存");
                    RemoveShow = true;
                    // A full rebind is needed because RemoveShow is read only when each row is
                    // converted.
                    adapter.notifyDataSetChanged();
                } else {
                    SaveBanner();
                }
            }
        });
        return cateView;
    }

    /**
     * Shows a confirmation dialog half the screen wide and a sixth of its height. "继续编辑" only
     * closes it and keeps edit mode; "保存" rebuilds RotationPic from resultList and sends it.
     */
    public void SaveBanner() {
        new ConfirmDialog(SetWxSkinBannerActivity.this, R.layout.confirm_message_dialog, Util.getWidth() * 1 / 2, Util.getHeight() / 6) {
            @Override
            public void content(View view) {
                TextView banner = (TextView) view.findViewById(R.id.banner);
                banner.setTextColor(Color.BLACK);
                TextView content = (TextView) view.findViewById(R.id.content);
                Button refuse = (Button) view.findViewById(R.id.refuse);
                Button confirm = (Button) view.findViewById(R.id.confirm);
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
                        // Entries are joined by pipes, so ["a","","c",""] becomes "a||c|" and
                        // cleared slots keep their place in the string, which the screen splits
                        // again into the same four slots.
                        RotationPic = "";
                        for (int m = 0; m < resultList.size(); m++) {
                            if (resultList.get(m).equals("")) {
                                RotationPic += "|";
                            } else {
                                RotationPic += resultList.get(m) + "|";
                            }
                        }
                        RotationPic = RotationPic.substring(0, RotationPic.length() - 1);
                        // The dialog closes after either outcome; only the toast tells success
                        // from failure, and the local list stays as edited.
                        AppImpl.getInstance().SetCountBannerSkin(SkinMainId, BrandId, ClientId, RotationPic, new CallBack<ZJBaseResponse>() {
                            @Override
                            public void success(ZJBaseResponse zjBaseResponse) {
                                Toast.makeText(SetWxSkinBannerActivity.this, "保存成功!", Toast.LENGTH_LONG).show();
                                dismiss();
                            }

                            @Override
                            public void error(String msg) {
                                Toast.makeText(SetWxSkinBannerActivity.this, "保存失败!", Toast.LENGTH_LONG).show();
                                dismiss();
                            }
                        });
                    }
                });
            }
        }.show();
    }

    private class BannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public BannerAdapter(@Nullable List<String> data) {
            super(R.layout.wxbanner_pic_adapter, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            // With no items there is nothing to bind, so conversion stops here.
            if (resultList.size() == 0) {
                return;
            }
            ImageView img = helper.getView(R.id.Img);
            ImageView removeimg = helper.getView(R.id.remove);
            // Loading also decides whether the remove icon shows, so every rebind of a row checks
            // it again.
            ResizePicFF(item, img, removeimg);
            //删除
            removeimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // matches the row's current place in the list.
                    int pos = helper.getPosition();
                    // Clearing keeps the slot instead of removing it, so the list keeps its length
                    // and the saved string keeps the slot's place. Rebinding the row then makes
                    // the load fail and shows the default picture.
                    resultList.set(pos, "");
                    adapter.notifyItemChanged(pos);
                }
            });

            //上传
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RemoveShow) {
                        // The index is stored in the field because the picker result arrives later
                        // through onActivityResult without any slot information.
                        position = helper.getPosition();
                        checkPictureUtil.show();
                    } else {
                        Toast.makeText(SetWxSkinBannerActivity.this, "请先点击左上方编辑按钮!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required so the picker can deliver the chosen path, which ends up in
        // CheckPictureResultListener.
        checkPictureUtil.onActivityResult(requestCode, resultCode, data);
    }


    //上传图片并将返回的地址放入当前位置
    public void GetUri(String path) {
        // Writes the uploaded URL into the slot held in position when the upload succeeds, not
        // when the picker opened. A null URL leaves the list unchanged.
        OssUploadImageTask(path, new ResultListener<String>() {
            @Override
            public void onResult(String url) {
                if (url != null) {
                    resultList.set(position, url);
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Receives the local path chosen in the picker and starts its upload.
     */
    private class CheckPictureResultListener implements ResultListener<String> {
        @Override
        public void onResult(String path) {
            // A null path means there is no picture to upload, so nothing changes.
            if (path == null) {
                return;
            }
            GetUri(path);
            try {
                File file = new File(path);
                if (file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales by separate width and height factors, so the aspect ratio changes unless the targets
     * keep it; for example, 400 x 200 to 200 x 100 gives 0.5 on both axes. Filtering is on for
     * smoother scaling.
     */
    public Bitmap setImgSize(Bitmap bit, int newWidth, int newHeight) {
        // 获得图片的宽高.
        int width = bit.getWidth();
        int height = bit.getHeight();
        // 计算缩放比例.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片.
        Bitmap newBit = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
        return newBit;
    }

    //Ali
    public void OssUploadImageTask(String localFilePath, final ResultListener<String> resultListener) {
        // Fetches credentials and an upload path first, then copies them with the local file path
        // into an OssBean and starts an OssService upload. If either fetch fails the chain stops
        // there and resultListener is never called.
        GetToKenAndUpLoadFileTask(new ResultListener<OssTokenAndOssFileUrlBean>() {
            @Override
            public void onResult(final OssTokenAndOssFileUrlBean ossTokenAndOssFileUrlBean) {
                OssBean ossBean = new OssBean();
                ossBean.accessKeyId = ossTokenAndOssFileUrlBean.aliSTSToken.AccessKeyId;
                ossBean.accessKeySecret = ossTokenAndOssFileUrlBean.aliSTSToken.AccessKeySecret;
                ossBean.securityToken = ossTokenAndOssFileUrlBean.aliSTSToken.SecurityToken;
                ossBean.localFilePath = localFilePath;
                ossBean.ossFileUploadUrl = ossTokenAndOssFileUrlBean.fileUpload.FilePath;

                OssService ossService = new OssService(SetWxSkinBannerActivity.this, ossBean);
                ossService.setProgressCallback(new ProgressCallback() {
                    @Override
                    public void onProgressCallback(double progress) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onProgressCallback=" + progress);
                    }

                    @Override
                    public void onSuccess(String url) {
                        // Unlike onError, this calls the listener directly without posting to the
                        // UI thread.
                        LogUtil.LOG_V("[OssUploadImageTask]->onSuccess=" + url);
                        if (resultListener != null) {
                            resultListener.onResult(url);
                        }
                    }

                    @Override
                    public void onError(final String error) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onError=" + error);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Errors dismiss the shared loading dialog and show the message;
                                // the caller's listener is not told.
                                LoadingDialog.dismissLoading();
                                LogUtil.TOAST(error);
                            }
                        });
                    }
                });
                ossService.start();
            }
        });
    }

    /**
     * Runs the two requests one after the other: the upload address is asked for only after the
     * token arrives. Both results go into one shared bean, which is passed on only once both are
     * set.
     */
    public void GetToKenAndUpLoadFileTask(final ResultListener<OssTokenAndOssFileUrlBean> resultListener) {
        final OssTokenAndOssFileUrlBean ossTokenAndOssFileUrlBean = new OssTokenAndOssFileUrlBean();
        //获取token
        GetAliSTSTokenTask(new ResultListener<AliSTSTokenResponse.DataResult>() {
            @Override
            public void onResult(final AliSTSTokenResponse.DataResult dataResult) {
                ossTokenAndOssFileUrlBean.aliSTSToken = dataResult;
                //获取上传地址
                GetFileUploadTask(new ResultListener<FileUploadResponse.DataResult>() {
                    @Override
                    public void onResult(FileUploadResponse.DataResult dataResult) {
                        ossTokenAndOssFileUrlBean.fileUpload = dataResult;
                        if (resultListener != null) {
                            resultListener.onResult(ossTokenAndOssFileUrlBean);
                        }
                    }
                });
            }
        });
    }

    /**
     * Both outcomes are posted to the UI thread, so the next request in the chain and any dialog
     * or toast run there. On error the listener is never called.
     */
    private void GetAliSTSTokenTask(final ResultListener<AliSTSTokenResponse.DataResult> resultListener) {
        AppImpl.getInstance().GetAliSTSTokenTask(new CallBack<AliSTSTokenResponse>() {
            @Override
            public void success(final AliSTSTokenResponse aliSTSTokenResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onResult(aliSTSTokenResponse.Data);
                        }
                    }
                });
            }

            @Override
            public void error(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(msg);
                    }
                });
            }
        });
    }

    private void GetFileUploadTask(final ResultListener<FileUploadResponse.DataResult> resultListener) {
        // Only the first entry of the returned Data list is passed on.
        AppImpl.getInstance().GetFileUploadTask("jpg", 1, "", new CallBack<FileUploadResponse>() {
            @Override
            public void success(final FileUploadResponse fileUploadResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onResult(fileUploadResponse.Data.get(0));
                        }
                    }
                });
            }

            @Override
            public void error(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(msg);
                    }
                });
            }
        });
    }
}
