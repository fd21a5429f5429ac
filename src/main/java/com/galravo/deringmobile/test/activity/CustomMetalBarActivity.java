/*
 * Lets the user build an overlay on a background image and hands back the result. The background
 * is loaded from the URL in the "data" bundle, and the user can add text items and picture items
 * to mEditCustomTextView; each item can be dragged and dropped onto btn_delete to remove it. A
 * picked picture is scaled, recolored, shown at once, saved locally and then uploaded through a
 * chain: STS token request, then upload-path request, then OssService. Shared state links these
 * steps: resSize is set when the background loads and is later read by picture scaling and
 * finishTask, while hashMap and hashMapPic pair each overlay view with its data. On finish, the
 * editing area is rendered, cropped to the background size and posted over EventBus with the text
 * beans and uploaded URLs.
 */
package com.galravo.deringmobile.test.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.OssTokenAndOssFileUrlBean;
import com.galravo.deringmobile.mvp.modle.response.AliSTSTokenResponse;
import com.galravo.deringmobile.mvp.modle.response.FileUploadResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.record.util.BitmapUtil;
import com.galravo.deringmobile.test.view.CustomPicView;
import com.galravo.deringmobile.utils.CheckPictureUtil;
import com.galravo.deringmobile.utils.Util;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.dalrifen.baselibrary.oss.OssBean;
import org.dalrifen.baselibrary.oss.OssService;
import org.dalrifen.baselibrary.oss.ProgressCallback;
import org.dalrifen.customlibrary.d.CustomResultBean;
import org.dalrifen.customlibrary.util.LogUtil;
import org.dalrifen.customlibrary.util.Utils;
import org.dalrifen.customlibrary.v.AddCustomMainBottomView;
import org.dalrifen.customlibrary.v.AddCustomMainHeadView;
import org.dalrifen.customlibrary.v.AddCustomTextPop;
import org.dalrifen.customlibrary.v.CustomTextBean;
import org.dalrifen.customlibrary.v.CustomTextView;
import org.dalrifen.customlibrary.v.EditCustomTextView;

public class CustomMetalBarActivity extends AppCompatActivity {

    private View lay_content;
    private StateViewLayout mStateViewLayout;
    public ImageView imRes;
    public TextView btn_delete;
    public EditCustomTextView mEditCustomTextView;
    public AddCustomMainHeadView mAddCustomMainHeadView;
    public AddCustomMainBottomView mAddCustomMainBottomView;
    /**
     * Reused buffer that getLocationOnScreen fills with btn_delete's top-left screen position on
     * every drag event; both drag listeners share it.
     */
    public int[] locationOnScreen = new int[2];
    /**
     * One entry per text view on the canvas, keyed by the view itself so its click and drag
     * listeners can find the bean; the values become the text list in finishTask.
     */
    private HashMap<CustomTextView, CustomTextBean> hashMap = new HashMap<>();
    /**
     * An entry appears only once a picture's upload succeeds, so a picture whose upload fails or
     * is still running is missing from the result list even though it is drawn.
     */
    private HashMap<CustomPicView, String> hashMapPic = new HashMap<>();

    private CheckPictureUtil checkPictureUtil;

    /**
     * Width and height of the loaded background bitmap; stays {0, 0} until Glide delivers it, and
     * both the quarter-size picture scaling and the crop in finishTask depend on it.
     */
    private int[] resSize = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.stateBarColor(this, 0);
        setContentView(R.layout.activity_custom_metal_bar);

