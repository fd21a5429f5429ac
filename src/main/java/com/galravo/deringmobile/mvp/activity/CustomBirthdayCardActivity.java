/*
 * Shows a birthday card customisation screen. The launch bundle picks a goods number and
 * background, then the screen loads product detail, the cart count and, if the customer's
 * authority allows, a gold price ticker. Edits in the parameter view flow through DzParameter into
 * both the preview card and the public User* fields. Submitting runs a storage permission check
 * and validates the fields. It then renders the preview area to a bitmap and saves it to a file.
 * The file is uploaded with a freshly fetched token and upload path, and the returned URL goes out
 * with the fields as a cart entry. Network callbacks post view work through runOnUiThread.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.GDGoldManUtil;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.CommonTabBean;
import com.galravo.deringmobile.mvp.modle.enitry.GDPreordainCartAddBean;
import com.galravo.deringmobile.mvp.modle.enitry.OssTokenAndOssFileUrlBean;
import com.galravo.deringmobile.mvp.modle.response.AliSTSTokenResponse;
import com.galravo.deringmobile.mvp.modle.response.FileUploadResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainCartListResponse;
import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.mvp.modle.response.GoldPriceListResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.record.util.BitmapUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.PermissionUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CustomBirthdayCardView;
import com.galravo.deringmobile.weights.CycleView;
import com.galravo.deringmobile.weights.DetailTitleBabView;
import com.galravo.deringmobile.weights.ProductBottomView;
import com.galravo.deringmobile.weights.ShowDzParameterView;
import com.galravo.deringmobile.weights.ShowDzProductInfoView;
import com.galravo.deringmobile.weights.page.Page;
import com.galravo.deringmobile.weights.page.PageBehavior;
import com.galravo.deringmobile.weights.page.PageContainer;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.dalrifen.baselibrary.oss.OssBean;
import org.dalrifen.baselibrary.oss.OssService;
import org.dalrifen.baselibrary.oss.ProgressCallback;

/**
 * Activity that owns the preview, the parameter editor and the submit chain; the User* fields are
 * the shared state that the editor callbacks write and that validation and the cart payload read.
 */
