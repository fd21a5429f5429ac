/*
 * Shows one stone record passed in through the launching intent and lets the user add it to the
 * cart alone, with a ring held in the shared cache, or with a style held in the application-wide
 * selection. The display is filled once: onCreate binds the views, then initData fills the text
 * fields, badges and banner from the record. Two shared stores drive the add paths: the cache keys
 * "key" and "data", and MyApplication.cartAddData. Every path ends in addShopCartTask. On success
 * it records the bar code locally to block repeat adds, refreshes the cart badge and clears both
 * shared stores.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.database.DBXhManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.request.NewAddShopCartRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;
import com.galravo.deringmobile.mvp.presenter.DRShopCartPresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.ACache;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.ProductDetailBannerView;
import com.galravo.deringmobile.weights.floatproduct.FloatProductManager;

import java.util.ArrayList;
import java.util.List;

public class DRLuoShiProductActivity extends BaseActivity implements View.OnClickListener {
    private ProductDetailBannerView mProductDetailBannerView;
    private TextView btnAddCartZuan, btnAddCartTuo, title, price,
            tvZhengshuhao, tvXingzhuang,
            tvZhiliang, tvColor, tvJingdu, tvQiegong, tvPaoguang, tvDiuchen,
            tvYingguang, tvShendu, tvTaimian, tvKase, tvAddr, tv_size, tvChaxun;
    private ImageView chaxun;
    private DRLuoZuanResponse.ResultBean data;
    public Bundle mBundle;
    private LinearLayout lay_ZS;

    /**
     * Runs on every return to the screen, so a ring or style chosen on another screen while this
     * one was paused is picked up here. Cached data longer than 20 characters shows the floating
     * product panel. A selection whose tab key contains "xianhuo" also reveals the combined add
     * button and hides the button that adds with a ring. The cart badge is only refreshed for a
     * logged-in user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String string = ACache.get(this).getAsString("data");
        if (string != null && string.length() > 20) {
            FloatProductManager.getInstance().show(this);
        }
        cartAddData = MyApplication.cartAddData;
        if (cartAddData != null && cartAddData.getTabKey().contains("xianhuo")) {
            FloatProductManager.getInstance().show(this);
            TextView btnAddCartTuo_and_z = findViewById(R.id.btn_add_tuo_and_z);
            btnAddCartTuo_and_z.setOnClickListener(this);
            btnAddCartTuo_and_z.setVisibility(View.VISIBLE);
            btnAddCartZuan.setVisibility(View.GONE);
        }
        if (DBUserInfoManager.isLogin())
            cartNumTask();
        btnAddCartZuan.setEnabled(true);
    }

    /**
     * Set from MyApplication.cartAddData in onResume and read by the combined add path, so it
     * holds whatever was current at the last resume.
     */
    private CartAddData cartAddData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drluo_shi_product);
        initView();
        initData();
        ThemeUtil.instance().setViewBackground(btnAddCartZuan, 10, getResources().getColor(R.color.theme0));
        ThemeUtil.instance().setViewBackground(btnAddCartTuo, 10, Color.RED);
    }

    /**
     * Looks up the views and wires the click handlers. For a logged-in user it also applies
     * account options. If the option string contains "DeRingYinCangZhengShu", the certificate
     * section is hidden. If it contains "DeRingJinDanLuoShi", the single add button is hidden. For
     * a logged-out user both keep their layout defaults.
     */
    private void initView() {
        mProductDetailBannerView = findViewById(R.id.mProductDetailBannerView);
        ActionBarView actionBarView = findViewById(R.id.mActionBarView);
        actionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        actionBarView.addRight(cateView());
        btnAddCartZuan = findViewById(R.id.btn_add_Cart_Zuan);
        btnAddCartTuo = findViewById(R.id.btn_add_Cart_Tuo);
        title = findViewById(R.id.title);
        price = findViewById(R.id.price);
        price.setTextColor(getResources().getColor(ThemeUtil.instance().themeColor));

        tvZhengshuhao = findViewById(R.id.tv_zhengshuhao);
        tvXingzhuang = findViewById(R.id.tv_xingzhuang);

        tvZhiliang = findViewById(R.id.tv_zhiliang);
        tvColor = findViewById(R.id.tv_color);

        tvJingdu = findViewById(R.id.tv_jingdu);
        tvQiegong = findViewById(R.id.tv_qiegong);

        tvPaoguang = findViewById(R.id.tv_paoguang);
        tvDiuchen = findViewById(R.id.tv_diuchen);

        tvYingguang = findViewById(R.id.tv_yingguang);
        tvShendu = findViewById(R.id.tv_shendu);

        tvTaimian = findViewById(R.id.tv_taimian);
        tvKase = findViewById(R.id.tv_kase);

        tvAddr = findViewById(R.id.tv_addr);
        chaxun = findViewById(R.id.chaxun);
        tv_size = findViewById(R.id.tv_size);
        tvChaxun = findViewById(R.id.tv_chaxun);

        btnAddCartZuan.setOnClickListener(this);
        btnAddCartTuo.setOnClickListener(this);
        chaxun.setOnClickListener(this);

        lay_ZS = findViewById(R.id.lay_ZS);
        if (DBUserInfoManager.isLogin()) {
            String optionInfo = DBUserInfoManager.getUserInfo().getOptionInfo();
            if (optionInfo.contains("DeRingYinCangZhengShu")) {
                lay_ZS.setVisibility(View.GONE);
            } else {
                lay_ZS.setVisibility(View.VISIBLE);
            }

            if (optionInfo.contains("DeRingJinDanLuoShi")) {
                btnAddCartTuo.setVisibility(View.GONE);
            } else {
                btnAddCartTuo.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Badge on the cart icon. It is created in cateView and updated by cartNumTask, so cateView
     * must run before any count arrives.
     */
    private TextView tvCartNum;

    /**
     * Builds the cart icon for the action bar: an image centred in a frame, with a small red count
     * badge pinned top-centre and shifted by margins. The badge starts hidden. A tap opens the
     * cart when logged in, after closing the floating panel, and opens login otherwise.
     */
    private View cateView() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setMinimumWidth(Util.dpToPx(60));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_cart);
        imageView.setMinimumWidth(Util.dpToPx(60));
        FrameLayout.LayoutParams layoutParams0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams0.gravity = Gravity.CENTER;
        frameLayout.addView(imageView, layoutParams0);
        tvCartNum = new TextView(this);
        tvCartNum.setVisibility(View.GONE);
        tvCartNum.setTextSize(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvCartNum.animate().translationZ(5).start();
        }
        tvCartNum.setGravity(Gravity.CENTER);
        tvCartNum.setTextColor(Color.WHITE);
        tvCartNum.setBackgroundResource(R.drawable.circle_red);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Util.dpToPx(18), Util.dpToPx(18));
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        frameLayout.addView(tvCartNum, layoutParams);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvCartNum.getLayoutParams();
        params.bottomMargin = Util.dpToPx(10);
        params.leftMargin = Util.dpToPx(10);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DBUserInfoManager.isLogin()) {
                    FloatProductManager.getInstance().dismiss();
                    startActivity(new Intent(DRLuoShiProductActivity.this, DRShopCartActivity.class));
                } else {
                    startActivity(new Intent(DRLuoShiProductActivity.this, DRLoginActivity.class));
                }
            }
        });
        return frameLayout;
    }

    //更新购物车数量
    public void cartNumTask() {
        // A presenter created with no view fetches the count and reports back through the
        // callbacks. A positive count shows the badge, capped at two digits, so 150 displays "99"
        // and 7 displays "7". Zero or an error hides the badge.
        new DRShopCartPresenter(null).setCartNumView(new DRShopCartPresenter.CartNumView() {
            @Override
            public void CartNumSuccess(int num) {
                LogUtil.LOG_V("======CartNum=======" + num);
                if (num > 0) {
                    tvCartNum.setVisibility(View.VISIBLE);
                    if (num > 99) {
                        tvCartNum.setText("99");
                    } else {
                        tvCartNum.setText(num + "");
                    }
                } else {
                    tvCartNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void CartNumError(String msg) {
                tvCartNum.setVisibility(View.GONE);
                LogUtil.LOG_V("======CartNum=======" + msg);
            }
        }).CartNumTask();
    }

    /**
     * Style number from the launching bundle. It is shown only to accounts whose option string
     * contains "KaiFangLuoShiKuanHao"; others see a dimmed "***".
     */
    private String GoodNo;

    /**
     * Expects the intent to carry a bundle under "data" with the record under "obj" and the style
     * number under "GoodNo". The record feeds every text field, the banner and the two badge
     * images.
     */
    private void initData() {
        mBundle = getIntent().getBundleExtra("data");
        data = (DRLuoZuanResponse.ResultBean) mBundle.getSerializable("obj");
        LogUtil.LOG_V("[DRLuoZuanResponse]->data=" + new Gson().toJson(data));

        GoodNo = mBundle.getString("GoodNo");
        TextView tvNo = findViewById(R.id.tv_no);
        LinearLayout lay_no = findViewById(R.id.lay_no);
        if (DBUserInfoManager.isLogin() && DBUserInfoManager.getUserInfo().getOptionInfo().contains("KaiFangLuoShiKuanHao")) {
            tvNo.setText(GoodNo);
            tvNo.setAlpha(1.0f);
            lay_no.setVisibility(View.VISIBLE);
        } else {
            tvNo.setText("***");
            tvNo.setAlpha(0.5f);
        }


        //lab
        String diaLab = data.getDiaLab();
        //Carat
        String cartStr = String.format(getString(R.string.DiaCarat), data.getDiaCarat());
        //Col  颜色
        String diaColStr = String.format(getString(R.string.DiaCol), data.getDiaCol());
        //Clar  净度
        String diaClar = data.getDiaClar() + " ";
        //Shape 形状
        String diaShape = Constant.xingZhuangName().get(data.getDiaShape());

        // The title joins lab, formatted carat, formatted colour, clarity plus a trailing space,
        // and the shape name looked up from the shape code in Constant.xingZhuangName.
        String containerText = diaLab + cartStr + diaColStr + diaClar + diaShape;


        title.setText(containerText);

        if (DBUserInfoManager.isLogin()) {
            // Price is rounded to whole units with no decimals, so 1234.6 shows as "￥1235".
            // Logged-out users see "￥***".
            price.setText(String.format("￥%.0f", data.getDiaPrice()));
        } else {
            price.setText("￥***");
        }
        tvZhengshuhao.setText(Util.isEmpty(data.getDiaCertNo()));
        tvXingzhuang.setText((CharSequence) Constant.xingZhuangName().get(data.getDiaShape()));

        tvJingdu.setText(Util.isEmpty(data.getDiaClar()));
        tvColor.setText(Util.isEmpty(data.getDiaCol()));

        tvQiegong.setText(Util.isEmpty(data.getDiaCut()));
        tvAddr.setText(Util.isEmpty(data.getDiaCream()));

        tvShendu.setText(Util.isEmpty(data.getDiaDep() + "%"));
        tvTaimian.setText(Util.isEmpty(data.getDiaTab() + "%"));

        tvKase.setText(Util.isEmpty(data.getDiaCoffee()));
        tvYingguang.setText(Util.isEmpty(data.getDiaFlor()));

        tvPaoguang.setText(Util.isEmpty(data.getDiaPol()));
        tvDiuchen.setText(Util.isEmpty(data.getDiaSym()));

        tv_size.setText(Util.isEmpty(data.getDiaMeas()));
        tvZhiliang.setText(Util.isEmpty(data.getDiaCarat() + "ct"));


        // Only a "GIA" lab gets the tappable lookup icon. Any other lab shows its name as plain
        // text and has no lookup.
        if (data.getDiaLab().equals("GIA")) {
            tvChaxun.setVisibility(View.GONE);
            chaxun.setVisibility(View.VISIBLE);
        } else {
            tvChaxun.setText(data.getDiaLab());
            tvChaxun.setVisibility(View.VISIBLE);
            chaxun.setVisibility(View.GONE);
        }
        bannerTask();

        ImageView im_bt = findViewById(R.id.im_bt);
        // A SubsidyPriceMark of exactly 1 shows the subsidy badge; any other value hides it.
        if (data.SubsidyPriceMark == 1) {
            im_bt.setVisibility(View.VISIBLE);
        } else {
            im_bt.setVisibility(View.GONE);
        }

        ImageView im_yx = findViewById(R.id.im_yx);
        // QualityLevel picks its image from yx_id by index, so levels 1 to 5 map to the five
        // images. Zero or below hides the badge.
        if (data.QualityLevel > 0) {
            im_yx.setVisibility(View.VISIBLE);
            im_yx.setImageResource(yx_id[data.QualityLevel]);
        } else {
            im_yx.setVisibility(View.GONE);
        }
    }

    /**
     * Index 0 is a zero placeholder, so each quality level can be used directly as the index.
     */
    public int[] yx_id = new int[]{0, R.mipmap.img_yx1, R.mipmap.img_yx2, R.mipmap.img_yx3, R.mipmap.img_yx4, R.mipmap.img_yx5};

    /**
     * Builds the banner list in a fixed order: the shape's detail image, then the certificate
     * image, then any real photos. The video, if present, is passed separately to the banner view.
     */
    private void bannerTask() {
        Log.v("=======data=======", "data=" + new Gson().toJson(data));
        //图标
        List<Object> imgList = new ArrayList<>();
        imgList.add(Constant.xingZhuangDetile().get(data.getDiaShape()));
        //证书
        if (data.getDiaShape().equals("1")) {
            imgList.add(R.drawable.zhengshu);
        }
        //实拍图
        List<String> realImage = data.getDiaRealImage();
        //3D视频
        String realVideo = data.getDiaRealVideo();

        // When there is neither a video nor a photo, the banner gets just the fixed images and a
        // null video, and the rest is skipped.
        if (TextUtils.isEmpty(realVideo) && (realImage == null || realImage.size() == 0)) {
            mProductDetailBannerView.init(this, imgList, null);
            return;
        }
        // Copies into a new list so that imgList stays unchanged when the real photos are
        // appended.
        List<Object> objectList = new ArrayList<>();
        objectList.addAll(imgList);
        if (realImage != null) {
            objectList.addAll(realImage);
        }
        mProductDetailBannerView.init(this, objectList, realVideo);
    }

    /**
     * Dispatches the four clickable controls. Each add path checks for a repeat before calling
     * addShopCartTask, using the local store of certificate numbers and bar codes.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_add_Cart_Tuo://加入购物车--单裸石
                // Login is checked before the repeat check, so a logged-out user always goes to
                // login first.
                if (!DBUserInfoManager.isLogin()) {
                    startActivity(new Intent(DRLuoShiProductActivity.this, DRLoginActivity.class));
                    return;
                }

                if (DBXhManager.getManager().isTrue(data.getDiaCertNo())) {
                    LogUtil.showToast(DRLuoShiProductActivity.this, getString(R.string.no_add_cart_again));
                    return;
                }

                // The single add passes an empty bar code. addShopCartTask then skips the local
                // insert, because it only stores a non-empty barCode.
                addShopCartTask(cartGoodsLuoShiBean(""));
                MANServiceManager.updatePageProperties("LuoShi_NeiYe_DanLuoShiXiaDan", data.getDiaNO(), "", "");

                break;
            case R.id.chaxun:
                MANServiceManager.updatePageProperties("LuoShi_NeiYe_ChaGIA", data.getDiaCertNo(), "", "");
                // The certificate number and the current time are appended as query parameters.
                // The time makes each request URL different.
                String url = "http://203.0.113.10/certificate/check?CertNum=" + data.getDiaCertNo() + "&t=" + System.currentTimeMillis();
                bundle = new Bundle();
                bundle.putString("url", url);
                startActivity(new Intent(DRLuoShiProductActivity.this, DRCommonWebActivity.class).putExtra("data", bundle));
                break;
            case R.id.btn_add_Cart_Zuan:
                LuoShiAndKongTuo();
                break;
            case R.id.btn_add_tuo_and_z:
                // The repeat check here uses the selected style's bar code, not the certificate
                // number.
                if (cartAddData != null && !DBXhManager.getManager().isTrue(cartAddData.getCartData().getBarcode())) {
                    if (cartAddData != null && cartAddData.getTabKey().contains("xianhuo")) {
                        addShopCartTask(cartGoodsLuoShiAndKuanShiKuBean());
                        MANServiceManager.updatePageProperties("LuoShi_NeiYe_ZuHeXiaDan", data.getDiaNO(), "", "");
                    } else {
                        LogUtil.TOAST(DRLuoShiProductActivity.this, getString(R.string.do_not_add_to_cart_again));
                    }
                } else {
                    LogUtil.TOAST(DRLuoShiProductActivity.this, getString(R.string.do_not_add_to_cart_again));
                }
                break;
        }
    }

    /**
     * Adds this record together with a ring. It first blocks a repeat of this certificate, then
     * requires login. Whether a ring is ready is read from the cache.
     */
    private void LuoShiAndKongTuo() {
        if (DBXhManager.getManager().isTrue(data.getDiaCertNo())) {
            LogUtil.showToast(DRLuoShiProductActivity.this, getString(R.string.no_add_cart_again));
            return;
        }
        if (!DBUserInfoManager.isLogin()) {
            startActivity(new Intent(DRLuoShiProductActivity.this, DRLoginActivity.class));
            return;
        }
        // These cache entries are shared with other screens. "key" tells how "data" is shaped, and
        // the floating panel in onResume reads the same "data".
        String userKey = ACache.get(DRLuoShiProductActivity.this).getAsString("key");
        String userData = ACache.get(DRLuoShiProductActivity.this).getAsString("data");

        // Treated as "no ring chosen yet". That covers missing entries, key "2", which means
        // "data" already holds this screen's own record, and "data" of 50 characters or fewer. In
        // that case the cache is reset to hold this record under key "2", the record is stored in
        // CurrentInfo, and the search screen opens on tab 0 to pick a ring.
        if (userKey == null || userData == null || userKey.equals("2") || userData.length() <= 50) {
            ACache.get(DRLuoShiProductActivity.this).clear();
            ACache.get(DRLuoShiProductActivity.this).put("key", "2");
            ACache.get(DRLuoShiProductActivity.this).put("data", new Gson().toJson(data));
            CurrentInfo.setLuoZuanData(data);
            CurrentInfo.checkType = "2";
            MANServiceManager.updatePageProperties("KongTuo_LieBiao_JinRu", "", "", "");
            Bundle bundle = new Bundle();
            bundle.putInt("tabType", 0);
            toActivity(DRSearchProductActivity.class, bundle);
            return;
        }

        // Past the check above, "data" is parsed as a ring record, whose bar code gives a second
        // repeat check.
        EmptyStockListResponse.ResultBean ringData = new Gson().fromJson(userData, EmptyStockListResponse.ResultBean.class);

        if (DBXhManager.getManager().isTrue(ringData.getBarCode())) {
            LogUtil.showToast(DRLuoShiProductActivity.this, getString(R.string.no_add_cart_again));
            return;
        }
        // Turns carat into a setting size in steps of ten. Truncating to tenths and multiplying by
        // ten gives 0.57 ct → 5.7 → 5 → 50.
        int kzCara = (int) (data.getDiaCarat() * 10) * 10;
        // A mismatch asks the user to confirm before adding. A ring size of 0, which getDiaCarat
        // returns when the size is unknown, skips the prompt. For example, ring 30 against stone
        // 50 prompts, while ring 50 adds at once.
        if (getDiaCarat() != kzCara && getDiaCarat() != 0) {
            new AlertDialog.Builder(DRLuoShiProductActivity.this).setTitle("提示")
                    .setMessage(String.format(getString(R.string.diff_rabbet), kzCara, String.valueOf(getDiaCarat())))
                    .setPositiveButton("加入购物车", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addShopCartTask(cartGoodsLuoShiAndKongTuoBean());
                        }
                    }).setNegativeButton("重新挑选", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            return;
        }
        addShopCartTask(cartGoodsLuoShiAndKongTuoBean());

    }

    /**
     * Request code 10 is taken as the return from the overlay-permission settings screen. The
     * current grant is saved as "true" or "false" under Constant.ACTION_MANAGE_OVERLAY_PERMISSION.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            if (!Settings.canDrawOverlays(DRLuoShiProductActivity.this)) {
                Util.saveString(Constant.ACTION_MANAGE_OVERLAY_PERMISSION, "false");
            } else {
                Util.saveString(Constant.ACTION_MANAGE_OVERLAY_PERMISSION, "true");
            }
        }
    }

    /**
     * Reads the ring's setting size from the cache, only when "key" is "1". The rabbet text must
     * be non-empty and contain no dot to be parsed, so "50" gives 50, while "0.5", an empty value
     * or a key other than "1" gives 0.
     */
    public int getDiaCarat() {
        String userKey = ACache.get(DRLuoShiProductActivity.this).getAsString("key");
        if (userKey != null && userKey.equals("1")) {
            String s = ACache.get(DRLuoShiProductActivity.this).getAsString("data");
            LogUtil.LOG_V("======s=====" + s);
            EmptyStockListResponse.ResultBean mainGemsData = new Gson().fromJson(s, EmptyStockListResponse.ResultBean.class);
            String colorStr = mainGemsData.getRabbet();
            if (!TextUtils.isEmpty(colorStr) && !colorStr.contains(".")) {
                return Integer.parseInt(colorStr);
            }
        }
        return 0;
    }

    /**
     * Shared between the cart-bean builders and addShopCartTask. Each builder sets it before the
     * request is sent, since the argument to addShopCartTask is built first. The success handler
     * then stores it locally to block repeats.
     */
    String barCode;

    /**
     * Builds a one-item list holding the given bar code and the certificate number of this page's
     * own record, and remembers the bar code for the success handler.
     */
    public List<NewAddShopCartRequest.CartGoodsBean> cartGoodsLuoShiBean(String barCode) {
        List<NewAddShopCartRequest.CartGoodsBean> cartBeanList = new ArrayList<>();
        NewAddShopCartRequest.CartGoodsBean cartGoodsBean = new NewAddShopCartRequest.CartGoodsBean();
        cartGoodsBean.setBarCode(barCode);
        cartGoodsBean.setCertificate(data.getDiaCertNo());
        this.barCode = barCode;
        cartBeanList.add(cartGoodsBean);
        return cartBeanList;
    }


    /**
     * The list stays empty unless "key" is "1". In that case the item carries this record's
     * certificate, the cached ring's bar code and the customisation from CurrentInfo: card number,
     * engraving text and engraving images.
     */
    public List<NewAddShopCartRequest.CartGoodsBean> cartGoodsLuoShiAndKongTuoBean() {
        String userKey = ACache.get(DRLuoShiProductActivity.this).getAsString("key");
        String userData = ACache.get(DRLuoShiProductActivity.this).getAsString("data");
        EmptyStockListResponse.ResultBean ringData = new Gson().fromJson(userData, EmptyStockListResponse.ResultBean.class);
        List<NewAddShopCartRequest.CartGoodsBean> cartBeanList = new ArrayList<>();
        NewAddShopCartRequest.CartGoodsBean cartGoodsBean = new NewAddShopCartRequest.CartGoodsBean();
        cartGoodsBean.setCertificate(data.getDiaCertNo());
        if (!TextUtils.isEmpty(userKey) && userKey.equals("1")) {
            cartGoodsBean.setBarCode(ringData.getBarCode());
            barCode = ringData.getBarCode();
            NewAddShopCartRequest.GoodsCustomizeBean goodsCustomizeBean = new NewAddShopCartRequest.GoodsCustomizeBean();
            goodsCustomizeBean.setCardNo(CurrentInfo.getCardNo());
            goodsCustomizeBean.setLetter(CurrentInfo.getKeZi());
            goodsCustomizeBean.setLetterImages(CurrentInfo.getKeZiImage());
            cartGoodsBean.setGoodsCustomize(goodsCustomizeBean);
            cartBeanList.add(cartGoodsBean);
        }
        return cartBeanList;
    }

    /**
     * Builds the item for this record plus the application-wide style selection. The style's bar
     * code goes in as the ring bar code and is remembered for the local repeat store.
     */
    public List<NewAddShopCartRequest.CartGoodsBean> cartGoodsLuoShiAndKuanShiKuBean() {
        List<NewAddShopCartRequest.CartGoodsBean> cartBeanList = new ArrayList<>();
        NewAddShopCartRequest.CartGoodsBean cartGoodsBean = new NewAddShopCartRequest.CartGoodsBean();
        cartGoodsBean.setCertificate(data.getDiaCertNo());
        // With no selection the list is returned empty, and the certificate already set on the
        // unused item is dropped.
        if (cartAddData == null) return cartBeanList;
        NewAddShopCartRequest.GoodsCustomizeBean goodsCustomizeBean = new NewAddShopCartRequest.GoodsCustomizeBean();
        goodsCustomizeBean.setLetter(CurrentInfo.getKeZi());
        goodsCustomizeBean.setLetterImages(CurrentInfo.getKeZiImage());
        cartGoodsBean.setGoodsCustomize(goodsCustomizeBean);
        barCode = cartAddData.getCartData().getBarcode();
        cartGoodsBean.setRingBarCode(cartAddData.getCartData().getBarcode());
        cartBeanList.add(cartGoodsBean);
        return cartBeanList;
    }


    /**
     * Shows a loading dialog, sends the items, and handles both callbacks on the UI thread so the
     * dialog and the views are touched only there. A null response just closes the dialog.
     */
    public void addShopCartTask(List<NewAddShopCartRequest.CartGoodsBean> cartGoodsBeans) {
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().AddShopCartTask(cartGoodsBeans, new CallBack<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse) {
                DRLuoShiProductActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        if (baseResponse != null) {
                            // A code of 0 means the add succeeded. Any other code is reported as a
                            // rejected repeat.
                            if (baseResponse.getCode() == 0) {
                                LogUtil.TOAST("添加购物车成功！");
                                // Tells other screens listening for
                                // SpotProductDetailsActivity.ACTION that the cart changed.
                                sendBroadcast(new Intent(SpotProductDetailsActivity.ACTION));
                                if (!TextUtils.isEmpty(barCode)) {
                                    DBXhManager.getManager().insertTmh(barCode);
                                }
                                cartNumTask();

                                //清除已选款式缓存并关闭悬浮框
                                MyApplication.cartAddData = null;
                                // Clearing the whole cache also drops the ring choice, so the next
                                // add with a ring starts a fresh selection. The floating panel is
                                // then hidden and torn down.
                                ACache.get(DRLuoShiProductActivity.this).clear();
                                FloatProductManager.getInstance().dismiss();
                                FloatProductManager.getInstance().destroy();
                            } else {
                                LogUtil.TOAST("添加购物车失败，不能重复添加！");
                            }
                        }
                    }
                });

            }

            @Override
            public void error(String s) {
                DRLuoShiProductActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // Shows the server's error text when there is any, and a generic failure
                        // message otherwise.
                        if (TextUtils.isEmpty(s)) {
                            LogUtil.TOAST("添加购物车失败！");
                        } else {
                            LogUtil.TOAST(s);
                        }
                    }
                });

            }
        });
    }

}
