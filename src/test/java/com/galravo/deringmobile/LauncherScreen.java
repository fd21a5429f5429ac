/*
 * Run by StartApp, not by mvn test: starts DRLauncherActivity (the manifest's LAUNCHER) through
 * the real MyApplication, idles the main looper while the app talks to the backend stand-in, and
 * prints the texts of every visible view in every window (the activity and its dialogs).
 */
package com.galravo.deringmobile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.dalrifen.baselibrary.oss.OssConstant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherScreen {

    static final String LAUNCHER = "com.galravo.deringmobile.mvp.activity.DRLauncherActivity";

    /** Inside Robolectric's sandbox, where the app's classes live: the OSS endpoint setting. */
    @Before
    public void pointAtBackend() throws Exception {
        BackendServer.startAsProxy();
        OssConstant.endpoint = "http://oss.example";
        AppTest.emulateDevice();
    }

    @Test
    public void show() throws Exception {
        Class<? extends Activity> launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher).setup().visible();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        int n = 0;
        for (View root : windows) {
            System.out.println("---- window " + (++n) + " ----");
            print(root);
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                png(root, n);
            }
        }
    }

    /** Writes a PNG of the window where the graphics can draw one (LauncherScreenshot). */
    void png(View root, int n) throws Exception {
    }

    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                System.out.println(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i));
            }
        }
    }

    static void save(View root, File f) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: wrote " + f);
    }
}
