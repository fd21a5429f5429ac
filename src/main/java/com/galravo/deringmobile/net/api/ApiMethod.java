/*
 * Declares the asynchronous server API calls of the app. Every method returns void and hands back
 * its typed result, or an error message, through the CallBack passed as its last argument. Inputs
 * range from plain ids, keywords and integer statuses to request beans and pagination objects, and
 * each result has its own response class. DZTokenManager calls CustomerLoginTask and
 * GetTokenExpireTimeTask by these names through AppImpl.
 */
package com.galravo.deringmobile.net.api;

import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.GDPreordainCartAddBean;
import com.galravo.deringmobile.mvp.modle.enitry.OrderHeadBean;
import com.galravo.deringmobile.mvp.modle.enitry.Pagination;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.mvp.modle.enitry.SaleGoldPriceBean;
import com.galravo.deringmobile.mvp.modle.enitry.TotalNum;
import com.galravo.deringmobile.mvp.modle.request.GDPreordainProductRequest;
import com.galravo.deringmobile.mvp.modle.request.NewAddOrderRequest;
import com.galravo.deringmobile.mvp.modle.request.NewAddShopCartRequest;
import com.galravo.deringmobile.mvp.modle.request.OrderProductRequest;
import com.galravo.deringmobile.mvp.modle.request.ZJAndYZTOrderList;
import com.galravo.deringmobile.mvp.modle.response.APPADListResponse;
import com.galravo.deringmobile.mvp.modle.response.APPADStartResponse;
import com.galravo.deringmobile.mvp.modle.response.AliSTSTokenResponse;
import com.galravo.deringmobile.mvp.modle.response.BaseGoldPriceResponse;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.BrandGoldListResponse;
import com.galravo.deringmobile.mvp.modle.response.CustomerLogin;
import com.galravo.deringmobile.mvp.modle.response.EditShopCartResponse;
import com.galravo.deringmobile.mvp.modle.response.FileUploadResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainCartListResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainOrderAddResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainProductListResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainSearchConditionResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainTotalRecordResponse;
import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.GetActivityDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.GetActivityResponse;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.mvp.modle.response.GetGDChannelResponse;
import com.galravo.deringmobile.mvp.modle.response.GetLearningCategotysResponse;
import com.galravo.deringmobile.mvp.modle.response.GetLearningContentResponse;
import com.galravo.deringmobile.mvp.modle.response.GetLearningListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetPriceAddListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSkuListokResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;
import com.galravo.deringmobile.mvp.modle.response.GoldPriceListResponse;
import com.galravo.deringmobile.mvp.modle.response.LearningFileResponse;
import com.galravo.deringmobile.mvp.modle.response.LoginResponse;
import com.galravo.deringmobile.mvp.modle.response.MsgContentListResponse;
import com.galravo.deringmobile.mvp.modle.response.MsgContentResponse;
import com.galravo.deringmobile.mvp.modle.response.MsgReadContentResponse;
import com.galravo.deringmobile.mvp.modle.response.NewAddOrderResponse;
import com.galravo.deringmobile.mvp.modle.response.NewGetSonCustomerListResponse;
import com.galravo.deringmobile.mvp.modle.response.NoReadMsgNumResponse;
import com.galravo.deringmobile.mvp.modle.response.OrderProductResponse;
import com.galravo.deringmobile.mvp.modle.response.ShopCartResponse;
import com.galravo.deringmobile.mvp.modle.response.SonCustomerListResponse;
import com.galravo.deringmobile.mvp.modle.response.VerificationCodeResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJAndYZTOrderDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJAndYZTOrderListResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.test.DiamondInterval;
import com.galravo.deringmobile.test.newOrder.newOrderResponse.newOrderCount;
import com.galravo.deringmobile.test.newOrder.newOrderResponse.newOrderList;
import com.galravo.deringmobile.test.newOrder.newOrderResponse.newOrderListAddress;
import com.galravo.deringmobile.test.newOrder.newOrderResponse.newOrderProductDetail;
import com.galravo.deringmobile.test.newRate.WXBrandCountListResponse;
import com.galravo.deringmobile.test.newRate.WXrateGetClientBrandListResponse;
import com.galravo.deringmobile.test.newSkin.newSkinResponse.skinBranListResponse;
import com.galravo.deringmobile.test.newSkin.newSkinResponse.skinCountResponse;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.GetWXorderListResponse;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.GetWXorderProductDetailPesponse;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.GetWXorderProductListResponse;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.Transfer;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.WXorderTypeChange;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.WXorderTypeNumberRes;
import com.galravo.deringmobile.test.request.PaginationBeanB;
import com.galravo.deringmobile.test.response.ErWeiMaResponse;
import com.galravo.deringmobile.test.response.SignInBtnResponse;
import com.galravo.deringmobile.test.response.SignInHoriCalenderResponse;
import com.galravo.deringmobile.test.response.SignInScoreRecordResponse;
import com.galravo.deringmobile.test.response.SignInScoreResponse;
import com.galravo.deringmobile.test.response.SignInScoreTaskResponse;

