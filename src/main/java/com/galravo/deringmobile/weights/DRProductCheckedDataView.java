/*
 * Shows a selected product's details in an inflated card: barcode, gold weight, setting, side
 * stones, material, size and price. There are two entry points, one for an
 * EmptyStockListResponse.ResultBean and one for a SpotDetaileResult. Both hide the whole view when
 * given null and otherwise fill the same three TextViews. The views are looked up once in the
 * constructor, so every setter relies on initView having run first. isVisibilityJT switches
 * between showing the lay_jt block and showing the price.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetaileResult;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;
import com.galravo.deringmobile.utils.ThemeUtil;

public class DRProductCheckedDataView extends LinearLayout {

    private TextView          info_1, info_2, tv_common;
    /**
     * Only the ResultBean overload stores its argument here; the SpotDetaileResult overload
     * renders straight from its parameter and keeps nothing.
     */
    private EmptyStockListResponse.ResultBean checkedData;
    private LinearLayout      contentView;
    private LinearLayout lay_jt;
    private Integer initialGravity;

    /**
     * Visibility is set before the text, so passing null hides the card and leaves the previous
     * text in place instead of clearing it.
     */
    public void setCheckedData(EmptyStockListResponse.ResultBean checkedData) {
        this.checkedData = checkedData;
        if (checkedData != null) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        iniText();
    }

    /**
     * Works like the ResultBean overload but reads the SpotDetaileResult getters, and never
     * touches checkedData.
     */
    public void setCheckedData(SpotDetaileResult result) {
        if (result != null) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        iniText1(result);
    }

    private void iniText1(SpotDetaileResult result) {
        // nothing to show when the view is hidden for missing data
        if (result == null) {
            return;
        }
        // info_1 gets four lines, joined by newlines with none after the last: barcode,
        // approximate gold weight in grams, setting, and side stones as a count in 粒 plus a weight
        // in ct.
        StringBuffer buffer = new StringBuffer();
        buffer.append("条码：").append(result.getTmh()).append("\n");
        buffer.append("金重：").append("约" + result.getJjz() + "g").append("\n");
        buffer.append("镶口：").append(result.getRabbet()).append("\n");
        buffer.append("辅石：").append(result.getFszls() + "粒" + result.getFszzl() + "ct");
        info_1.setText(buffer.toString());


        StringBuffer buffer1 = new StringBuffer();
        buffer1.append("材质：").append(result.getCs()).append("\n");
        buffer1.append("手寸：").append(result.getSc() + "#");
        info_2.setText(buffer1.toString());

        // The price goes to tv_common, which isVisibilityJT may hide.
        tv_common.setText("￥" + result.getSj());
    }

    private void iniText() {
        // nothing to show when the view is hidden for missing data
        if (checkedData == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("条码：").append(checkedData.getBarCode()).append("\n");
        buffer.append("金重：").append("约" + checkedData.getGoldWeight() + "g").append("\n");
        buffer.append("镶口：").append(checkedData.getRabbet()).append("\n");
        // This source splits side stones into FS1 and FS2, so the count and the weight are each
        // combined from both getters before the units are added.
        buffer.append("副石：").append((checkedData.getFS1StoneNums() + checkedData.getFS2StoneNums())
                + "粒" + (checkedData.getFS1StoneWeight() + checkedData.getFS2StoneWeight()) + "ct");
        info_1.setText(buffer.toString());

        StringBuffer buffer1 = new StringBuffer();
        buffer1.append("材质：").append(checkedData.getGoldName()).append("\n");
        buffer1.append("手寸：").append((checkedData.getSize() + "#"));
        info_2.setText(buffer1.toString());

        tv_common.setText("￥" + checkedData.getSalesPrice());
    }

    public DRProductCheckedDataView(Context context) {
        this(context, null);
    }

    public DRProductCheckedDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DRProductCheckedDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with attachToRoot false and then added by hand, so contentView is
        // the inflated root and setGravity can reach it.
        contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.product_check_data_layout, this, false);
        addView(contentView);
        if (initialGravity != null) {
            contentView.setGravity(initialGravity);
        }
        info_1 = (TextView) findViewById(R.id.info_1);
        info_2 = (TextView) findViewById(R.id.info_2);
        tv_common = (TextView) findViewById(R.id.tv_common);
        // The price colour comes from the current theme colour at construction, so a later theme
        // change has no effect on an existing view.
        tv_common.setTextColor(getContext().getResources().getColor(ThemeUtil.instance().themeColor));
        lay_jt = (LinearLayout) findViewById(R.id.lay_jt);
    }

    /**
     * Gravity is forwarded to the inner content layout, because that layout, not this wrapper,
     * arranges the children.
     */
    @Override
    public void setGravity(int gravity) {
        if (contentView == null) {
            initialGravity = gravity;
            return;
        }
        contentView.setGravity(gravity);
    }

    /**
     * Exactly one of the two is visible: true shows lay_jt and hides the price, false does the
     * reverse.
     */
    public void isVisibilityJT(boolean b) {
        lay_jt.setVisibility(b? VISIBLE:GONE);
        tv_common.setVisibility(b? GONE:VISIBLE);
    }
}
