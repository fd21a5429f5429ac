/*
 * Shows one new order's details: receiver address, order numbers and times, and one row per
 * ordered product, with a cancel button and a live payment countdown. onCreate reads the order id,
 * wires the views, then calls ProductDetail. Its success stores the response in resultList and
 * fills the header through updateRec, which then starts GetProductOrderList to load the product
 * rows into lay_content. Separately, CountDownManager calls resultListener on every tick, which
 * posts to handler. handler reads and decrements resultList.Data.CountDown, so the countdown and
 * the loaded order share that one object.
 */
package com.galravo.deringmobile.test.newOrder.newOrderResponse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.ConfirmDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.response.RQCodeUrlResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.util.TimeUtil;
import com.galravo.deringmobile.utils.CountDownManager;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.ArrayList;
import java.util.List;

public class NewOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_address, tv_shr, tv_orderPhone, tv_order_state, tv_order, tv_time, tv_from;
    private TextView tv_orderremark, tv_order_custom, tv_order_trackingnum, tv_order_placeOrderTime, tv_order_deliverTime, tv_order_confirmOrderTime;
    private TextView tv_orderCount, tv_order_TotalMoney;
    private TextView tv_zs, btn_chaKan_wuliu, tv_remark;
    private TextView btn_evaluation;
    private LinearLayout lay_content, bottomBar;
    private TextView tv_pay_order, btn_cancel, btn_change, chronometer;

    /**
     * Filled in initView.
     */
    private LoginResult userInfo;
    private String OrderId, StatusName;
    /**
     * Holds exactly one entry, OrderId, added in initView; the cancel confirmation sends its first
     * element.
     */
    private List<String> OrderIdlist = new ArrayList<String>();
    /**
     * Null until ProductDetail succeeds; handler treats null as no countdown to show.
     */
    private  newOrderListAddress    resultList= null;

    private int count;
    private LinearLayout   Reviewclock;
    /**
     * Scratch value for handler; it is reloaded from resultList.Data.CountDown on every tick, so
     * nothing depends on it between ticks.
     */
    private    int  time = 0;
    private    String countDownText = "";

    /**
     * Registered with CountDownManager in onCreate and removed in onDestroy. Each tick hops to the
     * UI thread and posts message 0, so all countdown work runs in handler.
     */
    ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(Object result) {
            LogUtil.LOG_V("[OrderWddListFragment]-详情");


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                });

        }
    };


    /**
     * Created while the activity is built, so it is bound to the main thread's looper, where
     * resultList is also written.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The countdown shows only for a loaded order whose CountDown is non-zero and whose
            // StatusMode is 1. Any other case, including ticks that arrive before the order loads,
            // hides Reviewclock.
            if (resultList!= null&&null!= resultList.Data && (resultList.Data.CountDown) != 0&&resultList.Data.StatusMode==1) {
                // Shows the stored value, then writes back one less, so the next tick shows the
                // next second. Example: CountDown 90 is displayed and stored as 89.
                time = resultList.Data.CountDown;
                countDownText = TimeUtil.getVideoFormat(time);
                chronometer.setText(countDownText);
                Reviewclock.setVisibility(View.VISIBLE);
                time--;
                resultList.Data.CountDown = time;
            } else {
                Reviewclock.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wddetails);
        // Registered before the order loads, so early ticks see resultList as null and hide the
        // clock.
        CountDownManager.getManager().add(resultListener);
        // Both extras must be read before initView, which puts StatusName in the action bar and
        // adds OrderId to OrderIdlist.
        StatusName = getIntent().
                getStringExtra("StatusName");
        OrderId = getIntent().getStringExtra("orderID");
        Reviewclock = findViewById(R.id.Reviewclock);
        initView();
        ProductDetail();

    }


    /**
     * Binds every view and click listener that later methods assume are non-null. It must
     * therefore run before ProductDetail's callback can reach updateRec.
     */
    public void initView() {
        ActionBarView mActionBar = findViewById(R.id.mActionBarView);
        userInfo = DBUserInfoManager.getUserInfo();
        View tvAddressMark = findViewById(R.id.tv_address_mark);
        // Radius 100 on a small view gives fully rounded ends, whatever the view's size.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(100);
        gd.setColor(Color.BLACK);
        tvAddressMark.setBackground(gd);
        bottomBar = findViewById(R.id.bottomBar);
        tv_pay_order = findViewById(R.id.tv_pay_order);
        OrderIdlist.add(OrderId);
        mActionBar.getDefaultRightView().setText(StatusName);
        tv_zs = findViewById(R.id.tv_zs);
        tv_remark = findViewById(R.id.tv_remark);
        tv_orderPhone = findViewById(R.id.tv_orderPhone);
        tv_shr = findViewById(R.id.tv_shr);
        tv_address = findViewById(R.id.tv_address);
        tv_order_state = findViewById(R.id.tv_order_state);
        btn_chaKan_wuliu = findViewById(R.id.btn_chaKan_wuliu);
        btn_chaKan_wuliu.setOnClickListener(this);
        btn_evaluation = findViewById(R.id.btn_evaluation);
        btn_evaluation.setOnClickListener(this);
        tv_order = findViewById(R.id.tv_order);
        tv_time = findViewById(R.id.tv_time);
        tv_from = findViewById(R.id.tv_from);
        lay_content = findViewById(R.id.lay_content);
        tv_orderCount = findViewById(R.id.tv_orderCount);
        tv_order_TotalMoney = findViewById(R.id.tv_order_TotalMoney);
        tv_orderremark = findViewById(R.id.tv_orderremark);
        tv_order_custom = findViewById(R.id.tv_order_custom);
        tv_order_trackingnum = findViewById(R.id.tv_order_trackingnum);
        tv_order_placeOrderTime = findViewById(R.id.tv_order_placeOrderTime);
        tv_order_confirmOrderTime = findViewById(R.id.tv_order_confirmOrderTime);
        tv_order_deliverTime = findViewById(R.id.tv_order_deliverTime);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_change = findViewById(R.id.btn_change);
        chronometer = findViewById(R.id.chronometer);
        // Both buttons route to onClick, which acts only on btn_cancel.
        btn_change.setOnClickListener(this::onClick);
        btn_cancel.setOnClickListener(this::onClick);
    }
    /**
     * Fills the header from resultList, so it requires resultList.Data and Data.ReceiverInfo to be
     * non-null. It is called only from ProductDetail's success.
     */
    public void updateRec() {
        LogUtil.LOG_V("[NewOrderDetailsActivity]===>result=" + new Gson().toJson(resultList));
        // The four address parts are joined with no separator between them.
        String add = resultList.Data.ReceiverInfo.ReceiverProvince + resultList.Data.ReceiverInfo.ReceiverCity +
                resultList.Data.ReceiverInfo.ReceiverRegion + resultList.Data.ReceiverInfo.ReceiverDetailAddress;
        tv_address.setText(add);
        tv_shr.setText(resultList.Data.ReceiverInfo.ReceiverName + " " + resultList.Data.ReceiverInfo.ReceiverPhone);
        tv_order.setText("订单编号: " + resultList.Data.OrderNo);
        tv_from.setText("来自: " + resultList.Data.SourceFrom);
        tv_order_state.setText(resultList.Data.StatusName);
        // Hides cancel, change and the clock first. Cancel is then turned back on only for
        // StatusMode 1 or 2.
        BtnVis(View.GONE);
        String htmlCount = "<font color = '#F69F98'>" + resultList.Data.TotalQuantity + "</font>";
        tv_orderCount.setText(Html.fromHtml("共" + htmlCount + "件"));
        // Math.round drops the fraction, so 1299.5 is shown as 1300.
        String htmlPrice = "<font color = '#F69F98'>" + Math.round(resultList.Data.TotalSalePrice) + "</font>";
        tv_order_TotalMoney.setText(Html.fromHtml("合计：￥" + htmlPrice));
        tv_orderremark.setText("订单备注 : " + resultList.Data.OrderMessage);
        tv_order_custom.setText("订单来源 :" + resultList.Data.SourceFrom);
        // Each time row is hidden when its value is null or empty, rather than printed with a
        // blank value.
        if (!TextUtils.isEmpty(resultList.Data.CreateDate)) {
            tv_order_placeOrderTime.setText(String.format("下单时间 : %s", resultList.Data.CreateDate));
        } else {
            tv_order_placeOrderTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(resultList.Data.ConfirmTime)) {
            tv_order_confirmOrderTime.setText(String.format("确认时间 : %s", resultList.Data.ConfirmTime));
        } else {
            tv_order_confirmOrderTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(resultList.Data.DeliveryTime)) {
            tv_order_deliverTime.setText(String.format("发货时间 : %s", resultList.Data.DeliveryTime));
        } else {
            tv_order_deliverTime.setVisibility(View.GONE);
        }
        if (resultList.Data.StatusMode == 1 || resultList.Data.StatusMode == 2) {
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        // Second request in the chain. The loading dialog opened by ProductDetail stays up until
        // this request's callback dismisses it. Casting to int truncates any fraction in
        // TotalQuantity.
        GetProductOrderList(resultList.Data.OrderId,resultList.Data.TotalQuantity);
    }

    /**
     * Shows a loading dialog, fetches a code image URL for id, and opens it with showImg only when
     * the URL is non-empty. The dialog is dismissed on both success and error.
     */
    public void RQCodeUrlTask(String id) {
        LoadingDialog.loading(this, "加载中...");
        new CommonPresenter().RQCodeUrlTask(id, new CallBack<RQCodeUrlResponse>() {
            @Override
            public void success(RQCodeUrlResponse result) {
                LoadingDialog.dismissLoading();
                LogUtil.LOG_V("[RQCodeUrlTask]->success = " + new Gson().toJson(result));
                if (!TextUtils.isEmpty(result.result.RQCodeUrl)) {
                    showImg(result.result.RQCodeUrl);
                }
            }

            @Override
            public void error(String result) {
                LoadingDialog.dismissLoading();
                LogUtil.TOAST("[RQCodeUrlTask]->error = " + result);
            }
        });

    }

    /**
     * Pops up a 100dp-square dialog that closes on an outside touch. The image is stretched to
     * fill it with FIT_XY.
     */
    public void showImg(String imgUrl) {
        final Dialog dialog = new Dialog(this, R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.kuang_white_5);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Glide is given the application context, so this request follows the application's
        // lifecycle, not the activity's.
        Glide.with(getApplicationContext()).load(imgUrl).into(imageView);
        dialog.setContentView(imageView);
        dialog.show();

    }

    /**
     * Starts clazz with the bundle stored under the "data" extra; a null class starts nothing.
     */
    @Override
    public void toActivity(Class<?> clazz, Bundle bundle) {
        if (clazz != null) {
            this.startActivity(new Intent(MyApplication.getContext(), clazz).putExtra("data", bundle));
        }
    }

    /**
     * url only chooses the scale type: non-empty gives FIT_CENTER, empty gives FIT_XY. The image
     * actually loaded is always chickedUrl.
     */
    public void showKeZiImg(String url, String chickedUrl) {
        final Dialog dialog = new Dialog(this, R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);

        final View dialogView = LayoutInflater.from(this).inflate(R.layout.show_voice_kezi_layout, null);
        // The dialog content spans the full screen width reported by Util.getWidth, and its height
        // follows the image.
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        final ImageView imageView = dialogView.findViewById(R.id.imgShowVoice);

        if (!TextUtils.isEmpty(url)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(getApplicationContext()).asBitmap().load(chickedUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Clears lay_content and adds one inflated row per OrderGoods, so calling it again replaces
     * the rows instead of appending. An empty list leaves the container empty.
     */
    private void setContent(LinearLayout lay_content, List<newOrderProductDetail.OrderGoods> lst) {
        lay_content.setPadding(5, 0, 0, 0);
        lay_content.removeAllViews();
        for (final newOrderProductDetail.OrderGoods sp : lst) {
            View nView = LayoutInflater.from(this).inflate(R.layout.itemwdd_common, null);
            ImageView im_img = nView.findViewById(R.id.productImg1);
            TextView tv_title = nView.findViewById(R.id.tv_title);
            TextView tv_sellPrice = nView.findViewById(R.id.tv_sellPrice);
            TextView tv_desc = nView.findViewById(R.id.name);
            TextView tv_GIA = nView.findViewById(R.id.tv_GIA);
            tv_desc.setMaxLines(3);
            tv_desc.setEllipsize(TextUtils.TruncateAt.END);//在尾部显示省略号
            tv_sellPrice.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            tv_title.setText(sp.ProductTitle);
            tv_desc.setText(sp.ProductSubTitle);
            tv_sellPrice.setText("￥" + Math.round(sp.SalePrice));
            LinearLayout lay_textKZ = nView.findViewById(R.id.lay_textKeZi);
            ImageView im_textKeZi = nView.findViewById(R.id.im_textKeZi);
            TextView tv_im_KeZi = nView.findViewById(R.id.im_textKeZiText);
            final List<newOrderProductDetail.CustomParameterData> parameterDataList = sp.CustomParameterData;
            // Only the first one or two custom parameters are read. With an empty list, lay_textKZ
            // keeps whatever visibility the layout gives it.
            if (parameterDataList.size() > 0) {
                // Category 1 shows the first value as text. If a second entry has category 4 and a
                // non-blank value, tapping the text opens that value as an image. showKeZiImg
                // receives an empty url, so the image fills the dialog.
                if (parameterDataList.get(0).ItemCategory == 1) {
                    lay_textKZ.setVisibility(View.VISIBLE);
                    tv_im_KeZi.setText(parameterDataList.get(0).ItemValue);
                    im_textKeZi.setVisibility(View.GONE);
                    if (parameterDataList.size() > 1) {
                        if (parameterDataList.get(1).ItemCategory == 4 && !Util.isEmptyNull(parameterDataList.get(1).ItemValue).equals("")) {
                            lay_textKZ.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showKeZiImg("", parameterDataList.get(1).ItemValue);
                                }
                            });
                        }
                    }

                } else if (parameterDataList.get(0).ItemCategory == 4) {
                    lay_textKZ.setVisibility(View.VISIBLE);
                    tv_im_KeZi.setVisibility(View.GONE);
                    Glide.with(this).load(parameterDataList.get(0).ItemValue).into(im_textKeZi);
                } else {
                    lay_textKZ.setVisibility(View.GONE);
                }
            }
            // This is a string comparison, so GoodsCategory must read exactly "1.0"; "1" would not
            // match. SPUNo must be non-blank for the certificate link to appear.
            if (sp.GoodsCategory.equals("1.0") && !Util.isEmptyNull(sp.SPUNo).equals("")) {
                tv_GIA.setVisibility(View.VISIBLE);
                // The text is 13 characters long. Characters 0–3 get the 13dip grey style, and
                // characters 5–12, the bracketed part, get the 14dip blue style. The space at
                // index 4 keeps the view's default style.
                SpannableString spanString = new SpannableString("证书展示 (点击查看证书)");
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(13, true);//第二个参数boolean dip=true表示前面的字母大小参数单位是dip
                spanString.setSpan(span1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#808080"));
                spanString.setSpan(span2, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(14, true);//第二个参数boolean dip=true表示前面的字母大小参数单位是dip
                spanString.setSpan(span3, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#3563f8"));
                spanString.setSpan(span4, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_GIA.setText(spanString);

                tv_GIA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built at tap time with the current millisecond time appended, so each
                        // tap requests a different URL. It is shown in DRCommonWebActivity under
                        // the same "data" bundle key that toActivity uses.
                        String url = "http://203.0.113.10/certificate/check" + "?CertNum=" + sp.SPUNo + "&t=" +
                                System.currentTimeMillis();
                        Bundle data = new Bundle();
                        data.putString("url", url);
                        startActivity(new Intent(NewOrderDetailsActivity.this, DRCommonWebActivity.class).putExtra("data", data));
                    }
                });
            }

            Glide.with(this).load(sp.ProductCoverPicture).into(im_img);
            lay_content.addView(nView);
        }
    }

    /**
     * Appends limitStr to preStr, or appends the placeholder "无" when limitStr is null or empty.
     */
    public void setText(TextView textView, String preStr, String limitStr) {
        String rs = "";
        if (limitStr == null || limitStr.equals("")) {
            rs = "无";
        } else {
            rs = limitStr;
        }
        textView.setText(preStr + rs);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            // Confirmation dialog sized to the screen width minus 200 and one fifth of the screen
            // height. Refuse only closes it. Confirm sends the single id in OrderIdlist to
            // cancelOrder, then closes it.
            new ConfirmDialog(NewOrderDetailsActivity.this, R.layout.confirm_cancel_dialog,
                    Util.getWidth() - 200, Util.getHeight() / 5) {
                @Override
                public void content(View view) {
                    TextView refuse = view.findViewById(R.id.refuse);
                    TextView confirm = view.findViewById(R.id.confirm);
                    refuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrder(OrderIdlist.get(0));
                            dismiss();
                        }
                    });
                }
            }.show();
        }
    }


    /**
     * Applies one visibility value to cancel, change and the countdown clock together.
     */
    public void BtnVis(int type) {

        btn_cancel.setVisibility(type);
        btn_change.setVisibility(type);
        Reviewclock.setVisibility(type);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the tick listener so CountDownManager stops posting to this activity once it
        // is gone.
        CountDownManager.getManager().remove(resultListener);

    }


    /**
     * Wraps the single id in a list for the request and uses only the first entry of result.Data,
     * the order just asked for. It dismisses the loading dialog opened in ProductDetail on both
     * outcomes.
     */
    public void GetProductOrderList( String id, final int totalQuantity) {
        List<String> idList=new ArrayList<>();
        idList.add(id);
        AppImpl.getInstance().GetnewOrderDetail(idList,totalQuantity,new CallBack<newOrderProductDetail>() {
            @Override
            public void success(newOrderProductDetail result) {
                LoadingDialog.dismissLoading();
                List<newOrderProductDetail.OrderGoods> goodlist = result.Data.get(0).OrderGoods;
                    setContent(lay_content,goodlist);

            }

            @Override
            public void error(String result) {
                LoadingDialog.dismissLoading();
                Toast.makeText(NewOrderDetailsActivity.this, "数据获取失败!", Toast.LENGTH_LONG).show();
            }
        });
    }




    /**
     * First request of the load chain. On success it stores the response for handler and updateRec
     * but leaves the loading dialog open, because GetProductOrderList closes it. On error it
     * closes the dialog itself and shows a toast.
     */
    public void ProductDetail() {
            LoadingDialog.loading(this);
        AppImpl.getInstance().GetnewOrderAddress(OrderId,new CallBack<newOrderListAddress>() {
            @Override
            public void success(newOrderListAddress result) {
                newOrderListAddress.Data dataList = result.Data;
                resultList = result;

                updateRec();


            }

            @Override
            public void error(String result) {
                LoadingDialog.dismissLoading();
                Toast.makeText(NewOrderDetailsActivity.this, "数据获取失败!", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sends the cancel request for the given id and shows a toast with the outcome. The duration 1
     * equals Toast.LENGTH_LONG.
     */
    public void cancelOrder(String orderIds){
        LoadingDialog.loading(this);

        AppImpl.getInstance().CancelNewOrder(orderIds, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse result) {
                LoadingDialog.dismissLoading();
                Toast.makeText(NewOrderDetailsActivity.this,"取消订单成功!",Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(String result) {
                LoadingDialog.dismissLoading();
                Toast.makeText(NewOrderDetailsActivity.this,"取消订单失败!",Toast.LENGTH_LONG).show();
            }
        });

    }
}
