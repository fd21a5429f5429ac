/*
 * Shares a list of remote images plus text to WeChat through a dialog with two targets. A tap
 * copies the text to the clipboard, shows a loading dialog, downloads each image with Glide, saves
 * each bitmap through BitmapUtil and passes the resulting Uris to ShareUtil. loadImg reports
 * each failed load, and success once every image is saved, through a CallBack. Results are posted to a Handler so that the
 * dialogs and the share call run on that Handler's thread. Dialog button 1 maps to a
 * sharePictureToWX call ending in 2, and button 2 to one ending in 1.
 */
package com.galravo.deringmobile.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galravo.deringmobile.dialog.CommonShareDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.record.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareImageUtil {

    /**
     * new Handler() binds to the Looper of the thread that first loads this class; without a
     * Looper there, class loading fails.
     */
    static Handler handler = new Handler();


    public static void share(Context context, List<String> img, String text) {

        // When the check fails, only a toast is shown and no dialog opens.
        if (Util.isWeixinAvilible(context)) {
            final CommonShareDialog commonShareDialog = new CommonShareDialog(context);
            commonShareDialog.setOnWxPyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTask(context, img, text, 1);
                }
            }).setOnWxPyqClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTask(context, img, text, 2);
                }
            }).show();

        } else {
            Toast.makeText(context, "只有安装微信才可以分享噢！", Toast.LENGTH_LONG).show();
        }
    }


    private static void shareTask(final Context context, final List<String> img, final String text, final int type) {

        // The text reaches the share target only through the clipboard; the share call below
        // passes an empty string.
        ClipboardUtil.setClipboard(context, text);
        LoadingDialog.loading(context, "分享中...");
        loadImg(context, img, new CallBack<List<Uri>>() {
            @Override
            public void success(final List<Uri> data) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        switch (type) {
                            case 1:
                                // The cast holds because loadImg always builds its Uri list as an
                                // ArrayList.
                                ShareUtil.sharePictureToWX(context, "", true, (ArrayList<Uri>) data, 2);
                                break;
                            case 2:

                                // The second target goes through one more post, so the share runs
                                // a turn of the message loop after the loading dialog is
                                // dismissed.
                                new android.os.Handler().post(new Runnable() {
                                    public void run() {

                                        ShareUtil.sharePictureToWX(context, "", false, (ArrayList<Uri>) data, 1);
                                    }
                                });

                                break;

                        }

                    }
                });

            }

            @Override
            public void error(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.showToast(context, error);
                    }
                });
            }
        });

    }
    /**
     * 调用分享至微信朋友圈分享界面
     */
    public static void toShareToTimeLineUI(Context context, Uri imagePath) {
        // Opens the timeline share screen by explicit package and class name with fixed extras.
        // NEW_TASK lets a non-Activity context start it, and the call throws
        // ActivityNotFoundException when that component is absent.
        Intent shareIntent = new Intent(Intent.ACTION_VIEW);
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareIntent.setComponent(comp);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "你好 ");
        shareIntent.putExtra(Intent.EXTRA_TITLE, "我是标题");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);

    }


    private static void loadImg(final Context activity, final List<String> img, final CallBack<List<Uri>> callBack) {

        // An empty or null list reports an error at once, without starting any load.
        if (img == null || img.size() == 0) {
            callBack.error("分享数据为空！");
            return;
        }
        // Uris are added in completion order, not in the order of the input list.
        final List<Uri> list = new ArrayList<>();

        for (final String imgurl : img) {
            Glide.with(activity.getApplicationContext())
                    .asBitmap()
                    .load(imgurl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // A failure is reported at once; success is only reported when
                            // every image has been saved.
                            callBack.error(imgurl + "加载失败！");
                            // Returning true tells Glide the listener handled the result, so the
                            // target's own callbacks are not invoked.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            // Each bitmap is written out by BitmapUtil, and the returned Uri is
                            // what ShareUtil later receives.
                            list.add(BitmapUtil.saveBitmapToCard(activity, resource));
                            if (list.size() == img.size()) {
                                callBack.success(list);
                            }
                            return true;
                        }
                    }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // 结果已在 listener 中处理
                }
            });
        }
    }
}
