/*
 * Hosts the home tab: it inflates a scrolling page of banner, category, gold-zone and product
 * widgets, wires their click callbacks to permission checks and activity launches, and loads their
 * content in a fixed chain. On first load the banner finishes, then the category and gold views
 * are shown, then the recommended list loads and then the JP product view, and only then is the
 * pull-to-refresh indicator closed. A pull-to-refresh repeats the same chain minus the banner.
 * Every gated entry first fetches the customer record through AppImpl and decides from its
 * Authority string, then records an analytics event before navigating through toActivity.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.GDGoldManUtil;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.CustomGDGoldListActivity;
import com.galravo.deringmobile.mvp.activity.CustomSCPActivity;
import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.DRSearchProductActivity;
import com.galravo.deringmobile.mvp.modle.response.APPADListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.weights.BannerView;
import com.galravo.deringmobile.weights.HomeCategoryView;
import com.galravo.deringmobile.weights.HomeGDZQView;
import com.galravo.deringmobile.weights.HomeHeadView;
import com.galravo.deringmobile.weights.JPProductView;
import com.galravo.deringmobile.weights.JRtjProductListView;
import com.galravo.deringmobile.weights.NewNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Fragment for the home tab; all view fields are bound in onViewCreated, so lifecycle callbacks
 * that touch them rely on the view having been created first.
 */
public class MainTabHomeFragment extends Fragment {

    private BannerView mBannerView;
    private HomeCategoryView mHomeCategoryView;
    private HomeGDZQView mHomeGDZQView;
    /**
     * Left public, unlike the other widgets, so it can be reached from outside this fragment.
     */
    public HomeHeadView mHomeHeadView;
    /**
     * Recommended product list; it receives the fragment's resume, pause and destroy calls as well
     * as scroll-driven pause and resume.
     */
    private JRtjProductListView mJRtjProductListView;
    private JPProductView mJPProductView;
    private ImageView homeBg;

