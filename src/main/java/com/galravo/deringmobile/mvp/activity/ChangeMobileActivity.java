/*
 * Lets the user bind a new mobile number in two steps: request a verification code for the typed
 * number, then submit that number with the code. Each step first fetches the server time through
 * ApiClient.getServiceTime0 and stores it in BaseRequest.nowt, and only then builds a
 * VerificationCodeRequest for the same ApiVerificationCodeResponse endpoint with a different body.
 * A successful code request starts a one-second Timer that counts the shared field time down and
 * hands each value to the main-thread Handler, which keeps the send-code label disabled until the
 * count drops below zero. A successful bind writes the number to DBUserInfoManager and rewrites
 * the bound-number label.
 */
package com.galravo.deringmobile.mvp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.VerificationCodeRequest;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.VerificationCodeResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeMobileActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_code;
    private EditText ed_newMobile;
    private Button btn_submit;
    private TextView tv_sendCode;
    private ImageView img_bangding;
    private TextView tv_bd_mobile;
    /**
     * Shared by both requests: each successful time lookup assigns a new dialog here, and every
     * Observer callback dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initView();
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in the layout
     * inflated there.
     */
    public void initView() {
        final ActionBarView mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mActionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bd_mobile = (TextView) findViewById(R.id.tv_bd_mobile);
        tv_sendCode = (TextView) findViewById(R.id.tv_sendCode);
        tv_sendCode.setOnClickListener(this);
        ed_newMobile = (EditText) findViewById(R.id.ed_newMobile);
        ed_code = (EditText) findViewById(R.id.ed_code);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        img_bangding = (ImageView) findViewById(R.id.img_bangding);
        // An empty stored number means nothing is bound yet and picks the plain link picture,
        // while any other value picks the confirmed one; the same value is formatted into the
        // bound-number label.
        String mobile = DBUserInfoManager.getUserInfo().getMobile();

        if (mobile.equals("")) {
            img_bangding.setBackgroundResource(R.drawable.pic_link);
        } else {
            img_bangding.setBackgroundResource(R.drawable.pic_link_ok);
        }

        tv_bd_mobile.setText(String.format(getString(R.string.ChangeMobile_bind_phone), mobile));

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendCode:
                getVCodeTask();
                break;
            case R.id.btn_submit://     提交绑定
                BangDingTask();
                break;
            default:
                break;
        }
    }

    /**
     * Validation is only emptiness and a trimmed length of exactly 11 characters; for example, a
     * 10-character entry shows the mobile_ok toast and sends nothing.
     */
    public void getVCodeTask() {
        final String mobileNumber = ed_newMobile.getText().toString().trim();
        if (mobileNumber.equals("")) {
            LogUtil.showToast(this, Toast.LENGTH_SHORT, getString(R.string.mobile_no_empty));

        } else {
            if (mobileNumber.length() != 11) {
                LogUtil.showToast(this, Toast.LENGTH_SHORT, getString(R.string.mobile_ok));

            } else {

                // The code request is sent only after the server-time call succeeds; the error
                // callback does nothing, so a failed lookup leaves the screen unchanged with no
                // dialog shown.
                ApiClient.getServiceTime0(new CallBack() {
                    @Override
                    public void success(Object o) {
                        // Assigned to the static BaseRequest.nowt before the request object is
                        // created, so the value is already set when the request below is built and
                        // sent.
                        BaseRequest.nowt = Long.parseLong(String.valueOf(o));

                        // A dialog needs the main thread; this callback runs on the time request's
                        // thread.
                        runOnUiThread(() -> {
                            progressDialog = ProgressDialog.show(ChangeMobileActivity.this, "", getString(R.string.loading));
                            progressDialog.show();
                        });
                        // For the send-code step the user id and code arguments are 0 and the
                        // purpose is "UpdateMobile"; getVCodeBody turns the request into the form
                        // map.
                        VerificationCodeRequest request = new VerificationCodeRequest(0, mobileNumber, 0, "UpdateMobile");
                        // In RxJava only the subscribeOn nearest the source takes effect, so the
                        // call runs on a new thread; observeOn delivers every callback on the main
                        // thread, where runOnUiThread runs its Runnable at once.
                        ApiClient.createService(ApiInterface.class)
                                .ApiVerificationCodeResponse((Map<String, String>) (Map) request.getVCodeBody())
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
                                    public void onError(final Throwable throwable) {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onNext(final Object data) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                // Success here means a BaseResponse whose status
                                                // string is "true"; any other status string is shown
                                                // to the user as the toast text.
                                                if (data instanceof BaseResponse) {
                                                    BaseResponse base = (BaseResponse) data;
                                                    if (base.getStatus().equals("true")) {
                                                        LogUtil.showToast(ChangeMobileActivity.this, Toast.LENGTH_SHORT,
                                                                getString(R.string.send_vcod_success));

                                                        // A cancelled Timer or an already scheduled task
                                                        // cannot be scheduled again, so each countdown gets
                                                        // a fresh timer and task with the count reset; an
                                                        // IllegalStateException is only printed and the
                                                        // label keeps its current state.
                                                        try {
                                                            timer.cancel();
                                                            time = 60;
                                                            timer = new Timer();
                                                            timerTask = newCountdownTask();
                                                            timer.schedule(timerTask, 1000, 1000);
                                                        } catch (IllegalStateException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        LogUtil.showToast(ChangeMobileActivity.this, Toast.LENGTH_SHORT,
                                                                base.getStatus());
                                                    }


                                                }
                                            }
                                        });
                                    }
                                });
                    }

                    @Override
                    public void error(String msg) {
                    }
                });

            }

        }


    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages are
     * handled there; this is how counts produced on the Timer thread reach the label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 300 is handled, with arg1 as the seconds left: 59 down to 0 show the
            // formatted countdown with the label disabled, and -1, reached on the 61st tick,
            // re-enables the label, restores its text and cancels the timer.
            if (msg.what == 300) {

                if (msg.arg1 < 0) {
                    tv_sendCode.setEnabled(true);
                    tv_sendCode.setText(getString(R.string.send_vcod));
                    timer.cancel();
                } else {
                    tv_sendCode.setEnabled(false);
                    tv_sendCode.setText(String.format(getString(R.string.send_Vcod), msg.arg1));
                }

            }
        }
    };
    /**
     * Start value of the countdown; the first tick, one second after scheduling, sends 59.
     */
    int time = 60;
    Timer timer = new Timer();
    TimerTask timerTask = newCountdownTask();

    private TimerTask newCountdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Decrements before sending, so successive ticks send 59, 58, … 0, -1, which
                // handleMessage reads from arg1.
                --time;

                Util.sendMessage(handler, 300, time, 0, "");
            }
        };
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 绑定手机
     */

    public void BangDingTask() {
        // Checks in order a non-empty new number, a length of exactly 11 and a non-empty code; the
        // first rule that fails is shown as a toast and nothing is sent.
        String mobile = ed_newMobile.getText().toString().trim();
        if (mobile.equals("")) {
            LogUtil.showToast(ChangeMobileActivity.this, Toast.LENGTH_SHORT, getString(R.string.mobile_no_empty));
        } else {
            if (ed_newMobile.getText().toString().trim().length() != 11) {
                LogUtil.showToast(ChangeMobileActivity.this, Toast.LENGTH_SHORT, getString(R.string.mobile_ok));

            } else {
                if (ed_code.getText().toString().trim().equals("")) {
                    LogUtil.showToast(this, Toast.LENGTH_SHORT, getString(R.string.pleses_input_code));

                } else {
                    // Same order as the code request: server time first, and nothing is sent if
                    // that lookup fails.
                    ApiClient.getServiceTime0(new CallBack() {
                        @Override
                        public void success(Object o) {
                            BaseRequest.nowt = Long.parseLong(String.valueOf(o));
                            // A dialog needs the main thread; this callback runs on the time request's
                            // thread.
                            runOnUiThread(() -> {
                                progressDialog = ProgressDialog.show(ChangeMobileActivity.this, "", getString(R.string.loading));
                                progressDialog.show();
                            });
                            // Unlike the send-code request, this one carries the stored user id,
                            // the new number and the typed code, and getVCode1Body builds its form
                            // map.
                            VerificationCodeRequest request = new VerificationCodeRequest(
                                    DBUserInfoManager.getUserInfo().getId(),
                                    ed_newMobile.getText().toString().trim(),
                                    ed_code.getText().toString().trim(),
                                    "UpdateMobile");
                            // Here Schedulers.io is nearest the source, so the call runs on the io
                            // scheduler; callbacks still arrive on the main thread.
                            ApiClient.createService(ApiInterface.class)
                                    .ApiVerificationCodeResponse((Map<String, String>) (Map) request.getVCode1Body())
                                    .subscribeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.newThread())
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
                                        public void onError(final Throwable throwable) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressDialog.dismiss();
                                                }
                                            });

                                        }


                                        @Override
                                        public void onNext(final Object data) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressDialog.dismiss();


                                                    // Success here is a VerificationCodeResponse with
                                                    // code 0; a response of any other type only
                                                    // dismisses the dialog.
                                                    if (data instanceof VerificationCodeResponse) {
                                                        VerificationCodeResponse response = (VerificationCodeResponse) data;
                                                        if (response.getCode() == 0) {
                                                            LogUtil.showToast(ChangeMobileActivity.this, Toast.LENGTH_SHORT,
                                                                    getString(R.string.bind_mobile_success));
                                                            // The number is stored locally only after the server
                                                            // reports code 0, and the label is rewritten from
                                                            // the input field, not read back from the database.
                                                            DBUserInfoManager.upDataMobile(ed_newMobile.getText().toString().trim());
                                                            tv_bd_mobile.setText(String.format(getString(R.string.bind_mobile),
                                                                    ed_newMobile.getText().toString().trim()));

                                                        } else {
                                                            LogUtil.showToast(ChangeMobileActivity.this, Toast.LENGTH_SHORT,
                                                                    response.getStatus());

                                                        }
                                                    }

                                                }
                                            });
                                        }
                                    });
                        }

                        @Override
                        public void error(String msg) {
                        }
                    });

                }
            }
        }
    }
}
