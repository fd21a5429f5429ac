/*
 * Shows one order's details from the order id passed in the launching intent, and lets the user
 * cancel it or go on to change it. onCreate reads the extras and binds views, then ProductDetail
 * loads the order header. Its success stores the response in resultList, registers resultListener
 * with CountDownManager and calls updateRec, which fills the header and then calls
 * GetProductOrderList. That call fills goodsList and renders one row per product through
 * setContent. The cancel and change buttons read the shared resultList, goodsList and OrderIdlist,
 * so they only act on data once these loads have filled them in.
 */
package com.galravo.deringmobile.test.newWxOrder;

import android.app.Activity;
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
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.GetWXorderProductDetailPesponse;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.GetWXorderProductListResponse;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.OrderDetailsWddConfirmActivity;
import com.galravo.deringmobile.test.util.TimeUtil;
import com.galravo.deringmobile.utils.CountDownManager;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsWddActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_zs;
    private TextView tv_remark;
    private TextView tv_orderPhone;
    private TextView tv_shr;
    private TextView tv_address;
    private TextView tv_order_state;
    private TextView btn_chaKan_wuliu;
    private TextView btn_evaluation;
    private TextView tv_orderCount;
    private TextView tv_order_TotalMoney;
    private TextView tv_orderremark;
    private TextView tv_order_custom;
    private TextView tv_order;
    private TextView tv_from;
    private TextView tv_order_trackingnum;
    private TextView tv_order_placeOrderTime;
    private TextView tv_time;
    private TextView tv_order_confirmOrderTime;
    private TextView tv_order_deliverTime;
    private LinearLayout lay_content;
    /**
     * Status name and order id are read from the intent extras "StatusName" and "orderID" in
     * onCreate, before initView runs.
     */
    private String StatusName;
    private String OrderId;
    private TextView btn_cancel;
    private TextView btn_change;
    private LinearLayout bottomBar;
    private TextView tv_pay_order;

    private LoginResult userInfo;
    /**
     * Holds exactly one entry, the intent's order id, added in initView; the cancel confirmation
     * reads index 0.
     */
    private List<String> OrderIdlist = new ArrayList<>();
    /**
     * Stays null until the detail request succeeds; the countdown handler and the change button
     * check for null before using it.
     */
    private GetWXorderProductDetailPesponse resultList = null;
    /**
     * Always the same list instance: loads clear and refill it rather than replace it, so the
     * change button serializes the latest rows.
     */
    private List<GetWXorderProductListResponse.OrderGoods> goodsList = new ArrayList<GetWXorderProductListResponse.OrderGoods>();
    private TextView chronometer;
    private LinearLayout Reviewclock;

    /**
     * Scratch values for the countdown handler; each tick overwrites them from
     * resultList.Data.CountDown.
     */
    private int time = 0;
    private String countDownText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wddetails);
        // OrderId has to be set before initView, because initView copies it into OrderIdlist.
        StatusName = this.getIntent().getStringExtra("StatusName");
        OrderId = this.getIntent().getStringExtra("orderID");
        Reviewclock = findViewById(R.id.Reviewclock);
        initView();
        // Starts the chain of loads; the loading dialog shown here is dismissed by the product
        // list callback, not by the detail callback.
        ProductDetail();
    }

    public void initView() {
        ActionBarView actionBar = findViewById(R.id.mActionBarView);
        userInfo = DBUserInfoManager.getUserInfo();
        View address_mark = findViewById(R.id.tv_address_mark);
        // Gives the address marker a black background with a large corner radius, so small views
        // draw as a rounded pill or circle.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(100);
        gradientDrawable.setColor(Color.BLACK);
        address_mark.setBackground(gradientDrawable);


        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        tv_pay_order = findViewById(R.id.tv_pay_order);

        // If the intent had no "orderID" extra, null is added here and later passed to the cancel
        // request.
        OrderIdlist.add(OrderId);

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
        // Both buttons go to the same onClick switch as the other buttons, which tells them apart
        // by view id.
        btn_change.setOnClickListener(this::onClick);
        btn_cancel.setOnClickListener(this::onClick);
    }

    /**
     * Copies the loaded order header into the views and then requests the product rows; it needs
     * resultList and its Data and ReceiverInfo to be non-null.
     */
    public void updateRec() {

        // The address parts are joined with no separator, in the order province, city, region,
        // detailed address.
        String adress = resultList.Data.ReceiverInfo.ReceiverProvince + resultList.Data.ReceiverInfo.ReceiverCity + resultList.Data.ReceiverInfo.ReceiverRegion + resultList.Data.ReceiverInfo.ReceiverDetailAddress;
        tv_address.setText(adress);

        tv_shr.setText(resultList.Data.ReceiverInfo.ReceiverName + " "+resultList.Data.ReceiverInfo.ReceiverPhone);

        tv_order.setText("订单编号: "+resultList.Data.OrderNo);
        tv_from.setText("来自: "+resultList.Data.SourceFrom);

        tv_order_state.setText(resultList.Data.StatusName);
        String NumberStr = "<font color = '#F69F98'>" + resultList.Data.TotalQuantity + "</font>";
        // The quantity markup is placed inside the "total N items" phrase and then passed through
        // Html.fromHtml, so the count keeps its colour.
        tv_orderCount.setText(Html.fromHtml("共" + NumberStr + "件"));

        // The total amount is rounded to the nearest whole number before display, e.g. 199.5 shows
        // as 200 and 199.4 as 199.
        String moneyStr = "<font color = '#F69F98'>" + Math.round(resultList.Data.TotalAmount) + "</font>";
        tv_order_TotalMoney.setText(Html.fromHtml("合计：￥" + moneyStr));

        tv_orderremark.setText("订单备注 : "+resultList.Data.OrderMessage);

        tv_order_custom.setText("订单来源 :"+resultList.Data.SourceFrom);

        // Each time row is shown only when its date string is non-empty; otherwise the whole row
        // is hidden instead of showing an empty label.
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

        LogUtil.LOG_V("[OrderDetailWddActivity]===>StatusMode="+resultList.Data.StatusMode);

        // StatusMode 1 shows both change and cancel, and 2 shows only cancel; any other value
        // leaves both buttons as the layout set them.
        if (resultList.Data.StatusMode == 1) {
            btn_change.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.VISIBLE);
        } else if (resultList.Data.StatusMode == 2) {
            btn_cancel.setVisibility(View.VISIBLE);

        }

        // The order id used here comes from the response, not from the intent, and the total
        // quantity is passed along with it.
        GetProductOrderList(resultList.Data.OrderId, resultList.Data.TotalQuantity);
    }

    /**
     * Shows the loading dialog, asks CommonPresenter for the code image URL of Id, and opens it in
     * a popup only when the URL is non-empty.
     */
    public void RQCodeUrlTask(String Id) {
        LoadingDialog.loading(this, "加载中...");
        new CommonPresenter().RQCodeUrlTask(Id, new CallBack<RQCodeUrlResponse>() {
            @Override
            public void success(RQCodeUrlResponse response) {
                LoadingDialog.dismissLoading();
                LogUtil.LOG_V("[RQCodeUrlTask]->success = " + new Gson().toJson(response));
                if (!TextUtils.isEmpty(response.result.RQCodeUrl)) {
                    showImg(response.result.RQCodeUrl);
                }
            }

            @Override
            public void error(String message) {
                LoadingDialog.dismissLoading();
                LogUtil.TOAST("[RQCodeUrlTask]->error = " + message);
            }
        });
    }

    /**
     * Called by CountDownManager while registered; it posts a message so the countdown view is
     * always updated on the UI thread.
     */
    ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(Object object) {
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
     * A Handler built with no Looper argument binds to the thread that creates the activity, so
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The clock is shown only when a detail has loaded, its CountDown is non-zero and
            // StatusMode is 1; every other case hides it.
            if (resultList != null && resultList.Data!= null && resultList.Data.CountDown != 0) {
                if (resultList.Data.StatusMode == 1) {
                    Reviewclock.setVisibility(View.VISIBLE);
                    // Reads the remaining count, shows it, and writes back one less, so each tick
                    // moves down by one: a CountDown of 90 displays 90's formatted form and stores
                    // 89.
                    time = resultList.Data.CountDown;
                    countDownText = TimeUtil.getVideoFormat(time);
                    chronometer.setText(countDownText);
                    time--;
                    resultList.Data.setCountDown(time);
                } else {
                    Reviewclock.setVisibility(View.GONE);
                }
            } else {
                Reviewclock.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Opens a popup of a fixed 100dp square image that closes on an outside touch; Glide fills the
     * image after the dialog may already be visible.
     */
    public void showImg(String url) {
        // 先定义一个弹窗
        Dialog dialogView = new Dialog(this, R.style.dialog_0);
        dialogView.setCanceledOnTouchOutside(true); //设置是否可以点击弹窗之外的地方进行关闭
        ImageView imageView = new ImageView(OrderDetailsWddActivity.this);
        imageView.setBackgroundResource(R.drawable.kuang_white_5);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100));
        imageView.setLayoutParams(param);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 显示图片
        Glide.with(this.getApplicationContext()).load(url).into(imageView);
        dialogView.setContentView(imageView);
        dialogView.show();
    }

    @Override
    public void toActivity(Class<?> cls, Bundle bundle) {
        if (cls != null) {
            startActivity(new Intent(MyApplication.getContext(), cls).putExtra("data", bundle));
        }
    }

    /**
     * Opens a full-width popup from the show_voice_kezi_layout layout; a non-empty item keeps the
     * image aspect with FIT_CENTER, an empty one stretches it with FIT_XY.
     */
    public void showKeZiImg(String item, String url) {
        // 先定义一个弹窗
        Dialog dialogView = new Dialog(this, R.style.dialog_0);
        dialogView.setCanceledOnTouchOutside(true); //设置是否可以点击弹窗之外的地方进行关闭
        View view = LayoutInflater.from(this).inflate(R.layout.show_voice_kezi_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imageView = view.findViewById(R.id.imgShowVoice);
        if (!TextUtils.isEmpty(item)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // 显示图片
        Glide.with(this.getApplicationContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });
        dialogView.setContentView(view);
        dialogView.show();
    }

    /**
     * Rebuilds the product list: removes all old rows, then inflates one itemwdd_common row per
     * entry in order; an empty list leaves the container empty.
     */
    private void setContent(LinearLayout lay_content, List<GetWXorderProductListResponse.OrderGoods> rtoJson) {
        lay_content.setPadding(5, 0, 0, 0);
        lay_content.removeAllViews();
        for (GetWXorderProductListResponse.OrderGoods result : rtoJson) {
            View layout = View.inflate(this, R.layout.itemwdd_common, null);
            ImageView productImg1 = layout.findViewById(R.id.productImg1);
            TextView tv_title = layout.findViewById(R.id.tv_title);
            TextView tv_sellPrice = layout.findViewById(R.id.tv_sellPrice);
            TextView tv_name = layout.findViewById(R.id.name);
            TextView tv_GIA = layout.findViewById(R.id.tv_GIA);
            tv_name.setMaxLines(3);
            tv_name.setEllipsize(TextUtils.TruncateAt.END);
            tv_sellPrice.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            tv_title.setText(result.ProductTitle);
            tv_name.setText(result.ProductSubTitle);
            tv_sellPrice.setText("￥"+Math.round(result.SalePrice));

            LinearLayout lay_textKeZi = layout.findViewById(R.id.lay_textKeZi);
            ImageView im_textKeZi = layout.findViewById(R.id.im_textKeZi);
            TextView im_textKeZiText = layout.findViewById(R.id.im_textKeZiText);

            // Only the first two custom parameters are inspected; an empty list skips the block
            // and leaves lay_textKeZi as the layout defines it.
            List<GetWXorderProductListResponse.CustomParameterData> parameters = result.CustomParameterData;
            if (parameters.size()>0) {
                // Category 1 shows the first value as text and hides the image; category 4 shows
                // the first value as an image and hides the text; other categories hide the block.
                if (parameters.get(0).ItemCategory==1) {
                    lay_textKeZi.setVisibility(View.VISIBLE);
                    im_textKeZiText.setText(parameters.get(0).ItemValue);
                    im_textKeZi.setVisibility(View.GONE);
                    // Tapping the text opens the second parameter's image only when there is a
                    // second entry of category 4 whose value, passed through Util.isEmptyNull, is
                    // not "".
                    if (parameters.size()>1 && parameters.get(1).ItemCategory==4 && !Util.isEmptyNull(parameters.get(1).ItemValue).equals("")) {
                        lay_textKeZi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showKeZiImg("", parameters.get(1).ItemValue);
                            }
                        });
                    }
                } else if (parameters.get(0).ItemCategory==4) {
                    lay_textKeZi.setVisibility(View.VISIBLE);
                    im_textKeZiText.setVisibility(View.GONE);
                    Glide.with(this).load(parameters.get(0).ItemValue).into(im_textKeZi);
                } else lay_textKeZi.setVisibility(View.GONE);
            }


            // The certificate link row appears only for goods whose category string equals "1.0"
            // and whose SPUNo, passed through Util.isEmptyNull, is not "".
            if (result.GoodsCategory.equals("1.0") && !Util.isEmptyNull(result.SPUNo).equals("")) {
                tv_GIA.setVisibility(View.VISIBLE);
                String title = "证书展示 (点击查看证书)";
                SpannableString spannableString = new SpannableString(title);
                // The title has 13 characters: the first span styles indices 0 to 4, the first
                // four characters, and the second styles 5 to 13, the bracketed part, leaving the
                // space at index 4 unstyled.
                spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3563f8")), 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_GIA.setText(spannableString);
                tv_GIA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current time in milliseconds is appended as a query parameter, so
                        // each tap builds a different URL; the URL travels to DRCommonWebActivity
                        // under "url" inside the "data" bundle.
                        String url = "http://203.0.113.10/certificate/check?CertNum=" +result.SPUNo +"&t="+System.currentTimeMillis();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        startActivity(new Intent(OrderDetailsWddActivity.this, DRCommonWebActivity.class).putExtra("data", bundle));

                    }
                });
            }

            // The cover image is loaded per row with the activity as Glide's context.
            Glide.with(this).load(result.ProductCoverPicture).into(productImg1);
            lay_content.addView(layout);
        }

    }

    /**
     * Writes head followed by txt, or head followed by "无" when txt is null or empty, e.g. ("备注:
     * ", null) gives "备注: 无".
     */
    public void setText(TextView tv, String head, String txt) {
        if (txt != null && !txt.equals("")) {
            tv.setText(head + txt);
        } else {
            tv.setText(head + "无");
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The tracking and evaluation buttons have listeners but their cases do nothing.
            case R.id.btn_chaKan_wuliu:
                break;
            case R.id.btn_evaluation:


                break;
            case R.id.btn_cancel:
                // The dialog size is derived from the screen: width minus 200px and a fifth of the
                // height, e.g. 1080x1920 gives 880 by 384.
                ConfirmDialog dialog = new ConfirmDialog(this, R.layout.confirm_cancel_dialog, Util.getWidth() - 200, Util.getHeight() / 5) {
                    @Override
                    public void content(View view) {
                        TextView refuse = (TextView) view.findViewById(R.id.refuse);
                        TextView confirm = (TextView) view.findViewById(R.id.confirm);
                        refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancels the order whose id came from the intent and closes the
                                // dialog at once, without waiting for the request's result.
                                OrderCancel(OrderIdlist.get(0), OrderDetailsWddActivity.this);
                                dismiss();
                            }
                        });
                    }
                };
                dialog.show();
                break;

            case R.id.btn_change:
                // Passes the order id, the whole detail response and the loaded product rows to
                // the confirm screen; goodsList is an ArrayList, so the Serializable cast holds.
                if (goodsList != null && resultList != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("OrderId", resultList.Data.OrderId);
                    bundle.putSerializable("resultList", resultList);
                    bundle.putSerializable("goodsList", (Serializable) goodsList);
                    toActivity(OrderDetailsWddConfirmActivity.class, bundle);
                }
                break;

        }
    }


    /**
     * Applies one visibility value to cancel, change and the countdown block together.
     */
    public void BtnVis(int VISIBLE) {
        btn_cancel.setVisibility(VISIBLE);
        btn_change.setVisibility(VISIBLE);
        Reviewclock.setVisibility(VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the countdown listener so the manager stops posting to this activity's
        // handler, and closes the shared loading dialog if it is still up.
        CountDownManager.getManager().remove(resultListener);
        if (LoadingDialog.loadingDialog != null && LoadingDialog.loadingDialog.isShowing()) {
            LoadingDialog.loadingDialog.dismiss();
        }
        this.finish();
    }

    /**
     * Wraps the single order id in a list for the request, which also carries the total quantity;
     * the response's first Data entry supplies the goods.
     */
    public void GetProductOrderList(String OrderId,int TotalQuantity) {
        List<String> OrderIdS = new ArrayList<>();
        OrderIdS.add(OrderId);
        AppImpl.getInstance().GetWXorderProductListTask(OrderIdS, TotalQuantity, new CallBack<GetWXorderProductListResponse>() {
            @Override
            public void success(GetWXorderProductListResponse response) {
                LoadingDialog.dismissLoading();
                // Clears before adding so a repeated load replaces the rows instead of appending
                // to them.
                goodsList.clear();
                goodsList.addAll(response.getData().get(0).getOrderGoods());
                setContent(lay_content, goodsList);
            }

            @Override
            public void error(String message) {
                LoadingDialog.dismissLoading();
                Toast.makeText(OrderDetailsWddActivity.this, "数据获取失败!", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void ProductDetail() {
        LoadingDialog.loading(this);
        AppImpl.getInstance().GetWXorderDetail(OrderId, new CallBack<GetWXorderProductDetailPesponse>() {
            @Override
            public void success(GetWXorderProductDetailPesponse response) {
                // resultList is set before the listener is added, so the first tick already finds
                // data to show.
                resultList = response;
                // Each successful detail load registers the listener once; it stays registered
                // until cancel succeeds or the activity is destroyed.
                CountDownManager.getManager().add(resultListener);
                updateRec();
            }

            @Override
            public void error(String message) {
                // On failure the product list is never requested, so this is where the loading
                // dialog is closed.
                LoadingDialog.dismissLoading();
                Toast.makeText(OrderDetailsWddActivity.this, "数据获取失败!", Toast.LENGTH_LONG).show();
            }
        });

    }

    /*
     * 取消订单
     * */
    public void OrderCancel(String value, Activity activity) {
        // Shows the loading dialog on the given activity and sends the cancel request for value.
        LoadingDialog.loading(activity);
        AppImpl.getInstance().WXorederCancel(value, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse response) {
                LoadingDialog.dismissLoading();
                // On success the buttons, state text and countdown are updated locally without
                // reloading the order, and the listener is removed so the clock stops.
                bottomBar.setVisibility(View.GONE);
                tv_order_state.setText("已取消");
                Reviewclock.setVisibility(View.GONE);
                CountDownManager.getManager().remove(resultListener);
                Toast.makeText(MyApplication.getContext(), "取消成功!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(String message) {
                // A failed cancel leaves the screen unchanged apart from the message.
                LoadingDialog.dismissLoading();
                Toast.makeText(MyApplication.getContext(), "取消失败!", Toast.LENGTH_LONG).show();
            }
        });


    }


}
