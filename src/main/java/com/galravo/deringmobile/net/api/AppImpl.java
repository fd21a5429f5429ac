/*
 * Implements ApiMethod as one shared client. Each method turns its arguments into a request, sends
 * it, parses the reply into a typed bean and reports to the app's CallBack through exactly one of
 * success or error. Four request paths appear. ApiClient.commonApiWith serves calls that need no
 * token and commonApiWithToken serves authenticated calls. Service Observables run after
 * getServiceTime0, and ApiClient.commonApi runs after serverTime. Both time-first paths store the
 * fetched time in the static BaseRequest.nowt before building their request, so that field is
 * shared by every such call. Some handlers hop to the main thread through runOnMainThread; the
 * others call back on whichever thread delivered the reply.
 */
package com.galravo.deringmobile.net.api;

import android.os.Handler;

import com.google.gson.Gson;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.GDPreordainCartAddBean;
import com.galravo.deringmobile.mvp.modle.enitry.OrderHeadBean;
import com.galravo.deringmobile.mvp.modle.enitry.Pagination;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.mvp.modle.enitry.ParameterBean;
import com.galravo.deringmobile.mvp.modle.enitry.SaleGoldPriceBean;
import com.galravo.deringmobile.mvp.modle.enitry.TotalNum;
import com.galravo.deringmobile.mvp.modle.request.AddShopCartRequest;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.CustomLoginDeviceRequest;
import com.galravo.deringmobile.mvp.modle.request.EditShopCartRequest;
import com.galravo.deringmobile.mvp.modle.request.GDPreordainProductRequest;
import com.galravo.deringmobile.mvp.modle.request.GetActivityDetailRequest;
import com.galravo.deringmobile.mvp.modle.request.GetActivityRequest;
import com.galravo.deringmobile.mvp.modle.request.LoginRequest;
import com.galravo.deringmobile.mvp.modle.request.NewAddOrderRequest;
import com.galravo.deringmobile.mvp.modle.request.NewAddShopCartRequest;
import com.galravo.deringmobile.mvp.modle.request.OrderProductRequest;
import com.galravo.deringmobile.mvp.modle.request.PostImageFileRequest;
import com.galravo.deringmobile.mvp.modle.request.VerificationCodeRequest;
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
import com.galravo.deringmobile.test.request.SignInBtnRequest;
import com.galravo.deringmobile.test.request.SignInHoriCalenderRequest;
import com.galravo.deringmobile.test.request.SignInScoreRecordRequest;
import com.galravo.deringmobile.test.request.SignInScoreRequest;
import com.galravo.deringmobile.test.request.SignInScoreTaskRequest;
import com.galravo.deringmobile.test.response.ErWeiMaResponse;
import com.galravo.deringmobile.test.response.SignInBtnResponse;
import com.galravo.deringmobile.test.response.SignInHoriCalenderResponse;
import com.galravo.deringmobile.test.response.SignInScoreRecordResponse;
import com.galravo.deringmobile.test.response.SignInScoreResponse;
import com.galravo.deringmobile.test.response.SignInScoreTaskResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dalrifen.baselibrary.api.HttpImpl;
import org.dalrifen.baselibrary.u.ResponseObjectToBeanUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-call state of its own. Every method builds a fresh map or request object and a
 * fresh callback wrapper, so concurrent calls only meet through the static BaseRequest.nowt and
 * the shared singleton reference.
 */
public class AppImpl implements ApiMethod {
    /**
     * Created lazily by getInstance and typed as the interface, so callers depend only on
     * ApiMethod. It is never reset, so one AppImpl serves the whole process once it has been
     * built.
     */
    private static ApiMethod app;


    /**
     * Double-checked creation. The outer null test lets every call after the first return without
     * taking the lock. The inner test, made while holding the lock, stops a second thread that
     * also saw null from building another AppImpl.
     */
    public static ApiMethod getInstance() {
        if (app == null) {
            // The lock is the ApiMethod Class object, so any other code that synchronizes on
            // ApiMethod.class contends for the same monitor while the instance is being created.
            synchronized (ApiMethod.class) {
                if (app == null) {
                    app = new AppImpl();
                }
            }
        }
        return app;
    }


    /**
     * Posts the runnable to the main looper of the application context and returns at once, so the
     * runnable runs later, after any work already queued there. A new Handler is made per call,
     * but all of them feed the same looper, so runnables posted from one thread run in the order
     * they were posted.
     */
    public static void runOnMainThread(Runnable runnable) {
        Handler h = new Handler(MyApplication.getContext().getMainLooper());
        h.post(runnable);
    }

