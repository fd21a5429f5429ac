/*
 * Shows an auto-playing carousel of advert images. APPADListTask fetches the list, and setData
 * sizes the carousel to the first image and configures it. When a page is selected, a colour taken
 * from its image is reported. Every item must implement BannerBaseBean, because the image loader
 * and the sizing step both cast each item to it. Network callbacks are posted to the main thread
 * before they touch the list or the views, and the colour listener only fires for pages selected
 * after it is set.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.modle.response.APPADListResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    private View view;
    private Banner mBanner;
    /**
     * Filled only by a successful fetch. Click handling reads items from here by position, so it
     * has to stay in step with what the banner shows.
     */
    private List<APPADListResponse.DataResult> listBanner = new ArrayList<>();
    ResultListener resultListener;
    /**
     * Receives the dominant colour of each newly selected page.
     */
    ResultListener<Integer> currentPageColor;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.common_banner_layout, this, false);
        mBanner = view.findViewById(R.id.mBanner);
        addView(view);
    }

    /**
     * Logged-out users are sent to the login screen instead of receiving the item. The parameter
     * shadows the field set by init, so this listener is separate from the one that gets fetch
     * results. The size check covers an empty listBanner, which is the case while the fallback
     * image is shown.
     */
    public void setOnBannerItemClickListener(ResultListener resultListener) {
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (DBUserInfoManager.isLogin()) {
                    if (listBanner != null && listBanner.size() > 0) {
                        if (resultListener != null) {
                            resultListener.onResult(listBanner.get(position));
                        }
                    }
                } else {
                    getContext().startActivity(new Intent(getContext(), DRLoginActivity.class));
                }
                LogUtil.LOG_V("[OnBannerClick]->" + position);
            }
        });
    }

    /**
     * Applies the banner settings and hands the list to the banner; the style and gravity numbers
     * go straight to the library. Auto-play advances every 3000 ms.
     */
    public <T> void initConfig(List<T> list) {
        mBanner = view.findViewById(R.id.mBanner);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());//设置图片加载器
        mBanner.setImages(list);//设置数据源
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        //设置指示器位置
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * Items handed to the banner implement this; imgUrl returns whatever Glide should load.
     */
    public interface BannerBaseBean<T> {
        T imgUrl();
    }

    /**
     * 加载图片类
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object bean, ImageView imageView) {
            //Glide 加载图片简单用法
            BannerBaseBean bannerBaseBean = (BannerBaseBean) bean;
            // The cast above throws ClassCastException for an item that does not implement
            // BannerBaseBean. imgUrl may return a URL or, as in the fallback, a resource id, and
            // Glide loads either.
            Glide.with(MyApplication.getContext()).load(bannerBaseBean.imgUrl()).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            // FIT_XY stretches the image to the banner's bounds; measureRootViewSize sets the
            // height so that the first image keeps its proportions.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }

    /**
     * First item of the last non-empty list passed to setData, used only to size the banner.
     */
    private Object imgObj;

    public <T> void setData(List<T> list) {
        LogUtil.LOG_V("[measureRootViewSize]->init = " + getMeasuredWidth());
        if (list != null && !list.isEmpty()) {
            imgObj = list.get(0);
            // The target width is the screen width less 20 dp.
            measureRootViewSize(Util.getWidth() - Util.dpToPx(20));
        }
        initConfig(list);
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // The data source is read by reflection so the selected page's item can be found.
                // If the field is missing or inaccessible, the stack trace is printed and no
                // colour is reported.
                try {
                    // Banner keeps its data source in a private field
                    Field field = mBanner.getClass().getDeclaredField("imageUrls");
                    field.setAccessible(true);
                    List<?> imageUrls = (List<?>) field.get(mBanner);
                    if (imageUrls != null) {
                        // The local picture shown after a failed fetch is no advert and has no
                        // colour.
                        Object item = imageUrls.get(pos);
                        APPADListResponse.DataResult dataResult = item instanceof APPADListResponse.DataResult ? (APPADListResponse.DataResult) item : null;
                        if (dataResult != null) {
                            // The page's image is loaded again as a bitmap so that Palette can
                            // analyse it.
                            Glide.with(getContext().getApplicationContext())
                                    .asBitmap()
                                    .load(dataResult.FileUrl)
                                    .into(new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Palette generates asynchronously; if there is no
                                            // dominant swatch, main_color is reported instead.
                                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                                @Override
                                                public void onGenerated(Palette palette) {
                                                    int mMuteColor = palette.getDominantColor(getResources().getColor(R.color.main_color));
                                                    if (currentPageColor != null) {
                                                        currentPageColor.onResult(mMuteColor);
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Loads the first item's image as a bitmap and sets the banner height so the image keeps its
     * aspect ratio at the given width. For example, a 750×300 image at width 1000 gives 300 / 750
     * × 1000 = 400 px. This runs asynchronously, so the height changes only after the image
     * arrives.
     */
    private void measureRootViewSize(int screenWidth) {
        if (imgObj != null) {
            BannerBaseBean bannerBaseBean = (BannerBaseBean) imgObj;
            Glide.with(MyApplication.getContext()).asBitmap()
                    .load(bannerBaseBean.imgUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int imageNowHeight = resource.getHeight();
                            int imageNowWidth = resource.getWidth();
                            double imageNewHeight = (double) imageNowHeight * 1.0d / (double) imageNowWidth * (double) screenWidth;
                            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
                            // The cast drops any fractional part of the height.
                            layoutParams.height = (int) imageNewHeight;
                            mBanner.setLayoutParams(layoutParams);
                        }
                    });
        }
    }

    /**
     * Stores the listener, then fetches at once. The listener gets the full response on success or
     * the error message on failure.
     */
    public void init(ResultListener resultListener) {
        this.resultListener = resultListener;
        APPADListTask();
    }

    public void setCurrentPageColor(ResultListener<Integer> currentPageColor) {
        this.currentPageColor = currentPageColor;
    }

    public void APPADListTask() {
        // The success path clears the list before refilling it, so repeated calls do not duplicate
        // adverts.
        AppImpl.getInstance().APPADListTask(10, new CallBack<APPADListResponse>() {
            @Override
            public void success(APPADListResponse response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listBanner.clear();
                        listBanner.addAll(response.Data);
                        setData(listBanner);
                        if (resultListener != null) {
                            resultListener.onResult(response);
                        }
                    }
                });
            }

            @Override
            public void error(String msg) {
                BannerView.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure a single local image is shown so the banner is never empty,
                        // and listBanner is emptied so clicks deliver no advert.
                        listBanner.clear();
                        List<BannerBaseBean> list = new ArrayList<>();
                        list.add(new BannerBaseBean<Integer>() {
                            @Override
                            public Integer imgUrl() {
                                return R.mipmap.home_ad_0;
                            }
                        });
                        setData(list);
                        if (resultListener != null) {
                            resultListener.onResult(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts to the main looper so callbacks update views on the UI thread whatever thread they
     * come from; the action runs later, not inline.
     */
    public void runOnUiThread(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
