/*
 * Lets the logged-in user change their password. The submit handler validates the three fields and
 * checks the old password against the locally stored hash before editTask sends the change.
 * editTask first fetches the server time into BaseRequest.nowt. It then builds a UserInfo from
 * this activity's public fields, serialises it with Gson into an EditeUserInfoRequest for the
 * stored user name, and posts it. On a reply, the new password's MD5 hash is written to the local
 * user record and the screen closes; on any failure the reset-failed toast is shown. A progress
 * dialog covers the whole sequence and is dismissed in every callback.
 */
package com.galravo.deringmobile.mvp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.UserInfo;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.EditeUserInfoRequest;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;
    private EditText ed_oldPws, ed_confirm_newPws, ed_newPws;
    private Button btn_submit;

    public void initView() {
        ((ActionBarView) findViewById(R.id.mActionBarView)).back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ed_oldPws = (EditText) findViewById(R.id.ed_oldPws);
        ed_newPws = (EditText) findViewById(R.id.ed_newPws);
        ed_confirm_newPws = (EditText) findViewById(R.id.ed_confirm_newPws);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Inputs are trimmed, so leading and trailing spaces are not part of the password,
                // and whitespace-only input counts as empty.
                String oldPwd = ed_oldPws.getText().toString().trim();
                String editPwd = ed_newPws.getText().toString().trim();
                String confirmPwd = ed_confirm_newPws.getText().toString().trim();
                if (oldPwd.equals("")) {
                    LogUtil.showToast(this, 0, getString(R.string.input_old_pwd));
                    return;
                }
                //验证原密码
                if (!DBUserInfoManager.getUserInfo().getUserPass().equals(MD5Util.getMd5Value(oldPwd))) {
                    LogUtil.showToast(this, 0, getString(R.string.input_ok_pwd));
                    return;
                }
                // The new-password checks run only after the old password matched. An empty
                // confirmation is reported separately from a confirmation that differs.
                if (editPwd.equals("")) {
                    Toast.makeText(this, getString(R.string.input_new_pwd), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (confirmPwd.equals("")) {
                    Toast.makeText(this, getString(R.string.make_sure_new_pwd), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!confirmPwd.equals(editPwd)) {
                    Toast.makeText(this, getString(R.string.different_old_from_new), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only userPass is taken from the form. editTask reads it both to build the
                // request and to store its hash locally after success.
                userPass = editPwd;

                editTask();
                break;
            default:
        }
    }

    /**
     * In this class only userPass is assigned. The other fields keep Java defaults (null for
     * strings, 0 for numbers) when they are copied into the UserInfo that editTask sends.
     */
    public String userPass;
    public String realName;
    public String sex;
    public String company;
    public String brand;
    public String mobile;
    public String phone;
    public String fax;
    public String email;
    public String qq;
    public String province;
    public String city;
    public String counties;
    public String address;
    public double ringRate;
    public String diamondRate;
    public String logoImg;
    public String wechatName;
    public String wechatCodeImg;
    public double accountPay;
    public double xianhuoRate;
    public String editMobile;
    public String addUsername;
    public int skin;

    public void editTask() {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
        progressDialog.show();
        // BaseRequest.nowt is set from the server time before the EditeUserInfoRequest is
        // constructed, so the request is created only after that value is in place.
        ApiClient.getServiceTime0(new CallBack() {
            @Override
            public void success(Object obj) {
                // The callback value is parsed as a long through its string form; a non-numeric
                // value throws NumberFormatException here.
                BaseRequest.nowt = Long.parseLong(String.valueOf(obj));
                UserInfo userInfo = new UserInfo(userPass, realName, sex, company, brand,
                        mobile, phone, fax, email, qq, province, city, counties, address,
                        ringRate, diamondRate, logoImg, wechatName, wechatCodeImg, accountPay, xianhuoRate, editMobile, addUsername, skin);
                // The user name comes from the locally stored account, and the profile travels as
                // a JSON string inside the request.
                EditeUserInfoRequest request = new EditeUserInfoRequest(DBUserInfoManager.getUserInfo().getUserName(), new Gson().toJson(userInfo), 0);
                // The request body is cast through a raw Map to the Map<String, String> the API
                // method takes. observeOn delivers the callbacks on the main thread.
                ApiClient.createService(ApiInterface.class)
                        .ApiAddressResponse((Map<String, String>) (Map) request.getBody())
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onCompleted() {
                                // onCompleted only dismisses the dialog; the success handling
                                // lives in onNext.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.showToast(ResetPasswordActivity.this, 0, getString(R.string.reset_fiale));
                                        progressDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onNext(Object o) {
                                // On each reply the local hash is updated to the new password's
                                // MD5, so a later old-password check on this screen matches the
                                // new password; the screen then closes.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //更新本地用户数据
                                        DBUserInfoManager.manager.upDataPassWord(MD5Util.getMd5Value(userPass));
                                        LogUtil.showToast(ResetPasswordActivity.this, 0, getString(R.string.reset_success));
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        });
            }

            @Override
            public void error(String errorCode) {
                // If the server time cannot be fetched, the change is abandoned before any request
                // is sent.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.showToast(ResetPasswordActivity.this, 0, getString(R.string.reset_fiale));
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }
}
