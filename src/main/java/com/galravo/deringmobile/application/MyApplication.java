/*
 * Sets up process-wide state when the app starts. It stores the application context and a shared
 * SQLiteHelper in static fields, prepares file downloads, crash handling and theming, and
 * registers itself on the default EventBus. The third-party SDKs (HTTP base address, Fresco disk
 * cache, MAN analytics, push channel, Bugly crash reports and the X5 web core) are started by
 * init3SDK. That method runs at startup when a non-empty "use" value is already stored, or later
 * when an EventBusBean of type 16 is posted. The other static fields hold address, order, cart and
 * order-error data that screens share through this class.
 */
package com.galravo.deringmobile.application;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.SQLiteHelper;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.AddressListInfo;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfoResult;
import com.galravo.deringmobile.mvp.modle.response.NewAddOrderResponse;
import com.galravo.deringmobile.utils.AliBaBaPushUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.dalrifen.baselibrary.api.HttpRequest;

public class MyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getContext returns null before then. DBCategoryManager builds its
     * database helpers from this value.
     */
    public static Context context;
    public static AddressListInfo addresslistInfo;
    public static OrderInfoResult resultList;
    public static CartAddData cartAddData;
    public static List<NewAddOrderResponse.ErrorBean> ordErrorList;
    public static String ordError;

    /**
     * Written only by the X5 init callback. It stays false until onViewInitFinished reports a
     * successful load.
     */
    public static boolean isLoadQbSdkSuccess;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering here is what lets mainRunUIMainThread receive posted EventBusBean events.
        // The registration is undone in onTerminate.
        EventBus.getDefault().register(this);

        // Assigned before FileDownloader.setup and everything else that reads getContext.
        context = getApplicationContext();

        helper = new SQLiteHelper(MyApplication.this);

        FileDownloader.setup(getContext());

        LogUtil.setIsDebug(false);

        CrashHandler.getInstance().init(getApplicationContext());

        ThemeUtil.instance().init(this);

        MultiDex.install(this);//64K

        /*已保存 "use" 时，直接初始化三方SDK*/
        if (!TextUtils.isEmpty(Util.readString("use"))){
            // With no stored "use" value the SDKs stay uninitialised until a type-16 event
            // arrives.
            init3SDK();
        }
    }

    private void initMaiDian() {
        // 关闭异常捕获
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().turnOffCrashReporter();
        manService.getMANAnalytics().setChannel(getString(R.string.channel_id));

        // 调用该接口进行初始化。
        manService.getMANAnalytics().init(MyApplication.this, getApplicationContext());

        // 关闭自动页面埋点
        manService.getMANAnalytics().turnOffAutoPageTrack();

        // 设置应用版本号
        manService.getMANAnalytics().setAppVersion(Util.getAppInfo().getVersionName());
    }

    /**
     * Created once in onCreate. DBCategoryManager does not use it and builds its own helpers
     * instead.
     */
    public static SQLiteHelper helper;

    private void initFresco() {
        /* 初始化图片的缓存目录 */
        String saveDir = Util.getSaveDir(this);
        // The directory is created first so the disk cache below gets an existing base path.
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The image cache lives in a "freso" subfolder of the save directory and is capped at
        // 10485760 bytes (10 × 1024 × 1024).
        DiskCacheConfig config = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(dir) // 缓存图片基路径
                .setMaxCacheSize(10485760L)// 缓存的最大大小 10MB
                .setBaseDirectoryName("freso")
                .build();

        // With downsampling enabled, the pipeline can decode large images at a reduced size
        // instead of at full resolution.
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(config)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, imagePipelineConfig);
    }

    /**
     * Runs on the main thread for every posted EventBusBean. Only type 16 starts init3SDK, and all
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainRunUIMainThread(EventBusBean bean){
        switch (bean.getType()){
            case EventBusBean.INIT_3_SDK:
                init3SDK();
                break;
        }
    }

    /**
     * 初始化三方SDK*/
    public void init3SDK(){
        HttpRequest.getInstance().init("http://service.example/interface.ashx/");
        initFresco();
        initMaiDian();
        AliBaBaPushUtil.initCloudChannel(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Passing null means no listener gets the result. Only isLoadQbSdkSuccess records it.
        initTBS(getApplicationContext(),null);
    }


    /**
     * X5 浏览器内核初始化
     * @param context
     */
    public static void initTBS(Context context, final ResultListener resultListener) {
        // The callbacks fire after initX5Environment returns. onViewInitFinished stores the
        // success flag and forwards it to the listener when one was given.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isSuccess) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("QbSdk", " x5 onViewInitFinished is " + isSuccess);
                isLoadQbSdkSuccess = isSuccess;
                if (resultListener != null) {
                    resultListener.onResult(isSuccess);
                }
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdk", " x5 内核加载成功 ");
                Log.d("QbSdk", " x5 内核版本号:" + QbSdk.getTbsVersion(getContext()));
            }
        };
        //x5内核初始化接口
        QbSdk.setDownloadWithoutWifi(true);
        // Downloading without Wi-Fi is allowed just before this call, so the X5 core can be
        // fetched over mobile data.
        QbSdk.initX5Environment(context, cb);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
