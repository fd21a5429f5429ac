/*
 * Base of the app's Robolectric tests: the real MyApplication (from the manifest) against the
 * backend stand-in, reached through the proxy setting. The app's HTTP calls run on other threads
 * and post back to the paused main looper, so waitFor idles it until a condition holds.
 */
package com.galravo.deringmobile;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.support.v4.content.FileProvider;

import com.galravo.deringmobile.database.DBCategoryManager;
import com.galravo.deringmobile.database.DBGYSManager;
import com.galravo.deringmobile.database.DBHirMobileManager;
import com.galravo.deringmobile.database.DBHirZyManager;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.database.DBSearchManager;
import com.galravo.deringmobile.database.DBSubAccountmanager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.database.DBXhManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.response.LoginResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.BaseDataUtils;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.recordlibrary.m.AudioRecordManager;

import org.dalrifen.baselibrary.oss.OssConstant;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.startAsProxy();
        OssConstant.endpoint = "http://oss.example";
        emulateDevice();
        freshProcess();
    }

    /**
     * A recording left running keeps moving the paused clock with its loop's sleeps, which would
     * bring this test's pending frames due while the next test is being set up. The answers,
     * pictures and ticks still on their way from other threads land within this test too, while
     * its user row and application exist, rather than during the next test's set-up or login.
     * The databases that the app leaves open (it opens many helpers and closes few) are closed
     * then, and the ones it dropped are finalized, while it is quiet, rather than by the finalizer
     * thread running their native closes beside the queries of later tests. Then no request,
     * answer or picture is still under way on another thread, and every window is taken down, so
     * that nothing the test leaves can lay out a view while the next test's application is set up.
     */
    @After
    public void stopRecordingAndSettle() throws Exception {
        AudioRecordManager.getInstance().isRecording = false;
        settle(1000);
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            quiet = workUnderWay() ? 0 : quiet + 1;
            settle(20);
        }
        for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
        ShadowLooper.idleMainLooper();
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        for (Object db : (List<?>) active.invoke(null)) {
            ((SQLiteDatabase) db).close();
        }
        System.gc();
        System.runFinalization();
    }

    /** The packages of the JVM, the test runner and Robolectric: a thread running only these is idle. */
    private static final Pattern PLATFORM = Pattern.compile("(java|javax|jdk|sun|com\\.sun|org\\.apache\\.maven|org\\.junit|org\\.robolectric)\\..*");

    /** Whether a thread other than this one is running the app's, its libraries' or the stand-in's code. */
    private static boolean workUnderWay() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() == Thread.State.RUNNABLE) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (!PLATFORM.matcher(frame.getClassName()).matches()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each test is a new app process with a new data folder, but Robolectric keeps the app's
     * static singletons: the database managers would go on writing to the last test's files.
     */
    static void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {DBCategoryManager.class, DBGYSManager.class, DBHirMobileManager.class,
                DBHirZyManager.class, DBProductAttibuteManager.class, DBSearchManager.class,
                DBSubAccountmanager.class, DBUserInfoManager.class, DBXhManager.class}) {
            c.getField("manager").set(null, null);
        }
        BaseDataUtils.isfinish_1 = false;
        BaseDataUtils.isfinish_2 = false;
        // Nor a loading dialog, sticky events (a picked address, a reload) or FileProvider roots
        // in the last test's data folder.
        LoadingDialog.loadingDialog = null;
        EventBus.getDefault().removeAllStickyEvents();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * A start after consent was given: MyApplication.onCreate finds "use" stored and starts the
     * SDKs (the HTTP client among them). The test's application was created before the pref was
     * written, so the start is sent the way the consent sends it (EventBus type INIT_3_SDK).
     */
    protected static void consentGiven() {
        Util.saveString("use", "Yse");
        EventBus.getDefault().post(new EventBusBean<>("", EventBusBean.INIT_3_SDK));
    }

    /**
     * What a real device has and Robolectric's does not: an ANDROID_ID (every old-API request
     * carries it as "machine") and a native-library folder (Fresco's SoLoader reads it).
     */
    static void emulateDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9d8e7f60");
        File lib = new File(app.getFilesDir(), "lib");
        lib.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = lib.getPath();
    }

    /**
     * Idles the main looper for this long, so that the answers, pictures and ticks still on their
     * way from other threads land (the stand-in answers within milliseconds).
     */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("a while", () -> System.currentTimeMillis() > end);
    }

    /** A finger dragged up 600 pixels from the bottom of this view, as a pull to load more. */
    protected static void dragUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** The next screen that the app started, once it has. */
    protected static Intent nextStarted(String what) {
        AtomicReference<Intent> intent = new AtomicReference<>();
        waitFor(what, () -> {
            intent.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return intent.get() != null;
        });
        return intent.get();
    }

    /** Idles the main looper until the condition holds; fails after thirty seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The state a successful login leaves (consent given, the userInfo row, the theme), for the
     * account's real login result. The entitlement check never passes against the stand-in, so the
     * tests of later jobs start from here.
     */
    protected static LoginResult loggedIn(String name, String password) {
        consentGiven();
        AtomicReference<LoginResult> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        AppImpl.getInstance().LoginTask(name, password, "", "", new CallBack<LoginResponse>() {
            @Override
            public void success(LoginResponse response) {
                result.set(response.getResult());
            }

            @Override
            public void error(String errorMsg) {
                error.set(errorMsg);
            }
        });
        waitFor("login result", () -> result.get() != null || error.get() != null);
        assertNull(error.get());
        DBUserInfoManager.getUserInfoManager().insertUserInfo(result.get());
        ThemeUtil.instance().setTheme(result.get().getSkin().getSkinId());
        return result.get();
    }
}
