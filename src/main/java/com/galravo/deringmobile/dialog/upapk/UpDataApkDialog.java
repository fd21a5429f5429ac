/*
 * Dialog that announces a new app version (UpDataApkPresenter.newAppTask). It shows the version
 * number and the update notes. "立即更新" starts DownloadService with the download address; the
 * service shows the progress in a notification and opens the system installer when the file is
 * complete (AutoInstall). setMustUpdataApp(2) makes the update forced: the "以后再说" button is
 * hidden and the dialog stays open after the download has started, so the app cannot be used with
 * the old version; tapping "立即更新" again restarts a download that failed. Otherwise "以后再说"
 * closes the dialog and starting the download closes it too.
 */
package com.galravo.deringmobile.dialog.upapk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.service.DownloadService;
import com.galravo.deringmobile.utils.LogUtil;

public class UpDataApkDialog extends Dialog implements View.OnClickListener {

    /**
     * setMustUpdataApp 的取值：强制更新
     */
    private static final int MUST_UPDATA = 2;

    private final Activity activity;
    private final String softDownload;
    private TextView btn_up_cancel;
    private TextView btn_up_ok;
    private int mustUpdataApp;

    /**
     * @param softDownload  安装包下载地址
     * @param upInfo        更新说明
     * @param softVersionno 新版本号
     */
    public UpDataApkDialog(Activity activity, String softDownload, String upInfo, String softVersionno) {
        super(activity, R.style.dialog_0);
        this.activity = activity;
        this.softDownload = softDownload;
        setContentView(R.layout.up_data_apk_dialog_layout);

        TextView tv_up_version = findViewById(R.id.tv_up_version);
        tv_up_version.setText(TextUtils.isEmpty(softVersionno) ? "" : "V" + softVersionno);
        TextView tv_up_info = findViewById(R.id.tv_up_info);
        tv_up_info.setText(upInfo);
        btn_up_cancel = findViewById(R.id.btn_up_cancel);
        btn_up_cancel.setOnClickListener(this);
        btn_up_ok = findViewById(R.id.btn_up_ok);
        btn_up_ok.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    /**
     * @param mustUpdataApp 2 为强制更新（不能关闭弹框），其他值可以选择"以后再说"
     */
    public void setMustUpdataApp(int mustUpdataApp) {
        this.mustUpdataApp = mustUpdataApp;
        btn_up_cancel.setVisibility(mustUpdataApp == MUST_UPDATA ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up_cancel:
                dismiss();
                break;
            case R.id.btn_up_ok:
                downloadApk();
                break;
        }
    }

    private void downloadApk() {
        if (TextUtils.isEmpty(softDownload)) {
            LogUtil.TOAST(activity, "下载地址无效，请稍后重试！");
            return;
        }
        activity.startService(new Intent(activity, DownloadService.class)
                .putExtra("command", DownloadService.COMMAND_START)
                .putExtra("url", softDownload));
        LogUtil.TOAST(activity, "正在后台下载新版本，可在通知栏查看进度");
        if (mustUpdataApp == MUST_UPDATA) {
            btn_up_ok.setText("正在下载…");
        } else {
            dismiss();
        }
    }
}