    @Override
    public void CustomerLoginTask(String LoginName, String LoginPassword, CallBack<CustomerLogin> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("LoginName", LoginName);
        map.put("LoginPassword", LoginPassword);

        // The Device bean carries only SerialNumber, filled from Util.getMacAddress for the
        // application context. It is nested under the Device key beside the two credential keys
        // rather than flattened into them.
        CustomLoginDeviceRequest requestBean = new CustomLoginDeviceRequest();
        requestBean.SerialNumber = Util.getMacAddress(MyApplication.getContext());
        map.put("Device", requestBean);

        ApiClient.commonApiWith("CustomerService.svc/CustomerLogin", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                // Everything from the null check on runs on the main thread, so success and error
                // implementations may update views directly. The raw result object is captured by
                // the Runnable and parsed only there.
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        // The result is turned back into JSON text with Gson so that it can be
                        // logged and searched. If the text Code is absent, the method returns
                        // without calling success or error, so the caller never hears back for
                        // that reply.
                        String googleJson = new Gson().toJson(result);
                        LogUtil.LOG_V("[CustomerLoginTask  commonApiWith]===>S=" + googleJson);
                        if (googleJson.indexOf("Code") == -1) return;  //返回的数据不符合接口文档内容

                        // ObjectFormat converts the untyped result into CustomerLogin. For
                        // example, a reply with Code 3 and Msg "locked" ends in error("locked"),
                        // and Code 0 passes the whole bean to success.
                        CustomerLogin response = ResponseObjectToBeanUtil.ObjectFormat(result, CustomerLogin.class);
                        if (response.Code == 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.Msg);
                        }
                    }
                });

            }

            @Override
            public void error(int code, String errorMsg) {
                // Transport failures are logged before the hop to the main thread. The numeric
                // code is dropped at this point, so callers only ever receive the message text.
                LogUtil.LOG_V("[CustomerLoginTask  commonApiWith]===>error=" + errorMsg);
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void GetTokenExpireTimeTask(String Token, CallBack<CustomerLogin> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Token);

        ApiClient.commonApiWith("CustomerService.svc/GetTokenExpireTime", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                // Both outcomes are posted to the main thread, matching CustomerLoginTask, so
                // callers of the two login-related methods see the same threading.
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;

                        CustomerLogin response = ResponseObjectToBeanUtil.ObjectFormat(result, CustomerLogin.class);

                        if (response.Code == 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.getMsg());
                        }
                    }
                });

            }

            @Override
            public void error(int code, String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void APPADStartTask(CallBack<APPADStartResponse> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("CommonService.svc/APPADStart", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        APPADStartResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, APPADStartResponse.class);
                        // The early return keeps the outcomes exclusive. Without it, a reply that
                        // passed this test would also fall through to the error call below and the
                        // caller would get both callbacks.
                        if (response.Code == 0 && response.Data != null) {
                            callBack.success(response);
                            return;
                        }

                        callBack.error(response.getMsg());
                    }
                });
            }

            @Override
            public void error(int code, String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void GetCustomerTask(CallBack<GetCustomerResponse> callBack) {
        final HashMap<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("CustomerService.svc/GetCustomer", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                // The outcome is posted to the main thread, so the customer bean reaches the
                // caller on the UI thread even though the library's callback may arrive elsewhere.
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        GetCustomerResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetCustomerResponse.class);
                        if (response.Code == 0 && response.Data != null) {
                            callBack.success(response);
                            return;
                        }

                        callBack.error(response.getMsg());
                    }
                });
            }

            @Override
            public void error(int code, String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });

    }

    @Override
    public void MsgContentListTask(PaginationBean page, CallBack<MsgContentListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("Pagination", page);
        ApiClient.commonApiWithToken("CommonService.svc/GetMsgContentList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                LogUtil.LOG_V("[MsgContentListTask]->success=" + new Gson().toJson(result));
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        MsgContentListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, MsgContentListResponse.class);
                        // Success needs Code 0 and a record count above zero. A page with Code 0
                        // and RecordCount 0 therefore goes to error with Msg, so an empty mailbox
                        // looks the same to the caller as a failed request.
                        if (null != response && response.Code == 0 && response.getRecordCount() > 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(null == response ? null : response.getMsg());
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                // Both the numeric code and the message are logged here, although only the message
                // is forwarded to the caller.
                LogUtil.LOG_V("[MsgContentListTask]->errorMsg = " + errorMsg + ",code=" + code);
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });

    }

    @Override
    public void MsgContentTask(String MsgContentId, CallBack<MsgContentResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ContentId", MsgContentId);
        ApiClient.commonApiWithToken("CommonService.svc/GetMsgContent", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        MsgContentResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, MsgContentResponse.class);
                        if (response.Code == 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.getMsg());
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void MsgReadContentTask(List<String> ContentIds, int AllReadMark, CallBack<MsgReadContentResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ContentIds", ContentIds);
        map.put("AllReadMark", AllReadMark);
        ApiClient.commonApiWithToken("CommonService.svc/ReadMsgContent", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        // Only Code is checked. The read-state reply carries nothing this method
                        // validates, so Code 0 is passed on whole to success.
                        MsgReadContentResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, MsgReadContentResponse.class);
                        if (response.Code == 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.getMsg());
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void NoReadMsgNumTask(CallBack<NoReadMsgNumResponse> callBack) {
        final HashMap<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("CommonService.svc/NoReadMsgNum", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        NoReadMsgNumResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, NoReadMsgNumResponse.class);
                        if (response.Code == 0 && response.Data != null) {
                            callBack.success(response);
                            return;
                        }

                        callBack.error(response.getMsg());
                    }
                });
            }

            @Override
            public void error(int code, String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });

    }

    @Override
    public void postImageFileTask(File file, int vd, CallBack<Object> callBack) {
        PostImageFileRequest fileRequest = new PostImageFileRequest(file, vd);

        HttpImpl.getInstance().commonUploadFileByOk( "http://upload.example/inte/interface.ashx/", fileRequest.getBody(), new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                // Neither branch is posted to the main thread, so both callbacks run on whatever
                // thread HttpImpl uses to deliver them. Callers that touch views must switch
                // threads themselves.
                if (callBack != null) {
                    callBack.success(result);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (callBack != null) {
                    callBack.error(errorMsg);
                }
            }
        });
    }

    /**
     * 获取渠道
     *
     * @param callBack
     */
    @Override
    public void GetGDChannelTask(CallBack<GetGDChannelResponse> callBack) {
        // Requests the channel list with an empty map. From here through GetWXorderListTask the
        // callbacks are invoked directly inside the library callback, without runOnMainThread, so
        // they run on whatever thread the library uses.
        Map<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("ProductService.svc/GetGDChannel", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetGDChannelResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetGDChannelResponse.class);
                // Two failure cases share the same message. One is Code other than 0 or a null
                // Data; the other is Code 0 with an empty list. For example, Code 0 with Data []
                // calls error(Msg) rather than success.
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GDPreordainSearchConditionTask(List<String> ids, CallBack<GDPreordainSearchConditionResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelIds", ids);
        ApiClient.commonApiWithToken("ProductService.svc/GDPreordainSearchCondition", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GDPreordainSearchConditionResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GDPreordainSearchConditionResponse.class);
                // An empty condition list is treated as an error, the same as a non-zero Code, so
                // success always carries at least one entry.
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GDPreordainTotalRecordTask(GDPreordainProductRequest bean, CallBack<GDPreordainTotalRecordResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SearchKeyStr", bean.SearchKeyStr);
        // A null Parameter is replaced by a fresh ParameterBean, so the Parameter key always holds
        // an object even when the caller set no filters.
        map.put("Parameter", bean.Parameter == null ? new ParameterBean() : bean.Parameter);
        map.put("ChannelIds", bean.ChannelIds);
        ApiClient.commonApiWithToken("ProductService.svc/GDPreordainTotalRecord", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GDPreordainTotalRecordResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GDPreordainTotalRecordResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GDPreordainProductListTask(GDPreordainProductRequest bean, CallBack<GDPreordainProductListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SearchKeyStr", bean.SearchKeyStr);
        map.put("Parameter", bean.Parameter == null ? new ParameterBean() : bean.Parameter);
        map.put("Pagination", bean.Pagination == null ? new GDPreordainProductRequest.PaginationBean() : bean.Pagination);
        map.put("ChannelIds", bean.ChannelIds);
        ApiClient.commonApiWithToken("ProductService.svc/GDPreordainProductList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GDPreordainProductListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GDPreordainProductListResponse.class);
                // An empty Data list goes to error, so asking for a page past the last one arrives
                // as error with Msg rather than as a successful empty page.
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GDProductDetailTask(String productMainId, String productGoodsNo, CallBack<GDProductDetailResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("productMainId", productMainId);
        map.put("productGoodsNo", productGoodsNo);
        ApiClient.commonApiWithToken("ProductService.svc/GDProductDetail", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GDProductDetailResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GDProductDetailResponse.class);
                if (response.Code == 0 && response.Data != null) {

                    callBack.success(response);

                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetSkuListokTask(String id, CallBack<GetSkuListokResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("productMainId", id);
        ApiClient.commonApiWithToken("ProductService.svc/GetSkuList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetSkuListokResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetSkuListokResponse.class);
                if (response.Code == 0 && response.Data != null) {

                    callBack.success(response);

                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GDPreordainCartAddTask(GDPreordainCartAddBean bean, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SkuId", bean.SkuId);
        map.put("ProductId", bean.ProductId);
        map.put("CoverPicture", bean.CoverPicture);
        map.put("ParameterCustom", bean.ParameterCustom);
        ApiClient.commonApiWithToken("OrderService.svc/GDPreordainCartAdd", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                // ZJBaseResponse is judged by Code alone, because this call expects no payload.
                if (response.Code == 0) {

                    callBack.success(response);

                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GDPreordainCartListTask(List<String> cartids, int categoryId, CallBack<GDPreordainCartListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("CartIds", cartids);
        map.put("CategoryId", categoryId);
        ApiClient.commonApiWithToken("OrderService.svc/GDPreordainCartList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GDPreordainCartListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GDPreordainCartListResponse.class);
                if (response.Code == 0 && response.Data != null) {

                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }

                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GDEditCartTask(List<String> cartIds, int deleteMark, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("CartIds", cartIds);
        map.put("DeleteMark", deleteMark);
        ApiClient.commonApiWithToken("OrderService.svc/EditCart", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                if (response.Code == 0) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GDPreordainOrderAddTask(List<String> cartIds, OrderHeadBean bean, CallBack<GDPreordainOrderAddResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("CartIds", cartIds);
        map.put("OrderHead", bean);
        ApiClient.commonApiWithToken("OrderService.svc/GDPreordainOrderAdd", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GDPreordainOrderAddResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GDPreordainOrderAddResponse.class);
                if (response.Code == 0 && response.Data != null) {

                    callBack.success(response);

                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetAliSTSTokenTask(CallBack<AliSTSTokenResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("CommonService.svc/GetAliSTSToken", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                AliSTSTokenResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, AliSTSTokenResponse.class);
                if (response.Code == 0 && response.Data != null) {

                    callBack.success(response);

                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetFileUploadTask(String folderpath, int SkuPicIndex, String FilePath, CallBack<FileUploadResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("FileType", folderpath);
        map.put("Nums", SkuPicIndex);
        map.put("FilePath", FilePath);
        ApiClient.commonApiWithToken("CommonService.svc/FileUpload", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                FileUploadResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, FileUploadResponse.class);
                // All three conditions are tested in one line. Code 0 with an empty Data list goes
                // to error, as does a null Data, so success always has at least one uploaded
                // entry.
                if (response.Code == 0 && response.Data != null && response.Data.size() > 0) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void SaleGoldPriceTask(CallBack<SaleGoldPriceBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("ProductService.svc/SaleGoldPrice", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                SaleGoldPriceBean response = ResponseObjectToBeanUtil.ObjectFormat(result, SaleGoldPriceBean.class);
                if (response.Code == 0 && response.Data != null) {

                    callBack.success(response);

                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetGoldPriceListTask(int ChannelType, CallBack<GoldPriceListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelType", ChannelType);
        ApiClient.commonApiWithToken("ProductService.svc/GetGoldPriceList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GoldPriceListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GoldPriceListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void APPADListTask(int CategoryId, CallBack<APPADListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("CategoryId", CategoryId);
        map.put("ProjectCode", "JSDZ_Android");
        ApiClient.commonApiWithToken("CommonService.svc/APPADList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                APPADListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, APPADListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetGetWxErWeiMa(String EnCode, String Env_Version, CallBack<ErWeiMaResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("EnCode", EnCode);
        map.put("Env_Version", Env_Version);
        ApiClient.commonApiWithToken("CommonService.svc/WXGenerateUrlLink", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                ErWeiMaResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ErWeiMaResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }


    @Override
    public void GetActivityTask(final String PositionId, final CallBack<GetActivityResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                // The time arrives as a plain Object. String.valueOf followed by Long.parseLong
                // turns either a Long 12345 or the text "12345" into 12345L, and any value that is
                // not a decimal integer throws NumberFormatException inside this callback. The
                // value lands in the static BaseRequest.nowt before the request object is created.
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                GetActivityRequest getActivityRequest = new GetActivityRequest(PositionId);
                // The double cast through the raw Map type only changes the compile-time type.
                // Generics are erased, so no entry is checked or converted, and any non-String
                // value in the body keeps its runtime type.
                Map<String, String> map = (Map<String, String>) (Map) getActivityRequest.getBody();
                // createService returns an ApiInterface whose method yields an rx Observable, and
                // nothing is sent until subscribe runs. With three chained subscribeOn calls,
                // RxJava 1 uses the one nearest the source, Schedulers.io(), for the subscription.
                ApiClient.createService(ApiInterface.class).ApiGetActivityResponse(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GetActivityResponse>() {
                            // The outcome is reported from onNext or onError, so there is nothing
                            // left to do on completion.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The chain has no observeOn, and these handlers do not use
                                // runOnMainThread. onError and onNext therefore run on the
                                // emitting thread, not necessarily the main thread.
                                if (null == callBack) return;
                                callBack.error(e.getMessage());
                            }

                            @Override
                            public void onNext(GetActivityResponse response) {
                                if (null == callBack) return;
                                // These service replies use the lower-case fields code and status,
                                // and status doubles as the error text. For example, code 2 with
                                // status "no data" calls error("no data").
                                if (response.code == 0) {
                                    callBack.success(response);
                                } else {
                                    callBack.error(response.status);
                                }
                            }
                        });
            }

            @Override
            public void error(String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetUserPointMall(final CallBack<SignInScoreResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                SignInScoreRequest signInScoreRequest = new SignInScoreRequest();
                Map<String, String> map = (Map<String, String>) (Map) signInScoreRequest.getMap();
                ApiClient.createService(ApiInterface.class).ApiGetSignInScoreResponse(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SignInScoreResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null == callBack) return;
                                callBack.error(e.getMessage());
                            }

                            @Override
                            public void onNext(SignInScoreResponse response) {
                                LogUtil.LOG_V("[SignInActivity]===>response=" + new Gson().toJson(response));
                                if (null == callBack) return;
                                // Needs code 0 and a non-null result. The result's contents are
                                // not inspected, so a present but empty result still counts as
                                // success.
                                if (response.code == 0 && response.result != null) {
                                    callBack.success(response);
                                } else {
                                    callBack.error(response.status);
                                }
                            }
                        });
            }

            @Override
            public void error(String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetUserPointMallTaskList(final CallBack<SignInScoreTaskResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                SignInScoreTaskRequest signInScoreTaskRequest = new SignInScoreTaskRequest();
                Map<String, String> map = (Map<String, String>) (Map) signInScoreTaskRequest.getMap();
                ApiClient.createService(ApiInterface.class).ApiGetSignInScoreTaskResponse(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SignInScoreTaskResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null == callBack) return;
                                callBack.error(e.getMessage());
                            }

                            @Override
                            public void onNext(SignInScoreTaskResponse response) {
                                if (null == callBack) return;
                                // Success needs a non-empty result list. code 0 with an empty
                                // result goes to error with status, so callers never receive an
                                // empty task list through success.
                                if (response.code == 0 && response.result != null && response.result.size() > 0) {
                                    callBack.success(response);
                                } else {
                                    callBack.error(response.status);
                                }
                            }
                        });
            }

            @Override
            public void error(String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetUserPointRecordList(final int PointType, final PaginationBeanB paginationBean, final CallBack<SignInScoreRecordResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                SignInScoreRecordRequest signInScoreRecordRequest = new SignInScoreRecordRequest(PointType, paginationBean);
                Map<String, String> map = (Map<String, String>) (Map) signInScoreRecordRequest.getMap();
                ApiClient.createService(ApiInterface.class).ApiGetSignInScoreRecordResponse(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SignInScoreRecordResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null == callBack) return;
                                callBack.error(e.getMessage());
                            }

                            @Override
                            public void onNext(SignInScoreRecordResponse response) {
                                if (null == callBack) return;
                                // An empty result list is reported as error with status. This is
                                // also how a page past the last record arrives, so callers cannot
                                // tell the two apart by callback alone.
                                if (response.code == 0 && response.result != null && response.result.size() > 0) {
                                    callBack.success(response);
                                } else {
                                    callBack.error(response.status);
                                }
                            }
                        });
            }

            @Override
            public void error(String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetUserPointHorizonCalenderList(final int year, final int month, final CallBack<SignInHoriCalenderResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                SignInHoriCalenderRequest signIHoriCalenderRequest = new SignInHoriCalenderRequest(year, month);
                Map<String, String> map = (Map<String, String>) (Map) signIHoriCalenderRequest.getBody();
                ApiClient.createService(ApiInterface.class).ApiGetSignInHoriCalenderResponse(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SignInHoriCalenderResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null == callBack) return;
                                callBack.error(e.getMessage());
                            }

                            @Override
                            public void onNext(SignInHoriCalenderResponse response) {
                                if (null == callBack) return;
                                // Success needs code 0 and a non-empty result, so a month with no
                                // entries comes back through error with status.
                                if (response.code == 0 && response.result != null && response.result.size() > 0) {
                                    callBack.success(response);
                                } else {
                                    callBack.error(response.status);
                                }
                            }
                        });
            }

            @Override
            public void error(String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void SetUserPointBtn(final String CategoryId, final int LinkUQMode, final String LinkUQValue, final CallBack<SignInBtnResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                SignInBtnRequest signInBtnRequest = new SignInBtnRequest(CategoryId, LinkUQMode, LinkUQValue);
                Map<String, String> map = (Map<String, String>) (Map) signInBtnRequest.getBody();
                ApiClient.createService(ApiInterface.class).ApiGetSignInBtnResponse(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SignInBtnResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null == callBack) return;
                                callBack.error(e.getMessage());
                            }

                            @Override
                            public void onNext(SignInBtnResponse response) {
                                if (null == callBack) return;
                                if (response.code == 0 && response.result != null) {
                                    callBack.success(response);
                                } else {
                                    callBack.error(response.status);
                                }
                            }
                        });
            }

            @Override
            public void error(String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetActivityDetailTask(final String PromotionMainId, final CallBack<GetActivityDetailResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                GetActivityDetailRequest getActivityDetailRequest = new GetActivityDetailRequest(PromotionMainId);
                Map<String, String> map = (Map<String, String>) (Map) getActivityDetailRequest.getBody();
                ApiClient.createService(ApiInterface.class).ApiGetActivityDetailResponse(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GetActivityDetailResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (null == callBack) return;
                                callBack.error(e.getMessage());
                            }

                            @Override
                            public void onNext(GetActivityDetailResponse response) {
                                if (null == callBack) return;
                                if (response.code == 0 && response.result != null && response.result.size() > 0) {
                                    callBack.success(response);
                                } else {
                                    callBack.error(response.status);
                                }
                            }
                        });
            }

            @Override
            public void error(String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void ZJAndYZTOrderProductTask(final OrderProductRequest.SearchBean searchBean, final CallBack<OrderProductResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                // The search bean is captured as final from the outer method and only read here,
                // after the time fetch has returned.
                OrderProductRequest requet = new OrderProductRequest(searchBean);
                Map<String, String> map = (Map<String, String>) (Map) requet.getBody();
                ApiClient.getCreateService().requestZJAndYZTOrderProductTask(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<OrderProductResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                // The Throwable is captured by the Runnable and read later on the
                                // main thread. Only its message is forwarded, and that message may
                                // be null for exceptions created without one.
                                AppImpl.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == callBack) return;
                                        callBack.error(e.getMessage());
                                    }
                                });

                            }

                            @Override
                            public void onNext(final OrderProductResponse orderProductResponse) {
                                AppImpl.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == callBack) return;
                                        // Reads code and status through getCode() and getStatus().
                                        // Success needs code 0 and a non-empty result list.
                                        if (orderProductResponse.getCode() == 0 && orderProductResponse.result != null && orderProductResponse.result.size() > 0) {
                                            callBack.success(orderProductResponse);
                                        } else {
                                            callBack.error(orderProductResponse.getStatus());
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void ZJAndYZTOrderListTask(final ZJAndYZTOrderList.SearchBean searchBean, final Pagination paginationBean, final CallBack<ZJAndYZTOrderListResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                ZJAndYZTOrderList requet = new ZJAndYZTOrderList(searchBean, paginationBean);
                Map<String, String> map = (Map<String, String>) (Map) requet.getBody();
                ApiClient.getCreateService().requestZJAndYZTOrderListTask(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ZJAndYZTOrderListResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                AppImpl.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == callBack) return;
                                        callBack.error(e.getMessage());
                                    }
                                });

                            }

                            @Override
                            public void onNext(final ZJAndYZTOrderListResponse zjAndYZTOrderListResponse) {
                                AppImpl.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == callBack) return;
                                        // The emptiness test uses recordCount, not the list size.
                                        // For example, code 0 with recordCount 0 reports error
                                        // with status even if the list field is present.
                                        if (zjAndYZTOrderListResponse.getCode() == 0 && zjAndYZTOrderListResponse.recordCount > 0) {
                                            callBack.success(zjAndYZTOrderListResponse);
                                        } else {
                                            callBack.error(zjAndYZTOrderListResponse.getStatus());
                                        }
                                    }
                                });

                            }
                        });
            }

            @Override
            public void error(final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void ZJAndYZTOrderEditTask(final List<String> OrderIds, final int CancelMark, final CallBack<BaseResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                BaseRequest requet = new BaseRequest(Util.getUserID(), 4037) {
                    @Override
                    public Map<String, Object> getMap() {
                        // Starts from the base map, so the common fields set by BaseRequest
                        // remain, and the two edit keys are added on top.
                        Map<String, Object> map = super.getMap();
                        // OrderIds is sent as one JSON text produced by Gson rather than as a
                        // list. For example, a list holding a and b becomes the string ["a","b"].
                        // CancelMark goes as its text, as the form map is read as strings.
                        map.put("OrderIds", new Gson().toJson(OrderIds));
                        map.put("CancelMark", String.valueOf(CancelMark));
                        return map;
                    }
                };
                // The MD5 digest of getBuilder()'s text is stored with setKstr before getMap is
                // read. The map taken next therefore comes from a request whose Kstr is already
                // set.
                requet.setKstr(MD5Util.getMD5(requet.getBuilder().toString()));
                // After the unchecked cast CancelMark is still an Integer at runtime, even though
                // the map is typed String to String. Erasure means no conversion happens.
                Map<String, String> map = (Map<String, String>) (Map) requet.getMap();
                ApiClient.getCreateService().requestZJAndYZTOrderEditTask(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                AppImpl.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == callBack) return;
                                        callBack.error(e.getMessage());
                                    }
                                });

                            }

                            @Override
                            public void onNext(final BaseResponse baseResponse) {
                                AppImpl.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == callBack) return;
                                        // Only code 0 is checked, because an edit returns no
                                        // payload that needs validating. Any other code reports
                                        // status as the message.
                                        if (baseResponse.getCode() == 0) {
                                            callBack.success(baseResponse);
                                        } else {
                                            callBack.error(baseResponse.getStatus());
                                        }
                                    }
                                });

                            }
                        });
            }

            @Override
            public void error(final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void ZJAndYZTOrderDetailTask(final String orderId, final CallBack<ZJAndYZTOrderDetailResponse> callBack) {
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object info) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(info));
                BaseRequest requet = new BaseRequest(Util.getUserID(), 4034) {
                    @Override
                    public Map<String, Object> getMap() {
                        Map<String, Object> map = super.getMap();
                        // orderId is captured as final from the outer method, so the override can
                        // read it whenever getMap runs.
                        map.put("OrderId", orderId);
                        return map;
                    }
                };
                requet.setKstr(MD5Util.getMD5(requet.getBuilder().toString()));
                Map<String, String> map = (Map<String, String>) (Map) requet.getMap();
                ApiClient.getCreateService().requestZJAndYZTOrderDetailTask(map)
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ZJAndYZTOrderDetailResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                AppImpl.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == callBack) return;
                                        callBack.error(e.getMessage());
                                    }
                                });

                            }

                            @Override
                            public void onNext(final ZJAndYZTOrderDetailResponse zjAndYZTOrderDetailResponse) {
                                AppImpl.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null == callBack) return;
                                        if (zjAndYZTOrderDetailResponse.getCode() == 0) {
                                            callBack.success(zjAndYZTOrderDetailResponse);
                                        } else {
                                            callBack.error(zjAndYZTOrderDetailResponse.getStatus());
                                        }
                                    }
                                });

                            }
                        });
            }

            @Override
            public void error(final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetLearningCategotysTask(CallBack<GetLearningCategotysResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("CommonService.svc/GetLearningCategotys", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetLearningCategotysResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetLearningCategotysResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetLearningListTask(PaginationBean page, String CategoryId, String SonCategoryId, String Search, CallBack<GetLearningListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("Pagination", page);
        map.put("CategoryId", CategoryId);
        map.put("SonCategoryId", SonCategoryId);
        map.put("Search", Search);

        ApiClient.commonApiWithToken("CommonService.svc/GetLearningList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetLearningListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetLearningListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetWXorderListTask(PaginationBean bean, String searchKey, int statusMode, CallBack<GetWXorderListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("Pagination", bean);
        map.put("SearchKey", searchKey);
        map.put("StatusMode", statusMode);
        ApiClient.commonApiWithToken("OrderService.svc/WXOrderList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        GetWXorderListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetWXorderListResponse.class);
                        if (response.Code == 0 && response.Data != null) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.Msg);
                        }
                    }
                });

            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetWXorderProductListTask(List<String> orderId, int limit, CallBack<GetWXorderProductListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderIds", orderId);
        map.put("Limit", limit);
        ApiClient.commonApiWithToken("OrderService.svc/WXOrderGoods", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        GetWXorderProductListResponse response = ResponseObjectToBeanUtil
                                .ObjectFormat(result, GetWXorderProductListResponse.class);
                        if (response.Code == 0 && response.getData() != null && response.getData().size() > 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.Msg);
                        }
                    }
                });

            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetWXorderDetail(String orderId, CallBack<GetWXorderProductDetailPesponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderId", orderId);
        ApiClient.commonApiWithToken("OrderService.svc/WXOrderDetails", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        GetWXorderProductDetailPesponse pesponse = ResponseObjectToBeanUtil.ObjectFormat(result, GetWXorderProductDetailPesponse.class);
                        if (pesponse.getCode() == 0 && pesponse.Data != null) {
                            callBack.success(pesponse);
                        } else {
                            callBack.error(pesponse.Msg);
                        }
                    }
                });

            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });

    }

    @Override
    public void WXorderTypeChange(List<Transfer> transfer, CallBack<WXorderTypeChange> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("TransferOrders", transfer);
        ApiClient.commonApiWithToken("OrderService.svc/WXTransferOrder", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        WXorderTypeChange change = ResponseObjectToBeanUtil.ObjectFormat(result, WXorderTypeChange.class);
                        // Three outcomes are tested in order. Code 0 with a first StateCode of 0
                        // is success. Otherwise a first StateCode of -1 reports that entry's
                        // Message, and anything else reports Msg. For example, Code 0 with
                        // StateCode -1 gives error(Message), and Code 4 with StateCode 0 gives
                        // error(Msg).
                        if (change.Code == 0 && change.Data != null && change.Data.size() > 0 && change.Data.get(0).getStateCode() == 0) {
                            callBack.success(change);
                        } else if (change.Data != null && change.Data.size() > 0 && change.Data.get(0).getStateCode() == -1) {
                            callBack.error(change.Data.get(0).Message);
                        } else {
                            callBack.error(change.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void WXorederCancel(String orderId, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderId", orderId);
        ApiClient.commonApiWithToken("OrderService.svc/WXCancelOrder", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                        LogUtil.LOG_V("[ZJBaseResponse]====>response=" + response + "；取消订单ID" + "=" + orderId);
                        if (response.Code == 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void WXorderTypeNumber(CallBack<WXorderTypeNumberRes> callBack) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("OrderService.svc/WXOrderStatusCount", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        WXorderTypeNumberRes res = ResponseObjectToBeanUtil.ObjectFormat(result, WXorderTypeNumberRes.class);
                        if (res.Code == 0 && res.Data != null && res.Data.size() > 0) {
                            callBack.success(res);
                        } else {
                            callBack.error(res.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });

    }

    @Override
    public void WXBrandOrignationList(CallBack<WXrateGetClientBrandListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("CustomerService.svc/GetAddPriceBrandList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        WXrateGetClientBrandListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, WXrateGetClientBrandListResponse.class);
                        if (response.Code == 0 && response.Data != null && response.RecordCount > 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }


    @Override
    public void WXBrandCountList(String Token, PaginationBean page, CallBack<WXBrandCountListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("BrandId", Token);
        map.put("Pagination", page);
        ApiClient.commonApiWithToken("CustomerService.svc/GetAddPriceClientList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        WXBrandCountListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, WXBrandCountListResponse.class);
                        // RecordCount must be above zero, so the page after the last one arrives
                        // as error with Msg, the same as a failed request.
                        if (response.Code == 0 && response.Data != null && response.RecordCount > 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void WXKTrate(String ClientAddPriceMainId, String BrandId, String ClientId, float KTAddPriceValue, List<DiamondInterval>
            DiamondIntervalLists, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClientAddPriceMainId", ClientAddPriceMainId);
        map.put("BrandId", BrandId);
        map.put("ClientId", ClientId);
        map.put("KTAddPriceValue", KTAddPriceValue);
        map.put("DiamondInterval", DiamondIntervalLists);
        ApiClient.commonApiWithToken("CustomerService.svc/SetRate", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                        // Code 0 alone is success, because the rate update returns no payload to
                        // validate.
                        if (response.Code == 0) {
                            callBack.success(response);
                        } else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetnewOrderCount(final CallBack<newOrderCount> callBack) {
        Map<String, Object> map=new HashMap<>();
        ApiClient.commonApiWithToken("OrderService.svc/OrderStatusCount", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        newOrderCount count=ResponseObjectToBeanUtil.ObjectFormat(result,newOrderCount.class);
                        if (count.Code==0&&count.Data!=null){
                            callBack.success(count);
                        }else {
                            callBack.error(count.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetnewOrderList(int statusMode, String searchKey, PaginationBean bean, final CallBack<newOrderList> callBack) {
        Map<String, Object> map=new HashMap<>();
        map.put("Pagination",bean);
        map.put("SearchKey",searchKey);
        map.put("StatusMode",statusMode);
        ApiClient.commonApiWithToken("OrderService.svc/OrderList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        newOrderList list=ResponseObjectToBeanUtil.ObjectFormat(result,newOrderList.class);
                        if (list.Code==0&&list.Data!=null&&list.RecordCount>0){
                            callBack.success(list);
                        }else {
                            callBack.error(list.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetnewOrderAddress(String orderId, CallBack<newOrderListAddress> callBack) {
        Map<String, Object> map=new HashMap<>();
        map.put("OrderId",orderId);
        ApiClient.commonApiWithToken("OrderService.svc/OrderDetails", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        newOrderListAddress address=ResponseObjectToBeanUtil.ObjectFormat(result,newOrderListAddress.class);
                        if (address.Code==0&&address.Data!=null&&address.Data.TotalQuantity>0){
                            callBack.success(address);
                        }else {
                            callBack.error(address.Msg);
                        }
                    }
                });

            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetnewOrderDetail(List<String> OrderId, int limit, CallBack<newOrderProductDetail> callBack) {
        Map<String,Object> map=new HashMap<>();
        map.put("OrderIds",OrderId);
        map.put("Limit",limit);
        ApiClient.commonApiWithToken("OrderService.svc/OrderGoods", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        newOrderProductDetail detail=ResponseObjectToBeanUtil.ObjectFormat(result,newOrderProductDetail.class);
                        if (detail.Code==0&&detail.Data!=null&&detail.Data.size()>0){
                            callBack.success(detail);
                        }else {
                            callBack.error(detail.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void CancelNewOrder(String orderId, CallBack<ZJBaseResponse> callBack) {
        Map<String,Object> map=new HashMap<>();
        map.put("OrderId",orderId);
        ApiClient.commonApiWithToken("OrderService.svc/CancelOrder", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        ZJBaseResponse response=ResponseObjectToBeanUtil.ObjectFormat(result,ZJBaseResponse.class);
                        if (response.Code==0){
                            callBack.success(response);
                        }else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetSkinBrandList(CallBack<skinBranListResponse> callBack) {
        Map<String,Object> map=new HashMap<>();
        ApiClient.commonApiWithToken("CustomerService.svc/GetSkinBrandList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        skinBranListResponse response =ResponseObjectToBeanUtil.ObjectFormat(result,skinBranListResponse.class);
                        if (response.Code==0&&response.Data!=null&&response.RecordCount>0){
                            callBack.success(response);
                        }else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetSkinCountList(String brandId, PaginationBean bean, CallBack<skinCountResponse> callBack) {
        Map<String,Object> map=new HashMap<>();
        map.put("BrandId",brandId);
        map.put("Pagination",bean);
        ApiClient.commonApiWithToken("CustomerService.svc/GetSkinClientList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        skinCountResponse response=ResponseObjectToBeanUtil.ObjectFormat(result,skinCountResponse.class);
                        if (response.Code==0&&response.Data!=null&&response.RecordCount>0){
                            callBack.success(response);
                        }else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });

    }

    @Override
    public void SetCountSkin(String skinMainId, String brandId, String clientId,String kfPic, CallBack<ZJBaseResponse> callBack) {
        Map<String,Object> map=new HashMap<>();
        map.put("SkinMainId",skinMainId);
        map.put("BrandId",brandId);
        map.put("ClientId",clientId);
        map.put("KFPic",kfPic);
        ApiClient.commonApiWithToken("CustomerService.svc/SetKFPic", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        ZJBaseResponse response=ResponseObjectToBeanUtil.ObjectFormat(result,ZJBaseResponse.class);
                        if (response.Code==0){
                            callBack.success(response);
                        }else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void SetCountBannerSkin(String skinMainId, String brandId, String clientId, String rotationPic, CallBack<ZJBaseResponse> callBack) {
        Map<String,Object> map=new HashMap<>();
        map.put("SkinMainId",skinMainId);
        map.put("BrandId",brandId);
        map.put("ClientId",clientId);
        map.put("RotationPic",rotationPic);
        ApiClient.commonApiWithToken("CustomerService.svc/SetRotationPic", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(final Object result) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        ZJBaseResponse response=ResponseObjectToBeanUtil.ObjectFormat(result,ZJBaseResponse.class);
                        if (response.Code==0){
                            callBack.success(response);
                        }else {
                            callBack.error(response.Msg);
                        }
                    }
                });
            }

            @Override
            public void error(int code, final String errorMsg) {
                AppImpl.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void GetLearningContentTask(String SchoolMainId, CallBack<GetLearningContentResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SchoolMainId", SchoolMainId);
        ApiClient.commonApiWithToken("CommonService.svc/GetLearningContent", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetLearningContentResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetLearningContentResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetLearningFileTask(String SchoolMainId, String FileType, CallBack<LearningFileResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SchoolMainId", SchoolMainId);
        map.put("FileType", FileType);
        ApiClient.commonApiWithToken("CommonService.svc/GetLearningFile", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                LearningFileResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, LearningFileResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void AddStudyTimeTask(String SchoolMainId, long StudyTime, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SchoolMainId", SchoolMainId);
        map.put("StudyTime", StudyTime);
        ApiClient.commonApiWithToken("CommonService.svc/AddStudyTime", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                LearningFileResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, LearningFileResponse.class);
                if (response.Code == 0) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetSonCustomerListTask(String searchKeyStr, PaginationBean pagination, CallBack<SonCustomerListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("SearchKeyStr", searchKeyStr);
        map.put("Pagination", pagination);
        ApiClient.commonApiWithToken("CustomerService.svc/GetSonCustomerList", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                SonCustomerListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, SonCustomerListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void EditCustomerExpandRateTask(SonCustomerListResponse.DataResult dataResult, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", dataResult);
        ApiClient.commonApiWithToken("CustomerService.svc/EditSonCustomer", map, new org.dalrifen.baselibrary.i.CallBack() {

            @Override
            public void success(Object result) {
                if (null == callBack) return;
                ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                if (response.Code == 0) {

                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void EditBatchSonCustomerTask(SonCustomerListResponse.DataResult dataResult, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", dataResult);
        ApiClient.commonApiWithToken("CustomerService.svc/EditBatchSonCustomer", map, new org.dalrifen.baselibrary.i.CallBack() {

            @Override
            public void success(Object result) {
                if (null == callBack) return;
                ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                if (response.Code == 0) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetBrandGoldListTask(String ClientId, CallBack<BrandGoldListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClientId", ClientId);

        ApiClient.commonApiWithToken("CustomerService.svc/GetBrandGoldList", map, new org.dalrifen.baselibrary.i.CallBack() {

            @Override
            public void success(Object result) {
                if (null == callBack) return;
                BrandGoldListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, BrandGoldListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void NewGetSonCustomerListTask(String brandId, CallBack<NewGetSonCustomerListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("BrandId", brandId);

        ApiClient.commonApiWithToken("CustomerService.svc/NewGetSonCustomerList", map, new org.dalrifen.baselibrary.i.CallBack() {

            @Override
            public void success(Object result) {
                if (null == callBack) return;
                NewGetSonCustomerListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, NewGetSonCustomerListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void NewGetSonCustomerWXListTask(String brandId, CallBack<NewGetSonCustomerListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("BrandId", brandId);

        ApiClient.commonApiWithToken("CustomerService.svc/MiniAppGetSonCustomerList", map, new org.dalrifen.baselibrary.i.CallBack() {

            @Override
            public void success(Object result) {
                if (null == callBack) return;
                NewGetSonCustomerListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, NewGetSonCustomerListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void BaseGoldPriceTask(CallBack<BaseGoldPriceResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        ApiClient.commonApiWithToken("ProductService.svc/BaseGoldPrice", map, new org.dalrifen.baselibrary.i.CallBack() {

            @Override
            public void success(Object result) {
                if (null == callBack) return;
                BaseGoldPriceResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, BaseGoldPriceResponse.class);
                if (response.Code == 0 && response.Data != null) {

                    if (response.Data.size() > 0) {
                        callBack.success(response);
                    } else {
                        callBack.error(response.Msg);
                    }
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetPriceAddListTask(String ClientId, String CategoryId, int ConditionId, CallBack<GetPriceAddListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClientId", ClientId);
        map.put("CategoryId", CategoryId);
        // ConditionId is mapped to one of two fixed id strings: 1 selects the first, and any other
        // int such as 0, 2 or -1 selects the second. The caller's number itself is never sent.
        map.put("ConditionId", ConditionId == 1 ? "29f8da0e-70f8-48b0-a631-ffc2775b671c" : "55910f75-659a-4fdd-86da-64eb277623d2");

        ApiClient.commonApiWithToken("CustomerService.svc/GetPriceAddList", map, new org.dalrifen.baselibrary.i.CallBack() {

            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetPriceAddListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetPriceAddListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetPriceAddWXListTask(String ClientId, int CategoryId, CallBack<GetPriceAddListResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClientId", ClientId);
        map.put("CategoryId", CategoryId);
        map.put("ConditionId", "");

        ApiClient.commonApiWithToken("CustomerService.svc/MiniAppGetPriceAddList", map, new org.dalrifen.baselibrary.i.CallBack() {

            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetPriceAddListResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetPriceAddListResponse.class);
                if (response.Code == 0 && response.Data != null) {
                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void GetSonCustomerPriceAddTask(String ClientId, String PriceAddId, CallBack<GetSonCustomerPriceAddResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClientId", ClientId);
        map.put("PriceAddId", PriceAddId);

        ApiClient.commonApiWithToken("CustomerService.svc/GetSonCustomerPriceAdd", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetSonCustomerPriceAddResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetSonCustomerPriceAddResponse.class);
                if (response.Code == 0 && response.Data != null) {

                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }


    @Override
    public void GetBrandPriceAddTask(String BrandId, String PriceAddId, CallBack<GetSonCustomerPriceAddResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("BrandId", BrandId);
        map.put("PriceAddId", PriceAddId);

        ApiClient.commonApiWithToken("CustomerService.svc/GetBrandPriceAdd", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                GetSonCustomerPriceAddResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, GetSonCustomerPriceAddResponse.class);
                if (response.Code == 0 && response.Data != null) {

                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void EditBrandPriceAddTask(String BrandId, GetSonCustomerPriceAddResponse.DataResult dataResult, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("BrandId", BrandId);
        map.put("StockGoldRate", dataResult);

        ApiClient.commonApiWithToken("CustomerService.svc/EditBrandPriceAdd", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                if (response.Code == 0) {

                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });

    }

    @Override
    public void EditSonCustomerPriceAddTask(String ClientId, GetSonCustomerPriceAddResponse.DataResult dataResult, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClientId", ClientId);
        map.put("StockGoldRate", dataResult);

        ApiClient.commonApiWithToken("CustomerService.svc/EditSonCustomerPriceAdd", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                if (response.Code == 0) {

                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });

    }

    @Override
    public void EditSonCustomerPriceWXAddTask(String ClientId, GetSonCustomerPriceAddResponse.DataResult dataResult, CallBack<ZJBaseResponse> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClientId", ClientId);
        map.put("StockGoldRate", dataResult);

        ApiClient.commonApiWithToken("CustomerService.svc/MiniAppGoldSetRate", map, new org.dalrifen.baselibrary.i.CallBack() {
            @Override
            public void success(Object result) {
                if (null == callBack) return;
                ZJBaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, ZJBaseResponse.class);
                if (response.Code == 0) {

                    callBack.success(response);
                } else {
                    callBack.error(response.Msg);
                }
            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });

    }

    @Override
    public void CodeTask(String UserPhone, CallBack<VerificationCodeResponse> callBack) {

        /**
         *首先获取网络时间
         */

        ApiClient.serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            @Override
            public void success(Long info) {
                //设置当次APP登陆所在的网络时间
                BaseRequest.nowt = info;

                // UserPhone and the literal "Login" are passed with two zero ints. The request
                // object is created only after BaseRequest.nowt holds the server time.
                VerificationCodeRequest requestBean = new VerificationCodeRequest(0,UserPhone, 0, "Login");
                ApiClient.commonApi(requestBean.getVCodeBody(), new org.dalrifen.baselibrary.i.CallBack() {
                    @Override
                    public void success(Object result) {
                        if (null == callBack) return;

                        VerificationCodeResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, VerificationCodeResponse.class);

                        // Needs code 0 and a non-null result from the getters. Otherwise status
                        // becomes the error message.
                        if (response.getCode() == 0 && response.getResult() != null) {
                            callBack.success(response);
                            return;
                        }

                        callBack.error(response.status);
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }

            @Override
            public void error(int code, String errorMsg) {
                if (null == callBack) return;
                callBack.error(errorMsg);
            }
        });


    }

    @Override
    public void LoginTask(String UserName, String pwd, String UserPhone, String LoginCode, final CallBack<LoginResponse> callBack) {
        ApiClient.serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            @Override
            public void success(Long info) {
                LogUtil.LOG_V("[LoginTask]===>getServerTime=success=" + info);
                //设置当次APP登陆所在的网络时间
                BaseRequest.nowt = info;
                LoginRequest request;
                // When DBUserInfoManager reports a login, the stored user's id fills both id
                // slots; otherwise both are 0. For example, with no user logged in, 0 and 0 are
                // sent along with the name, password, phone and code.
                request = new LoginRequest(DBUserInfoManager.isLogin() ? DBUserInfoManager.getUserInfo().getId() : 0, UserName, pwd, DBUserInfoManager.isLogin() ? DBUserInfoManager.getUserInfo().getId() : 0, "", UserPhone, LoginCode);
                LogUtil.LOG_V("[LoginTask]===>commonApi=request");
                ApiClient.commonApi(request.getLoginBody(), new org.dalrifen.baselibrary.i.CallBack() {
                    @Override
                    public void success(Object result) {
                        LogUtil.LOG_V("[LoginTask]===>commonApi=sucess=" + new Gson().toJson(result));
                        // Parsing and logging happen before the callback null check, so the reply
                        // is converted even when no callback was given.
                        LoginResponse response = ResponseObjectToBeanUtil.ObjectFormat(result, LoginResponse.class);

                        if (null == callBack) return;

                        if (null != response && response.code == 0) {
                            callBack.success(response);
                            return;
                        }
                        callBack.error(null == response ? null : response.status);
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        LogUtil.LOG_V("[LoginTask]===>commonApi=error=" + errorMsg);
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }

            @Override
            public void error(int code, String errorMsg) {
                LogUtil.LOG_V("[LoginTask]===>getServerTime=error=" + errorMsg);
                if (callBack == null) return;
                callBack.error(errorMsg);
            }
        });

    }

    @Override
    public void totalNumTask(final CallBack<TotalNum> callBack) {
        ApiClient.serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            @Override
            public void success(Long info) {
                BaseRequest.nowt = info;
                BaseRequest baseRequest;
                baseRequest = new BaseRequest(Util.getUserID(), 309);
                baseRequest.setKstr(MD5Util.getMD5(baseRequest.getBuilder().toString()));
                ApiClient.commonApi(baseRequest.getMap(), new org.dalrifen.baselibrary.i.CallBack() {
                    @Override
                    public void success(Object info) {
                        TotalNum result = ResponseObjectToBeanUtil.ObjectFormat(info, TotalNum.class);
                        // Success is judged by the status text, not by a code. Only the exact
                        // string "true" succeeds; for example, status "false" calls
                        // error("false").
                        if (result.getStatus().equals("true")) {
                            callBack.success(result);
                        } else {
                            callBack.error(result.getStatus());
                        }
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }

            @Override
            public void error(int code, String errorMsg) {
                if (callBack == null) return;
                callBack.error(errorMsg);
            }
        });
    }


    @Override
    public void AddShopCartTask(List<NewAddShopCartRequest.CartGoodsBean> cartGoodsBean, final CallBack<BaseResponse> callBack) {
        ApiClient.serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            @Override
            public void success(Long info) {
                //获取时间成功后执行
                BaseRequest.nowt = info;
                NewAddShopCartRequest newAddShopCartRequest = new NewAddShopCartRequest(cartGoodsBean);
                ApiClient.commonApi(newAddShopCartRequest.getBody(), new org.dalrifen.baselibrary.i.CallBack() {
                    @Override
                    public void success(Object info) {
                        // Parsing happens before the callback check. Success needs a non-null
                        // response with code 0, and otherwise status is reported.
                        BaseResponse response = ResponseObjectToBeanUtil.ObjectFormat(info, BaseResponse.class);
                        if (null == callBack) return;
                        if (null != response && response.code == 0) {
                            callBack.success(response);
                            return;
                        }

                        callBack.error(null == response ? null : response.status);
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });

            }

            @Override
            public void error(int code, String errorMsg) {
                LogUtil.LOG_V("[commonApi]->serverTime error=" + errorMsg);
                if (null != callBack)
                    callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void ShopCartListTask(List<Integer> cartids, final CallBack<ShopCartResponse> callBack) {
        ApiClient.serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            @Override
            public void success(Long info) {
                //获取时间成功后执行
                BaseRequest.nowt = info;
                AddShopCartRequest addShopCartRequest = new AddShopCartRequest(cartids);
                ApiClient.commonApi(addShopCartRequest.getBody(), new org.dalrifen.baselibrary.i.CallBack() {
                    @Override
                    public void success(Object info) {
                        ShopCartResponse response = ResponseObjectToBeanUtil.ObjectFormat(info, ShopCartResponse.class);
                        if (null == callBack) return;

                        // Success needs a non-empty result list, so code 0 with no lines is
                        // reported through error with status.
                        if (null != response && response.code == 0 && response.getResult() != null && response.getResult().size() > 0) {
                            callBack.success(response);
                            return;
                        }

                        callBack.error(null == response ? null : response.status);
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        if (null == callBack) return;
                        callBack.error(errorMsg);
                    }
                });
            }

            @Override
            public void error(int error, String errorMsg) {
                LogUtil.LOG_V("[commonApi]->serverTime error=" + errorMsg);
                if (null != callBack)
                    callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void EditShopCartTask(List<Integer> cartids, int DeleteMark, final CallBack<EditShopCartResponse> callBack) {
        ApiClient.serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            @Override
            public void success(Long info) {
                //获取时间成功后执行
                BaseRequest.nowt = info;
                EditShopCartRequest requestbeans = new EditShopCartRequest(cartids, DeleteMark);
                ApiClient.commonApi(requestbeans.getBody(), new org.dalrifen.baselibrary.i.CallBack() {
                    @Override
                    public void success(Object info) {
                        if (null == callBack) return;
                        EditShopCartResponse response = ResponseObjectToBeanUtil.ObjectFormat(info, EditShopCartResponse.class);
                        if (null != response && response.code == 0) {
                            callBack.success(response);
                            return;
                        }

                        callBack.error(null == response ? null : response.status);
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        if (null != callBack)
                            callBack.error(errorMsg);
                    }
                });
            }

            @Override
            public void error(int error, String errorMsg) {
                LogUtil.LOG_V("[commonApi]->serverTime error=" + errorMsg);
                if (null != callBack)
                    callBack.error(errorMsg);
            }
        });
    }

    @Override
    public void NewAddOrderTask(NewAddOrderRequest.OrderHeadBean info, List<Integer> NewOrderLists, final CallBack<NewAddOrderResponse> callBack) {
        ApiClient.serverTime(new org.dalrifen.baselibrary.i.CallBack<Long>() {
            // The time callback's parameter is named info1 because info already names the
            // order-head parameter. Inside, info still refers to the order head when the request
            // is built.
            @Override
            public void success(Long info1) {
                BaseRequest.nowt = info1;
                NewAddOrderRequest addOrderRequest = new NewAddOrderRequest(info, NewOrderLists);
                ApiClient.commonApi(addOrderRequest.getBody(), new org.dalrifen.baselibrary.i.CallBack() {
                    @Override
                    public void success(Object info) {
                        if (null == callBack) return;
                        NewAddOrderResponse response = ResponseObjectToBeanUtil.ObjectFormat(info, NewAddOrderResponse.class);
                        // Any non-null parsed response goes to success without its code being
                        // read, so callers must inspect the code themselves. A null response
                        // produces no callback at all.
                        if (null != response) {

                            callBack.success(response);
                        }
                    }

                    @Override
                    public void error(int code, String errorMsg) {
                        if (null != callBack)
                            callBack.error(errorMsg);
                    }
                });
            }

            @Override
            public void error(int code, String errorMsg) {
                LogUtil.LOG_V("[commonApi]->serverTime error=" + errorMsg);
                if (null != callBack)
                    callBack.error(errorMsg);
            }
        });
    }


}