        // initView must run first because init uses mStateViewLayout, lay_content and imRes.
        initView();
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // The state layout is set to mode 1 before loading, switched to 0 once the image arrives,
        // and set to 2 when there is no bundle at all.
        mStateViewLayout.setMode(StateViewLayout.LOADING);
        if (bundle != null) {
            String url = bundle.getString("CustomImResBg");
            // Disk caching is turned off, so every opening fetches the URL again.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The cast requires Glide to deliver a BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    imRes.setImageBitmap(bitmap);

                    //图片大小
                    resSize[0] = bitmap.getWidth();
                    resSize[1] = bitmap.getHeight();

                    LogUtil.LOG_V("[resSize]1===>0=" + resSize[0] + ";1=" + resSize[1]);

                    // The editing content only becomes visible after resSize is filled, which
                    // keeps the user from adding items before the sizes are known.
                    lay_content.setVisibility(View.VISIBLE);
                    mStateViewLayout.setMode(StateViewLayout.NONE);
                }
            });
        } else {
            lay_content.setVisibility(View.GONE);
            mStateViewLayout.setMode(StateViewLayout.NO_DATA);
        }
    }

    //按屏幕尺寸缩放
    public Bitmap measureBitSize(Bitmap bitmap) {
        // Picks a single scale factor from how the bitmap compares with the screen. For example, a
        // 540x960 image on a 1080x1920 screen is smaller in both directions, so it gets min(2.0,
        // 2.0) = 2 and becomes 1080x1920. A 2160x3000 image is larger in both directions and gets
        // max(0.5, 0.64) = 0.64, which makes it 1382x1920. When only one side is larger, that
        // side's ratio is used.
        int maxWidth = bitmap.getWidth();
        int maxHeight = bitmap.getHeight();

        int screenW = this.getResources().getDisplayMetrics().widthPixels;
        int screenH = this.getResources().getDisplayMetrics().heightPixels;
        float scale = 0;
        if (maxWidth <= screenW && maxHeight <= screenH) {
            //说明：图片宽度小于屏幕宽度、图片高度小于屏幕高度
            scale = (float) Math.min(screenW * 1.0 / maxWidth, screenH * 1.0 / maxHeight);
        }
        if (maxWidth > screenW && maxHeight <= screenH) {
            scale = (float) (screenW * 1.0 / maxWidth);
        }
        if (maxWidth <= screenW && maxHeight > screenH) {
            scale = (float) (screenH * 1.0 / maxHeight);
        }
        if (maxWidth > screenW && maxHeight > screenH) {
            scale = (float) Math.max(screenW * 1.0 / maxWidth, screenH * 1.0 / maxHeight);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Returns a scaled copy made through the matrix, with filtering off.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, maxWidth, maxHeight, matrix, false);
        return newBitmap;
    }

    private void initView() {
        // Binds the views and wires three inputs: the head bar actions, the bottom bar finish
        // click and the picture picker result.
        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        lay_content = findViewById(R.id.lay_content);
        imRes = (ImageView) findViewById(R.id.imRes);
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        mEditCustomTextView = (EditCustomTextView) findViewById(R.id.mEditCustomTextView);

        mAddCustomMainHeadView = (AddCustomMainHeadView) findViewById(R.id.mAddCustomMainHeadView);
        mAddCustomMainHeadView.setAddCustomTextHeadListener(addCustomTextHeadListener);

        mAddCustomMainBottomView = (AddCustomMainBottomView) findViewById(R.id.mAddCustomMainBottomView);
        mAddCustomMainBottomView.setFinishListener(new CustomFinish());

        checkPictureUtil = new CheckPictureUtil(this);
        checkPictureUtil.setResultListener(new CheckPictureResultListener());
    }

    /**
     * Receives the file path chosen through CheckPictureUtil and hands it to handler as message 0;
     * a null path, meaning nothing was picked, is dropped.
     */
    private class CheckPictureResultListener implements ResultListener<String> {

        @Override
        public void onResult(String obj) {
            if (obj == null) {
                return;
            }
            // Going through handler defers the decoding and view insertion to a later pass of the
            // handler's looper, which is the thread that created the activity.
            Message message = new Message();
            message.what = 0;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }


    /**
     * Head bar actions: back closes the screen, add opens the text popup, and edit opens the
     * picture picker.
     */
    private AddCustomMainHeadView.AddCustomTextHeadListener addCustomTextHeadListener = new AddCustomMainHeadView.AddCustomTextHeadListener() {
        @Override
        public void onBack() {
            //返回
            finish();
        }

        @Override
        public void onAdd() {
            //添加文字
            AddCustomTextTask();

        }

        @Override
        public void onEditPic() {
            //编辑图片
            checkPictureUtil.show();
        }
    };

    /**
     * Turns a picked file path into an overlay picture: it decodes the file, scales it against a
     * quarter of the background, recolors it with handleBitmap and adds it with AddCustomPicTask.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                String path = (String) msg.obj;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    return false;
                }

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // 缩放到背景图四分之一大小
                int parentW = resSize[0] / 4;
                int parentH = resSize[1] / 4;

                float scale = Math.max((float) ((1.0 * parentW) / w), (float) ((1.0 * parentH) / h));
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);

                // handleBitmap writes into bitmap1 itself and returns the same object.
                Bitmap b = handleBitmap(bitmap1);
                AddCustomPicTask(b);
            }
            // Returning false lets the Handler fall through to its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    private void finishTask() {
        // Renders the whole editing area and then cuts out the centered region that is resSize
        // large. For example, a 1080x1500 view and a 900x1200 background give x = 90 and y = 150,
        // producing a 900x1200 crop. Where the view is smaller than resSize, the offset is held at
        // 0 and the crop is limited to the view's size in that direction.
        final Bitmap bitmap = viewToBitmap(mEditCustomTextView);
        //剪切参照物体的图片
        int x = Math.max(0, (bitmap.getWidth() - resSize[0]) / 2);
        int y = Math.max(0, (bitmap.getHeight() - resSize[1]) / 2);
        Bitmap cutBimap = Bitmap.createBitmap(bitmap, x, y, Math.min(resSize[0], bitmap.getWidth()), Math.min(resSize[1], bitmap.getHeight()));

        CustomResultBean customResultBean = new CustomResultBean();
        customResultBean.bitmap = cutBimap;
        List<CustomTextBean> list = new ArrayList<>();
        // The order comes from HashMap iteration, not from the order in which the items were
        // added.
        list.addAll(hashMap.values());
        customResultBean.list = list;

        List<String> urlList = new ArrayList<>();
        urlList.addAll(hashMapPic.values());
        customResultBean.bitmapList = urlList;

        // The result goes to whichever EventBus subscriber takes CustomResultBean; the activity
        // then closes.
        EventBus.getDefault().post(customResultBean);

        finish();
    }

    private class CustomFinish implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            finishTask();
        }
    }

    public Bitmap viewToBitmap(View view) {
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        // Drawing into a transparent ARGB_8888 canvas keeps uncovered areas transparent.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存方法
     */
    public static Uri saveBitmapToCard(Activity activity, Bitmap bm) {
        // 首先保存图片
        File root = new File(Environment.getExternalStorageDirectory().getPath());
        File file = new File(root.getPath() + File.separator + System.currentTimeMillis() + ".png");//创建一个File 文件
        Uri uri = null;
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file.getPath());  // 文件输出流
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);    //将图片压缩到流中
            fos.close();
            ContentValues values = new ContentValues();//使用本地相册工具
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));// 通知相册更新
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * 添加文字
     */
    private void AddCustomTextTask() {

        AddCustomTextPop addCustomTextPop = new AddCustomTextPop(this);
        addCustomTextPop.setCustomBg(mEditCustomTextView)
                .setAddCustomTextResultListener(new AddCustomTextPop.AddCustomTextResultListener() {
                    @Override
                    public void onResult(final String customText, final int customTextColor, Typeface typeface) {
                        final CustomTextView view = new CustomTextView(CustomMetalBarActivity.this);
                        view.setBorder(Util.getWidth() / 2, Util.getHeight() / 2);
                        view.setText(customText)
                                .setTextColor(customTextColor).setTypeFace(typeface)
                                .setItemCustomListener(new MyItemCustomListener());

                        // The layout gravity places every new text item at the center of the
                        // editing area; dragging then moves it.
                        mEditCustomTextView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

                        CustomTextBean customTextBean = new CustomTextBean();
                        customTextBean.customTextView = view;
                        customTextBean.customText = customText;
                        customTextBean.typeface = typeface;
                        customTextBean.customTextColor = customTextColor;
                        hashMap.put(view, customTextBean);

                    }
                }).show(this);
    }

    /**
     * Drag and click handling for text items. Drop-to-delete uses btn_delete's screen rectangle:
     * while a drag is in progress the button is shown and highlighted when the pointer is over it.
     * On release the button is hidden and, if the pointer is inside it, the view is removed from
     * the canvas and from hashMap.
     */
    public class MyItemCustomListener implements CustomTextView.ItemCustomListener {

        @Override
        public void onDrag(MotionEvent event, boolean isDrag, CustomTextView customTextView) {
            // The location is read before the visibility changes, so a release still tests against
            // the position the button had during the drag; getMeasuredWidth and getMeasuredHeight
            // keep their last measured values after the button is set to GONE.
            btn_delete.getLocationOnScreen(locationOnScreen);
            btn_delete.setVisibility(isDrag ? View.VISIBLE : View.GONE);

            if (!isDrag) {
                float left = event.getRawX();
                float top = event.getRawY();

                // Inclusive hit test of raw screen coordinates against the button rectangle [x,
                // x+width] by [y, y+height].
                if (left >= locationOnScreen[0] && left <= locationOnScreen[0] + btn_delete.getMeasuredWidth()
                        && top >= locationOnScreen[1]
                        && top <= locationOnScreen[1] + btn_delete.getMeasuredHeight()) {
                    //在删除按钮上松手则删除当前控件
                    btn_delete.setBackgroundResource(R.drawable.checked_delete_bg);
                    btn_delete.setText("松开删除");

                    // The view and its map entry are removed together so finishTask never reports
                    // text that is no longer shown.
                    mEditCustomTextView.removeView(customTextView);
                    hashMap.remove(customTextView);
                    return;
                }
            } else {
                float left = event.getRawX();
                float top = event.getRawY();
                if (left >= locationOnScreen[0] && left <= locationOnScreen[0] + btn_delete.getMeasuredWidth()
                        && top >= locationOnScreen[1]
                        && top <= locationOnScreen[1] + btn_delete.getMeasuredHeight()) {
                    //变红删除按钮
                    btn_delete.setBackgroundResource(R.drawable.checked_delete_bg);
                    btn_delete.setText("松开删除");
                    return;
                }
            }
            // Reached when the pointer is outside the button; the button goes back to its default
            // look and prompt.
            btn_delete.setBackgroundResource(R.drawable.default_delete_bg);
            btn_delete.setText("拖到此处删除");
        }

        @Override
        public void onClick(final CustomTextView customTextView) {
            LogUtil.LOG_V("[StopDrag]->onClick");
            CustomTextBean bean = hashMap.get(customTextView);
            new AddCustomTextPop(CustomMetalBarActivity.this).setCustomBg(mEditCustomTextView)
                    .setTypeface(bean.typeface)
                    .setText(bean.customText)
                    .setTextColor(bean.customTextColor)
                    .setAddCustomTextResultListener(new AddCustomTextPop.AddCustomTextResultListener() {
                        @Override
                        public void onResult(String customText, int customTextColor, Typeface typeface) {
                            CustomTextBean bean = hashMap.get(customTextView);

                            bean.customText = customText;
                            bean.customTextColor = customTextColor;
                            bean.typeface = typeface;

                            customTextView.setText(customText);
                            customTextView.setTypeFace(typeface);
                            customTextView.setTextColor(customTextColor);

                            hashMap.put(customTextView, bean);
                        }
                    }).show(CustomMetalBarActivity.this);
        }
    }


    /**
     * 从相册或者拍照获取的图片
     *
     * @param bitmap
     */
    private void AddCustomPicTask(Bitmap bitmap) {
        // Adds the picture to the canvas at once, then saves it through BitmapUtil and uploads the
        // saved file. Its URL lands in hashMapPic only after OssUploadImageTask reports success. A
        // save error is ignored, so that picture stays on screen without ever getting a URL.
        final CustomPicView custompicView = new CustomPicView(this);
        custompicView.setPic(bitmap)
                .setItemCustomListener(new MyItemCustomListenerPic());

        mEditCustomTextView.addView(custompicView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        BitmapUtil.saveBitmapToCard(this, bitmap, new CallBack<String>() {
            @Override
            public void success(final String localPath) {
                OssUploadImageTask(localPath, new ResultListener<String>() {
                    @Override
                    public void onResult(String obj) {
                        LogUtil.LOG_V("[saveBitmapToCard]->url=" + obj);
                        if (custompicView.getParent() != null) {
                            hashMapPic.put(custompicView, obj);
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {

            }
        });

    }

    /**
     * Same drop-to-delete logic as the text listener, applied to picture items. Dropping a picture
     * on the button removes its view and any uploaded URL entry from hashMapPic.
     */
    public class MyItemCustomListenerPic implements CustomPicView.ItemCustomListener {

        @Override
        public void onDrag(MotionEvent event, boolean isDrag, CustomPicView customTextView) {
            btn_delete.getLocationOnScreen(locationOnScreen);
            btn_delete.setVisibility(isDrag ? View.VISIBLE : View.GONE);

            if (!isDrag) {
                float left = event.getRawX();
                float top = event.getRawY();
                if (left >= locationOnScreen[0] && left <= locationOnScreen[0] + btn_delete.getMeasuredWidth()
                        && top >= locationOnScreen[1]
                        && top <= locationOnScreen[1] + btn_delete.getMeasuredHeight()) {
                    //在删除按钮上松手则删除当前控件
                    btn_delete.setBackgroundResource(R.drawable.checked_delete_bg);
                    btn_delete.setText("松开删除");

                    mEditCustomTextView.removeView(customTextView);
                    hashMapPic.remove(customTextView);
                    return;
                }
            } else {
                float left = event.getRawX();
                float top = event.getRawY();
                if (left >= locationOnScreen[0] && left <= locationOnScreen[0] + btn_delete.getMeasuredWidth()
                        && top >= locationOnScreen[1]
                        && top <= locationOnScreen[1] + btn_delete.getMeasuredHeight()) {
                    //变红删除按钮
                    btn_delete.setBackgroundResource(R.drawable.checked_delete_bg);
                    btn_delete.setText("松开删除");
                    return;
                }
            }

            btn_delete.setBackgroundResource(R.drawable.default_delete_bg);
            btn_delete.setText("拖到此处删除");

        }

        @Override
        public void onClick(CustomPicView v) {

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so CheckPictureUtil can finish a camera or gallery pick, which then reaches
        // CheckPictureResultListener.
        checkPictureUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片上色：深色像素改为固定颜色，其余像素设为透明
     *
     * @param bmpOriginal 传入的图片
     * @return 处理后的图片
     */
    private Bitmap handleBitmap(Bitmap bmpOriginal) {
        // Recolors in place using a cutoff of 200. A pixel whose red, green and blue are all below
        // 200 gets the fixed color 147/86/0 with its alpha kept; any other pixel keeps its color
        // but gets alpha 0. For example, (30,30,30) is recolored, while (250,10,10) turns
        // transparent because its red is not below 200. The bitmap is read and written through one
        // int array and has to be mutable for setPixels.
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        int[] allpixels = new int[width * height];
        bmpOriginal.getPixels(allpixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < allpixels.length; i++) {
            // Masks and shifts pull each 8-bit channel out of the packed ARGB int.
            int alpha = (allpixels[i] & 0xFF000000) >> 24;
            int red = (allpixels[i] & 0x00FF0000) >> 16;
            int green = (allpixels[i] & 0x0000FF00) >> 8;
            int blue = (allpixels[i] & 0x000000FF);

            if (red < 200 && green < 200 && blue < 200) {
                red = 147;
                green = 86;
                blue = 0;
            } else {
                alpha = 0;
            }
            allpixels[i] = Color.argb(alpha, red, green, blue);
        }
        bmpOriginal.setPixels(allpixels, 0, width, 0, 0, width, height);

        return bmpOriginal;
    }

    /**
     * First collects the STS credentials and the target path through GetToKenAndUpLoadFileTask,
     * then builds an OssBean for localFile and starts an OssService. onSuccess posts to the UI
     * thread to call resultListener, while onError posts to the UI thread to dismiss the loading
     * dialog and show the error.
     */
    public void OssUploadImageTask(final String localFile, final ResultListener<String> resultListener) {
        GetToKenAndUpLoadFileTask(new ResultListener<OssTokenAndOssFileUrlBean>() {
            @Override
            public void onResult(OssTokenAndOssFileUrlBean ossTokenAndOssFileUrlBean) {
                OssBean ossBean = new OssBean();
                ossBean.accessKeyId = ossTokenAndOssFileUrlBean.aliSTSToken.AccessKeyId;
                ossBean.accessKeySecret = ossTokenAndOssFileUrlBean.aliSTSToken.AccessKeySecret;
                ossBean.securityToken = ossTokenAndOssFileUrlBean.aliSTSToken.SecurityToken;
                ossBean.localFilePath = localFile;
                // The remote object path comes from the file-upload response, not from the local
                // file name.
                ossBean.ossFileUploadUrl = ossTokenAndOssFileUrlBean.fileUpload.FilePath;
                OssService ossService = new OssService(CustomMetalBarActivity.this, ossBean);
                ossService.setProgressCallback(new ProgressCallback() {
                    @Override
                    public void onProgressCallback(double progress) {
                        com.galravo.deringmobile.utils.LogUtil.LOG_V("[OssUploadImageTask]->onProgressCallback=" + progress);
                    }

                    @Override
                    public void onSuccess(final String url) {
                        com.galravo.deringmobile.utils.LogUtil.LOG_V("[OssUploadImageTask]->onSuccess=" + url);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultListener != null) {
                                    resultListener.onResult(url);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final String error) {
                        com.galravo.deringmobile.utils.LogUtil.LOG_V("[OssUploadImageTask]->onError=" + error);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissLoading();
                                com.galravo.deringmobile.utils.LogUtil.TOAST(error);
                            }
                        });
                    }
                }).start();

            }
        });
    }


    /**
     * 获取Oss密钥及要上传文件Url
     */
    public void GetToKenAndUpLoadFileTask(final ResultListener<OssTokenAndOssFileUrlBean> resultListener) {

        final OssTokenAndOssFileUrlBean ossTokenAndOssFileUrlBean = new OssTokenAndOssFileUrlBean();
        GetAliSTSTokenTask(new ResultListener<AliSTSTokenResponse.DataResult>() {
            @Override
            public void onResult(AliSTSTokenResponse.DataResult dataResult) {
                ossTokenAndOssFileUrlBean.aliSTSToken = dataResult;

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
     * 获取Oss密钥
     */
    private void GetAliSTSTokenTask(final ResultListener<AliSTSTokenResponse.DataResult> resultListener) {
        // AppImpl's callbacks are moved onto the UI thread before anything else is done, so
        // listeners further down the chain run on the main thread.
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
                        // On failure, any loading dialog is dismissed and the message is shown;
                        // nothing is passed on.
                        LoadingDialog.dismissLoading();
                        com.galravo.deringmobile.utils.LogUtil.TOAST(msg);
                    }
                });
            }
        });
    }

    /**
     * 获取Oss要上传文件Url
     */
    private void GetFileUploadTask(final ResultListener<FileUploadResponse.DataResult> resultListener) {
        // Only the first entry of Data is passed on, so the response must hold at least one entry,
        // otherwise get(0) throws.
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
                        com.galravo.deringmobile.utils.LogUtil.TOAST(msg);
                    }
                });
            }
        });

    }
}
