/*
 * Shows a horizontal strip of round colour swatches and tracks which one is chosen. The
 * constructor sets up spacing, a horizontal layout manager and an adapter built over
 * getColorList(). Each bind compares the item with checkColor to pick a thick or thin white ring.
 * A tap looks up the colour at the tapped position in a fresh copy of the same list, stores it in
 * checkColor, redraws every item and reports the colour to the ResultListener. setListener
 * preselects the first colour.
 */
package org.dalrifen.customlibrary.v;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.dalrifen.customlibrary.R;

public class PainColorListView extends RecyclerView {

    // 颜色列表
    public List<Integer> getColorList() {
        // A new list is built on every call; the click handler relies on it having the same order
        // as the adapter's list, so a position maps to the same colour in both.
        List<Integer> list = new ArrayList<>();
        list.add(getResources().getColor(R.color.black));
        list.add(getResources().getColor(R.color.red));
        list.add(getResources().getColor(R.color.colorPrimaryDark));
        list.add(getResources().getColor(R.color.end_color));
        list.add(getResources().getColor(R.color.indianred));
        list.add(getResources().getColor(R.color.mediumvioletred));
        list.add(getResources().getColor(R.color.orange));
        return list;
    }

    /**
     * Colour value of the selected swatch; it stays 0 until setListener or a tap assigns it.
     */
    private int checkColor;

    public PainColorListView(Context context) {
        this(context, null);
    }

    public PainColorListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PainColorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every item gets dp2Px(7) on all four sides, so neighbouring swatches end up twice that
        // far apart.
        addItemDecoration(new MyItem(7));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_paint_color_list_layout, getColorList()) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {


                // Both states use a 20dp square; only the white ring differs, 10px when selected
                // and 3px otherwise.
                if (checkColor == item) {
                    //选中

                    helper.getView(R.id.paintColor).setBackground(getBG(item, 10));

                    setSize(helper.getView(R.id.paintColor), dp2Px(20));

                } else {
                    // 未选中

                    helper.getView(R.id.paintColor).setBackground(getBG(item, 3));

                    setSize(helper.getView(R.id.paintColor), dp2Px(20));

                }
            }
        };


        setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int i = getColorList().get(position);

                checkColor = i;

                // The whole list is redrawn so the previously selected swatch also loses its thick
                // ring.
                adapter.notifyDataSetChanged();

                if (listener != null) {
                    listener.onResult(checkColor);
                }
            }
        });
    }

    private BaseQuickAdapter adapter;

    public int dp2Px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 7dp at density 1.5 gives 10.5 +
        // 0.5 = 11.
        return (int) (dpValue * scale + 0.5f);

    }

    // 获取bg
    public GradientDrawable getBG(int color, int strokeWidth) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        // A radius far above half the side turns the 20dp square into a circle.
        gradientDrawable.setCornerRadius(1000);
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(strokeWidth, Color.WHITE);
        return gradientDrawable;
    }

    /**
     * 设置宽高
     *
     * @param view  控件
     * @param value 数值
     */
    private void setSize(View view, int value) {
        // Relies on the item view already having layout params from its inflated layout; width and
        // height get the same value, so the swatch stays square.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        layoutParams.width = value;
        view.setLayoutParams(layoutParams);
    }

    // 间隔
    class MyItem extends ItemDecoration {

        /**
         * This default is always overwritten by the constructor.
         */
        private int span = dp2Px(2);

        public MyItem(int space) {
            this.span = dp2Px(space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Sets the offsets outright, replacing whatever the superclass call put there.
            outRect.set(span, span, span, span);
        }
    }


    public interface ResultListener {
        void onResult(int color);
    }

    private ResultListener listener;


    public void setListener(ResultListener listener) {
        this.listener = listener;

        // Only a non-null listener preselects the first colour and reports it at once; passing
        // null just detaches the listener and keeps the current selection.
        if (this.listener != null) {
            checkColor = getColorList().get(0);
            listener.onResult(checkColor);
            adapter.notifyDataSetChanged();
        }
    }
}
