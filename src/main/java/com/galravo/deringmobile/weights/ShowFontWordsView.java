/*
 * Shows a floating list of strings over the whole activity window and returns the tapped string to
 * a ResultListener. The caller chains setData, setPointXY and setResultListener, then calls show,
 * which adds this view to the window's decor view; dismiss removes it again. Positioning places
 * the list below a given point. When the list would run past the screen bottom, it is lifted and
 * the lift amount is posted as a sticky EventBus event.
 */
package com.galravo.deringmobile.weights;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.utils.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShowFontWordsView extends LinearLayout {

    public ShowFontWordsView(Context context) {
        this(context, null);
    }

    public ShowFontWordsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private CommonProductListView mCommonProductListView;
    View view;
    View lay_content;

    public ShowFontWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Tints the full-window area behind the list, and touches that land on this area close the
        // list.
        setBackgroundColor(Color.parseColor("#80000000"));
        view = LayoutInflater.from(context).inflate(R.layout.show_fontwords_layout, this, false);
        addView(view);
        mCommonProductListView = view.findViewById(R.id.mCommonProductListView);
        LinearLayoutManager commonCategoryProductRv = new LinearLayoutManager(getContext());
        commonCategoryProductRv.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonProductListView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mCommonProductListView.init(commonCategoryProductRv, commonAdapter);
        lay_content = view.findViewById(R.id.lay_content);
    }

    private CommonProductListView.CommonAdapter<String> commonAdapter = new CommonProductListView.CommonAdapter<String>() {
        @Override
        public int getLayoutId() {
            return R.layout.text_layout;
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            TextView text = helper.getView(R.id.text);
            text.setMinWidth(Util.dpToPx(200));
            text.setTextColor(Color.BLACK);
            helper.setText(R.id.text, item);
        }

        // A tap closes the list only when a listener is set. Without one, the list stays open.
        @Override
        public void OnItemClick(int position, String t) {
            super.OnItemClick(position, t);
            if (resultListener != null) {
                resultListener.onResult(t);
                dismiss();
            }
        }
    };

    private ResultListener<String> resultListener;

    /**
     * Clears the previous rows before adding the new ones, so repeated calls do not pile up
     * entries.
     */
    public ShowFontWordsView setData(List<String> list) {
        mCommonProductListView.clear();
        mCommonProductListView.setData(list);
        return this;
    }

    /**
     * xy is an on-screen point: the list top is placed one margin below it and the list's left
     * edge 200 dp to its left. If the bottom would pass Util.getHeight, the list is raised by the
     * overflow. For example, with xy[1] at 1500, a margin of 60, a height of 600 and a screen
     * height of 2000, all in pixels, the total is 2160. The list then moves up 160 to a top of
     * 1400, and 160 is posted as a sticky event of type 21.
     */
    public ShowFontWordsView setPointXY(int[] xy) {
        int height = Util.dpToPx(200);
        int margin = Util.dpToPx(20);

        int totalHeight = xy[1] + margin + height;
        int padding = 0;
        // 超出屏幕时上移，并通知移动的距离
        if (totalHeight > Util.getHeight()) {
            padding = totalHeight - Util.getHeight();

            EventBusBean<Integer> integerEventBusBean = new EventBusBean<>();
            integerEventBusBean.setType(EventBusBean.SCROLL_TY);
            integerEventBusBean.setT(padding);
            EventBus.getDefault().postSticky(integerEventBusBean);
        }
        float translationX = xy[0] - Util.dpToPx(200);
        float translationY = xy[1] + margin;

        lay_content.setTranslationX(translationX);
        lay_content.setTranslationY(translationY - padding);


        return this;
    }

    /**
     * Any touch the list does not consume closes the overlay and is consumed here rather than
     * passed on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }

    public ShowFontWordsView setResultListener(ResultListener<String> resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    private FrameLayout mDecorView;

    /**
     * mDecorView doubles as the shown flag, so a second call while visible adds nothing, and a
     * null activity does nothing.
     */
    public void show(Activity activity) {
        if (activity != null && mDecorView == null) {
            mDecorView = (FrameLayout) activity.getWindow().getDecorView();
            mDecorView.addView(this);
        }
    }

    /**
     * Resetting mDecorView lets the same instance be shown again later.
     */
    public void dismiss() {
        if (mDecorView != null) {
            mDecorView.removeView(this);
            mDecorView = null;
        }
    }

}
