/*
 * Account security screen. It shows the stored mobile number and user name from DBUserInfoManager
 * and sends three rows to the change-mobile, reset-password and logout screens. Every route goes
 * through the overridden toActivity, which starts the target from the application context with a
 * null bundle.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.weights.ActionBarView;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout lay_edit_mobile, lay_change_pwd;
    /**
     * These labels are filled once in initView, so later changes to the stored user info only show
     * after the activity is created again.
     */
    private TextView tv_edit_mobile,tv_userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        initView();


    }

    public void initView() {

        ActionBarView mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mActionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_edit_mobile = (TextView) findViewById(R.id.tv_edit_mobile);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        // getUserInfo is called once for each label.
        tv_edit_mobile.setText(DBUserInfoManager.getUserInfo().getMobile());
        tv_userName.setText(DBUserInfoManager.getUserInfo().getUserName());

        lay_edit_mobile = findViewById(R.id.lay_edit_mobile);
        lay_change_pwd = findViewById(R.id.lay_change_pwd);
        lay_edit_mobile.setOnClickListener(this);
        lay_change_pwd.setOnClickListener(this);



        // The method reference routes logout through the same onClick switch as the other rows.
        findViewById(R.id.lay_logout).setOnClickListener(this::onClick);

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_edit_mobile:
                // No extras are needed, so null is passed and put under "data" as is.
                toActivity(ChangeMobileActivity.class,null);
                break;
            case R.id.lay_change_pwd:
                toActivity(ResetPasswordActivity.class,null);
                break;
            case R.id.lay_logout:
                toActivity(LogoutActivity.class, null);
                break;
        }

    }

    /**
     * A null class is ignored without error; otherwise the target starts from the application
     * context, not the activity, with the bundle under the extra "data".
     */
    @Override
    public void toActivity(Class<?> clazz, Bundle data) {
        if (clazz != null)
            startActivity(new Intent(MyApplication.getContext(), clazz).putExtra("data", data));
    }


}
