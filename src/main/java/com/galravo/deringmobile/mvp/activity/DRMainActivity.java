/*
 * Hosts the main screen, which shows four tab fragments in one container and switches between them
 * through MainBottomView callbacks. Each fragment is created the first time its tab is selected
 * and then only hidden or shown, never replaced. Every switch first hides all existing tabs and
 * then adds or shows the target in the same transaction. At creation the screen selects the home
 * tab, checks for an app update, fills the product attribute table on a worker thread if it is
 * empty, and fetches customer data. Each resume clears the shared cart data, logs in again and
 * re-fetches the customer. Event bus messages update only fragments that already exist.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.fragment.MainTabCustomZoneFragment;
import com.galravo.deringmobile.mvp.fragment.MainTabHomeFragment;
import com.galravo.deringmobile.mvp.fragment.MainTabShopCartFragment;
import com.galravo.deringmobile.mvp.fragment.MainTabUserCenterFragment;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.mvp.presenter.UpDataApkPresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.AliBaBaPushUtil;
import com.galravo.deringmobile.utils.BaseDataUtils;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.weights.MainBottomView;
import com.galravo.deringmobile.weights.floatproduct.FloatProductManager;

/**
 * 主页面
 */
public class DRMainActivity extends BaseActivity {

    /**
     * Assigned in onCreate to the instance being created, so other code can reach the activity
     * statically.
     */
    public static DRMainActivity activity=null;

    private MainBottomView mMainBottomView;


    private MainTabHomeFragment mainTabHomeFragment;
    private MainTabShopCartFragment mainTabShopCartFragment;
    private MainTabCustomZoneFragment mainTabCustomZoneFragment;
    private MainTabUserCenterFragment mainTabUserCenterFragment;

