/*
 * Shares pictures and videos to WeChat through WeChat's own share screens (Constant.ShareImgUI
 * for friends, Constant.ShareToTimeLineUI for Moments), and opens WeChat itself. Callers check
 * Util.isWeixinAvilible first. The text goes along in the "Kdescription" extra, the caption
 * WeChat's Moments screen reads; the share helpers also copy it to the clipboard beforehand.
 */
package com.galravo.deringmobile.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class ShareUtil {

    /**
     * Serves both as the target package of the share screens and for the launch intent in openWx.
     */
    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * 分享图片到微信：toFriend 为 true 发给好友，false 发到朋友圈。
     * type 为 2 时一次发送全部图片，为 1 时只发送第一张。
     */
    public static void sharePictureToWX(Context context, String text, boolean toFriend, ArrayList<Uri> uris, int type) {
        // With nothing to share the method returns without a toast.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        // shareIntent fixes the WeChat screen, caption and read grant; the action, type and stream
        // are set afterwards.
        Intent intent = shareIntent(toFriend, text);
        intent.setType("image/*");
        // Only type 2 with more than one URI sends them all; e.g. type 2 with 3 URIs sends all
        // three, type 1 with 3 URIs or type 2 with 1 URI sends uris.get(0) alone.
        if (type == 2 && uris.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        start(context, intent);
    }

    /**
     * 分享一张图片到微信：toFriend 为 true 发给好友，false 发到朋友圈。图片先登记到系统相册。
     */
    public static void sharePictureToWX(Context context, String text, boolean toFriend, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // insertImage writes the bitmap into the shared image store and returns its content URI as
        // text, or null if the insert fails; the timestamp makes each title distinct.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
        if (url == null) {
            Toast.makeText(context, "图片保存失败，无法分享", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = shareIntent(toFriend, text);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        start(context, intent);
    }

    /**
     * 分享本地视频到微信：type 为 1 发给好友，其它发到朋友圈。
     */
    public static void shareVideoIntent(Activity activity, String path, String text, int type) {
        File file = new File(path);
        // The authority must match a FileProvider declared as packageName + ".fileprovider", and
        // the file must lie under one of its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // type 1 sends to a friend; any other value goes to Moments.
        Intent intent = shareIntent(type == 1, text);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        start(activity, intent);
    }

    /**
     * 打开微信
     */
    public static void openWx(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        // The launch intent is null when WeChat is not installed or has no launcher entry.
        if (intent == null) {
            Toast.makeText(activity, "只有安装微信才可以分享噢！", Toast.LENGTH_LONG).show();
            return;
        }
        start(activity, intent);
    }

    private static Intent shareIntent(boolean toFriend, String text) {
        Intent intent = new Intent();
        // The explicit component sends the intent straight to that WeChat screen with no chooser;
        // if the screen is absent, startActivity throws and start catches it.
        intent.setComponent(new ComponentName(WX_PACKAGE, toFriend ? Constant.ShareImgUI : Constant.ShareToTimeLineUI));
        intent.putExtra("Kdescription", text == null ? "" : text);
        // Lets WeChat read the content URIs in the stream extras, such as FileProvider or media
        // store URIs, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // A missing target shows the same toast as openWx.
            Toast.makeText(context, "只有安装微信才可以分享噢！", Toast.LENGTH_LONG).show();
        }
    }
}