import java.io.File;
import java.util.List;

/**
 * Pagination arrives in three shapes across these methods (Pagination, PaginationBean and
 * PaginationBeanB), so callers must pass exactly the type each signature names rather than one
 * shared paging object.
 */
public interface ApiMethod {

    /**
     * Fetches an APPADListResponse selected by the integer Type; the allowed Type values are
     * settled by the implementation and server, not by this declaration.
     */
    void APPADListTask(int Type, CallBack<APPADListResponse> callBack);

    /**
     * Takes nothing but callBack, so whatever selects the APPADStartResponse is left entirely to
     * the implementation.
     */
    void APPADStartTask(CallBack<APPADStartResponse> callBack);

    /**
     * Requests a ShopCartResponse for the cart entry Ids; how an empty or null list is handled is
     * up to the implementation.
     */
    void ShopCartListTask(List<Integer> Ids, CallBack<ShopCartResponse> callBack);

    /**
     * Sends the whole Ids list together with one integer status, so a single status value
     * accompanies the batch; ZJAndYZTOrderEditTask and MsgReadContentTask follow the same
     * list-plus-int shape.
     */
    void EditShopCartTask(List<Integer> Ids, int status, CallBack<EditShopCartResponse> callBack);

    /**
     * Combines a SearchBean nested in ZJAndYZTOrderList with a separate Pagination, so a caller
     * can page through results by changing only pagination while reusing the same search data.
     */
    void ZJAndYZTOrderListTask(ZJAndYZTOrderList.SearchBean data, Pagination pagination, CallBack<ZJAndYZTOrderListResponse> callBack);

    /**
     * Looks up one record by a single string id, whereas the edit call below takes a list of
     * string ids.
     */
    void ZJAndYZTOrderDetailTask(String id, CallBack<ZJAndYZTOrderDetailResponse> callBack);

    /**
     * Sends a list of string ids with one status and answers with the generic BaseResponse rather
     * than a dedicated response type.
     */
    void ZJAndYZTOrderEditTask(List<String> id, int status, CallBack<BaseResponse> callBack);

    /**
     * Uses the SearchBean nested in OrderProductRequest, which is a different class from the
     * SearchBean in ZJAndYZTOrderList even though both carry search data.
     */
    void ZJAndYZTOrderProductTask(OrderProductRequest.SearchBean data, CallBack<OrderProductResponse> callBack);

    /**
     * Takes no input and yields a BaseGoldPriceResponse; the next method, SaleGoldPriceTask,
     * instead yields SaleGoldPriceBean from the enitry package rather than a class from the
     * response package.
     */
    void BaseGoldPriceTask(CallBack<BaseGoldPriceResponse> callBack);

    void SaleGoldPriceTask(CallBack<SaleGoldPriceBean> callBack);

    //获取品牌金价列表
    void GetBrandGoldListTask(String brandId, CallBack<BrandGoldListResponse> callBack);

    //获取金价列表
    void GetGoldPriceListTask(int type, CallBack<GoldPriceListResponse> callBack);

    /**
     * Takes credentials plus deviceId and versionName and yields a LoginResponse;
     * CustomerLoginTask below takes only username and password and yields a CustomerLogin, whose
     * Data.Token and Data.ExpireTime DZTokenManager stores.
     */
    void LoginTask(String username, String password, String deviceId, String versionName,
                   CallBack<LoginResponse> callBack);

    //获取短信验证码
    void CodeTask(String Phone, CallBack<VerificationCodeResponse> callBack);

    //获取阿里云STS Token
    void GetAliSTSTokenTask(CallBack<AliSTSTokenResponse> callBack);

    //下单 填写备注
    void NewAddOrderTask(NewAddOrderRequest.OrderHeadBean orderHeadBean, List<Integer> ids, CallBack<NewAddOrderResponse> callBack);

    //加入购物车
    void AddShopCartTask(List<NewAddShopCartRequest.CartGoodsBean> requests, CallBack<BaseResponse> callBack);

    //未读消息数量
    void NoReadMsgNumTask(CallBack<NoReadMsgNumResponse> callBack);

    //消息内容列表分页
    void MsgContentListTask(PaginationBean paginationBean, CallBack<MsgContentListResponse> callBack);


    //消息内容
    void MsgContentTask(String Id, CallBack<MsgContentResponse> callBack);

