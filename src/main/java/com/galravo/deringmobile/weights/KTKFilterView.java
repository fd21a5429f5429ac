/*
 * A drop-down filter panel that starts hidden and expands or collapses its inner content view by
 * animating its height between 0 and a measured height. Each tag row fills in one field of a
 * single shared SearchBean when an item is checked or unchecked. The whole bean is then passed to
 * the OnFilterListener, so every callback carries the selections of all rows together. Call
 * initData once before show, because it fills the rows and then measures the expanded height.
 */
package com.galravo.deringmobile.weights;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.mvp.modle.request.EmptyListRequest;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class KTKFilterView extends LinearLayout {
    View contentView;
    HorizontalTextView tab_fushi;
    HorizontalTextView tab_gongYi;
    HorizontalTextView tab_jiebi;
    HorizontalTextView mHorizontalTextView;

    /**
     * Read from the theme once, when the view is constructed; later theme changes do not reach
     * rows that are already set up.
     */
    int PressTextColor = ThemeUtil.instance().themeColor;
    /**
     * Last value written to the bean's FStone field; it is 0 whenever no item in tab_fushi is
     * checked.
     */
    int isFdia = 0;

    public KTKFilterView(Context context) {
        this(context, null);
    }

    public KTKFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTKFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts GONE, so isShowing is false until show is called.
        setVisibility(GONE);
        initView();
    }

    public void setContentViewBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    private void initView() {
        // The layout is inflated with attachToRoot false and then added, so its root becomes this
        // view's single child.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.filter_ktk_layout, this, false));
        // A tap anywhere on this view outside contentView collapses the panel, because contentView
        // consumes its own taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView = findViewById(R.id.contentView);
        // Swallow clicks inside the content so they don't dismiss the filter
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tab_fushi = (HorizontalTextView) findViewById(R.id.tab_fushi);
        // Background 0 is used for both the normal and the pressed state, so the row's look
        // depends only on the two text colours set next.
        tab_fushi.setNomalBackgroundColor(0);
        tab_fushi.setPressBackgroundColor(0);
        tab_fushi.setNomalTextColor(R.color.darkslategrey);
        tab_fushi.setPressTextColor(PressTextColor);

        tab_jiebi = (HorizontalTextView) findViewById(R.id.tab_jiebi);
        tab_jiebi.setNomalBackgroundColor(0);
        tab_jiebi.setPressBackgroundColor(0);
        tab_jiebi.setNomalTextColor(R.color.darkslategrey);
        tab_jiebi.setPressTextColor(PressTextColor);

        tab_gongYi = (HorizontalTextView) findViewById(R.id.tab_gongYi);
        tab_gongYi.setNomalBackgroundColor(0);
        tab_gongYi.setPressBackgroundColor(0);
        tab_gongYi.setNomalTextColor(R.color.darkslategrey);
        tab_gongYi.setPressTextColor(PressTextColor);

        mHorizontalTextView = (HorizontalTextView) findViewById(R.id.mHorizontalTextView);
        mHorizontalTextView.setNomalBackgroundColor(0);
        mHorizontalTextView.setPressBackgroundColor(0);
        mHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mHorizontalTextView.setPressTextColor(PressTextColor);
        mHorizontalTextView.setTagMode(true);
    }

    /**
     * When an item is checked, its rabbet value is found by taking the label at that position from
     * getXKList and looking it up in getXKMapRabbet. Unchecking sends 0, which clears that field
     * in the shared bean.
     */
    private void initCate() {
        mHorizontalTextView.setData(Constant.getXKList());
        mHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
            @Override
            public void result(View view, int position, Boolean checkList) {

                if (checkList) {
                    bean.setRabbet(Constant.getXKMapRabbet().get(Constant.getXKList().get(position)));
                } else {
                    bean.setRabbet(0);
                }
                Filter(bean);

                LogUtil.LOG_V("======bean=====" + new Gson().toJson(bean));

            }
        });

    }


    /**
     * Expanded height of contentView and the target of show. It stays 0 until initData runs
     * measureView.
     */
    private int height;

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The guard stops show from restarting an expansion that is already visible. Alpha is reset to
     * 1 because a collapse fades it down toward 0.
     */
    public void show() {
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        setAlpha(1f);
        anim(0, height, true);
    }

    /**
     * Does nothing when the panel is already GONE; a collapse that is still running keeps the
     * panel VISIBLE, so calling again starts another collapse.
     */
    public void dismiss() {
        if (isShowing()) {
            anim(height, 0, false);
        }
    }

    /**
     * Runs a 300 ms integer animation and writes each value into contentView's layout height. When
     * collapsing, alpha follows value / height: with height 400, a frame value of 100 gives alpha
     * 0.25. At value 0 the panel becomes GONE, which makes isShowing false again. When expanding,
     * alpha stays at 1.
     */
    public void anim(int start, int end, final boolean showing) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(300);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = value;
                contentView.setLayoutParams(layoutParams);
                if (!showing) {
                    setAlpha((float) (1.0 * value / height));
                    if (value == 0) {
                        setVisibility(GONE);
                    }
                }
            }
        });
    }


    /**
     * A flat list whose indexes match the labels given to tab_gongYi, so a click position can be
     * mapped back to its attribute.
     */
    private List<ProductAttribute> AllGYiList = new ArrayList<>();
    /**
     * Both attribute lists are queried once, from field initialisers, when the view is
     * constructed.
     */
    private List<ProductAttribute> gYiList
            = DBProductAttibuteManager.newInstance().getCategroyByNavValue("goods_xkgy");
    private List<ProductAttribute> jiebiList
            = DBProductAttibuteManager.newInstance().getCategroyByNavValue("goods_jblx");
    /**
     * Shared by every row callback. Each row changes only its own field, so the listener always
     * receives the combined selection.
     */
    private EmptyListRequest.SearchBean bean = new EmptyListRequest.SearchBean();

    OnFilterListener onFilterListener;

    /**
     * The rows must be filled before measureView so the measured height includes their content.
     */
    public void initData() {
        fShi(tab_fushi, 1);
        gYi(1);
        tvJieBi(tab_jiebi, 1);
        initCate();
        measureView();
    }

    /**
     * Stores the content's measured height as the expand target for show.
     */
    private void measureView() {
        contentView.measure(getWidth(), getHeight());
        height = contentView.getMeasuredHeight();
        LogUtil.LOG_V("==========height=" + height);
    }

    /**
     * Only visible == 1 sets up the row. Any other value clears the selection: it resets the row,
     * writes FStone 0 and notifies the listener straight away.
     */
    private void fShi(HorizontalTextView h, int visible) {
        if (visible == 1) {
            h.setData(Constant.getFSList());
            h.setTagMode(true);
            h.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int position, Boolean checkList) {

                    if (checkList) {
                        // The value is looked up by the label at the clicked position, not by the
                        // position itself.
                        isFdia = Constant.getFSMap().get(Constant.getFSList().get(position));
                    } else {
                        isFdia = 0;
                    }
                    LogUtil.LOG_V("==========isFdia=", String.valueOf(isFdia));
                    bean.setFStone(isFdia);
                    Filter(bean);
                }
            });

        } else {
            isFdia = 0;
            h.reset();
            bean.setFStone(isFdia);
            Filter(bean);
        }
    }

    /**
     * A top-level attribute is replaced by its child attributes when it has any; otherwise it is
     * kept as it is. For example, parents A (children a1, a2) and B (no children) give a1, a2, B.
     * The titles are added in the same order, so a clicked position indexes AllGYiList directly.
     * Unchecking sends an empty process value. When visibility is 0 the method does nothing.
     */
    public void gYi(int visibility) {
        if (visibility != 0) {
            List<String> strings = new ArrayList<>();
            for (ProductAttribute productAttribute : gYiList) {
                List<ProductAttribute> temp = DBProductAttibuteManager.getCategroyById(productAttribute.getId());
                if (temp != null && temp.size() > 0) {
                    AllGYiList.addAll(temp);
                } else {
                    AllGYiList.add(productAttribute);
                }
            }

            for (ProductAttribute productAttribute : AllGYiList) {
                strings.add(productAttribute.getTitle());
            }
            tab_gongYi.setTagMode(true);
            tab_gongYi.setData(strings);
            tab_gongYi.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int position, Boolean checkList) {
                    String navValue = "";
                    if (checkList) {
                        navValue = AllGYiList.get(position).getNavValue();
                    }
                    bean.setProcess(navValue);
                    Filter(bean);
                }
            });
        }
    }

    /**
     * When jiebiList is empty the row gets no data and no callback. When visible is 0 the RingArm
     * field is cleared and the listener is notified before the row is reset.
     */
    public void tvJieBi(HorizontalTextView h, int visible) {

        if (visible != 0) {
            List<String> strings = new ArrayList<>();
            if (jiebiList.size() > 0) {
                for (ProductAttribute productAttribute : jiebiList) {
                    strings.add(productAttribute.getTitle());
                }
                h.setData(strings);
                h.setTagMode(true);
                h.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                    @Override
                    public void result(View view, int position, Boolean checkList) {
                        String navValue = "";
                        if (checkList) {
                            navValue = jiebiList.get(position).getNavValue();
                        }
                        bean.setRingArm(navValue);
                        Filter(bean);
                    }
                });

            }
        } else {
            bean.setRingArm("");
            Filter(bean);
            h.reset();
        }

    }


    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    /**
     * Has no effect until a listener is set. The same bean instance is passed every time, so a
     * listener that keeps the reference will see later changes to it.
     */
    private void Filter(EmptyListRequest.SearchBean bean) {
        if (onFilterListener == null) {
            return;
        }
        onFilterListener.OnFilter(bean);
    }

    public interface OnFilterListener {
        void OnFilter(EmptyListRequest.SearchBean bean);
    }
}
