/*
 * Pops up a three-column grid of fixed labels; when one is tapped, it passes that label's min and
 * max strings to the subclass through onClickTJ, then dismisses. The constructor fills the label
 * list first, because the adapter is created with list.size() as its item count, then builds the
 * grid and positions the window. Callers normally use show(x, y), which places the window at the
 * given offsets under top gravity and plays a scale-in animation. A touch outside cancels it.
 */
package com.galravo.deringmobile.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class WeightTuiJianDialog extends Dialog {

    /**
     * Labels in display order; each must equal a key in tJianList() or the lookup on tap returns
     * null.
     */
    private List<String> list = new ArrayList<>();

    public WeightTuiJianDialog(@NonNull Context context) {
        super(context, R.style.dialog_translucent);
        setCanceledOnTouchOutside(true);
        initData();
        initView();
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Starts the window offset by the full screen width; show(x, y) replaces this offset with
        // the caller's values.
        lp.x = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    private void initView() {
        setContentView(R.layout.dialog_tuijian_layout);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(new MarshonRecyclerAdapter(getContext(), R.layout.layout, list.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv)).setText(WeightTuiJianDialog.this.list.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map is rebuilt on each tap and looked up by the tapped label; for
                        // example, tapping "30分" passes "0.30" and "0.39".
                        CommZTBean commZTBean = tJianList().get(WeightTuiJianDialog.this.list.get(position));
                        onClickTJ(commZTBean.getSmall(), commZTBean.getBig());
                        WeightTuiJianDialog.this.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Sets x and y before show so the window opens in place, then animates the decor view.
     */
    public void show(int x, int y) {
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
        show();
        anim(getWindow().getDecorView());
    }

    private void initData() {
        list.add("30分");
        list.add("40分");
        list.add("50分");
        list.add("60分");
        list.add("70分");
        list.add("80分");
        list.add("100分");
        list.add("150分");
        list.add("200分");
        list.add("300分");
        list.add("400分");
        list.add("500分");
    }

    /**
     * Returns a new map on every call; each label maps to a min/max pair, and the last label spans
     * "5.00" to "100.00".
     */
    public HashMap<String, CommZTBean> tJianList() {
        HashMap<String, CommZTBean> commZTBeans = new HashMap<>();
        commZTBeans.put("30分", new CommZTBean("0.30", "0.39"));
        commZTBeans.put("40分", new CommZTBean("0.40", "0.49"));
        commZTBeans.put("50分", new CommZTBean("0.50", "0.59"));
        commZTBeans.put("60分", new CommZTBean("0.60", "0.69"));
        commZTBeans.put("70分", new CommZTBean("0.70", "0.79"));
        commZTBeans.put("80分", new CommZTBean("0.80", "0.89"));
        commZTBeans.put("100分", new CommZTBean("1.00", "1.49"));
        commZTBeans.put("150分", new CommZTBean("1.50", "1.99"));
        commZTBeans.put("200分", new CommZTBean("2.00", "2.99"));
        commZTBeans.put("300分", new CommZTBean("3.00", "3.99"));
        commZTBeans.put("400分", new CommZTBean("4.00", "4.99"));
        commZTBeans.put("500分", new CommZTBean("5.00", "100.00"));
        return commZTBeans;
    }

    /**
     * Receives the tapped label's min and max exactly as stored, as unparsed strings.
     */
    public abstract void onClickTJ(String min, String max);

    /**
     * Holds one label's min and max bounds as strings.
     */
    class CommZTBean {
        private String small;
        private String big;

        public CommZTBean(String small, String big) {
            this.small = small;
            this.big = big;
        }

        public String getSmall() {
            return small;
        }

        public String getBig() {
            return big;
        }
    }

    /**
     * Scales the view uniformly from 0 to full size over 300 ms, around its pivot, which defaults
     * to the view centre.
     */
    public void anim(final View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPlayTime = (float) animation.getAnimatedValue();
                view.setScaleX(currentPlayTime);
                view.setScaleY(currentPlayTime);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }
}
