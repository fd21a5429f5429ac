/*
 * Sends shopping-cart and order requests to the server and reports each outcome to the listener
 * registered for that operation. Every task follows the same path: fetch the server time through
 * ApiClient, store it in the shared static BaseRequest.nowt, build the request object, and send
 * its body as a map. The response or error message then goes back to the matching listener.
 * Listeners are attached through setters and must be set before the matching task is called,
 * because most tasks return early when their listener is null. All listener calls are posted
 * through one Handler, so they run on the thread that created the presenter.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.NewAddOrderView;
import com.galravo.deringmobile.interfaces.NewAddShopCartView;
import com.galravo.deringmobile.interfaces.NewEditShopCartView;
import com.galravo.deringmobile.interfaces.NewShopCartView;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.request.AddShopCartRequest;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.EditShopCartRequest;
import com.galravo.deringmobile.mvp.modle.request.NewAddOrderRequest;
import com.galravo.deringmobile.mvp.modle.request.NewAddShopCartRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.EditShopCartResponse;
import com.galravo.deringmobile.mvp.modle.response.NewAddOrderResponse;
import com.galravo.deringmobile.mvp.modle.response.ShopCartResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds one optional listener per operation. A task whose listener is missing either sends nothing
 * or drops its result when it arrives.
 */
public class NewShopCartPresenter implements NewShopCartMethod {

    private NewShopCartView newShopCartView;
    private NewEditShopCartView newEditShopCartView;
    private NewAddOrderView newAddOrderView;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the presenter. That thread must have a Looper, as the main thread does, or
     * construction throws.
     */
    private Handler handler = new Handler();
    private NewAddShopCartView newAddShopCartView ;

    /**
     * Unlike the other setters this returns void, so it cannot be chained. Set it before calling
     * NewAddOrderTask, which otherwise returns without doing anything.
     */
    public void setNewAddOrderView(NewAddOrderView newAddOrderView) {
        this.newAddOrderView = newAddOrderView;
    }

    /**
     * Returns this so setters can be chained, for example
     * presenter.setNewEditShopCartView(a).setNewShopCartView(b).
     */
    public NewShopCartPresenter setNewEditShopCartView(NewEditShopCartView newEditShopCartView) {
        this.newEditShopCartView = newEditShopCartView;
        return this;
    }

    /*购物车页面*/
    public NewShopCartPresenter setNewShopCartView(NewShopCartView newShopCartView) {
        // Only ShopCartListTask reports to this listener. That task runs even while this field is
        // null and drops its result at delivery.
        this.newShopCartView = newShopCartView;
        return this;
    }

    /*================一键加入购物车页面===================*/
    public NewShopCartPresenter setAddShopCartBack(NewAddShopCartView newAddShopCartView) {
        this.newAddShopCartView = newAddShopCartView;
        return this;
    }



