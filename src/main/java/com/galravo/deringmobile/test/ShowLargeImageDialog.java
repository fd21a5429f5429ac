/*
 * Shows a list of images full-screen in a dialog as a swipeable Banner whose pages are
 * pinch-zoomable image views. The constructor inflates the layout, finds the banner, configures
 * and starts it with the given list, then stretches the window to fill the screen. The inner
 * loader builds each page view, which dismisses the dialog on tap, and loads its image through
 * Glide as a bitmap. Once a bitmap arrives, long-pressing it checks the storage permissions and
 * saves the bitmap, using the Activity supplied through setActivity.
 */
package com.galravo.deringmobile.test;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.record.util.BitmapUtil;
import com.galravo.deringmobile.checkpic.CheckPermissionUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.PinchImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShowLargeImageDialog extends Dialog {

    Activity activity;

    private int selectCurrentPage;
    private Banner banner;

    List<Object>  list;

    /**
     * Order matters: the layout must be set before initView can find the banner, and list must be
     * assigned before initBanner hands it to setImages.
     */
    public ShowLargeImageDialog(Context context, List<Object> stringList) {
        super(context, R.style.dialog_0);
        setContentView(R.layout.show_large_image_layout);
        this.list=stringList;
        initView();
        initBanner();
        initWindow();
    }

    /**
     * Stores the index and moves the banner's pager to that page (pager positions are offset by
     * one for looping), then replaces the page-change listener with one whose callbacks do nothing.
     */
    public void setSelectCurrentPage(int selectCurrentPage) {
        this.selectCurrentPage = selectCurrentPage;
        ViewPager pager = banner.findViewById(R.id.bannerViewPager);
        pager.setCurrentItem(selectCurrentPage + 1);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        banner=findViewById(R.id.mBanner);
    }

    /**
     * The images come from list, but the titles always come from CeShiData, whatever list holds.
     */
    private void initBanner() {
        //设置样式
        banner.setBannerStyle(2);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(list);
        //设置轮播样式
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播要显示的标题
        banner.setBannerTitles(CeShiData.getBannerList());
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播图的时间间隔
        banner.setDelayTime(3000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 自建一个数据类
     */
    public static class CeShiData {
        /**
         * Builds a new list of three fixed strings on every call; it is read only as banner
         * titles.
         */
        public static List<String> getBannerList() {
            List<String> list = new ArrayList<>();
            list.add("https://m.360buyimg.com/babel/jfs/t1/37250/39/7223/91641/5cc6a657Ec804a595/1e6f6a059610a0e4.jpg");
            list.add("https://img1.360buyimg.com/da/jfs/t1/40426/17/6348/98111/5cd0fcc2E896580ad/43944a4abae57ef3.jpg");
            list.add("https://m.360buyimg.com/babel/jfs/t1/37250/39/7223/91641/5cc6a657Ec804a595/1e6f6a059610a0e4.jpg");
            return list;
        }
    }


    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            // Loading through the application context ties the Glide request to the app's
            // lifecycle rather than to the dialog. The placeholder shows until the decoded bitmap
            // reaches the SimpleTarget.
            Glide.with(ShowLargeImageDialog.this.getContext().getApplicationContext())
                    .asBitmap()
                    .load(path)
                    .apply(new RequestOptions().placeholder(R.mipmap.img_place))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                            // The long-press listener is attached only once the bitmap is ready,
                            // so a long press before loading finishes does nothing, and the saved
                            // bitmap is the one captured here.
                            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    List<String> List = new ArrayList<>();
                                    List.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    List.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                    // Only notRequest saves; isRequest is empty, so a press that
                                    // triggers a permission request saves nothing and the user
                                    // must long-press again after granting.
                                    CheckPermissionUtil.checkPermission(Util.getAppCompatActivity(getContext()), List, new CheckPermissionUtil.requestPermissionsInterface() {
                                        @Override
                                        public void isRequest() {
                                        }

                                        @Override
                                        public void notRequest() {
                                            BitmapUtil.saveBitmap(activity, resource);
                                        }
                                    });
                                    // Returning false leaves the long-press unconsumed, so the
                                    // view's other touch handling still sees it.
                                    return false;
                                }
                            });
                        }
                    });
        }

        @Override
        public ImageView createImageView(Context context) {
            //自定义图片View防止倍放大的时候显示模糊
            PinchImageView img = new PinchImageView(context);
            // A tap on any page closes the whole dialog.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowLargeImageDialog.this.dismiss();
                }
            });
            return img;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Runs after setContentView, centring the window and setting both dimensions to fill the
     * parent so the banner covers the screen.
     */
    private void initWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(layoutParams);
    }
}
