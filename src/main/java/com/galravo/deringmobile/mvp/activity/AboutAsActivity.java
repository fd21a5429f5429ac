/*
 * About screen. It formats the app version into a string resource and opens the help screen with
 * status "1". It starts an update check through UpDataApkPresenter and opens protocol pages in
 * DRCommonWebActivity. It can also dial the support number. Dialing needs CALL_PHONE on API 23 and
 * above, so that path runs in two steps: onClick asks for the permission, and
 * onRequestPermissionsResult dials or, after a denial, sends the user to the app's system settings
 * page.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.mvp.presenter.UpDataApkPresenter;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

public class AboutAsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only two of these rows dispatch through onClick; the update row gets its own anonymous
     * listener.
     */
    private LinearLayout lay_about_zbs, lay_kefu;
    private TextView tv_versionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_as);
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

        tv_versionCode = findViewById(R.id.tv_versionCode);
        // The version name is inserted with String.format, so the resource text needs a format
        // specifier or the version will not appear.
        tv_versionCode.setText(String.format(getString(R.string.about_deRing_us), Util.getAppInfo().getVersionName()));
        lay_about_zbs = findViewById(R.id.lay_about_zbs);//指标
        lay_about_zbs.setOnClickListener(this);
        lay_kefu = findViewById(R.id.lay_kefu);
        lay_kefu.setOnClickListener(this);
        View lay_update = findViewById(R.id.lay_update);//软件升级
        lay_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new presenter is created on each tap; nothing is kept between update checks.
                new UpDataApkPresenter().newAppTask(AboutAsActivity.this, true);
            }
        });

    }

    /**
     * The public (View) signature is the form Android needs for a handler named in a layout
     * onClick attribute; it opens the service protocol page.
     */
    public void btn1(View view) {
        toActivity("http://client.example/Protocol/Service");
    }

    /**
     * Same as btn1, but it opens the privacy page.
     */
    public void btn2(View view) {
        toActivity("http://client.example/Protocol/Privacy");

    }

    /**
     * The URL is nested twice, under "url" inside a Bundle that goes under the extra "data", so
     * the web screen must read both levels.
     */
    private void toActivity(String uel) {
        Bundle bundle = new Bundle();
        bundle.putString("url", uel);
        startActivity(new Intent(this, DRCommonWebActivity.class).putExtra("data", bundle));
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.lay_about_zbs:

                Intent intent = new Intent(this, HelpActivity.class);
                intent.putExtra("status", "1");
                startActivity(intent);

                break;
            case R.id.lay_kefu:

                // Runtime permissions only exist from API 23; below that the install-time grant is
                // enough, so the code dials at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // The answer comes back asynchronously in onRequestPermissionsResult,
                        // matched by request code 100, which dials if the permission is granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                    } else {//拥有权限调取系统拨号
                        callPhone();
                    }
                } else {
                    //直接调取系统拨号
                    callPhone();
                }

                break;

        }

    }

    private void callPhone() {//拨打电话
        // The number comes from a string resource and is final because the anonymous click
        // listener captures it.
        final String phone = getString(R.string.phone);

        // The confirmation dialog is the only route to the dialer; the cancel button gets a null
        // listener, and only the second button calls Util.callPhone.
        new PromptDialog(this)
                .setTitleStr("拨号")
                .setContent("客服号码：" + phone)
                .setBtn1Listener(Color.BLACK, getString(R.string.cancel), null)
                .setBtn2Listener(Color.RED, getString(R.string.about_as_call), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.callPhone(AboutAsActivity.this, phone);
                    }
                }).show();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // An empty grantResults array means the request was interrupted, and it is handled
                // the same way as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户允许权调取系统拨号
                    Toast.makeText(this, getString(R.string.permissions_success), Toast.LENGTH_SHORT).show();
                    callPhone();


                } else {
                    // After a denial the code does not ask again; it opens the app's settings page
                    // so the user can grant CALL_PHONE by hand.
                    Toast.makeText(this, getString(R.string.permissions_fia), Toast.LENGTH_SHORT).show();
                    //用户点拒绝
                    Intent intent = new Intent();
                    // NEW_TASK launches the settings screen in its own task, not in this
                    // activity's stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The two conditions cover every SDK value, so the intent always gets an
                    // action before it is started: API 9+ uses the details action with a package:
                    // URI, and older versions name the legacy InstalledAppDetails component.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        intent.setAction(Intent.ACTION_VIEW);

                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(intent);
                }
                break;


        }
    }


}
