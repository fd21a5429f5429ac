/*
 * Hosts one of two ring-tray fragments in R.id.content, chosen at launch by tabType in the
 * intent's "data" bundle, under an action bar that carries a cart button with a count badge. On
 * every resume, a logged-in user's cart count is fetched to refresh the badge. In the same step, a
 * cached "data" string longer than 20 characters brings up the floating product window, and
 * onDestroy clears that cache. A Handler counts the messages posted by resultListener; from the
 * tenth message on, it stops CountDownManager and sends a sign-in button request.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.fragment.CustomizedFragment;
import com.galravo.deringmobile.mvp.fragment.StyleRingTrayFragment;
import com.galravo.deringmobile.mvp.presenter.DRShopCartPresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.response.SignInBtnResponse;
import com.galravo.deringmobile.utils.ACache;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.CountDownManager;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CategoryListTabView;
import com.galravo.deringmobile.mvp.activity.CategoryTabView;
import com.galravo.deringmobile.weights.floatproduct.FloatProductManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DRSearchProductActivity extends BaseActivity {
    private ActionBarView mActionBarView;
    private int tabType;
    private FragmentTransaction transaction;
    private TextView tvCartNum;
    /**
     * Label last picked in the category tab view; it is kept between callbacks, so an empty
     * selection set reuses the previous label.
     */
    private String val = "";
    /**
     * Bundle key read in init; a value of 0 or 1 chooses which fragment fills the content area.
     */
    public static final String TAB_TYPE = "tabType";
    /**
     * Number of messages the handler has received; it is only ever incremented.
     */
    int countDown = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        // initView runs first because init sets the title on mActionBarView, which initView looks
        // up.
        initView();
        init();
    }

    private void init() {
        Bundle data = getIntent().getBundleExtra("data");
        if (null != data) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without tabType opens the
            // customized fragment; any value other than 0 or 1 leaves the content area empty.
            tabType = data.getInt(TAB_TYPE);
            if (tabType == 0) {
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content, CustomizedFragment.newInstance());
                // commitNow commits synchronously, so the fragment is attached before the title is
                // set and init returns.
                transaction.commitNow();
                mActionBarView.setTitle("甄选托");
            } else if (tabType == 1) {
                // Only the style tray reports a page view here; the customized branch sends
                // nothing.
                MANServiceManager.updatePageProperties("KongTuo_LieBiao_KuanShiKu", "", "", "");
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content, StyleRingTrayFragment.newInstance());
                transaction.commitNow();
                mActionBarView.setTitle("款式托");
            }
        }
    }

    private void initView() {
        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        // The cart view is added with match-parent height, so it fills the action bar vertically.
        mActionBarView.addRight(cateView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds a two-label title control that swaps the same two fragments as init, with the first
     * label selected at setup.
     */
    private void initCategoryListTabView() {
        CategoryListTabView categoryListTabView = new CategoryListTabView(this);
        mActionBarView.addTitleView(categoryListTabView);

        categoryListTabView.setMargin(0);
        categoryListTabView.setTextSize(16);
        categoryListTabView.setMode(CategoryTabView.CheckMode.ONE);
        categoryListTabView.setNormalBgColor(0);
        categoryListTabView.setNormalStorkColor(0);

        List<String> list = new ArrayList<>();
        list.add("定制款");
        list.add("款式库");

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.defaultThemeColor0));
        gradientDrawable.setCornerRadius(Util.dpToPx(25));
        categoryListTabView.setBackground(gradientDrawable);

        categoryListTabView.setData(list);

        categoryListTabView.select(0);
        categoryListTabView.setSelectTabListener(new CategoryListTabView.selectTabListener() {
            @Override
            public void select(Set<String> selected) {
                if (selected.size() > 0) {
                    // Reads the first selected label by calling iterator() twice on the same set;
                    // an empty label becomes "", which matches no case below.
                    val = TextUtils.isEmpty(selected.iterator().next()) ? "" : selected.iterator().next();
                }

                // Switching is keyed on label text, so these literals must match the strings added
                // to list above.
                switch (val) {
                    case "定制款":
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content, CustomizedFragment.newInstance());
                        transaction.commitNow();
                        break;
                    case "款式库":
                        MANServiceManager.updatePageProperties("KongTuo_LieBiao_KuanShiKu", "", "", "");
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content, StyleRingTrayFragment.newInstance());
                        transaction.commitNow();
                        break;
                }
            }
        });
    }

    private View cateView() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setMinimumWidth(Util.dpToPx(60));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.icon_cart);
        imageView.setMinimumWidth(Util.dpToPx(60));
        // A double-brace LayoutParams subclass sets gravity inline, which centres the cart icon in
        // the frame.
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {{
            gravity = Gravity.CENTER;
        }});
        tvCartNum = new TextView(this);
        tvCartNum.setBackgroundResource(R.drawable.circle_red);
        tvCartNum.setVisibility(View.GONE);
        tvCartNum.setTextSize(10);
        // translationZ exists only from API 21, so on older devices the badge is not lifted above
        // the icon.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            tvCartNum.animate().translationZ(5).start();
        }
        tvCartNum.setGravity(Gravity.CENTER);
        tvCartNum.setTextColor(Color.WHITE);
        frameLayout.addView(tvCartNum, new FrameLayout.LayoutParams(Util.dpToPx(18), Util.dpToPx(18)) {{
            gravity = Gravity.TOP | Gravity.CENTER;
        }});
        // These margins go on the params object that addView stored, and they still apply because
        // layout has not run yet. They move the 18dp badge 10dp down and 10dp right of its
        // top-centre spot.
        FrameLayout.MarginLayoutParams cartlp = (FrameLayout.MarginLayoutParams) tvCartNum.getLayoutParams();
        cartlp.topMargin = Util.dpToPx(10);
        cartlp.leftMargin = Util.dpToPx(10);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users reach the cart after the floating product window is dismissed;
                // anyone else is sent to login instead.
                if (DBUserInfoManager.isLogin()) {
                    FloatProductManager.getInstance().dismiss();
                    startActivity(new Intent(DRSearchProductActivity.this, DRShopCartActivity.class));
                } else {
                    startActivity(new Intent(DRSearchProductActivity.this, DRLoginActivity.class));
                }
            }
        });
        return frameLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //购物车角标更新
        if (DBUserInfoManager.isLogin()) {
            // The badge refreshes on every resume, so coming back from the cart shows the new
            // count.
            cartNumTask();
        }
        String clipboardContext = ACache.get(this).getAsString("data");
        // The floating window shows only when the cached string exists and is longer than 20
        // characters; for example, a 15-character value leaves it hidden.
        if (clipboardContext != null && clipboardContext.length() > 20)
            FloatProductManager.getInstance().show(this);
    }

    //悬浮窗权限申请结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outcome comes from Settings.canDrawOverlays rather than resultCode, and it is saved
        // as the string "true" or "false" under the overlay permission key.
        if (requestCode == 10) {
            if (!Settings.canDrawOverlays(this)) {
                Util.saveString(Constant.ACTION_MANAGE_OVERLAY_PERMISSION, "false");
            } else {
                Util.saveString(Constant.ACTION_MANAGE_OVERLAY_PERMISSION, "true");
            }
        }
    }

    public void cartNumTask() {
        // The presenter is given a null view and reports only through CartNumView; CartNumTask
        // starts the request after the listener is set.
        new DRShopCartPresenter(null).setCartNumView(new DRShopCartPresenter.CartNumView() {
            @Override
            public void CartNumSuccess(int num) {
                LogUtil.LOG_V("======CartNum=======" + num);
                // Counts above 99 show "99" so the text fits the badge: 150 shows 99 and 7 shows
                // 7, while zero or a negative count hides the badge.
                if (num > 0) {
                    tvCartNum.setVisibility(View.VISIBLE);
                    if (num > 99)
                        tvCartNum.setText("99");
                    else
                        tvCartNum.setText(num + "");
                } else
                    tvCartNum.setVisibility(View.GONE);
            }

            @Override
            public void CartNumError(String error) {
                // A failed request hides the badge instead of leaving a stale count.
                tvCartNum.setVisibility(View.GONE);
                LogUtil.LOG_V("======CartNum=======" + error);
            }
        }).CartNumTask();
    }
    /**
     * Each result posts an empty message 0 to handler; the object passed in is ignored.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(Object o) {
            handler.sendEmptyMessage(0);
        }
    };
    /**
     * This field is created while the activity is built on the main thread, so the no-argument
     * Handler binds to the main looper and handleMessage runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            countDown++;
            LogUtil.LOG_V("[DRSearchProductActivity]===>countDown=" + countDown);
            // Because countDown is never reset, the tenth message and every later one stop
            // CountDownManager and send the sign-in request again.
            if(countDown >= 10) {
                CountDownManager.getManager().stop();
                ClickSignInBtn("232606E7-B0B1-4015-9D52-DCFF696B7E64");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache whose "data" entry onResume checks, so a later onResume finds no entry
        // until one is written again.
        ACache.get(this).clear();

    }

    //点击签到按钮
    public void ClickSignInBtn(final String btnId) {
        // Sends the fixed button id with 0 and an empty string; success logs the response as JSON
        // and shows a toast, while an error is only logged.
        AppImpl.getInstance().SetUserPointBtn(btnId, 0, "", new CallBack<SignInBtnResponse>() {
            @Override
            public void success(SignInBtnResponse signInBtnResponse) {
                LogUtil.LOG_V("[DRSearchProductActivity]===>countDown response=" + new Gson().toJson(signInBtnResponse));
                runOnUiThread(() -> Toast.makeText(DRSearchProductActivity.this,"今日已打卡！",Toast.LENGTH_LONG).show());
            }

            @Override
            public void error(String errorMsg) {
                LogUtil.LOG_V("[DRSearchProductActivity]===>countDown error=" + errorMsg);
            }
        });
    }
}
