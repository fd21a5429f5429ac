/*
 * Uploads a map of string fields and files as one multipart form POST. The raw response text, or
 * the failure message, is handed back through a CallBack on the thread that owns the singleton's
 * Handler.
 */
package com.galravo.deringmobile.net.api;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUpLoadFileUtils {
    public static volatile OkHttpUpLoadFileUtils instance = null;
    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so both callbacks
     * run there, and creating it on a thread without a Looper throws.
     */
    private Handler handler = new Handler();
    //单例
    private OkHttpUpLoadFileUtils() {
    }


    public static OkHttpUpLoadFileUtils getInstance() {

        if (instance == null) {
            synchronized (OkHttpUpLoadFileUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUpLoadFileUtils();
                }
            }
        }
        return instance;
    }


    //上传文件，String携带参数,File携带文件
    public void uploadFile(Map<String, Object> map, final CallBack callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        StringBuffer buffer = new StringBuffer();
        for (String key : map.keySet()) {
            Object value = map.get(key);
            // Only String and File values become form parts; a value of any other type is left out
            // of the request body.
            if (value instanceof String) {
                builder.addFormDataPart(key, value.toString());
            } else if (value instanceof File) {
                File file = (File) value;
                // 参数名含img的按图片类型上传
                if (key.contains("img")){
                    builder.addFormDataPart(key, file.getName(), MultipartBody.create(MediaType.parse("image/*"), file));
                }else{
                    builder.addFormDataPart(key, file.getName(), MultipartBody.create(MediaType.parse("multipart/form-data"), file));
                }

            }
            buffer.append(key + "=" + value);
        }
        Log.v("=====s=====", "request=" + new Gson().toJson(builder));
        MultipartBody body = builder.build();
        //请求
        Request request = new Request.Builder().url("http://api.example/interface.ashx/")
                .post(body)
                .build();

        //OkHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(100 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(100 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(100 * 1000, TimeUnit.MILLISECONDS)
                .build();

        //执行请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread because string() blocks; any HTTP
                // status, including an error status, reaches success as raw text.
                final String content = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(content);
                    }
                });
            }
        });
    }
}
