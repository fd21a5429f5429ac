/*
 * The start: a plain main that runs the app under Robolectric, its host here. It starts the
 * backend stand-in on a free loopback port, points the JVM's proxy setting and the OSS endpoint
 * at it, then runs LauncherScreen through JUnitCore (Robolectric only runs through its JUnit
 * runner): DRLauncherActivity starts through the real MyApplication and what the screen shows is
 * printed. On a machine whose Robolectric has a native graphics runtime (Linux x86_64) it also
 * writes a PNG of the window.
 * mvn -q test-compile exec:exec@start   (README)
 */
package com.galravo.deringmobile;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.BackendServer;

public final class StartApp {

    private StartApp() {
    }

    public static void main(String[] args) throws Exception {
        for (String c : new String[] {"com.galravo.deringmobile.application.MyApplication", LauncherScreen.LAUNCHER}) {
            try {
                Class.forName(c, false, StartApp.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("StartApp: " + c + " does not compile yet (README, \"Outside the build\"),"
                        + " so the app cannot start.");
                return;
            }
        }
        BackendServer server = BackendServer.startAsProxy();
        System.out.println("StartApp: backend stand-in on 127.0.0.1:" + server.port());
        if (args.length > 0) {
            System.setProperty("screenshot.dir", args[0]);
        }
        boolean nativeGraphics = StartApp.class.getClassLoader().getResource(nativeRuntimeDir()) != null;
        Result r = new JUnitCore().run(nativeGraphics ? LauncherScreenshot.class : LauncherScreen.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        if (!nativeGraphics) {
            System.out.println("StartApp: no Robolectric native graphics runtime for " + nativeRuntimeDir()
                    + ", so no PNG of the window on this machine");
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static String nativeRuntimeDir() {
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
        return "native/linux/" + arch + "/";
    }
}
