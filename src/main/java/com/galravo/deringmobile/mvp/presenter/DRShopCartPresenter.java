/*
 * Fetches and edits the shopping cart and counts its items. Each time it first loads the server
 * time into the static BaseRequest.nowt, then sends a request built from the view's current data.
 * The list and edit calls share one DRShopCartView: both show a loading state, dismiss it on every
 * outcome and hand back the raw reply as an Object, so the view must know which call it started.
 * The cart count goes to an optional CartNumView set through a chained setter. All view callbacks
 * are posted through a Handler tied to the thread that created the presenter.
 */
package com.galravo.deringmobile.mvp.presenter;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.DRShopCartView;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.CartAddRequest;
import com.galravo.deringmobile.mvp.modle.request.CartListRequest;
import com.galravo.deringmobile.mvp.modle.response.CartNumResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DRShopCartPresenter implements DRShopCartMethod {

    /**
     * Listener for the cart item count; success gets the count, and error gets either the server
     * status text or the exception message.
     */
    public interface CartNumView{
        void CartNumSuccess(int cartCount);
        void CartNumError(String error);
    }
    public DRShopCartView drShopCartView;

    /**
     * Created with no arguments, so the presenter has to be built on a thread with a Looper, and
     * every view callback is posted to that thread.
     */
    public Handler handler=new Handler();

    public DRShopCartPresenter(DRShopCartView drShopCartView){
        this.drShopCartView=drShopCartView;
    }
    @Override
    public void getShoppingCartList() {
        // Loading kind 0 marks a list fetch and editShoppingCartList uses 1, which lets the view
        // tell the two apart.
        drShopCartView.loading(0);
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(data));

                ApiInterface createService = ApiClient.createService(ApiInterface.class);

                // The bean is read only after the time reply, so its page and filters reflect the
                // view at that moment.
                CartListRequest.Bean bean = drShopCartView.getCartListData();

                // Arguments follow the bean's getters in order, with an empty string fixed in the
                // sixth slot.
                CartListRequest r=new CartListRequest(

                        bean.getId(),
                        bean.getSearchInfo(),

                        bean.getPage(),

                        bean.getPageCount(),

                        bean.getuType(),

                        "",

                        bean.getIdList(),

                        bean.getCartOption()
                );
                Log.v("==r==", "r=" + new Gson().toJson(r));

                // With a raw Observer, onNext gets an untyped Object, which is passed to the view
                // as is.
                createService.ApiCartListResponse(r.getBody()).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // On success onNext and onCompleted each call dismiss, so it runs twice.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drShopCartView.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drShopCartView.dismiss();
                                drShopCartView.error(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(final Object o) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drShopCartView.dismiss();
                                drShopCartView.result(o);
                            }
                        });
                    }
                });


            }

            @Override
            public void error(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        drShopCartView.dismiss();
                        drShopCartView.error(msg);
                    }
                });
            }
        });
    }

    @Override
    public void editShoppingCartList() {

        drShopCartView.loading(1);
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(data));

                ApiInterface createService = ApiClient.createService(ApiInterface.class);

                // Every field of the edit request comes from this single object, read from the
                // view after the time reply.
                CartAddData bean = drShopCartView.addCartData();

                CartAddRequest r = new CartAddRequest(bean.getId(), bean.getCartData(), bean.getPrice(),
                        bean.getQuantity(),
                        bean.getuType(),
                        bean.getTabKey(),
                        bean.getIdList(),
                        bean.getCartDataList(),
                        bean.getCartOption());

                LogUtil.LOG_V("=========删除===",new Gson().toJson(r.getBody()));

                // The same raw-Observer handling as the list fetch applies, so the view receives
                // the edit reply as an untyped Object through the same result method.
                createService.ApiCartAddResponse(r.getBody()).subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drShopCartView.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drShopCartView.dismiss();
                                drShopCartView.error(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(final Object o) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                drShopCartView.dismiss();
                                drShopCartView.result(o);
                            }
                        });
                    }
                });
            }

            @Override
            public void error(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        drShopCartView.dismiss();
                        drShopCartView.error(msg);
                    }
                });
            }
        });
    }

    /**
     * Optional; the count callbacks return early when it is null.
     */
    CartNumView cartNumView;

    /**
     * Sends a BaseRequest for the current user with fixed code 3113, and kstr is set to the MD5 of
     * the builder text after construction.
     */
    public void CartNumTask(){
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(data));
                BaseRequest request = new BaseRequest(Util.getUserID(),3113);
                request.setKstr(MD5Util.getMD5(request.getBuilder().toString()));
                ApiInterface createService = ApiClient.createService(ApiInterface.class);
                // The subscribeOn nearest the source is io and there is no observeOn, so callbacks
                // arrive off the main thread; handler.post moves them to the presenter's thread.
                createService.ApiCartNumResponse(request.getMap()).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CartNumResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(null==cartNumView) return;
                                cartNumView.CartNumError(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(final CartNumResponse cartNumResponse) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(null==cartNumView) return;
                                // Success needs code 0 and a non-null result. For example, code 0
                                // with a result whose cartCount is 3 calls CartNumSuccess(3),
                                // while code 0 with a null result reports the status text as an
                                // error.
                                if(cartNumResponse.getCode() != 0 || cartNumResponse.getResult()==null){
                                    cartNumView.CartNumError(cartNumResponse.getStatus());
                                }else {
                                    cartNumView.CartNumSuccess(cartNumResponse.getResult().getCartCount());
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void error(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(null==cartNumView) return;
                        cartNumView.CartNumError(msg);
                    }
                });
            }
        });
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public DRShopCartPresenter setCartNumView(CartNumView cartNumView) {
        this.cartNumView=cartNumView;
        return this;
    }
}
