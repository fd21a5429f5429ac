/*
 * Runs the app's network calls for spot lists, spot details, favourites, the cart, feedback,
 * search keys, voice upload, card binding, video lists, statistics and QR code addresses, and
 * hands each outcome to a view interface or a callback. Almost every task first calls
 * ApiClient.getServiceTime0 and stores the returned server time in the static BaseRequest.nowt.
 * Only after that does it build its request and subscribe to the matching service observable; the
 * file upload is the one task that skips the time step. Results, errors and completion are mostly
 * posted through the shared handler, so listeners run on the looper the presenter was created on.
 * Spot lists and statistics report to listeners held in fields set by chainable setters, and the
 * other tasks report to a callback passed in with each call.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.RequestCallBack;
import com.galravo.deringmobile.mvp.activity.IStatistical;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.enitry.Sort;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetailsSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.SpotSearchInfo;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.BindCardNoRequest;
import com.galravo.deringmobile.mvp.modle.request.BindCardNoVerificationRequest;
import com.galravo.deringmobile.mvp.modle.request.CartAddRequest;
import com.galravo.deringmobile.mvp.modle.request.DetaileFeedbackRequest;
import com.galravo.deringmobile.mvp.modle.request.FavoriteRequest;
import com.galravo.deringmobile.mvp.modle.request.PostFileRequest;
import com.galravo.deringmobile.mvp.modle.request.RQCodeUrlRequest;
import com.galravo.deringmobile.mvp.modle.request.SpotDetailsRequest;
import com.galravo.deringmobile.mvp.modle.request.SpotRequest;
import com.galravo.deringmobile.mvp.modle.request.StatisticalRequest;
import com.galravo.deringmobile.mvp.modle.request.VideoListRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.BindCardNoResponse;
import com.galravo.deringmobile.mvp.modle.response.BindCardNoVerificationResponse;
import com.galravo.deringmobile.mvp.modle.response.CartAddResponse;
import com.galravo.deringmobile.mvp.modle.response.PostVoiceFileResponse;
import com.galravo.deringmobile.mvp.modle.response.RQCodeUrlResponse;
import com.galravo.deringmobile.mvp.modle.response.SearchKeyResponse;
import com.galravo.deringmobile.mvp.modle.response.SpotDetailsResponse;
import com.galravo.deringmobile.mvp.modle.response.SpotResponse;
import com.galravo.deringmobile.mvp.modle.response.StatisticalResponse;
import com.galravo.deringmobile.mvp.modle.response.VideoListResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.net.api.OkHttpUpLoadFileUtils;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.io.File;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides the two listener fields and the handler, the class keeps no request state. Each task
 * method works alone and may be called again at any time. Every call starts a fresh server-time
 * request and, after it succeeds, a fresh subscription.
 */
public class CommonPresenter {

