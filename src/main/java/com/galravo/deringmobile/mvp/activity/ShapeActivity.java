/*
 * Shows one of five diamond-attribute fragments in R.id.content and keeps the FourCCategoryView
 * highlight in step with it. The starting fragment comes from an int "key" in the "data" bundle of
 * the launching intent, and later ones come from the category view's selections. Both paths go
 * through initFragment, which also reports a page name to MANServiceManager. The five fragment
 * instances are created once, so each switch reuses the same objects. initView must run before
 * init, because init uses the view and the fragments.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.mvp.fragment.CaratFragment;
import com.galravo.deringmobile.mvp.fragment.ClarityFragment;
import com.galravo.deringmobile.mvp.fragment.ColorFragment;
import com.galravo.deringmobile.mvp.fragment.CutFragment;
import com.galravo.deringmobile.mvp.fragment.ShapeFragment;
import com.galravo.deringmobile.weights.FourCCategoryView;

/**
 * 形状
 */
public class ShapeActivity extends BaseActivity {

    /**
     * Built once in initView and reused by every replace, so a fragment's fields outlive switches
     * to another category.
     */
    private ShapeFragment shapeFragment;
    private CaratFragment caratFragment;
    private CutFragment cutFragment;
    private ColorFragment colorFragment;
    private ClarityFragment clarityFragment;
    private FourCCategoryView mFourCCategoryView;
    /**
     * Only read inside initFragment, where a new transaction is begun and committed on every call.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape);

        initView();
    }

    private void initView() {
        mFourCCategoryView = (FourCCategoryView) findViewById(R.id.mFourCCategoryView);
        mFourCCategoryView.setOnSelectListener(new MySelect());

        shapeFragment = new ShapeFragment();
        caratFragment = new CaratFragment();
        cutFragment = new CutFragment();
        colorFragment = new ColorFragment();
        clarityFragment = new ClarityFragment();

        init();
    }

    private void init() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // Key mapping used below: 0 shape, 1 colour, 2 clarity, 3 cut, 4 carat.
        int key = bundle.getInt("key");

        initFragment(key);
        // Highlights the same index in the category view so the tab matches the fragment shown.
        mFourCCategoryView.select(key);
    }

    /**
     * Replaces the container content with the fragment for key. For example, key 3 shows
     * cutFragment, makes its surface view visible, hides clarity's and reports its own page name.
     */
    private void initFragment(int key) {
        transaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = null;
        switch (key) {
            case 0:
                currentFragment = shapeFragment;
                MANServiceManager.updatePageProperties("SiC_LieBiao_XingZhuang", "", "", "");

                break;
            case 1:
                currentFragment = colorFragment;
                MANServiceManager.updatePageProperties("SiC_LieBiao_YanSe", "", "", "");

                break;
            case 2:
                currentFragment = clarityFragment;
                // Clarity and cut each expose an mSurfaceView, and only the shown one is made
                // visible. The null checks cover fragments whose view has not been created yet.
                if (clarityFragment.mSurfaceView != null)
                    clarityFragment.mSurfaceView.setVisibility(View.VISIBLE);
                if (cutFragment.mSurfaceView != null)
                    cutFragment.mSurfaceView.setVisibility(View.GONE);

                MANServiceManager.updatePageProperties("SiC_LieBiao_JingDu", "", "", "");

                break;
            case 3:
                currentFragment = cutFragment;
                if (clarityFragment.mSurfaceView != null)
                    clarityFragment.mSurfaceView.setVisibility(View.GONE);
                if (cutFragment.mSurfaceView != null)
                    cutFragment.mSurfaceView.setVisibility(View.VISIBLE);
                MANServiceManager.updatePageProperties("SiC_LieBiao_QieGong", "", "", "");
                break;
            case 4:
                currentFragment = caratFragment;
                MANServiceManager.updatePageProperties("SiC_LieBiao_ZuanZhong", "", "", "");
                break;
        }
        transaction.replace(R.id.content, currentFragment);
        // commitNow runs the replace synchronously, so the fragment is attached before this method
        // returns.
        transaction.commitNow();
    }

    private void animator(FrameLayout view) {
        // 从一半大小放大，以顶部中点为中心
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        // Grows the view from half size to full size over 500 ms, pivoting on the horizontal
        // centre of its top edge.
        scaleAnimation.setDuration(500);
        scaleAnimation.start();
        view.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forwards the index picked in the category view straight to initFragment, so the view's
     * indices must follow the same 0 to 4 mapping.
     */
    private class MySelect implements FourCCategoryView.onSelectListener {


        @Override
        public void onSelect(int i) {
            initFragment(i);
        }
    }

}
