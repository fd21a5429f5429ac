/*
 * Shows the "more" screen: the user's name and avatar, order counts per status, and entries for
 * settings, help, feedback, about, messages and the management-center pages. initView wires the
 * views and click handlers, and onResume refreshes the order counts and switches between the
 * logged-in display and a go-to-login prompt. Entries that need an account check
 * DBUserInfoManager.isLogin() and open login otherwise. The top bar is themed at creation and
 * again on event type 3. When the window gains focus, the card's top margin is set so the card
 * straddles the bar's bottom edge.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.showphoto.ShowPictrueDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.enitry.TotalNum;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CircleImageView;
import com.galravo.deringmobile.weights.MoreOrderTab;
import com.galravo.deringmobile.weights.UserCenterCommonTab;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DRMoreActivity extends BaseActivity implements View.OnClickListener {

    //  更多
    private CircleImageView circleImageView;
    private TextView userName;
    private LinearLayout layHelp;
    private LinearLayout layFeedback;
    private LinearLayout layAboutUs;
    private MoreOrderTab moreOrderTab;
    // 修改主题
    private View lay_bar;
    /**
     * Card whose top margin is set in onWindowFocusChanged so that its vertical middle sits on the
     * bottom edge of lay_bar.
     */
    private View mCardViewTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drmore);
        LogUtil.LOG_V("[DRMoreActivity]----onCreate()----");
        initView();
        setTheme();
    }

    /**
     * Recolors only the top bar, as a BAR view through ThemeUtil. It reads lay_bar, so it must run
     * after initView.
     */
    private void setTheme() {

        ThemeUtil.instance().changeViewTheme(lay_bar, ThemeUtil.ViewType.BAR, 0);
    }

    /**
     * Finds the views and makes this activity the click handler for back, settings, avatar, help,
     * feedback, about and message. The two tab widgets get their own inner listeners.
     */
    private void initView() {


        // -------------------修改主题-----------------

        // 顶部
        Util.stateBarTask(this);
        lay_bar = findViewById(R.id.lay_bar);
        mCardViewTab = findViewById(R.id.mCardViewTab);
        // -----------------------End----------------


        userName = findViewById(R.id.userName);
        circleImageView = findViewById(R.id.circleImageView);
        layHelp = findViewById(R.id.lay_help);
        layFeedback = findViewById(R.id.lay_feedback);
        layAboutUs = findViewById(R.id.lay_about_us);
        View back = findViewById(R.id.back);
        UserCenterCommonTab userCenterCommonTab = findViewById(R.id.mUserCenterCommonTab);
        userCenterCommonTab.setOnClickItemListener(new MyUserCenterCommonTab());

        moreOrderTab = findViewById(R.id.mMoreOrderTab);
        moreOrderTab.setOnClickItemListener(new MyItemOrderTabClick());

        back.setOnClickListener(this);
        findViewById(R.id.mSetting).setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        layHelp.setOnClickListener(this);
        layFeedback.setOnClickListener(this);
        layAboutUs.setOnClickListener(this);
        findViewById(R.id.message).setOnClickListener(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // -------------------修改主题-----------------
        int barDelta = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and above, the bar is padded by the status bar height so that its content
            // starts below the status bar.
            int statusBarHeight = Util.getStatusBarHeight();
            barDelta = statusBarHeight - lay_bar.getPaddingTop();
            lay_bar.setPadding(0, Util.getStatusBarHeight(), 0, 0);
        }
        // Measured heights are read here, once the window has focus and layout has run. Example: a
        // 200px bar and a 120px card give topMargin 200 − 60 = 140, so the upper half of the card
        // overlaps the bar.
        int bar = lay_bar.getMeasuredHeight() + barDelta;
        int card = mCardViewTab.getMeasuredHeight();

        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mCardViewTab.getLayoutParams();
        margin.topMargin = bar - (card / 2);
        // -----------------------End----------------
    }


    @Override
    public void onResume() {
        // Runs on every return to this screen. It re-fetches order counts, then either fills in
        // the user's name and avatar or shows the go-to-login text, which opens login when tapped.
        super.onResume();
        totalNumTask();
        LogUtil.LOG_V("[DRMoreActivity]----onResume()----");
        if (DBUserInfoManager.isLogin()) {
            initText();
            userName.setOnClickListener(null);
        } else {
            userName.setText(getString(R.string.go_login));
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(DRMoreActivity.this, DRLoginActivity.class));
                }
            });
        }

    }


    /**
     * In the shown code this is reached only after isLogin() is true, and it reads getUserInfo()
     * with no null check. The brand is shown when it is non-empty, otherwise the real name. The
     * avatar loads through Glide with full disk caching and uses the same drawable as placeholder
     * and error image.
     */
    public void initText() {
        DBUserInfoManager.getUserInfoManager();
        LoginResult userInfo = DBUserInfoManager.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getBrand())) {
            userName.setText(userInfo.getBrand());
        } else {
            userName.setText(userInfo.getRealName());
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.weidenglu).error(R.drawable.weidenglu);
        Glide.with(this).asBitmap().load(DBUserInfoManager.getUserInfo().getAvatar())
                .apply(options).into(circleImageView);
    }

    @Override
    public void onClick(View view) {
        // Settings and feedback open login when no user is logged in. Help opens with status "0",
        // and back only finishes this screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mSetting:
                if (DBUserInfoManager.isLogin()) {
                    startActivity(new Intent(this, DRSettingActivity.class));
                } else {
                    startActivity(new Intent(this, DRLoginActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.circleImageView:
                onClickCircleImageView();
                break;
            case R.id.lay_help:
                startActivity(new Intent(this, HelpActivity.class).putExtra("status", "0"));
                break;
            case R.id.lay_feedback:
                if (DBUserInfoManager.isLogin()) {
                    startActivity(new Intent(this, FeedBackActivity.class));
                } else {
                    startActivity(new Intent(this, DRLoginActivity.class));
                }
                break;
            case R.id.lay_about_us:
                startActivity(new Intent(this, AboutAsActivity.class));
                break;
            case R.id.message:
                toActivity(MessageCenterActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * A logged-in user sees the avatar in a picture dialog fed a one-item URL list; anyone else is
     * sent to login.
     */
    private void onClickCircleImageView() {
        DBUserInfoManager.getUserInfoManager();
        if (DBUserInfoManager.isLogin()) {
            final List<String> url = new ArrayList<>();
            url.add(DBUserInfoManager.getUserInfo().getAvatar());
            ShowPictrueDialog dialog = new ShowPictrueDialog(this, url);
            dialog.show();
        } else {
            startActivity(new Intent(this, DRLoginActivity.class));
        }
    }

    /**
     * Passes the tapped order tab's title and status to DROrderListActivity in a Bundle, or opens
     * login when no user is logged in.
     */
    public void toActivity1(String title, String status) {
        if (DBUserInfoManager.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("status", status);
            toActivity(DROrderListActivity.class, bundle);
        } else {
            startActivity(new Intent(this, DRLoginActivity.class));
        }
    }

    /**
     * The callback posts to the UI thread before it touches moreOrderTab. Counts are applied only
     * when the response is non-null and its status string equals "true". Errors are ignored, so
     * the tab keeps its previous numbers.
     */
    public void totalNumTask() {
        AppImpl.getInstance().totalNumTask(new CallBack<TotalNum>() {
            @Override
            public void success(final TotalNum respons) {
                DRMoreActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.LOG_V("======" + "respons" + "====" + new Gson().toJson(respons));
                        if (null != respons && respons.getStatus().equals("true")) {
                            moreOrderTab.setNum(respons.getResult());
                        }
                    }
                });
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    /**
     * Forwards an order-tab tap's title and status to toActivity1.
     */
    private class MyItemOrderTabClick implements MoreOrderTab.OnClickItemListener {

        @Override
        public void itemClick(String title, String status) {
            toActivity1(title, status);
        }
    }

    /**
     * Indices 1 and 3 open DRCommonWebActivity with a URL built from the user id, the stored
     * user's skin id and the current time in milliseconds, then record a page event with
     * MANServiceManager. Because they read getSkin() directly, they assume a stored user. Index 2
     * opens PromoteActivity and index 5 opens StatisticalActivity; any other index, including 4,
     * does nothing.
     */
    private class MyUserCenterCommonTab implements UserCenterCommonTab.OnClickItemListener {

        @Override
        public void OnClickItem(int index) {
            switch (index) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://client.shop.example/Help/learn?userId=" + Util.getUserID() + "&skinId=" + DBUserInfoManager.getUserInfo().getSkin().getSkinId() + "&t=" + System.currentTimeMillis());
                    toActivity(DRCommonWebActivity.class, bundle);
                    MANServiceManager.updatePageProperties("GuanLiZhongXin_XueXiBanKuai_JinRu","","","");

                    break;
                case 2:
                    toActivity(PromoteActivity.class, null);
                    MANServiceManager.updatePageProperties("TuiGuang_LieBiao_JinRu","","","");

                    break;
                case 3:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", "http://client.shop.example/Help/MarketingSector?userId=" + Util.getUserID() + "&skinId=" + DBUserInfoManager.getUserInfo().getSkin().getSkinId() + "&t=" + System.currentTimeMillis());
                    toActivity(DRCommonWebActivity.class, bundle1);
                    MANServiceManager.updatePageProperties("GuanLiZhongXin_YingXiaoBanKuai_JinRu","","","");

                    break;
                case 5:
                    toActivity(StatisticalActivity.class, null);
                    break;
            }
        }
    }

    /**
     * Type 3 reapplies the bar theme and type 7 finishes this screen; other types are ignored.
     * With no threadMode given, EventBus delivers on the posting thread, so the view update for
     * type 3 depends on the event being posted from the UI thread.
     */
    @Subscribe
    public void mainThread(EventBusBean bean) {
        switch (bean.getType()) {
            case EventBusBean.THEME:
                setTheme();
                break;
            case EventBusBean.BACK_HOME:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
