/*
 * Builds the user-center tab: a header with company name and avatar, three grids of shortcut
 * tiles, three order-count strips, a pull-to-refresh wrapper and a server-supplied banner.
 * initView wires views and listeners once per created view. onResume calls init, which reloads
 * header data and requests order counts. A pull refresh also fetches the shop's encode and
 * authority strings into the "data" preferences, which initView and the mini-program actions read
 * later. Server results arrive through AppImpl callbacks and are pushed into the strips. Tile and
 * header clicks are routed by integer or string codes to activities, dialogs or toasts.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.dialog.showphoto.ShowPictrueDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.AboutAsActivity;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.DROrderListActivity;
import com.galravo.deringmobile.mvp.activity.DRSettingActivity;
import com.galravo.deringmobile.mvp.activity.FeedBackActivity;
import com.galravo.deringmobile.mvp.activity.HelpActivity;
import com.galravo.deringmobile.mvp.activity.LearningMainActivity;
import com.galravo.deringmobile.mvp.activity.MessageCenterActivity;
import com.galravo.deringmobile.mvp.activity.PromoteListActivity;
import com.galravo.deringmobile.mvp.activity.RateSettingActivity;
import com.galravo.deringmobile.mvp.modle.enitry.CommonTabBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.enitry.TotalNum;
import com.galravo.deringmobile.mvp.modle.response.APPADListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.DRNewOrderListActivity;
import com.galravo.deringmobile.test.MoreOrderTabNewOrder;
import com.galravo.deringmobile.test.MoreOrderTabWX;
import com.galravo.deringmobile.test.newOrder.newOrderResponse.newOrderCount;
import com.galravo.deringmobile.test.newSkin.GetSkinBrandListActivity;
import com.galravo.deringmobile.test.newWxOrder.DROrderWddListActivity;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.WXorderTypeNumberRes;
import com.galravo.deringmobile.test.response.ErWeiMaResponse;
import com.galravo.deringmobile.test.view.ErweiMaView;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CommonProductListView;
import com.galravo.deringmobile.weights.MoreOrderTab;
import com.galravo.deringmobile.weights.UserCenterCommonListView;
import com.galravo.deringmobile.weights.UserCenterHeadView;
import com.galravo.deringmobile.zxing.zxing.encode.EncodingHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */
public class MainTabUserCenterFragment extends Fragment {
    private View rootView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Shows status counts for the order type picked in mCommonTabLayout; totalNumTask fills its
     * numbers and SelectOrderType switches its content.
     */
    private MoreOrderTab moreOrderTab;
    private MoreOrderTabNewOrder mMoreOrderTabnewOrder;
    private CommonTabLayout mCommonTabLayout;
    private UserCenterHeadView mUserCenterHeadView;
    private UserCenterCommonListView mStoreManagementMen;//门店管理
    private UserCenterCommonListView mCommonlyUsedTools;//常用工具
    private UserCenterCommonListView mAppInfoView;//软件信息
    /**
     * Tiles for the mini-program orders; its item positions double as popup anchors for the QR
     * code built in the handler.
     */
    private MoreOrderTabWX moreOrderTabWX;
    /**
     * Starts in the layout's own visibility and is only ever set VISIBLE by this class, when the
     * stored or fetched authority string contains "KaiFangApplets".
     */
    private CardView mCardViewTabWX;
    /**
     * True while the first tab (position 0) is selected; forwarded as "orderType" when an order
     * status is opened.
     */
    private boolean isDefaultOrder = true;
    private TextView TotalOrder;
    private LinearLayout L1;
    /**
     * Holds the count of the first StatusMode 1 entry seen by GetCount, and keeps the previous
     * value when a response has no such entry.
     */
    int count = 0;

