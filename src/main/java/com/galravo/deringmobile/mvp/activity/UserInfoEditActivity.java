/*
 * Edits one text field of the profile and returns it to UserInfoActivity. The status extra picks
 * the title and the name extra prefills the box. Confirming sends the status and the typed text as
 * a local broadcast under UserInfoActivity.ACTION, then closes the screen.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.weights.ActionBarView;

/**
 * Description：编辑UserInfo
 */
public class UserInfoEditActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    public EditText ed_common;
    public ImageView img_cancle;
    ActionBarView mActionBarView;

    private String name;//旧名字
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edite_user_info);
        initView();
    }

    public void initView() {
        // status must be present, since the switch below throws on a null string;
        // UserInfoActivity.toActivity always supplies it.
        status = getIntent().getStringExtra("status");
        name = getIntent().getStringExtra("name");


        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
       //确定
        mActionBarView.getDefaultRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送新的数据
                Intent intent = new Intent(UserInfoActivity.ACTION);
                // The text goes under "data", the key MyBroadcastReceiver reads; the screen closes
                // right away without waiting for the server.
                intent.putExtra(UserInfoActivity.STATUES, status);
                intent.putExtra("data", ed_common.getText().toString());
                LocalBroadcastManager.getInstance(UserInfoEditActivity.this).sendBroadcast(intent);
                finish();
            }
        });


        img_cancle = (ImageView) findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this);

        ed_common = (EditText) findViewById(R.id.ed_common);
        ed_common.addTextChangedListener(this);
        // Set after the watcher is added, so onTextChanged runs for the prefilled text and shows
        // the clear icon when it is not empty.
        ed_common.setText(name);

        // A status outside the four codes leaves the title unchanged.
        switch (status) {
            case UserInfoActivity.EDITE_NAME:
                mActionBarView.setTitle("真实姓名");

                break;
            case UserInfoActivity.EDITE_PHONE:
                mActionBarView.setTitle(getString(R.string.mobile_number));

                break;
            case UserInfoActivity.EDITE_WX_NUM:
                mActionBarView.setTitle(getString(R.string.werxin_number));

                break;
            case UserInfoActivity.EDITE_QQ:
                mActionBarView.setTitle(getString(R.string.QQ));

                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancle:
                // Clearing triggers onTextChanged, which then hides this icon.
                ed_common.setText(null);
                break;
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the change, so the icon's visibility follows the
        // current contents.
        if (ed_common.getText().toString().equals("")) {
            img_cancle.setVisibility(View.GONE);

        } else {
            img_cancle.setVisibility(View.VISIBLE);


        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }


}
