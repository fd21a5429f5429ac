/*
 * Declares the client's remote calls for the Retrofit library: each method describes one HTTP
 * request, and Retrofit builds the real implementation at runtime. Almost every method sends the
 * caller's Map as a form-encoded POST body to one and the same absolute URL. The only thing that
 * tells these requests apart on the wire is the map's contents. The method name chosen decides
 * only which response class the reply is parsed into. Each call returns an RxJava 1 Observable,
 * and the request runs when that Observable is subscribed.
 */
package com.galravo.deringmobile.net.api;

import com.galravo.deringmobile.mvp.modle.response.AddressListResponse;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.BindCardNoResponse;
import com.galravo.deringmobile.mvp.modle.response.BindCardNoVerificationResponse;
import com.galravo.deringmobile.mvp.modle.response.CartAddResponse;
import com.galravo.deringmobile.mvp.modle.response.CartListResponse;
import com.galravo.deringmobile.mvp.modle.response.CartNumResponse;
import com.galravo.deringmobile.mvp.modle.response.CategroyResponse;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.EditShopCartResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyListResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockSearchResponse;
import com.galravo.deringmobile.mvp.modle.response.EvaluationSelectResponse;
import com.galravo.deringmobile.mvp.modle.response.FavoriteResponse;
import com.galravo.deringmobile.mvp.modle.response.GYSResponse;
import com.galravo.deringmobile.mvp.modle.response.GetActivityDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.GetActivityResponse;
import com.galravo.deringmobile.mvp.modle.response.LogisticsResponse;
import com.galravo.deringmobile.mvp.modle.response.LuoShiNoResponse;
import com.galravo.deringmobile.mvp.modle.response.NewAddOrderResponse;
import com.galravo.deringmobile.mvp.modle.response.OrderProductResponse;
import com.galravo.deringmobile.mvp.modle.response.OrderResponse;
import com.galravo.deringmobile.mvp.modle.response.ProductAttibuteResponse;
import com.galravo.deringmobile.mvp.modle.response.PromoteCategoryResponse;
import com.galravo.deringmobile.mvp.modle.response.PromoteDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.PromoteListResponse;
import com.galravo.deringmobile.mvp.modle.response.RQCodeUrlResponse;
import com.galravo.deringmobile.mvp.modle.response.SearchKeyResponse;
import com.galravo.deringmobile.mvp.modle.response.ShopCartResponse;
import com.galravo.deringmobile.mvp.modle.response.SpotDetailsResponse;
import com.galravo.deringmobile.mvp.modle.response.SpotResponse;
import com.galravo.deringmobile.mvp.modle.response.StatisticalResponse;
import com.galravo.deringmobile.mvp.modle.response.UpApkResponse;
import com.galravo.deringmobile.mvp.modle.response.VerificationCodeResponse;
import com.galravo.deringmobile.mvp.modle.response.VideoListResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJAndYZTOrderDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJAndYZTOrderListResponse;
import com.galravo.deringmobile.test.response.SignInBtnResponse;
import com.galravo.deringmobile.test.response.SignInHoriCalenderResponse;
import com.galravo.deringmobile.test.response.SignInScoreRecordResponse;
import com.galravo.deringmobile.test.response.SignInScoreResponse;
import com.galravo.deringmobile.test.response.SignInScoreTaskResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Description:定义请求参数和返回数据类型
 */
public interface ApiInterface<T> {
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<BaseResponse> ApiAccountLoginOutResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<ShopCartResponse> ApiAddShopCartResponse(@FieldMap Map<String, String> map);

