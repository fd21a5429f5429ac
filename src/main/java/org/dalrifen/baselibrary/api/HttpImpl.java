/*
 * Wraps the RxJava Retrofit calls of HttpRequest, plus a direct OkHttp path for uploads, behind
 * callback-style methods. Each method builds the request, choosing base URL and headers through
 * HttpRequest.createServer, then subscribes. It forwards the single emitted result to
 * CallBack.success, or the failure message to CallBack.error with code -1. No observeOn is
 * applied, so callbacks arrive on a background scheduler or OkHttp thread and are not guaranteed
 * to run on the main thread. HttpRequest.init must have run before any Retrofit-based method.
 */
package org.dalrifen.baselibrary.api;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.dalrifen.baselibrary.d.HeaderBean;
import org.dalrifen.baselibrary.d.ProgressModel;
import org.dalrifen.baselibrary.i.CallBack;
import org.dalrifen.baselibrary.i.ProgressListener;
import org.dalrifen.baselibrary.u.LogUtil;
import org.dalrifen.baselibrary.u.PostJsonToRequestBodyUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpImpl {

    private static HttpImpl api;

    private HttpImpl() {
    }

    /**
     * Lazy singleton that locks on HttpRequest.class, the same monitor HttpRequest.getInstance
     * uses, so the two first-time creations serialize against each other.
     */
    public static HttpImpl getInstance() {
        if (api == null) {
            synchronized (HttpRequest.class) {
                if (api == null) {
                    api = new HttpImpl();
                }
            }
        }
        return api;
    }

    /**
     * 公共api接口 - Get方式
     *
     * @param api
     * @param headerBean
     * @param callBack
     */
    public void commonApiByGet(final String api, HeaderBean headerBean, final CallBack<Object> callBack) {

        // only the base url is logged, the header bean carries credentials
        LogUtil.LOG_V("[HttpImpl]====Get==>api=" + api + ";headerBean=" + (headerBean == null ? null : headerBean.BaseUrl));

        // The request goes through apiGet with api as the relative path against the base URL
        // taken from headerBean.BaseUrl. headerBean must not be null, because
        // it becomes a one-element array whose Token HttpRequest reads. In RxJava only the first
        // subscribeOn in the chain takes effect, so the call runs on a new thread and the
        // main-thread and io ones are ignored.
        HttpRequest.getInstance()
                .createServer(headerBean)
                .apiGet(api)
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.LOG_V("[ApiClient]======>onError=" + e.getMessage());
                        LogUtil.logcat(api, "无参数", e.getMessage());
                        if (callBack != null) {
                            // Every failure, whether an HTTP error or a network error, maps to
                            // code -1; only the throwable's message reaches the caller.
                            callBack.error(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object bean) {
                        // Gson serializes the result again for each log line, on the background
                        // thread, before success is called.
                        LogUtil.LOG_V("[ApiClient]======>onNext=" + new Gson().toJson(bean));
                        LogUtil.logcat(api, "无参数", new Gson().toJson(bean));
                        if (callBack != null) {
                            callBack.success(bean);
                        }
                    }
                });

    }

    /**
     * 公共Api接口 - Post
     *
     * @param api
     * @param map
     * @param callBack
     */
    public void commonApiByPost(final String api, final Map<String, Object> map, final CallBack callBack) {
        LogUtil.LOG_V("[HttpImpl]====Post方式1==>api=" + api + ";map=" + new Gson().toJson(map));

        // Here api is the base URL, not a path: createServer(String) uses it for Retrofit with no
        // header beans, and apiPost receives an empty relative path plus the raw map. Retrofit
        // requires that base URL to end with a slash. The first subscribeOn, io, is the one that
        // takes effect.
        HttpRequest.getInstance()
                .createServer(api)
                .apiPost("", map)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request map is serialized again for the log on both the error and
                        // the success path.
                        LogUtil.logcat(api, new Gson().toJson(map), e.getMessage());

                        if (callBack != null) {
                            callBack.error(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object bean) {
                        LogUtil.logcat(api, new Gson().toJson(map), new Gson().toJson(bean));

                        if (callBack != null) {
                            callBack.success(bean);
                        }
                    }
                });
    }

    /**
     * 公共Api接口 - Post
     *
     * @param api
     * @param map
     * @param headerBean
     * @param callBack
     */
    public void commonApiByPost(final String api, final Map<String, Object> map, HeaderBean headerBean, final CallBack callBack) {
        // only the base url is logged, the header bean carries credentials
        LogUtil.LOG_V("[HttpImpl]====Post方式2==>api=" + api + ";map=" + new Gson().toJson(map) + ";headerBean=" + (headerBean == null ? null : headerBean.BaseUrl));

        // The base URL comes from headerBean.BaseUrl and api is the relative path;
        // PostJsonToRequestBodyUtil turns the map into a RequestBody before the call. A null
        // headerBean fails when HttpRequest reads its fields.
        HttpRequest.getInstance()
                .createServer(headerBean)
                .apiPost(api, PostJsonToRequestBodyUtil.getPostContentRequestBody(map))
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logcat(api, new Gson().toJson(map), e.getMessage());

                        if (callBack != null) {
                            callBack.error(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object bean) {
                        LogUtil.logcat(api, new Gson().toJson(map), new Gson().toJson(bean));

                        if (callBack != null) {
                            callBack.success(bean);
                        }
                    }
                });
    }

    /**
     * 公共Api接口 - Post
     *
     * @param api
     * @param headerBean
     * @param requestBody
     * @param callBack
     */
    public void commonApiByPost(final String api, HeaderBean headerBean, RequestBody requestBody, final CallBack callBack) {
        // Follows the same flow as the map variant, but the caller supplies the finished
        // RequestBody, so nothing about the body is logged and logcat receives an empty parameter
        // string.
        HttpRequest.getInstance()
                .createServer(headerBean)
                .apiPost(api, requestBody)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logcat(api, "", e.getMessage());
                        if (callBack != null) {
                            callBack.error(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object bean) {
                        LogUtil.logcat(api, "", new Gson().toJson(bean));
                        if (callBack != null) {
                            callBack.success(bean);
                        }
                    }
                });
    }

    /**
     * 公共上传文件接口 - 使用Okhttp方式
     *
     * @param uploadUrl
     * @param map
     * @param callBack
     */
    public void commonUploadFileByOk(String uploadUrl, Map<String, Object> map, final CallBack callBack) {
        // Bypasses HttpRequest entirely: the form is posted with a fresh OkHttpClient, so no
        // header-bean interceptor, authenticator or base URL applies, and uploadUrl must be a full
        // URL with a scheme. map must be non-null, since its keySet is read directly.
        MultipartBody.Builder multiBuild = new MultipartBody.Builder();

        multiBuild.setType(MultipartBody.FORM);
        Set<String> keys = map.keySet();

        for (String key : keys) {
            Object value = map.get(key);
            if (value instanceof File) {
                File item = (File) value;

                if (item.getAbsolutePath().endsWith(".png") || item.getAbsolutePath().endsWith(".jpg")) {
                    multiBuild.addFormDataPart(key, item.getName(), RequestBody.create(MediaType.parse("image/*"), item));
                } else {
                    multiBuild.addFormDataPart(key, item.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), item));
                }
            } else {
                // Non-file values become text fields via String.valueOf, so a null value is sent
                // as the text null and the number 5 as 5.
                multiBuild.addFormDataPart(key, String.valueOf(value));
            }
        }
        final MultipartBody multiBody = multiBuild.build();

        // ProgressRequestBody wraps the form; each ProgressModel it reports is logged and
        // forwarded to callBack.onProgress.
        ProgressRequestBody requestBody = new ProgressRequestBody(multiBody, new ProgressListener() {
            @Override
            public void progress(ProgressModel progressModel) {
                LogUtil.LOG_V("[commonUploadFile]->progress=" + new Gson().toJson(progressModel));
                if (callBack != null) {
                    callBack.onProgress(progressModel);
                }
            }
        });

        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(requestBody)
                .build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Only the connect timeout is raised, to 50 minutes; read and write timeouts keep OkHttp's
        // defaults. A new client is built for every upload.
        OkHttpClient okHttpClient = builder.connectTimeout(50, TimeUnit.MINUTES).build();

        // enqueue runs the request asynchronously, and both callbacks fire on an OkHttp dispatcher
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.LOG_V("[commonUploadFile]->onFailure=" + e.getMessage());

                if (callBack != null) {
                    callBack.error(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse fires for any HTTP status, so a 4xx or 5xx body is delivered
                // through error. The whole body is read into memory and decoded with the
                // platform default charset.
                String result = new String(response.body().bytes());
                LogUtil.LOG_V("[commonUploadFile]->onResponse=" + result);

                if (callBack != null) {
                    if (response.isSuccessful()) {
                        callBack.success(result);
                    } else {
                        callBack.error(-1, result);
                    }
                }
            }
        });
    }

    /**
     * 公共上传文件接口 - 使用RxJava方式
     *
     * @param uploadUrl
     * @param map       上传参数
     * @param callBack
     */
    public void commonUploadFileByRx(String uploadUrl, Map<String, Object> map, final CallBack callBack) {
        MultipartBody.Builder multiBuild = new MultipartBody.Builder();

        multiBuild.setType(MultipartBody.FORM);
        Set<String> keys = map.keySet();

        for (String key : keys) {
            Object value = map.get(key);
            if (value instanceof File) {
                File item = (File) value;

                if (item.getAbsolutePath().endsWith(".png") || item.getAbsolutePath().endsWith(".jpg")) {
                    multiBuild.addFormDataPart(key, item.getName(), RequestBody.create(MediaType.parse("image/*"), item));
                } else {
                    multiBuild.addFormDataPart(key, item.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), item));
                }
            } else {
                multiBuild.addFormDataPart(key, String.valueOf(value));
            }
        }
        final MultipartBody multipartBody = multiBuild.build();

        // The whole form is wrapped as one Part with no headers of its own and passed to
        // ApiServer.uploadFile together with uploadUrl. Calling createServer() with no beans
        // resets the base URL to the init host and adds no header bean.
        MultipartBody.Part parts = MultipartBody.Part.create(multipartBody);
        HttpRequest.getInstance()
                .createServer()
                .uploadFile(uploadUrl, parts)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other methods, this path logs nothing and reports no upload
                        // progress.
                        if (callBack != null) {
                            callBack.error(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object bean) {
                        if (callBack != null) {
                            callBack.success(bean);
                        }
                    }
                });
    }
}
