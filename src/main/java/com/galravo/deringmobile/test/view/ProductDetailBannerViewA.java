/*
 * Shows a product-detail banner that pages through an optional video followed by product pictures.
 * setData fills two lists that share page positions: views holds each page's view, and
 * listPictures holds a PicturesBean with that page's URL and video flag; the video page, when
 * present, is always index 0. The video page is a FrameLayout driven by YXJVideoManagerA, whose
 * play and window-state callbacks update isClick, isExitTinyVideo and currentState; these flags
 * gate the public tinyScreen and normalScreen calls. Page selection and ControllerButtonViewA
 * state changes drive each other: selecting a page switches the button state, and a button state
 * change moves the pager.
 */
package com.galravo.deringmobile.test.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.ControllerButtonViewA;
import com.galravo.deringmobile.test.ShowLargeImageDialog;
import com.galravo.deringmobile.test.YXJVideoManagerA;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.dalrifen.videolibrary.i.PlayVideoListener;

/**
 * 商品详情页面，视频和图片轮播页面
 **/
public class ProductDetailBannerViewA extends FrameLayout {
    private View view;
    private ViewPager viewPager;
    private IndicatorViewA mIndicatorView;
    private ControllerButtonViewA mControllerButtonView;
    private FrameLayout container;
    private Activity activity;
    private List<String> pictures;
    private String videoUrl;
    private List<View> views = new ArrayList<>();
    /**
     * True once a video page has been built, and afterwards tracks whether the video page is
     * selected; setData skips the indicator while it is true, and onChangeState only jumps to page
     * 1 while it is true.
     */
    private boolean isCurrentPageVideo = false;
    private List<PicturesBean> listPictures = new ArrayList<>();
    private NestedScrollView scrollView;
    /**
     * While true, tinyScreen does nothing; onHeadBack sets it when the last reported window state
     * was 2, and onClickVideo and normalScreen clear it.
     */
    private boolean isExitTinyVideo = false;
    private PlayVideoListener playVideoListener = new PlayVideoListener() {
        @Override
        public void onHeadBack() {
            isClick = false;
            isExitTinyVideo = currentState == 2;
        }

        @Override
        public void onLongClick() {

        }

        @Override
        public void onClickVideo() {
            // A tap on the video blocks tinyScreen through isClick until onHeadBack clears it, and
            // stops any nested scroll in progress.
            isExitTinyVideo = false;
            isClick = true;
            if (scrollView != null) {
                scrollView.stopNestedScroll();
            }
        }
    };
    /**
     * Set by onClickVideo and cleared by onHeadBack; tinyScreen returns early while it is true.
     */
    boolean isClick = false;
    /**
     * Last window state reported by the video manager; tinyScreen skips when it is 2 and
     * normalScreen skips when it is 0.
     */
    private int currentState = 0;
    private YXJVideoManagerA.CurrentWindowStateListener currentWindowStateListener = new YXJVideoManagerA.CurrentWindowStateListener() {


        @Override
        public void onChangerWindowState(int currentWindowState) {
            // State 1 shows the volume button and returns; states 0 and 2 break out of the switch
            // and reach the hide call below; any other value returns with visibility unchanged.
            currentState = currentWindowState;
            switch (currentWindowState) {
                case 1:
                    mControllerButtonView.showVolume(true);
                    return;
                case 0:
                case 2:
                    break;
                default:
                    return;
            }
            mControllerButtonView.showVolume(false);
        }
    };

    public ProductDetailBannerViewA(Context context) {
        this(context, null);
    }

    public ProductDetailBannerViewA(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added by hand. The layout and child views are
        // set up only in this constructor, the one LayoutInflater uses for XML.
        view = LayoutInflater.from(context).inflate(R.layout.new_product_banner_layout, this, false);
        addView(view);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        mControllerButtonView = (ControllerButtonViewA) view.findViewById(R.id.mControllerButtonView);
        mControllerButtonView.setChangeStateListener(changeStateListener);
        mIndicatorView = (IndicatorViewA) view.findViewById(R.id.mIndicatorView);
    }

