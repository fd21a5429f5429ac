/*
 * Shows a single non-cancelable prompt on the foreground activity. Confirming it logs the user
 * out. On confirm, it clears the stored user data, base data and token, then opens
 * DRLoginActivity, calls AppActivityManager's exit and unbinds push. One shared instance owns the
 * dialog between calls.
 */
package com.galravo.deringmobile.test;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.mvp.activity.AppActivityManager;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.net.api.DZTokenManager;
import com.galravo.deringmobile.utils.AliBaBaPushUtil;
import com.galravo.deringmobile.utils.BaseDataUtils;
import com.galravo.deringmobile.utils.LogUtil;

public class LoginOutManager {

    /**
     * One per process, created lazily and kept for the process's life.
     */
    private static LoginOutManager manager;
    private PromptDialog promptDialog;
    private Activity promptActivity;

    private LoginOutManager(){}

    /**
     * Double-checked creation under the class lock. The activity argument is not used.
     */
    public static LoginOutManager newInstance(Activity activity){
        if (manager==null){
            synchronized (LoginOutManager.class){
                if(manager==null){
                    manager=new LoginOutManager();
                }
            }
        }
        return manager;
    }

    /**
     * 判断传入的Activity是否位于任务栈顶
     */

    public boolean isTopActivity(Activity activity) {

        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the top activity of the first running task. The prompt depends on this match.
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        ComponentName cn = info.topActivity;
        LogUtil.LOG_V("[topActivity]->ComponentName = " + cn.getClassName());
        LogUtil.LOG_V("[topActivity]->activity = " + activity.getClass().getName());

        // Compares fully qualified class names, so another instance of the same activity class
        // also counts as the top.
        return cn.getClassName().equals(activity.getClass().getName())?true:false;
    }

    public void show(final Activity activity, String context){
        // Returns silently when the activity is not in front, so a background screen never raises
        // the dialog.
        if(!isTopActivity(activity)){
            return;
        }
        // Reuses an open dialog, so repeated calls replace its content instead of stacking
        // dialogs. A new dialog is built when the calling activity differs from the one it was built with.
        if (null == promptDialog || promptActivity != activity) {
            promptDialog = new PromptDialog(activity);
            promptActivity = activity;
        }
        promptDialog.setTitleStr("温馨提示")
                .setContent(context)
                .isSupportCancel(false)
                .setBtn1Listener(Color.BLACK, activity.getResources().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Local user data and the token are cleared before the login screen
                        // starts.
                        DBUserInfoManager.clear();
                        BaseDataUtils.clear();
                        DZTokenManager.getInstance().clearToken();
                        Intent intent = new Intent(activity, DRLoginActivity.class);
                        activity.startActivity(intent);
                        AppActivityManager.newInstance().exit(DRLoginActivity.activity);
                        AliBaBaPushUtil.unBindPush();

                        // Dropping the reference lets the next show build a fresh dialog on the
                        // then-current activity.
                        dismiss();
                    }
                })
                .show();
    }

    public void dismiss() {
        if(null != promptDialog){
            promptDialog.dismiss();
            promptDialog = null;
            promptActivity = null;
        }
    }



}
