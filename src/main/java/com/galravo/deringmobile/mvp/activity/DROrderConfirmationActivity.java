/*
 * Builds the order confirmation screen for a set of cart item ids passed in the launching intent.
 * It loads those items from the cart, groups them, totals their prices and shows them alongside a
 * receiver address and editable brand letter, remark and phone fields that can be filled from
 * saved history. On submit it fills one shared order head with the address and form values and
 * sends it with the ids. A successful order opens the finish screen, saves the history, edits the
 * cart and closes. A failed one stores the error details in application fields and opens the error
 * screen. Address and cart replies arrive through presenter callbacks and a sticky EventBus
 * subscriber.
 */
package com.galravo.deringmobile.mvp.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBHirMobileManager;
import com.galravo.deringmobile.database.DBHirZyManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.NewEditShopCartView;
import com.galravo.deringmobile.interfaces.NewShopCartView;
import com.galravo.deringmobile.interfaces.ToastDialog;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.AddressListInfo;
import com.galravo.deringmobile.mvp.modle.enitry.CartBean;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.request.NewAddOrderRequest;
import com.galravo.deringmobile.mvp.modle.response.EditShopCartResponse;
import com.galravo.deringmobile.mvp.modle.response.NewAddOrderResponse;
import com.galravo.deringmobile.mvp.modle.response.ShopCartResponse;
import com.galravo.deringmobile.mvp.presenter.AddressPresenter;
import com.galravo.deringmobile.mvp.presenter.NewShopCartPresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.net.fresco.zoomable.SimpleDraweeUtil;
import com.galravo.deringmobile.utils.FullyLinearLayoutManager;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.zxing.QRCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both cart presenter callbacks (list load and cart edit) and as the click
 * listener for the submit button, the two history arrows and the address row.
 */
public class DROrderConfirmationActivity extends BaseActivity implements NewShopCartView<ShopCartResponse>, NewEditShopCartView<EditShopCartResponse>, View.OnClickListener {