    private View lay_sxy;
    private View btn_to_sxy_index;
    private ImageView im_sxy;
    /**
     * Shared by tile and banner clicks; each click assigns a fresh Bundle right before toActivity,
     * so no extras carry over from an earlier click.
     */
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_main_tab_user_center, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is recreated, so listeners are rebound and the banner request
        // is sent again then.
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.LOG_V("[MainTabUserCenterFragment]===>onResume");
        // Depends on initView having run, since init uses mUserCenterHeadView without a null
        // check; repeating it on each resume picks up changes made by login or settings screens.
        init();
        // Visibility of the store-management grid follows isOpenRadio on every resume, so a change
        // made elsewhere shows up the next time the tab is resumed.
        if (mStoreManagementMen != null) {
            if (DBUserInfoManager.getUserInfoManager().isOpenRadio()) {
                mStoreManagementMen.setVisibility(View.VISIBLE);
            } else {
                mStoreManagementMen.setVisibility(View.GONE);
            }
        }

    }

    public void initView(View view) {
        // Authority is whatever GetCustomerTask last stored; on a first run the default "" keeps
        // the mini-program card in its layout state until a pull refresh stores a value.
        SharedPreferences pref = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        String Auhority = pref.getString("Authority", "");
        LogUtil.LOG_V("[MainTabUser]===>权限=" + Auhority);
        mCardViewTabWX = view.findViewById(R.id.mCardViewTabWX);
        // A substring test, so any authority text containing the flag enables the card.
        if (Auhority.contains("KaiFangApplets")) {
            mCardViewTabWX.setVisibility(View.VISIBLE);
        }

        btn_to_sxy_index = view.findViewById(R.id.btn_to_sxy_index);
        //userCenterHeadView 头部
        mUserCenterHeadView = view.findViewById(R.id.mUserCenterHeadView);
        mUserCenterHeadView.setOnItemClickListener(new UserCenterHeadItemClickListener());
        //门店管理
        mStoreManagementMen = view.findViewById(R.id.mStoreManagementMen);
        //门店管理列表
        mStoreManagementMen.setData("门店管理", StoreManagementListMen(), new AppInfoAdapter());
        //常用工具
        mCommonlyUsedTools = view.findViewById(R.id.mCommonlyUsedTools);
        //常用工具列表
        mCommonlyUsedTools.setData("常用工具", CommonlyUsedToolsList(), new AppInfoAdapter());
        //软件信息
        mAppInfoView = view.findViewById(R.id.mAppInfoView);
        //软件信息列表
        mAppInfoView.setData("软件信息", AppInfoList(), new AppInfoAdapter());
        //查询订单
        moreOrderTab = view.findViewById(R.id.mMoreOrderTab);
        // The three strips each get their own listener because they report different values: a
        // status code, a mini-program action key, or a status label.
        moreOrderTab.setOnClickItemListener(new MyItemOrderTabClick());
        // 微信订单情况
        moreOrderTabWX = view.findViewById(R.id.mMoreOrderTabwx);
        moreOrderTabWX.setOnClickItemListener(new MyItemOrderTabClickWX());
        //新订单管理
        mMoreOrderTabnewOrder = view.findViewById(R.id.mMoreOrderTabnewOrder);
        mMoreOrderTabnewOrder.setOnClickItemListener(new MyItemOrderTabClickNewOrder());

        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Only pull-down refresh is used; this page has no paging.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                GetCustomerTask();
                // These two count requests run in parallel with GetCustomerTask, so their results
                // can arrive in any order.
                GetCountnewOrder();
                GetCount();
            }
        });

        // 订单类型选择
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("婚戒订单", 0, 0));
        tabEntities.add(new TabEntity("黄金订单", 0, 0));
        mCommonTabLayout = view.findViewById(R.id.mCommonTabLayout);
        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new SelectOrderType());

        lay_sxy = view.findViewById(R.id.lay_sxy);
        im_sxy = view.findViewById(R.id.im_sxy);
        TotalOrder = view.findViewById(R.id.TotalOrder);
        // Opens the new-order list with "全部订单", the same label that heads TypeColumu and that the
        // new-order strip passes under "value".
        TotalOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("value", "全部订单");
                toActivity(DRNewOrderListActivity.class, bundle);
            }
        });

        //动态设置1：4
        int L1height = Util.getHeight() / 4;
        L1 = view.findViewById(R.id.L1);
        ViewGroup.LayoutParams L1params = L1.getLayoutParams();
        L1params.height = L1height;
        L1.setLayoutParams(L1params);

        // The banner is requested only here, not on resume or on pull refresh.
        APPADListTask();
    }


    public void init() {
        // The return value is discarded; the user data comes from the static getUserInfo call
        // below.
        DBUserInfoManager.getUserInfoManager();
        LoginResult loginResult = DBUserInfoManager.getUserInfo();

        // TextUtils.isEmpty treats null and "" alike, so the header receives "" instead of a null
        // company.
        mUserCenterHeadView.setUserName(TextUtils.isEmpty(loginResult.getCompany()) ? "" : loginResult.getCompany());
        // 刷新左上角的状态
        mUserCenterHeadView.showAvatar(DBUserInfoManager.getUserInfo().getAvatar());
        //查询订单结果
        totalNumTask();
        //查询新订单信息
        GetCountnewOrder();
        //查询微信订单信息
        GetCount();
    }

    /**
     * Repeats only the header refresh part of init; the order counts are left to onResume.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.LOG_V("[MainTabUserCenterFragment]===>onStart");
        // The field is null until initView has run, which this check guards against.
        if (mUserCenterHeadView != null) {
            DBUserInfoManager.getUserInfoManager();
            LoginResult loginResult = DBUserInfoManager.getUserInfo();

            mUserCenterHeadView.setUserName(TextUtils.isEmpty(loginResult.getCompany()) ? "" : loginResult.getCompany());
            // 刷新左上角的状态
            mUserCenterHeadView.showAvatar(DBUserInfoManager.getUserInfo().getAvatar());

        }
    }

    //查询所有数量
    public void totalNumTask() {
        // The callback posts its UI work through runOnUiThread before touching moreOrderTab.
        AppImpl.getInstance().totalNumTask(new CallBack<TotalNum>() {
            @Override
            public void success(final TotalNum respons) {
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.LOG_V("======respons====" + new Gson().toJson(respons));

                        // Status is compared as the string "true"; a null response or any other
                        // status leaves the strip's numbers as they were.
                        if (null != respons && respons.getStatus().equals("true")) {
                            moreOrderTab.setNum(respons.getResult());
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    //跳转
    public void toActivity(Class<?> clazz, Bundle bundle) {
        // A null class is ignored; the bundle is put under the "data" extra even when it is null,
        // so target screens read their arguments from that key.
        if (null != clazz) {
            startActivity(new Intent(getActivity(), clazz).putExtra("data", bundle));
        }
    }

    private void onClickCircleImageView() {
        // 如果已经登录
        DBUserInfoManager.getUserInfoManager();
        // When logged in, the avatar URL is shown enlarged in a one-image dialog; otherwise the
        // login screen opens.
        if (DBUserInfoManager.isLogin()) {
            List<String> urls = new ArrayList<>();
            urls.add(DBUserInfoManager.getUserInfo().getAvatar());
            new ShowPictrueDialog(getContext(), urls).show();
        } else {
            toActivity(DRLoginActivity.class, null);

        }
    }

    /**
     * 门店管理
     *
     * @return
     */
    private List<CommonTabBean> StoreManagementListMen() {
        // The third constructor argument is the tab type that AppInfoAdapter.OnItemClick switches
        // on, for example 22 opens RateSettingActivity with type "MD".
        List<CommonTabBean> list = new ArrayList<>();
        list.add(new CommonTabBean("门店倍率", R.mipmap.icon_mdbl, 22));
        list.add(new CommonTabBean("今日打卡", R.mipmap.icon_jrdk, 19));
        return list;
    }

    /**
     * 常用工具
     *
     * @return
     */
    private List<CommonTabBean> CommonlyUsedToolsList() {
        // List order is tile order; types 5 to 9 and 16 to 18 each have their own case in the
        // click switch.
        List<CommonTabBean> list = new ArrayList<>();
        list.add(new CommonTabBean("营销海报", R.mipmap.icon_cygj_yxhb, 5));
        list.add(new CommonTabBean("营销视频", R.mipmap.icon_cygj_yxsp, 6));
        list.add(new CommonTabBean("早晚问候", R.mipmap.icon_cygj_wh, 7));
        list.add(new CommonTabBean("美图晒单", R.mipmap.icon_cygj_st, 8));
        list.add(new CommonTabBean("营销板块", R.mipmap.icon_cygj_yxbk, 9));
        list.add(new CommonTabBean("学习模块", R.mipmap.icon_cygj_xxbk, 16));
        list.add(new CommonTabBean("行业资讯", R.mipmap.icon_cygj_hyzx, 17));
        list.add(new CommonTabBean("地推资料", R.mipmap.icon_cygj_dtwl, 18));
        return list;
    }

    /**
     * 软件信息
     *
     * @return
     */
    private List<CommonTabBean> AppInfoList() {
        // Tile order differs from the type numbers: "关于我们" comes last but carries type 1.
        List<CommonTabBean> list = new ArrayList<>();
        list.add(new CommonTabBean("帮助中心", R.mipmap.icon_rjxx_help, 2));
        list.add(new CommonTabBean("联系客服", R.mipmap.icon_rjxx_re, 3));
        list.add(new CommonTabBean("问题反馈", R.mipmap.icon_rjxx_wtfk, 4));
        list.add(new CommonTabBean("关于我们", R.mipmap.icon_rjxx_about, 1));
        return list;
    }

    /**
     * 客服热线
     */
    private void customerService() {
        // Runtime permission checks apply only from API 23; on older systems the install-time
        // grant lets callPhone run directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            if (ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100; this tap then ends without showing the dial dialog, and
                // nothing in this class calls callPhone after the request.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
            } else {
                //说明已经获取到拨打电话的权限了
                callPhone();
            }

        } else {
            //这个说明系统版本在6.0之下，不需要动态获取权限。
            callPhone();
        }
    }

    private void callPhone() {
        // 热线电话
        final String phone = getString(R.string.phone);
        new PromptDialog(getActivity()).setTitleStr("拨号")
                .setContent("客服号码：" + phone)
                .setBtn1Listener(Color.BLACK, getString(R.string.cancel), null)
                .setBtn2Listener(Color.RED, getString(R.string.about_as_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.callPhone(getActivity(), phone);
                    }
                }).show();
    }

    //加载小图片
    private class AppInfoAdapter extends CommonProductListView.CommonAdapter<CommonTabBean> {

        @Override
        public int getLayoutId() {
            return R.layout.common_tab_layout;
        }

        @Override
        public void convert(BaseViewHolder helper, CommonTabBean item) {
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            // Four tiles fit per row after a 30 dp margin; for example a 1080 px screen at 3x
            // density gives (1080 - 90) / 4, about 247 px per tile.
            layoutParams.width = (Util.getWidth() - Util.dpToPx(30)) / 4;
            helper.itemView.setLayoutParams(layoutParams);

            ImageView imageView = helper.getView(R.id.im_tab);
            {
                // Icons are forced to a fixed 30 dp square whatever the source image size.
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = Util.dpToPx(30);
                lp.height = Util.dpToPx(30);
                imageView.setLayoutParams(lp);
            }

            // getTabIcon is a mipmap resource id, which Glide loads like any other source.
            Glide.with(getActivity())
                    .load(item.getTabIcon())
                    .into(imageView);

            helper.setText(R.id.tv_name, item.getName());
        }

        @Override
        public void OnItemClick(int position, CommonTabBean item) {
            super.OnItemClick(position, item);

            // Types with no matching case do nothing.
            switch (item.getTabType()) {
                case 1://关于我们
                    startActivity(new Intent(getActivity(), AboutAsActivity.class));
                    break;
                case 2://帮助中心
                    startActivity(new Intent(getActivity(), HelpActivity.class).putExtra("status", "0"));
                    break;
                case 3://客服热线
                    customerService();
                    break;
                case 4://意见反馈
                    // Feedback is gated on login; logged-out users go to the login screen instead.
                    if (DBUserInfoManager.isLogin()) {
                        startActivity(new Intent(getActivity(), FeedBackActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), DRLoginActivity.class));
                    }
                    break;
                case 5://营销海报
                    // Cases 5 to 8 differ only in the title and type number passed to the same
                    // list screen.
                    bundle = new Bundle();
                    bundle.putString("category_title", "营销海报");
                    bundle.putInt("category_type", 5);
                    toActivity(PromoteListActivity.class, bundle);
                    // Only the poster entry also records a page property through
                    // MANServiceManager.
                    MANServiceManager.updatePageProperties("TuiGuang_LieBiao_JinRu", "", "", "");
                    break;
                case 6://营销视频
                    bundle = new Bundle();
                    bundle.putString("category_title", "营销视频");
                    bundle.putInt("category_type", 6);
                    toActivity(PromoteListActivity.class, bundle);
                    break;
                case 7://早晚问候
                    bundle = new Bundle();
                    bundle.putString("category_title", "早晚问候");
                    bundle.putInt("category_type", 7);
                    toActivity(PromoteListActivity.class, bundle);
                    break;
                case 8://美图晒图
                    bundle = new Bundle();
                    bundle.putString("category_title", "美图晒图");
                    bundle.putInt("category_type", 8);
                    toActivity(PromoteListActivity.class, bundle);
                    break;
                case 9://营销板块
                    bundle = new Bundle();
                    // The page address is built from the user id, the current skin id and the
                    // current time in milliseconds as "t", so each opening gets a distinct URL.
                    bundle.putString("url", "http://portal.example/Help/MarketingSector?userId=" + Util.getUserID() + "&skinId=" + DBUserInfoManager.getUserInfo().getSkin().getSkinId() + "&t=" + System.currentTimeMillis());
                    toActivity(DRCommonWebActivity.class, bundle);
                    MANServiceManager.updatePageProperties("GuanLiZhongXin_YingXiaoBanKuai_JinRu", "", "", "");
                    break;
                case 16://学习模块
                    bundle = new Bundle();
                    bundle.putString("url", "http://portal.example/Help/learn?userId=" + Util.getUserID() + "&skinId=" + DBUserInfoManager.getUserInfo().getSkin().getSkinId() + "&t=" + System.currentTimeMillis());
                    toActivity(DRCommonWebActivity.class, bundle);
                    MANServiceManager.updatePageProperties("GuanLiZhongXin_XueXiBanKuai_JinRu", "", "", "");
                    break;
                case 17://行业资讯
                    // Tiles 17, 18 and 19 only show a toast.
                    LogUtil.TOAST("敬请期待");
                    break;
                case 18://地推资料
                    LogUtil.TOAST("敬请期待");
                    break;
                case 19://今日打卡
                    LogUtil.TOAST("模块开发中，敬请期待");
                    break;
                case 20:
                    LogUtil.TOAST("敬请期待");
                    break;
                case 21:
                    LogUtil.TOAST("敬请期待");
                    break;
                case 22://门店倍率
                    // The same rate screen is opened from the mini-program strip with type "XCX";
                    // the "type" extra tells the two uses apart.
                    Intent intent = new Intent(getActivity(), RateSettingActivity.class);
                    intent.putExtra("type", "MD");
                    startActivity(intent);
                    break;
            }
        }
    }

    //头部点击
    private class UserCenterHeadItemClickListener implements ResultListener<Integer> {
        @Override
        public void onResult(Integer type) {

            // Type codes come from UserCenterHeadView: 1 avatar, 2 messages, 3 settings.
            switch (type) {
                case 1://头像
                    onClickCircleImageView();
                    break;
                case 2://消息中心
                    toActivity(MessageCenterActivity.class, null);
                    break;
                case 3://设置，未登录时跳转登录
                    if (DBUserInfoManager.isLogin()) {
                        startActivity(new Intent(getActivity(), DRSettingActivity.class));
                    } else {
                        // The fade animation is applied only on the login branch.
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        startActivity(new Intent(getActivity(), DRLoginActivity.class));
                    }
                    break;
            }
        }
    }

    //微信订单情况
    private class MyItemOrderTabClickWX implements MoreOrderTabWX.OnClickItemListener {
        @Override
        public void itemClick(String title, String value) {
            LogUtil.LOG_V("[MyItemOrderTabClickWX]====>name=" + title + ";value=" + value);
            // The keys are the values reported by MoreOrderTabWX's tiles; unknown keys do nothing.
            switch (value) {
                case "wechatWaiter":
                    toActivity(GetSkinBrandListActivity.class, null);
                    break;
                case "wechatTiaozhuan":
                    // The check and launch run on a new thread; GetWxErWeiMa is safe to call from
                    // there because its popup is built through the handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //跳转小程序调用
                            SharedPreferences pref = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                            //获得储存在本地的客户的一串编码
                            String Encode = pref.getString("Encode", "");
                            // If WeChat is installed, the mini-program opens with the stored
                            // encode in its path; otherwise the QR code popup is shown anchored on
                            // tile position 0.
                            if (isWxAppInstalled(getContext(), "YOUR_WX_APP_ID")) {
                                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID"); //微信开放平台应用id
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = "YOUR_MINI_PROGRAM_ID"; //小程序原始id
                                // Encode is the value saved by GetCustomerTask, and is "" if no
                                // pull refresh has stored one yet.
                                req.path = "pages/startSignin/index?ClientEnCode=" + Encode;
                                req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
                                api.sendReq(req);

                            } else {
                                // 未安装微信时显示小程序二维码
                                GetWxErWeiMa(Encode, "release", 0);
                            }
                        }
                    }).start();
                    break;
                case "wechatorder":
                    if (DBUserInfoManager.isLogin()) {
                        // Mini-program order list is gated on login.
                        toActivity(DROrderWddListActivity.class, null);
                    } else {
                        toActivity(DRLoginActivity.class, null);
                    }
                    break;
                case "wechatRate":
                    Intent intent = new Intent(getActivity(), RateSettingActivity.class);
                    intent.putExtra("type", "XCX");
                    startActivity(intent);
                    break;
                case "wechatErWm":
                    SharedPreferences pref = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                    //获得储存在本地的客户的一串编码
                    String Encode = pref.getString("Encode", "");
                    // Anchors the QR popup on tile position 3 of the mini-program strip.
                    GetWxErWeiMa(Encode, "release", 3);
                    break;
            }
        }
    }

    //新订单情况
    private class MyItemOrderTabClickNewOrder implements MoreOrderTabNewOrder.OnClickItemListener {//跳转到订单页面
        @Override
        public void itemClick(String title, String value) {
            // The clicked status label is passed under "value", matching the TotalOrder button's
            // "全部订单".
            Bundle bundle = new Bundle();
            bundle.putString("value", value);
            toActivity(DRNewOrderListActivity.class, bundle);

        }
    }

    //订单情况
    private class MyItemOrderTabClick implements MoreOrderTab.OnClickItemListener {//跳转到订单页面
        @Override
        public void itemClick(String title, String status) {
            LogUtil.LOG_V("[MyItemOrderTabClick]" + "->" + status);
            // Logged-in users get the list filtered by status, with orderType taken from the
            // current tab; others go to login.
            if (DBUserInfoManager.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("status", status);
                bundle.putBoolean("orderType", isDefaultOrder);
                toActivity(DROrderListActivity.class, bundle);
            } else {
                toActivity(DRLoginActivity.class, null);
            }

        }
    }

    //选择订单类型
    private class SelectOrderType implements OnTabSelectListener {

        @Override
        public void onTabSelect(int position) {
            // 0-婚戒，1-黄金
            isDefaultOrder = position == 0;
            // 切换订单类型
            moreOrderTab.changeOrderType(position);

        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    //广告位
    public void APPADListTask() {
        // Callbacks check getActivity first, because the fragment may be detached by the time the
        // response arrives.
        AppImpl.getInstance().APPADListTask(21, new CallBack<APPADListResponse>() {
            @Override
            public void success(final APPADListResponse appadListResponse) {
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner section is shown only on success and hidden on error, so it
                        // appears only once an ad has loaded.
                        lay_sxy.setVisibility(View.VISIBLE);
                        LogUtil.LOG_V("[MainTabUserCebterFragment]====response=" + new Gson().toJson(appadListResponse));
                        showSxyInfo(appadListResponse);
                    }
                });
            }

            @Override
            public void error(String msg) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lay_sxy.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void showSxyInfo(final APPADListResponse appadListResponse) {
        // 广告response
        if (appadListResponse.Data == null || appadListResponse.Data.isEmpty()) {
            lay_sxy.setVisibility(View.GONE);
            return;
        }
        final APPADListResponse.DataResult dataResult = appadListResponse.Data.get(0);
        // 显示图片Glide
        Glide.with(getActivity().getApplicationContext())
                .load(dataResult.FileUrl)
                .into(im_sxy);
        // 动态设置图片宽高
        Glide.with(getActivity().getApplicationContext())
                .asBitmap()
                .load(dataResult.FileUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int margin = Util.dpToPx(50);
                        int viewWidth = Util.getWidth() - margin;
                        double scale = height * 1d / width;
                        // For example a 1000 x 500 image on a 1080 px screen at 3x density:
                        // viewWidth = 1080 - 150 = 930, scale = 0.5, viewHeight = 465.
                        int viewHeight = (int) (viewWidth * scale);
                        ViewGroup.LayoutParams layoutParams = im_sxy.getLayoutParams();
                        layoutParams.width = viewWidth;
                        layoutParams.height = viewHeight;
                        im_sxy.setLayoutParams(layoutParams);
                    }
                });

        // 点击事件
        im_sxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.LOG_V("[UrlLink]->UserInfo=" + new Gson().toJson(DBUserInfoManager.getUserInfo()));
                // Adds "?" only when the link has none, then appends "&encode=GF<user id>&d=12";
                // "a/b" becomes "a/b?&encode=GF42&d=12" and "a/b?x=1" becomes
                // "a/b?x=1&encode=GF42&d=12" for user 42.
                String url = dataResult.UrlLink  + (dataResult.UrlLink.contains("?") ? "" : "?") + "&encode=GF" + DBUserInfoManager.getUserInfo().getId() + "&d=12";
                LogUtil.LOG_V("[UrlLink]->" + url);
                bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("textHtmlTitle", dataResult.Title);
                toActivity(DRCommonWebActivity.class, bundle);
            }
        });
        // 前往学习首页
        btn_to_sxy_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "go to learning home" button is bound only after a banner loads
                // successfully.
                toActivity(LearningMainActivity.class, null);
            }
        });

    }

    /**
     * 判断是否安装了微信app
     * @param context
     * @param appId 微信开放平台应用ID
     * @return true 安装了微信， false 没有安装微信
     */
    public static boolean isWxAppInstalled(Context context, String appId) {
        // Creates the API without an app id, registers the given id, then asks whether WeChat is
        // installed.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context,null);
        //将APPID注册到微信
        iwxapi.registerApp(appId);
        return iwxapi.isWXAppInstalled();
    }

    public void onResp(BaseResp resp) {
        // The cast is done only for a mini-program launch response, so other response types are left
        // alone.
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {//小程序回调
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg; //对应JsApi navigateBackApplication中的extraData字段数据
        }
    }

    //微信订单情况
    public void GetCount() {
        AppImpl.getInstance().WXorderTypeNumber(new CallBack<WXorderTypeNumberRes>() {
            @Override
            public void success(WXorderTypeNumberRes response) {
                // Only the first entry with StatusMode 1 is used; the loop stops there.
                List<WXorderTypeNumberRes.Data> list = response.Data;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).StatusMode == 1) {

                        count = list.get(i).Count;
                        //设置数量
                        moreOrderTabWX.setNum(count);
                        break;
                    }
                }
                // Ends the pull-refresh animation on both success and error.
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void error(String msg) {
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    //查询不同状态的新订单数量
    public void GetCountnewOrder() {
        AppImpl.getInstance().GetnewOrderCount(new CallBack<newOrderCount>() {
            @Override
            public void success(newOrderCount response) {
                // The response is handed straight to showImg, which fills the new-order strip.
                showImg(response);
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    /**
     * Labels are matched against server StatusName, and index j lines up with TypeColumuNum and
     * with the order passed to setNum.
     */
    public String[] TypeColumu = {"全部订单", "待审核", "待确认", "待生产", "待出证", "待发货", "已发货", "已完成", "已取消"};
    /**
     * Counts persist across responses: a status missing from a later response keeps its earlier
     * number.
     */
    public int[] TypeColumuNum = {0, 0, 0, 0, 0, 0, 0, 0, 0};

    //获取不同的请求状态数量
    public void showImg(newOrderCount newOrderCount) {
        List<newOrderCount.Data> dataList = newOrderCount.Data;
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < TypeColumu.length; j++) {
                // For example StatusName "待发货" with Count 3 matches index 5, so TypeColumuNum[5]
                // becomes 3; names not in TypeColumu are ignored.
                if (dataList.get(i).StatusName.equals(TypeColumu[j])) {
                    TypeColumuNum[j] = dataList.get(i).Count;
                }
            }
        }
        mMoreOrderTabnewOrder.setNum(TypeColumuNum);
    }

    //获取商铺信息与权限并保存
    public void GetCustomerTask() {
        AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
            @Override
            public void success(GetCustomerResponse response) {
                // Stores Encode for the mini-program actions and Authority for initView's card
                // check on later view creation.
                SharedPreferences pref = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                //获得储存在本地的客户的一串编码
                editor.putString("Encode", response.Data.EnCode);
                //权限
                editor.putString("Authority", response.Data.Authority);

                // Shows the card immediately, without waiting for initView to read the new
                // authority.
                if (response.Data.Authority.contains("KaiFangApplets")) {
                    mCardViewTabWX.setVisibility(View.VISIBLE);
                }
                // commit writes synchronously, so the values are on disk before the next steps
                // run.
                editor.commit();
                //存储权限
                DBUserInfoManager.getUserInfoManager();
                // The authority also goes to DBUserInfoManager; initData runs before totalNumTask,
                // so the fetched counts are set after the strip has been re-initialised.
                DBUserInfoManager.upDataOptionInfo(response.Data.Authority);
                moreOrderTab.initData();

                //查询订单结果
                totalNumTask();

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    //显示小程序二维码弹窗
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 1, sent by GetWxErWeiMa, carries a QR request.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                String url = bundle.getString("url");
                int type = bundle.getInt("type");
                Bitmap bt = create2Code(url);
                ErweiMaView view = new ErweiMaView(getContext());
                view.setBitmap(bt);
                // Focusable popup sized to the QR view; touches outside it dismiss it.
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setOutsideTouchable(true);
                // type is the adapter position of the tile the popup is anchored to (0 or 3 from
                // the callers).
                View buyView = moreOrderTabWX.getLinearLayoutManager().findViewByPosition(type);
                int[] location = new int[2];
                buyView.getLocationOnScreen(location);
                int xoff = -100;
                // Shifts the popup above the anchor; a 400 px high code gives yoff -650 and xoff
                // -100 moves it left.
                int yoff = -(bt.getHeight() + 250);
                popupWindow.showAsDropDown(buyView, xoff, yoff);
            }
            // Returning false also lets Handler.handleMessage run, which does nothing by default.
            return false;
        }
    });

    /**
     * Both callers pass "release" as env; type travels with the URL so the popup knows its anchor.
     */
    public void GetWxErWeiMa(String encode, String env, final int type) {
        AppImpl.getInstance().GetGetWxErWeiMa(encode, env, new CallBack<ErWeiMaResponse>() {
            @Override
            public void success(ErWeiMaResponse response) {
                final String url = response.Data;
                // The URL and anchor position go to the handler in the message's Bundle.
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putInt("type", type);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void error(String msg) {
                // On failure the user is asked to tap again, and no popup is shown. The callback
                // comes on a network thread, so the toast goes through the handler's main looper.
                handler.post(() -> Toast.makeText(getActivity(), "获取小程序二维码失败，请点击按钮重试", Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * Returns null when encoding throws; both exceptions are only printed.
     */
    private Bitmap create2Code(String url) {
        try {
            // 400 is the requested size of the QR bitmap.
            return EncodingHandler.create2Code(url, 400);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