    //消息已读
    void MsgReadContentTask(List<String> Ids, int staus, CallBack<MsgReadContentResponse> callBack);

    //获取'我'的数量
    void totalNumTask(CallBack<TotalNum> callBack);

    //获取客户信息
    void GetCustomerTask(CallBack<GetCustomerResponse> callBack);

    //获取Token到期时间
    void GetTokenExpireTimeTask(String token, CallBack<CustomerLogin> callBack);

    //获取Token
    void CustomerLoginTask(String username, String password, CallBack<CustomerLogin> callBack);

    //获取子客户列表
    void GetSonCustomerListTask(String Name, PaginationBean paginationBean, CallBack<SonCustomerListResponse> callBack);

    //子客户批量编辑(内放心人)
    void EditBatchSonCustomerTask(SonCustomerListResponse.DataResult data, CallBack<ZJBaseResponse> callBack);

    //编辑子客户(外放心人)
    void EditCustomerExpandRateTask(SonCustomerListResponse.DataResult data, CallBack<ZJBaseResponse> callBack);

    //设置子客户(外放心人)的提点方案 K金
    void EditSonCustomerPriceAddTask(String CustomerId, GetSonCustomerPriceAddResponse.DataResult data, CallBack<ZJBaseResponse> callBack);

    //设置子客户(外放心人)的提点方案  K金  微信返点
    void EditSonCustomerPriceWXAddTask(String CustomerId, GetSonCustomerPriceAddResponse.DataResult data, CallBack<ZJBaseResponse> callBack);

    //设置品牌的提点方案 K金
    void EditBrandPriceAddTask(String CustomerId, GetSonCustomerPriceAddResponse.DataResult data, CallBack<ZJBaseResponse> callBack);

    //查询子客户(外放心人)指定的提点方案 K金
    void GetSonCustomerPriceAddTask(String CustomerId, String BrandId, CallBack<GetSonCustomerPriceAddResponse> callBack);

    //查询子客户(外放心人)指定的提点方案列表
    void GetPriceAddListTask(String CustomerId, String BrandId, int Type, CallBack<GetPriceAddListResponse> callBack);

    //查询子客户(外放心人)的提点方案列表 微信返点专用
    void GetPriceAddWXListTask(String CustomerId, int Type, CallBack<GetPriceAddListResponse> callBack);

    //获取指定品牌的提点配置 K金
    void GetBrandPriceAddTask(String brandId, String customerId, CallBack<GetSonCustomerPriceAddResponse> callBack);

    //获取下级客户列表
    void NewGetSonCustomerListTask(String customerId, CallBack<NewGetSonCustomerListResponse> callBack);

    //获取下级客户列表 微信返点系列
    void NewGetSonCustomerWXListTask(String customerId, CallBack<NewGetSonCustomerListResponse> callBack);

    /**
     * Sends four strings (id, countType, countText, summaryName) and yields ZJBaseResponse;
     * SetCountBannerSkin further down has an identical parameter list.
     */
    void SetCountSkin(String id, String countType, String countText, String summaryName, CallBack<ZJBaseResponse> callBack);

    //设置返点参数
    void WXKTrate(String brandId, String customerId, String serverType, float serverRate, List<DiamondInterval> data, CallBack<ZJBaseResponse> callBack);

    //获取客户品牌列表
    void WXBrandOrignationList(CallBack<WXrateGetClientBrandListResponse> callBack);

    //微信返点

    //获取品牌配置列表
    void WXBrandCountList(String brandId, PaginationBean paginationBean, CallBack<WXBrandCountListResponse> callBack);

    /**
     * Same parameters and response type as SetCountSkin, so the two can only be told apart by
     * which method is called, not by any argument.
     */
    void SetCountBannerSkin(String id, String countType, String countText, String summaryName, CallBack<ZJBaseResponse> callBack);

    //获取图文文件
    void GetFileUploadTask(String type, int categotyId, String version, CallBack<FileUploadResponse> callBack);


    //微信订单
    //获取订单列表
    void GetWXorderListTask(PaginationBean paginationBean, String Keyword, int type, CallBack<GetWXorderListResponse> callBack);

    //获取订单商品列表
    void GetWXorderProductListTask(List<String> ids, int type, CallBack<GetWXorderProductListResponse> callBack);

    //获取微信订单 详情
    void GetWXorderDetail(String id, CallBack<GetWXorderProductDetailPesponse> callBack);

    //每个类型订单的数量
    void WXorderTypeNumber(CallBack<WXorderTypeNumberRes> callBack);

    //微信订单取消
    void WXorederCancel(String id, CallBack<ZJBaseResponse> callBack);

    //微信订单状态转换
    void WXorderTypeChange(List<Transfer> list, CallBack<WXorderTypeChange> callBack);