    private TextView tv_UserInfo;
    private TextView tvAddress;
    private EditText edOrderZy, edOrderBz, edOrderHm;
    private RecyclerView mRecyclerView;
    private Button btnSubmit;
    private TextView tvAllNum, tv_all_price;
    /**
     * Saved brand-letter and phone histories; each stays null until its database table is
     * non-empty, and the popups show these same list objects.
     */
    private List<String> hirZyList, hirMobileList;
    /**
     * Cart item ids from the intent; they drive the cart list request, the item count label, the
     * order request and the cart edit after a successful order.
     */
    private ArrayList<Integer> ids;
    private LinearLayout lay_ziYin, lay_zYin, lay_mb;
    private ImageView im_hir_zy, im_hir_mobile;
    /**
     * Each popup field is non-null only while its popup is open; every dismiss path also nulls the
     * field and rotates its arrow back to 0.
     */
    private PopupWindow hirZyPopupWindow, hirMobilePopupWindow;
    private NestedScrollView mNestedScrollView;
    private TextView tv_address_mark;
    /**
     * One presenter handles both the cart list load and the post-order cart edit; initView
     * attaches this activity to it before any request is made.
     */
    private NewShopCartPresenter newShopCartPresenter = new NewShopCartPresenter();
    /**
     * Order head shared by two steps: addressText writes the area, receiver, address and mobile,
     * and btnSubmitTask later adds the form fields and overwrites mobile with the typed number.
     */
    private NewAddOrderRequest.OrderHeadBean OrderHead = new NewAddOrderRequest.OrderHeadBean();
    /**
     * Grouped rows for the recycler; MapList rebuilds it on every cart list reply.
     */
    private List<CartBean> shopCartList = new ArrayList<>();
    private MarshonRecyclerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drorder_confirmation);
        // initView must run first: it reads the ids from the intent, which initData needs for the
        // item count.
        initView();
        initData();
        // Address loading is separate from the cart list request, so the two replies can arrive in
        // either order.
        addListTask();
        MANServiceManager.updatePageProperties("TiJiaoDingDan_LieBiao_JinRu", "", "", "");

    }

    /**
     * Requests the address list and shows one entry; with no default it falls back to index 0, and
     * an empty reply list shows nothing.
     */
    public void addListTask() {
        AddressPresenter addressPresenter = new AddressPresenter();
        addressPresenter.setAddressListView(new AddressListView() {
            @Override
            public void OnAddressListSuccess(List<AddressListInfo> list) {
                // The loop does not stop at the first match, so when several entries have
                // isDefault == 1 the last one in the list is used.
                AddressListInfo info = null;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsDefault() == 1) {
                        info = list.get(i);
                    }
                }
                if (info != null || !list.isEmpty()) {
                    addressText(info == null ? list.get(0) : info);
                }
            }

            @Override
            public void OnAddressListError(String m) {

            }
        });
        addressPresenter.addListTask();
    }

    /**
     * Finds and styles the views, wires listeners, connects the presenter, and starts the cart
     * list request for the ids from the intent extra bundle "data", which the caller must supply.
     */
    private void initView() {
        ((ActionBarView) findViewById(R.id.mActionBarView)).back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the page asks for confirmation first; the left button does nothing and
                // the right one finishes the activity.
                new PromptDialog(DROrderConfirmationActivity.this)
                        .setTitleStr("温馨提示")
                        .setContent(getString(R.string.real_cancel_order))
                        .setRadius(15)
                        .setContent("您真的要放弃提交订单么？")
                        .setBtn1Listener(Color.BLACK, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setBtn2Listener(Color.BLACK, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();
            }
        });

        tv_UserInfo = findViewById(R.id.tv_UserInfo);
        tvAddress = findViewById(R.id.tv_address);
        tv_address_mark = findViewById(R.id.tv_address_mark);

        // A corner radius of 100 with a black fill gives the address tag a pill shape.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(100);
        drawable.setColor(Color.BLACK);
        tv_address_mark.setBackground(drawable);

        findViewById(R.id.lay_address).setOnClickListener(this);
        edOrderZy = findViewById(R.id.ed_order_zy);
        edOrderBz = findViewById(R.id.ed_order_bz);
        edOrderHm = findViewById(R.id.ed_order_hm);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // A full-height layout manager inside the NestedScrollView lets the list grow with its
        // rows and scroll together with the rest of the form.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);

        tv_all_price = findViewById(R.id.tv_all_price);
        tvAllNum = findViewById(R.id.tv_all_Num);

        btnSubmit = findViewById(R.id.btn_submit);
        ThemeUtil.instance().changeViewTheme(btnSubmit, ThemeUtil.ViewType.BTN, 5);//根据主题修改颜色
        btnSubmit.setOnClickListener(this);

        lay_ziYin = findViewById(R.id.lay_ziYin);
        lay_zYin = findViewById(R.id.lay_zYin);
        lay_mb = findViewById(R.id.lay_mb);

        im_hir_zy = findViewById(R.id.im_hir_zy);
        im_hir_zy.setOnClickListener(this);
        im_hir_mobile = findViewById(R.id.im_hir_mobile);
        im_hir_mobile.setOnClickListener(this);
        mNestedScrollView = findViewById(R.id.mNestedScrollView);
        // Any touch on the scroll view closes whichever history popup is open and resets its
        // arrow.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hirZyPopupWindow != null && hirZyPopupWindow.isShowing()) {
                    hirZyPopupWindow.dismiss();
                    hirZyPopupWindow = null;
                    im_hir_zy.setRotation(0);
                }
                if (hirMobilePopupWindow != null && hirMobilePopupWindow.isShowing()) {
                    hirMobilePopupWindow.dismiss();
                    hirMobilePopupWindow = null;
                    im_hir_mobile.setRotation(0);
                }

                // Returning false leaves the touch unconsumed, so the scroll view still scrolls on
                // the same gesture.
                return false;
            }
        });

        if (DBUserInfoManager.getUserInfo().getOptionInfo().contains("DeRingYinCangZiYin")) {
            lay_ziYin.setVisibility(View.GONE);
        } else {
            lay_ziYin.setVisibility(View.GONE);
        }

        // Both presenter views must be set before ShopCartListTask so the reply finds a listener.
        newShopCartPresenter.setNewShopCartView(this);
        newShopCartPresenter.setNewEditShopCartView(this);

        Bundle data = getIntent().getBundleExtra("data");
        // ArrayList of Integer keys read from the bundle; a missing bundle or key makes the next
        // calls fail.
        ids = data.getIntegerArrayList("ids");
        newShopCartPresenter.ShopCartListTask(ids);

        initData();
    }

    /**
     * Shows the rounded total with the amount coloured and enlarged, and hides the label when the
     * sum is zero or below.
     */
    public void setTotalPrice(float fl) {
        // %.0f rounds to whole units, e.g. 1299.6 becomes "合计：￥1300".
        String tatolPrice = String.format("合计：￥%.0f", fl);
        SpannableString spStr = new SpannableString(tatolPrice);
        int myColor = getResources().getColor(ThemeUtil.instance().themeColor);
        // Index 3 skips the three-character prefix "合计：", so the theme colour and the 50 px size
        // cover the currency sign and the number; for "合计：￥1300" that is indices 3 to 8.
        spStr.setSpan(new ForegroundColorSpan(myColor), 3, tatolPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(50), 3, tatolPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_all_price.setText(spStr);
        // INVISIBLE, not GONE, keeps the label's space in the layout when there is nothing to pay.
        if (fl > 0) {
            tv_all_price.setVisibility(View.VISIBLE);
        } else {
            tv_all_price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the item count label and pre-fills the brand-letter and phone fields with the first
     * saved history entry, if any.
     */
    private void initData() {

        // The count is the number of ids passed in, not the number of rows shown after grouping.
        String message = String.format("共：%d件", ids.size());
        SpannableString spStr = new SpannableString(message);
        int myColor = getResources().getColor(ThemeUtil.instance().themeColor);
        // The span starts after "共：" and covers as many characters as the count has digits, e.g.
        // 12 ids gives "共：12件" with indices 2 to 4 styled.
        spStr.setSpan(new ForegroundColorSpan(myColor), 2, String.valueOf(ids.size()).length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spStr.setSpan(new AbsoluteSizeSpan(50), 2, String.valueOf(ids.size()).length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAllNum.setText(spStr);

        // Only the first saved entry is placed in the field; the full list is kept for the popup.
        if (!DBHirZyManager.getManager().isEmpty()) {
            hirZyList = DBHirZyManager.getManager().getZyList();
            edOrderZy.setText(hirZyList.get(0));
        }
        if (!DBHirMobileManager.getManager().isEmpty()) {
            hirMobileList = DBHirMobileManager.getManager().getMobileList();
            edOrderHm.setText(hirMobileList.get(0));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                MANServiceManager.updatePageProperties("TiJiaoDingDan_LieBiao_TiJiao", "", "", "");
                btnSubmitTask();
                break;
            case R.id.im_hir_zy:
                Util.closeKeyboard(this);
                // Only one history popup is open at a time: opening the brand-letter list first
                // closes the phone list.
                if (hirMobilePopupWindow != null && hirMobilePopupWindow.isShowing()) {
                    hirMobilePopupWindow.dismiss();
                    hirMobilePopupWindow = null;
                    im_hir_mobile.setRotation(0);
                }
                // An empty list, e.g. after clearing history, gives a toast instead of an empty
                // popup.
                if (hirZyList != null && hirZyList.size() > 0) {
                    hirZyPop(hirZyList);
                } else {
                    LogUtil.TOAST(this, "没有历史字印！");
                }
                break;
            case R.id.im_hir_mobile:
                Util.closeKeyboard(this);
                if (hirZyPopupWindow != null && hirZyPopupWindow.isShowing()) {
                    hirZyPopupWindow.dismiss();
                    hirZyPopupWindow = null;
                    im_hir_zy.setRotation(0);
                }
                if (hirMobileList != null && hirMobileList.size() > 0) {
                    hirMobilePop(hirMobileList);
                } else {
                    LogUtil.TOAST(this, "没有历史号码！");
                }
                break;
            case R.id.lay_address:
                // The address list is opened with isMR set to true; the address here changes only
                // when a type-6 event reaches MainThread.
                startActivity(new Intent(this, AddressListActivity.class).putExtra("isMR",true));
                break;
        }
    }

    /**
     * Toggles the phone history popup: a second tap on the arrow closes it; otherwise it builds a
     * list whose rows copy the chosen number into the phone field.
     */
    private void hirMobilePop(final List<String> hirMobileList) {
        if (hirMobilePopupWindow != null && hirMobilePopupWindow.isShowing()) {
            hirMobilePopupWindow.dismiss();
            hirMobilePopupWindow = null;
            im_hir_mobile.setRotation(0);
            return;
        }
        // Width is taken from the brand-letter row, so both popups share one width; it is 0 if
        // that row has not been measured yet.
        int width = lay_zYin.getMeasuredWidth();
        View popView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.hir_layout, null);
        hirMobilePopupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        hirMobilePopupWindow.setContentView(popView);
        hirMobilePopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The popup drops below the phone row and the arrow turns 180 degrees to mark it as open.
        hirMobilePopupWindow.showAsDropDown(lay_mb);
        im_hir_mobile.setRotation(180);
        RecyclerView hirRecyclerView = popView.findViewById(R.id.hirRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hirRecyclerView.setLayoutManager(linearLayoutManager);
        hirRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        // Item count is fixed at construction from the list size; the list is not re-read if it
        // changes while the popup is open.
        MarshonRecyclerAdapter marshonRecyclerAdapter = new MarshonRecyclerAdapter(this, R.layout.hir_item_layout, hirMobileList.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, final int position) {
                TextView tv = holder.itemView.findViewById(R.id.tv);
                tv.setText(hirMobileList.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row fills the field and closes the popup; position is final so
                        // each click handler keeps its own row.
                        edOrderHm.setText(hirMobileList.get(position));
                        if (hirMobilePopupWindow != null && hirMobilePopupWindow.isShowing()) {
                            hirMobilePopupWindow.dismiss();
                            hirMobilePopupWindow = null;
                            im_hir_mobile.setRotation(0);
                        }
                    }
                });
            }

        };

        hirRecyclerView.setAdapter(marshonRecyclerAdapter);
        popView.findViewById(R.id.lay_clear_hir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing asks for confirmation, then empties both the database table and the
                // in-memory list, so a later arrow tap shows the empty-history toast.
                showDialog("提示", "确定清除历史下单号码吗？", new ToastDialog() {
                    @Override
                    public void ok() {
                        DBHirMobileManager.getManager().clear();
                        hirMobileList.clear();
                        if (hirMobilePopupWindow != null && hirMobilePopupWindow.isShowing()) {
                            hirMobilePopupWindow.dismiss();
                            hirMobilePopupWindow = null;
                            im_hir_mobile.setRotation(0);
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hirMobilePopupWindow != null && hirMobilePopupWindow.isShowing()) {
                    hirMobilePopupWindow.dismiss();
                    hirMobilePopupWindow = null;
                    im_hir_mobile.setRotation(0);
                }
                return true;
            }
        });
    }

    //提示窗
    public void showDialog(String title, String message, final ToastDialog toastDialog) {
        // Generic two-button confirmation; each button calls the matching ToastDialog method first
        // and then dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toastDialog.ok();
                dialog.dismiss();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toastDialog.cancel();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same toggle-and-fill flow as the phone popup, but for the brand-letter field and anchored
     * below the brand-letter row.
     */
    private void hirZyPop(final List<String> hirZyList) {
        if (hirZyPopupWindow != null && hirZyPopupWindow.isShowing()) {
            hirZyPopupWindow.dismiss();
            hirZyPopupWindow = null;
            im_hir_zy.setRotation(0);
            return;
        }
        int width = lay_zYin.getMeasuredWidth();
        View popView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.hir_layout, null);
        hirZyPopupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        hirZyPopupWindow.setContentView(popView);
        hirZyPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        hirZyPopupWindow.showAsDropDown(lay_zYin);
        im_hir_zy.setRotation(180);
        RecyclerView hirRecyclerView = popView.findViewById(R.id.hirRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hirRecyclerView.setLayoutManager(linearLayoutManager);
        hirRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        MarshonRecyclerAdapter marshonRecyclerAdapter = new MarshonRecyclerAdapter(this, R.layout.hir_item_layout, hirZyList.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, final int position) {
                TextView tv = holder.itemView.findViewById(R.id.tv);
                tv.setText(hirZyList.get(position));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edOrderZy.setText(hirZyList.get(position));
                        if (hirZyPopupWindow != null && hirZyPopupWindow.isShowing()) {
                            hirZyPopupWindow.dismiss();
                            hirZyPopupWindow = null;
                            im_hir_zy.setRotation(0);
                        }
                    }
                });
            }

        };

        hirRecyclerView.setAdapter(marshonRecyclerAdapter);
        popView.findViewById(R.id.lay_clear_hir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("提示", "确定清除历史下单字印吗？", new ToastDialog() {
                    @Override
                    public void ok() {
                        DBHirZyManager.getManager().clear();
                        // This list is the same object as the field hirZyList, so clearing it here
                        // also empties the field's list.
                        hirZyList.clear();
                        if (hirZyPopupWindow != null && hirZyPopupWindow.isShowing()) {
                            hirZyPopupWindow.dismiss();
                            hirZyPopupWindow = null;
                            im_hir_zy.setRotation(0);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dissmisHirZyPop();
                return true;
            }
        });
    }

    /**
     * Closes the brand-letter popup if it is open and resets its arrow; it does nothing when the
     * popup is closed.
     */
    public void dissmisHirZyPop() {
        if (hirZyPopupWindow != null && hirZyPopupWindow.isShowing()) {
            hirZyPopupWindow.dismiss();
            hirZyPopupWindow = null;
            im_hir_zy.setRotation(0);
        }
    }

    /**
     * Validates the phone field and copies the form into the order head before sending it with the
     * ids.
     */
    private void btnSubmitTask() {
        String mobile = edOrderHm.getText().toString().trim();
        // trim never returns null, so only the length decides: exactly 11 characters are accepted,
        // anything else shows a toast and sends nothing.
        if (mobile != null && mobile.length() == 11) {
            OrderHead.setBrandLetter(edOrderZy.getText().toString().trim());//字印
            // The contact name is taken from the phone field, and addOrderSuccess later saves that
            // value as phone history.
            OrderHead.setContactName(edOrderHm.getText().toString().trim());
            OrderHead.setMessage(edOrderBz.getText().toString().trim());
            OrderHead.setMobile(mobile);
            // The address fields in the head come from the last addressText call; if none has run,
            // they stay unset.
            NewAddOrderTask(OrderHead, ids);
        } else {
            LogUtil.showToast(this, "请输入正确的手机号");
        }
    }

    /**
     * Shows a loading dialog and sends the order; both callbacks hop to the UI thread before
     * touching views or dialogs.
     */
    public void NewAddOrderTask(NewAddOrderRequest.OrderHeadBean orderHeadBean, List<Integer> ids) {
        LoadingDialog.loading(this, "加载中...");
        AppImpl.getInstance().NewAddOrderTask(orderHeadBean, ids, new CallBack<NewAddOrderResponse>() {
            @Override
            public void success(final NewAddOrderResponse newAddOrderResponse) {
                // The reply may arrive off the main thread, so the result handling runs in
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addOrderSuccess(newAddOrderResponse);
                        LoadingDialog.dismissLoading();
                    }
                });
            }

            @Override
            public void error(final String e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.LOG_V("e->" + e);
                        LoadingDialog.dismissLoading();
                        // The raw error text from the call is shown to the user as a short toast.
                        Toast.makeText(DROrderConfirmationActivity.this, e, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Handles a completed request: success needs code 0 and a non-null orderSuccess, and any other
     * outcome leads to the error screen.
     */
    private void addOrderSuccess(NewAddOrderResponse newAddOrderResponse) {
        LogUtil.LOG_V("newAddOrderSuccess===->" + new Gson().toJson(newAddOrderResponse));
        LoadingDialog.dismissLoading();
        if (newAddOrderResponse != null && newAddOrderResponse.getCode() == 0) {
            if (newAddOrderResponse.getResult().getOrderSuccess() != null) {
                LogUtil.TOAST(getString(R.string.submit_order_success));
                // The sticky type-5 event stays available for subscribers that register after this
                // activity finishes.
                sendBroadcast();
                NewAddOrderResponse.ResultBean resultBean = newAddOrderResponse.getResult();
                Intent intent = new Intent(this, SubmitOrderFinishActivity.class);
                intent.putExtra("orderNo", resultBean.getOrderSuccess().getOrderNo());
                // orderId is turned into a String by concatenation, so the finish screen reads it
                // as a string extra, while order_type is an int extra of 257.
                intent.putExtra("orderId", ""+resultBean.getOrderSuccess().getOrderId());
                intent.putExtra("order_type", 257);
                startActivity(intent);
                sendBroadcast(new Intent(SpotProductDetailsActivity.ACTION));

                // History is saved only after a successful order, using the values kept in the
                // order head rather than the current fields.
                DBHirZyManager.getManager().insertZy(OrderHead.getBrandLetter());
                DBHirMobileManager.getManager().insertZy(OrderHead.getContactName());
                // The cart edit is sent before finish; its reply goes to EditShopCartSuccess,
                // which posts the type-5 event again when the code is 0.
                newShopCartPresenter.EditShopCartTask(ids, 1);
                finish();
            } else {
                // Error details are handed over through static application fields, so the error
                // screen must read them from there instead of from intent extras.
                MyApplication.ordErrorList = newAddOrderResponse.getResult().getError();
                MyApplication.ordError = newAddOrderResponse.getStatus();//状态
                toActivity(SubmitOrderErrorInfoActivity.class, null);
            }
        } else {
            if (newAddOrderResponse != null) {
                MyApplication.ordErrorList = newAddOrderResponse.getResult() != null ? newAddOrderResponse.getResult().getError() : null;
                MyApplication.ordError = newAddOrderResponse.getStatus();//状态
                LogUtil.LOG_V("=====newAddOrderResponse=======" + newAddOrderResponse.getStatus());
            }
            toActivity(SubmitOrderErrorInfoActivity.class, null);
        }
    }

    /**
     * Shows one address and copies it into the order head; the shown mobile is later overwritten
     * by the phone field on submit.
     */
    private void addressText(AddressListInfo addInfo) {
        String userInfo = addInfo.getUserName() + "\t\t\t" + addInfo.getMobile();
        // The parts are joined with no separator for display, e.g. province "A", city "B", county
        // "C" and address "D" shows "ABCD".
        String address = addInfo.getProvince() + addInfo.getCity() + addInfo.getCounties() + addInfo.getAddress();
        tv_UserInfo.setText(userInfo);
        tvAddress.setText(address);
        // The address text and tag are only ever made visible here, never hidden again.
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setVisibility(View.VISIBLE);
            tv_address_mark.setVisibility(View.VISIBLE);
        }

        // For the request the area parts are joined with commas, e.g. "A,B,C", and the street
        // address is sent separately.
        OrderHead.setArea(addInfo.getProvince() + "," + addInfo.getCity() + "," + addInfo.getCounties());
        OrderHead.setAcceptName(addInfo.getUserName());
        OrderHead.setAddress(addInfo.getAddress());
        OrderHead.setMobile(addInfo.getMobile());
    }

    /**
     * Posts a sticky type-5 EventBusBean with an empty first argument; it is sent after a
     * successful order and after a successful cart edit.
     */
    public void sendBroadcast(){
        EventBus.getDefault().postSticky(new EventBusBean("",EventBusBean.REFRESH_SHOP_CART_LIST));
    }

    /**
     * Replies with a code other than 0 are ignored, so the list and total are left as they were.
     */
    @Override
    public void getShopCartListSuccess(final ShopCartResponse shopCartResponse) {
        if(shopCartResponse.getCode()==0){
            MapList(shopCartResponse.getResult());
        }
    }

    @Override
    public void getShopCartListError(String e) {
        LogUtil.TOAST(e);
    }

    @Override
    public void editCartLoading() {

    }

    /**
     * A failed edit reply posts nothing, and the error callback below also does nothing.
     */
    @Override
    public void EditShopCartSuccess(EditShopCartResponse editShopCartResponse) {
        if(editShopCartResponse.getCode()==0){
            sendBroadcast();
        }
    }

    @Override
    public void EditShopCartError(String e) {

    }

    /**
     * Groups the cart items into rows, sums their prices into the total label and rebuilds the
     * adapter.
     */
    private void MapList(List<ShopCartResponse.ResultBean> result) {
        shopCartList.clear();
        float f=0;

        // Items with no otherMark are keyed by barcode as single-item groups, while items sharing
        // an otherMark are collected under that mark, e.g. A (no mark), B and C (mark "M") give
        // two rows, [A] and [B, C].
        Map<String, List<ShopCartResponse.ResultBean>> map = new HashMap<>();
        for (ShopCartResponse.ResultBean resultBean : result) {
            // Barcode keys and otherMark keys share one map, and put replaces any group already
            // stored under the same barcode.
            if (TextUtils.isEmpty(resultBean.getOtherMark())) {
                List<ShopCartResponse.ResultBean> compositeBeanList = new ArrayList<>();
                compositeBeanList.add(resultBean);
                map.put(resultBean.getBarcode(), compositeBeanList);
            } else {
                if (map.get(resultBean.getOtherMark()) == null) {
                    List<ShopCartResponse.ResultBean> compositeBeanList = new ArrayList<>();
                    compositeBeanList.add(resultBean);
                    map.put(resultBean.getOtherMark(), compositeBeanList);
                } else {
                    map.get(resultBean.getOtherMark()).add(resultBean);
                }
            }
            // The total counts every item in the reply, one price each, whatever group it lands
            // in.
            f+=resultBean.getSalesPrice();
        }
        setTotalPrice(f);
        if (map.size() > 0) {
            Set<Map.Entry<String, List<ShopCartResponse.ResultBean>>> entrySet = map.entrySet();
            // Rows follow HashMap iteration order, not the order of the server reply.
            for (Map.Entry<String, List<ShopCartResponse.ResultBean>> stringListEntry : entrySet) {
                shopCartList.add(new CartBean(stringListEntry.getValue(), false));
            }
        }
        LogUtil.LOG_V("shopCartResponse->"+new Gson().toJson(shopCartList));
        initList();
    }

    /**
     * Creates a new adapter for the current rows each time the cart list is rebuilt.
     */
    private void initList() {
        adapter = new MarshonRecyclerAdapter(this,
                R.layout.item_order_comfirmation, shopCartList.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, int position) {
                try{
                    // Each row is one group; its items are drawn inside the row's content
                    // container by setChildContent.
                    if (shopCartList.size() > 0) {
                        LinearLayout linearLayout = holder.itemView.findViewById(R.id.content);
                        CartBean cartBean = shopCartList.get(position);
                        setChildContent(linearLayout, cartBean);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills a row with one inflated sub-view per grouped item: title, image, rounded price in the
     * theme colour, option text, and optional engraving and card-number links.
     */
    private void setChildContent(LinearLayout content, CartBean cartBean) {
        // Recycled holders still hold the views of their previous group, so they are removed
        // before the new ones are added.
        content.removeAllViews();
        List<ShopCartResponse.ResultBean> resultBeanList = cartBean.getResultBeanList();
        for (final ShopCartResponse.ResultBean resultBean : resultBeanList) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_shoppint_cart_layout, null);
            content.addView(view);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_text_content = view.findViewById(R.id.tv_text_content);
            SimpleDraweeView itemImg = view.findViewById(R.id.itemImg);
            TextView tv_sellPrice = view.findViewById(R.id.tv_sellPrice);

            tv_title.setText(resultBean.getTitle());
            // The goods image is loaded into the Fresco view with centre-crop scaling.
            itemImg.setController(SimpleDraweeUtil.getHttpController(itemImg,resultBean.getGoodsImg(),0, ScalingUtils.ScaleType.CENTER_CROP));
            // The price uses the same whole-unit rounding as the total, e.g. 88.5 is shown as
            // "￥88" under Java's half-even rounding for %.0f.
            tv_sellPrice.setText(String.format("￥%.0f", resultBean.getSalesPrice()));

            final ShopCartResponse.GoodsCustomizeBean goodsCustomize = resultBean.getGoodsCustomize();
            tv_text_content.setText(new StringBuffer().append(resultBean.getGoodsOption()).toString());
            int myColor = getResources().getColor(ThemeUtil.instance().themeColor);
            tv_sellPrice.setTextColor(myColor);

            LinearLayout lay_textKeZi = view.findViewById(R.id.lay_textKeZi);
            ImageView im_textKeZi = view.findViewById(R.id.im_textKeZi);
            // The engraving block is shown only when letter images exist; tapping it opens them
            // larger.
            if (goodsCustomize != null && !TextUtils.isEmpty(goodsCustomize.getLetterImages())) {
                lay_textKeZi.setVisibility(View.VISIBLE);
                Glide.with(this).load(goodsCustomize.getLetterImages())
                        .into(im_textKeZi);
                lay_textKeZi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showKeZiImg(goodsCustomize.getLetter(), goodsCustomize.getLetterImages());
                    }
                });
            } else {
                lay_textKeZi.setVisibility(View.GONE);
            }


            // The card-number link is only made visible here; because the row view is freshly
            // inflated, a row without a card number keeps the layout's default visibility.
            if (goodsCustomize != null && !TextUtils.isEmpty(goodsCustomize.getCardNo())) {
                final TextView tv_textKeZi_ewm = view.findViewById(R.id.lookCardNoErWeiMa);
                tv_textKeZi_ewm.setVisibility(View.VISIBLE);
                tv_textKeZi_ewm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErWeiMa(goodsCustomize.getCardNo());
                    }
                });
            }
        }
    }

    /**
     * Shows the engraving image in a dialog sized to the screen width; it closes on an outside
     * touch.
     */
    public void showKeZiImg(String letter, String letterImages) {
        Dialog dialog = new Dialog(this, R.style.dialog_0);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.show_voice_kezi_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(Util.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView imgShowVoice = view.findViewById(R.id.imgShowVoice);
        // With letter text the image keeps its aspect ratio (FIT_CENTER); without it the image is
        // stretched to fill the view (FIT_XY).
        if (!TextUtils.isEmpty(letter)) {
            imgShowVoice.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else{
            imgShowVoice.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Glide.with(getApplicationContext()).load(letterImages).into(imgShowVoice);
        dialog.setContentView(view);
        dialog.show();
    }

    //显示二维码
    private void showErWeiMa(String content) {
        // Shows a QR code of the card number in a plain dialog that closes on an outside touch.
        Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        ImageView im = new ImageView(this);
        // The bitmap is generated at 480 by 480 pixels; the two nulls are the extra arguments of
        // QRCodeUtil.createQRImage.
        int w_h = 480;
        Bitmap erWeiMa_bitmap = QRCodeUtil.createQRImage(content, w_h, w_h, null, null);
        im.setImageBitmap(erWeiMa_bitmap);
        dialog.setContentView(im);
        dialog.show();
    }

    /**
     * Being sticky, this subscriber also receives the latest matching event posted before it was
     * registered, and it runs on the main thread so it can update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void MainThread(EventBusBean action) {
        // Only type 6 is handled here; its payload is cast to AddressListInfo, and a null payload
        // leaves the current address unchanged.
        if (action.getType() == EventBusBean.CHECK_ADDRESS) {
            AddressListInfo addressListInfo = (AddressListInfo) action.getT();
            LogUtil.LOG_V("======info===" + new Gson().toJson(addressListInfo));
            if (addressListInfo != null) {
                addressText(addressListInfo);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
