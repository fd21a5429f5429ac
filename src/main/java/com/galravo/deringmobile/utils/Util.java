/*
 * App-wide static helpers. Most of them work on the application context from MyApplication, so
 * they need no context argument: the logged-in user's id (read from the local userInfo table
 * that the login fills), small values kept in SharedPreferences, dp/px conversion, screen and
 * status bar sizes, the app's save directory, version info, text checks and formatting, and a few
 * system actions (dialing, the keyboard, notification settings, saving pictures and videos to the
 * gallery).
 */
package com.galravo.deringmobile.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.SQLiteHelper;
import com.galravo.deringmobile.database.SqlUtils;

import org.dalrifen.customlibrary.util.Utils;
import org.dalrifen.videolibrary.util.SubmergedBarUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Only getUserID and getAppInfo check for a missing application context, and getSaveDir falls back
 * to its argument; the other helpers that go through appContext (prefs, dpToPx, the screen sizes,
 * getPlaceholder, GetTintDrawable) use it directly, so they must run after MyApplication has its
 * context.
 */
public class Util {

    /**
     * SharedPreferences file behind saveString/readString and saveLong/readLong.
     */
    private static final String PREFS_NAME = "deringmobile";

    /**
     * Sub-folder of the external (or internal) files directory that getSaveDir returns.
     */
    private static final String SAVE_DIR_NAME = "dering";

    /**
     * Package name of WeChat, checked by isWeixinAvilible.
     */
    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * PriceAddId of the gold (AU999) and the silver (AG999) markup rules, the same ids that
     * RateBrandGoldWXEditActivity.CheckPrice compares.
     */
    private static final String PRICE_ADD_GOLD = "774B66E5-C52E-4F96-B830-A40D936C8913";
    private static final String PRICE_ADD_SILVER = "566aeb9a-02c0-46f6-afb2-825ab40328df";

    /**
     * This is the single place the helpers take their Context from. It can return null, which
     * getUserID, getAppInfo and getSaveDir check for.
     */
    private static Context appContext() {
        return MyApplication.getContext();
    }

