/*
 * The avatar full size from the me tab (ShowPictrueDialog), the profile's text fields
 * edited in UserInfoEditActivity and kept by old op 202, and the avatar and WeChat card pictures
 * taken from the album or the camera (a plain stand-in image) and uploaded by op 241. A refused
 * permission sends the user to the app's settings.
 */
package com.galravo.deringmobile.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.ChangePictrueDialog;
import com.galravo.deringmobile.dialog.showphoto.ShowPictrueDialog;
import com.galravo.deringmobile.mvp.activity.UserInfoActivity;
import com.galravo.deringmobile.mvp.activity.UserInfoEditActivity;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.PinchImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.Supplier;

import stubserver.BackendServer;

/**
 * The tests drive the profile screens and then check the backend's record of the demo account, the
 * local user database, or both; screen keeps the profile controller so reentered can cycle it and
 * leave can destroy it.
 */
public class ProfileTest extends ProfileScreens {

    @Test
    public void avatarOpensFullSize() throws Exception {
        // demo() is the backend's record of the demo account, and changing it before the me tab
        // loads makes the profile refresh bring back this avatar.
        demo().addProperty("avatar", "http://img.example/avatar/1001.png");
        View tab = meTab();
        // The refresh runs in the background, so the tap waits until the avatar has reached the
        // local DBUserInfoManager copy.
        waitFor("the refreshed profile", () -> !DBUserInfoManager.getUserInfo().getAvatar().isEmpty());
        tab.findViewById(R.id.im_showAvatar).performClick();
        ShowPictrueDialog dialog = dialog(ShowPictrueDialog.class);
        // The dialog's picture list is private, so it is read by reflection; it must hold exactly
        // the avatar URL.
        Field pictures = ShowPictrueDialog.class.getDeclaredField("list");
        pictures.setAccessible(true);
        assertEquals(Collections.singletonList("http://img.example/avatar/1001.png"), pictures.get(dialog));
        // The PinchImageView is added only after the picture loads, so the test polls for it
        // before tapping.
        waitFor("the picture", () -> find(dialog.getWindow().getDecorView(), PinchImageView.class) != null);
        find(dialog.getWindow().getDecorView(), PinchImageView.class).performClick();
        // Tapping the full-size picture closes its dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void realNameEditIsKeptAndShown() {
        UserInfoActivity info = userInfo();
        assertEquals("王店长", text(info, R.id.tv_user_realName));
        info.findViewById(R.id.lay_name).performClick();
        // The edit screen opens prefilled with the current name.
        UserInfoEditActivity edit = open(UserInfoEditActivity.class);
        assertEquals("王店长", ((EditText) edit.findViewById(R.id.ed_common)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_common)).setText("张店长");
        ((ActionBarView) edit.findViewById(R.id.mActionBarView)).getDefaultRightView().performClick();
        // The save answers in the background, and only then does the profile screen show the new
        // name.
        waitFor("the new name", () -> "张店长".equals(text(info, R.id.tv_user_realName)));
        // The server's record must change too, not just the screen.
        assertEquals("张店长", demo().get("realName").getAsString());
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        // Granting storage access beforehand lets the album tap go straight to the pick intent
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.lay_userTX).performClick();
        dialog(ChangePictrueDialog.class).findViewById(R.id.lay_xc).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picture is written into the app's files directory so the file URI handed back
        // resolves to a real path.
        File picture = new File(info.getFilesDir(), "album.png");
        Files.write(picture.toPath(), stillImage());
        // The result is delivered with RESULT_OK, as a gallery would return the chosen picture's
        // URI.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        toast("头像上传成功！");
        String avatar = demo().get("avatar").getAsString();
        // The backend object key is the avatar URL with the image host prefix removed, and its
        // bytes must equal the picture that was picked.
        assertArrayEquals(stillImage(), backend.object(avatar.replace("http://img.example/", "")));
        reentered("the stored avatar", () -> DBUserInfoManager.getUserInfo().getAvatar(), avatar);
    }

    /** A gallery whose picture has no file path (no _data column): nothing is uploaded. */
    @Test
    public void albumPictureWithoutAPathUploadsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = userInfo();
        // The avatar is remembered before the pick, to prove later that nothing replaced it.
        String avatar = demo().get("avatar").getAsString();
        info.findViewById(R.id.lay_userTX).performClick();
        dialog(ChangePictrueDialog.class).findViewById(R.id.lay_xc).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.gallery.example/picture/7")));

        // This gives any background upload time to run before the checks; the screen must still be
        // open and the avatar unchanged.
        settle(500);
        assertFalse(info.isFinishing());
        assertEquals(avatar, demo().get("avatar").getAsString());
    }

    @Test
    public void wechatCardFromTheCameraIsUploadedAndKept() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A mounted external storage and the registered gallery let the screen create the file the
        // camera writes into.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        deviceGallery();
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.lay_wx_ewm).performClick();
        dialog(ChangePictrueDialog.class).findViewById(R.id.lay_camaor).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera's stand-in: it writes its picture into the file the screen made for it.
        File[] photos = new File(Util.getSaveDir(info), "photo").listFiles();
        // Exactly one file must have been made for the shot, so photos[0] is the file the screen
        // will read.
        assertEquals(1, photos.length);
        Files.write(photos[0].toPath(), stillImage());
        // The result intent is null, so the screen has to read back the file it created rather
        // than any returned data.
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // The upload and the save run in the background; the test waits until the server's record
        // holds a card URL.
        waitFor("the card kept by 202", () -> !demo().get("wechatCodeImg").getAsString().isEmpty());
        String card = demo().get("wechatCodeImg").getAsString();
        assertArrayEquals(stillImage(), backend.object(card.replace("http://img.example/", "")));
        reentered("the stored card", () -> DBUserInfoManager.getUserInfo().getWechatCodeImg(), card);
    }

    @Test
    public void refusedCameraOpensTheAppSettings() {
        // The camera permission is not granted here, so the camera tap must request it.
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.lay_userTX).performClick();
        dialog(ChangePictrueDialog.class).findViewById(R.id.lay_camaor).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        // A denied result with request code 100 is fed back as the system would.
        info.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        toast("6.0系统的手机授权失败了，需要开启手机相机权限才可使用额！");
        Intent settings = nextStarted("the app's settings");
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent must carry data, which identifies the app whose details it opens.
        assertNotEquals(null, settings.getData());
    }

    /** The profile screen in view; destroyed after the test, which unregisters its receiver. */
    private ActivityController<UserInfoActivity> screen;

    @After
    public void leave() {
        // screen is null when a test never opened the profile screen, and then there is nothing to
        // tear down.
        if (screen != null) {
            // The activity is walked through pause, stop and destroy in lifecycle order, so its
            // destroy step unregisters the receiver.
            screen.pause().stop().destroy();
        }
    }

    private UserInfoActivity userInfo() {
        // settings() leads to the screen with the profile row; started builds the UserInfoActivity
        // and keeps its controller in screen.
        settings().findViewById(R.id.lay_userInfo).performClick();
        screen = started(UserInfoActivity.class);
        return screen.get();
    }

    /**
     * Back on the profile screen, which reads the account again (op 201): the stored value
     * follows the server's, whichever of the screen's requests answered last before.
     */
    private void reentered(String what, Supplier<String> stored, String expected) {
        // Pausing and resuming makes the screen read the account again.
        screen.pause().resume();
        // That read answers in the background, so the stored value is polled until it equals the
        // server's.
        waitFor(what, () -> expected.equals(stored.get()));
    }

    /**
     * The gallery of a device, as an app of target SDK 28 finds it: it registers a picture under
     * the file name (_data) given, which the host's own MediaStore refuses.
     */
    private static void deviceGallery() {
        // Registering under MediaStore.AUTHORITY replaces the media provider for content URIs of
        // that authority, so the camera flow's insert succeeds.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                // A null cursor answers every query; only insert matters to the camera flow.
                return null;
            }

            public String getType(Uri uri) {
                return "image/jpeg";
            }

            public Uri insert(Uri uri, ContentValues values) {
                // Every insert succeeds and returns the given URI with id 1 appended, whatever
                // values it receives.
                return ContentUris.withAppendedId(uri, 1);
            }

            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
    }

    /** A plain stand-in picture. */
    private static byte[] stillImage() throws Exception {
        // The picture is a resource next to BackendServer, read whole and closed by
        // try-with-resources.
        try (InputStream in = BackendServer.class.getResourceAsStream("placeholder.png")) {
            return in.readAllBytes();
        }
    }
}
