/*
 * Shows a full-window, bottom-gravity overlay that lists the twelve zodiac names and lets the user
 * pick one. The constructor inflates the layout, decorates the CommonProductListView and registers
 * its adapter. setList then fills the data by type, setCheckItem records the current choice and
 * scrolls to it, and show attaches the view to the activity's decor view. A row tap records
 * checkItem, tells resultListener and detaches the overlay; both buttons also detach it but report
 * nothing. Call setList before setCheckItem, since the scroll search runs over the list.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.enitry.CommonTabBean;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ChineseZodiacView extends FrameLayout {
    /**
     * Root of the inflated layout and the only child of this FrameLayout.
     */
    private View view;
    private CommonProductListView mCommonProductListView;
    private List<CommonTabBean> list = new ArrayList<>();
    /**
     * Window decor view this overlay was last added to; show sets it and dismiss keeps it.
     */
    private FrameLayout decorView;
    /**
     * Public so callers can read the last pick; rows whose name equals its name are drawn in red.
     */
    public CommonTabBean checkItem;
    private ResultListener<CommonTabBean> resultListener;

    public ChineseZodiacView(Context context) {
        this(context, null);
    }

    public ChineseZodiacView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChineseZodiacView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated without attaching and then added, so the layout becomes this view's single
        // child.
        view = LayoutInflater.from(context).inflate(R.layout.chinese_zodiac_layout, this, false);
        addView(view);


        mCommonProductListView = view.findViewById(R.id.mCommonProductListView);

        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.pageColor));
        // Zero width and 2px height make the divider a 2px line in pageColor.
        drawable.setSize(0, 2);
        divider.setDrawable(drawable);
        mCommonProductListView.addItemDecoration(divider);

        // Cancel and submit both just detach the overlay; neither calls resultListener, which only
        // row taps do.
        view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.btnSubmit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        init();
    }

    /**
     * Stores the choice and scrolls to the first entry with the same name; with a null item or no
     * matching name it only stores. Because the search runs over list, calling this before setList
     * never scrolls.
     */
    public ChineseZodiacView setCheckItem(CommonTabBean checkItem) {
        this.checkItem = checkItem;
        if(list==null||checkItem==null){
            return this;
        }
        for(int i=0;i<list.size();i++){
            CommonTabBean bean=list.get(i);
            if(checkItem.getName().equals(bean.getName())){
                smoothScrollToPosition(i);
                break;
            }

        }

        return this;
    }

    /**
     * Forwards to the inner list; position must be an index into list.
     */
    public void smoothScrollToPosition(int position){
        mCommonProductListView.smoothScrollToPosition(position);
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is created once here, and setList supplies its data later.
        mCommonProductListView.init(linearLayoutManager, new CommonProductListView.CommonAdapter<CommonTabBean>() {
            @Override
            public int getLayoutId() {
                // Platform single-line item layout whose TextView has the id android.R.id.text1.
                return android.R.layout.test_list_item;
            }

            @Override
            public void OnItemClick(int position, CommonTabBean item) {
                super.OnItemClick(position, item);
              // The entry is read from list by position, so list and the displayed data must stay
              // in the same order.
              final  CommonTabBean bean=list.get(position);
                checkItem=bean;
                if(resultListener!=null){
                    resultListener.onResult(checkItem);
                }
                // Dismiss comes after the callback, so the listener runs while the overlay is
                // still attached.
                dismiss();
            }

            @Override
            public void convert(BaseViewHolder helper, CommonTabBean item) {
                // Each bind resets gravity, minimum height and colour, so recycled rows never keep
                // another row's red text.
                TextView textView = helper.getView(android.R.id.text1);
                textView.setGravity(Gravity.CENTER);
                textView.setMinHeight(Util.dpToPx(40));
                helper.setText(android.R.id.text1, item.getName());
                if(checkItem!=null&&checkItem.getName().equals(item.getName())){
                    textView.setTextColor(Color.RED);
                }else{
                    textView.setTextColor(Color.BLACK);
                }

            }
        });
    }

    /**
     * Appends twelve names with icons chosen by type: 1 uses the icon_mbicon_ set, 2 and 3 both
     * use the icon_ set, and any other value adds nothing. Nothing here clears list, so a second
     * call adds twelve more entries.
     */
    public ChineseZodiacView setList(int type) {
        switch (type){
            case 1:
                list.add(new CommonTabBean("鼠",R.mipmap.icon_mbicon_shu));
                list.add(new CommonTabBean("牛",R.mipmap.icon_mbicon_niu));
                list.add(new CommonTabBean("虎",R.mipmap.icon_mbicon_hu));
                list.add(new CommonTabBean("兔",R.mipmap.icon_mbicon_tu));
                list.add(new CommonTabBean("龙",R.mipmap.icon_mbicon_long));
                list.add(new CommonTabBean("蛇",R.mipmap.icon_mbicon_she));
                list.add(new CommonTabBean("马",R.mipmap.icon_mbicon_ma));
                list.add(new CommonTabBean("羊",R.mipmap.icon_mbicon_yang));
                list.add(new CommonTabBean("猴",R.mipmap.icon_mbicon_hou));
                list.add(new CommonTabBean("鸡",R.mipmap.icon_mbicon_ji));
                list.add(new CommonTabBean("狗",R.mipmap.icon_mbicon_gou));
                list.add(new CommonTabBean("猪",R.mipmap.icon_mbicon_zhu));
                break;

            case 3:
                list.add(new CommonTabBean("鼠",R.mipmap.icon_shu));
                list.add(new CommonTabBean("牛",R.mipmap.icon_niu));
                list.add(new CommonTabBean("虎",R.mipmap.icon_hu));
                list.add(new CommonTabBean("兔",R.mipmap.icon_tu));
                list.add(new CommonTabBean("龙",R.mipmap.icon_logn));
                list.add(new CommonTabBean("蛇",R.mipmap.icon_she));
                list.add(new CommonTabBean("马",R.mipmap.icon_ma));
                list.add(new CommonTabBean("羊",R.mipmap.icon_yang));
                list.add(new CommonTabBean("猴",R.mipmap.icon_hou));
                list.add(new CommonTabBean("鸡",R.mipmap.icon_ji));
                list.add(new CommonTabBean("狗",R.mipmap.icon_gou));
                list.add(new CommonTabBean("猪",R.mipmap.icon_zhu));
                break;
            case 2:
                list.add(new CommonTabBean("鼠",R.mipmap.icon_shu));
                list.add(new CommonTabBean("牛",R.mipmap.icon_niu));
                list.add(new CommonTabBean("虎",R.mipmap.icon_hu));
                list.add(new CommonTabBean("兔",R.mipmap.icon_tu));
                list.add(new CommonTabBean("龙",R.mipmap.icon_logn));
                list.add(new CommonTabBean("蛇",R.mipmap.icon_she));
                list.add(new CommonTabBean("马",R.mipmap.icon_ma));
                list.add(new CommonTabBean("羊",R.mipmap.icon_yang));
                list.add(new CommonTabBean("猴",R.mipmap.icon_hou));
                list.add(new CommonTabBean("鸡",R.mipmap.icon_ji));
                list.add(new CommonTabBean("狗",R.mipmap.icon_gou));
                list.add(new CommonTabBean("猪",R.mipmap.icon_zhu));
                break;
        }

        // The full list is handed over and refreshed even when the type added nothing.
        mCommonProductListView.setData(list);
        mCommonProductListView.notifyDataSetChanged();
        return this;
    }

    /**
     * If the overlay was shown before, it is removed first, because adding a view that already has
     * a parent throws.
     */
    public void show() {
        if (decorView != null) {
            dismiss();
        }
        decorView = (FrameLayout) Util.getAppCompatActivity(getContext()).getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions with bottom gravity covers the whole window; the
        // inflated layout decides where the visible panel sits.
        layoutParams.gravity = Gravity.BOTTOM;
        decorView.addView(ChineseZodiacView.this, layoutParams);
    }

    /**
     * Before any show this does nothing, and calling it again after detaching changes nothing.
     */
    public void dismiss() {
        if (decorView != null) {
            decorView.removeView(this);
        }

    }

    /**
     * Only row taps invoke it; a null listener just skips the callback.
     */
    public ChineseZodiacView setResultListener(ResultListener<CommonTabBean> resultListener) {
        this.resultListener = resultListener;
        return this;
    }
}
