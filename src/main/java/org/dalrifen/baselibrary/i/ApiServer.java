/*
 * Retrofit service whose methods each take a string that is used as the whole relative path: a
 * form POST of a field map, a GET, a POST with a prebuilt RequestBody, and a multipart upload of a
 * single part. All of them return an rx Observable of untyped Object, which callers convert
 * afterwards.
 */
package org.dalrifen.baselibrary.i;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 设置请求 请求方式 和 参数
 * ApiServer
 */
public interface ApiServer {

    @FormUrlEncoded
    @POST("{page}")
    Observable<Object> apiPost(@Path(value = "page", encoded = true) String page, @FieldMap Map<String, Object> params);


    @GET("{page}")
    Observable<Object> apiGet(@Path(value = "page", encoded = true) String page);

    @POST("{api}")
    Observable<Object> apiPost(@Path(value = "api", encoded = true) String api, @Body RequestBody body);

    @Multipart
    @POST("{api}")
    Observable<Object> uploadFile(@Path(value = "api", encoded = true) String api, @Part MultipartBody.Part img);
}
