/*
 * Builds a square banner that pages through an optional product video followed by product images,
 * and a sound toggle that sets the system music volume to 0 or 50. When a video URL is given, the
 * video is page 0, and a controller button and page listener keep the button and pager showing the
 * same page. Tapping the video moves it from the pager into a full-screen container on the
 * activity's decor view and back. The views list is shared with the pager adapter. Call init once
 * after construction; full-screen and pause calls do nothing until init has created the video.
 */
package com.galravo.deringmobile.weights;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.dialog.ShowLargePictureDialog;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.utils.VideoFileUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailBannerView extends LinearLayout {
    private MaterialVideoView mVideoView;
    private Activity activity;
    /**
     * Holds the video while it is full screen. It is created in initView but filled only by
     * enterFullScreen. Tapping it leaves full screen.
     */
    private LinearLayout Container;
    /**
     * True while the video sits in Container on the decor view. It decides what the video taps and
     * resetVolume do.
     */
    private boolean isFull;
    /**
     * Sound toggle state from the indicator's extra icon. While it is true, leaving full screen
     * does not mute.
     */
    private boolean isSyOpen;
    private ControllerButtonView mControllerButtonView;
    private ViewPager mBanner;
    private IndicatorView mIndicatorView;
    /**
     * The raw image sources, kept so tapping an image can pass the whole set to the large picture
     * dialog.
     */
    private List<Object> list;
    /**
     * PICTURE shows the pictures: it selects page 1 when the video has at least one image after it
     * (for example, video plus two images gives 3 views, so page 1), and pauses playback. VIDEO
     * returns to page 0 and resumes the video.
     */
    ControllerButtonView.ChangeStateListener changeStateListener = new ControllerButtonView.ChangeStateListener() {
        @Override
        public void onChangeState(int state) {
            if (state == ControllerButtonView.PICTURE) {
                mBanner.setCurrentItem(views.size() > 1 ? 1 : 0);
                mVideoView.pause();
            } else if (state == ControllerButtonView.VIDEO) {
                mBanner.setCurrentItem(0);
                mVideoView.start();
            }
        }
    };

    public ProductDetailBannerView(Context context) {
        this(context, null);
    }

    public ProductDetailBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View topView = LayoutInflater.from(context).inflate(R.layout.product_detail_banner_view_layout, null);
        // The height is the screen-width value, so the banner is square.
        addView(topView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.getWidth()));
        // Must run after addView, because initView looks up children of the inflated layout.
        initView();
    }

    private void initView() {
        Container = new LinearLayout(getContext());
        Container.setGravity(Gravity.CENTER);
        mIndicatorView = findViewById(R.id.mIndicatorView);
        mBanner = findViewById(R.id.mBanner);
        mControllerButtonView = findViewById(R.id.mControllerButtonView);
        mControllerButtonView.setChangeStateListener(changeStateListener);
        // mVideoView is only assigned in init, so here this only widens the controller button.
        configVideo();
        mBanner.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // While a finger is down, the parent may not intercept, so horizontal
                        // swipes stay with the pager. Up or cancel gives control back. Returning
                        // false lets the ViewPager still handle the event.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    private void configVideo() {
        if (mVideoView != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) mVideoView.getLayoutParams();
            layoutParams.width = Util.getWidth();
            layoutParams.height = Util.getWidth();
            mVideoView.setLayoutParams(layoutParams);
        }
        if (mControllerButtonView != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) mControllerButtonView.getLayoutParams();
            layoutParams.width = Util.getWidth();
            mControllerButtonView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Pages in display order, with the video at index 0 when present. The adapter reads this same
     * list.
     */
    private List<View> views = new ArrayList<>();

    /**
     * Each call appends pages to views and adds listeners, so it is meant to run once. The items
     * are passed straight to Glide's load and kept as List<Object> for the dialog.
     */
    public <T> void init(final Activity activity, List<T> list, final String videoUrl) {
        this.activity = activity;
        this.list = (List<Object>) list;
        // Without a video, the controller is hidden and the indicator becomes centered dots.
        if (TextUtils.isEmpty(videoUrl)) {
            mControllerButtonView.setVisibility(View.GONE);
            mIndicatorView.setGravity(Gravity.CENTER);
            mIndicatorView.setMode(IndicatorView.Mode.CIRCLE);
        } else {
            mControllerButtonView.setVisibility(View.VISIBLE);
            mVideoView = new MaterialVideoView(getContext());
            mVideoView.setData(videoUrl, 1);
            views.add(mVideoView);
            mIndicatorView.setMode(IndicatorView.Mode.NUM);
            mIndicatorView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            mBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Page 0 is always the video here, so the controller and sound icon follow
                    // whether the video page is selected.
                    if (i == 0) {
                        mControllerButtonView.VIDEO();
                        mIndicatorView.setOtherViewVisibility(VISIBLE);
                    } else {
                        mControllerButtonView.PICTURE();
                        mIndicatorView.setOtherViewVisibility(GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Starts muted by setting the system music stream to 0.
            setVolume(getContext(), 0);
            // Each tap toggles full screen. Entering sets the volume to 50. Leaving mutes unless
            // the sound toggle is on.
            mVideoView.getBtn_click().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MANServiceManager.updatePageProperties("KongTuo_NeiYe_DianShiPin", "", "", "");
                    if (!isFull) {
                        isFull = true;
                        enterFullScreen();
                        setVolume(getContext(), 50);
                    } else {
                        isFull = false;
                        exitFullScreen();
                        if (!isSyOpen) {
                            setVolume(getContext(), 0);
                        }
                    }
                }
            });
            mVideoView.getBtn_click().setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Sharing is offered only in full screen. Returning false leaves the press
                    // unconsumed.
                    if (isFull) {
                        VideoFileUtil.share(activity, videoUrl, "");
                    }
                    return false;
                }
            });
            Container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the area around the video leaves full screen just as a second tap on
                    // the video does.
                    isFull = false;
                    exitFullScreen();
                    if (!isSyOpen) {
                        setVolume(getContext(), 0);
                    }
                }
            });
        }

        for (T t : list) {
            ImageView img_front = new ImageView(getContext());
            img_front.setMinimumWidth(getWidth());
            img_front.setMinimumHeight(getHeight());
            img_front.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.dering)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Each image is center-cropped, shows the dering drawable on error, and is cached on
            // disk. Loading uses the application context.
            Glide.with(getContext().getApplicationContext())
                    .load(t)
                    .apply(options)
                    .into(img_front);
            Log.v("========tag=====", "======t========" + t);
            views.add(img_front);
        }
        // Keeps every page alive so the video is not destroyed when swiped away. With one page the
        // limit is 0, which ViewPager raises to its minimum of 1.
        mBanner.setOffscreenPageLimit(views.size() - 1);
        mBanner.setAdapter(new MyPageAdapter(views));
        mIndicatorView.setViewPager(mBanner);
        // The sound toggle icon exists only in video mode, starting in the closed state to match
        // the muted start.
        if (!TextUtils.isEmpty(videoUrl)) {
            mIndicatorView.other();
            mIndicatorView.otherView.setImageResource(R.drawable.icon_sy_close);
            mIndicatorView.otherView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isSyOpen) {
                        mIndicatorView.otherView.setImageResource(R.drawable.icon_sy_open);
                        isSyOpen = true;
                        setVolume(getContext(), 50);
                    } else {
                        mIndicatorView.otherView.setImageResource(R.drawable.icon_sy_close);
                        isSyOpen = false;
                        setVolume(getContext(), 0);
                    }
                }
            });
        }
    }

    /**
     * Uses reflection to read the private mMediaPlayer of an android.widget.VideoView passed as
     * to, and sets both channels to from. Any exception is swallowed.
     */
    public void setVolume(float from, Object to) {
        try {
            String className = "android.widget.VideoView";
            Class<?> c = Class.forName(className);
            Field f = c.getDeclaredField("mMediaPlayer");
            f.setAccessible(true);
            MediaPlayer mMediaPlayer = (MediaPlayer) f.get(to);
            mMediaPlayer.setVolume(from, from);
        } catch (Exception e) {
        }
    }

    /**
     * 设置系统音量
     */
    public void setVolume(Context context, int progress) {
        // Changes the device-wide music stream to the raw index progress. Flags 0 shows no volume
        // UI.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    /**
     * Picks 50 or 0 from isFull alone.
     */
    public void resetVolume(Context context) {
        if (isFull) {
            setVolume(context, 50);
        } else {
            setVolume(context, 0);
        }
    }

    /**
     * Detaches the video from the pager and lays Container over the whole decor view on a black
     * background. It animates the decor view's vertical scale from 0.3 to 1 over 500 ms, then
     * resumes playback. It needs the activity set by init.
     */
    public void enterFullScreen() {
        if (mVideoView != null) {
            mBanner.removeView(mVideoView);
            FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView();
            contentView.setBackgroundColor(0xff000000);
            Container.addView(mVideoView);
            contentView.addView(Container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ObjectAnimator.ofFloat(contentView, "scaleY", 0.3f, 1f).setDuration(500).start();
            mVideoView.start();
            mVideoView.getVideoView().requestFocus();
        }
    }

    public void exitFullScreen() {
        if (mVideoView != null) {
            FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView();
            // Emptying Container first frees the video so it can rejoin the pager.
            Container.removeAllViews();
            contentView.removeView(Container);
            contentView.setBackgroundColor(activity.getResources().getColor(R.color.pageColor));
            // Removing before adding avoids adding a view that still has a parent. Index 0
            // restores the video's place as the first page.
            mBanner.removeView(mVideoView);
            mBanner.addView(mVideoView, 0);
            mVideoView.start();
            mVideoView.getVideoView().requestFocus();
        }
    }


    /**
     * 暂停视频的播放
     */
    public void pause() {
        if (mVideoView != null) {
            // Shows placeholder resource 0 before pausing.
            setPlaceholder(0);
            mVideoView.pause();
        }
    }

    //设置预览图
    public void setPlaceholder(int resId) {
        mVideoView.setPlaceholder(resId);
    }

    /**
     * Releases the video. It is left for the host to call when the banner is torn down.
     */
    public void destroyVideo() {
        if (mVideoView != null) {
            mVideoView.destory();
        }
    }

    /**
     * viewpager的Adapter
     */
    public class MyPageAdapter extends PagerAdapter {
        /**
         * The same list as the outer views, so pages are reused, not recreated.
         */
        private List<View> views;

        public MyPageAdapter(List<View> view) {
            this.views = view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View view = views.get(position);
            container.addView(view);
            // Only image pages open the large picture dialog. The video page handles taps through
            // its own button.
            if (view instanceof ImageView) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MANServiceManager.updatePageProperties("KongTuo_NeiYe_DianDaTu", "", "", "");
                        ShowLargePictureDialog showLargePictureDialog = new ShowLargePictureDialog(getContext());
                        showLargePictureDialog.init1(list);
                        showLargePictureDialog.show();
                    }
                });
            }
            return view;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page view is returned as its own key, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the view. It stays in views, and instantiateItem re-adds it.
            container.removeView((View) object);
        }
    }
}
