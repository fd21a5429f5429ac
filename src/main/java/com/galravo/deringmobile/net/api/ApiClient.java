/*
 * Sends the app's HTTP traffic along three routes: a Retrofit service built from shared static
 * OkHttp and Retrofit builders; direct OkHttp calls for the server clock, raw GET streams and
 * image downloads; and HttpImpl posts wrapped in signed headers. The signed route is a chain of
 * asynchronous steps: serverTime fetches the server clock, commonApiWithToken then gets a token
 * from DZTokenManager, builds a HeaderBean from ReqHeaderParams and only then posts, while
 * commonApiWith does the same with an empty token. Request outcomes, where reported at all, reach
 * callers through callbacks on whatever thread the underlying client uses.
 */
package com.galravo.deringmobile.net.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.ReqHeaderParams;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.dalrifen.baselibrary.api.HttpImpl;
import org.dalrifen.baselibrary.d.HeaderBean;
import org.dalrifen.baselibrary.u.ResponseObjectToBeanUtil;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient {

    /**
     * Base URL of the shared Retrofit builder and the post target of commonApi; it ends in '/' so
     * Retrofit can resolve relative paths against it.
     */
    public static final String HOST = "http://inte.service.example/inte/interface.ashx/";//老版本host
    /**
     * Fetched directly by getServiceTime and serverTime, whose callbacks turn the body into a
     * number.
     */
    public static final String ServiceTime = "http://inte.service.example/inte/nowt.ashx/";//服务器时间地址
    /**
     * Base URL placed in HeaderBean.BaseUrl for both signed post methods.
     */
    public static final String HOST_DZ = "http://newapi.mobile.example/";//新版本host

    /**
     * A shared, mutable builder: createService adds the interceptor to it and builds a fresh
     * client from it on each call, so the 60-second connect, read and write timeouts apply to
     * every Retrofit service.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS);

    /**
     * Order matters: Retrofit consults converter factories in the order they were added, so
     * NullOnEmptyConverterFactory sees each response first and hands non-empty bodies on to Gson.
     */
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .addConverterFactory(new NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(ApiClient.HOST);

    /**
     * Synchronized because it mutates and builds the shared static builders. The interceptor is
     * added only while the list is empty, so repeated calls do not stack copies. Each call still
     * creates a new OkHttpClient and a new Retrofit instance.
     */
    public static synchronized <S> S createService(Class<S> serviceClass) {
        if (httpClient.interceptors().isEmpty()) {
            httpClient.interceptors().add(new HttpInterceptor());
        }
        Retrofit retrofit = builder.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }

    /**
     * Application interceptor that runs once per call, before the request is sent.
     */
    public static class HttpInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request request1;
            // addHeader appends rather than replaces, so a request that already carries a
            // Content-type header ends up with two.
            request1 = request.newBuilder()
                    .addHeader("Content-type", "application/json")
                    .build();


            return chain.proceed(request1);
        }
    }

    /**
     * Builds a new ApiInterface proxy on every call through createService.
     */
    public static ApiInterface getCreateService() {
        return ApiClient.createService(ApiInterface.class);
    }

    /**
     * Starts a thread whose only job is to enqueue the request; success and error both fire on
     * OkHttp's callback thread, not on the caller's.
     */
    public static void getServiceTime(final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(ApiClient.ServiceTime).build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callBack.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call c, Response response) throws IOException {
                        // The whole body is read and decoded with the platform charset.
                        // Long.parseLong then needs a plain integer string such as "12345"; any
                        // other text throws NumberFormatException inside this callback instead of
                        // reaching callBack.error.
                        byte[] bytes = response.body().bytes();
                        String s = new String(bytes);
                        long times = Long.parseLong(s);
                        callBack.success(times);
                    }
                });
            }
        }).start();

    }
    /**
     * Gives the same result as getServiceTime, but through the Retrofit service. With several
     * subscribeOn calls, only the one nearest the source, Schedulers.newThread(), decides where
     * the subscription runs. Emissions reach callBack.success unconverted, so the caller gets
     * whatever type serviceTimeApi emits.
     */
    public static synchronized void getServiceTime0(final CallBack callBack) {
        getCreateService().serviceTimeApi()
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.error(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        callBack.success(o);
                        LogUtil.LOG_V("=========time===", String.valueOf(o));
                    }
                });
    }

    //get 请求
    public static void GET_Request(String url, final CallBack<InputStream> callBack){

        // A separate client with 5-second connect and read timeouts, far shorter than the shared
        // 60-second ones.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5,TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.error(e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                // onResponse fires for any HTTP status, so an error page also arrives here as a
                // stream. Nothing here closes the body, so the caller owns the stream and must
                // close it.
                callBack.success(response.body().byteStream());
            }
        });
    }

    /**
     * Lets Retrofit return null for a response whose body is declared to be zero length, instead
     * of handing empty input to the JSON converter.
     */
    public static class NullOnEmptyConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // use Retrofit.nextResponseBodyConverter here to get the next available converter
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return (Converter<ResponseBody, Object>) body -> {
                // Only an exact length of 0 counts; an unknown length (-1, as with chunked
                // responses) still goes to the delegate.
                if (body.contentLength() == 0) return null;
                return delegate.convert(body);
            };
        }
    }

    /**
     *
     * @param jsonObject 参数
     * @param callBack 回调
     * 请求JSON,返回JSON
     */
    public static void commonApi(Map<String,Object> jsonObject,
                                                         final org.dalrifen.baselibrary.i.CallBack callBack) {
        // Posts to the old base URL with no path and no signed headers.
        String postStr  = ApiClient.HOST;
        LogUtil.LOG_V("[commonApi]->post="+new Gson().toJson(jsonObject));
        HttpImpl.getInstance().commonApiByPost(postStr,jsonObject, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object o) {
                LogUtil.LOG_V("[commonApi]->response="+new Gson().toJson(o));
                // The callback may be null; the request still runs and only the log records the
                // result.
                if(null != callBack) {
                    callBack.success(o);
                }
            }

            @Override
            public void error(int code, String message) {
                LogUtil.LOG_V("[commonApi]->error="+message);
                if(null != callBack) {
                    callBack.error(code,message);
                }
            }
        });
    }

    /**
     *
     * @param url 接口名称
     * @param jsonObject 参数
     * @param callBack 回调
     * 请求JSON,返回JSON
     */
    public static void commonApiWithToken(String url, Map<String,Object> jsonObject,
                                                       final org.dalrifen.baselibrary.i.CallBack callBack) {
        // Declared before the chained calls so the nested callback can append to it; each call
        // gets its own buffer.
        StringBuffer postBuffer = new StringBuffer();
        //从服务器获取当前时间
        serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            @Override
            public void success(Long aLong) {
                final Long time = aLong;

                //获取token信息
                DZTokenManager.getInstance().init(new CallBack<String>() {
                    @Override
                    public void success(String result) {
                        // Combines the token from this step with the server time from the first
                        // step. HeaderBean then copies AppId, Time, Sign and Token from it, and
                        // Time becomes a string by concatenation.
                        ReqHeaderParams reqHeaderParams = new ReqHeaderParams(result,time);
                        //记录请求头参数
                        HeaderBean headerBean = new HeaderBean();
                        headerBean.BaseUrl = ApiClient.HOST_DZ;
                        headerBean.AppId = reqHeaderParams.getAppId();
                        headerBean.Time = "" + reqHeaderParams.getTime();
                        headerBean.Sign = reqHeaderParams.getSign();
                        headerBean.Token = reqHeaderParams.getToken();

                        postBuffer.append("\n");
                        postBuffer.append("post url ="+ApiClient.HOST_DZ+url).append("\n");
                        postBuffer.append("post data ="+new Gson().toJson(jsonObject)).append("\n");

                        // 日志中不输出token和签名
                        HeaderBean logHeaderBean = new HeaderBean();
                        logHeaderBean.BaseUrl = headerBean.BaseUrl;
                        logHeaderBean.AppId = headerBean.AppId;
                        logHeaderBean.Time = headerBean.Time;
                        LogUtil.LOG_V("[commonApiWithToken]->head="+new Gson().toJson(logHeaderBean));
                        LogUtil.LOG_V("[commonApiWithToken]->post="+postBuffer.toString());
                        HttpImpl.getInstance().commonApiByPost(url,jsonObject,headerBean, new org.dalrifen.baselibrary.i.CallBack() {
                            @Override
                            public void success(Object o) {
                                LogUtil.LOG_V("[commonApiWithToken]->success="+new Gson().toJson(o));
                                // The raw response is mapped to ZJBaseResponse only to read its
                                // code; callers still receive the original object o.
                                ZJBaseResponse baseResponse = (ZJBaseResponse) ResponseObjectToBeanUtil.ObjectFormat(o, ZJBaseResponse.class);
                                // For codes 1002, 1009 or 1102, callBack is not invoked at all, so
                                // a caller waiting on success or error gets neither; the posted
                                // event is the only signal.
                                if(baseResponse.getCode() ==1002
                                        ||  baseResponse.getCode() ==1009
                                        ||  baseResponse.getCode() ==1102){
                                    // token失效，通知跳转登录
                                    EventBus.getDefault().post(new EventBusBean<>("", EventBusBean.UnRegester));
                                }else{
                                    if(null != callBack) {
                                        callBack.success(o);
                                    }
                                }
                            }

                            @Override
                            public void error(int code, String message) {
                                LogUtil.LOG_V("[commonApiWithToken]->error="+message);
                                if(null != callBack) {
                                    // The error code shows which stage failed: serverTime failures
                                    // arrive as -1, token failures as -2 and request failures as
                                    // -3. The HTTP layer's own code is dropped here.
                                    callBack.error(-3,message);
                                }
                            }
                        });
                    }

                    @Override
                    public void error(String msg) {
                        if(null != callBack) {
                            callBack.error(-2,msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, String message) {
                if(null != callBack) {
                    callBack.error(code,message);
                }
            }
        });
    }

    /**
     *
     * @param url 接口名称
     * @param jsonObject 参数
     * @param callBack 回调
     * 请求JSON,返回JSON
     */
    public static void commonApiWith(String url, Map<String,Object> jsonObject,
                                                       final org.dalrifen.baselibrary.i.CallBack callBack) {

        //从服务器获取当前时间
        serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            @Override
            public void success(Long aLong) {
                final Long time = aLong;
                // Uses an empty token in place of the DZTokenManager step. Unlike
                // commonApiWithToken, responses are passed on without checking their code, and
                // nothing is logged.
                ReqHeaderParams reqHeaderParams = new ReqHeaderParams("",time);
                //记录请求头参数
                HeaderBean headerBean = new HeaderBean();
                headerBean.BaseUrl = ApiClient.HOST_DZ;
                headerBean.AppId = reqHeaderParams.getAppId();
                headerBean.Time = "" + reqHeaderParams.getTime();
                headerBean.Sign = reqHeaderParams.getSign();
                headerBean.Token = reqHeaderParams.getToken();
                    HttpImpl.getInstance().commonApiByPost(url,jsonObject,headerBean, new org.dalrifen.baselibrary.i.CallBack() {
                        @Override
                        public void success(Object o) {
                            if(null != callBack) {
                                callBack.success(o);
                            }
                        }

                        @Override
                        public void error(int code, String message) {
                            if(null != callBack) {
                                callBack.error(-3,message);
                            }
                        }
                    });
            }
            @Override
            public void error(int code, String message) {
                if(null != callBack) {
                    callBack.error(code,message);
                }
            }
        });
    }

    /**
     * Fetches the server clock through HttpImpl with a HeaderBean that holds only BaseUrl; both
     * signed post methods wait for this result before building their headers.
     */
    public static  void serverTime(final org.dalrifen.baselibrary.i.CallBack<Long> callBack) {
        HeaderBean headerBean = new HeaderBean();
        headerBean.BaseUrl = ApiClient.ServiceTime;
        HttpImpl.getInstance().commonApiByGet(headerBean.BaseUrl,headerBean,
                new org.dalrifen.baselibrary.i.CallBack<Object>() {
                    @Override
                    public void success(Object o) {
                        if(null !=callBack){
                            // The result must be a Double or the cast throws ClassCastException;
                            // longValue drops any fraction, so 12345.9 becomes 12345.
                            callBack.success(((Double)o).longValue());
                        }

                    }

                    @Override
                    public void error(int code, String message) {
                        if(null !=callBack){
                            // Every failure is reported as -1, and the signed methods pass that
                            // code on unchanged.
                            callBack.error(-1,message);
                        }
                    }
                });
    }

    /**
     *
     * @param urlPath  文件网络地址
     * @param fileName 保存的文件名
     *
     */
    public static void downLoad(String urlPath,String fileName) {

        // Nothing reports success or failure to the caller; the image simply appears on disk or
        // does not.
        OkHttpClient builder = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlPath)
                .build();

        builder.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body once the image has been written or an
                // exception has been caught.
                try (ResponseBody body = response.body()) {
                    InputStream inputStream = body.byteStream();
                    // Decoding and re-encoding means only image data can be saved: the stored file
                    // is a lossless PNG whatever the source format, and a body that is not an
                    // image decodes to null.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // Files go under an images folder in the app's save directory; mkdirs also
                    // creates any missing parent folders.
                    String path = Util.getSaveDir(MyApplication.getContext()) + File.separator + "images";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file.listFiles();
                    path = path + File.separator + fileName;
                    File targetFile = new File(path);
                    // An existing file of the same name is overwritten, because opening the
                    // FileOutputStream below truncates it.
                    if (!targetFile.exists()) {
                        targetFile.createNewFile();
                    }
                    try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                         BufferedOutputStream bs = new BufferedOutputStream(fileOutputStream)) {
                        // If decodeStream returned null, this throws NullPointerException, which
                        // is caught below like an IO error. The target file has already been
                        // created or truncated by then, so it is left with zero bytes.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are dropped without any log or callback.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
