/*
 * Lets the user edit a brand's uniform price multiplier and a list of diamond intervals, each with
 * a start, an end and its own multiplier, then submit them. The record to edit comes from the
 * static setRate field, which onCreate passes to initDefault. Text watchers write every edit
 * straight into that shared object, so it tracks what is typed. The add and remove buttons change
 * both the backing interval list and the list view together, keeping their positions aligned.
 * Submit runs TestRate, then asks for confirmation, and only then SaveRate posts the values
 * through AppImpl.
 */
package com.galravo.deringmobile.test.newRate;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.DiamondInterval;
import com.galravo.deringmobile.test.SetRate;
import com.galravo.deringmobile.test.util.NumUtil;
import com.galravo.deringmobile.test.view.CommonProductListViewWX;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.List;

public class RateSettingDzEditWXActivity extends BaseActivity implements View.OnClickListener {

    private CommonProductListViewWX mCommonProductListView;
    private TextView tv_msg;
    private TextView tv_title;
    private ActionBarView mActionBarView;
    private EditText ed_ringRate;
    private SetRate tempDataResult;
    private ImageView add;
    private int type;
    /**
     * Must be assigned before this activity starts, since init reads it and initDefault
     * dereferences it at once. The screen edits this same object in place through tempDataResult,
     * so changes reach it even if the user never saves.
     */
    public static SetRate setRate;
    public static final String EDIT_TYPE = "editType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up views, and initView must run before
        // init, because initDefault writes into tv_title, ed_ringRate and mCommonProductListView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_setting_dz_wxedit);
        initView();
        init();
    }

    private void initView() {
        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this::onClick);

        tv_msg = findViewById(R.id.tv_msg);
        ed_ringRate = findViewById(R.id.ed_ringRate);
        tv_title = findViewById(R.id.tv_title);
        mActionBarView = findViewById(R.id.mActionBarView);
        add = findViewById(R.id.add);
        add.setOnClickListener(this::onClick);
        mCommonProductListView = findViewById(R.id.mCommonProductListView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonProductListView.init(linearLayoutManager, new MyAdapter());
        LinearLayout LLLayout = findViewById(R.id.LLrate);
        ViewGroup.LayoutParams layoutParamsV = LLLayout.getLayoutParams();
        // Integer arithmetic; for example, if Util.getWidth() returned 1080, width is 1060 and the
        // rate block gets 1060 * 7 / 10 = 742.
        int width = Util.getWidth() - 20;
        layoutParamsV.width = width * 7 / 10;
        LLLayout.setLayoutParams(layoutParamsV);
    }

    private void init() {
        initDefault(setRate);
    }

    private void initDefault(SetRate dataResult) {
        // tempDataResult is the same reference as setRate, not a copy, so later edits and list
        // changes mutate the static object.
        this.tempDataResult = dataResult;
        tv_title.setText(String.format("%s", dataResult.BrandName));
        ed_ringRate.setText(Util.formatNum(dataResult.KTAddPriceValue + ""));
        tempDataResult.KTAddPriceValue = dataResult.KTAddPriceValue;
        ed_ringRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An empty field stores 0, which TestRate later rejects because it is below 1.
                if (TextUtils.isEmpty(editable.toString())) {
                    tempDataResult.KTAddPriceValue = 0f;
                } else {
                    if (!Util.isDigit(editable.toString())){
                        // Clearing the text fires this watcher again; the re-entry takes the empty
                        // branch and sets KTAddPriceValue to 0.
                        ed_ringRate.setText("");
                        Toast.makeText(RateSettingDzEditWXActivity.this, "请输入合规数据!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    float value = 0;
                    if (!TextUtils.isEmpty(editable.toString())) {
                        value = Float.parseFloat(editable.toString());
                    }
                    // A value below 1 only raises a warning and is still stored; the hard check is
                    // TestRate at submit time.
                    if (value < 1) {
                        Toast.makeText(RateSettingDzEditWXActivity.this, "价格倍率不能小于1!", Toast.LENGTH_SHORT).show();
                    }
                    tempDataResult.KTAddPriceValue = value;
                }
            }
        });
        // Clearing first keeps the list from holding old rows alongside the new data.
        mCommonProductListView.clear();
        mCommonProductListView.setData(tempDataResult.DiamondInterval);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add: {
                DiamondInterval new_RateSettingItem = new DiamondInterval("", 0, 0, 0);
                // The count is read before the add, so it is the index of the new last row,
                // keeping view and list positions equal.
                int count = mCommonProductListView.getCount();
                tempDataResult.DiamondInterval.add(new_RateSettingItem);
                mCommonProductListView.addDate(new_RateSettingItem, count);
            }
            break;
            case R.id.btn_submit: {
                // Invalid data stops here with a message, and no confirmation dialog is shown.
                if (!TestRate(tempDataResult)) return;
                new PromptDialog(this)
                        .setTitleStr("温馨提示")
                        .setContent("请确认是否保存本次修改？")
                        .setBtn1Listener(Color.BLACK, "取消", null)
                        .setBtn2Listener(Color.RED, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saving runs only after the user confirms; cancelling leaves the
                                // edits in the shared object without sending them.
                                SaveRate();
                            }
                        })
                        .show();
            }
            break;
        }
    }

    private void SaveRate() {
        // Everything sent is read from tempDataResult at this moment, so it reflects the latest
        // watcher updates.
        float rate = tempDataResult.KTAddPriceValue;
        String clientAddPriceMainId = tempDataResult.ClientAddPriceMainId;
        String clientId = tempDataResult.ClientId;
        String brandId = tempDataResult.BrandId;
        List<DiamondInterval> list = tempDataResult.DiamondInterval;
        LogUtil.LOG_V("[RateSettingDzEditWXActivity]===>rate=" + rate + ";list=" + new Gson().toJson(list));
        // Success or failure only shows a toast; no local state changes either way.
        AppImpl.getInstance().WXKTrate(clientAddPriceMainId, brandId, clientId, rate, list, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse response) {
                Toast.makeText(RateSettingDzEditWXActivity.this, "保存成功!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(String errorMsg) {
                Toast.makeText(RateSettingDzEditWXActivity.this, "保存失败!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns false at the first rule broken and shows only that rule's message, so the user fixes
     * one problem per submit.
     */
    public boolean TestRate(SetRate s) {
        if (s.KTAddPriceValue < 1) {
            Toast.makeText(this, "请确保统一价格倍率值不小于1!", Toast.LENGTH_SHORT).show();
            return false;
        }
        for (DiamondInterval diamondInterval : s.DiamondInterval) {
            // An interval fails when its multiplier is below 1 or when its end is not strictly
            // greater than its start; equal start and end, for example 2 and 2, also fails.
            if (diamondInterval.AddPriceValue < 1 || diamondInterval.EndSearch <= diamondInterval.StartSearch) {
                if (diamondInterval.AddPriceValue < 1) {
                    Toast.makeText(this, "请确保销售倍率值不小于1!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请确保区间结束值大于区间开始值!", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Binds one interval row; its watchers write directly into the bound DiamondInterval, which is
     * the same object held in tempDataResult.DiamondInterval.
     */
    private class MyAdapter extends CommonProductListViewWX.CommonAdapter<DiamondInterval> {
        @Override
        public void convert(BaseViewHolder helper, DiamondInterval item) {
            clearWatcher(helper.getView(R.id.ed_start));
            clearWatcher(helper.getView(R.id.ed_end));
            clearWatcher(helper.getView(R.id.ed_r));
            // These setText calls run before this call adds its watchers, so they do not trigger
            // the watchers added below.
            helper.setText(R.id.ed_start, Util.formatNum(item.StartSearch + ""))
                    .setText(R.id.ed_end, Util.formatNum(item.EndSearch + ""))
                    .setText(R.id.ed_r, Util.formatNum(item.AddPriceValue + ""));
            EditText ed_start = helper.getView(R.id.ed_start);
            EditText ed_end = helper.getView(R.id.ed_end);
            EditText ed_r = helper.getView(R.id.ed_r);
            int width = Util.getWidth() - 20;
            // Each of the three fields gets a fifth of the adjusted width; with 1060 that is 1060
            // * 2 / 10 = 212.
            ed_start.setWidth(width * 2 / 10);
            ed_end.setWidth(width * 2 / 10);
            ed_r.setWidth(width * 2 / 10);
            TextView qujiantag = helper.getView(R.id.qujiantag);
            // The label is built from the 1-based row position and written back into the item, so
            // the name sent on save follows the current order.
            item.PriceSonAddName = "区间" + NumUtil.a2r(helper.getPosition() + 1);
            qujiantag.setText(item.PriceSonAddName);
            ImageView remove = helper.getView(R.id.remove);
            // The remove icon is fully opaque only on the last row and transparent on every other
            // row.
            if (helper.getPosition() == mCommonProductListView.getCount() - 1) {
                remove.setAlpha(1f);
                remove.setEnabled(true);
            } else {
                remove.setAlpha(0f);
                remove.setEnabled(false);
            }
            ed_r.addTextChangedListener(keepWatcher(ed_r, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        item.AddPriceValue = 0f;
                    } else {
                        if (!Util.isDigit(editable.toString())){
                            ed_r.setText("");
                            Toast.makeText(RateSettingDzEditWXActivity.this, "请输入合规数据!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        float value = 0;
                        if (!TextUtils.isEmpty(editable.toString())) {
                            value = Float.parseFloat(editable.toString());
                        }
                        // As with the uniform rate, a multiplier below 1 only warns; the value is
                        // still stored.
                        if (value < 1) {
                            Toast.makeText(RateSettingDzEditWXActivity.this, "销售倍率不能小于1!", Toast.LENGTH_SHORT).show();
                        }
                        item.AddPriceValue = value;
                    }
                }
            }));
            ed_end.addTextChangedListener(keepWatcher(ed_end, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        item.EndSearch = 0f;
                    } else {
                        if (!Util.isDigit(editable.toString())){
                            ed_end.setText("");
                            Toast.makeText(RateSettingDzEditWXActivity.this, "请输入合规数据!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        float value = 0;
                        if (!TextUtils.isEmpty(editable.toString())) {
                            value = Float.parseFloat(editable.toString());
                        }
                        // This compares against the start value held at this moment; the end is
                        // stored even when it is smaller, and TestRate later rejects it.
                        if (value < item.StartSearch) {
                            Toast.makeText(RateSettingDzEditWXActivity.this, "区间结尾值应大于区间开始值!", Toast.LENGTH_SHORT).show();
                        }
                        item.EndSearch = value;
                    }
                }
            }));
            ed_start.addTextChangedListener(keepWatcher(ed_start, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        item.StartSearch = 0f;
                    } else {
                        if (!Util.isDigit(editable.toString())){
                            ed_start.setText("");
                            Toast.makeText(RateSettingDzEditWXActivity.this, "请输入合规数据!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        float value = 0;
                        if (!TextUtils.isEmpty(editable.toString())) {
                            value = Float.parseFloat(editable.toString());
                        }
                        // Mirrors the end check. While the end is still 0, any positive start
                        // warns here, but it is still stored.
                        if (value > item.EndSearch) {
                            Toast.makeText(RateSettingDzEditWXActivity.this, "区间开始值应小于区间结尾值!", Toast.LENGTH_SHORT).show();
                        }
                        item.StartSearch = value;
                    }
                }
            }));
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so it reflects rows
                    // removed since binding.
                    int pos = helper.getPosition();
                    // The size guard skips the list removal when pos is out of range, but the view
                    // removal below still runs.
                    if (tempDataResult.DiamondInterval != null && tempDataResult.DiamondInterval.size() > pos) {
                        tempDataResult.DiamondInterval.remove(pos);
                    }
                    mCommonProductListView.removeDate(pos);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_rate_layputwxfb;
        }

        private void clearWatcher(EditText ed) {
            if (ed.getTag() instanceof TextWatcher) {
                ed.removeTextChangedListener((TextWatcher) ed.getTag());
            }
        }

        private TextWatcher keepWatcher(EditText ed, TextWatcher watcher) {
            ed.setTag(watcher);
            return watcher;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
