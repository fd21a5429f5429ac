/*
 * Shows a list of diamond records with each record's specs, a computed display price and an
 * editable base price, and keeps the tempPrice field on each record in step with a multiplier.
 * setData copies the records, recomputes tempPrice from diaPrice and radio, then attaches a fresh
 * adapter. Tapping the base price opens show, whose dialog rewrites both prices for that record.
 * After every recomputation or edit the whole list goes to resultListener, so set radio before
 * setData for it to apply.
 */
package com.galravo.deringmobile.weights;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CheckedDiaListView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private View contentView;
    ResultListener resultListener;
    /**
     * Price multiplier, the last one given to setRadio or notifyDataSetChanged; zero or below sets
     * tempPrice equal to diaPrice.
     */
    private float radio = 0;
    List<DRLuoZuanResponse.ResultBean> beanList = new ArrayList<>();
    private ListAdapter adapter;

    public CheckedDiaListView setRadio(int radio) {
        this.radio = radio;
        return this;
    }

    public CheckedDiaListView(Context context) {
        this(context, null);
    }

    public CheckedDiaListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedDiaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Panning the host window keeps the price edit field visible above the soft keyboard
        // instead of resizing the activity layout.
        Util.getAppCompatActivity(getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflated without attaching, so the explicit addView at the end is the only attach.
        contentView = LayoutInflater.from(context).inflate(R.layout.checked_dia_list_layout, this,false);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(R.color.pageColor));
        // A shape 0 wide and 2 pixels tall gives the divider a 2px height in pageColor.
        drawable.setSize(0, 2);
        divider.setDrawable(drawable);
        mRecyclerView.addItemDecoration(divider);

        addView(contentView);
    }


    public void setData(List<DRLuoZuanResponse.ResultBean> list) {
        beanList.clear();
        // beanList holds references to the same record objects as list, so prices written through
        // beanList show up in the adapter built over list.
        beanList.addAll(list);
        // Prices are filled in before the new adapter is attached, so the first bind already sees
        // them. During this pass, adapter is still null or the previous one.
        notifyDataSetChanged(radio);
        mRecyclerView.setAdapter(adapter = new ListAdapter(list));
    }

    /**
     * Overwrites tempPrice on every record: diaPrice 1200 with radio 1.5 gives 1800, and with
     * radio 0 gives 1200. It then refreshes the rows and reports the full list.
     */
    public void notifyDataSetChanged(float radio) {
        this.radio = radio;
        if (beanList == null) {
            return;
        }
        for (DRLuoZuanResponse.ResultBean bean : beanList) {
            if (radio > 0) {
                bean.setTempPrice((float) (bean.getDiaPrice() * radio));
            } else {
                bean.setTempPrice((float) (bean.getDiaPrice()));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (resultListener != null) {
            resultListener.onResult(beanList);
        }
    }


    /**
     * Fires at once with the current list, which may be empty, so the caller can show totals
     * before any change.
     */
    public CheckedDiaListView setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        if (resultListener != null) {
            resultListener.onResult(beanList);
        }
        return this;
    }


    public class ListAdapter extends BaseQuickAdapter<DRLuoZuanResponse.ResultBean, BaseViewHolder> {

        public ListAdapter(List<DRLuoZuanResponse.ResultBean> data) {
            super(R.layout.item_checked_dia_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DRLuoZuanResponse.ResultBean item) {
            // Row numbers are one-based and padded to two digits: position 0 shows 01, and
            // position 9 shows 10.
            int adapterPosition = helper.getAdapterPosition() + 1;
            String num = adapterPosition < 10 ? "0" + adapterPosition : String.valueOf(adapterPosition);
            //颜色/净度/切工/抛光/对称/荧光
            String dia_desc = new StringBuffer().append(item.getDiaCol() + "/").append(item.getDiaClar() + "/").append(item.getDiaCut() + "/").append(item.getDiaPol() + "/").append(item.getDiaSym() + "/").append(item.getDiaFlor()).toString();
            // The first price is tempPrice with a currency sign, the second is the editable
            // diaPrice. %.0f rounds both to whole units, so 1234.6 shows as 1235.
            helper.setText(R.id.tv_num, num)
                    .setText(R.id.tv_dia, item.getDiaCarat() + "ct")
                    .setText(R.id.tv_dia_info, dia_desc)
                    .setText(R.id.tv_price_1, String.format("￥%.0f", item.getTempPrice()))
                    .setText(R.id.tv_price_2, String.format("%.0f", item.getDiaPrice()));
            // Tapping the base price opens the edit dialog for this row's record.
            helper.getView(R.id.tv_price_2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckedDiaListView.this.show(item);
                }
            });


        }

    }

    /**
     * Edits one record's base price in a dialog 250dp wide, prefilled with the current diaPrice.
     */
    public void show(DRLuoZuanResponse.ResultBean item) {

        final Dialog dialog = new Dialog(getContext(), R.style.dialog_0);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.edit_num_layout, null);
        dialog.setContentView(layout);
        final EditText ed_num = (EditText) layout.findViewById(R.id.ed_num);
        ed_num.setText(item.getDiaPrice() + "");
        layout.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layout.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = ed_num.getText().toString().trim();
                // A non-empty entry sets diaPrice and recomputes tempPrice as price times radio,
                // so 800 with radio 2 gives 1600, or as the price itself when radio is zero or
                // below. An empty entry sets both to zero.
                if (!TextUtils.isEmpty(string)) {
                    float price;
                    try {
                        price = Float.parseFloat(string);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    item.setDiaPrice(price);
                    item.setTempPrice(radio > 0 ? price * radio : price);
                } else {
                    item.setDiaPrice(0);
                    item.setTempPrice(0);
                }
                // The record is changed in place, so a full refresh redraws its row and the
                // listener gets the updated list.
                adapter.notifyDataSetChanged();
                if (resultListener != null) {
                    resultListener.onResult(beanList);
                }
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Util.dpToPx(250);
        window.setAttributes(params);
        dialog.show();

    }
}