    /**
     * Same endpoint and body format as the other POST methods. The server's reply is converted
     * into AddressListResponse by whichever converter the Retrofit instance was built with.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<AddressListResponse> ApiAddressListResponse(@FieldMap Map<String, String> map);

    /**
     * Shares its signature with the other BaseResponse methods. Whatever operation the map names
     * on the server, the client keeps only the common response fields.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<BaseResponse> ApiAddressResponse(@FieldMap Map<String, String> map);


    /**
     * This call and the next differ only in name and return type. Picking the wrong one sends the
     * same request but parses the reply into the wrong class.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<BindCardNoResponse> ApiBindCardNoResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<BindCardNoVerificationResponse> ApiBindCardNoVerificationResponse(@FieldMap Map<String, String> map);

    /**
     * Subscribing twice to the returned Observable sends the request twice. Callers that want one
     * request should subscribe once or share the stream.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<CartAddResponse> ApiCartAddResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<CartListResponse> ApiCartListResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<CartNumResponse> ApiCartNumResponse(@FieldMap Map<String, String> map);

    /**
     * The reply is bound to CategroyResponse, and that class name is used as it stands in the
     * import.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<CategroyResponse> ApiCategroyResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<DRLuoZuanResponse> ApiDRLuoZuanResponse(@FieldMap Map<String, String> map);


    /**
     * The parameter is written as Map<String,String>, which is the same type as the others. Only
     * spacing differs, not behaviour.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<EditShopCartResponse> ApiEditShopCartResponse(@FieldMap Map<String,String> map);

    /**
     * The four calls from here share one pattern. Each posts the map to the common endpoint and
     * differs only in the response class used for parsing.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<EmptyDetailResponse> ApiEmptyDetailResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<EmptyListResponse> ApiEmptyListResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<EmptyStockListResponse> ApiEmptyStockListResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<EmptyStockSearchResponse> ApiEmptyStockSearchResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<EvaluationSelectResponse> ApiEvaluationSelectResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<FavoriteResponse> ApiFavoriteResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<GYSResponse> ApiGYSResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<GetActivityDetailResponse> ApiGetActivityDetailResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<GetActivityResponse> ApiGetActivityResponse(@FieldMap Map<String, String> map);

    /**
     * The five sign-in calls below return response types from the test.response package. They use
     * the same endpoint and form encoding as everything else, so the map alone decides what the
     * server returns.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<SignInBtnResponse> ApiGetSignInBtnResponse(@FieldMap Map<String,String> map);
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<SignInHoriCalenderResponse> ApiGetSignInHoriCalenderResponse(@FieldMap Map<String,String> map);
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<SignInScoreRecordResponse> ApiGetSignInScoreRecordResponse(@FieldMap Map<String,String> map);
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<SignInScoreResponse> ApiGetSignInScoreResponse(@FieldMap Map<String,String> map);
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<SignInScoreTaskResponse> ApiGetSignInScoreTaskResponse(@FieldMap Map<String,String> map);

    /**
     * Parsed into LogisticsResponse. As with every method here, a network or HTTP failure reaches
     * the subscriber's onError instead of being thrown from this method.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<LogisticsResponse> ApiLogisticsResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<LuoShiNoResponse> ApiLuoShiNoResponse(@FieldMap Map<String,String> map);

    /**
     * Parsed into NewAddOrderResponse. The separate ApiNewAddShopCart call that follows keeps only
     * the BaseResponse fields.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<NewAddOrderResponse> ApiNewAddOrderResponse(@FieldMap Map<String, String> map);

    /**
     * Unlike ApiAddShopCartResponse above, this call parses its reply only as BaseResponse, so no
     * cart data beyond the shared fields is available to the caller.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<BaseResponse> ApiNewAddShopCart(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<OrderResponse> ApiOrderResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<ProductAttibuteResponse> ApiProductAttibuteResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<PromoteCategoryResponse> ApiPromoteCategoryResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<PromoteDetailResponse> ApiPromoteDetailResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<PromoteListResponse> ApiPromoteListResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<RQCodeUrlResponse> ApiRQCodeUrlResponse(@FieldMap Map<String, String> map);

    /**
     * Registration replies are read as BaseResponse, so callers can inspect only the shared status
     * fields.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<BaseResponse> ApiRegsiterResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<StatisticalResponse> ApiStatisticalResponse(@FieldMap Map<String, String> map);

    /**
     * Parsed into UpApkResponse from the same form-encoded endpoint.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<UpApkResponse> ApiUpApkResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<VerificationCodeResponse> ApiVerificationCodeResponse(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<VideoListResponse> ApiVideoListResponse(@FieldMap Map<String, String> map);

    /**
     * The method names from here down drop the Api prefix, but the requests are built the same way
     * as the earlier ones.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<SearchKeyResponse> SearchKey(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<BaseResponse> feedBack(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<SpotResponse> spot(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<SpotDetailsResponse> spotDetails(@FieldMap Map<String, String> map);

    /**
     * This is the only GET, and it goes to a different path than every other method. It takes no
     * parameters and returns the raw body as a String. The Retrofit instance therefore needs a
     * converter that can produce String. Otherwise Retrofit fails when it creates this call.
     */
    @GET("http://service.example/api/nowt.ashx/")
    Observable<String> serviceTimeApi();

    /**
     * The four order tasks below share the common endpoint. List, detail and product results are
     * parsed into their own classes. The edit call returns only BaseResponse.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<ZJAndYZTOrderListResponse> requestZJAndYZTOrderListTask(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<ZJAndYZTOrderDetailResponse> requestZJAndYZTOrderDetailTask(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<OrderProductResponse> requestZJAndYZTOrderProductTask(@FieldMap Map<String, String> map);

    /**
     * The edit result is read only as BaseResponse. Any data beyond the shared fields that the
     * server sends back is ignored by the converter.
     */
    @FormUrlEncoded
    @POST("http://service.example/api/interface.ashx/")
    Observable<BaseResponse> requestZJAndYZTOrderEditTask(@FieldMap Map<String, String> map);


}
