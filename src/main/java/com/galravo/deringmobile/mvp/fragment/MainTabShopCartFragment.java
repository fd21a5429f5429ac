/*
 * Shows the shopping cart as a refreshable list of groups, each group a CartBean that holds one or
 * more cart rows, with a bottom bar for select-all, the total price, clearing the cart and
 * checkout. Every load runs autoRefresh, then onRefresh, then shopCartListTask, then MapList, then
 * showCurrentView; any edit through EditShopCartTask ends in another autoRefresh, so the list is
 * always rebuilt from the server. The check state lives only in the CartBean objects in
 * shopCartList, which is read by checkCount, getIds and deleteCheck. Tapping a row opens a detail
 * screen chosen by the row's GoodsType.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.CustomGDShopCartActivity;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DROrderConfirmationActivity;
import com.galravo.deringmobile.mvp.activity.DRProductDetaileActivity;
import com.galravo.deringmobile.mvp.activity.SpotProductDetailsActivity;
import com.galravo.deringmobile.mvp.modle.enitry.CartBean;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.SoptResult;
import com.galravo.deringmobile.mvp.modle.enitry.Sort;
import com.galravo.deringmobile.mvp.modle.enitry.SpotSearchInfo;
import com.galravo.deringmobile.mvp.modle.response.EditShopCartResponse;
import com.galravo.deringmobile.mvp.modle.response.ShopCartResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.mvp.presenter.ISpotListView;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.net.fresco.zoomable.SimpleDraweeUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.galravo.deringmobile.weights.ShopCartBottomBar;
import com.galravo.deringmobile.zxing.QRCodeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabShopCartFragment extends Fragment {

    private ActionBarView mActionBarView;
    private View lay_content;
    private CommonProductListView mCommonProductListView;
    private ShopCartBottomBar mShopCartBottomBar;
    private SmartRefreshLayout mSmartRefreshLayout;
    private StateViewLayout mStateViewLayout;

    /**
     * Holds the current groups built by MapList, each with its own check flag. It is cleared and
     * refilled on every load, so check states never survive a refresh.
     */
    private List<CartBean> shopCartList = new ArrayList<>();
    /**
     * Routes the bottom bar's three actions back into this fragment: clearing the cart asks for
     * confirmation first, and submit goes to order confirmation.
     */
    private ShopCartBottomBar.ClickListener listener = new ShopCartBottomBar.ClickListener() {
        @Override
        public void clearShopCart() {
            clearShopCartTask();
        }

        @Override
        public void submit() {
            toNext();
        }

        @Override
        public void onChecked(boolean aBoolean) {
            // The select-all box drives every group's flag in one pass. checkCount in turn sets
            // the box from the groups, so both stay in step.
            if (aBoolean) {
                checkAll();
            } else {
                NoCheckAll();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tab_shop_cart, container, false);
    }

    /**
     * Finds the views, wires the pull-to-refresh and the list, and starts the first load.
     * autoRefresh must stay last, because the load reaches lay_content, the state layout and the
     * bottom bar through showCurrentView and MapList.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActionBarView = view.findViewById(R.id.mActionBarView);
        mActionBarView.addRight(getHjCartBtnView());
        mActionBarView.setBackground(0, 0);
        mStateViewLayout = view.findViewById(R.id.mStateViewLayout);
        lay_content = view.findViewById(R.id.lay_content);
        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        // Only pull-down refresh is enabled. The whole cart arrives in one response, so there is
        // no paging.
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                shopCartListTask();
            }
        });
        mCommonProductListView = view.findViewById(R.id.mCommonProductListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        MyItem mItem = new MyItem(5);
        mCommonProductListView.addItemDecoration(mItem).init(layoutManager, new ShopCartAdapter());
        mShopCartBottomBar = (ShopCartBottomBar) view.findViewById(R.id.mShopCartBottomBar);
        // The listener must be set before the first load, so that select-all taps after the data
        // arrives reach checkAll and NoCheckAll.
        mShopCartBottomBar.setListener(listener);
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Lets the host reload the cart from outside. The null check makes it a no-op before
     * onViewCreated has run.
     */
    public void Refresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 黄金购物车
     */
    private View getHjCartBtnView() {
        // Builds the action-bar button in code: a padded white label inside a centered
        // LinearLayout. The click is set on the outer layout, so its padding is also tappable, and
        // the click opens CustomGDShopCartActivity with no extras.
        LinearLayout hjCartBtnView = new LinearLayout(getActivity());
        hjCartBtnView.setGravity(Gravity.CENTER);
        hjCartBtnView.setPadding(Util.dpToPx(10), Util.dpToPx(3), Util.dpToPx(10), Util.dpToPx(3));
        TextView textView = new TextView(getActivity());
        textView.setText("黄金购物车");
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(Util.dpToPx(10), Util.dpToPx(3), Util.dpToPx(10), Util.dpToPx(3));
        textView.setBackgroundResource(R.drawable.btn_hj_bg);
        hjCartBtnView.addView(textView);
        hjCartBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(CustomGDShopCartActivity.class, null);
            }
        });
        return hjCartBtnView;
    }

    /**
     * Binds one CartBean per list item. A group with several cart rows shows all of them inside a
     * single item, and it is checked or deleted as one unit.
     */
    public class ShopCartAdapter extends CommonProductListView.CommonAdapter<CartBean> {

        @Override
        public int getLayoutId() {
            return R.layout.item_shopping_cart;
        }

        /**
         * The item's checkbox only mirrors item.isCheck(). The flag is changed through the click
         * on lay_item_check, and the redraw after notifyDataSetChanged updates the box.
         */
        @Override
        public void convert(BaseViewHolder helper, CartBean item) {
            CheckBox cb_check = helper.getView(R.id.cb_check);
            helper.addOnClickListener(R.id.lay_item_check);
            cb_check.setChecked(item.isCheck());
            helper.addOnClickListener(R.id.tv_delete);
            LinearLayout content = helper.getView(R.id.content);
            setChildContent(content, item);
            helper.getView(R.id.lay_item_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips the group's flag, then recalculates the total and the select-all state
                    // before redrawing. Without checkCount the bottom bar would show a stale
                    // price.
                    if (item.isCheck()) {
                        item.setCheck(false);
                    } else {
                        item.setCheck(true);
                    }
                    checkCount();
                    mCommonProductListView.notifyDataSetChanged();
                }
            });
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes every row in this group, not just one. It collects each row's
                    // NewCartId and sends type 1, the same type deleteCheck uses. A successful
                    // edit triggers a reload.
                    List<Integer> idArr = new ArrayList<>();
                    for (ShopCartResponse.ResultBean resultBean : item.getResultBeanList()) {
                        idArr.add(resultBean.getNewCartId());
                    }
                    EditShopCartTask(idArr, 1);
                }
            });
        }
    }


    /**
     * Fills a group's container with one inflated row view per cart row. It also attaches the
     * handlers for the GIA label, the engraving image, the QR code and the row tap.
     */
    private void setChildContent(LinearLayout contentLayout, CartBean item) {
        // Bound item views are reused, so the old child rows must be removed first, or the rows
        // would pile up on each bind.
        contentLayout.removeAllViews();
        List<ShopCartResponse.ResultBean> resultBeanList = item.getResultBeanList();
        for (final ShopCartResponse.ResultBean bean : resultBeanList) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shoppint_cart_layout, null);
            contentLayout.addView(view);
            final TextView tv_title = view.findViewById(R.id.tv_title);
            final TextView tv_text_GIA = (TextView) view.findViewById(R.id.tv_text_GIA);
            final TextView tv_text_content = view.findViewById(R.id.tv_text_content);
            SimpleDraweeView itemImg = view.findViewById(R.id.itemImg);
            TextView tv_sellPrice = view.findViewById(R.id.tv_sellPrice);
            String title = bean.getTitle();
            // Splits a title at the "GIA：" marker. The label takes up to 14 characters starting at
            // the marker, which is the 4-character marker plus 10 more. The title takes everything up
            // to the character just before the marker. For "Ring GIA：1234567890", index is 5, the
            // label is "GIA：1234567890" and the title is "Ring".
            int index = title.indexOf("GIA：");
            if (index != -1) {
                tv_text_GIA.setText(title.substring(index, Math.min(index + 14, title.length())));
                tv_title.setText(title.substring(0, Math.max(index - 1, 0)));
            } else {
                tv_text_GIA.setVisibility(View.GONE);
                tv_title.setText(title);
            }
            tv_text_GIA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // substring(4) drops the 4-character marker and keeps only the certificate
                    // number shown in the label. If nothing follows the marker, the tap does
                    // nothing.
                    String gia = tv_text_GIA.getText().toString().substring(4);
                    LogUtil.LOG_V("[MainTabShopCartFragment]===GIA=>" + gia);
                    if (gia.length() == 0) return;
                    //蓝色跳转，埋点统计
                    MANServiceManager.updatePageProperties("LuoShi_NeiYe_ChaGIA", gia, "", "");
                    // The current time is appended as t, so each request for the same number has a
                    // different URL. The URL is handed to DRCommonWebActivity inside a Bundle
                    // under "data".
                    String url = "http://203.0.113.10/certificate/check?CertNum=" + gia + "&t=" + System.currentTimeMillis();
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    startActivity(new Intent(getActivity(), DRCommonWebActivity.class).putExtra("data", b));
                }
            });
            itemImg.setController(SimpleDraweeUtil.getHttpController(itemImg, bean.getGoodsImg(), 0, ScalingUtils.ScaleType.CENTER_CROP));
            // Shows the sale price rounded to a whole number with %.0f. A price of 1299.6 displays
            // as ￥1300.
            tv_sellPrice.setText(String.format("￥%.0f", bean.getSalesPrice()));

            final ShopCartResponse.GoodsCustomizeBean gcb = bean.getGoodsCustomize();
            StringBuffer sb = new StringBuffer();
            sb.append(bean.getGoodsOption());
            tv_text_content.setText(sb.toString());

            final LinearLayout lay_textKeZi = (LinearLayout) view.findViewById(R.id.lay_textKeZi);
            final ImageView im_textKeZi = view.findViewById(R.id.im_textKeZi);
            // The engraving preview appears only when there is a customization and its image URL
            // is non-empty. Tapping it opens the image larger, together with the engraving text.
            if (gcb != null && !TextUtils.isEmpty(gcb.getLetterImages())) {
                lay_textKeZi.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(gcb.getLetterImages()).into(im_textKeZi);
                lay_textKeZi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看大图
                        showKeZiImg(gcb.getLetter(), gcb.getLetterImages());
                    }
                });
            } else {
                lay_textKeZi.setVisibility(View.GONE);
            }

            // The QR-code link is shown only for a non-empty card number. There is no else branch,
            // but each row view is freshly inflated, so nothing from an earlier bind carries over.
            if (gcb != null && !TextUtils.isEmpty(gcb.getCardNo())) {
                TextView lookCardNoErWeiMa = view.findViewById(R.id.lookCardNoErWeiMa);
                lookCardNoErWeiMa.setVisibility(View.VISIBLE);
                lookCardNoErWeiMa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //订单 查看二维码
                        showErWeiMa(gcb.getCardNo());
                    }
                });
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GoodsType 1 stores the goods id and number in CurrentInfo's static fields
                    // and opens DRProductDetaileActivity with no extras. Type 2 looks up the item
                    // by barcode. Any other type ignores the tap.
                    switch (bean.GoodsType) {
                        case 1:
                            CurrentInfo.GoodsId = bean.getGoodsId();
                            CurrentInfo.GoodsNo = bean.getGoodsNo();
                            startActivity(new Intent(getActivity(), DRProductDetaileActivity.class));
                            break;
                        case 2:
                            //空托
                            ksKongTuo(bean);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shows a loading dialog, searches the spot list by the row's barcode with an empty sort
     * direction, and opens the first hit in SpotProductDetailsActivity. Both callbacks dismiss the
     * dialog.
     */
    private void ksKongTuo(ShopCartResponse.ResultBean resultBean) {
        LoadingDialog.loading(getActivity(), "加载中...");
        SpotSearchInfo searchInfo = new SpotSearchInfo.Builder().setBarcode(resultBean.getBarcode()).build();
        Sort sort = new Sort.Builder().setDirection("").build();
        new CommonPresenter().setSpotListView(new ISpotListView() {
            @Override
            public void ISpotListSuccess(int resultCount, List<SoptResult> soptResult) {
                LoadingDialog.dismissLoading();
                // With no results, the dialog closes and nothing opens. The user gets no message.
                if (soptResult != null && soptResult.size() > 0) {
                    SoptResult result = soptResult.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key", result);
                    getActivity().startActivity(new Intent(getActivity(), SpotProductDetailsActivity.class).putExtra("data", bundle));
                }
            }

            @Override
            public void ISpotListError(String error) {
                LoadingDialog.dismissLoading();
            }
        }).spotTask(searchInfo, sort, 1, 1);
    }

    /**
     * Shows the engraving image in a full-width dialog that closes when touched outside. The scale
     * type depends only on whether engraving text exists: FIT_CENTER with text, FIT_XY without it.
     */
    public void showKeZiImg(String letter, String imgUrl) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_voice_kezi_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imgShowVoice = (ImageView) view.findViewById(R.id.imgShowVoice);
        if (!TextUtils.isEmpty(letter)) {
            imgShowVoice.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imgShowVoice.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(getActivity()).load(imgUrl).into(imgShowVoice);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 显示二维码
     */
    private void showErWeiMa(String cardNo) {
        final Dialog mExitDialog = new Dialog(getActivity());
        mExitDialog.setCanceledOnTouchOutside(true);
        ImageView weiMa = new ImageView(getActivity());
        Bitmap emptyBitmap = null;
        // Encodes the card number as a 480 by 480 QR bitmap. The bitmap is the whole content of a
        // plain dialog.
        Bitmap qrCodeBitmap = QRCodeUtil.createQRImage(cardNo, 480, 480, emptyBitmap, null);
        weiMa.setImageBitmap(qrCodeBitmap);
        mExitDialog.setContentView(weiMa);
        mExitDialog.show();
    }


    /**
     * Tag 0 means loading and tag 2 means failure; both hide the list and the bottom bar. Tag 1
     * shows them. The tag is also passed to the StateViewLayout as mode 1, 0 or 2. Other tags
     * change nothing but the refresh state.
     */
    public void showCurrentView(int currentTag) {
        switch (currentTag) {
            case 0:
                //正在加载
                lay_content.setVisibility(View.GONE);
                mShopCartBottomBar.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.LOADING);
                break;
            case 1:
                //请求成功
                lay_content.setVisibility(View.VISIBLE);
                mShopCartBottomBar.setVisibility(View.VISIBLE);
                mStateViewLayout.setMode(StateViewLayout.NONE);
                break;
            case 2:
                //请求失败
                lay_content.setVisibility(View.GONE);
                mShopCartBottomBar.setVisibility(View.GONE);
                mStateViewLayout.setMode(StateViewLayout.NO_DATA);
                break;
        }
        // Runs for every tag, including 0. shopCartListTask calls it with 0 at the start, so the
        // pull-down header closes right away while the state layout shows loading.
        mSmartRefreshLayout.finishRefresh(true);
    }

    /**
     * 去下单
     */
    private void toNext() {
        // Only checked groups count, and a checked group adds all of its rows' cart ids. The ids
        // reach DROrderConfirmationActivity under "ids" inside the "data" bundle.
        ArrayList<Integer> ids = getIds();
        if (ids.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("ids", ids);
            toActivity(DROrderConfirmationActivity.class, bundle);
        } else {
            LogUtil.TOAST("您还没选择下单的商品！");
        }
    }

    /**
     * Always wraps the extras under "data", even when the bundle is null, as in the gold-cart
     * button.
     */
    public void toActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("data", bundle);
        startActivity(intent);
    }

    /**
     * 得到选中的id
     */
    private ArrayList<Integer> getIds() {
        // Walks the groups in display order and keeps one id per cart row, so a checked group of
        // three rows adds three ids.
        ArrayList<Integer> idsList = new ArrayList<>();
        for (CartBean item : shopCartList) {
            if (item.isCheck()) {
                List<ShopCartResponse.ResultBean> resultBeanList = item.getResultBeanList();
                for (ShopCartResponse.ResultBean bean : resultBeanList) {
                    idsList.add((bean.getNewCartId()));
                }
            }
        }
        return idsList;
    }

    /**
     * 全选按钮
     */
    public void checkAll() {
        // Sets every group's flag, then lets checkCount recompute the total, which also re-ticks
        // select-all.
        for (CartBean item : shopCartList) {
            item.setCheck(true);
        }
        checkCount();
        mCommonProductListView.notifyDataSetChanged();
    }

    /**
     * 取消全选
     */
    public void NoCheckAll() {
        for (CartBean item : shopCartList) {
            item.setCheck(false);
        }
        checkCount();
        mCommonProductListView.notifyDataSetChanged();
    }

    /**
     * 总价格
     */
    public void checkCount() {
        // count counts checked groups, not rows, because it is compared with the number of groups
        // below.
        int count = 0;
        int price = 0;
        for (CartBean item : shopCartList) {
            if (item.isCheck()) {
                count++;
                List<ShopCartResponse.ResultBean> resultBeanList = item.getResultBeanList();
                for (ShopCartResponse.ResultBean bean : resultBeanList) {
                    // price is an int, so the compound += converts each sum to int and drops
                    // fractions. Checked rows priced 100.5 and 200.7 give a total of 301.
                    price += bean.getSalesPrice();
                }
            }
        }
        // With an empty cart, count and size are both 0, so select-all shows as checked.
        if (count == shopCartList.size()) {
            mShopCartBottomBar.setChecked(true);
        } else {
            mShopCartBottomBar.setChecked(false);
        }
        // When nothing is checked, price stays 0 anyway. The else branch sets 0 explicitly all the
        // same.
        if (count > 0) {
            mShopCartBottomBar.setTotalPrice(price);
        } else {
            mShopCartBottomBar.setTotalPrice(0);
        }
    }


    private void clearShopCartTask() {
        // Confirms before clearing. The cancel button's listener is empty, and only the confirm
        // button calls deleteCheck.
        PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.setTitleStr("温馨提示").setContent(getString(R.string.real_cancel_order)).setRadius(15).setContent(getString(R.string.doing_delete))
                .setBtn1Listener(Color.BLACK, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setBtn2Listener(Color.BLACK, getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCheck();
                    }
                }).show();
    }


    /**
     * Despite its name, this gathers the cart id of every row in every group, whatever the check
     * state. It then sends them all as one type 1 edit, so the whole cart is cleared.
     */
    public void deleteCheck() {
        List<Integer> idArr = new ArrayList<>();
        for (CartBean item : shopCartList) {
            List<ShopCartResponse.ResultBean> resultBeanList = item.getResultBeanList();
            for (ShopCartResponse.ResultBean resultBean : resultBeanList) {
                idArr.add(resultBean.getNewCartId());
            }
        }
        EditShopCartTask(idArr, 1);
    }

    /**
     * 购物车数据
     */
    public void shopCartListTask() {
        // Switches to the loading state before the request, so a failed or slow load never leaves
        // the old list visible.
        showCurrentView(0);
        List<Integer> idArr = new ArrayList<>();
        // Requests the cart with an empty id list. The response rows are regrouped by MapList
        // before display.
        AppImpl.getInstance().ShopCartListTask(idArr, new CallBack<ShopCartResponse>() {
            @Override
            public void success(ShopCartResponse body) {
                // Callbacks can arrive after the fragment has detached. Without an activity there
                // is nothing to update, and runOnUiThread would fail on null. The work is posted
                // to the UI thread because it touches views.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.LOG_V("[MainTabShopCartFragment]====>Get=" + new Gson().toJson(body.getResult()));
                        List<ShopCartResponse.ResultBean> resultList = body.getResult();
                        MapList(resultList);
                        showCurrentView(1);
                    }
                });

            }

            @Override
            public void error(String error) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCurrentView(2);
                    }
                });
            }
        });
    }

    /**
     * Groups the response rows into CartBeans. Rows with no other mark stand alone, keyed by
     * barcode. Rows that share an other mark end up in one group.
     */
    private void MapList(List<ShopCartResponse.ResultBean> resultList) {
        shopCartList.clear();
        Map<String, List<ShopCartResponse.ResultBean>> maps = new HashMap<>();
        for (ShopCartResponse.ResultBean resultBean : resultList) {
            if (TextUtils.isEmpty(resultBean.getOtherMark())) {
                List<ShopCartResponse.ResultBean> resultBeans = new ArrayList<>();
                resultBeans.add(resultBean);
                // put replaces any earlier entry with the same key. So two unmarked rows with the
                // same barcode keep only the later one, and a barcode equal to another row's mark
                // replaces that group.
                maps.put(resultBean.getBarcode(), resultBeans);
            } else {
                if (maps.get(resultBean.getOtherMark()) == null) {
                    List<ShopCartResponse.ResultBean> resultBeans = new ArrayList<>();
                    resultBeans.add(resultBean);
                    maps.put(resultBean.getOtherMark(), resultBeans);
                } else {
                    maps.get(resultBean.getOtherMark()).add(resultBean);
                }
            }
        }

        // Groups are built in HashMap iteration order, so the list order need not match the
        // server's row order. Every group starts unchecked.
        if (maps.size() > 0) {
            for (Map.Entry<String, List<ShopCartResponse.ResultBean>> stringListEntry : maps.entrySet()) {
                CartBean cartBean = new CartBean(stringListEntry.getValue(), false);
                shopCartList.add(cartBean);
            }
        }
        // Resets select-all to match the fresh, all-unchecked groups. The list view is then
        // cleared and given the new data.
        mShopCartBottomBar.setChecked(false);
        mCommonProductListView.clear();
        mCommonProductListView.setData(shopCartList);
    }

    /**
     * 修改购物车数据
     */
    public void EditShopCartTask(List<Integer> shopCartIds, int type) {
        // Sends an edit of the given cart ids with the given type. On success it reloads the whole
        // cart through autoRefresh, which also resets totals and checks. On failure it toasts the
        // server message and leaves the list as it is.
        AppImpl.getInstance().EditShopCartTask(shopCartIds, type, new CallBack<EditShopCartResponse>() {
            @Override
            public void success(EditShopCartResponse body) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSmartRefreshLayout.autoRefresh();
                    }
                });
            }

            @Override
            public void error(final String msg) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

}
