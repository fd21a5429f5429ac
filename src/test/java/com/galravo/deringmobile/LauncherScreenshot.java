/*
 * LauncherScreen with Robolectric's native graphics, so that the windows can be drawn into PNGs
 * (target/screenshots). StartApp runs it only where the native runtime exists (Linux x86_64).
 */
package com.galravo.deringmobile;

import android.view.View;

import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreenshot extends LauncherScreen {

    @Override
    void png(View root, int n) throws Exception {
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        save(root, new File(dir, "launcher-window-" + n + ".png"));
    }
}