    //上传图片(回调)
    void postImageFileTask(File file, int type,CallBack<Object> callBack);
    //所有新订单

    //获取 所有新订单列表
    void GetnewOrderList(int type,String key,PaginationBean pageInfo,CallBack<newOrderList> callBack);

    //获取 所有新订单详情
    void GetnewOrderDetail(List<String> ids,int type,CallBack<newOrderProductDetail> callBack);

    //获取 所有 订单  数量
    void GetnewOrderCount(CallBack<newOrderCount> callBack);

    //获取 所有 订单  地址
    void GetnewOrderAddress(String addressId,CallBack<newOrderListAddress> callBack);

    //取消 新的订单
    void CancelNewOrder(String orderId,CallBack<ZJBaseResponse> callBack);

    //皮肤管理

    void GetSkinBrandList(CallBack<skinBranListResponse> callBack);

    /**
     * Pages through skinCountResponse for one brandId using a PaginationBean, while
     * GetSkinBrandList above takes no input at all.
     */
    void GetSkinCountList(String brandId,PaginationBean pageInfo,CallBack<skinCountResponse> callBack);


    //获取学习分类
    void GetLearningCategotysTask(CallBack<GetLearningCategotysResponse> callBack);

    //获取图文列表
    void GetLearningListTask(PaginationBean paginationBean, String type, String Keyword, String SqlOrderBy, CallBack<GetLearningListResponse> callBack);

    //获取图文详情
    void GetLearningContentTask(String contentId, CallBack<GetLearningContentResponse> callBack);

    //获取指定文章附件
    void GetLearningFileTask(String Id, String Type, CallBack<LearningFileResponse> callBack);

    //保存指定文章的停留时间
    void AddStudyTimeTask(String contentId, long Totalsecond, CallBack<ZJBaseResponse> callBack);

    //获取活动
    void GetActivityTask(String type, CallBack<GetActivityResponse> callBack);

    //获取活动详情
    void GetActivityDetailTask(String shopId, CallBack<GetActivityDetailResponse> callBack);

    //商家获取商品信息
    void GDProductDetailTask(String code,String codeUrl,CallBack<GDProductDetailResponse> callBack);

    //商城

    //搜索条件
    void GDPreordainSearchConditionTask(List<String> ids,CallBack<GDPreordainSearchConditionResponse> callBack);
    //商品列表
    void GDPreordainProductListTask(GDPreordainProductRequest request, CallBack<GDPreordainProductListResponse> callBack);
    //商品列表总数
    void GDPreordainTotalRecordTask(GDPreordainProductRequest request,CallBack<GDPreordainTotalRecordResponse> callBack);

     //购物车
    //购物车列表
     void GDPreordainCartListTask(List<String> bodyFields, int type, CallBack<GDPreordainCartListResponse> callBack);
    //获取渠道
    void GetGDChannelTask(CallBack<GetGDChannelResponse> callBack);
    //购物车添加
    void GDPreordainCartAddTask(GDPreordainCartAddBean goodsBeanList, CallBack<ZJBaseResponse> callBack);
    //购物车修改
    void GDEditCartTask(List<String> cartIds, int operType, CallBack<ZJBaseResponse> callBack);
    //商城下单
    void GDPreordainOrderAddTask(List<String> data, OrderHeadBean orderHead, CallBack<GDPreordainOrderAddResponse> callBack);
    //获取订单商品 手寸列表
    void GetSkuListokTask(String cleandate, CallBack<GetSkuListokResponse> callBack);

    //积分商城
    //配置图片
    void GetUserPointMall(CallBack<SignInScoreResponse> callBack);

    /**
     * Pairs an integer type with PaginationBeanB from the test.request package, not the
     * PaginationBean used by most other paged calls.
     */
    void GetUserPointRecordList(int type, PaginationBeanB PageInfo, CallBack<SignInScoreRecordResponse> callBack);

    /**
     * Takes two ints named date and month and yields SignInHoriCalenderResponse; no range for
     * either value is fixed by this declaration.
     */
    void GetUserPointHorizonCalenderList(int date, int month, CallBack<SignInHoriCalenderResponse> callBack);

    /**
     * Sends a string id, an int cId and a string date in one call and yields SignInBtnResponse.
     */
    void SetUserPointBtn(String id, int cId, String date, CallBack<SignInBtnResponse> callBack);

    /**
     * Takes no input besides callBack and yields SignInScoreTaskResponse.
     */
    void GetUserPointMallTaskList(CallBack<SignInScoreTaskResponse> callBack);
    /**
     * Passes the code and page strings unchanged and yields ErWeiMaResponse.
     */
    void GetGetWxErWeiMa(String code, String page, CallBack<ErWeiMaResponse> callBack);
}
