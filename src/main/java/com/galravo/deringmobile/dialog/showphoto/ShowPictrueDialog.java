/*
 * Full-screen picture viewer: a black dialog holding a ViewPager with one pinch-zoomable page per
 * picture URL and a "current/total" counter at the bottom. Swiping changes the picture, a tap on
 * a picture closes the dialog. setCurrentPage jumps to a picture (callers call it after show()).
 * The views are built in code, so the dialog needs no layout file.
 */
package com.galravo.deringmobile.dialog.showphoto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.PinchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览
 */
public class ShowPictrueDialog extends Dialog {

    private List<String> list;
    private ViewPager mViewPager;
    private TextView tvIndex;

    public ShowPictrueDialog(Context context, List<String> list) {
        super(context, R.style.dialog_0);
        this.list = list != null ? list : new ArrayList<String>();
        initView(context);
        initWindow();
    }

    private void initView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PictureAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tvIndex = new TextView(context);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indexParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indexParams.bottomMargin = Util.dpToPx(30);
        root.addView(tvIndex, indexParams);
        showIndex(0);

        setContentView(root);
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    /**
     * 显示第几张（从0开始）
     */
    public void setCurrentPage(int position) {
        if (position >= 0 && position < list.size()) {
            mViewPager.setCurrentItem(position, false);
            showIndex(position);
        }
    }

    private void showIndex(int position) {
        // A single picture needs no counter.
        if (list.size() > 1) {
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText((position + 1) + "/" + list.size());
        } else {
            tvIndex.setVisibility(View.GONE);
        }
    }

    private class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PinchImageView imageView = new PinchImageView(container.getContext());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Glide.with(getContext().getApplicationContext())
                    .load(list.get(position))
                    .apply(new RequestOptions().placeholder(R.mipmap.img_place).error(R.mipmap.img_place))
                    .into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