    /**
     * 景区列表接口
     */
    ISpotListView iSpotListView;
    /**
     * Returns this, so the view can be set and spotTask started in one chain. Passing null
     * detaches the view; spot results still pending are then dropped by the null checks inside the
     * posted runnables.
     */
    public CommonPresenter setSpotListView(ISpotListView iSpotListView) {
        this.iSpotListView = iSpotListView;
        return this;
    }
    /**
     * page and pageSize go into SpotRequest together with info and sort. The view gets
     * ISpotListSuccess with the record count and the list only when the code is 0 and the list is
     * non-empty. It gets ISpotListError in every other case.
     */
    public void spotTask(final SpotSearchInfo info, final Sort sort, final int page, final int pageSize){
        // The lock covers only the start of the server-time request. The time callback and the
        // list request run later, outside the lock, so two calls can still be in flight at once.
        synchronized (CommonPresenter.this){

            // The list request is sent from inside the time callback, so nothing is sent if the
            // time request fails. That failure reaches ISpotListError through error below.
            ApiClient.getServiceTime0(new CallBack() {
                @Override
                public void success(Object result) {
                    // String.valueOf turns the result into text, and parseLong accepts only
                    // decimal digits with an optional sign. A null result, which becomes "null",
                    // or any non-numeric text throws NumberFormatException here, before any
                    // request is built. nowt is static, so the latest time reply from any task
                    // overwrites the value.
                    BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                    // Built only after nowt holds the fresh server time, so the new value is
                    // already in place when the constructor runs.
                    SpotRequest spotRequest = new SpotRequest(page,pageSize,info,sort);
                    ApiInterface service = ApiClient.createService(ApiInterface.class);
                    LogUtil.LOG_V("========info=======","info="+new Gson().toJson(spotRequest));
                    // In RxJava 1 the subscribeOn nearest the source picks the subscribing thread,
                    // here a new thread. No observeOn follows, so the Observer methods run off the
                    // main thread, and each one posts its work to handler.
                    service.spot(spotRequest.getBody())
                            .subscribeOn(Schedulers.newThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<SpotResponse>() {
                                // Left empty because onNext and onError already report the
                                // outcome, and the spot view has no completion callback.
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(final Throwable e) {
                                    // Posting moves the view call onto the handler's looper. The
                                    // text comes from the Throwable's message, which may be null.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The field is read when the runnable runs, not when
                                            // the request started. If setSpotListView(null) was
                                            // called in the meantime, the result is dropped
                                            // without any call.
                                            if(iSpotListView==null) return;
                                            iSpotListView.ISpotListError(e.getMessage());
                                        }
                                    });
                                }

                                @Override
                                public void onNext(final SpotResponse spotResponse) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(iSpotListView==null) return;
                                            // A reply with code 0 but an empty list takes the else
                                            // branch and is shown as an error with the server's
                                            // status text. Callers therefore never receive an
                                            // empty success.
                                            if(spotResponse.getCode()==0&&spotResponse.getResult()!=null&&spotResponse.getResult().size()>0)
                                                iSpotListView.ISpotListSuccess(spotResponse.getRecordCount(),spotResponse.getResult());
                                            else//没获取到数据
                                                iSpotListView.ISpotListError(spotResponse.getStatus());
                                        }
                                    });
                                }
                            });
                }

                @Override
                public void error(final String message) {
                    // Time-request failures are posted the same way as list errors, so the view
                    // sees one error path for both stages.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(iSpotListView==null) return;
                            iSpotListView.ISpotListError(message);
                        }
                    });
                }
            });
        }
    }
    /**
     * 详情页面
     */
    public void detailsTask(final SpotDetailsSearchInfo searchInfo, final Sort sort, final RequestCallBack<SpotDetailsResponse> callBack){
        // As in spotTask, the lock guards only the start of the time request; everything after it
        // runs asynchronously.
        synchronized (CommonPresenter.this){
            // loading runs on the caller's thread before this method returns. Each later path ends
            // with complete.
            callBack.loading();
            ApiClient.getServiceTime0(new CallBack() {
                @Override
                public void success(Object result) {
                    BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                    SpotDetailsRequest request = new SpotDetailsRequest(searchInfo,sort);
                    ApiInterface service = ApiClient.createService(ApiInterface.class);
                    // The Observer is typed Object, so onNext checks the runtime type before
                    // casting. Schedulers.io, the subscribeOn nearest the source, is the effective
                    // subscribing thread.
                    service.spotDetails(request.getBody())
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(Schedulers.newThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onCompleted() {
                                    // complete is posted through handler, so it reaches the
                                    // callback after the success that onNext posted.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.complete();
                                        }
                                    });
                                }

                                @Override
                                public void onError(final Throwable e) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // error comes first and complete second, both in one
                                            // posted runnable, so they arrive together on the
                                            // handler's looper.
                                            callBack.error(e.getMessage());
                                            callBack.complete();
                                        }
                                    });
                                }

                                @Override
                                public void onNext(final Object result) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A reply of any other type is ignored without an
                                            // error. The caller then sees only the complete from
                                            // onCompleted.
                                            if(result instanceof SpotDetailsResponse){
                                                SpotDetailsResponse detailsResponse = (SpotDetailsResponse) result;
                                                callBack.success(detailsResponse);
                                            }
                                        }
                                    });
                                }
                            });
                }

                @Override
                public void error(final String message) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed time request reports error and then complete, the same
                            // order as onError above.
                            callBack.error(message);
                            callBack.complete();
                        }
                    });
                }
            });
        }
    }
    /**
     * 收藏
     */
    public void favorite(final String goodsId, final int channelId, final int uType, final RequestCallBack<BaseResponse> callBack){
        // Unlike spotTask and detailsTask, this method takes no lock. loading is reported on the
        // caller's thread before the time request starts.
        callBack.loading();
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object result) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                // goodsId, channelId and uType are passed unchanged to FavoriteRequest, and the
                // JSON body is logged before sending.
                FavoriteRequest request = new FavoriteRequest(goodsId,channelId,uType);
                ApiInterface service = ApiClient.createService(ApiInterface.class);
                LogUtil.LOG_V("===========收藏=",new Gson().toJson(request.getBody()));
                // observeOn(mainThread) already delivers the Observer calls on the Android main
                // thread. Posting to handler then queues each callback as a separate, later
                // message.
                service.ApiAddressResponse(request.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.complete();
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Here complete comes before error, the reverse of
                                        // detailsTask. A listener that hides progress in complete
                                        // must not rely on error arriving first.
                                        callBack.complete();
                                        callBack.error(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final Object obj) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Replies of any other type are dropped, so the caller
                                        // then sees only complete.
                                        if(obj instanceof BaseResponse){
                                            BaseResponse response = (BaseResponse) obj;
                                            callBack.success(response);
                                        }
                                    }
                                });
                            }
                        });
            }
            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(message);
                        callBack.complete();
                    }
                });
            }
        });
    }

    /**
     * 加入购物车
     */
    public void addShoppingCartTask(final CartAddData data, final RequestCallBack<CartAddResponse> callBack){
        // A null item returns before loading. The caller then gets no loading, success, error or
        // complete at all for that call.
        if(data==null) return;
        callBack.loading();
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object result) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                ApiInterface service = ApiClient.createService(ApiInterface.class);
                // All nine CartAddData values are copied into the request by position. Their order
                // must match the CartAddRequest constructor's parameters.
                CartAddRequest request = new CartAddRequest(data.getId(),data.getCartData(),data.getPrice(),data.getQuantity(),data.getuType(),data.getTabKey(),data.getIdList(),data.getCartDataList(),data.getCartOption());
                LogUtil.LOG_V("============",new Gson().toJson(request.getBody()));
                service.ApiCartAddResponse(request.getBody())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.complete();
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // complete comes before error, as in favorite.
                                        callBack.complete();
                                        callBack.error(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final Object result) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null result returns early and other types are skipped.
                                        // success is therefore called only with a real
                                        // CartAddResponse.
                                        if(result==null) return;
                                        if(result instanceof CartAddResponse){
                                            CartAddResponse response = (CartAddResponse) result;
                                            callBack.success(response);
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A time-request failure is reported as error then complete, the reverse
                        // of the onError order above.
                        callBack.error(message);
                        callBack.complete();
                    }
                });
            }
        });
    }


    /**
     * 详情界面的反馈
     * @param content
     * @param goodsId
     */
    public void DetaileFeedbackTask(final String content, final int goodsId, final RequestCallBack<BaseResponse> callBack){
        // Locks only the start of the time request, as in spotTask.
        synchronized(CommonPresenter.this) {
            callBack.loading();

            ApiClient.getServiceTime0(new CallBack() {
                @Override
                public void success(Object result) {
                    BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                    // content and goodsId go into DetaileFeedbackRequest. The request is sent
                    // through getMap rather than getBody.
                    DetaileFeedbackRequest request = new DetaileFeedbackRequest(content, goodsId);
                    ApiInterface service = ApiClient.createService(ApiInterface.class);//获取接口
                    // Schedulers.io is the effective subscribing thread. With no observeOn, the
                    // observer runs off the main thread, so every callback below is posted.
                    service.feedBack(request.getMap())
                            .subscribeOn(Schedulers.io())
                            .subscribeOn(Schedulers.newThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.complete();
                                        }
                                    });
                                }

                                @Override
                                public void onError(final Throwable e) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // error comes first and complete second, in a single
                                            // posted runnable.
                                            callBack.error(e.getMessage());
                                            callBack.complete();
                                        }
                                    });
                                }

                                @Override
                                public void onNext(final Object obj) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only BaseResponse replies reach success; anything
                                            // else is skipped without an error.
                                            if (obj instanceof BaseResponse) {
                                                BaseResponse response = (BaseResponse) obj;
                                                callBack.success(response);
                                            }
                                        }
                                    });
                                }
                            });
                }

                @Override
                public void error(final String message) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.error(message);
                            callBack.complete();
                        }
                    });
                }
            });

        }
    }
    /**
     * 获取搜索的关键字
     */
    public void searchKeyTask(final RequestCallBack<SearchKeyResponse> callBack){
        // loading is reported on the caller's thread; this method takes no lock.
        callBack.loading();
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object result) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                // The request takes the current user ID and the literal 139 as given; no other
                // search parameters are sent.
                BaseRequest request = new BaseRequest(Util.getUserID(), 139);
                // kstr is set to the MD5 of the builder's text after construction, so the digest
                // covers whatever the constructor put in the builder. It is assigned before getMap
                // is called below.
                request.setKstr(MD5Util.getMD5(request.getBuilder().toString()));
                ApiInterface service = ApiClient.createService(ApiInterface.class);
                service.SearchKey(request.getMap())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.complete();
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                // Gson serialises the message only for the log line. A string
                                // shows in quotes there, and a null message shows as null.
                                LogUtil.LOG_V("======re=======",new Gson().toJson(e.getMessage()));
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.error(e.getMessage());
                                        callBack.complete();
                                    }
                                });
                            }

                            @Override
                            public void onNext(final Object obj) {
                                // Logs the raw reply object as JSON before its type is checked.
                                LogUtil.LOG_V("======re=======",new Gson().toJson(obj));
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only SearchKeyResponse replies are passed on; other
                                        // types are skipped.
                                        if(obj instanceof SearchKeyResponse){
                                            SearchKeyResponse response = (SearchKeyResponse) obj;
                                            callBack.success(response);
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String message) {
                LogUtil.LOG_V("======re=======",new Gson().toJson(message));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(message);
                        callBack.complete();
                    }
                });
            }
        });
    }

    /**
     * 上传语音文件
     */
    public void upLoadFileTask(final File file, final RequestCallBack<PostVoiceFileResponse> callBack){
        // The upload does not fetch the server time first. loading is reported before the upload
        // is handed to OkHttpUpLoadFileUtils.
        callBack.loading();
        PostFileRequest fileRequest = new PostFileRequest(file,0);//目前写死
        // Both outcomes are posted to handler, so callBack runs on the handler's looper whatever
        // thread the utility calls back on.
        OkHttpUpLoadFileUtils.getInstance().uploadFile(fileRequest.getBody(), new CallBack() {
            @Override
            public void success(final Object result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty reply counts as success with a null response, so callers
                        // must handle success(null). Any other reply text is parsed with Gson into
                        // PostVoiceFileResponse.
                        if(result==null||TextUtils.isEmpty(result.toString())){
                            callBack.success(null);
                        }else{
                            PostVoiceFileResponse response = new Gson().fromJson(result.toString(),PostVoiceFileResponse.class);
                            callBack.success(response);
                        }
                        // complete follows success in the same runnable, so it always comes after
                        // the result is delivered.
                        callBack.complete();
                    }
                });
            }

            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // error comes first and complete second.
                        callBack.error(message);
                        callBack.complete();
                    }
                });
            }
        });
    }

    /**
     * 绑定号牌
     */
    public void BindCardNoTask(final String VoiceUrl, final String CardNo, final RequestCallBack<BindCardNoResponse> callBack){
        // loading is reported on the caller's thread before the time request starts.
        callBack.loading();
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object result) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                ApiInterface service = ApiClient.createService(ApiInterface.class);
                BindCardNoRequest request = new BindCardNoRequest(VoiceUrl,CardNo);
                // The whole request object is logged as JSON, not just its body.
                Log.v("=====sss=====","request="+new Gson().toJson(request));
                // observeOn delivers the Observer calls on the main thread, and each one is still
                // posted to handler.
                service.ApiBindCardNoResponse(request.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.complete();
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // complete comes before error, as in favorite.
                                        callBack.complete();
                                        callBack.error(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final Object obj) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only BindCardNoResponse replies reach success; other
                                        // types are skipped.
                                        if(obj instanceof BindCardNoResponse){
                                            BindCardNoResponse response = (BindCardNoResponse) obj;
                                            callBack.success(response);
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(message);
                        callBack.complete();
                    }
                });
            }
        });
    }
    /**
     * 确认号牌
     */
    public void BindCardNoVerificationTask(final String CardNo, final RequestCallBack<BindCardNoVerificationResponse> callBack){
        // loading is reported on the caller's thread before the time request starts.
        callBack.loading();
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object result) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                ApiInterface service = ApiClient.createService(ApiInterface.class);
                BindCardNoVerificationRequest request = new BindCardNoVerificationRequest(CardNo);
                Log.v("=====sss=====","request="+new Gson().toJson(request.getBody()));
                // The Observer is typed BindCardNoVerificationResponse, so onNext forwards the
                // reply with no type check and no code test. Judging success from the reply's
                // content is left to the caller.
                service.ApiBindCardNoVerificationResponse(request.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BindCardNoVerificationResponse>() {
                            @Override
                            public void onCompleted() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.complete();
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // complete comes before error.
                                        callBack.complete();
                                        callBack.error(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final BindCardNoVerificationResponse bindCardNoVerificationResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Every reply goes to success; complete follows later from
                                        // onCompleted.
                                        callBack.success(bindCardNoVerificationResponse);
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(message);
                        callBack.complete();
                    }
                });
            }
        });
    }

    //视频列表
    public void ApiVideoListTask(final String Category, final VideoListRequest.PaginationBean Pagination,final RequestCallBack<VideoListResponse> callBack){
        // loading is reported on the caller's thread before the time request starts.
        callBack.loading();
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object result) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                ApiInterface service = ApiClient.createService(ApiInterface.class);
                // Category and Pagination are passed through unchanged, so the caller keeps the
                // paging state and supplies the next page.
                VideoListRequest request = new VideoListRequest(Category,Pagination);
                Log.v("======json=======","json="+new Gson().toJson(request.getBody()));
                service.ApiVideoListResponse(request.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<VideoListResponse>() {
                            @Override
                            public void onCompleted() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.complete();
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.complete();
                                        callBack.error(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final VideoListResponse videoListResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Every reply is forwarded as success whatever its code,
                                        // so the caller must check the response itself.
                                        callBack.success(videoListResponse);
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error(message);
                        callBack.complete();
                    }
                });
            }
        });
    }

    /**
     * Created when the presenter is constructed, so it binds to the constructing thread's Looper.
     * Constructing the presenter on a thread without a Looper throws. Every posted callback runs
     * on that constructing thread.
     */
    Handler handler = new Handler();

    /**
     * Chainable like setSpotListView. Passing null detaches the listener, and statistics results
     * still pending are then dropped.
     */
    public CommonPresenter setStatistical(IStatistical iStatistical) {
        this.iStatistical = iStatistical;
        return this;
    }

    /**
     * Read only inside posted runnables, so a change made on the handler's thread applies to any
     * result still pending.
     */
    IStatistical iStatistical;

    /**
     * 常用数据统计
     * @param BrandId
     * @param Year
     */
    public void StatisticalTask(final int BrandId, final int Year){

        // No loading step and no lock here; outcomes go only to iStatistical.
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object result) {
                // Same parse as the other tasks: non-numeric or null time text throws
                // NumberFormatException before the request is built.
                BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                StatisticalRequest request = new StatisticalRequest(BrandId,Year);
                // Uses ApiClient.getCreateService instead of createService(ApiInterface.class),
                // and sends the request as a map.
                ApiClient.getCreateService().ApiStatisticalResponse(request.getMap())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StatisticalResponse>() {

                            // Empty because IStatistical has no completion callback.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iStatistical == null)
                                            return;
                                        iStatistical
                                                .onStatisticalError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(
                                    final StatisticalResponse spotResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iStatistical == null)
                                            return;
                                        // Success needs code 0 and a non-empty data list. An empty
                                        // list goes to onStatisticalError with the server status,
                                        // as in spotTask.
                                        if (spotResponse.getCode() == 0 && spotResponse.getData() != null
                                                && spotResponse.getData().size() > 0)
                                            iStatistical
                                                    .onStatisticalSuccess(spotResponse
                                                            .getData());
                                        else
                                            iStatistical
                                                    .onStatisticalError(spotResponse.getStatus());
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A listener cleared before this runs means the time failure is dropped.
                        if (iStatistical == null)
                            return;
                        iStatistical
                                .onStatisticalError(message);
                    }
                });
            }
        });
    }

    /**
     * 获取二维码地址
     * @param OrderNo
     * @param callBack
     */
    public void RQCodeUrlTask(final String OrderNo, final CallBack<RQCodeUrlResponse> callBack){

        // Takes a plain CallBack, so there is no loading or complete step. Each outcome ends in
        // one success or error call, and a null callBack is tolerated on every path.
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object result) {
                // A non-numeric time reply throws here, before RQCodeUrlRequest is built.
                BaseRequest.nowt = Long.parseLong(String.valueOf(result));
                RQCodeUrlRequest request = new RQCodeUrlRequest(OrderNo);

                LogUtil.LOG_V("======diydzFinishRequest======"+new Gson().toJson(request.getBody()));
                // Uses getCreateService like StatisticalTask, and sends the request body built
                // from OrderNo.
                ApiClient.getCreateService().ApiRQCodeUrlResponse(request.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RQCodeUrlResponse>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Null-checked because this task accepts a null callBack.
                                        if (callBack != null) {
                                            callBack.error(e.getMessage());
                                        }
                                    }
                                });      }

                            @Override
                            public void onNext(
                                   final RQCodeUrlResponse rqCodeUrlResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack == null)
                                            return;
                                        // Success needs code 0 and a non-null result field;
                                        // otherwise the server status goes to error. A reply with
                                        // code 0 but no result is therefore still an error.
                                        if (rqCodeUrlResponse.getCode() == 0 && rqCodeUrlResponse.result != null)
                                            callBack
                                                    .success(rqCodeUrlResponse);
                                        else
                                            callBack
                                                    .error(rqCodeUrlResponse.getStatus());
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Time-request failures are delivered through the same posted error path.
                        if (callBack != null) {
                            callBack.error(message);
                        }
                    }
                });
            }
        });
    }

}