    public ProductDetailBannerViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * The lists are cleared, then the video page is built before the picture pages, so a video
     * always sits at position 0. For example, a video plus three pictures gives four pages: the
     * video at 0 and the pictures at 1 to 3. If both are empty, no adapter is set and only the
     * page-colour background is applied.
     */
    public void setData(Activity activity, List<String> pictures, String video) {
        this.activity = activity;
        this.pictures = pictures;
        videoUrl = video;
        measureView();
        views.clear();
        listPictures.clear();
        if (yxjVideoManager != null) {
            yxjVideoManager.onDestroy();
            yxjVideoManager = null;
        }
        isCurrentPageVideo = false;
        initProductVideoView(activity, videoUrl);
        initImageViews(this.pictures);
        if (views.size() == 0) {
            if (viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
            setBackgroundResource(R.color.pageColor);
        } else {
            viewPager.setAdapter(new ProductDetailBannerAdapter(views));
            // The dot indicator is configured only when there is no video page; with a video, the
            // controller buttons show the picture count instead.
            if (!isCurrentPageVideo) {
                mIndicatorView.setViewPager(viewPager);
                mIndicatorView.setIndicatorViewWidthSize(12, 12);
                mIndicatorView.setCount(views.size());
            }
        }
    }


    /**
     * A null activity or an empty URL counts as no video: the indicator is shown and the
     * controller buttons are hidden. Otherwise a new container and manager are created, the
     * manager is bound to the container and both listeners, and the container becomes the first
     * page.
     */
    private void initProductVideoView(Activity activity, String videoUrl) {
        if (activity == null || videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            mIndicatorView.setVisibility(View.VISIBLE);
            mControllerButtonView.setVisibility(View.GONE);
            return;
        }
        container = new FrameLayout(activity);
        yxjVideoManager = new YXJVideoManagerA();
        mControllerButtonView.setManager(yxjVideoManager);
        yxjVideoManager.init(activity, container);
        yxjVideoManager.setData(videoUrl, null);
        yxjVideoManager.setVideoListener(playVideoListener);
        yxjVideoManager.setCurrentWindowStateListener(currentWindowStateListener);
        views.add(container);
        PicturesBean picturesBean = new PicturesBean(videoUrl, true);
        listPictures.add(picturesBean);
        isCurrentPageVideo = true;
        mControllerButtonView.setVisibility(View.VISIBLE);
        mIndicatorView.setVisibility(View.GONE);
        showVolume(false);
    }

    /**
     * Adds one blank ImageView per URL, including duplicates; the picture itself is loaded only
     * when the adapter instantiates that page. A null or empty list adds nothing.
     */
    private void initImageViews(List<String> pictures) {
        if (pictures == null || pictures.size() <= 0) return;
        for (String picture : pictures) {
            PicturesBean picturesBean = new PicturesBean(picture, false);
            listPictures.add(picturesBean);
            ImageView imageView = new ImageView(getContext());
            views.add(imageView);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (listPictures == null) return;
            if (listPictures.get(position).isVideo) {
                isCurrentPageVideo = true;
                mControllerButtonView.changeState(1);
                mControllerButtonView.isShowNum(false);
            } else {
                isCurrentPageVideo = false;
                mControllerButtonView.changeState(2);
                if (yxjVideoManager != null) {
                    yxjVideoManager.onPause();
                }
                mControllerButtonView.isShowNum(true);
                int offset = listPictures.get(0).isVideo ? 1 : 0;
                mControllerButtonView.showImgNum(position + 1 - offset, listPictures.size() - offset);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private ControllerButtonViewA.ChangeStateListener changeStateListener = new ControllerButtonViewA.ChangeStateListener() {
        @Override
        public void onChangeState(int state) {
            // State 1 moves to the video page at 0. State 2 moves to the first picture at 1 only
            // while the video page is current, so it leaves a picture page where it is.
            if (viewPager == null) return;
            switch (state) {
                case 1:
                    viewPager.setCurrentItem(0);
                    break;
                case 2:
                    if (isCurrentPageVideo) viewPager.setCurrentItem(1);
                    break;
            }
        }

        @Override
        public void onOpenAndClose(boolean isOp) {

        }

        @Override
        public void onFullScreen(boolean isFullScreen) {

            //全屏或取消全屏  yxjvideo 控制
            if (TextUtils.isEmpty(videoUrl)) return;
            if (yxjVideoManager != null) yxjVideoManager.fullScreen();
        }
    };

    private void measureView() {
    }

    /**
     * Null-checked because the three-argument constructor never assigns the controller view.
     */
    public void showVolume(boolean isShow) {
        if (mControllerButtonView != null) mControllerButtonView.showVolume(isShow);
    }

    private YXJVideoManagerA yxjVideoManager;

    public void start() {
        if (TextUtils.isEmpty(videoUrl)) return;
        if (yxjVideoManager != null) yxjVideoManager.start();
    }

    /**
     * The checks run in order: no video, already in state 2, after a tap, or after leaving the
     * small window. Any of them stops the call. Otherwise the video shrinks to a small window
     * offset by the status-bar height plus 50dp converted to pixels.
     */
    public void tinyScreen() {
        if (TextUtils.isEmpty(videoUrl)) return;
        if (currentState == 2) return;
        if (isClick) return; /*点击有状态没有跳出来*/
        if (isExitTinyVideo) return;/*每次移动后都是第一次进入小视频*/
        if (yxjVideoManager != null)
            yxjVideoManager.tinyScreen(Util.getStatusBarHeight(getContext()) + Util.dp2Px(50));
    }

    /**
     * Skipped when the state is already 0. Clearing isExitTinyVideo afterwards lets the next
     * tinyScreen call shrink the video again.
     */
    public void normalScreen() {
        if (TextUtils.isEmpty(videoUrl)) return;
        if (currentState == 0) return;
        if (yxjVideoManager != null) yxjVideoManager.normalScreen();
        isExitTinyVideo = false;
    }

    public void onPause() {
        if (TextUtils.isEmpty(videoUrl)) return;
        if (yxjVideoManager != null) yxjVideoManager.onPause();
    }

    public void onDestroy() {
        if (TextUtils.isEmpty(videoUrl)) return;
        if (yxjVideoManager != null)
            yxjVideoManager.onDestroy();
    }

    /**
     * Describes one banner page: the URL to load and whether that page is the video.
     */
    public static class PicturesBean {
        String url;
        public boolean isVideo;

        public PicturesBean(String url, boolean isVideo) {
            this.url = url;
            this.isVideo = isVideo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public void setVideo(boolean video) {
            isVideo = video;
        }
    }


    /**
     * Pages over the view list passed in, keeping the same list object instead of a copy. Each
     * page's view is its own key, which is why isViewFromObject compares by identity.
     */
    public class ProductDetailBannerAdapter extends PagerAdapter {
        private List<View> views;

        public ProductDetailBannerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For image pages, the URL comes from listPictures at the same position, which depends
            // on setData keeping the two lists aligned. Glide loads it with the application
            // context.
            View view = views.get(position);
            if (view instanceof ImageView) {
                Glide.with(getContext().getApplicationContext())
                        .load(listPictures.get(position).getUrl())
                        .into(((ImageView) view));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog receives the PicturesBean objects themselves, not URL
                        // strings, with the video entry filtered out.
                        List<Object> urls = new ArrayList<>();
                        for (PicturesBean picturesBean : listPictures) {
                            if (picturesBean.isVideo == false) {
                                urls.add(picturesBean);
                            }
                        }

                        ShowLargeImageDialog showLargeImageDialog = new ShowLargeImageDialog(getContext(), urls);
                        showLargeImageDialog.show();
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem added and returned.
            container.removeView(((View) object));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
