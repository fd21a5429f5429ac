/*
 * Shows a two-option pricing-mode panel for one price rule and lets the user edit two per-unit
 * price adjustments. Callers are expected to call setAU999 first, because both setCheck and
 * setGoldPriceUnit build their displayed prices from the stored AU999/AG999. setCheck then shows
 * or hides the view, picks the initial category and fills in the titles; setGoldPriceUnit fills
 * the edit boxes and the computed sale prices. The selected category and both unit values are
 * shared state: clicks change the category, and edits change the unit values. Every such change
 * reports all three values through RateSingleAndDoubleModeListener.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.modle.response.GetPriceAddListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

public class RateSingleAndDoubleModeView extends FrameLayout implements View.OnClickListener {

    private View view;
    private View lay_1;
    private View lay_2;
    private TextView tvLeftTitle;
    private TextView tvRightTitle;
    private TextView tvLeftPrice1;
    private TextView tvLeftPrice2;
    private TextView tvRightPrice1;
    private TextView tvRightPrice2;
    private EditText edLeft;
    private EditText edRight;
    /**
     * The selected option: 1 or 2 after a click or a call to setCheck, and 0 before anything is
     * selected.
     */
    public int currentCheckGoldPriceCategory;

    private CheckBox cb_left;
    private CheckBox cb_right;
    private LinearLayout lay_gf;
    /**
     * Base prices that setAU999 stores; which one is displayed depends on Util.isGoldType for the
     * rule's PriceAddId.
     */
    private float AU999;

    /**
     * GoldPriceUnitA is tied to edRight and GoldPriceUnitB to edLeft; the text watchers rewrite
     * them on every keystroke.
     */
    public float GoldPriceUnitA;
    public float GoldPriceUnitB;

    /**
     * The rule being displayed; while it is null, showCheckGoldPriceCategory does nothing.
     */
    private GetPriceAddListResponse.DataResult check;
    private LinearLayout lay_left_price;
    private LinearLayout lay_right_price;
    private LinearLayout lay_double_left_mode;
    private LinearLayout lay_left_salePrice;
    private LinearLayout lay_right_lrPrice;
    private RateSingleAndDoubleModeListener rateSingleAndDoubleModeListener;
    private TextView tv_double_left_Title;
    private TextView tv_double_left_sale_price;
    private float AG999;

    /**
     * Only stores the values and refreshes nothing, so it has to run before setCheck or
     * setGoldPriceUnit for their price text to use it.
     */
    public void setAU999(float au999, float ag999) {
        AU999 = au999;
        AG999 = ag999;
    }

    /**
     * The field is assigned before the category is selected because showCheckGoldPriceCategory
     * returns early while check is null.
     */
    public void setCheck(GetPriceAddListResponse.DataResult check) {
        this.check = check;
        setVisibility(check == null ? GONE : VISIBLE);
        if (check == null) return;
        // With any DefaultModel other than 1 or 2, no category is selected, yet showInfo still
        // runs.
        switch (check.DefaultModel) {
            case 1:
                showCheckGoldPriceCategory(check.GoldPriceCategory);
                break;
            case 2:
                // Inverts the default: DefaultCateogry 1 selects category 2, and any other value
                // selects category 1.
                showCheckGoldPriceCategory(check.DefaultCateogry == 1 ? 2 : 1);
                break;
        }
        // Runs after the category switch, so the listener has already received the new category
        // before the titles change.
        showInfo();
    }

    /**
     * Setting each EditText fires its watcher, which parses the formatted text back into the
     * matching unit field and calls the listener, so the listener fires twice during this call.
     */
    public void setGoldPriceUnit(GetSonCustomerPriceAddResponse.DataResult result) {
        GoldPriceUnitA = result.GoldPriceUnitA;
        GoldPriceUnitB = result.GoldPriceUnitB;
        edLeft.setText(Util.formatNum("" + GoldPriceUnitB));
        edRight.setText(Util.formatNum("" + GoldPriceUnitA));
        // Shows the raw float text; the edit boxes show it formatted by Util.formatNum.
        tvLeftPrice2.setText(String.format("%s", "" + GoldPriceUnitB));
        String s2 = "";
        // Types 1, 3 and 4 add to AU999, types 2 and 5 add to AG999, and any other type adds a
        // further 3.5. For example, with AU999 = 400 and GoldPriceUnitA = 5, types 1, 3 and 4 show
        // "￥405.0" and the default case shows "￥408.5".
        int type = Util.isGoldType(result.PriceAddId);
        switch (type) {
            case 1:
            case 3:
            case 4:
                s2 = String.format("￥%.1f", AU999 + GoldPriceUnitA);
                break;
            case 2:
            case 5:
                s2 = String.format("￥%.1f", AG999 + GoldPriceUnitA);
                break;
            default:
                s2 = String.format("￥%.1f", AU999 + GoldPriceUnitA + 3.5f);
        }

        tvRightPrice2.setText(s2);

        // Uses the GoldPriceCategory from result, not the current selection; any value other than
        // 1 or 2 leaves the previous sale-price text in place.
        switch (result.GoldPriceCategory) {
            case 1:
                tv_double_left_sale_price.setText(s2);
                break;
            case 2:
                tv_double_left_sale_price.setText(String.format("￥%s", Util.formatNum("" + GoldPriceUnitB)));
                break;
        }
    }

    public RateSingleAndDoubleModeView(Context context) {
        this(context, null);
    }

    public RateSingleAndDoubleModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateSingleAndDoubleModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added explicitly, so the layout becomes this
        // frame's single child.
        view = LayoutInflater.from(context).inflate(R.layout.rate_single_double_mode_layout, this, false);
        addView(view);
        initView();
        // Stays hidden until setCheck receives a non-null rule.
        setVisibility(GONE);
    }

    private void initView() {
        lay_1 = view.findViewById(R.id.lay_1);
        lay_1.setOnClickListener(this::onClick);
        lay_2 = view.findViewById(R.id.lay_2);
        lay_2.setOnClickListener(this::onClick);
        lay_left_price = (LinearLayout) view.findViewById(R.id.lay_left_price);
        lay_right_price = (LinearLayout) view.findViewById(R.id.lay_right_price);
        lay_left_salePrice = (LinearLayout) view.findViewById(R.id.lay_left_salePrice);
        lay_right_lrPrice = (LinearLayout) view.findViewById(R.id.lay_right_lrPrice);
        lay_double_left_mode = (LinearLayout) view.findViewById(R.id.lay_double_left_mode);
        tvLeftTitle = (TextView) view.findViewById(R.id.tvLeftTitle);
        tvRightTitle = (TextView) view.findViewById(R.id.tvRightTitle);
        tvLeftPrice1 = (TextView) view.findViewById(R.id.tvLeftPrice1);
        tvLeftPrice2 = (TextView) view.findViewById(R.id.tvLeftPrice2);
        tvRightPrice1 = (TextView) view.findViewById(R.id.tvRightPrice1);
        tvRightPrice2 = (TextView) view.findViewById(R.id.tvRightPrice2);
        cb_left = (CheckBox) view.findViewById(R.id.cb_left);
        cb_right = (CheckBox) view.findViewById(R.id.cb_right);
        edLeft = (EditText) view.findViewById(R.id.edLeft);
        edRight = (EditText) view.findViewById(R.id.edRight);
        lay_gf = (LinearLayout) view.findViewById(R.id.lay_gf);
        // The watchers are attached once, here, before any text is set, so every later setText
        // also updates the unit fields.
        addTextChangedListener();
        tv_double_left_Title = (TextView) view.findViewById(R.id.tv_double_left_Title);
        tv_double_left_sale_price = (TextView) view.findViewById(R.id.tv_double_left_sale_price);
    }

    private void addTextChangedListener() {
        edLeft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is passed through Util.formatNum before parsing; after updating B, the
                // watcher reports the current category together with both units.
                GoldPriceUnitB = Float.parseFloat(Util.formatNum(charSequence.toString()));
                if (rateSingleAndDoubleModeListener != null) {
                    rateSingleAndDoubleModeListener.result(currentCheckGoldPriceCategory, GoldPriceUnitA, GoldPriceUnitB);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edRight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors the left watcher, but updates GoldPriceUnitA.
                GoldPriceUnitA = Float.parseFloat(Util.formatNum(charSequence.toString()));
                if (rateSingleAndDoubleModeListener != null) {
                    rateSingleAndDoubleModeListener.result(currentCheckGoldPriceCategory, GoldPriceUnitA, GoldPriceUnitB);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The mapping is crossed: lay_1 selects category 2 and lay_2 selects category 1, which
        // matches the checkbox states set in showCheckGoldPriceCategory.
        switch (view.getId()) {
            case R.id.lay_1:
                showCheckGoldPriceCategory(2);
                break;
            case R.id.lay_2:
                showCheckGoldPriceCategory(1);
                break;
        }
    }

    /**
     * In category 1 the right checkbox is checked and lay_2 gets the red stroke; category 2 is the
     * mirror image. Any other value clears both and is still stored and reported.
     */
    private void showCheckGoldPriceCategory(int goldPriceCategory) {
        // Clicks that arrive before setCheck has received a rule are ignored, and the category is
        // not stored.
        if (check == null) return;
        currentCheckGoldPriceCategory = goldPriceCategory;
        switch (goldPriceCategory) {
            case 1:
                lay_1.setBackgroundResource(R.drawable.jj_mode_bg);
                lay_2.setBackgroundResource(R.drawable.stroke_red_5);
                cb_left.setChecked(false);
                cb_right.setChecked(true);
                break;
            case 2:
                lay_1.setBackgroundResource(R.drawable.stroke_red_5);
                lay_2.setBackgroundResource(R.drawable.jj_mode_bg);
                cb_left.setChecked(true);
                cb_right.setChecked(false);
                break;
            default:
                lay_1.setBackgroundResource(R.drawable.jj_mode_bg);
                lay_2.setBackgroundResource(R.drawable.jj_mode_bg);
                cb_left.setChecked(false);
                cb_right.setChecked(false);
                break;
        }

        // Fires even when the category has not changed, for example on a repeat click of the same
        // option.
        if (rateSingleAndDoubleModeListener != null) {
            rateSingleAndDoubleModeListener.result(currentCheckGoldPriceCategory, GoldPriceUnitA, GoldPriceUnitB);
        }
    }

    /**
     * Needs check to be non-null; its only caller, setCheck, has already returned early in that
     * case.
     */
    private void showInfo() {
        LogUtil.LOG_V("[RateSingleAndDoubleModeView]===>data=" + new Gson().toJson(check));
        LogUtil.LOG_V("[RateSingleAndDoubleModeView]===>AG999=" + AG999 + ";AU999=" + AU999);
        switch (check.DefaultModel) {
            case 1:
                tvLeftTitle.setText("按固定金价");
                tvRightTitle.setText("按实时浮动金价");
                // Types 2 and 5 show AG999 on both sides and every other type shows AU999.
                int type = Util.isGoldType(check.PriceAddId);
                switch (type) {
                    case 2:
                    case 5:
                        tvLeftPrice1.setText(String.format("￥%.1f", AG999));
                        tvRightPrice1.setText(String.format("￥%.1f", AG999));
                        break;
                    default:
                        tvLeftPrice1.setText(String.format("￥%.1f", AU999));
                        tvRightPrice1.setText(String.format("￥%.1f", AU999));
                        break;

                }

                // The lay_gf row is shown only for types outside 1 to 5, which are the same types
                // that receive the extra 3.5 in setGoldPriceUnit.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        lay_gf.setVisibility(View.GONE);
                        break;
                    default:
                        lay_gf.setVisibility(View.VISIBLE);
                        break;
                }
                lay_left_price.setVisibility(View.VISIBLE);
                lay_right_price.setVisibility(View.VISIBLE);
                lay_left_salePrice.setVisibility(View.VISIBLE);
                lay_right_lrPrice.setVisibility(View.VISIBLE);
                lay_double_left_mode.setVisibility(View.GONE);
                break;
            // Mode 2 hides all four price rows and shows only the single sale-price block, whose
            // title includes the rule's PriceAddName.
            case 2:
                tvLeftTitle.setText("按克重加价");
                tvRightTitle.setText("按成本加价");
                lay_left_price.setVisibility(View.GONE);
                lay_right_price.setVisibility(View.GONE);
                lay_left_salePrice.setVisibility(View.GONE);
                lay_right_lrPrice.setVisibility(View.GONE);
                lay_double_left_mode.setVisibility(View.VISIBLE);
                tv_double_left_Title.setText(String.format("今日%s销售价格", check.PriceAddName));
                break;
        }
    }

    /**
     * Receives the category and both unit values on every selection or edit.
     */
    public interface RateSingleAndDoubleModeListener {
        void result(int currentCheckGoldPriceCategory, float GoldPriceUnitA, float GoldPriceUnitB);
    }

    /**
     * The listener is not called when it is set, so a listener set after setCheck only hears about
     * later changes.
     */
    public void setRateSingleAndDoubleModeListener(RateSingleAndDoubleModeListener rateSingleAndDoubleModeListener) {
        this.rateSingleAndDoubleModeListener = rateSingleAndDoubleModeListener;
    }
}
