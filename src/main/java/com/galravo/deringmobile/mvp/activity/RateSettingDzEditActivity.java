/*
 * Edits the price multipliers of one sub-customer account or a batch of them. The caller passes an
 * edit type in the "data" bundle and fills the static itemData or listData before starting the
 * screen. init picks the record, and initDefault binds its ring rate and its diamond-rate bands to
 * the views. Text watchers write each edit straight into that record, so tempDataResult always
 * holds the working copy. On submit, TestRate checks the record, a confirm dialog asks for
 * approval, and one of two network tasks sends it. Success is announced on the EventBus with code
 * 20.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.DiamondRateBean;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.response.SonCustomerListResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CommonProductListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RateSettingDzEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The record being edited. It is the same object as itemData or listData.get(0), not a copy,
     * so edits change the caller's list entry too.
     */
    private SonCustomerListResponse.DataResult tempDataResult;
    public static final String EDIT_TYPE = "editType";
    /**
     * 1 edits a single account and 2 edits a batch. Any other value leaves tempDataResult null.
     */
    private int type;
    private TextView tv_msg;
    private EditText ed_ringRate;
    private TextView tv_title;
    private CommonProductListView mCommonProductListView;
    /**
     * Set by the opening screen before launch and cleared in onDestroy, because a static field
     * outlives this activity; a screen only being recreated keeps them.
     */
    public static SonCustomerListResponse.DataResult itemData;//需要修改的数据
    public static List<SonCustomerListResponse.DataResult> listData;//需要修改的数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_setting_dz_edit);
        initView();
        init();
    }

    private void initView() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
        tv_msg = findViewById(R.id.tv_msg);
        ed_ringRate = findViewById(R.id.ed_ringRate);
        tv_title = findViewById(R.id.tv_title);
        // The list shows one row per diamond-rate band, and MyAdapter binds each row.
        mCommonProductListView = findViewById(R.id.mCommonProductListView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonProductListView.init(manager, new MyAdapter());
    }

    private void init() {
        // With no "data" bundle, or an unknown type, nothing is bound and tempDataResult stays
        // null. A later submit would then fail on it.
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            type = data.getInt(EDIT_TYPE);
            switch (type) {
                case 1:
                    initDefault(itemData);
                    break;
                case 2:
                    // A batch edit shows and submits only the first entry's values. The batch task
                    // receives that single record.
                    if (null != listData && listData.size() > 0) {
                        initDefault(listData.get(0));
                    }
                    break;
            }
        }
    }

    private void initDefault(final SonCustomerListResponse.DataResult dataResult) {
        tempDataResult = dataResult;
        if (type == 1) {
            tv_title.setText(String.format("【%s】%s", dataResult.LoginName, dataResult.ClientName));
        }
        if (type == 2) {
            tv_msg.setVisibility(View.VISIBLE);
            // The span runs from index 5 to length minus 1 to colour only the count. For 12
            // accounts the text is "分店账号共12个", length 8, so characters 5 to 7, "12", turn red.
            SpannableString text = new SpannableString(String.format("分店账号共%d个", listData.size()));
            ForegroundColorSpan z = new ForegroundColorSpan(Color.RED);
            text.setSpan(z, 5, text.length() - 1
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(text);
        }

        // The text is set before the watcher is added, so filling the field does not write back to
        // the record.
        ed_ringRate.setText(Util.formatNum(dataResult.RingRate));
        ed_ringRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    // An empty field is stored as "0", which TestRate later rejects as below 1.
                    dataResult.RingRate = "0";
                    return;
                }
                if (!Util.isDigit(s.toString())) {
                    // Clearing the field fires this watcher again with empty text, so RingRate
                    // becomes "0".
                    ed_ringRate.setText("");
                    Toast.makeText(RateSettingDzEditActivity.this, "请输入合规数据!", Toast.LENGTH_SHORT).show();
                    return;
                }
                float value = TextUtils.isEmpty(s.toString()) ? 0f : Float.parseFloat(s.toString());
                // The warning does not block anything. The value is still stored, and only
                // TestRate on submit refuses it.
                if (value < 1) {
                    Toast.makeText(RateSettingDzEditActivity.this, "价格倍率不能小于1!", Toast.LENGTH_SHORT).show();
                }
                // The value is stored through the float, so "2" is kept as "2.0".
                dataResult.RingRate = value + "";
            }
        });
        mCommonProductListView.clear();
        // Clearing first keeps rows from a previous record from staying in the list.
        mCommonProductListView.setData(tempDataResult.DiamondRate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String ringRate = ed_ringRate.getText().toString().trim();
                // The trimmed field text replaces whatever the watcher last stored, so the
                // submitted RingRate is exactly what is on screen.
                tempDataResult.RingRate = ringRate;
                // If validation fails, no dialog opens and nothing is sent. TestRate has already
                // shown the reason.
                if (!TestRate(tempDataResult)) return;
                new PromptDialog(this)
                        .setTitleStr("温馨提示")
                        .setContent("请确认是否保存本次修改？")
                        .setBtn1Listener(Color.BLACK, "取消", null)
                        .setBtn2Listener(Color.RED, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only "确定" triggers a request. The cancel button has no listener,
                                // so it just closes the dialog.
                                if (type == 1) {
                                    EditCustomerExpandRateTask();
                                }
                                if (type == 2) {
                                    EditBatchSonCustomerTask();
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Sends the single-account record. The loading dialog stays up until success or error
     * dismisses it on the UI thread.
     */
    public void EditCustomerExpandRateTask() {
        LoadingDialog.loading(RateSettingDzEditActivity.this, "加载中...");
        AppImpl.getInstance().EditCustomerExpandRateTask(tempDataResult, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse data) {
                // The callback may arrive off the main thread, so the dialog and toast work is
                // posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        // Code 20 tells subscribers the rates changed. This screen stays open
                        // after success.
                        EventBus.getDefault().post(new EventBusBean<>(new Object(), EventBusBean.EDIT_RATE));
                        LogUtil.TOAST("修改成功！");
                    }
                });
            }

            @Override
            public void error(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(msg);
                    }
                });
            }
        });
    }


    /**
     * Sends the shared record for a batch edit. Apart from the API call, the flow is identical to
     * EditCustomerExpandRateTask.
     */
    public void EditBatchSonCustomerTask() {
        LoadingDialog.loading(RateSettingDzEditActivity.this, "加载中...");
        AppImpl.getInstance().EditBatchSonCustomerTask(tempDataResult, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        EventBus.getDefault().post(new EventBusBean<>(new Object(), EventBusBean.EDIT_RATE));
                        LogUtil.TOAST("修改成功！");
                    }
                });

            }

            @Override
            public void error(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(msg);
                    }
                });
            }
        });
    }

    /**
     * Binds one band per row, with start, end and sales multiplier. Each watcher writes into its
     * DiamondRateBean, which is an element of tempDataResult.DiamondRate.
     */
    private class MyAdapter extends CommonProductListView.CommonAdapter<DiamondRateBean> {

        @Override
        public void convert(BaseViewHolder holder, final DiamondRateBean item) {
            // The fields are filled before the watchers are attached, so the initial values are
            // not parsed back into the bean.
            holder.setText(R.id.ed_start, Util.formatNum(item.diabegin))
                    .setText(R.id.ed_end, Util.formatNum(item.diaend))
                    .setText(R.id.ed_r, Util.formatNum(item.diabl));
            final EditText ed_start = holder.getView(R.id.ed_start);
            final EditText ed_end = holder.getView(R.id.ed_end);
            final EditText ed_r = holder.getView(R.id.ed_r);

            ed_start.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        // An empty start becomes "0", so a band of 0 to end is still accepted by
                        // TestRate if end is above 0.
                        item.diabegin = "0";
                        return;
                    }
                    if (!Util.isDigit(s.toString())) {
                        // Resetting to empty re-enters this watcher, so diabegin ends up "0".
                        ed_start.setText("");
                        Toast.makeText(RateSettingDzEditActivity.this, "请输入合规数据!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    float value = TextUtils.isEmpty(s.toString()) ? 0f : Float.parseFloat(s.toString());
                    // The start is compared with the bean's stored end, not with the end field's
                    // text. An empty end counts as 0.
                    float end = TextUtils.isEmpty(item.diaend) ? 0f : Float.parseFloat(item.diaend);
                    // Only a toast is shown. The start is stored anyway, and TestRate enforces end
                    // greater than start on submit.
                    if (value > end) {
                        Toast.makeText(RateSettingDzEditActivity.this, "区间开始值应小于区间结尾值!", Toast.LENGTH_SHORT).show();
                    }
                    item.diabegin = value + "";
                }
            });
            ed_end.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        item.diaend = "0";
                        return;
                    }
                    if (!Util.isDigit(s.toString())) {
                        ed_end.setText("");
                        Toast.makeText(RateSettingDzEditActivity.this, "请输入合规数据!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    float end = TextUtils.isEmpty(s.toString()) ? 0f : Float.parseFloat(s.toString());
                    // A start of 3.0 and an entered end of 2 show the warning here. TestRate will
                    // then block submit until one of them changes.
                    float start = TextUtils.isEmpty(item.diabegin) ? 0f : Float.parseFloat(item.diabegin);
                    if (end < start) {
                        Toast.makeText(RateSettingDzEditActivity.this, "区间结尾值应大于区间开始值!", Toast.LENGTH_SHORT).show();
                    }
                    item.diaend = end + "";
                }
            });
            ed_r.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        // A cleared multiplier becomes "0", which TestRate rejects.
                        item.diabl = "0";
                        return;
                    }
                    if (!Util.isDigit(s.toString())) {
                        ed_r.setText("");
                        Toast.makeText(RateSettingDzEditActivity.this, "请输入合规数据!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    float value = TextUtils.isEmpty(s.toString()) ? 0f : Float.parseFloat(s.toString());
                    // This is a warning only. An entered "0.8" is still saved as "0.8" and then
                    // stops submit in TestRate.
                    if (value < 1) {
                        Toast.makeText(RateSettingDzEditActivity.this, "销售倍率不能小于1!", Toast.LENGTH_SHORT).show();
                    }
                    item.diabl = value + "";
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_rate_layput;
        }
    }

    /**
     * An empty rate is read as 0 and fails. Each band must also pass, and the first bad one stops
     * the check, so at most one message appears.
     */
    public boolean TestRate(SonCustomerListResponse.DataResult data) {
        float ringRate = TextUtils.isEmpty(data.RingRate) ? 0f : Float.parseFloat(data.RingRate);
        if (ringRate < 1) {
            Toast.makeText(this, "请确保统一价格倍率值不小于1!", Toast.LENGTH_SHORT).show();
            return false;
        }
        for (DiamondRateBean diamondRateBean : data.DiamondRate) {
            float diabl = TextUtils.isEmpty(diamondRateBean.diabl) ? 0f : Float.parseFloat(diamondRateBean.diabl);
            float diabegin = TextUtils.isEmpty(diamondRateBean.diabegin) ? 0f : Float.parseFloat(diamondRateBean.diabegin);
            float diaend = TextUtils.isEmpty(diamondRateBean.diaend) ? 0f : Float.parseFloat(diamondRateBean.diaend);
            // The multiplier is checked first. A band of 0.5 to 0.3 with multiplier 1.2 gets the
            // range message, but one with multiplier 0.9 gets the multiplier message whatever its
            // range.
            if (!(diabl >= 1 && diaend > diabegin)) {
                if (diabl < 1) {
                    Toast.makeText(this, "请确保销售倍率值不小于1!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "请确保区间结束值大于区间开始值!", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        // This is reached when the ring rate is at least 1 and every band passes, including when
        // there are no bands at all.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics lets the edited records be released and keeps stale data from the
        // next launch. A screen recreated for a configuration change still needs them.
        if (isChangingConfigurations()) return;
        itemData = null;
        listData = null;
    }
}
