/*
 * Collects user feedback. A tag flow offers fixed topic tags, its selection listener keeps a
 * comma-joined string of the chosen tags in result, and the submit button puts that string before
 * the trimmed text the user typed. Sending first gets the server time into BaseRequest.nowt, then
 * posts a FeedbackRequest. The loading dialog shown on submit is closed on a response or on an
 * error, and a toast reports the outcome on the UI thread.
 */
package com.galravo.deringmobile.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.FeedbackRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.flowlayout.FlowLayout;
import com.galravo.deringmobile.weights.flowlayout.TagAdapter;
import com.galravo.deringmobile.weights.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private ActionBarView mActionBarView;
    private EditText ed_feedback_msg;
    private TagFlowLayout tagFlowLayout;
    /**
     * Starts empty, so submitting without choosing a tag sends only the typed text.
     */
    private String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        initData();
    }


    public void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        mActionBarView.getTitle().setText(getString(R.string.my_feedBack));
        tagFlowLayout = findViewById(R.id.mTagFlowLayout);

        View btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        ThemeUtil.instance().changeViewTheme(btn_submit, ThemeUtil.ViewType.BTN, Util.dpToPx(25));


        ed_feedback_msg = findViewById(R.id.ed_feedback_msg);
    }

    public void initData() {

        // Tag positions index into this list, so the listener's selected positions resolve to
        // these labels in the same order.
        final List<String> list = new ArrayList<>();
        list.add("搜索不全");
        list.add("款式更新");
        list.add("下单问题");
        list.add("发货速度");
        list.add("配货问题");
        list.add("订单处理");
        list.add("客服服务");

        tagFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = new TextView(FeedBackActivity.this);
                textView.setText(s);
                textView.setPadding(Util.dpToPx(5), Util.dpToPx(2), Util.dpToPx(5), Util.dpToPx(2));
                // The drawable background shows the selected and unselected states of each tag.
                textView.setBackgroundResource(R.drawable.select_tab_bg);
                textView.setTextColor(getResources().getColorStateList(R.drawable.text_color_1));
                return textView;
            }
        });

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The string is rebuilt from the whole selection set each time, so a deselected
                // tag drops out. For example, selecting 下单问题 and 发货速度 gives "下单问题,发货速度,", and an
                // empty set gives "".
                StringBuilder msg = new StringBuilder();
                if (selectPosSet.size() > 0) {
                    for (Integer i : selectPosSet) {
                        msg.append(list.get(i));
                        msg.append(",");
                    }
                }
                result = msg.toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String suggestion = ed_feedback_msg.getText().toString().trim();
                // Text made only of whitespace is empty after trim and also blocks submission;
                // tags alone cannot be sent.
                if (suggestion.equals("")) {
                    LogUtil.showToast(this, Toast.LENGTH_SHORT, "请输入反馈具体内容！");
                    return;
                }
                // 选中的标签在前，输入的内容在后
                String content = result + suggestion;
                // Shown before the request starts; feedBackTask closes it on every response or
                // error path.
                LoadingDialog.loading(this, "提交中...");
                feedBackTask(content);
                break;
            default:
                break;
        }
    }

    public void feedBackTask(final String msg) {

        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object obj) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(obj));
                // The message already holds the tag prefix; it is sent only after nowt has been
                // updated.
                FeedbackRequest bs = new FeedbackRequest(msg, "");
                ApiClient.createService(ApiInterface.class).ApiAddressResponse(bs.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(final Throwable e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismissLoading();
                                        LogUtil.showToast(FeedBackActivity.this, Toast.LENGTH_SHORT, e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onNext(final Object data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog is closed before the status is checked, so it
                                        // goes away even when the response is not a BaseResponse.
                                        LoadingDialog.dismissLoading();
                                        if (data instanceof BaseResponse) {
                                            BaseResponse o = (BaseResponse) data;
                                            // Only the status string "true" gets the thank-you
                                            // toast; any other value is shown to the user as it
                                            // is.
                                            if (o.getStatus().equals("true")) {
                                                LogUtil.showToast(FeedBackActivity.this, Toast.LENGTH_SHORT, "您的反馈已送达！我们会在第一时间内处理您宝贵建议。");
                                            } else {
                                                LogUtil.showToast(FeedBackActivity.this, Toast.LENGTH_SHORT, o.getStatus());
                                            }
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(String message) {
                // If getting the server time fails, nothing is posted; the dialog still closes.
                LoadingDialog.dismissLoading();
                LogUtil.showToast(FeedBackActivity.this, Toast.LENGTH_SHORT, message);
            }
        });
    }
}
