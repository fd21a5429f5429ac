/*
 * Shows the promotion items of one category in a fragment. The "data" bundle on the launching
 * intent gives a numeric type and a title, and the presenter fetches the category list. The first
 * category whose name holds the keyword for that type is loaded into the fragment container.
 * Without the bundle, nothing is fetched or shown.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.fragment.PromoteFragment;
import com.galravo.deringmobile.mvp.modle.response.PromoteCategoryResponse;
import com.galravo.deringmobile.mvp.presenter.IPromoteCategory;
import com.galravo.deringmobile.mvp.presenter.PromotePresenter;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.List;

public class PromoteListActivity extends BaseActivity {
    private ActionBarView mActionBarView;
    /**
     * Key read from the "data" bundle extra.
     */
    public static final String category_type = "category_type";
    public static final String category_title = "category_title";
    /** 5.海报, 6.视频, 7.问候语, 8.晒单 */
    private int type;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_list);

        initView();
        init();
    }

    private void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
    }

    private void init() {
        // Launchers must nest their extras in a bundle under "data"; otherwise the title stays
        // unset and no request is made.
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            // A missing key yields 0, which matches none of the branches in getCategoryId, so no
            // fragment is shown.
            type = data.getInt(category_type);
            mActionBarView.setTitle(data.getString(category_title));
            PromoteCategory();
        }
    }

    public void PromoteCategory() {
        new PromotePresenter(). setPromoteCategory(new IPromoteCategory() {
            @Override public void onPromoteCategorySuccess(List<PromoteCategoryResponse.ResultBean> result) {
                // The loop stops at the first match, so response order decides the result: if two
                // names contain 视频, the earlier one wins.
                for (PromoteCategoryResponse.ResultBean data : result) {
                    String mCategoryId = getCategoryId(data);
                    if (!TextUtils.isEmpty(mCategoryId)){
                        showCurrent(mCategoryId);
                        break;
                    }
                }
            }

            @Override public void onPromoteCategoryError(String errorMessage) {

            }
        }).PromoteCategoryTask();
    }

    /**
     * Each step keeps the previous value unless type equals its number and the name contains its
     * keyword; type has one value, so at most one step can match. Type 6 with a name containing 视频
     * returns that id; any name without it, or a type outside 5 to 8, returns "".
     */
    private String getCategoryId(PromoteCategoryResponse.ResultBean data) {
        String mCategoryId = "";
        mCategoryId = type == 5 ?
                      data.getPromoteCategoryName().contains("海报") ?
                      data.getPromoteCategoryId() : mCategoryId : mCategoryId;
        mCategoryId = type == 6 ?
                      data.getPromoteCategoryName().contains("视频") ?
                      data.getPromoteCategoryId() : mCategoryId : mCategoryId;
        mCategoryId = type == 7 ?
                      data.getPromoteCategoryName().contains("问候") ?
                      data.getPromoteCategoryId() : mCategoryId : mCategoryId;
        mCategoryId = type == 8 ?
                      data.getPromoteCategoryName().contains("晒单") ?
                      data.getPromoteCategoryId() : mCategoryId : mCategoryId;
        return mCategoryId;
    }

    public void showCurrent(String mCategoryId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mPromoteFragment, PromoteFragment.newInstance(mCategoryId));
        // commitNow applies the replace before returning, so the fragment is attached by the time
        // the callback ends.
        transaction.commitNow();
    }
}
