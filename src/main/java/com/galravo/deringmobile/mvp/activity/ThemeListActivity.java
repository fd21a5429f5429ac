/*
 * Shows the available themes in a two-column grid and switches the user's theme when one is
 * tapped. A tap sends the theme's skin id through UserInfoPresenter. Only when that request
 * succeeds does the activity apply the theme locally, recolor the action bar, store the skin id
 * and notify other screens. The shared adapter field lets the success callback redraw the grid so
 * the highlight moves.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.UserInfo;
import com.galravo.deringmobile.mvp.presenter.UserInfoPresenter;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThemeListActivity extends BaseActivity {
    private ActionBarView mActionBarView;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        initView();
    }

    private void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        mRecyclerView = findViewById(R.id.mRecyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        List<ThemeUtil.ThemeBean> themeList = ThemeUtil.instance().getThemeList();

        adapter = new BaseAdapter<ThemeUtil.ThemeBean>(this, R.layout.item_theme_list_layout, themeList) {
            @Override
            public void onBindView(CommonViewHolder holder, final ThemeUtil.ThemeBean themeBean) {
                ViewGroup.LayoutParams layoutParams = holder.productImg1.getLayoutParams();
                // Each tile is the screen width minus 15 dp, halved, and kept square. For example,
                // with a width of 1080 px and dpToPx(15) at 45 px, each side is 517 px.
                layoutParams.width = (Util.getWidth() - Util.dpToPx(15)) / 2;
                layoutParams.height = layoutParams.width;
                ViewGroup.MarginLayoutParams viewGroup = (ViewGroup.MarginLayoutParams) holder.im_checked_state.getLayoutParams();
                // The check indicator's top margin is the tile side less 10 dp, so with the
                // numbers above and 10 dp at 30 px it is 487 px.
                viewGroup.topMargin = (Util.getWidth() - Util.dpToPx(15)) / 2 - Util.dpToPx(10);
                Glide.with(getApplicationContext()).load(themeBean.getThemeIcon()).into(holder.productImg1);
                // Highlight the theme that is currently applied
                if (ThemeUtil.instance().getCurrentTheme().equals(themeBean.getThemeValue())) {
                    holder.productImg1.setBackgroundColor(Color.RED);
                    holder.im_checked_state.setVisibility(View.VISIBLE);
                } else {
                    holder.productImg1.setBackgroundColor(Color.TRANSPARENT);
                    holder.im_checked_state.setVisibility(View.INVISIBLE);
                }
                // The listener is rebound on every bind because holders are recycled, and each one
                // captures the bean of its current row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditUserInfoTask(themeBean);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The success callback reads this field to refresh the grid after a theme change.
     */
    BaseAdapter<ThemeUtil.ThemeBean> adapter;

    public void EditUserInfoTask(final ThemeUtil.ThemeBean themeBean) {
        LoadingDialog.loading(this, "切换主题中...");
        // A fresh UserInfo carries only the skin id for the request.
        final UserInfo userInfo = new UserInfo();
        userInfo.setSkin(themeBean.getSkinId());
        new UserInfoPresenter().setmUserInfoView(new UserInfoView() {
            @Override
            public void onUserInfoError(String msg) {
                // On error nothing local has changed yet, so the previous theme stays highlighted.
                LoadingDialog.dismissLoading();
                LogUtil.showToast(ThemeListActivity.this, msg);
            }

            @Override
            public void onUserInfoSuccess() {
                LoadingDialog.dismissLoading();
                // The current theme must be set before notifyDataSetChanged. onBindView compares
                // each bean against it, so the red background and check move to the new tile.
                ThemeUtil.instance().setTheme(themeBean.getThemeValue());
                ThemeUtil.instance().changeViewTheme(mActionBarView, ThemeUtil.ViewType.BAR, 0);
                DBUserInfoManager.updateSkinId(themeBean.getSkinId());
                EventBusBean eventBusBean = new EventBusBean<>("", EventBusBean.THEME);
                // The event is posted sticky, so subscribers that register later still receive the
                // last event.
                EventBus.getDefault().postSticky(eventBusBean);
                adapter.notifyDataSetChanged();
            }
        }).EditeUserInfoTask(userInfo);


    }
}
