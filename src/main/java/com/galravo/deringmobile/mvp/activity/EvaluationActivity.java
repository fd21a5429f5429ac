/*
 * Order review screen for the order held in the static MyApplication.resultList. When that order's
 * comment status is at most 1, the text box, three star bars and good/medium/bad radio group are
 * editable and a submit button is shown. Otherwise everything is read-only and the saved review is
 * fetched by selectEvaluation. Listeners keep the fields evaluation, goods, service and logistics
 * in step with the widgets, and submit checks them before evaluationTaskString serializes a
 * CommentData to JSON and posts it. A successful submit posts a sticky EventBus message of type 4
 * and closes the screen.
 */
package com.galravo.deringmobile.mvp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.CommentData;
import com.galravo.deringmobile.mvp.modle.enitry.EvaluationSelectResult;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfoResult;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.EvaluationRequest;
import com.galravo.deringmobile.mvp.modle.request.EvaluationSelectRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.EvaluationSelectResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for clicks, text edits, rating changes and radio selection, so each
 * callback switches on the view or button id.
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener, TextWatcher, RatingBar.OnRatingBarChangeListener, RadioGroup.OnCheckedChangeListener {

    private EditText ed_evaluation;
    private TextView tv_contentNum;
    private Button btn_submit;
    private RatingBar mRatingBar_product, mRatingBar_yg, mRatingBar_wl;

    /**
     * 1 good, 2 medium, 3 bad, set by onCheckedChanged; it stays 0 until a radio button is
     * checked.
     */
    private int evaluation;  //评价的好中差
    ProgressDialog progressDialog;
    private RadioGroup mRadioGroup;
    /**
     * Read from MyApplication in initView, which uses its comment status and id straight away
     * without a null check.
     */
    OrderInfoResult resultList;
    /**
     * Star counts per bar as whole numbers; 0 means not yet rated and blocks submit.
     */
    private int goods = 0;
    private int service = 0;
    private int logistics = 0;

    /**
     * Text captured in onTextChanged and read in afterTextChanged to test the 200 character limit.
     */
    CharSequence wordNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        initView();
    }

    public void initView() {
        resultList = MyApplication.resultList;
        ActionBarView mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mActionBarView.setTitle(getString(R.string.fbpj));
        mActionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ed_evaluation = (EditText) findViewById(R.id.ed_evaluation);
        ed_evaluation.addTextChangedListener(this);
        tv_contentNum = (TextView) findViewById(R.id.tv_contentNum);

        mRatingBar_product = (RatingBar) findViewById(R.id.mRatingBar_product);
        mRatingBar_yg = (RatingBar) findViewById(R.id.mRatingBar_yg);
        mRatingBar_wl = (RatingBar) findViewById(R.id.mRatingBar_wl);
        mRatingBar_wl.setOnRatingBarChangeListener(this);
        mRatingBar_product.setOnRatingBarChangeListener(this);
        mRatingBar_yg.setOnRatingBarChangeListener(this);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        mRadioGroup.setOnCheckedChangeListener(this);

        //设置评论的状态
        if (resultList.getCommentsStatus() <= 1) {
            // Status 0 or 1 means the review can still be written, so inputs are enabled and the
            // star bars accept touches.
            btn_submit.setVisibility(View.VISIBLE);
            tv_contentNum.setVisibility(View.VISIBLE);
            mRadioGroup.setEnabled(true);
            ed_evaluation.setEnabled(true);
            mRatingBar_product.setIsIndicator(false);
            mRatingBar_yg.setIsIndicator(false);
            mRatingBar_wl.setIsIndicator(false);
        } else {
            // Any higher status shows the saved review read-only: submit and the counter are
            // hidden, the star bars become indicators, and the stored values are loaded.
            btn_submit.setVisibility(View.GONE);
            tv_contentNum.setVisibility(View.GONE);
            mRadioGroup.setEnabled(false);
            for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                mRadioGroup.getChildAt(i).setEnabled(false);
            }
            ed_evaluation.setEnabled(false);
            mRatingBar_product.setIsIndicator(true);
            mRatingBar_yg.setIsIndicator(true);
            mRatingBar_wl.setIsIndicator(true);

            selectEvaluation();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Checks run in order and stop at the first failure: empty text after trimming,
                // then product, staff and logistics stars, each with its own toast.
                if (ed_evaluation.getText().toString().trim().equals("")) {
                    LogUtil.showToast(EvaluationActivity.this, 0, getString(R.string.content_no_empty));
                } else if (goods == 0) {
                    LogUtil.showToast(EvaluationActivity.this, 0, getString(R.string.product_star));
                } else if (service == 0) {
                    LogUtil.showToast(EvaluationActivity.this, 0, getString(R.string.yuangong_star));
                } else if (logistics == 0) {
                    LogUtil.showToast(EvaluationActivity.this, 0, getString(R.string.wuliu_star));
                } else if (evaluation == 0) {
                    LogUtil.showToast(EvaluationActivity.this, 0, "请选择好评、中评或差评");
                } else {
                    // The only caller, and it always passes the comment type "orderComment".
                    evaluationTaskString("orderComment");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        wordNum = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows how many of 200 characters remain; for example, 195 typed gives 5, and text past
        // the limit briefly shows a negative number.
        int num = 200 - s.length();
        tv_contentNum.setText(String.format(getString(R.string.you_can_input_), num));
        int selectionStart = ed_evaluation.getSelectionStart();
        int selectionEnd = ed_evaluation.getSelectionEnd();
        // Over the limit, the text from the character before the cursor up to the selection end is
        // removed and written back. Typing a 201st character at the end gives start = end = 201,
        // so delete(200, 201) drops it. setText then runs this watcher again with 200 characters,
        // the counter shows 0, and no further delete happens.
        if (wordNum.length() > 200) {
            s.delete(selectionStart - 1, selectionEnd);
            ed_evaluation.setText(s);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float rating is truncated, so 3.5 stars stores 3. RatingBar also calls this listener
        // for setRating, so the values loaded in selectEvaluation fill these fields too.
        switch (ratingBar.getId()) {
            case R.id.mRatingBar_product:
                goods = (int) rating;
                break;
            case R.id.mRatingBar_wl:
                logistics = (int) rating;
                break;
            case R.id.mRatingBar_yg:
                service = (int) rating;
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the three known buttons leave evaluation unchanged.
        switch (checkedId) {
            case R.id.rad_good:
                evaluation = 1;
                break;
            case R.id.rad_mid:
                evaluation = 2;
                break;
            case R.id.rad_no_good:
                evaluation = 3;
                break;

        }
    }


    /**
     * Called only after the input checks pass. The progress dialog appears before the server time
     * is fetched (the time arrives on a worker thread), and it is closed by onCompleted, onError or
     * onNext.
     */
    public void evaluationTaskString(final String commentType) {

        progressDialog = ProgressDialog.show(EvaluationActivity.this, "", getString(R.string.loading));
        progressDialog.show();
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                // Shared static timestamp, set before the request is created.
                BaseRequest.nowt = Long.parseLong(String.valueOf(data));

                // Argument order: order id, trimmed text, evaluation, then goods, service and
                // logistics stars.
                CommentData evalData = new CommentData(
                        resultList.getId(),
                        ed_evaluation.getText().toString().trim(),
                        evaluation,
                        goods,
                        service,
                        logistics);
                Gson gson = new Gson();
                String evalJson = gson.toJson(evalData);

                EvaluationRequest baseRequest = new EvaluationRequest(commentType, evalJson);

                ApiInterface ApiImgInface = ApiClient.createService(ApiInterface.class);
                // The first subscribeOn in the chain is the one RxJava uses, so this request runs
                // on a new thread; results are handled on the main thread.
                ApiImgInface.ApiAddressResponse((Map<String, String>) (Map) baseRequest.getBody())
                        .subscribeOn(Schedulers.newThread())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onError(final Throwable e) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        LogUtil.showToast(EvaluationActivity.this, 0, String.valueOf(e.getMessage()));
                                    }
                                });
                            }

                            @Override
                            public void onNext(final Object pModelM) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        // Only a BaseResponse is handled, and a status of "true"
                                        // counts as success.
                                        if (pModelM instanceof BaseResponse) {
                                            BaseResponse bModel = (BaseResponse) pModelM;
                                            if (bModel.getStatus().equals("true")) {
                                                // A sticky type 4 message still reaches screens that
                                                // subscribe later. The status toast below is shown
                                                // on success and failure alike.
                                                EventBus.getDefault().postSticky(new EventBusBean<>("", EventBusBean.REFRESH_ORDER_LIST));
                                                EvaluationActivity.this.finish();
                                            }
                                            LogUtil.showToast(EvaluationActivity.this, 0, bModel.getStatus());
                                        }
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(final String error) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        LogUtil.showToast(EvaluationActivity.this, 0, String.valueOf(error));
                    }
                });
            }
        });
    }

    /**
     * 查询评论信息
     */
    public void selectEvaluation() {

        // Fetches the saved review for this order with the same "orderComment" type and fills the
        // read-only widgets from the first result; any further results are ignored.
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object data) {
                BaseRequest.nowt = Long.parseLong(String.valueOf(data));

                EvaluationSelectRequest baseRequest = new EvaluationSelectRequest(
                        "orderComment",
                        resultList.getId());
                ApiInterface ApiImgInface = ApiClient.createService(ApiInterface.class);
                ApiImgInface.ApiEvaluationSelectResponse((Map<String, String>) (Map) baseRequest.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                    }
                                });
                            }

                            @Override
                            public void onNext(final Object pModelM) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Responses of other types are ignored, and an empty
                                        // result list changes nothing.
                                        if (pModelM instanceof EvaluationSelectResponse) {
                                            EvaluationSelectResponse selectResponse = (EvaluationSelectResponse) pModelM;
                                            if (selectResponse != null && selectResponse.getStatus().equals("true")) {
                                                if (selectResponse.getResult().size() > 0) {
                                                    EvaluationSelectResult eResult = selectResponse.getResult().get(0);
                                                    if (eResult != null) {
                                                        int i = eResult.getEvaluation();
                                                        // The first three children of the group are taken as
                                                        // the good, medium and bad buttons, matching
                                                        // evaluation values 1, 2 and 3. Checking one also
                                                        // fires onCheckedChanged, which sets evaluation.
                                                        RadioButton goodButton = (RadioButton) mRadioGroup.getChildAt(0);
                                                        RadioButton middleButton = (RadioButton) mRadioGroup.getChildAt(1);
                                                        RadioButton badButton = (RadioButton) mRadioGroup.getChildAt(2);
                                                        if (i == 1) {
                                                            goodButton.setChecked(true);
                                                        }
                                                        if (i == 2) {
                                                            middleButton.setChecked(true);
                                                        }
                                                        if (i == 3) {
                                                            badButton.setChecked(true);
                                                        }
                                                        ed_evaluation.setText(eResult.getContent());

                                                        mRatingBar_product.setRating(eResult.getGoods());
                                                        mRatingBar_yg.setRating(eResult.getService());
                                                        mRatingBar_wl.setRating(eResult.getLogistics());
                                                    }
                                                }
                                            } else {
                                                // A status other than "true" is shown as a toast.
                                                LogUtil.showToast(EvaluationActivity.this, 0, selectResponse.getStatus());
                                            }
                                        }

                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(String error) {

            }
        });


    }
}