    private boolean RecMessage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            mainTabHomeFragment = (MainTabHomeFragment) getSupportFragmentManager().findFragmentByTag("tab_home");
            mainTabShopCartFragment = (MainTabShopCartFragment) getSupportFragmentManager().findFragmentByTag("tab_shop_cart");
            mainTabUserCenterFragment = (MainTabUserCenterFragment) getSupportFragmentManager().findFragmentByTag("tab_user_center");
            mainTabCustomZoneFragment = (MainTabCustomZoneFragment) getSupportFragmentManager().findFragmentByTag("tab_custom_zone");
        }
        mMainBottomView = (MainBottomView) findViewById(R.id.mMainBottomView);
        // The tab handler is registered before the home tab (INDEX) is selected, and INDEX maps to
        // showHome in that handler.
        mMainBottomView.setMainSelectTabListener(listener);
        mMainBottomView.selectMainTab(MainBottomView.INDEX);
        init();
    }

    /**
     * Maps bottom-bar indices to screens: 1 is home, 2 is cart, 3 is user center and 4 is custom
     * zone. Index 5 starts the login activity instead of showing a fragment, and any other index
     * is ignored.
     */
    private MainBottomView.MainSelectTabListener listener = new MainBottomView.MainSelectTabListener() {
        @Override
        public void select(int tabIndex) {
            switch (tabIndex) {
                case MainBottomView.INDEX:
                    showHome();
                    break;
                case MainBottomView.CART:
                    showShopCart();
                    break;
                case MainBottomView.ME_CENTER:
                    showUserCenter();
                    break;
                case MainBottomView.FIND:
                    showCustomZone();
                    break;
                case MainBottomView.LOGIN:
                    toActivity(DRLoginActivity.class, null);
                    break;
            }
        }
    };


    /**
     * The cart is the only tab that does extra work when it is shown again: an existing cart
     * fragment gets Refresh(). On its first selection it is only added. commitNow applies the
     * change synchronously, so the fragment state is current when this returns.
     */
    private void showShopCart() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hindFragment(fragmentTransaction);
        if (mainTabShopCartFragment == null) {
            mainTabShopCartFragment = new MainTabShopCartFragment();
            fragmentTransaction.add(R.id.main_content, mainTabShopCartFragment, "tab_shop_cart");
        } else {
            fragmentTransaction.show(mainTabShopCartFragment);
            mainTabShopCartFragment.Refresh();
        }
        fragmentTransaction.commitNow();
    }

    private void showCustomZone() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hindFragment(fragmentTransaction);
        if (mainTabCustomZoneFragment == null) {
            mainTabCustomZoneFragment = new MainTabCustomZoneFragment();
            fragmentTransaction.add(R.id.main_content, mainTabCustomZoneFragment, "tab_custom_zone");
        } else {
            fragmentTransaction.show(mainTabCustomZoneFragment);
        }
        fragmentTransaction.commitNow();
    }

    /**
     * SHOW 用户中心
     */
    private void showUserCenter() {
        // Unlike the other tabs, this one commits with commitAllowingStateLoss. That queues the
        // transaction and does not throw if the activity state was already saved.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hindFragment(fragmentTransaction);
        if (mainTabUserCenterFragment == null) {
            mainTabUserCenterFragment = new MainTabUserCenterFragment();
            fragmentTransaction.add(R.id.main_content, mainTabUserCenterFragment, "tab_user_center");
        } else {
            fragmentTransaction.show(mainTabUserCenterFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showHome() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hindFragment(fragmentTransaction);
        if (mainTabHomeFragment == null) {
            mainTabHomeFragment = new MainTabHomeFragment();
            fragmentTransaction.add(R.id.main_content, mainTabHomeFragment, "tab_home");
        } else {
            fragmentTransaction.show(mainTabHomeFragment);
        }
        fragmentTransaction.commitNow();
    }



    /**
     * Hides every tab fragment created so far inside the caller's transaction; a null field means
     * that tab was never opened. The caller then adds or shows its own fragment in the same
     * transaction, so after commit only that tab is visible.
     */
    private void hindFragment(FragmentTransaction fragmentTransaction) {
        if (mainTabHomeFragment != null) {
            fragmentTransaction.hide(mainTabHomeFragment);
        }
        if (mainTabShopCartFragment != null) {
            fragmentTransaction.hide(mainTabShopCartFragment);
        }
        if (mainTabUserCenterFragment != null) {
            fragmentTransaction.hide(mainTabUserCenterFragment);
        }
        if (mainTabCustomZoneFragment != null) {
            fragmentTransaction.hide(mainTabCustomZoneFragment);
        }
    }

    /**
     * Starts the update check, the base-data load and the customer fetch in that order. None of
     * these calls is chained to another's callback.
     */
    private void init() {
        upDataApkTask();
        initBaseData();

        GetCustomerTask();
    }

    /**
     * On success, binds the returned ClientId through AliBaBaPushUtil and stores EnCode and
     * Authority under the keys "Encode" and "Authority" in the private "data" preferences.
     * commit() writes synchronously. Failures are only logged. Runs from init and again on every
     * onResume, so on first launch it runs twice.
     */
    public void GetCustomerTask() {
        AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
            @Override
            public void success(GetCustomerResponse getCustomerResponse) {
                AliBaBaPushUtil.bindAccount(getCustomerResponse.Data.ClientId);
                LogUtil.LOG_V("[GetCustomerTask]-> ClientId = " + getCustomerResponse.Data.ClientId);
                SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("Encode", getCustomerResponse.Data.EnCode);
                edit.putString("Authority", getCustomerResponse.Data.Authority);
                edit.commit();
            }

            @Override
            public void error(String errorMsg) {
                LogUtil.LOG_V("[GetCustomerTask]-> error = " + errorMsg);
            }
        });
    }

    /**
     * 自动登录
     */
    private void initLoginTask() {
        // Logs in again through DBUserInfoManager and stores the returned LoginResult. Errors are
        // ignored, so the previously stored user info stays as it was.
        DBUserInfoManager.getUserInfoManager().LoginTask(this, new CallBack<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                DBUserInfoManager.getUserInfoManager().insertUserInfo(result);
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }

    private void initBaseData() {
        // Work happens only when the product attribute table is empty; otherwise nothing is loaded
        // and no dialog appears.
        if (DBProductAttibuteManager.newInstance().isEmpty()) {
            LoadingDialog.loading(this, "加载中...");
            // BaseDataUtils runs on a new thread and its callbacks arrive on that thread. For that
            // reason, dismissing the dialog and logging progress are posted to the UI thread. Both
            // onComplete and error dismiss the dialog, so either outcome closes it.
            new Thread(new BaseDataUtils(new BaseDataUtils.BaseDataCallBackListener() {
                @Override
                public void onComplete() {
                    DRMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissLoading();
                        }
                    });
                }

                @Override
                public void onLoading(final String Message) {
                    DRMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.LOG_V("======onLoading=====" + Message);
                        }
                    });
                }

                @Override
                public void error(String errorMsg) {
                    LogUtil.LOG_V("======error=====" + errorMsg);
                    DRMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissLoading();
                        }
                    });
                }
            })).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared MyApplication.cartAddData every time the main screen returns to the
        // foreground.
        MyApplication.cartAddData = null;
        // Every resume re-runs auto-login and the customer fetch. On first launch this runs right
        // after init, which has already started GetCustomerTask once.
        initLoginTask();
        GetCustomerTask();

        // Removes the floating product view managed by FloatProductManager whenever this screen
        // resumes.
        FloatProductManager.getInstance().destroy();
    }

    public void upDataApkTask() {
        UpDataApkPresenter apkPresenter = new UpDataApkPresenter();
        // Starts the app-update check with this activity as context; the false flag is passed to
        // newAppTask unchanged.
        apkPresenter.newAppTask(this,false);
    }

    /**
     * Runs the base event handling first. Type 5 reloads the cart list, but only if the cart tab
     * has been created. Type 19 pushes the user's company into the home header; other types are
     * ignored here.
     */
    @Override
    public void MainThread(EventBusBean eventBusBean) {
        super.MainThread(eventBusBean);
        switch (eventBusBean.getType()) {
            case 5:
                if (mainTabShopCartFragment != null) {
                    mainTabShopCartFragment.shopCartListTask();
                }
                break;
            case 19:
                // The call chain requires the home fragment, its header view and the stored user
                // to all exist, otherwise the event is dropped. A null or empty company is shown
                // as an empty string.
                if (mainTabHomeFragment != null && mainTabHomeFragment.mHomeHeadView != null && DBUserInfoManager.getUserInfo() != null) {
                    String company = TextUtils.isEmpty(DBUserInfoManager.getUserInfo().getCompany()) ? "" : DBUserInfoManager.getUserInfo().getCompany();
                    mainTabHomeFragment.mHomeHeadView.showStormName(company);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }
}
