/*
 * Shows the detail page of a customizable gold or platinum product and turns the user's
 * customization into a shopping-cart entry. On create it starts three independent requests: the
 * product detail, the cart count and the customer record, which decides whether a gold price
 * ticker appears. The detail response builds one of two editors: a template editor with text
 * fields, an optional uploaded picture and a live preview, or a free-form editor whose result
 * arrives as a CustomResultBean event. On submit the input is validated and the preview is
 * rendered to a bitmap and saved to a file. That file is uploaded to OSS after fetching an STS
 * token and then an upload path, and the returned URL is posted with the chosen SKU and
 * parameters. The fields dataResult, allSKUStockListBean, customTextList, customResultBean and
 * isZDYCustom carry state between loading, editing and submission, and reset() clears it after a
 * successful add.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.GDGoldManUtil;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.GDPreordainCartAddBean;
import com.galravo.deringmobile.mvp.modle.enitry.OssTokenAndOssFileUrlBean;
import com.galravo.deringmobile.mvp.modle.response.AliSTSTokenResponse;
import com.galravo.deringmobile.mvp.modle.response.FileUploadResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainCartListResponse;
import com.galravo.deringmobile.mvp.modle.response.GDPreordainProductListResponse;
import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSkuListokResponse;
import com.galravo.deringmobile.mvp.modle.response.GoldPriceListResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.record.util.BitmapUtil;
import com.galravo.deringmobile.test.activity.CustomMetalBarActivity;
import com.galravo.deringmobile.utils.CheckPictureUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CycleView;
import com.galravo.deringmobile.weights.DetailTitleBabView;
import com.galravo.deringmobile.weights.GDCustomTextListView;
import com.galravo.deringmobile.weights.GDProductEffectView;
import com.galravo.deringmobile.weights.ProductBottomView;
import com.galravo.deringmobile.weights.ShowCustomInfoView;
import com.galravo.deringmobile.weights.ShowDzProductInfoView;
import com.galravo.deringmobile.weights.page.Page;
import com.galravo.deringmobile.weights.page.PageBehavior;
import com.galravo.deringmobile.weights.page.PageContainer;
import com.galravo.permissionlibrary.PermissionManager;
import com.galravo.permissionlibrary.i.CheckPermissionListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.dalrifen.baselibrary.oss.OssBean;
import org.dalrifen.baselibrary.oss.OssService;
import org.dalrifen.baselibrary.oss.ProgressCallback;
import org.dalrifen.customlibrary.d.CustomResultBean;

/**
 * Registers itself as click listener only for the picture-pick button; every other view callback
 * is an inner listener class wired in initView.
 */