    private NewNestedScrollView mNewNestedScrollView;
    /**
     * Refresh is enabled and load-more is disabled, so this layout only serves pull-to-refresh.
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the recommended list resumes with the fragment; this relies on
        // onViewCreated having already assigned the field.
        mJRtjProductListView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the recommended list whenever the fragment leaves the foreground.
        mJRtjProductListView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the view has been torn down, using the reference kept in the field since
        // onViewCreated.
        mJRtjProductListView.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tab_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNewNestedScrollView = view.findViewById(R.id.mNewNestedScrollView);
        // Registered before content loads so scroll state changes can pause and resume the
        // recommended list from the start.
        mNewNestedScrollView.addScrollChangeListener(new MyaddScrollChangeListener());

        homeBg = view.findViewById(R.id.homeBg);
        // Paints an initial gradient; the banner later replaces it with each page's own colour
        // through MyCurrentPageColor.
        showHomeBg(Color.parseColor("#F69F98"));

        mHomeHeadView = view.findViewById(R.id.mHomeHeadView);

        mBannerView = view.findViewById(R.id.mBannerView);
        mBannerView.setOnBannerItemClickListener(onBannerListener);
        mBannerView.setCurrentPageColor(new MyCurrentPageColor());

        mHomeCategoryView = view.findViewById(R.id.mHomeCategoryView);
        mHomeCategoryView.setResultListener(new CategoryViewResultListener());

        mHomeGDZQView = view.findViewById(R.id.mHomeGDZQView);
        mHomeGDZQView.setItemClickListener(new GoldItemClickListener());

        mJPProductView = view.findViewById(R.id.mJPProductView);
        mJRtjProductListView = view.findViewById(R.id.mJRtjProductListView);


        mSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // A refresh reloads only the two product views, in sequence, and closes the header only
        // when the second one reports back; the banner, category and gold views are left
        // unchanged.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mJRtjProductListView.init(new ResultListener() {
                    @Override
                    public void onResult(Object o) {
                        mJPProductView.init(new ResultListener() {
                            @Override
                            public void onResult(Object o) {
                                mSmartRefreshLayout.finishRefresh(true);
                            }
                        });

                    }
                });
            }
        });


        // Called last so every listener and the refresh layout exist before any load callback can
        // arrive.
        loadData();

    }

    /**
     * Builds a top-to-bottom gradient from the given colour into white; with three evenly spaced
     * stops (colour, white, white) the colour fades out over the upper half and the lower half is
     * plain white.
     */
    private void showHomeBg(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{color, Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        homeBg.setBackground(gradientDrawable);
    }

    /**
     * Starts the initial load chain and fills the header; each step's callback starts the next, so
     * a step that never calls back leaves the later views unloaded.
     */
    private void loadData() {


        mBannerView.init(new ResultListener() {
            @Override
            public void onResult(Object o) {

                // The category and gold views become visible only once the banner has reported
                // back.
                mHomeCategoryView.setVisibility(View.VISIBLE);
                mHomeGDZQView.setVisibility(View.VISIBLE);

                mJRtjProductListView.init(new ResultListener() {
                    @Override
                    public void onResult(Object o) {
                        mJPProductView.init(new ResultListener() {
                            @Override
                            public void onResult(Object o) {
                                // Closes the refresh header at the end of the first load as well,
                                // the same call the pull-to-refresh chain ends with.
                                mSmartRefreshLayout.finishRefresh(true);
                            }
                        });

                    }
                });
            }
        });


        // Asks the header view to fetch its unread message count; this runs at once and does not
        // wait for the banner chain above.
        mHomeHeadView.NoReadMsgNumTask();

        // Only a stored user gets a store name; a null company or an empty one is shown as an
        // empty string.
        if (DBUserInfoManager.getUserInfo() != null) {
            String stromName =
                    TextUtils.isEmpty(DBUserInfoManager.getUserInfo().getCompany()) ? "" : DBUserInfoManager.getUserInfo().getCompany();
            mHomeHeadView.showStormName(stromName);
        }


    }


    /**
     * Banner click handler: it logs the clicked item as JSON and opens the common web activity
     * with the item's UrlLink under the key "url"; items with an empty link do nothing.
     */
    private ResultListener onBannerListener = new ResultListener<APPADListResponse.DataResult>() {
        @Override
        public void onResult(APPADListResponse.DataResult t) {
            LogUtil.LOG_V("[OnBannerClick]->" + new Gson().toJson(t));
            if (!TextUtils.isEmpty(t.UrlLink)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", t.UrlLink);
                toActivity(DRCommonWebActivity.class, bundle);
            }
        }
    };

    /**
     * Receives the colour of the banner page now in view and repaints the background gradient with
     * it.
     */
    private class MyCurrentPageColor implements ResultListener<Integer> {

        @Override
        public void onResult(Integer integer) {
            showHomeBg(integer);
        }

    }


    /**
     * Category clicks: 1 opens the loose diamond list, 2 and 3 open the product search with
     * tabType 0 and 1. Each one fetches the customer first, and access is granted when the
     * Authority string does NOT contain the named close flag.
     */
    private class CategoryViewResultListener implements ResultListener<Integer> {

        @Override
        public void onResult(Integer integer) {

            switch (integer) {
                case 1:
                    AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                        @Override
                        public void success(GetCustomerResponse t) {
                            // A screen left before the answer came has no activity to open or
                            // toast on.
                            if (getActivity() == null) return;
                            String Authority = t.Data.Authority;
                            LogUtil.LOG_V("[GetCustomerTask]==>Authority=" + Authority);
                            // A missing "DeringCloseDiamond" flag allows entry; when the flag is
                            // present a short toast is shown and nothing opens.
                            if (!Authority.contains("DeringCloseDiamond")) {

                                MANServiceManager.updatePageProperties("LuoShi_LieBiao_JinRu", "", "", "");

                                toActivity(DRLuoZuanListActivity.class, null);
                            } else
                                Toast.makeText(getContext(), "暂无权限!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });

                    break;
                case 2:
                    AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                        @Override
                        public void success(GetCustomerResponse t) {
                            if (getActivity() == null) return;
                            String Authority = t.Data.Authority;
                            LogUtil.LOG_V("[GetCustomerTask]==>Authority=" + Authority);
                            // Cases 2 and 3 both check "DeringCloseRing" and send the same
                            // analytics name; they differ only in the tabType passed to the search
                            // activity.
                            if (!Authority.contains("DeringCloseRing")) {

                                MANServiceManager.updatePageProperties("KongTuo_LieBiao_JinRu", "", "", "");

                                Bundle bundle = new Bundle();
                                bundle.putInt("tabType", 0);
                                toActivity(DRSearchProductActivity.class, bundle);
                            } else
                                Toast.makeText(getContext(), "暂无权限!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });


                    break;
                case 3:
                    AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                        @Override
                        public void success(GetCustomerResponse t) {
                            if (getActivity() == null) return;
                            String Authority = t.Data.Authority;
                            LogUtil.LOG_V("[GetCustomerTask]==>Authority=" + Authority);
                            if (!Authority.contains("DeringCloseRing")) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("tabType", 1);

                                // Here the bundle is built before the analytics call, the reverse
                                // of case 2; the result is the same.
                                MANServiceManager.updatePageProperties("KongTuo_LieBiao_JinRu", "", "", "");

                                toActivity(DRSearchProductActivity.class, bundle);
                            } else
                                Toast.makeText(getContext(), "暂无权限!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * Links scroll state to the recommended list: dragging pauses it, while idle or free scrolling
     * resumes it.
     */
    private class MyaddScrollChangeListener implements NewNestedScrollView.AddScrollChangeListener {

        @Override
        public void onScrollState(NewNestedScrollView.ScrollState ScrollState) {
            // Guards against scroll events arriving before the list field is assigned.
            if (mJRtjProductListView != null) {
                switch (ScrollState) {
                    case IDLE:
                    case SCROLLING:
                        mJRtjProductListView.onResume();
                        break;
                    case DRAG:
                        mJRtjProductListView.onPause();
                        break;
                }
            }
        }

        @Override
        public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        }
    }

    /**
     * Gold-zone clicks: an unknown user is sent to login first. Unlike the category checks, access
     * here needs the Authority string to CONTAIN "DeringKFGaoDingHuangJin".
     */
    private class GoldItemClickListener implements ResultListener<Integer> {

        @Override
        public void onResult(Integer integer) {
            if (DBUserInfoManager.isLogin()) {
                switch (integer) {
                    case 1:
                        AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                            @Override
                            public void success(GetCustomerResponse t) {
                                if (getActivity() == null) return;
                                if (t.Data.Authority.contains("DeringKFGaoDingHuangJin")) {
                                    // Records the channel-entry analytics event before opening the
                                    // custom activity.
                                    GDGoldManUtil.ShengChengPai_PingDao_JinRu();
                                    toActivity(CustomSCPActivity.class, null);
                                } else Toast.makeText(getContext(), "暂无权限!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void error(String msg) {

                            }
                        });

                        break;
                    case 2:
                        AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                            @Override
                            public void success(GetCustomerResponse t) {
                                if (getActivity() == null) return;

                                String Authority = t.Data.Authority;
                                LogUtil.LOG_V("[GetCustomerTask]===>Authority=" + Authority);

                                if (Authority.contains("DeringKFGaoDingHuangJin")) {
                                    // Same permission flag as case 1, but it records a different
                                    // analytics event and opens the gold list.
                                    GDGoldManUtil.GaoDingHuangJin_PingDao_JinRu();
                                    toActivity(CustomGDGoldListActivity.class, null);
                                } else Toast.makeText(getContext(), "暂无权限!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void error(String msg) {

                            }
                        });

                        break;
                }

            } else toActivity(DRLoginActivity.class, null);
        }
    }

    /**
     * Starts the given activity with the whole bundle nested under the "data" extra; callers pass
     * null when there are no arguments.
     */
    public void toActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getContext(), cls)
                .putExtra("data", bundle));
    }
}
