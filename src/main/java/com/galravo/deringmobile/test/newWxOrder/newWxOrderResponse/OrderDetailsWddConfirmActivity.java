/*
 * A confirmation screen for a single order. It receives an order id and, optionally, the
 * already-loaded detail and goods list through the "data" bundle. When the detail is missing, it
 * fetches the detail and then the goods in sequence. It shows the receiver, totals and one row per
 * goods item, and lets the user pick another address, which arrives as a sticky EventBus event of
 * type 6. After the user confirms, it posts the edited receiver and message as a Transfer list and
 * moves on to the finish screen.
 */
package com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.galravo.deringmobile.dialog.ConfirmDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.AddressListActivity;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.mvp.activity.SubmitOrderFinishActivity;
import com.galravo.deringmobile.mvp.modle.enitry.AddressListInfo;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.response.RQCodeUrlResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.ConfirmZhanDanDialog;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles both the submit button and the address row through one onClick.
 */
public class OrderDetailsWddConfirmActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_shr, tv_address, phone_numA, phone_remarkA;
    private TextView total_num, total_price;
    private LinearLayout lay_content;
    private TextView btn_change;
    private int count;

    private String OrderId;
    private String StatusName;
    private List<String> OrderIdlist = new ArrayList<>();

    /**
     * Holds the detail the screen renders and submits from. The address picker's event handler
     * mutates it in place, and those edits feed the submitted Transfer.
     */
    private GetWXorderProductDetailPesponse resultList = null;

    /**
     * Reused rather than replaced: it is cleared and then refilled from the extras or from the
     * goods response.
     */
    private List<GetWXorderProductListResponse.OrderGoods> goodsList = new ArrayList<>();



    /**
     * Extras are read before initView, because initView adds OrderId to OrderIdlist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wddetailsconfirm);
        Bundle bundleExtra = getIntent().getBundleExtra("data");
        OrderId = bundleExtra.getString("OrderId");
        resultList = (GetWXorderProductDetailPesponse) bundleExtra.getSerializable("resultList");
        goodsList.clear();
        // The goods list travels as a Serializable inside the same bundle, alongside resultList.
        List<GetWXorderProductListResponse.OrderGoods> orderGoodsList = (List<GetWXorderProductListResponse.OrderGoods>) bundleExtra.getSerializable("goodsList");
        // Must run before updateRec or setContent, because those write into the views looked up
        // here.
        initView();
        // When a detail response came in through the extras, the screen is filled from them with
        // no network call. Otherwise ProductDetail loads the detail and then the goods.
        if (resultList != null && orderGoodsList != null) {
            goodsList.addAll(orderGoodsList);
            updateRec();
            updateGoods();

        } else {
            ProductDetail();
        }

    }

    public void initView() {

        ActionBarView mActionBarView = findViewById(R.id.mActionBarView);
        View address_mark = findViewById(R.id.tv_address_mark);
        address_mark.setVisibility(View.VISIBLE);
        // The large corner radius rounds the ends of the small black address label.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(100);
        gradientDrawable.setColor(Color.BLACK);
        address_mark.setBackground(gradientDrawable);

        OrderIdlist.add(OrderId);

        mActionBarView.getDefaultRightView().setText(StatusName);


        tv_shr = (TextView) findViewById(R.id.tv_shr);//收货人
        tv_address = (TextView) findViewById(R.id.tv_address);//地址

        phone_numA = (TextView) findViewById(R.id.phone_numA);
        phone_remarkA = (TextView) findViewById(R.id.phone_remarkA);
        total_num = (TextView) findViewById(R.id.total_num);
        total_price = (TextView) findViewById(R.id.total_price);//合计
        findViewById(R.id.lay_address).setOnClickListener(this);

        lay_content = (LinearLayout) findViewById(R.id.lay_content);

        btn_change = (TextView) findViewById(R.id.btn_change);//点击提交


        btn_change.setOnClickListener(this::onClick);
    }

    /**
     * Requires resultList with non-null Data and ReceiverInfo. Called either straight from
     * onCreate or from the detail callback once the response has arrived.
     */
    public void updateRec() {

        tv_address.setText(resultList.Data.ReceiverInfo.ReceiverDetailAddress);
        tv_shr.setText(resultList.Data.ReceiverInfo.ReceiverName + " " + resultList.Data.ReceiverInfo.ReceiverPhone);//收货人
        phone_remarkA.setText(resultList.Data.OrderMessage);

        String total_num_Fc = "<font color = '#F69F98'>" + resultList.Data.TotalQuantity + "</font>";
        // The whole phrase goes through Html.fromHtml, so the count keeps its colour. For example,
        // a TotalQuantity of 3 produces 共3件.
        total_num.setText(Html.fromHtml("共" + total_num_Fc + "件"));

        // Math.round turns the float total into a whole number. For example, 58.6 gives 合计：￥59.
        String Total_Price_Fc = "<font color = '#F69F98'>" + Math.round(resultList.Data.TotalAmount) + "</font>";
        total_price.setText(Html.fromHtml("合计：￥" + Total_Price_Fc));
    }

    /**
     * Renders from the field goodsList, which must already be filled.
     */
    public void updateGoods() {
        setContent(lay_content, goodsList);
    }

    /**
     * Shows a loading dialog, asks CommonPresenter for the QR code URL of the order, and opens it
     * in showImg only when the URL is non-empty. Both callbacks dismiss the loading dialog first,
     * and the error text goes to LogUtil.TOAST.
     */
    public void RQCodeUrlTask(String OrderId) {
        LoadingDialog.loading(this, "加载中...");
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.RQCodeUrlTask(OrderId, new CallBack<RQCodeUrlResponse>() {
            @Override
            public void success(RQCodeUrlResponse result) {
                LoadingDialog.dismissLoading();
                LogUtil.LOG_V("[RQCodeUrlTask]->success = " + new Gson().toJson(result));

                if (!TextUtils.isEmpty(result.result.RQCodeUrl)) {
                    showImg(result.result.RQCodeUrl);
                }
            }

            @Override
            public void error(String errorStr) {
                LoadingDialog.dismissLoading();
                LogUtil.TOAST("[RQCodeUrlTask]->error = " + errorStr);
            }
        });
    }


    /**
     * Shows the image at a fixed 100×100 dp, stretched with FIT_XY, in a dialog that closes on an
     * outside tap. Glide fills the view asynchronously, so the dialog can appear before the image
     * does.
     */
    public void showImg(String url) {
        Dialog dialog = new Dialog(this, R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);

        ImageView mImageView = new ImageView(this);
        mImageView.setBackgroundResource(R.drawable.kuang_white_5);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100));
        mImageView.setLayoutParams(params);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(getApplicationContext())
                .load(url)
                .into(mImageView);
        dialog.setContentView(mImageView);
        dialog.show();
    }

    /**
     * Puts the bundle under the "data" key, the same key onCreate reads. A null class is ignored.
     */
    @Override
    public void toActivity(Class<?> clazz, Bundle bundle) {
        if (clazz != null) {
            startActivity(new Intent(MyApplication.getContext(), clazz).putExtra("data", bundle));
        }
    }

    /**
     * The text argument only selects the scale type: FIT_CENTER when text is present, FIT_XY when
     * it is empty. The bitmap is set by hand from a SimpleTarget instead of being loaded directly
     * into the view.
     */
    public void showKeZiImg(String text, String url) {
        Dialog dialog = new Dialog(this, R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        View content = LayoutInflater.from(this).inflate(R.layout.show_voice_kezi_layout, null);
        // Makes the inflated content as wide as the value returned by Util.getWidth, with its
        // height wrapping the content.
        content.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView mImageView = (ImageView) content.findViewById(R.id.imgShowVoice);
        if (!TextUtils.isEmpty(text)) {
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mImageView.setImageBitmap(resource);
                    }
                });
        dialog.setContentView(content);
        dialog.show();
    }

    /**
     * Inflates one itemwdd_common row per goods item and appends it to lay_content. Existing
     * children are not removed, so each call adds to whatever rows are already there.
     */
    private void setContent(LinearLayout lay_content, List<GetWXorderProductListResponse.OrderGoods> OrderGoods) {

        lay_content.setPadding(5, 0, 0, 0);
        for (GetWXorderProductListResponse.OrderGoods bean : OrderGoods) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.itemwdd_common, null);
            ImageView productImg = itemView.findViewById(R.id.productImg1);
            TextView product_title = itemView.findViewById(R.id.tv_title);
            TextView lastPrice = itemView.findViewById(R.id.tv_sellPrice);
            TextView product_description = itemView.findViewById(R.id.name);
            product_description.setMaxLines(3);
            product_description.setEllipsize(TextUtils.TruncateAt.END);
            // The price color comes from the current theme, not from the row layout.
            lastPrice.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            product_title.setText(bean.ProductTitle);
            product_description.setText(bean.ProductSubTitle);
            // The sale price is rounded to whole units. For example, 58.6 shows as ￥59.
            lastPrice.setText("￥" + Math.round(bean.SalePrice));

            LinearLayout lay_textKeZi = itemView.findViewById(R.id.lay_textKeZi);
            ImageView im_textKeZi = itemView.findViewById(R.id.im_textKeZi);
            TextView im_textKeZiText = itemView.findViewById(R.id.im_textKeZiText);


            List<GetWXorderProductListResponse.CustomParameterData> customParameterData = bean.CustomParameterData;
            // Only the first custom parameter decides the extra row. With an empty list,
            // lay_textKeZi keeps the visibility set in its layout.
            if (customParameterData.size() > 0) {
                GetWXorderProductListResponse.CustomParameterData Bean = customParameterData.get(0);
                // Category 1 is a text value: show the text and hide the image.
                if (Bean.ItemCategory == 1) {
                    lay_textKeZi.setVisibility(View.VISIBLE);
                    im_textKeZiText.setText(Bean.ItemValue);
                    im_textKeZi.setVisibility(View.GONE);
                } else if (Bean.ItemCategory == 4) {
                    lay_textKeZi.setVisibility(View.VISIBLE);
                    im_textKeZiText.setVisibility(View.GONE);
                    Glide.with(this).load(Bean.ItemValue).into(im_textKeZi);
                } else {
                    lay_textKeZi.setVisibility(View.GONE);
                }
            }

            Glide.with(this).load(bean.ProductCoverPicture).into(productImg);
            lay_content.addView(itemView);
        }
    }

    /**
     * Appends "无" when str is null or empty. For example, setText(v, "备注：", null) shows 备注：无.
     */
    public void setText(TextView view, String content, String str) {
        if (str == null || str.equals("")) {
            view.setText(content + "无");
        } else {
            view.setText(content + str);
        }
    }

    /**
     * First step of the network path. On success it stores the detail, fills the receiver and
     * totals, and then requests the goods. On error it shows a toast and loads nothing further.
     */
    public void ProductDetail() {

        LoadingDialog.loading(this);
        AppImpl.getInstance().GetWXorderDetail(OrderId, new CallBack<GetWXorderProductDetailPesponse>() {
            @Override
            public void success(GetWXorderProductDetailPesponse result) {
                LoadingDialog.dismissLoading();
                resultList = result;
                updateRec();
                // Goods are requested only after the detail arrives, because the request needs the
                // detail's TotalQuantity.
                GetProductOrderList(OrderId, resultList.Data.TotalQuantity);
            }

            @Override
            public void error(String errorStr) {
                LoadingDialog.dismissLoading();
                Toast.makeText(OrderDetailsWddConfirmActivity.this, "数据获取失败!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The API takes a list of order ids, so the single id is wrapped in a one-element list.
     */
    public void GetProductOrderList(String orderId, int totalQuantity) {
        List<String> orderIdList = new ArrayList<>();
        orderIdList.add(orderId);
        AppImpl.getInstance().GetWXorderProductListTask(orderIdList, totalQuantity, new CallBack<GetWXorderProductListResponse>() {

            @Override
            public void success(GetWXorderProductListResponse result) {
                LoadingDialog.dismissLoading();
                goodsList.clear();
                // Only one order id was requested, so only the first Data entry is read.
                goodsList.addAll(result.getData().get(0).getOrderGoods());
                setContent(lay_content, goodsList);
            }

            @Override
            public void error(String errorStr) {
                LoadingDialog.dismissLoading();
                Toast.makeText(OrderDetailsWddConfirmActivity.this, "数据获取失败!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                // Rejects the input when Util.isEmptyStr flags it or when it has fewer than 11
                // characters. For example, "1380013" has 7 characters and is rejected.
                if (Util.isEmptyStr(phone_numA.getText().toString()) || phone_numA.getText().toString().length() < 11) {
                    Toast.makeText(OrderDetailsWddConfirmActivity.this, "请输入正确手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Nothing is submitted until the user confirms. onNoUse is empty, so declining
                // simply closes the dialog.
                ConfirmZhanDanDialog dialog = new ConfirmZhanDanDialog(this);
                dialog.setOnUseAppListener(new ConfirmZhanDanDialog.OnUseAppListener() {
                    @Override
                    public void onUse() {

                        // Uses the displayed address text. After an address is picked, that text
                        // joins province, city, county and detail into one string.
                        String address = tv_address.getText().toString();
                        Transfer receiverInfo = new Transfer();
                        // The name and phone come from resultList, which addressText updates when
                        // an address is picked.
                        receiverInfo.ReceiverPhone = resultList.Data.ReceiverInfo.ReceiverPhone;
                        receiverInfo.ReceiverDetailAddress = address;
                        receiverInfo.ReceiverName = resultList.Data.ReceiverInfo.ReceiverName;
                        receiverInfo.OrderId = resultList.Data.OrderId;
                        // The address parts are sent empty; the whole address travels in
                        // ReceiverDetailAddress instead.
                        receiverInfo.ReceiverProvince = "";
                        receiverInfo.ReceiverRegion = "";
                        receiverInfo.ReceiverCity = "";
                        receiverInfo.OrderMessage = phone_remarkA.getText().toString();
                        //传递的参数
                        List<Transfer> postList = new ArrayList<>();
                        postList.add(receiverInfo);
                        OrderChanggeType(postList, resultList.Data.OrderNo, resultList.Data.OrderId, resultList.Data.StatusName);

                    }

                    @Override
                    public void onNoUse() {

                    }
                });
                dialog.show();
                break;
            case R.id.lay_address:

                // The picked address does not come back as an activity result. It arrives as an
                // EventBus event of type 6, which MainThread handles.
                startActivity(new Intent(this, AddressListActivity.class).putExtra("isMR", true));
                break;
        }
    }

    /**
     * Dismisses a loading dialog that is still showing, so it is not left attached to a destroyed
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (LoadingDialog.loadingDialog != null && LoadingDialog.loadingDialog.isShowing()) {
            LoadingDialog.loadingDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread. Because the subscription is sticky, the latest sticky EventBusBean
     * is also delivered when the activity registers. Only type 6 is handled: its payload is cast
     * to AddressListInfo and applied when non-null.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void MainThread(EventBusBean eventBusBean) {
        switch (eventBusBean.getType()) {
            case EventBusBean.CHECK_ADDRESS:
                AddressListInfo AddressInfo = (AddressListInfo) eventBusBean.getT();
                if (AddressInfo != null) {
                    addressText(AddressInfo);

                }

                break;
        }
    }

    /**
     * Writes into resultList.Data.ReceiverInfo, so resultList must already hold a detail. The
     * address view shows all four parts joined together, but ReceiverDetailAddress stores only
     * getAddress(), and the other parts go into their own fields.
     */
    private void addressText(AddressListInfo addressInfo) {
        tv_address.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getCounties() + addressInfo.getAddress());
        tv_shr.setText(addressInfo.getUserName() + " " + addressInfo.getMobile());
        resultList.Data.ReceiverInfo.ReceiverDetailAddress = addressInfo.getAddress();
        resultList.Data.ReceiverInfo.ReceiverProvince = addressInfo.getProvince();
        resultList.Data.ReceiverInfo.ReceiverCity = addressInfo.getCity();
        resultList.Data.ReceiverInfo.ReceiverRegion = addressInfo.getCounties();
        resultList.Data.ReceiverInfo.ReceiverPhone = addressInfo.getMobile();
        resultList.Data.ReceiverInfo.ReceiverName = addressInfo.getUserName();


    }


    //修改收货人，地址，电话，备注

    public void OrderChanggeType(List<Transfer> request, String OrderNo, final String OrderId, String StatusName) {
        // Posts the Transfer list. On success it opens SubmitOrderFinishActivity with the order
        // number, id, type and status, then calls finish, so going back does not return to this
        // screen. On error it shows the server message in a ConfirmDialog.
        LoadingDialog.loading(this);
        AppImpl.getInstance().WXorderTypeChange(request, new CallBack<WXorderTypeChange>() {
            @Override
            public void success(WXorderTypeChange response) {
                Toast.makeText(MyApplication.getContext(), "提交成功!", Toast.LENGTH_LONG).show();
                LoadingDialog.dismissLoading();
                Intent intent = new Intent(OrderDetailsWddConfirmActivity.this, SubmitOrderFinishActivity.class);
                intent.putExtra("orderNo", OrderNo);
                intent.putExtra("orderId", OrderId);
                intent.putExtra("order_type", 258);
                intent.putExtra("StatusName", StatusName);
                startActivity(intent);
                finish();

            }

            @Override
            public void error(String message) {
                LoadingDialog.dismissLoading();
                // The dialog is 200 px narrower than the screen and one fifth of its height. For
                // example, a 1080×1920 screen gives 880×384.
                new ConfirmDialog(OrderDetailsWddConfirmActivity.this, R.layout.confirm_dialog, Util.getWidth() - 200, Util.getHeight() / 5) {
                    @Override
                    public void content(View layout) {
                        TextView confirm = layout.findViewById(R.id.confirm);
                        TextView TT1 = layout.findViewById(R.id.TT1);
                        TT1.setText(message);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dismiss();
                            }
                        });

                    }
                }.show();
            }
        });
    }
}