    /**
     * 当前登录用户的id：读本地用户表（登录成功时 DBUserInfoManager.insertUserInfo 写入的那一行），
     * 没有登录时返回0。
     */
    public static int getUserID() {
        // With no application context there is no database to open, so the result is the same 0 as
        // for a logged-out user.
        Context context = appContext();
        if (context == null) {
            return 0;
        }
        // The shared helper from MyApplication stays open; a helper opened here is closed again.
        SQLiteHelper ownHelper = MyApplication.helper == null ? new SQLiteHelper(context) : null;
        // From here on, helper is either the shared one or a private one. Only the private one is
        // closed in the finally block.
        SQLiteHelper helper = ownHelper != null ? ownHelper : MyApplication.helper;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The query reads only the userId column, with limit "1". If the table holds more than
            // one row, the first row the query returns decides the id.
            cursor = db.query(SqlUtils.USER_TABLE, new String[]{SqlUtils.userId}, null, null, null, null, null, "1");
            // An empty table, where nobody is logged in, makes moveToFirst return false, so
            // control falls through to the final return 0.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            // Any database error is printed and treated as logged out, so the method returns 0.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (ownHelper != null) {
                ownHelper.close();
            }
        }
        return 0;
    }

    /**
     * Every save/read pair goes through this one private file, so keys are shared by all callers.
     * A key written with saveString must be read back with readString, because SharedPreferences
     * throws ClassCastException when the stored type differs.
     */
    private static SharedPreferences prefs() {
        return appContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, but the new value is in memory at once, so a
        // readString right after sees it.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String readString(String key) {
        return prefs().getString(key, "");
    }

    public static void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Returns 0 when nothing is stored under key.
     */
    public static long readLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static int dpToPx(int dp) {
        // The dp value is multiplied by the display density and rounded to the nearest int. At
        // density 2.75, 44 dp gives 121 px and 5 dp gives 13.75, which rounds to 14.
        return Math.round(dp * appContext().getResources().getDisplayMetrics().density);
    }

    /**
     * This is an alias of dpToPx, with the same rounding.
     */
    public static int dp2Px(int dp) {
        return dpToPx(dp);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth() {
        DisplayMetrics dm = appContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getHeight() {
        DisplayMetrics dm = appContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight() {
        // This overload is a shortcut that passes the application context to the overload below.
        return getStatusBarHeight(appContext());
    }

    public static int getStatusBarHeight(Context context) {
        return Utils.getStatusBarHeight(context);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面；type 为1时状态栏用深色图标。
     */
    public static void stateBarColor(Activity activity, int type) {
        Utils.stateBarColor(activity, type);
    }

    /**
     * 沉浸式状态栏：状态栏透明，内容从屏幕顶部开始，调用方自己留出状态栏的高度。
     */
    public static void stateBarTask(Activity activity) {
        SubmergedBarUtil.submergedBar(activity);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(Activity activity) {
        // A null activity is ignored without error.
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view is used instead. Its window token belongs to the
        // same window, so the keyboard can still be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; then nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The AppCompatActivity behind a (possibly wrapped) context, or null when there is none.
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        // The loop walks down the wrapper chain through getBaseContext, for example from a
        // ContextThemeWrapper to the activity inside it. The first AppCompatActivity found is
        // returned. A context that is neither an AppCompatActivity nor a wrapper ends the walk
        // with null.
        while (context != null) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 拨打电话（调用方已确认拨号并取得 CALL_PHONE 权限）
     */
    public static void callPhone(Context context, String phone) {
        CallPhoneUtil.call(context, phone);
    }

    /**
     * 应用的保存目录：外部存储可用时在 getExternalFilesDir 下，否则在 getFilesDir 下，不存在则创建。
     * 照片、视频、缓存等都以它为根目录。
     */
    public static String getSaveDir(Context context) {
        // The application context is preferred: it is the same app directory for every context
        // and also works for a context that is not attached yet (a field initializer of an
        // activity).
        Context ctx = appContext() != null ? appContext() : context;
        File root = null;
        // External storage is used only when it is mounted. If it is not mounted, or
        // getExternalFilesDir returns null, the internal files directory is used instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = ctx.getExternalFilesDir(null);
        }
        if (root == null) {
            root = ctx.getFilesDir();
        }
        File dir = new File(root, SAVE_DIR_NAME);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 视频目录：保存目录下的 video 文件夹
     */
    public static String getVideoPath(Context context) {
        // This builds on getSaveDir, which has already created the parent folder, so mkdirs here
        // only has to add the video folder.
        File dir = new File(getSaveDir(context), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除已上传的本地文件（在后台线程里），同时删掉相册里指向它的记录。
     */
    public static void deleteFileAsync(final String path, final Context context) {
        // A null or empty path returns before any thread is started.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Each call starts a plain thread, and the caller is not told when the deletion has
        // finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                // Gallery rows are removed only when their DATA column equals path exactly. A null
                // context skips this step, and only the file is deleted.
                if (context != null) {
                    try {
                        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.Media.DATA + "=?", new String[]{path});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 版本号和版本名（PackageManager 里本应用的信息）
     */
    public static AppInfo getAppInfo() {
        // The result starts with its defaults (versionCode 0, versionName ""). These are returned
        // unchanged when there is no context or the package lookup fails.
        AppInfo info = new AppInfo();
        Context context = appContext();
        if (context == null) {
            return info;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.versionCode = packageInfo.versionCode;
            // A null versionName keeps the "" default, so getVersionName never returns null.
            if (packageInfo.versionName != null) {
                info.versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 去掉数字末尾多余的0，例如 "12.50" → "12.5"，"3.0" → "3"；空的或不是数字时返回 "0"。
     */
    public static String formatNum(String num) {
        if (num == null || num.trim().length() == 0) {
            return "0";
        }
        try {
            // The input is trimmed before parsing, so " 12.50 " also gives "12.5".
            BigDecimal value = new BigDecimal(num.trim());
            // Any zero returns "0" directly, so inputs such as "0.00" or "-0" come out as "0"
            // however stripTrailingZeros treats a zero.
            if (value.signum() == 0) {
                return "0";
            }
            // toPlainString keeps the result out of exponent form. "1200" strips to 1.2E+3
            // internally but still prints as "1200".
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Anything BigDecimal cannot parse, such as "12a" or "1,000", becomes "0".
            return "0";
        }
    }

    /**
     * 金价类型：1 按黄金（AU999）计价，2 按白银（AG999）计价，其它规则返回0。
     */
    public static int isGoldType(String priceAddId) {
        if (priceAddId == null) {
            return 0;
        }
        // equalsIgnoreCase lets either id match in any letter case.
        if (PRICE_ADD_GOLD.equalsIgnoreCase(priceAddId)) {
            return 1;
        }
        if (PRICE_ADD_SILVER.equalsIgnoreCase(priceAddId)) {
            return 2;
        }
        return 0;
    }

    /**
     * 是否是合规的非负数字（如 "2"、"1.5"、"1."）
     */
    public static boolean isDigit(String str) {
        if (str == null) {
            return false;
        }
        // The pattern accepts either digits with an optional dot and an optional fraction, or a
        // dot followed by digits (".5"). matches needs the whole string to fit, so a sign, spaces,
        // "" or a lone "." all give false.
        return str.matches("\\d+\\.?\\d*|\\.\\d+");
    }

    /**
     * 显示用：null 或 "null" 变成 ""，其它原样返回。
     */
    public static String isEmpty(String str) {
        // Only the exact lowercase "null" is replaced. "NULL" and " null " pass through unchanged,
        // unlike in isEmptyNull, which trims first.
        if (str == null || "null".equals(str)) {
            return "";
        }
        return str;
    }

    /**
     * null、"null" 或只有空白时返回 ""，其它原样返回。
     */
    public static String isEmptyNull(String str) {
        if (isEmptyStr(str)) {
            return "";
        }
        return str;
    }

    /**
     * null、"null" 或只有空白时为 true。
     */
    public static boolean isEmptyStr(String str) {
        // The string is trimmed before both checks, so "  " and " null " count as empty. The
        // "null" comparison is case-sensitive, so "NULL" does not.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * 加载图片时的占位图
     */
    public static Drawable getPlaceholder() {
        // The same "dering" drawable that GlideImgManager and GlideImageLoader use as their
        // placeholder.
        return ContextCompat.getDrawable(appContext(), R.drawable.dering);
    }

    /**
     * 图片资源按颜色资源着色
     */
    public static Drawable GetTintDrawable(int drawableId, int colorId) {
        Context context = appContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            // A resource that resolves to no drawable gives null instead of a tinted drawable.
            return null;
        }
        // mutate gives this drawable its own state, so tinting it does not recolor other drawables
        // loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        // colorId is a color resource id, which ContextCompat.getColor resolves; it is not a color
        // value.
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorId));
        return wrapped;
    }

    /**
     * 按下时显示 pressed，其它时候显示 normal
     */
    public static Drawable pressedSelector(GradientDrawable normal, GradientDrawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The order matters. StateListDrawable uses the first state set that matches, and the
        // empty set matches everything, so pressed must be added first or it would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * 某天是星期几：星期日为1，星期一为2……星期六为7（月份从1开始）。
     */
    public static int day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time and other leftover fields before the date is set.
        calendar.clear();
        // Calendar months start at 0, so month 1 becomes 0 (January). The default Calendar is
        // lenient, so an out-of-range value rolls over instead of failing; for example, month 13
        // lands in January of the next year.
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 把一段 html 内容包成完整的页面（适配手机宽度，图片不超出屏幕）。
     */
    public static String getHtmlString(String html, String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">");
        // title and html are appended as they are, without escaping. A null for either one gives
        // an empty title or an empty body.
        sb.append("<title>").append(title == null ? "" : title).append("</title>");
        // max-width:100% together with height:auto shrinks wide pictures to the screen width and
        // keeps their proportions.
        sb.append("<style>img{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style>");
        sb.append("</head><body>");
        sb.append(html == null ? "" : html);
        sb.append("</body></html>");
        return sb.toString();
    }

    /**
     * 设备的 WLAN MAC 地址，取不到时返回 ""。
     */
    public static String getMacAddress(Context context) {
        try {
            // If the interface list is null, or the lookup throws, the exception is printed and
            // the WifiManager path below is tried.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is used; all others are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two uppercase hex digits, and the bytes are joined by
                    // colons. The bytes 0x0A and 0xFF, for example, become "0A:FF"; a negative
                    // byte prints as its unsigned value.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This fallback needs a non-null context. Any exception is only printed, and the
            // method then returns "".
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                    return wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is the false case. Flags 0 ask for no extra details.
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotify(Activity activity) {
        Intent intent = new Intent();
        // The intent depends on the API level. O and newer use the official action and package
        // extra. Lollipop up to O use the same action string with the extras app_package and
        // app_uid. Older versions open the app's details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
        // Message.obtain takes a pooled message and sets handler as its target, so handler must
        // not be null. The message is then queued for the handler's thread.
        Message message = Message.obtain(handler, what, arg1, arg2, obj);
        handler.sendMessage(message);
    }

    /**
     * 把图片文件登记到系统相册，返回它在相册里的 Uri（登记失败时返回 FileProvider 的 Uri）。
     */
    public static Uri insertImageToSystem(Context context, String imagePath) {
        File file = new File(imagePath);
        try {
            // insertImage copies the file into the gallery and returns the content Uri as a
            // string, or null when it fails.
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, file.getName(), null);
            if (url != null) {
                return Uri.parse(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException when no provider with that authority exists or the file lies
        // outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveBitmapToCard(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The title is "dering_" followed by the current milliseconds. The Uri string that
        // insertImage returns is not used.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "dering_" + System.currentTimeMillis(), null);
    }

    /**
     * 保存视频到系统相册（DCIM/Camera）
     */
    public static void saveVideoToXC(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        String name = file.getName();
        try {
            // From Android Q on, the video is written through MediaStore under DCIM/Camera. Below
            // Q, the file is copied into the public DCIM/Camera folder and then scanned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // If MediaStore refuses the new row, the method returns without copying anything.
                if (uri == null) {
                    return;
                }
                OutputStream out = resolver.openOutputStream(uri);
                if (out != null) {
                    // copy closes both streams itself.
                    copy(new FileInputStream(file), out);
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File target = new File(dir, name);
                FileInputStream in = new FileInputStream(file);
                FileOutputStream targetOut;
                try {
                    targetOut = new FileOutputStream(target);
                } catch (IOException e) {
                    in.close();
                    throw e;
                }
                copy(in, targetOut);
                // The scan asks the media scanner to index the new file, so it shows up in the
                // gallery.
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()},
                        new String[]{"video/mp4"}, null);
            }
        } catch (IOException e) {
            // Any copy failure is only printed, so the caller cannot tell whether the video was
            // saved.
            e.printStackTrace();
        }
    }

    /**
     * Closes the stream if there is one; a failure to close is only printed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copying runs in 8 KB chunks until read returns -1, then the output is flushed. Both streams
     * are closed in finally, on success or error, so callers hand over ownership of both.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Version code and name of the installed app, as getAppInfo reads them.
     */
    public static class AppInfo {
        /**
         * versionCode and versionName stay at their defaults until getAppInfo sets them. There are
         * no setters, so outside this class the values can only be read.
         */
        private int versionCode;
        private String versionName = "";

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