public class CustomBirthdayCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the CustomBirthdayType bundle extra; loadData maps each one to a goods number and
     * a background resource, and only kj_18_diamond turns on the diamond flag for the preview.
     */
    public static final int kj_18 = 1;
    public static final int zj = 2;
    public static final int kj_18_diamond = 3;

    /**
     * Key under which loadData reads the type int from the "data" bundle extra.
     */
    public static final String CustomBirthdayType = "CustomBirthdayType";
    private View lay_rootView;
    private View lay_content;
    private StateViewLayout mStateViewLayout;
    private ActionBarView mActionBarView;
    private CycleView cycleView;
    private DetailTitleBabView detailTitleBabView;
    private CustomBirthdayCardView mCustomBirthdayCardView;
    private ImageView imShowChineseZodiac;
    private ProductBottomView mProductBottomView;
    PageContainer container;
    private Page pageTwo;
    private WebView mWebView;
    private String productGoodsNo;
    private ShowDzProductInfoView mShowDzProductInfoView;
    private ShowDzParameterView showDzParameterView;
    private GDProductDetailResponse.DataResult dataResult;
    /**
     * One instance is reused for every submission; each submit overwrites ParameterCustom,
     * CoverPicture and ProductId before sending, so no value from an earlier attempt survives in
     * those three fields.
     */
    private GDPreordainCartAddBean gdPreordainCartAddBean = new GDPreordainCartAddBean();
    /**
     * Customisation values mirrored from the parameter view. UserSex starts at the male value, so
     * the sex check passes even if the user never touches the sex control.
     */
    public String UserSex = "男";
    public String UserPicture;
    public String UserName;
    public String UserWeight;
    public String UserHeight;
    public String UserBirthday;
    public String UserModel;
    public String UserBirthdayHour;
    /**
     * Selects which extra line the card uses: 1 is the birth time mode, 2 the parents' surnames
     * mode; isCanAddShopCart only checks the fields of the active mode.
     */
    public int UserModelState = 1;
    public String UserSurnameA;
    public String UserSurnameB;
    public String UserZodiac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_birthday_card);
        initView();//初始化视图
        loadData();//加载数据
    }

    /**
     * State 0 shows the content root and puts the state layout in mode 0; state 1 hides the
     * content and sets mode 2; any other value leaves both untouched.
     */
    public void showCurrentView(int state) {
        switch (state) {
            case 0:
                lay_rootView.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 1:
                lay_rootView.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
    }

    /**
     * Must run after setContentView, because every lookup depends on the inflated layout. The
     * title tab view and gold price ticker are created in code and placed into the action bar
     * rather than inflated.
     */
    private void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        detailTitleBabView = new DetailTitleBabView(this);
        mActionBarView.addTitleView(detailTitleBabView);
        detailTitleBabView.setTabSelectedListener(new MyTabSelectedListener());
        cycleView = new CycleView(this);
        mActionBarView.addRight(cycleView);

        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        lay_rootView = findViewById(R.id.lay_rootView);
        lay_content = findViewById(R.id.lay_content);
        mCustomBirthdayCardView = findViewById(R.id.mCustomBirthdayCardView);
        imShowChineseZodiac = findViewById(R.id.imShowChineseZodiac);
        mProductBottomView = findViewById(R.id.mProductBottomView);
        mProductBottomView.setProductBottomListener(new ProductBottom());
        container = findViewById(R.id.container);
        container.setOnPageChanged(new MyPageBehavior());
        pageTwo = findViewById(R.id.pageTwo);
        mWebView = findViewById(R.id.mWebView);
        // Runs after lay_content is looked up, since measureScpSize sets its minimum size.
        measureScpSize();
        mShowDzProductInfoView = findViewById(R.id.mShowDzProductInfoView);
        showDzParameterView = findViewById(R.id.mShowDzParameterView);
        showDzParameterView.setCustomParameterListener(new DzParameter());
    }

    /**
     * Renders the product detail HTML into the second page and hides that page entirely when the
     * HTML is null or empty, so the lower page only appears for products with detail content.
     */
    public void htmlContent(String detailHtml) {
        String data = detailHtml;
        pageTwo.setVisibility(TextUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
        WebSettings ws = mWebView.getSettings();
        // 网页内容的宽度自适应屏幕
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(false);
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Default zoom follows screen density: 160 gives MEDIUM, 120 gives CLOSE, and 240,
        // DENSITY_XHIGH and DENSITY_TV give FAR; any other density keeps the WebView's own
        // default.
        int densityDpi = metrics.densityDpi;
        if (densityDpi == 240) { //DENSITY_HIGH
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 160) { //DENSITY_MEDIUM
            ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == 120) { //DENSITY_LOW
            ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        // The WebView is narrowed to the screen width less 10dp, so the page sits slightly inside
        // the screen edges.
        layoutParams.width = Util.getWidth() - Util.dpToPx(10);
        mWebView.setLayoutParams(layoutParams);
        // The encoding argument is null, so the charset comes only from the mime type string
        // passed here.
        mWebView.loadData(data, "text/html; charset=UTF-8", null);
    }


    /**
     * Gives the preview area a square minimum size of screen width less 20dp. For example, a
     * 1080px wide screen where dpToPx(20) returns 60 gives a 1020 by 1020 minimum. UserPictureTask
     * later snapshots this view for upload.
     */
    private void measureScpSize() {
        lay_content.setMinimumHeight(Util.getWidth() - Util.dpToPx(20));
        lay_content.setMinimumWidth(Util.getWidth() - Util.dpToPx(20));
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Without the "data" bundle only the customer request runs, and productGoodsNo stays unset.
     * With a bundle, an unrecognised type keeps the default background decoded first, keeps
     * isDiamond false and leaves productGoodsNo unset.
     */
    public void loadData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (null != bundle) {
            int type = bundle.getInt(CustomBirthdayType);
            // Decoded up front so that bitmap always holds a background before the switch, even
            // when no case matches.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scp_kj_bj);
            boolean isDiamond = false;
            switch (type) {
                case kj_18:
                    productGoodsNo = "GFSCP001";
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scp_kj_bj);
                    break;
                case kj_18_diamond:
                    productGoodsNo = "GFSCP003";
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scp_kj_bj);
                    isDiamond = true;
                    break;
                case zj:
                    productGoodsNo = "GFSCP002";
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_scp_zj_bj);
                    break;
            }

            // The preview is initialised with the chosen background before any network result
            // arrives. The parameter view gets the same type, so its options match the product.
            mCustomBirthdayCardView.init(bitmap, isDiamond);
            showDzParameterView.setType(type);
            LogUtil.LOG_V("[loadData]-> resBitmapWidth = 0.18459302325581395,resBitmapHeight=" + bitmap.getHeight());
            // Both product detail and cart count depend on productGoodsNo or the bundle, so they
            // are only requested inside this branch.
            GDProductDetailTask();
            GDPreordainCartListTask();
        }
        GetCustomerTask();
    }

    /**
     * Loads detail for productGoodsNo and keeps Data in dataResult; submitAddShopCartTask later
     * reads CoverPicture and ProductMainId from it. On error the message is toasted and the
     * activity finishes.
     */
    public void GDProductDetailTask() {
        AppImpl.getInstance().GDProductDetailTask("", productGoodsNo, new CallBack<GDProductDetailResponse>() {
            @Override
            public void success(final GDProductDetailResponse gdProductDetailResponse) {
                LogUtil.LOG_V("[commonApiWithToken]->success=" + new Gson().toJson(gdProductDetailResponse));
                dataResult = gdProductDetailResponse.Data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDzProductInfoView.setData(gdProductDetailResponse.Data, false);
                        // The content root only becomes visible once detail has arrived; until
                        // then the state layout is whatever the layout file sets.
                        showCurrentView(0);
                        htmlContent(gdProductDetailResponse.Data.DetailHtml);
                        GDGoldManUtil.ShengChengPai_ShangPing_JinRu(gdProductDetailResponse.Data.GoodsNo);
                    }
                });
            }

            @Override
            public void error(final String s) {
                LogUtil.LOG_V("[commonApiWithToken]->error=" + s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CustomBirthdayCardActivity.this, s, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }
        });
    }


    /**
     * The gold price ticker is kept only when the customer's Authority string contains
     * "DRKaiFangGoldPrice". Otherwise, or when the request fails, cycleView is hidden and no price
     * request is made.
     */
    public void GetCustomerTask() {
        AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
            @Override
            public void success(GetCustomerResponse getCustomerResponse) {
                String Authority = getCustomerResponse.Data.Authority;
                LogUtil.LOG_V("[GetCustomerTask]===>Authority=" + Authority);
                if (Authority.contains("DRKaiFangGoldPrice")) {
                    GetGoldPriceListTask();
                } else {
                    cycleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String s) {
                cycleView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the gold price list with argument 2 and binds each entry into
     * item_gold_price_layout inside the ticker; a failed request hides the ticker.
     */
    public void GetGoldPriceListTask() {
        AppImpl.getInstance().GetGoldPriceListTask(2, new CallBack<GoldPriceListResponse>() {
            @Override
            public void success(final GoldPriceListResponse goldPriceListResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cycleView.setAdapter(goldPriceListResponse.Data, new CycleView.CycleAdapter<GoldPriceListResponse.DataResult>() {
                            @Override
                            public void onConvert(View view, GoldPriceListResponse.DataResult data) {
                                TextView tvName = view.findViewById(R.id.tvName);
                                tvName.setText(data.GoldPriceName);
                                TextView tvPrice = view.findViewById(R.id.tvPrice);
                                // "%.0f" rounds the price to a whole number, e.g. 452.6 becomes
                                // "￥453".
                                SpannableString spannableString = new SpannableString(String.format("￥%.0f", data.GoldPrice));
                                // The span starts at index 1, so the currency sign keeps its
                                // normal size while the digits are drawn at 50 pixels.
                                spannableString.setSpan(new AbsoluteSizeSpan(50), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvPrice.setText(spannableString);
                            }

                            @Override
                            public int layoutId() {
                                return R.layout.item_gold_price_layout;
                            }

                            @Override
                            public void onItemClick(GoldPriceListResponse.DataResult data) {
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cycleView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Checks fields in a fixed order (zodiac, sex, name, height, weight, birthday, then the mode
     * field), toasts only the first missing one and returns false. In mode 2, a father surname
     * with an empty mother surname fails with the surnames message.
     */
    private boolean isCanAddShopCart() {
        if (TextUtils.isEmpty(UserZodiac)) {
            LogUtil.TOAST("生肖不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(UserSex)) {
            LogUtil.TOAST("性别不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(UserName)) {
            LogUtil.TOAST("姓名不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(UserHeight)) {
            LogUtil.TOAST("身高不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(UserWeight)) {
            LogUtil.TOAST("体重不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(UserBirthday)) {
            LogUtil.TOAST("生日不能为空！");
            return false;
        }
        if (UserModelState == 1 && TextUtils.isEmpty(UserBirthdayHour)) {
            LogUtil.TOAST("生日时分不能为空！");
            return false;
        }
        if (UserModelState == 2 && (TextUtils.isEmpty(UserSurnameA) || TextUtils.isEmpty(UserSurnameB))) {
            LogUtil.TOAST("父母姓氏都不能为空！");
            return false;
        }
        return true;
    }

    /**
     * Builds the twelve cart parameters with SortCode 1 to 12 in list order. Every item has
     * ItemCategory 1 except the picture URL, which uses 4. ProductNote is always sent empty. The
     * hour and both surname fields are all included regardless of UserModelState, carrying
     * whatever values they last held.
     */
    public List<GDProductDetailResponse.ParameterDataBean> getParameterCustomList(String pictureUrl) {
        List<GDProductDetailResponse.ParameterDataBean> parameterDataBeans = new ArrayList<>();
        parameterDataBeans.add(getParameterCustom("UserZodiac", "生肖", UserZodiac, 1, 1));
        parameterDataBeans.add(getParameterCustom("UserSex", "性别", UserSex, 2, 1));
        parameterDataBeans.add(getParameterCustom("UserName", "姓名", UserName, 3, 1));
        parameterDataBeans.add(getParameterCustom("UserHeight", "身高", UserHeight, 4, 1));
        parameterDataBeans.add(getParameterCustom("UserWeight", "体重", UserWeight, 5, 1));
        parameterDataBeans.add(getParameterCustom("UserBirthday", "生日", UserBirthday, 6, 1));
        parameterDataBeans.add(getParameterCustom("UserModel", "（时分/姓氏）", UserModel, 7, 1));
        parameterDataBeans.add(getParameterCustom("UserBirthdayHour", "时分", UserBirthdayHour, 8, 1));
        parameterDataBeans.add(getParameterCustom("UserSurnameA", "姓氏前", UserSurnameA, 9, 1));
        parameterDataBeans.add(getParameterCustom("UserSurnameB", "姓氏后", UserSurnameB, 10, 1));
        parameterDataBeans.add(getParameterCustom("UserPicture", "效果图", pictureUrl, 11, 4));
        parameterDataBeans.add(getParameterCustom("ProductNote", "备注", "", 12, 1));
        return parameterDataBeans;
    }

    /**
     * Order matters: validate first, then show the loading dialog, render and upload the preview,
     * and only then add to the cart with the returned URL. A successful add dismisses the dialog
     * and refreshes the cart badge; the other outcomes shown here dismiss it and toast.
     */
    private void submitAddShopCartTask() {
        if (!isCanAddShopCart()) {
            return;
        }
        LoadingDialog.loading(this, "加载中...");
        UserPictureTask(new CallBack<String>() {
            @Override
            public void success(final String s) {
                gdPreordainCartAddBean.ParameterCustom = getParameterCustomList(s);
                // dataResult is only filled by GDProductDetailTask, so this step relies on product
                // detail having loaded before the user submits.
                gdPreordainCartAddBean.CoverPicture = dataResult.CoverPicture;
                gdPreordainCartAddBean.ProductId = dataResult.ProductMainId;
                AppImpl.getInstance().GDPreordainCartAddTask(gdPreordainCartAddBean, new CallBack<ZJBaseResponse>() {
                    @Override
                    public void success(ZJBaseResponse zjBaseResponse) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissLoading();
                                Toast.makeText(CustomBirthdayCardActivity.this, "添加购物车成功!", Toast.LENGTH_SHORT).show();
                                GDPreordainCartListTask();
                            }
                        });
                    }

                    @Override
                    public void error(final String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.LOG_V("[CustomBirthdayCardActivity]====>s=" + s);
                                Toast.makeText(CustomBirthdayCardActivity.this, s, Toast.LENGTH_SHORT).show();
                                LoadingDialog.dismissLoading();
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String s) {
                LoadingDialog.dismissLoading();
                Toast.makeText(CustomBirthdayCardActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Snapshots lay_content into a bitmap and saves it to a file through BitmapUtil. It uploads
     * that file and reports the uploaded URL to the caller through success. Save failures are
     * delivered to the caller's error on the UI thread.
     */
    public void UserPictureTask(CallBack<String> resultListener) {
        Bitmap bitmap = BitmapUtil.getViewToBitmap(lay_content);
        BitmapUtil.saveBitmapToCard(this, bitmap, new CallBack<String>() {
            @Override
            public void success(final String path) {
                OssUploadImageTask(path, new ResultListener<String>() {
                    @Override
                    public void onResult(String result) {
                        // The local file is only a transfer copy, so it is removed asynchronously
                        // once the upload has produced a URL.
                        Util.deleteFileAsync(path, getApplicationContext());
                        resultListener.success(result);
                    }
                });
            }

            @Override
            public void error(final String s) {
                LogUtil.LOG_V("[saveBitmapToCard]->error=" + s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.error(s);
                    }
                });

            }
        });
    }

    /**
     * Copies the arguments into a new parameter bean; the caller supplies SortCode and
     * ItemCategory.
     */
    private GDProductDetailResponse.ParameterDataBean getParameterCustom(String itemCode, String itemName, String itemValue, int SortCode, int itemCategory) {
        GDProductDetailResponse.ParameterDataBean dataBean = new GDProductDetailResponse.ParameterDataBean();
        dataBean.ItemName = itemName;
        dataBean.ItemValue = itemValue;
        dataBean.SortCode = SortCode;
        dataBean.ItemCode = itemCode;
        dataBean.ItemCategory = itemCategory;
        return dataBean;
    }

    //上传图片到oss
    public void OssUploadImageTask(final String localFile, final ResultListener<String> resultListener) {
        GetToKenAndUpLoadFileTask(new ResultListener<OssTokenAndOssFileUrlBean>() {
            @Override
            public void onResult(OssTokenAndOssFileUrlBean result) {
                OssBean ossBean = new OssBean();
                ossBean.accessKeyId = result.aliSTSToken.AccessKeyId;
                ossBean.accessKeySecret = result.aliSTSToken.AccessKeySecret;
                ossBean.securityToken = result.aliSTSToken.SecurityToken;
                ossBean.localFilePath = localFile;
                ossBean.ossFileUploadUrl = result.fileUpload.FilePath;
                new OssService(CustomBirthdayCardActivity.this, ossBean).setProgressCallback(new ProgressCallback() {
                    @Override
                    public void onProgressCallback(double progress) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onProgressCallback=" + progress);
                    }

                    @Override
                    public void onSuccess(final String url) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onSuccess=" + url);
                        if (resultListener != null) {
                            resultListener.onResult(url);
                        }
                    }

                    @Override
                    public void onError(final String error) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onError=" + error);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismissLoading();
                                LogUtil.TOAST(error);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Chains two requests in sequence: the token first, then the upload path, each stored into one
     * shared holder object. The listener fires only after both succeed. A failure in either step
     * dismisses the loading dialog, toasts, and ends the chain.
     */
    public void GetToKenAndUpLoadFileTask(final ResultListener<OssTokenAndOssFileUrlBean> resultListener) {
        final OssTokenAndOssFileUrlBean ossTokenAndOssFileUrlBean = new OssTokenAndOssFileUrlBean();
        GetAliSTSTokenTask(new ResultListener<AliSTSTokenResponse.DataResult>() {
            @Override
            public void onResult(final AliSTSTokenResponse.DataResult aliSTSToken) {
                ossTokenAndOssFileUrlBean.aliSTSToken = aliSTSToken;
                GetFileUploadTask(new ResultListener<FileUploadResponse.DataResult>() {
                    @Override
                    public void onResult(FileUploadResponse.DataResult fileUpload) {
                        ossTokenAndOssFileUrlBean.fileUpload = fileUpload;
                        if (resultListener != null) {
                            resultListener.onResult(ossTokenAndOssFileUrlBean);
                        }
                    }
                });
            }
        });
    }

    //获取阿里云上传的token
    private void GetAliSTSTokenTask(final ResultListener<AliSTSTokenResponse.DataResult> resultListener) {
        // Success is handed back on the UI thread, so the next request in the chain is started
        // from the main thread.
        AppImpl.getInstance().GetAliSTSTokenTask(new CallBack<AliSTSTokenResponse>() {
            @Override
            public void success(final AliSTSTokenResponse aliSTSTokenResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onResult(aliSTSTokenResponse.Data);
                        }
                    }
                });
            }

            @Override
            public void error(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(s);
                    }
                });

            }
        });
    }

    /**
     * Asks for one upload slot with arguments "jpg", 1 and "".
     */
    private void GetFileUploadTask(final ResultListener<FileUploadResponse.DataResult> resultListener) {
        AppImpl.getInstance().GetFileUploadTask("jpg", 1, "", new CallBack<FileUploadResponse>() {
            @Override
            public void success(final FileUploadResponse fileUploadResponse) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            // Only the first entry of Data is used, matching the request for a
                            // single slot.
                            resultListener.onResult(fileUploadResponse.Data.get(0));
                        }
                    }
                });
            }

            @Override
            public void error(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(s);
                    }
                });

            }
        });
    }

    /**
     * Refreshes the cart badge from RecordCount, passing an empty list and 2 as request arguments.
     * On error the badge shows 0. Called at load and again after each successful add.
     */
    public void GDPreordainCartListTask() {
        AppImpl.getInstance().GDPreordainCartListTask(new ArrayList<>(), 2, new CallBack<GDPreordainCartListResponse>() {
            @Override
            public void success(final GDPreordainCartListResponse gdPreordainCartListResponse) {
                CustomBirthdayCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProductBottomView.showCartNum(gdPreordainCartListResponse.RecordCount);
                    }
                });
            }

            @Override
            public void error(final String s) {
                CustomBirthdayCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProductBottomView.showCartNum(0);
                    }
                });
            }
        });
    }

    /**
     * Bottom bar actions: the cart button opens CustomGDShopCartActivity with no extras, and
     * submit first checks external storage permissions.
     */
    private class ProductBottom implements ProductBottomView.ProductBottomListener {

        @Override
        public void onShopCart() {
            toActivity(CustomGDShopCartActivity.class, null);
        }

        @Override
        public void onSubmit() {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PermissionUtil.checkPermission(Util.getAppCompatActivity(CustomBirthdayCardActivity.this), permissions, new PermissionUtil.CheckPermissionListener() {
                // Submission only proceeds when the permissions are already granted; the request
                // path does not continue the submit.
                @Override
                public void noNeedRequestPermission() {
                    submitAddShopCartTask();
                }

                @Override
                public void startRequestPermission() {

                }
            });
        }
    }

    /**
     * Tab 0 scrolls the page container back to the top and tab 1 scrolls it to the detail page.
     * For goods "GFSCP003" tab 1 is refused: tab 0 is reselected and a toast says this style has
     * no detail.
     */
    private class MyTabSelectedListener implements ResultListener<Integer> {
        @Override
        public void onResult(Integer result) {
            int position = result;
            switch (position) {
                case 0:
                    container.backToTop();
                    break;
                case 1:
                    if ("GFSCP003".equals(productGoodsNo)) {
                        detailTitleBabView.selectTab(0);
                        Toast.makeText(CustomBirthdayCardActivity.this, "当前款式暂无详情！", Toast.LENGTH_SHORT).show();
                    } else {
                        container.scrollToBottom();
                    }
                    break;
            }
        }
    }

    /**
     * Each editor callback updates the preview card and the matching User* field together, so the
     * preview and the submitted values stay in step.
     */
    private class DzParameter implements ShowDzParameterView.CustomParameterListener {

        @Override
        public void changeChineseZodiac(CommonTabBean commonTabBean) {
            if (null != imShowChineseZodiac) {
                imShowChineseZodiac.setVisibility(View.VISIBLE);
                imShowChineseZodiac.setImageResource(commonTabBean.getTabIcon());
                UserZodiac = commonTabBean.getName();
            }
        }

        @Override
        public void changeDzSex(int sex) {
            mCustomBirthdayCardView.setSex(sex);
            switch (sex) {
                case 1:
                    UserSex = "男";
                    break;
                case 2:
                    UserSex = "女";
                    break;
            }
        }

        @Override
        public void changeWeight(String weight) {
            mCustomBirthdayCardView.setWeight(weight);
            UserWeight = weight;
        }

        @Override
        public void changeHeight(String height) {
            mCustomBirthdayCardView.setHeight(height);
            UserHeight = height;
        }

        @Override
        public void changeBirthdayDate(String birthday) {
            mCustomBirthdayCardView.setDate(birthday);
            UserBirthday = birthday;
        }

        @Override
        public void changeName(String name) {
            mCustomBirthdayCardView.setName(name);
            UserName = name;
        }

        @Override
        public void changeTimeOrSurnames(int type, String v, String father, String mother) {
            UserModelState = type;
            switch (type) {
                case 1:
                    mCustomBirthdayCardView.setBirthday(TextUtils.isEmpty(v) ? "" : v);
                    LogUtil.LOG_V("[CustomBirthdayCardActivity]====>v=" + v);
                    UserBirthdayHour = v;
                    UserModel = "时分";
                    break;
                case 2:
                    // This plain concatenation is always replaced, because the four branches below
                    // cover every empty and non-empty combination.
                    String surnames = (TextUtils.isEmpty(father) ? "" : father) + (TextUtils.isEmpty(mother) ? "" : mother);
                    if (!TextUtils.isEmpty(father) && !TextUtils.isEmpty(mother)) {
                        surnames = father + "♡" + mother;
                    } else if (!TextUtils.isEmpty(father) && TextUtils.isEmpty(mother)) {
                        surnames = father + "♡xx";
                    } else if (TextUtils.isEmpty(father) && !TextUtils.isEmpty(mother)) {
                        surnames = "xx♡" + mother;
                    } else if (TextUtils.isEmpty(father) && TextUtils.isEmpty(mother)) {
                        surnames = "xx♡xx";
                    }

                    UserModel = "姓氏";
                    // The raw inputs are stored rather than the "xx" display text, so validation
                    // still sees a missing surname as empty.
                    UserSurnameA = father;
                    UserSurnameB = mother;
                    mCustomBirthdayCardView.setBirthday(surnames);
                    break;
            }
        }
    }

    /**
     * Keeps the title tabs in step with page scrolling: reaching the top selects tab 0 and
     * reaching the bottom selects tab 1.
     */
    private class MyPageBehavior implements PageBehavior.OnPageChanged {

        @Override
        public void toTop() {
            detailTitleBabView.selectTab(0);
        }

        @Override
        public void toBottom() {
            detailTitleBabView.selectTab(1);
        }

    }
}
