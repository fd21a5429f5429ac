/*
 * A dropdown-style dialog that lists fixed price-range labels and, when one is tapped, reports
 * that range's lower and upper bounds as strings to the subclass through onClickTJ, then closes
 * itself. The constructor fills the label list first and only then builds the list view, so the
 * adapter sees all eleven entries. Each tap looks its label up in a freshly built map from label
 * to bounds. show(x, y) places the window at the given offsets and plays a scale-in animation on
 * it.
 */
package com.galravo.deringmobile.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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

/**
 * 推荐
 */


public abstract class PriceTuiJianDialog extends Dialog {
    
    /**
     * Display labels in on-screen order; each one must match a key in tJianList() exactly, or
     * tapping it will not call onClickTJ.
     */
    List<String> list = new ArrayList<>();
    
    public PriceTuiJianDialog(Context context) {
        super(context, R.style.dialog_translucent);
        setCanceledOnTouchOutside(true);
        // initData must come before initView, because the adapter's item count is read from
        // list.size() at the moment it is built.
        initData();
        initView();
        initWindow();
    }
    
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets a starting horizontal offset equal to the screen width; show(int, int) replaces
        // both x and y before the dialog is displayed.
        lp.x = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }
    
    private void initView() {
        setContentView(R.layout.dialog_tuijian_layout);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // One-column vertical grid; each row shows one label from list by its position.
        recyclerView.setAdapter(new MarshonRecyclerAdapter(getContext(), R.layout.layout, list.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, int position) {
                TextView textView = holder.itemView.findViewById(R.id.tv);
                textView.setText(PriceTuiJianDialog.this.list.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The map is rebuilt on every tap. For example, tapping "1万 — 2万" yields a
                        // bean holding "10000" and "20000".
                        CommZTBean commZTBean = tJianList().get(PriceTuiJianDialog.this.list.get(position));
                        if (commZTBean != null) {
                            onClickTJ(commZTBean.getSmall(), commZTBean.getBig());
                        }
                        // The dialog closes on every tap, even when the label has no matching
                        // bounds and no callback is made.
                        PriceTuiJianDialog.this.dismiss();
                    }
                });
            }
        });
    }
    
    /**
     * Offsets are window coordinates measured from the top, since gravity is TOP; the animation is
     * started only after show() so that the decor view exists.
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
        list.add("0 — 5千");
        list.add("5千 — 8千");
        list.add("8千 — 1万");
        list.add("1万 — 2万");
        list.add("2万 — 3万");
        list.add("3万 — 5万");
        list.add("5万 — 8万");
        list.add("8万 — 10万");
        list.add("10万 — 20万");
        list.add("20万 — 50万");
        list.add("50万以上");
        
    }
    
    /**
     * Returns a new label-to-bounds map on each call, with both bounds kept as strings. The
     * open-ended last label uses "500000" as its lower bound and "10000000" as its upper bound.
     */
    public HashMap<String, CommZTBean> tJianList() {
        HashMap<String, CommZTBean> list = new HashMap<>();
        list.put("0 — 5千", new CommZTBean("0", "5000"));
        list.put("5千 — 8千", new CommZTBean("5000", "8000"));
        list.put("8千 — 1万", new CommZTBean("8000", "10000"));
        list.put("1万 — 2万", new CommZTBean("10000", "20000"));
        list.put("2万 — 3万", new CommZTBean("20000", "30000"));
        list.put("3万 — 5万", new CommZTBean("30000", "50000"));
        list.put("5万 — 8万", new CommZTBean("50000", "80000"));
        list.put("8万 — 10万", new CommZTBean("80000", "100000"));
        list.put("10万 — 20万", new CommZTBean("100000", "200000"));
        list.put("20万 — 50万", new CommZTBean("200000", "500000"));
        list.put("50万以上", new CommZTBean("500000", "10000000"));
        return list;
    }
    
    /**
     * Scales the view from 0 to 1 on both axes over 300 ms, using the animator's default
     * interpolation.
     */
    public void anim(final View view) {
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float c = (float) animation.getAnimatedValue();
                view.setScaleX(c);
                view.setScaleY(c);
            }
        });
        va.setDuration(300);
        va.start();
    }
    
    
    /**
     * Called with the lower bound first and the upper bound second, before the dialog dismisses
     * itself.
     */
    public abstract void onClickTJ(String small, String big);
    
    /**
     * Inner (non-static) holder pairing a lower bound and an upper bound for one label.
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
}
