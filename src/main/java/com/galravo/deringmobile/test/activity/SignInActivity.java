/*
 * Shows the user's point total, a horizontal strip of sign-in days for the current month and three
 * pager tabs, and sends sign-in requests from the strip and from the first tab. Network calls go
 * through AppImpl with callbacks, and results that touch views are moved onto the UI thread,
 * either with runOnUiThread or through the handler field. The strip and the calendar dialog share
 * one result list, list1, and a boolean chooses which of them receives each fetched month. A
 * successful sign-in replays the animation dialog, refreshes the first tab and, for one point
 * name, fetches the strip again.
 */
package com.galravo.deringmobile.test.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanListActivity;
import com.galravo.deringmobile.mvp.activity.DRSearchProductActivity;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.dialog.AnimDialog;
import com.galravo.deringmobile.test.dialog.CalenderDialog;
import com.galravo.deringmobile.test.dialog.SiginInRuleDialog;
import com.galravo.deringmobile.test.fragment.SignIn_One_Fragment;
import com.galravo.deringmobile.test.fragment.SignIn_Three_Fragment;
import com.galravo.deringmobile.test.fragment.SignIn_Two_Fragment;
import com.galravo.deringmobile.test.response.SignInBtnResponse;
import com.galravo.deringmobile.test.response.SignInHoriCalenderResponse;
import com.galravo.deringmobile.test.response.SignInScoreResponse;
import com.galravo.deringmobile.test.view.HorizontalRecyclerView;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignInActivity extends BaseActivity {

    private ActionBarView actionBarView;
    private TextView core;
    private HorizontalRecyclerView horizontalScrollView;
    private CalenderDialog dialog;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView textView;
    private MyFragmentPagerAdapter adapter;
    private List<Fragment> list = new ArrayList<>();
    /**
     * Tab texts for initTab, in the same order as the titles returned by getPageTitle.
     */
    private String[] temp = {"积分任务", "积分记录", "积分兑换"};
    /**
     * Shared buffer for calendar results; both the strip and the dialog are handed this same list
     * instance.
     */
    private List<SignInHoriCalenderResponse.ResultBean> list1 = new ArrayList<>();
    private Calendar calendar = Calendar.getInstance();
    private int year = calendar.get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from zero, so March reads as 2 and is stored as 3; year and month are
     * fixed when the activity is constructed and never change afterwards.
     */
    private int month = calendar.get(Calendar.MONTH) + 1;
    /**
     * The fragments are created with the activity so that initview can attach the click listener
     * to the first one before the pager adds it.
     */
    private SignIn_One_Fragment fragment = new SignIn_One_Fragment();
    private SignIn_Two_Fragment fragment1 = new SignIn_Two_Fragment();
    private SignIn_Three_Fragment fragment2 = new SignIn_Three_Fragment();
    private SiginInRuleDialog siginInRuleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // initview runs first so that the views the score and calendar callbacks write into are
        // already looked up.
        initview();
        getScore();
        getHorizontalCalender(year, month, true);
    }

    private void initview() {
        dialog = new CalenderDialog(this);
        siginInRuleDialog = new SiginInRuleDialog(this);
        core = findViewById(R.id.core);
        horizontalScrollView = findViewById(R.id.horizontalScro);
        actionBarView = findViewById(R.id.actionBarView);
        actionBarView.addRight(cateView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initFragment();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.frame_Layout);
        // With three pages, a limit of two keeps every page within reach of the current one, so
        // none of the fragments is torn down while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The adapter holds the same list that initFragment has just filled, so it must be filled
        // before setAdapter asks for the page count.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        initTab();
        dialog.setClick(new CalenderDialog.Click() {
            @Override
            public void Click(int year, int Month) {
                // Passing false sends the fetched month to the dialog rather than to the strip.
                getHorizontalCalender(year, Month, false);
            }

            @Override
            public void Cancel() {
                dialog.dismiss();
            }
        });
        horizontalScrollView.setClickListener(new HorizontalRecyclerView.ClickListener() {
            @Override
            public void ClickCalender() {
                // The dialog always opens on the fixed current year and month; later months are
                // fetched only through its Click callback.
                getHorizontalCalender(year, month, false);
                dialog.show();
            }

            @Override
            public void ClickSignIn() {
                // The strip's sign-in button always sends this fixed id; the first tab can send
                // the same kind of request with its own id.
                String PkId = "0DC227FD-B82E-4FB0-B5FB-50A08EFB0823";
                ClickSignInBtn(PkId);
            }
        });
        // The first tab reports which list button was pressed by its pkid, and each known id leads
        // to a different action below.
        fragment.setClickListBtnInterface(new SignIn_One_Fragment.ClickListBtnInterface() {
            @Override
            public void ClickListBtnInterface(String pkid) {
                if (pkid.equals("B2AB0923-73D3-4905-9935-9872618E24B0")) {
                    ClickSignInBtn(pkid);
                } else if (pkid.equals("351A4C8B-210C-4EB5-99A7-7D4E9CCB6E1B")) {
                    Toast.makeText(SignInActivity.this, "模块开发中!", Toast.LENGTH_SHORT).show();
                } else if (pkid.equals("232606E7-B0B1-4015-9D52-DCFF696B7E64")) {
                    AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                        @Override
                        public void success(GetCustomerResponse response) {
                            // The Authority value names what is closed to the user, so the page
                            // opens only when the flag is absent.
                            if (!response.Data.Authority.contains("DeringCloseRing")) {
                                MANServiceManager.updatePageProperties("KongTuo_LieBiao_JinRu", "", "", "");
                                Bundle bundle = new Bundle();
                                bundle.putInt("tabType", 0);
                                toActivity(DRSearchProductActivity.class, bundle);
                            } else {
                                Toast.makeText(MyApplication.getContext(), "暂无权限!", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void error(String error) {
                            Toast.makeText(MyApplication.getContext(), "权限验证失败，请点击重试!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Any pkid not matched above takes this branch, which runs the same check
                    // against a different flag and opens a different list.
                    AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                        @Override
                        public void success(GetCustomerResponse response) {
                            if (!response.Data.Authority.contains("DeringCloseDiamond")) {
                                MANServiceManager.updatePageProperties("LuoShi_LieBiao_JinRu", "", "", "");
                                toActivity(DRLuoZuanListActivity.class, null);
                            } else {
                                Toast.makeText(MyApplication.getContext(), "暂无权限!", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void error(String error) {
                            Toast.makeText(MyApplication.getContext(), "权限验证失败，请点击重试!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // Plays the animation dialog once as the page opens; a successful sign-in plays it again
        // through the handler.
        Anim();
    }

    public void initFragment() {
        list.add(fragment);
        list.add(fragment1);
        list.add(fragment2);
    }

    public void initTab() {
        //设置tabModel
        for (int i = 0; i < temp.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(temp[i]));
        }
        // Links tab taps and page swipes in both directions; the tab texts then come from the
        // adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    //加载积分数据
    public void getScore() {
        AppImpl.getInstance().GetUserPointMall(new CallBack<SignInScoreResponse>() {
            @Override
            public void success(SignInScoreResponse signInScoreResponse) {
                SignInActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appending an empty string turns the numeric total into text for setText.
                        core.setText(signInScoreResponse.result.TotalPoint + "");
                    }
                });

            }

            @Override
            public void error(String error) {
                SignInActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A placeholder replaces the total when the request fails.
                        core.setText("--");
                    }
                });

            }
        });
    }

    //加载日历被签到数据信息
    public void getHorizontalCalender(int Year, int Month, boolean horizon) {
        // Cleared before the request so that, on success, list1 holds only the month just fetched.
        this.list1.clear();
        AppImpl.getInstance().GetUserPointHorizonCalenderList(Year, Month, new CallBack<SignInHoriCalenderResponse>() {
            @Override
            public void success(SignInHoriCalenderResponse response) {
                SignInActivity.this.list1.addAll(response.result);
                SignInActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same fetch feeds two views: true updates the strip on the page,
                        // false updates the dialog with the requested year and month.
                        if (horizon) {
                            horizontalScrollView.setList(SignInActivity.this.list1);
                        } else {
                            dialog.setList(Year, Month, SignInActivity.this.list1);
                        }
                    }
                });

            }

            @Override
            public void error(String error) {
                // Failures are only logged, so the strip or dialog keeps whatever it showed
                // before.
                LogUtil.LOG_V("[SignInActivity]===>error=" + error);
            }
        });
    }

    //点击签到按钮
    public void ClickSignInBtn(String pkid) {
        // The loading dialog is dismissed on both the success and the error path.
        LoadingDialog.loading(this);
        AppImpl.getInstance().SetUserPointBtn(pkid, 0, "", new CallBack<SignInBtnResponse>() {
            @Override
            public void success(SignInBtnResponse response) {
                LoadingDialog.dismissLoading();
                // The message carries no data; only its arrival matters, because the handler's
                // callback plays the animation on the thread the handler belongs to.
                Message message = new Message();
                handler.sendMessage(message);
                //积分签到模块需要刷新数据
                if (response.result.PointName.equals("每日签到")) {
                    // The refetch uses the fixed current year and month, not any month chosen in
                    // the dialog.
                    getHorizontalCalender(year, month, true);
                }
                if (fragment != null) {
                    // Refreshes the first tab's list after every successful request, whichever id
                    // was sent.
                    fragment.updateRecyclerview();
                }
            }

            @Override
            public void error(String error) {
                SignInActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        Toast.makeText(SignInActivity.this, "签到失败！", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    private View cateView() {
        FrameLayout layout = new FrameLayout(this);
        // Util.dpToPx converts the 100 dp minimum width to pixels, so the right-hand action area
        // keeps a fixed minimum width across screen densities.
        layout.setMinimumWidth(Util.dpToPx(100));
        textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(13);
        textView.setText("规则明细");
        textView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.addView(textView, layoutParams);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rule dialog is created once in initview and shown again on every tap.
                siginInRuleDialog.show();
            }
        });

        return layout;
    }

    /**
     * The handler is built while the activity is constructed, so it uses the looper of that
     * thread; returning true marks each message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Anim();
            return true;
        }
    });

    private void Anim() {
        // A new dialog is built on every call; touching outside it does not close it.
        AnimDialog animDialog = new AnimDialog(this);
        animDialog.setCanceledOnTouchOutside(false);
        animDialog.show();
        animDialog.Anim("10");
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the activity's own list, not a copy, so the pages follow any change made to that
         * list.
         */
        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // Three pages, one per fragment added in initFragment.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            //动态设置tab
            switch (position) {
                case 0:
                    return "积分任务";
                case 1:
                    return "积分记录";
                case 2:
                    return "积分兑换";
                // Positions past the third page get an empty title.
                default:
                    return "";
            }
        }
    }
}
