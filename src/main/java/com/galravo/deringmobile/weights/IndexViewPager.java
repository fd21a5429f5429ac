/*
 * Auto-scrolling banner that wraps a ViewPager over caller-supplied views, with a row of dot
 * indicators. setAdapter stores the views, rebuilds the dots, installs the pager adapter and page
 * listener, then starts a Handler loop that moves to the next page every DELAY_TIME milliseconds.
 * Touching the pager removes the pending scroll message and lifting the finger restarts the loop.
 * Page selection, whether from a swipe or the loop, moves the red dot and updates nowPosition,
 * which the loop uses to pick the next page.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class IndexViewPager extends LinearLayout implements View.OnTouchListener {
    public IndexAdapter adapter;
    public LinearLayout lay_dot;
    public ViewPager viewPager;
    public Context context;
    /**
     * One dot view per page, in page order, so dots.get(i) matches page i.
     */
    public List<View> dots = new ArrayList<>();
    /**
     * oldPosition is the page whose dot is red; nowPosition is the next page the scroll loop will
     * request.
     */
    public int oldPosition;
    public int nowPosition = 0;
    public Boolean isAutoScroll = true;
    public ArrayList<View> imageList;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public OnClickListener onClickListener;
    public int width = 0;
    public int height = 0;

    /**
     * Both setters set only minimum sizes on the pager, so a larger measured size still wins.
     */
    public void setWidth(int width) {
        this.width = width;
        viewPager.setMinimumWidth(width);
    }

    public void setHeight(int height) {
        this.height = height;
        viewPager.setMinimumHeight(height);
        invalidate();
    }

    public IndexViewPager(Context context) {
        super(context);
        initView(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.index_viewpager, null);
        // Minimum height and width are set to the screen width in pixels, giving a square pager by
        // default.
        view.setMinimumHeight(context.getResources().getDisplayMetrics().widthPixels);
        viewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        // Keeps up to three pages on each side of the current one attached instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(3);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        viewPager.setMinimumHeight(dm.widthPixels);
        viewPager.setMinimumWidth(dm.widthPixels);
        // Pager touches go through onTouch so auto-scroll pauses while the user drags.
        viewPager.setOnTouchListener(this);
        lay_dot = (LinearLayout) view.findViewById(R.id.lay_dot);
        addView(view);
        adapter = new IndexAdapter();
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        // Calling it while a loop is running does not double the speed, because sendScrollMessage
        // first removes any pending scroll message.
        sendScrollMessage(DELAY_TIME);
    }

    /*
     * 自动滚动的刷新time
     * */
    private void sendScrollMessage(long delayTimeInMills) {
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /**
     * Must be given a non-empty list: dots and paging index into imageList directly, and setting
     * it also starts auto-scroll.
     */
    public void setAdapter(ArrayList<View> imageList) {
        this.imageList = imageList;
        initDate(context);
        startAutoScroll();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // SCROLL_WHAT is the auto-scroll tick and case 0 is a jump to the page in arg1.
            switch (msg.what) {
                case SCROLL_WHAT://滑动的message
                    // Queues the next tick before moving, so the loop keeps running until a touch
                    // removes it.
                    sendScrollMessage(DELAY_TIME);
                    // Wrap rule: with 3 pages and nowPosition 3, 3+1 > 3, so page 0 is requested
                    // and nowPosition becomes 1; otherwise page nowPosition is requested and
                    // nowPosition advances by one.
                    if (nowPosition + 1 > imageList.size()) {
                        nowPosition = 0;

                        Util.sendMessage(handler, 0, 0, 0, null);
                    } else {
                        Util.sendMessage(handler, 0, nowPosition, 0, null);
                    }
                    nowPosition++;
                    break;
                case 0://需要滑动到任意位置的message
                    viewPager.setCurrentItem(msg.arg1);
                    break;
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE cancel the pending tick so the pager does not jump during a drag; UP
        // restarts the loop.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.v("========", "你按下了");

                handler.removeMessages(SCROLL_WHAT);

                break;
            case MotionEvent.ACTION_MOVE:
                Log.v("========", "你按下了");
                handler.removeMessages(SCROLL_WHAT);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.v("========", "放开了");
                startAutoScroll();
                break;
        }
        // Stops the parent from intercepting later touch events so a horizontal drag stays with
        // the pager.
        this.getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截触摸事件
        // Returning false lets the ViewPager still handle the event and swipe normally.
        return false;
    }


    /**
     * Consumes any touch reaching this layout and also keeps the parent from intercepting it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (imageList != null && isAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void initDate(Context context) {
        // A single page hides the dot row; otherwise it is shown.
        if (imageList.size() == 1) {
            lay_dot.setVisibility(GONE);
        }else {
            lay_dot.setVisibility(VISIBLE);
        }
        lay_dot.removeAllViews();
        dots.clear();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                // Each dot is a 25×25 pixel view with an 8 pixel right margin, rebuilt from
                // scratch on every setAdapter call.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(25, 25);
                lp.rightMargin = 8;
                TextView view = new TextView(context);
                view.setLayoutParams(lp);
                view.setBackgroundResource(R.drawable.circle_white_bg);
                lay_dot.addView(view);
                dots.add(view);
            }
            // First dot starts red to match page 0, which oldPosition starts at; the first tick
            // then requests page 1.
            dots.get(0).setBackgroundResource(R.drawable.circle_red);
            oldPosition = 0;
            nowPosition = 1;
        }
        setAdapter();
    }


    public void setAdapter() {
        viewPager.setAdapter(adapter);
        // Resets the pager's listener on each call, so only one listener updates the dots.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Points nowPosition at the page after the shown one, then turns the new dot red
                // and the old one white so only one dot is red.
                nowPosition = position + 1;
                dots.get(position).setBackgroundResource(R.drawable.circle_red);
                dots.get(oldPosition).setBackgroundResource(R.drawable.circle_white_bg);
                oldPosition = position;
                if (position >= imageList.size()) position = 0;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setOnClickListener(IndexViewPager.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void OnItemClick(View v, int position);
    }

    /**
     * Pages are the caller's views themselves, added to and removed from the pager container as
     * ViewPager asks.
     */
    public class IndexAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(imageList.get(position));

            return imageList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and re-create every page when the adapter is
            // notified of changes.
            return POSITION_NONE;
        }

    }

    /**
     * SCROLL_WHAT is the auto-scroll tick's message, and DELAY_TIME is the tick interval in
     * milliseconds.
     */
    private static final int SCROLL_WHAT = 10;
    private static final int DELAY_TIME = 1500;
}
