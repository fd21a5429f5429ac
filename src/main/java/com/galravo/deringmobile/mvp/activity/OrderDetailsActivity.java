/*
 * Shows one order's details and lets the user cancel or confirm it, open the logistics or
 * evaluation screens, and view QR-code and engraving images. The order comes from
 * MyApplication.resultList. onCreate inflates the layout, then initView reads the intent extra
 * "id", which decides which action-bar and bottom-bar buttons appear. initView fills the header
 * text and calls setContent to add one row per OrderGoods. Cancel and confirm both go through
 * cancelOrderTask: the four-argument form turns an action code into JSON, and the three-argument
 * form fetches server time, sends an OrderEditRequest and, on a "true" status, posts a sticky
 * EventBus event and finishes. Option keys in the logged-in user's getOptionInfo() decide whether
 * QR-code, cost-price and certificate fields show.
 */
package com.galravo.deringmobile.mvp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.dialog.showphoto.ShowPictrueDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.enitry.OrdOption;
import com.galravo.deringmobile.mvp.modle.enitry.OrderGoods;
import com.galravo.deringmobile.mvp.modle.enitry.OrderImgArray;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfoResult;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.OrderEditRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.RQCodeUrlResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown only when the user's options contain "DeRingDingDanErWeiMa"; tapping it requests the
     * order's QR-code URL through RQCodeUrlTask.
     */
    private TextView tv_pay_order;
    /**
     * Loaded from DBUserInfoManager at the start of initView; its option info gates several views,
     * so setContent must run after it is set.
     */
    private LoginResult userInfo;
    private LinearLayout bottomBar;
    /**
     * These M* values are only read here, by the four-argument cancelOrderTask, which passes them
     * into OrdOption in a fixed constructor order together with the action and address.
     */
    private int MmerchandisUserid;
    private int MpeihuoUserid;
    private int McheckStatus;
    /**
     * Screen mode taken from the intent extra "id", 0 when absent; 1, 2, 3 and 4 change which
     * buttons appear, and any other value hides the action-bar right button.
     */
    private int id = 0;
    /**
     * The order on display, taken by reference from MyApplication.resultList; initView
     * dereferences it without a null check, so it must be set before this activity starts.
     */
    private OrderInfoResult resultList = null;
    private LinearLayout lay_content;

    private int MpaymentStatus;
    private String Mgoods;
    private int MpeihuoStatus;
    private String Mdistribution;
    private String Mheader;
    private String Mreceiver;
    private String MaddGoods;

    private TextView btn_chaKan_wuliu;
    private TextView btn_evaluation;
    private TextView tv_address;
    private TextView tv_order;
    private TextView tv_time;
    private TextView tv_zs;
    private TextView tv_remark;
    private TextView tv_order_state;
    private TextView tv_orderPhone;
    private TextView tv_shr;

    /**
     * setContentView has to run before initView, because every findViewById there needs the
     * inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        initView();
    }

    /**
     * Reads the user, mode and order first, then styles and fills the header views, and calls
     * setContent last, once userInfo and resultList are both available.
     */
    public void initView() {
        final ActionBarView mActionBarView = findViewById(R.id.mActionBarView);
        userInfo = DBUserInfoManager.getUserInfo();
        id = getIntent().getIntExtra("id", 0);
        resultList = MyApplication.resultList;
        // Dumps the whole order as JSON to the verbose log.
        Log.v("=====resultList======", "resultList+" + new Gson().toJson(resultList));
        TextView textView = findViewById(R.id.tv_address_mark);
        textView.setVisibility(View.VISIBLE);
        // The 100px radius exceeds half the label's height on typical layouts, so the black
        // background draws as a pill with fully round ends.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(100);
        drawable.setColor(Color.BLACK);
        textView.setBackground(drawable);

        bottomBar = findViewById(R.id.bottomBar);
        tv_pay_order = findViewById(R.id.tv_pay_order);

        // Mode 2 hides the right button, mode 1 only changes its text and keeps the layout's
        // visibility, mode 4 forces it visible with confirm text, and other modes hide it.
        if (id == 2) {
            mActionBarView.getDefaultRightView().setVisibility(View.GONE);
            mActionBarView.getDefaultRightView().setText(getString(R.string.look_peihuo));
        } else if (id == 1) {
            mActionBarView.getDefaultRightView().setText(getString(R.string.cancel_order));
        } else if (id == 4) {
            mActionBarView.getDefaultRightView().setVisibility(View.VISIBLE);
            mActionBarView.getDefaultRightView().setText(getString(R.string.make_sure));
        } else {
            mActionBarView.getDefaultRightView().setVisibility(View.GONE);
        }
        // One handler serves every mode. Mode 2 does nothing, and mode 4 sends action 3 at once
        // with no prompt. Any other mode first asks for confirmation and sends action 4 only from
        // the second button. Address is always passed as 0.
        mActionBarView.getDefaultRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id != 2) {
                    if (id == 4) {
                        cancelOrderTask(3, resultList.getId(), resultList.getOrderNo(), 0);
                        return;
                    }
                    PromptDialog promptDialog = new PromptDialog(OrderDetailsActivity.this);
                    promptDialog.setTitleStr("取消订单提示").setContent(getString(R.string.real_cancel_order))
                            .setRadius(15)
                            .setBtn1Listener(Color.BLACK, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setBtn2Listener(Color.RED, getString(R.string.wyyj), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelOrderTask(4, resultList.getId(), resultList.getOrderNo(), 0);
                        }
                    }).show();
                }
            }
        });

        tv_zs = findViewById(R.id.tv_zs);
        tv_remark = findViewById(R.id.tv_remark);

        // The tv_zs line appears only when getZiyin() is non-empty; its value fills the ziYin
        // format string.
        String ziyin = resultList.getZiyin();
        if (!TextUtils.isEmpty(ziyin)) {
            tv_zs.setVisibility(View.VISIBLE);
            tv_zs.setText(String.format(getString(R.string.ziYin), ziyin));
        } else{
            tv_zs.setVisibility(View.GONE);
        }

        tv_order_state = findViewById(R.id.tv_order_state);
        tv_order_state.setTextColor(ThemeUtil.instance().actionBarColor1);
        // The status label is looked up by getOrdStatusname() in Constant.getOrderStatus(); a
        // missing key yields null, which TextView shows as empty text.
        tv_order_state.setText((CharSequence) Constant.getOrderStatus().get(resultList.getOrdStatusname()));
        // The setText helper below adds the prefix and shows a placeholder when the value is null
        // or empty.
        setText(tv_remark, "订单备注：", resultList.getMessage());

        tv_orderPhone = findViewById(R.id.tv_orderPhone);

        tv_shr = findViewById(R.id.tv_shr);
        tv_address = findViewById(R.id.tv_address);
        // Name and mobile are joined with two tabs before the helper sees them, so the string is
        // never empty and the placeholder does not appear for this line.
        setText(tv_shr, "", (resultList.getAcceptName() + "\t\t" + resultList.getMobile()));
        setText(tv_address, "", resultList.getAddress());
        setText(tv_orderPhone,"手机号码：",resultList.getAddContacts());

        btn_chaKan_wuliu = findViewById(R.id.btn_chaKan_wuliu);
        btn_chaKan_wuliu.setOnClickListener(this);
        // Outlined white style: a 2px stroke in the theme colour and a 10px radius; the evaluation
        // button below gets the same look.
        GradientDrawable gradientDrawable_chaKan = new GradientDrawable();
        gradientDrawable_chaKan.setStroke(2, getResources().getColor(R.color.defaultThemeColor));
        gradientDrawable_chaKan.setColor(Color.WHITE);
        gradientDrawable_chaKan.setCornerRadius(10);
        btn_chaKan_wuliu.setTextColor(getResources().getColor(R.color.defaultThemeColor));
        btn_chaKan_wuliu.setBackground(gradientDrawable_chaKan);

        btn_evaluation = findViewById(R.id.btn_evaluation);
        btn_evaluation.setOnClickListener(this);
        GradientDrawable gradientDrawable_evaluation = new GradientDrawable();
        gradientDrawable_evaluation.setCornerRadius(10);
        gradientDrawable_evaluation.setStroke(2, getResources().getColor(R.color.defaultThemeColor));
        gradientDrawable_evaluation.setColor(Color.WHITE);
        btn_evaluation.setTextColor(getResources().getColor(R.color.defaultThemeColor));
        btn_evaluation.setBackground(gradientDrawable_evaluation);

        tv_order = findViewById(R.id.tv_order);
        tv_time = findViewById(R.id.tv_time);
        final TextView tv_from = findViewById(R.id.tv_from);

        // If there is an ERP number, its line goes before the from_where text. Example: ERP number
        // "E1" and 3 goods gives "ERP：E1\n", then from_where filled with ageTitle and 3.
        String ageTitle = resultList.getAgeTitle();
        String fromWhere = String.format(getResources().getString(R.string.from_where), ageTitle, resultList.getOrderGoods().size());
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(resultList.getErpOrderNo()))
            stringBuffer.append("ERP：" + resultList.getErpOrderNo() + "\n");
        tv_from.setText(stringBuffer.append(fromWhere).toString());

        tv_order.setText("订单号：" + resultList.getOrderNo());

        // Creation time always appears. Confirm, peihuo and distribution times are each added only
        // when non-empty and end with a newline. Completion time has none, so the text ends in a
        // newline when completion time is missing.
        StringBuffer buffer = new StringBuffer();
        buffer.append("创建时间：" + resultList.getAddTime());
        buffer.append("\n");
        if (!TextUtils.isEmpty(resultList.getConfirmTime())) {
            buffer.append("确认时间：" + resultList.getConfirmTime());
            buffer.append("\n");
        }

        if (!TextUtils.isEmpty(resultList.getPeihuoTime())) {
            buffer.append("配货时间：" + resultList.getPeihuoTime());
            buffer.append("\n");
        }
        if (!TextUtils.isEmpty(resultList.getDistributionTime())) {
            buffer.append("发货时间：" + resultList.getDistributionTime());
            buffer.append("\n");
        }
        if (!TextUtils.isEmpty(resultList.getCompleteTime())) {
            buffer.append("完成时间：" + resultList.getCompleteTime());
        }
        tv_time.setText(buffer.toString());

        // Modes 3 and 4 show the bottom bar and the logistics button; other modes leave them as
        // the layout defines them.
        if (id == 4 || id == 3) {
            bottomBar.setVisibility(View.VISIBLE);
            btn_chaKan_wuliu.setVisibility(View.VISIBLE);
        }

        // Mode 3 also shows evaluation. commentsStatus 0 or 1 (or lower) picks the not-yet-rated
        // text and 2 picks the rated text; any other value keeps the layout's text.
        if (id == 3) {
            btn_evaluation.setVisibility(View.VISIBLE);
            if (resultList.getCommentsStatus() <= 1) {
                btn_evaluation.setText(getString(R.string.pingjia_no));
            } else if (resultList.getCommentsStatus() == 2) {//2已评价
                btn_evaluation.setText(getString(R.string.pingjia_yes));
            }
        }

        // This option key works in any mode, so it can show the bottom bar even where modes 3 and
        // 4 do not.
        if (userInfo.getOptionInfo().contains("DeRingDingDanErWeiMa")) {
            bottomBar.setVisibility(View.VISIBLE);
            tv_pay_order.setVisibility(View.VISIBLE);
            tv_pay_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RQCodeUrlTask(resultList.getOrderNo());
                }
            });
        }
        // Rows are built last because setContent reads both userInfo and resultList.
        lay_content = findViewById(R.id.lay_content);
        setContent(lay_content);
    }

    /**
     * Shows a loading dialog and asks CommonPresenter for the order's QR-code URL. Both callbacks
     * dismiss the dialog. An empty URL shows nothing, and an error is shown as a toast with the
     * message.
     */
    public void RQCodeUrlTask(String ordNo) {
        LoadingDialog.loading(this, "加载中...");
        new CommonPresenter().RQCodeUrlTask(ordNo, new CallBack<RQCodeUrlResponse>() {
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
     * Shows the image at url in a 100dp square dialog that closes on an outside touch. Glide is
     * bound to the application context, so the load follows the application lifecycle, not this
     * activity's.
     */
    public void showImg(String url) {
        Dialog dialogl = new Dialog(this, R.style.dialog_0);
        dialogl.setCanceledOnTouchOutside(true);

        ImageView pst = new ImageView(this);
        pst.setBackgroundResource(R.drawable.kuang_white_5);
        ViewGroup.LayoutParams layoutParams = new
                ViewGroup.LayoutParams(Util.dpToPx(100), Util.dpToPx(100));
        pst.setLayoutParams(layoutParams);
        pst.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getApplicationContext()).load(url).into(pst);
        dialogl.setContentView(pst);
        dialogl.show();
    }

    /**
     * A null class starts nothing. Any Bundle goes under the "data" extra, and both callers in
     * this class pass null.
     */
    @Override
    public void toActivity(Class<?> c, Bundle b) {
        if (c != null) {
            startActivity(new Intent(MyApplication.getContext(), c).putExtra("data", b));
        }
    }

    /**
     * The image spans the screen width. FIT_CENTER keeps the aspect ratio when engraving text
     * exists, and FIT_XY stretches the image otherwise. The bitmap is set whenever Glide delivers
     * it, which may be after the dialog is already showing.
     */
    public void showKeZiImg(final String kezi, String url) {
        Dialog dialogl = new Dialog(this, R.style.dialog_0);
        dialogl.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(this).inflate(R.layout.show_voice_kezi_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        final ImageView imageView = view.findViewById(R.id.imgShowVoice);
        if (!TextUtils.isEmpty(kezi)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(getApplicationContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
            }
        });
        dialogl.setContentView(view);
        dialogl.show();
    }

    /**
     * Adds one inflated row per OrderGoods in list order; the local resultList hides the field of
     * the same name and holds only the goods list.
     */
    private void setContent(LinearLayout lay_content) {
        lay_content.setPadding(5, 0, 0, 0);
        List<OrderGoods> resultList = this.resultList.getOrderGoods();
        for (int i = 0; i < resultList.size(); i++) {
            final OrderGoods goods = resultList.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.item_commom, null);
            ImageView productImg = item.findViewById(R.id.productImg1);
            TextView name = item.findViewById(R.id.tv_title);
            TextView sellPrice = item.findViewById(R.id.tv_sellPrice);
            sellPrice.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));
            TextView detail = item.findViewById(R.id.name);

            LinearLayout lay_textKeZi = item.findViewById(R.id.lay_textKeZi);
            ImageView im_textKeZi = item.findViewById(R.id.im_textKeZi);
            // The engraving preview row appears only when getKeziImg() is non-empty; tapping it
            // opens showKeZiImg with that goods' text and image URL.
            if (!TextUtils.isEmpty(goods.getKeziImg())) {
                LogUtil.LOG_V("======getKezi======" + goods.getKezi());
                lay_textKeZi.setVisibility(View.VISIBLE);
                Glide.with(this).load(goods.getKeziImg()).into(im_textKeZi);
                lay_textKeZi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKeZiImg(goods.getKezi(), goods.getKeziImg());
                    }
                });
            } else {
                lay_textKeZi.setVisibility(View.GONE);
            }

            // Goods type 6 is read through a cast of getGoodsInfoData() to
            // DRLuoZuanResponse.ResultBean (certificate, shape and grading fields); every other
            // type uses the generic goods fields.
            if (goods.getGoodsType() == 6) {
                DRLuoZuanResponse.ResultBean goodsInfoData = (DRLuoZuanResponse.ResultBean) goods.getGoodsInfoData();
                name.setText(String.format(getString(R.string.zhengshuhao), goodsInfoData.getDiaCertNo()));
                // INVISIBLE hides the certificate title but keeps its space, so the row layout
                // does not shift.
                if (userInfo.getOptionInfo().contains("DeRingYinCangZhengShu")) {
                    name.setVisibility(View.INVISIBLE);
                } else {
                    name.setVisibility(View.VISIBLE);
                }
                // The shape image URL comes from Constant.xingZhuangDetile(), keyed by the decimal
                // string of getDiaShape().
                Glide.with(getApplicationContext()).load(Constant.xingZhuangDetile().get(String.valueOf(goodsInfoData.getDiaShape()))).into(productImg);
                StringBuffer priceStr = new StringBuffer();
                // The (int) cast truncates, so 1299.9 shows as ￥1299; a price of zero or less adds
                // no price text.
                if (goodsInfoData.getDiaPrice() > 0) {
                    priceStr.append("￥" + (int) goodsInfoData.getDiaPrice());
                }
                int strLength = 0;
                // strLength records the suffix length so the spans below cover only the appended
                // cost text. Example: price 1200 and cost 800 give "￥1200" (5 chars) plus a 9-char
                // suffix.
                if (userInfo.getOptionInfo().contains("DeRingKaiFangNaHuoJia")) {
                    String priceOut = " 拿货价" + " ￥" + (int) goodsInfoData.getDiaCost();
                    strLength = priceOut.length();
                    priceStr.append(priceOut);
                }
                if (strLength > 0) {
                    SpannableString spannableString = new SpannableString(priceStr);
                    int grey = Color.GRAY;
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(grey);
                    // Both spans run from length minus strLength to the end. In the example that
                    // is characters 5 to 14, so only the cost part gets 30px text and gray colour.
                    spannableString.setSpan(new AbsoluteSizeSpan(30), spannableString.length() - strLength, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(colorSpan, spannableString.length() - strLength, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    sellPrice.setText(spannableString);
                } else {
                    sellPrice.setText(priceStr.toString());
                }
                // The seven grading values are appended one after another through their format
                // strings. The remark is added only when the goods message is non-empty, so
                // getMessage() must not return null.
                String s = String.format(getString(R.string.order_confirmation_DiaCarat), goodsInfoData.getDiaCarat());
                s = s + String.format(getString(R.string.order_confirmation_DiaCol), goodsInfoData.getDiaCol());
                s = s + String.format(getString(R.string.order_confirmation_DiaClar), goodsInfoData.getDiaClar());
                s = s + String.format(getString(R.string.order_confirmation_DiaCut), goodsInfoData.getDiaCut());
                s = s + String.format(getString(R.string.order_confirmation_DiaPol), goodsInfoData.getDiaPol());
                s = s + String.format(getString(R.string.order_confirmation_DiaSym), goodsInfoData.getDiaSym());
                s = s + String.format(getString(R.string.order_confirmation_DiaFlor), goodsInfoData.getDiaFlor());
                if (goods.getMessage().length() > 0) {
                    s = s + String.format(getString(R.string.reamk), (goods.getMessage()));
                }
                detail.setText(s);
            } else {
                Glide.with(getApplicationContext()).load(goods.getGoodsImg()).into(productImg);
                name.setMaxLines(1);
                name.setText(goods.getGoodsName());//商品名称
                StringBuffer priceStr = new StringBuffer();
                if (goods.getGoodsPrice() > 0) {
                    priceStr.append("￥" + (int) goods.getGoodsPrice());
                } else {
                    sellPrice.setText(null);
                }
                int strLength = 0;
                // Cost comes from whichever of the two bean types getGoodsInfoData() holds; for
                // any other type price stays null, strLength stays 0 and plain text is used.
                if (userInfo.getOptionInfo().contains("DeRingKaiFangNaHuoJia")) {
                    String price = null;
                    if (goods.getGoodsInfoData() instanceof OrderGoods.GoodsInfoBean) {
                        price = " 拿货价:￥" + ((OrderGoods.GoodsInfoBean) goods.getGoodsInfoData()).getCostPrice();
                        priceStr.append(price);
                    } else if (goods.getGoodsInfoData() instanceof OrderGoods.GoodsInfoKuanShiKuBean) {
                        price = " 拿货价:￥" + ((OrderGoods.GoodsInfoKuanShiKuBean) goods.getGoodsInfoData()).getCosts();
                        priceStr.append(price);
                    }
                    // Example: a cost price of 500 gives " 拿货价:￥500", 9 characters, which then
                    // become the gray span.
                    strLength = price == null ? 0 : price.length();
                }
                if (strLength > 0) {
                    SpannableString spannableString = new SpannableString(priceStr);
                    int grey = Color.GRAY;
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(grey);
                    spannableString.setSpan(new AbsoluteSizeSpan(30), spannableString.length() - strLength, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(colorSpan, spannableString.length() - strLength, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    sellPrice.setText(spannableString);
                } else {
                    sellPrice.setText(priceStr.toString());
                }
                // Newline characters are removed from the option text and the ends are trimmed
                // before it is shown as the row description.
                String desc = goods.getGoodsOption().replaceAll("\\n", "").trim();
                if (goods.getMessage().length() > 0) {
                    desc = desc + String.format(getString(R.string.reamk), (goods.getMessage()));
                }
                detail.setText(desc);
                String cardNo = goods.getCardNo();
                TextView lookCardNoErWeiMa = item.findViewById(R.id.lookCardNoErWeiMa);
                // The card-number QR label is shown only when the goods has a non-empty card
                // number.
                if (TextUtils.isEmpty(cardNo)) {
                    lookCardNoErWeiMa.setVisibility(View.GONE);

                } else {
                    lookCardNoErWeiMa.setVisibility(View.VISIBLE);
                }
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            lay_content.addView(item);
            // A View keeps a single click listener, so this one replaces the empty listener set
            // above. A tap collects each image's original URL and opens ShowPictrueDialog, or
            // shows a toast when the goods has no images.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list_img = new ArrayList<>();
                    List<OrderImgArray> imgArray = goods.getImgArray();
                    for (OrderImgArray bean : imgArray) {
                        list_img.add(bean.getOriginal());
                    }
                    if (list_img.size() > 0) {
                        ShowPictrueDialog showPictrueDialog = new ShowPictrueDialog(
                                OrderDetailsActivity.this, list_img);
                        showPictrueDialog.show();
                    } else {
                        LogUtil.showToast(OrderDetailsActivity.this, 0, "没有图片！");
                    }
                }
            });
        }
    }

    /**
     * Shows the prefix text followed by msg, or the prefix plus a placeholder when msg is null or
     * "". For example, a null remark still shows the remark label.
     */
    public void setText(TextView textView, String text, String msg) {
        if (msg != null && !msg.equals("")) {
            textView.setText(text + msg);
        } else {
            textView.setText(text + "无");
        }
    }

    /**
     * Opens the logistics or evaluation screen with no extras; other view ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chaKan_wuliu:
                toActivity(LogisticsActivity.class, null);
                break;
            case R.id.btn_evaluation:
                toActivity(EvaluationActivity.class, null);

            default:
                break;
        }
    }

    /**
     * Serializes the order option and submits it as an order edit.
     */
    public void cancelOrderTask(int action, int pkId, String ordNo, int address) {
        // The OrdOption constructor order matters for the JSON fields: action first, then the M*
        // fields, with address in eighth position. Action 3 comes from the mode-4 confirm path and
        // action 4 from the cancel prompt.
        OrdOption option = new OrdOption(action, MpaymentStatus, Mgoods, MpeihuoStatus,
                Mdistribution, Mheader, Mreceiver, address, MaddGoods, MpeihuoUserid,
                MmerchandisUserid);
        String body = new Gson().toJson(option);
        cancelOrderTask(pkId, ordNo, body);
    }

    /**
     * The local id copies pkId and hides the field, so the request uses the order's primary key,
     * not the screen mode.
     */
    public void cancelOrderTask(int pkId, String ordNo, String body) {
        int id = pkId;
        LoadingDialog.loading(this, "加载中...");
        // Server time is fetched first and the edit is sent only from its success callback. If
        // that fetch fails, no request is made; the loading dialog is dismissed and the message shown.
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object object) {
                // The fetched time goes into BaseRequest.nowt before the OrderEditRequest is
                // built, so anything the request derives from nowt uses the server clock.
                BaseRequest.nowt = Long.parseLong(object + "");

                ApiInterface api = ApiClient.createService(ApiInterface.class);
                final OrderEditRequest request = new OrderEditRequest(id, ordNo, body, 0);
                LogUtil.LOG_V("========", new Gson().toJson(request.getBody()));
                // The request body map is passed through a raw cast. Results are observed on the
                // main thread and then posted again through handler, so each callback runs on a
                // later loop pass.
                api.ApiAddressResponse((Map<String, String>) (Map) request.getBody()).subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is dismissed on completion; onError also dismisses it
                        // and shows the error message as a toast.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissLoading();
                                LogUtil.showToast(OrderDetailsActivity.this, e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(final Object base) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only a BaseResponse whose status string is "true" counts as
                                // success. It posts a sticky EventBusBean with code 4, so
                                // subscribers that register later still receive it, and then
                                // closes this screen; other statuses show a failure toast.
                                if (base instanceof BaseResponse) {
                                    if (((BaseResponse) base).getStatus().equals("true")) {
                                        EventBus.getDefault().postSticky(new EventBusBean<>("", EventBusBean.REFRESH_ORDER_LIST));
                                        finish();
                                    } else {
                                        LogUtil.showToast(OrderDetailsActivity.this, "取消订单失败");
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.showToast(OrderDetailsActivity.this, message);
                    }
                });
            }
        });
    }

    /**
     * Created with the activity on the main thread, so it posts to the main looper.
     */
    private Handler handler = new Handler();
}