public class CustomGDGoldDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key for the parcelable list item the caller passes inside the "data" extra;
     * GDProductDetailTask reads ProductMainId and GoodsNo from it, so launching this screen
     * without it cannot load a product.
     */
    public static final String Item_Product_List = "ItemProductList";
    private StateViewLayout mStateViewLayout;
    private View lay_content;
    private ShowDzProductInfoView mShowDzProductInfoView;
    private GDProductEffectView mGDProductEffectView;
    private ActionBarView mActionBarView;
    private CycleView cycleView;
    private DetailTitleBabView detailTitleBabView;
    /**
     * Product chosen on the previous screen; only its ids are used, to request the full detail.
     */
    private GDPreordainProductListResponse.DataResult itemProductList;
    private WebView mWebView;
    /**
     * SKU picked in the info view; null until a selection arrives through CheckSukBeanListener,
     * required by isCanAddShopCart, and cleared by reset in template mode.
     */
    private GetSkuListokResponse.AllSKUStockListBean allSKUStockListBean;
    /**
     * Becomes true only in showCustomInfo (FormatModel 2) and switches validation, preview capture
     * and reset to the free-form path.
     */
    private boolean isZDYCustom = false;

    //default custom
    private GDCustomTextListView mGDCustomTextListView;
    /**
     * Container of the template preview, forced square in initView.
     */
    private View mGDCustomImage;

    /**
     * Product detail from the server; null until GDProductDetailTask succeeds, and read by
     * validation, cart add and isCheckEditText, so those assume the detail has loaded.
     */
    private GDProductDetailResponse.DataResult dataResult;
    private ImageView mCustomImg;
    private ShowCustomInfoView mShowCustomInfoView;
    /**
     * Result of the picture picker; when a template requires a picture, an empty value blocks
     * adding to the cart.
     */
    public String checkPic;
    private View mCheckPicture;
    private CheckPictureUtil checkPictureUtil;
    /**
     * First size array reported by the effect view once its images load; custom text is drawn onto
     * the preview only after this is non-empty.
     */
    private int[] resSize;

    private PageContainer container;
    private ProductBottomView mProductBottomView;
    /**
     * Edge flag for the listener below: starts true so the first "not editing" report after any
     * "editing" report triggers exactly one refill.
     */
    boolean isEdited = true;

    // Refills the custom text list once editing ends on a default-custom product
    private ResultListener<Boolean> resultListener = new ResultListener<Boolean>() {
        @Override
        public void onResult(Boolean editing) {
            // Example trace: reports true, false, false give one setData call, because the second
            // false finds isEdited already reset; the refill also needs a template product, a
            // loaded list and known image sizes.
            if (editing) {
                isEdited = true;
            } else if (isEdited) {
                isEdited = false;
                if (dataResult != null && dataResult.FormatModel == 1
                        && list != null && list.size() > 0
                        && resSize != null && resSize.length > 0) {
                    mGDCustomTextListView.setData(list);
                }
            }
        }
    };

    /**
     * Free-form editor result delivered through MainThread; null means nothing has been edited
     * yet, which blocks adding in free-form mode.
     */
    private CustomResultBean customResultBean;
    private Page pageOne, pageTwo;
    private View btn_check_picture, lay_check_picture;

    /**
     * Passes the reserve picture under "CustomImResBg" inside a bundle stored as the "data" extra;
     * the shown code receives free-form results only as a CustomResultBean event, not through
     * onActivityResult.
     */
    public void toCustomMetalBarActivity(String picture) {
        Bundle bundle = new Bundle();
        bundle.putString("CustomImResBg", picture);
        startActivity(new Intent(this, CustomMetalBarActivity.class).putExtra("data", bundle));
    }

    /**
     * Must run before initData, because every network callback writes into the views looked up
     * here; the price ticker and the title tabs are created in code and placed into the action
     * bar.
     */
    private void initView() {
        pageOne = findViewById(R.id.pageOne);
        pageTwo = findViewById(R.id.pageTwo);
        container = findViewById(R.id.container);
        container.setOnPageChanged(new MyPageBehavior());
        lay_check_picture = findViewById(R.id.lay_check_picture);
        mActionBarView = findViewById(R.id.mActionBarView);
        cycleView = new CycleView(this);
        mActionBarView.addRight(cycleView);
        detailTitleBabView = new DetailTitleBabView(this);
        mActionBarView.addTitleView(detailTitleBabView);
        detailTitleBabView.setTabSelectedListener(new MyTabSelectedListener());
        lay_content = findViewById(R.id.lay_content);
        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        checkPictureUtil = new CheckPictureUtil(this);
        checkPictureUtil.setResultListener(new CheckPictureResultListener());
        mGDProductEffectView = findViewById(R.id.mGDProductEffectView);
        mGDProductEffectView.setInitSuccessListener(new InitListener());
        mShowDzProductInfoView = findViewById(R.id.mShowDzProductInfoView);
        mShowDzProductInfoView.setResultListener(new CheckSukBeanListener());
        //-------------------------------
        mGDCustomTextListView = findViewById(R.id.mGDCustomTextListView);
        mGDCustomTextListView.setItemInputResultListener(new ItemResultListener());
        // Linking the text list to the effect view happens before either has data, so later init
        // and setData calls find them already connected.
        mGDProductEffectView.setGDCustomTextListView(mGDCustomTextListView);

        mGDCustomImage = findViewById(R.id.mGDCustomImage);
        // Makes the preview container square at full screen width, for example 1080 by 1080 pixels
        // on a 1080-pixel-wide screen.
        ViewGroup.LayoutParams layoutParams_zdy = mGDCustomImage.getLayoutParams();
        layoutParams_zdy.width = Util.getWidth();
        layoutParams_zdy.height = Util.getWidth();
        mGDCustomImage.setLayoutParams(layoutParams_zdy);

        mCustomImg = findViewById(R.id.mCustomImg);
        mShowCustomInfoView = findViewById(R.id.mShowCustomInfoView);
        mShowCustomInfoView.setDeleteListener(new MyDeleteListener());
        mCheckPicture = findViewById(R.id.mCheckPicture);
        mWebView = findViewById(R.id.mWebView);
        mProductBottomView = findViewById(R.id.mProductBottomView);
        mProductBottomView.setProductBottomListener(new ProductBottom());
        btn_check_picture = findViewById(R.id.btn_check_picture);
        btn_check_picture.setOnClickListener(this);

    }

    /**
     * State 0 is used while the detail loads, 1 after it succeeds and 2 after a load or image-init
     * failure; any other value changes nothing.
     */
    public void showCurrentView(int type) {
        switch (type) {
            case 0:
                lay_content.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1:
                lay_content.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2:
                lay_content.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
    }

    private boolean isMustUploadImg = false;

    @Override
    public void onClick(View v) {
        // Only btn_check_picture is registered with this listener, so this is the single case
        // handled.
        switch (v.getId()) {
            case R.id.btn_check_picture:
                checkPictureUtil.show();
                break;
        }
    }

    /**
     * The three requests run in parallel with no ordering between them; each callback updates only
     * its own views.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            itemProductList = bundle.getParcelable(Item_Product_List);
        }
        GDProductDetailTask();
        GDPreordainCartListTask();
        GetCustomerTask();
    }

    /**
     * Called only after GetCustomerTask finds the price authority; fills the cycling ticker in the
     * action bar, or hides it on failure.
     */
    public void GetGoldPriceListTask() {
        AppImpl.getInstance().GetGoldPriceListTask(2, new CallBack<GoldPriceListResponse>() {
            @Override
            public void success(GoldPriceListResponse result) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cycleView.setAdapter(result.Data, new CycleView.CycleAdapter<GoldPriceListResponse.DataResult>() {
                            @Override
                            public void onConvert(View view, GoldPriceListResponse.DataResult dataResult) {
                                ((TextView) view.findViewById(R.id.tvName)).setText(dataResult.GoldPriceName);
                                TextView tvPrice = view.findViewById(R.id.tvPrice);
                                // %.0f rounds to a whole number, for example a GoldPrice of 456.7
                                // is shown as ￥457.
                                String formatCurrency = String.format("￥%.0f", dataResult.GoldPrice);
                                SpannableString format_price = new SpannableString(formatCurrency);
                                // The single-argument AbsoluteSizeSpan constructor takes pixels,
                                // so the price is drawn at 50px regardless of screen density.
                                AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(50);
                                format_price.setSpan(bigSizeSpan, 0, format_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvPrice.setText(format_price);
                            }

                            @Override
                            public int layoutId() {
                                return R.layout.item_gold_price_layout;
                            }

                            // Tapping a ticker item does nothing.
                            @Override
                            public void onItemClick(GoldPriceListResponse.DataResult dataResult) {
                            }
                        });
                    }
                });
            }

            @Override
            public void error(String msg) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cycleView.setVisibility(View.GONE);
                    }
                });

            }
        });
    }

    /**
     * The ticker stays visible only when the customer's Authority text contains
     * "DRKaiFangGoldPrice"; a missing authority or a failed request hides it.
     */
    public void GetCustomerTask() {
        AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
            @Override
            public void success(GetCustomerResponse response) {
                // contains is a substring test, so any Authority value that includes this text
                // qualifies.
                if (response.Data.Authority.contains("DRKaiFangGoldPrice")) {
                    GetGoldPriceListTask();
                } else {
                    cycleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String msg) {
                cycleView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the second page when the product has no HTML description but still configures and
     * loads the WebView; JavaScript and automatic window opening are enabled for the loaded
     * markup.
     */
    public void htmlContent(String content) {
        pageTwo.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);   //如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false,则该WebView不可缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        int mDensity = m.densityDpi;
        // Maps the standard screen densities to a default zoom: 240, 320 and 213 dpi give FAR, 160
        // gives MEDIUM and 120 gives CLOSE; any other density keeps the WebView default.
        if (mDensity == 240) {   //定义分辨率
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        // Narrows the WebView to the screen width minus 10dp, for example 1080 minus 30 equals
        // 1050 pixels at a density of 3.
        layoutParams.width = Util.getWidth() - Util.dpToPx(10);
        mWebView.setLayoutParams(layoutParams);

        // The charset in the MIME type makes non-ASCII text render correctly; a null encoding
        // means the content is not base64.
        mWebView.loadData(content, "text/html; charset=UTF-8", null);
    }

    /**
     * Switches to the loading state first; on success it stores dataResult, shows the content,
     * builds the editor, fills the info view and loads the HTML, all on the UI thread.
     */
    public void GDProductDetailTask() {
        showCurrentView(0);
        AppImpl.getInstance().GDProductDetailTask(itemProductList.ProductMainId, itemProductList.GoodsNo, new CallBack<GDProductDetailResponse>() {
            @Override
            public void success(GDProductDetailResponse data) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataResult = data.Data;
                        LogUtil.LOG_V("[CustomGDGoldDetailActivity]===>data=" + new Gson().toJson(dataResult));

                        showCurrentView(1);
                        showDetail(dataResult);
                        mShowDzProductInfoView.setData(data.Data, true);

                        htmlContent(data.Data.DetailHtml);
                    }
                });
            }

            @Override
            public void error(String msg) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(2);
                    }
                });

            }
        });
    }

    /**
     * Categories 1 and 5 choose different base layer drawables before building the editor; any
     * other category builds no editor, leaving isZDYCustom false and list null.
     */
    private void showDetail(GDProductDetailResponse.DataResult dataResult) {
        switch (dataResult.CustomCategoryId) {
            case 1:
                mGDProductEffectView.showLayer1(getResources().getDrawable(R.mipmap.icon_gold_color));
                showCustom(dataResult);
                break;
            case 5:
                mGDProductEffectView.showLayer1(getResources().getDrawable(R.mipmap.icon_pt_color));
                showCustom(dataResult);
                break;
        }
    }

    private void showCustom(GDProductDetailResponse.DataResult dataResult) {
        // FormatModel values other than 1 and 2 leave the page without an editor.
        switch (dataResult.FormatModel) {
            case 1://默认可定制
                showDefaultInfo(dataResult);
                break;
            case 2://自定义
                showCustomInfo(dataResult);
                break;
        }
    }

    /**
     * Shows the reserve picture square at screen width; the start-edit action opens the free-form
     * editor on that same picture.
     */
    public void showCustomInfo(GDProductDetailResponse.DataResult dataResult) {
        isZDYCustom = true;
        mCustomImg.setVisibility(View.VISIBLE);
        mGDCustomImage.setVisibility(View.GONE);

        mShowCustomInfoView.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = mCustomImg.getLayoutParams();
        layoutParams.width = Util.getWidth();
        layoutParams.height = Util.getWidth();
        mCustomImg.setLayoutParams(layoutParams);
        Glide.with(this).load(dataResult.ReservePicture).into(mCustomImg);
        mShowCustomInfoView.setStartEditListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCustomMetalBarActivity(dataResult.ReservePicture);
            }
        });
    }


    /**
     * In one pass over the parameters it swaps each item's name for its tip when a tip exists and
     * remembers the last category-4 (picture) item. That picture slot is then given the reserve
     * picture, and only a picture item with a style makes an upload mandatory. Example: a text
     * item plus a styled picture item sets isMustUploadImg and shows the pick button. The loading
     * dialog opened here is dismissed in InitListener.onInit.
     */
    public void showDefaultInfo(final GDProductDetailResponse.DataResult dataResult) {
        mCustomImg.setVisibility(View.GONE);
        mGDCustomImage.setVisibility(View.VISIBLE);
        mShowCustomInfoView.setVisibility(View.GONE);
        GDProductDetailResponse.ParameterDataBean parameterDataBean = null;
        for (GDProductDetailResponse.ParameterDataBean item : dataResult.ParameterData) {
            if (item.ItemStyle != null) {
                if (!TextUtils.isEmpty(item.ItemStyle.ItemTips)) {
                    item.ItemName = item.ItemStyle.ItemTips;
                }
            }
            if (item.ItemCategory == 4) {
                parameterDataBean = item;
            }
            initDefaultTextData(item);
        }
        lay_check_picture.setVisibility(View.GONE);
        isMustUploadImg = false;
        if (parameterDataBean != null) {
            parameterDataBean.ItemValue = dataResult.ReservePicture;
            if (parameterDataBean.ItemStyle != null) {
                isMustUploadImg = true;
                lay_check_picture.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a picture parameter, a synthetic item with an empty style still carries the
            // reserve picture, so the effect view always gets a base image; it is not added to the
            // list.
            parameterDataBean = new GDProductDetailResponse.ParameterDataBean();
            parameterDataBean.ItemValue = dataResult.ReservePicture;
            parameterDataBean.ItemStyle = new GDProductDetailResponse.ItemStyleBean();
        }
        LoadingDialog.loading(this, "加载中....");

        // list refers to the same list object as dataResult.ParameterData, so changes made through
        // it also appear in isCheckEditText.
        list = dataResult.ParameterData;

        mGDProductEffectView.init(list, parameterDataBean);
        mGDCustomTextListView.setData(list);
    }

    /**
     * Clears customTextList on every call and adds the item only if it is text (category 1), so
     * after the loop in showDefaultInfo the list holds at most one entry: the final parameter when
     * it is text.
     */
    private void initDefaultTextData(GDProductDetailResponse.ParameterDataBean data) {
        customTextList.clear();
        if (data.ItemCategory == 1) {
            customTextList.add(data);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the picker helper, which reports a chosen picture
        // through CheckPictureResultListener.
        checkPictureUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the keyboard, then checks input in order and toasts the first failure. A SKU is
     * required in both modes. Free-form needs an editor result; its texts are appended as
     * category-1 entries named "文字1", "文字2" and so on, and its bitmaps as category-4 entries. For
     * example, two texts and one image append three entries. Template mode needs a picked picture
     * when one is mandatory and at least one text entry.
     */
    public boolean isCanAddShopCart() {
        Util.closeKeyboard(this);
        if (allSKUStockListBean == null) {
            Toast.makeText(this, "请选择金重", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isZDYCustom) {
            if (customResultBean == null) {
                Toast.makeText(this, "请点击编辑进入编辑定制信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            customTextList.clear();
            if (customResultBean.list != null) {
                if (customResultBean.list.size() > 0) {
                    GDProductDetailResponse.ParameterDataBean paramData;
                    for (int i = 0; i < customResultBean.list.size(); i++) {
                        paramData = new GDProductDetailResponse.ParameterDataBean();
                        paramData.ItemCategory = 1;
                        paramData.ItemName = "文字" + (i + 1);
                        paramData.ItemValue = customResultBean.list.get(i).customText;
                        customTextList.add(paramData);
                    }
                }
            }
            if (customResultBean.bitmapList != null) {
                if (customResultBean.bitmapList.size() > 0) {
                    GDProductDetailResponse.ParameterDataBean paramData;
                    for (int i = 0; i < customResultBean.bitmapList.size(); i++) {
                        paramData = new GDProductDetailResponse.ParameterDataBean();
                        paramData.ItemCategory = 4;
                        paramData.ItemValue = customResultBean.bitmapList.get(i);
                        customTextList.add(paramData);
                    }
                }
            }
        } else {
            if (isMustUploadImg) {
                if (TextUtils.isEmpty(checkPic)) {
                    Toast.makeText(this, "请上传图片！", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (customTextList.size() == 0) {
                Toast.makeText(this, "请输入定制文字", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void submitAddShopCart() {
        if (!isCanAddShopCart()) {
            return;
        }
        // A non-empty warning from isCheckEditText asks for confirmation: confirm proceeds to
        // AddShopCart and cancel does nothing; isCheckEditText is evaluated twice, once for the
        // test and once for the dialog text.
        if (!TextUtils.isEmpty(isCheckEditText())) {
            new PromptDialog(this).setTitleStr("温馨提示")
                    .setContent(false, isCheckEditText(), Gravity.CENTER)
                    .setRadius(15)
                    .isSupportCancel(false)
                    .setBtn1Listener(Color.BLACK, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddShopCart();
                        }
                    })
                    .setBtn2Listener(Color.BLACK, "取消", null).show();
        } else {
            AddShopCart();
        }
    }

    /**
     * The loading dialog shown here stays up through save, token, path and upload, and is
     * dismissed by whichever step finishes or fails last.
     */
    private void AddShopCart() {
        LoadingDialog.loading(this, "加载中...");
        UserPictureTask(new CallBack<String>() {
            @Override
            public void success(String result) {
                GDPreordainCartAddTask(result);
            }

            @Override
            public void error(String msg) {
                LoadingDialog.dismissLoading();
                Toast.makeText(CustomGDGoldDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the uploaded preview URL as the cover and customTextList as the custom parameters; on
     * success it refreshes the cart badge and then resets the editor.
     */
    public void GDPreordainCartAddTask(String coverPic) {
        GDPreordainCartAddBean cartAddBean = new GDPreordainCartAddBean();
        cartAddBean.ProductId = dataResult.ProductMainId;
        cartAddBean.ParameterCustom = customTextList;
        // An unselected SKU is sent as an empty string, although isCanAddShopCart already rejects
        // that case before any upload.
        cartAddBean.SkuId = (allSKUStockListBean == null) ? "" : allSKUStockListBean.ProductSKUId;
        cartAddBean.CoverPicture = coverPic;
        AppImpl.getInstance().GDPreordainCartAddTask(cartAddBean, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse data) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        Toast.makeText(CustomGDGoldDetailActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
                        GDPreordainCartListTask();
                        reset();
                    }
                });
            }

            @Override
            public void error(String msg) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        Toast.makeText(CustomGDGoldDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Free-form mode uploads the editor's bitmap; template mode captures the effect view as drawn,
     * so the cart cover matches the preview. The saved file is deleted asynchronously after a
     * successful upload. A save failure calls error with an empty message, while upload failures
     * never reach resultListener because OssUploadImageTask dismisses the dialog itself.
     */
    public void UserPictureTask(CallBack<String> resultListener) {
        Bitmap viewToBitmap = isZDYCustom ? customResultBean.bitmap : BitmapUtil.getViewToBitmap(mGDProductEffectView);
        BitmapUtil.saveBitmapToCard(this, viewToBitmap, new CallBack<String>() {
            @Override
            public void success(String path) {
                OssUploadImageTask(path, new ResultListener<String>() {
                    @Override
                    public void onResult(String picUrl) {
                        Util.deleteFileAsync(path, getApplicationContext());
                        resultListener.success(picUrl);
                    }
                });
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("[saveBitmapToCard]->error=" + msg);
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.error("");
                    }
                });
            }
        });

    }

    /**
     * Fetches credentials and the target path first, then starts an OSS upload of the local file;
     * progress is only logged.
     */
    public void OssUploadImageTask(String pic, ResultListener<String> resultListener) {
        GetToKenAndUpLoadFileTask(new ResultListener<OssTokenAndOssFileUrlBean>() {
            @Override
            public void onResult(OssTokenAndOssFileUrlBean ossTokenAndOssFileUrlBean) {
                OssBean ossBean = new OssBean();
                ossBean.accessKeyId = ossTokenAndOssFileUrlBean.aliSTSToken.AccessKeyId;
                ossBean.accessKeySecret = ossTokenAndOssFileUrlBean.aliSTSToken.AccessKeySecret;
                ossBean.securityToken = ossTokenAndOssFileUrlBean.aliSTSToken.SecurityToken;
                ossBean.localFilePath = pic;
                ossBean.ossFileUploadUrl = ossTokenAndOssFileUrlBean.fileUpload.FilePath;
                new OssService(CustomGDGoldDetailActivity.this, ossBean).setProgressCallback(new ProgressCallback() {
                    @Override
                    public void onProgressCallback(double progress) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onProgressCallback=" + progress);
                    }

                    @Override
                    public void onSuccess(String ossImgUrl) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onSuccess=" + ossImgUrl);
                        if (resultListener != null) {
                            resultListener.onResult(ossImgUrl);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.LOG_V("[OssUploadImageTask]->onError=" + error);
                        CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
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
     * Chains two requests in a fixed order, token then upload path, collecting both in one bean;
     * the listener fires only when both succeed, and either failure stops the chain after
     * dismissing the loading dialog.
     */
    public void GetToKenAndUpLoadFileTask(ResultListener<OssTokenAndOssFileUrlBean> resultListener) {
        OssTokenAndOssFileUrlBean ossTokenAndOssFileUrlBean = new OssTokenAndOssFileUrlBean();
        GetAliSTSTokenTask(new ResultListener<AliSTSTokenResponse.DataResult>() {
            @Override
            public void onResult(AliSTSTokenResponse.DataResult result) {
                ossTokenAndOssFileUrlBean.aliSTSToken = result;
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


    /**
     * 获取AccessKey、AccessKeySecret、Token
     */
    private void GetAliSTSTokenTask(ResultListener<AliSTSTokenResponse.DataResult> resultListener) {
        // The listener is called on the UI thread and only on success.
        AppImpl.getInstance().GetAliSTSTokenTask(new CallBack<AliSTSTokenResponse>() {
            @Override
            public void success(AliSTSTokenResponse result) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onResult(result.Data);
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(msg);
                    }
                });
            }
        });
    }

    /**
     * 请求文件上传文件
     *
     * @param resultListener
     */
    private void GetFileUploadTask(ResultListener<FileUploadResponse.DataResult> resultListener) {
        // Requests a single jpg upload slot and passes on the first entry of the returned list.
        AppImpl.getInstance().GetFileUploadTask("jpg", 1, "", new CallBack<FileUploadResponse>() {
            @Override
            public void success(FileUploadResponse result) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onResult(result.Data.get(0));
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(msg);
                    }
                });

            }
        });
    }

    /**
     * Shows RecordCount from the cart list as the badge number; any failure shows 0.
     */
    public void GDPreordainCartListTask() {
        AppImpl.getInstance().GDPreordainCartListTask(new ArrayList<>(), 2, new CallBack<GDPreordainCartListResponse>() {
            @Override
            public void success(GDPreordainCartListResponse data) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProductBottomView.showCartNum(data.RecordCount);
                    }
                });
            }

            @Override
            public void error(String msg) {
                CustomGDGoldDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProductBottomView.showCartNum(0);
                    }
                });

            }
        });
    }

    //-----------------------------监听-----------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainThread(Object event) {
        // A CustomResultBean event stores the free-form result and shows its bitmap in both the
        // info view and the preview. Any other event is treated as an EventBusBean, and type SCROLL_TY
        // scrolls the first page by its integer payload. For example, a scrollY of 300 with a
        // payload of 120 scrolls to 420.
        if (event != null && event instanceof CustomResultBean) {
            customResultBean = (CustomResultBean) event;
            mShowCustomInfoView.showImg(customResultBean.bitmap);
            mCustomImg.setImageBitmap(customResultBean.bitmap);
        } else {
            EventBusBean eventBusBean = (EventBusBean) event;
            if (eventBusBean.getType() == EventBusBean.SCROLL_TY) {
                int eventCode = (int) eventBusBean.getT();
                pageOne.smoothScrollTo(0, pageOne.getScrollY() + eventCode);
            }
        }
    }

    /**
     * Free-form mode restores the reserve picture and drops the editor result and the collected
     * parameters but keeps the SKU; template mode clears the text inputs and the SKU selection.
     */
    public void reset() {
        if (isZDYCustom) {//自定义
            if (dataResult != null) {
                Glide.with(this).load(dataResult.ReservePicture).into(mCustomImg);
            }
            mShowCustomInfoView.showImg(null);
            customResultBean = null;
            customTextList.clear();
        } else {
            mGDCustomTextListView.reset();
            mShowDzProductInfoView.notifyAdapterData();
            allSKUStockListBean = null;
        }
    }

    /**
     * Lists the edit items left unchanged or empty, followed by a question whether to still add
     * to the cart; empty when everything has been filled in.
     */
    public String isCheckEditText() {
        // A text item with isChangeText 1 is reported as unchanged under its tip or name and skips
        // the empty test; every other item with an empty value is reported under ItemName.
        // Example: unchanged text A and empty picture B give "A未做修改\nB为空\n是否继续加入购物车！". This needs
        // dataResult loaded.
        StringBuffer buffer = new StringBuffer();
        List<GDProductDetailResponse.ParameterDataBean> parameterList = dataResult.ParameterData;
        if (parameterList != null && parameterList.size() > 0) {
            LogUtil.LOG_V("[CheckEditText]->  = " + new Gson().toJson(parameterList));
            for (GDProductDetailResponse.ParameterDataBean item : parameterList) {
                if (item.ItemCategory == 1 && item.isChangeText == 1) {
                    buffer.append((item.ItemStyle != null && !TextUtils.isEmpty(item.ItemStyle.ItemTips)
                            ? item.ItemStyle.ItemTips : item.ItemName) + "未做修改");
                    buffer.append("\n");
                    continue;
                }
                if (Util.isEmptyNull(item.ItemValue).equals("")) {
                    buffer.append(item.ItemName + "为空");
                    buffer.append("\n");
                }
            }
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append("是否继续加入购物车！");
            }
        }
        LogUtil.LOG_V("[CheckEditText]->  = " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Parameters sent as ParameterCustom: filled by onAllInput in template mode and appended in
     * isCanAddShopCart in free-form mode.
     */
    private List<GDProductDetailResponse.ParameterDataBean> customTextList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then views, then requests, because initData's callbacks write into views
        // that initView looks up.
        setContentView(R.layout.activity_custom_g_d_gold_detail);
        initView();
        initData();
    }

    //--------------------------------------标签------------------------------------------
    private class MyTabSelectedListener implements ResultListener<Integer> {
        @Override
        public void onResult(Integer pos) {
            switch (pos) {
                case 0:
                    container.backToTop();
                    break;
                case 1:
                    container.scrollToBottom();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //--------------------------------productBottom------------------------------------------
    private class ProductBottom implements ProductBottomView.ProductBottomListener {
        @Override
        public void onShopCart() {
            // Each bottom-bar action first calls a GDGoldManUtil hook and then performs its
            // navigation or submission.
            GDGoldManUtil.GaoDingHuangJin_GouWuChe_JinRu();
            toActivity(CustomGDShopCartActivity.class, null);
        }

        @Override
        public void onSubmit() {
            GDGoldManUtil.GaoDingHuangJin_TiJiaoDingDan();
            // Submission runs only from onNoNeedCheckPermission, because the preview bitmap is
            // written to storage before upload; 10002 is the request code passed to the permission
            // check.
            PermissionManager.newInstance().
                    checkPermission(CustomGDGoldDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10002, new CheckPermissionListener() {
                        @Override
                        public void onNoNeedCheckPermission() {
                            submitAddShopCart();
                        }
                    });


        }
    }

    private class CheckSukBeanListener implements ResultListener<GetSkuListokResponse.AllSKUStockListBean> {
        @Override
        public void onResult(GetSkuListokResponse.AllSKUStockListBean result) {
            // A null selection just clears the stored SKU; the hook runs only when both the detail
            // and a selection exist, and it gets the goods number and gold weight.
            allSKUStockListBean = result;
            if (dataResult != null && allSKUStockListBean != null) {
                GDGoldManUtil.GaoDingHuangJin_ShangPingKeZhong_XuanZe(dataResult.GoodsNo, result.GoldWeight);
            }
        }
    }

    private class InitListener implements GDProductEffectView.InitSuccessListener {
        @Override
        public void onInit(int[] size1, int[] size2) {
            // Runs when the effect view's images are ready: it reveals the picture control, keeps
            // the original image size used for drawing text and closes the dialog opened in
            // showDefaultInfo.
            mCheckPicture.setVisibility(View.VISIBLE);
            resSize = size1;
            LogUtil.LOG_V("[onInit]->" + new StringBuffer()
                    .append("原图=" + new Gson().toJson(size1))
                    .append("适配图=" + new Gson().toJson(size2))
                    .toString()
            );
            LoadingDialog.dismissLoading();
        }

        @Override
        public void onInitError(String message) {
            // An image load failure switches the page to the error state.
            LoadingDialog.dismissLoading();
            showCurrentView(2);
        }
    }

    private class CheckPictureResultListener implements ResultListener<String> {
        @Override
        public void onResult(String result) {
            // The picked picture is stored for the mandatory-upload check and drawn as the second
            // preview layer.
            CustomGDGoldDetailActivity.this.checkPic = result;
            LogUtil.LOG_V("[CheckPictureResult]->" + result);
            mGDProductEffectView.showLayer2(result);
        }
    }

    private class MyDeleteListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Deleting the free-form result clears the same state as after a successful cart add.
            reset();
        }
    }

    //--------------------------------------------------------------默认定制------------------------------------------
    List<GDProductDetailResponse.ParameterDataBean> list;

    /**
     * When every template field is filled, it redraws the text on the preview if image sizes are
     * known and replaces customTextList with the reported items, so the cart receives the latest
     * inputs.
     */
    private class ItemResultListener implements GDCustomTextListView.ItemInputResultListener {

        @Override
        public void onAllInput(List<GDProductDetailResponse.ParameterDataBean> data) {
            LogUtil.LOG_V("[onAllInput]->" + new Gson().toJson(data));
            if (resSize != null) {
                if (resSize.length > 0) {
                    mGDProductEffectView.setCustomText(resSize, data);
                }
            }
            customTextList.clear();
            customTextList.addAll(data);
        }
    }

    //--------------------------------------------------------------------------------------------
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