    /**
     * Adds the given goods to the cart. With no add-cart listener set it returns before any
     * request; otherwise it calls addCartLoading first, and the listener later gets a success or
     * an error call.
     */
    @Override
    public void AddShopCartTask(final List<NewAddShopCartRequest.CartGoodsBean> cartGoodsBean) {
        if (newAddShopCartView == null) {
            return;
        }
        newAddShopCartView.addCartLoading();
        // The cart request is sent only after the server time arrives. If fetching the time fails,
        // error(String) reports the message instead and no cart request is made.
        ApiClient.getServiceTime(new CallBack() {
            @Override
            public void success(Object o) {
                // String.valueOf turns null into the text "null", so a missing or non-numeric time
                // makes parseLong throw NumberFormatException here. That happens before any
                // request is sent or any listener is called.
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                // Built only after nowt is stored, so the fresh server time is already in the
                // static field when the request object is constructed.
                NewAddShopCartRequest baseRequest = new NewAddShopCartRequest(cartGoodsBean);
                LogUtil.LOG_V("[MainTabShopCartFragment]===>post->" + new Gson().toJson(baseRequest.getBody()));
                // The double cast through a raw Map bypasses generic checking, and the body's
                // entries are not checked to be strings. When several subscribeOn calls are
                // chained, RxJava uses the one nearest the source, io. Because there is no
                // observeOn, the observer callbacks run on that background thread.
                ApiClient.getCreateService()
                        .ApiNewAddShopCart((Map<String, String>) (Map) baseRequest.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            // Completion carries no data, so only onNext and onError reach the
                            // listener.
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(final Throwable e) {
                                // Moves back to the handler's thread, because this callback runs
                                // on the background thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again at delivery because the setter may have
                                        // replaced the listener with null while the request was in
                                        // flight.
                                        if (newAddShopCartView == null) {
                                            return;
                                        }
                                        // getMessage can return null for some throwables, so the
                                        // listener may receive a null message.
                                        newAddShopCartView.NewAddShopCartErorr(e.getMessage());
                                    }
                                });
                            }
                            @Override
                            public void onNext(final BaseResponse addShopCartResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (newAddShopCartView == null) {
                                            return;
                                        }
                                        newAddShopCartView.NewAddShopCartSuccess(addShopCartResponse);

                                    }
                                });
                                // Posted straight from the background thread, outside the handler
                                // and whether or not a listener is set. EventBus subscribers
                                // therefore get this bean, tagged 5, for every response delivered
                                // through onNext, whatever that response contains.
                                EventBus.getDefault().post(new EventBusBean<Object>(new Object(), EventBusBean.REFRESH_SHOP_CART_LIST));


                            }
                        });




            }

            @Override
            public void error(final String s) {
                // A failure to fetch the time goes through the same handler hop and null check as
                // request errors.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (newAddShopCartView == null) {
                            return;
                        }
                        newAddShopCartView.NewAddShopCartErorr(s);





                    }

                });
            }
        });


    }

    /**
     * Loads cart entries for the given ids. Unlike the other tasks it neither checks its listener
     * first nor signals loading. The request is always sent, and the result is dropped at delivery
     * if newShopCartView is null.
     */
    @Override
    public void ShopCartListTask(final List<Integer> NewCartIds) {
        ApiClient.getServiceTime(new CallBack() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                AddShopCartRequest baseRequest = new AddShopCartRequest(NewCartIds);
                // The body is serialised to JSON only for this log line; the request itself sends
                // the map.
                LogUtil.LOG_V("post->" + new Gson().toJson(baseRequest.getBody()));
                ApiClient.getCreateService()
                        .ApiAddShopCartResponse((Map<String, String>) (Map) baseRequest.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShopCartResponse>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The listener is read at delivery time, so a listener set
                                        // after the task started still receives this result.
                                        if (newShopCartView == null) {
                                            return;
                                        }
                                        newShopCartView.getShopCartListError(e.getMessage());
                                    }
                                });
                            }
                            @Override
                            public void onNext(final ShopCartResponse addShopCartResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (newShopCartView == null) {
                                            return;
                                        }
                                        newShopCartView.getShopCartListSuccess(addShopCartResponse);

                                    }
                                });
                            }
                        });

            }

            @Override
            public void error(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newShopCartView == null) {
                            return;
                        }
                        newShopCartView.getShopCartListError(s);
                    }
                });
            }
        });
    }

    /**
     * Sends the cart ids and DeleteMark to the edit endpoint. DeleteMark is passed unchanged into
     * EditShopCartRequest. The task returns before any request when no edit listener is set.
     */
    @Override
    public void EditShopCartTask(final List<Integer> NewCartIds, final int DeleteMark) {
        if (newEditShopCartView == null) {
            return;
        }
        // The loading call happens before the time fetch, so the listener hears of loading even if
        // that fetch later fails.
        newEditShopCartView.editCartLoading();
        ApiClient.getServiceTime(new CallBack() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                // Unlike the add and list tasks, this body is not logged.
                EditShopCartRequest baseRequest = new EditShopCartRequest(NewCartIds, DeleteMark);
                ApiClient.getCreateService()
                        .ApiEditShopCartResponse((Map<String, String>) (Map) baseRequest.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EditShopCartResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (newEditShopCartView == null) {
                                            return;
                                        }
                                        newEditShopCartView.EditShopCartError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final EditShopCartResponse editShopCartResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (newEditShopCartView == null) {
                                            return;
                                        }
                                        newEditShopCartView.EditShopCartSuccess(editShopCartResponse);

                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newEditShopCartView == null) {
                            return;
                        }
                        newEditShopCartView.EditShopCartError(s);
                    }
                });
            }
        });
    }

    /**
     * Places an order from the order head and the cart ids. It needs newAddOrderView set through
     * setNewAddOrderView; otherwise it returns before the loading call.
     */
    @Override
    public void NewAddOrderTask(final NewAddOrderRequest.OrderHeadBean OrderHead, final List<Integer> NewCartIds) {
        if (newAddOrderView == null) {
            return;
        }
        newAddOrderView.addOrderLoading();
        ApiClient.getServiceTime(new CallBack() {
            @Override
            public void success(Object o) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                // OrderHead and NewCartIds are passed unchanged; this method makes no check for
                // null or empty values.
                NewAddOrderRequest baseRequest = new NewAddOrderRequest(OrderHead, NewCartIds);
                LogUtil.LOG_V("post===->" + new Gson().toJson(baseRequest.getBody()));
                ApiClient.getCreateService()
                        .ApiNewAddOrderResponse((Map<String, String>) (Map) baseRequest.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<NewAddOrderResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(final Throwable e) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (newAddOrderView == null) {
                                            return;
                                        }
                                        newAddOrderView.NewAddOrderError(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final NewAddOrderResponse nextAddOrderResponse) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (newAddOrderView == null) {
                                            return;
                                        }
                                        newAddOrderView.NewAddOrderSuccess(nextAddOrderResponse);

                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String s) {
                // The message from a failed time fetch reaches NewAddOrderError exactly as the
                // request's own error messages do.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (newAddOrderView == null) {
                            return;
                        }
                        newAddOrderView.NewAddOrderError(s);
                    }
                });
            }

        });
    }
}
