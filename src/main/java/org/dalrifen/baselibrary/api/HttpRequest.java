/*
 * Builds Retrofit service proxies, ApiServer or a caller-given interface, on top of one shared
 * OkHttp client builder. init must run first: it stores the default host and creates the builder
 * that every getRetrofit call reads, so calling createServer before init fails on a null builder.
 * Each createServer call builds a new Retrofit whose headers come from the first header bean. Its
 * base URL is either passed in explicitly or chosen by changeBaseUrl.
 */
package org.dalrifen.baselibrary.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.dalrifen.baselibrary.d.HeaderBean;
import org.dalrifen.baselibrary.i.ApiServer;
import org.dalrifen.baselibrary.u.LogUtil;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class HttpRequest {

    private String TAG = HttpRequest.class.getSimpleName();

    private static volatile HttpRequest apiRequest;
    /**
     * Used for both the read and the connect timeout, in minutes, so a call may wait up to 50
     * minutes.
     */
    private static final int TIME = 50;//请求超时时间
    /**
     * Set only when init gets a non-empty base URL; createServer logs it, but nothing branches on
     * it.
     */
    private boolean isInit;

    private OkHttpClient.Builder okHttpBuilder;

    private String BASE_HOST = "";
    /**
     * Base URL chosen by the latest changeBaseUrl call; each getRetrofit call overwrites it before
     * use.
     */
    private String currentHost;

    private HttpRequest() {

    }

    public static HttpRequest getInstance() {
        if (apiRequest == null) {
            synchronized (HttpRequest.class) {
                if (apiRequest == null) {
                    apiRequest = new HttpRequest();
                }
            }
        }
        return apiRequest;
    }

    /**
     * 初始化
     *
     * @param baseUrl
     */
    public void init(String baseUrl) {
        this.BASE_HOST = baseUrl;
        this.currentHost = baseUrl;
        initOkHttpClient();

        if (TextUtils.isEmpty(baseUrl)) {
            return;
        } else {
            isInit = true;
        }
    }

    /**
     * 初始化OkhttpClient
     */
    private void initOkHttpClient() {
        okHttpBuilder = new OkHttpClient.Builder()
                .readTimeout(TIME, TimeUnit.MINUTES)
                .connectTimeout(TIME, TimeUnit.MINUTES);
    }

    /**
     * 获取retrofit实例
     *
     * @return
     */
    private synchronized Retrofit getRetrofit(String url, HeaderBean... headerBeans) {
        // the header beans carry credentials, so only their count is logged
        LogUtil.LOG_V("[HttpRequest]===>headerBeans=" + (headerBeans == null ? 0 : headerBeans.length));
        // The interceptor and authenticator are installed on a copy of the shared okHttpBuilder,
        // so they apply only to the client built by this call.
        OkHttpClient.Builder builder = okHttpBuilder.build().newBuilder();
        if (headerBeans != null && headerBeans.length > 0) {
            if (!TextUtils.isEmpty(headerBeans[0].Token)) {
                LogUtil.LOG_V("[HttpRequest]===>头部信息=" + headerBeans[0].AppId);
                builder.interceptors().add(new HttpInterceptor(headerBeans));
            }

            if (!TextUtils.isEmpty(headerBeans[0].Authorization)) {
                builder.authenticator(new HttpAuthenticator(headerBeans));
            }
        }

        // currentHost is still updated here, even though the explicit url, not currentHost,
        // becomes the base URL below.
        changeBaseUrl(headerBeans);

        // Retrofit consults converter factories in the order they were added, so
        // NullOnEmptyConverterFactory gets the first chance at every body, ahead of the Gson factory.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(builder.build())
                .baseUrl(url)
                .build();

        return retrofit;
    }

    /**
     * 获取retrofit实例
     *
     * @return
     */
    private synchronized Retrofit getRetrofit(HeaderBean... headerBeans) {
        // the header beans carry credentials, so only their count is logged
        LogUtil.LOG_V("[HttpRequest]===>headerBeans=" + (headerBeans == null ? 0 : headerBeans.length));
        OkHttpClient.Builder builder = okHttpBuilder.build().newBuilder();
        if (headerBeans != null && headerBeans.length > 0) {
            if (!TextUtils.isEmpty(headerBeans[0].Token)) {
                LogUtil.LOG_V("[HttpRequest]===>头部信息=" + headerBeans[0].AppId);
                builder.interceptors().add(new HttpInterceptor(headerBeans));
            }

            if (!TextUtils.isEmpty(headerBeans[0].Authorization)) {
                builder.authenticator(new HttpAuthenticator(headerBeans));
            }
        }

        changeBaseUrl(headerBeans);

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(builder.build())
                .baseUrl(currentHost)
                .build();

        return retrofit;
    }

    /**
     * Example: after init stores the default host, a call with one bean switches to that bean's
     * BaseUrl, and the next call with no beans, or with a bean without BaseUrl, switches back to
     * the default host. Retrofit rejects a base URL that does not end in a slash, so BaseUrl needs
     * that form.
     */
    private void changeBaseUrl(HeaderBean[] headerBeans) {
        if (headerBeans != null && headerBeans.length > 0 && !TextUtils.isEmpty(headerBeans[0].BaseUrl)) {
            this.currentHost = headerBeans[0].BaseUrl;
            Log.v(TAG, "isInit->headerBeans=" + headerBeans.length);
        } else {
            this.currentHost = BASE_HOST;
        }
        Log.v(TAG, "isInit->currentHost=" + currentHost);
    }

    /**
     * 获取Retrofit请求Service
     *
     * @param service
     * @param <S>
     * @return
     */
    public <S> S createServer(Class<S> service, HeaderBean... headerBeans) {
        Log.v(TAG, "isInit->" + isInit);
        return getRetrofit(headerBeans).create(service);
    }

    /**
     * 获取到Api请求 -->默认的
     * @return
     */
    public ApiServer createServer(HeaderBean... headerBeans) {
        Log.v(TAG, "isInit->" + isInit);
        return getRetrofit(headerBeans).create(ApiServer.class);
    }

    /**
     * 获取到Api请求
     * @return
     */
    public ApiServer createServer(String currentBaseUrl,HeaderBean... headerBeans) {
        Log.v(TAG, "isInit->" + isInit);
        return getRetrofit(currentBaseUrl,headerBeans).create(ApiServer.class);
    }
}
