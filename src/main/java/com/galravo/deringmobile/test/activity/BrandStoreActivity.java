/*
 * Shows a brand's storefront decoration screen. It reads brand details from the "data" bundle of
 * the launching intent, titles the action bar, and offers two entries that open the banner and
 * customer-service skin editors with those details. Pull-to-refresh and coming back to the screen
 * both refetch the skin brand list. The returned tree is then walked recursively to update the
 * stored brand fields from the entry whose BrandId matches. These fields are the state shared
 * between intent reading, the click handlers and the tree walk.
 */
package com.galravo.deringmobile.test.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.newSkin.SetWxSkinBannerActivity;
import com.galravo.deringmobile.test.newSkin.SetWxSkinServiceActivity;
import com.galravo.deringmobile.test.newSkin.newSkinResponse.skinBranListResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.weights.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.List;

public class BrandStoreActivity extends AppCompatActivity {

    private ActionBarView actionBarView;
    private LinearLayout L1;
    private LinearLayout L2;
    private LinearLayout mContent;
    private StateViewLayout mStateViewLayout;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Filled first from the intent and later overwritten by Circle; the click handlers read them
     * at click time, so they pass whatever the latest refresh stored.
     */
    private String BrandName, RotationPic, KFPic, BrandId, SkinMainId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_store);
        initview();
    }


    private void initview() {
        // Requires the launching intent to carry a bundle under the "data" key; each of these
        // lines fetches that bundle again.
        BrandName = getIntent().getBundleExtra("data").getString("BrandName");
        BrandId = getIntent().getBundleExtra("data").getString("BrandId");
        SkinMainId = getIntent().getBundleExtra("data").getString("SkinMainId");
        RotationPic = getIntent().getBundleExtra("data").getString("RotationPic");
        KFPic = getIntent().getBundleExtra("data").getString("KFPic");

        LogUtil.LOG_V("[BrandId]====>BrandId=" + BrandId +
                ";SkinMainId=" + SkinMainId +
                ";BrandName=" + BrandName +
                ";RotationPic=" + RotationPic +
                ";KFPic=" + KFPic);
        actionBarView = (ActionBarView) findViewById(R.id.actionBarView);
        // Concatenation means a missing BrandName shows as "null/品牌装修".
        actionBarView.setTitle(BrandName + "/品牌装修");
        L1 = (LinearLayout) findViewById(R.id.L1);
        L2 = (LinearLayout) findViewById(R.id.L2);
        mContent = (LinearLayout) findViewById(R.id.mContent);
        mStateViewLayout = (StateViewLayout) findViewById(R.id.mStateViewLayout);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);

        mSmartRefreshLayout.setEnableRefresh(true);
        // Load-more is disabled, so only the header's pull-down gesture reaches getBrankSkinList.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBrankSkinList();
            }
        });

        L1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("BrandId", BrandId);
                // ClientId is always passed empty from this screen; the banner entry adds
                // RotationPic, while the L2 entry adds KFPic instead.
                b.putString("ClientId", "");
                b.putString("SkinMainId", SkinMainId);
                b.putString("ClientName", BrandName);
                b.putString("RotationPic", RotationPic);
                toActivity(SetWxSkinBannerActivity.class, b);
            }
        });

        L2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("BrandId", BrandId);
                b.putString("ClientId", "");
                b.putString("SkinMainId", SkinMainId);
                b.putString("ClientName", BrandName);
                b.putString("KFPic", KFPic);
                toActivity(SetWxSkinServiceActivity.class, b);
            }
        });
    }

    public void toActivity(Class<?> clazz, Bundle b) {
        // A null class is silently ignored; the bundle goes under the same "data" key that
        // initview reads on this screen.
        if (clazz != null) startActivity(
                new Intent(this, clazz).putExtra("data", b)
        );
    }

    public void getBrankSkinList() {
        // The result arrives through the callback: success hands response.Data to the tree walk,
        // while error only shows a toast and leaves the brand fields unchanged.
        AppImpl.getInstance().GetSkinBrandList(new CallBack<skinBranListResponse>() {
            @Override
            public void success(skinBranListResponse response) {
                CircleChild(response.Data);
            }

            @Override
            public void error(String error) {
                Toast.makeText(BrandStoreActivity.this, "刷新列表失败,请重试!", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after the request is issued, so the refresh header closes without waiting for
        // either callback.
        if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishRefresh(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fires when the activity returns from the stopped state, for example back from an editor
        // opened by toActivity, so values changed there are reloaded.
        getBrankSkinList();
    }


    public void CircleChild(List<skinBranListResponse.Data> mMenuListBean) {
        // Starts the walk at depth 1 with the last flag set to true.
        Circle(mMenuListBean, 1, true);
    }

    /**
     * Walks the brand tree recursively and takes the stored brand details from the entry matching BrandId.
     */
    public void Circle(List<skinBranListResponse.Data> mMenuListChild, int mSort, boolean mLastBoy) {
        for (int i = 0; i < mMenuListChild.size(); i++) {
            // Every entry needs a non-null BrandId and Childs list, because both are dereferenced
            // while scanning.
            if (mMenuListChild.get(i).BrandId.equals(BrandId)) {
                BrandName = mMenuListChild.get(i).BrandName;
                SkinMainId = mMenuListChild.get(i).SkinMainId;
                RotationPic = mMenuListChild.get(i).RotationPic;
                KFPic = mMenuListChild.get(i).KFPic;
                // Return leaves only the current level: if the match sits in item 0's children,
                // that nested call returns and the outer loop continues with item 1, where a later
                // match would overwrite the fields again.
                return;
            } else {
                if (mMenuListChild.get(i).Childs.size() > 0) {
                    // Depth grows by one per level; the child's LastBoy flag is forwarded, but
                    // matching itself uses only BrandId and Childs.
                    Circle(mMenuListChild.get(i).Childs, mSort + 1, mMenuListChild.get(i).LastBoy);
                }
            }
        }
    }

}
