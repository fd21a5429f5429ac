/*
 * Measures how long a learning file stays open and reports it to the server. The constructor
 * records the start time. onDestroy sends the elapsed whole seconds and the file's SchoolMainId
 * through AppImpl, and both the success and the error results are ignored.
 */
package com.galravo.deringmobile.utils;

import android.app.Activity;

import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.LearningFileResponse;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;

public class LookPdfAndWordUtil {

    private LearningFileResponse.DataResult dataResult;
    private Activity activity;
    private long startTime;

    public LookPdfAndWordUtil(Activity activity, LearningFileResponse.DataResult dataResult) {
        this.activity = activity;
        this.dataResult = dataResult;
        startTime = System.currentTimeMillis();
    }

    public void start() {


    }


    /**
     * Each call reports the full time since construction, so calling it twice reports the time
     * twice.
     */
    public void onDestroy() {
        AddStudyTimeTask();
    }


    /**
     * 上报本次查看时长（秒）
     */
    private void AddStudyTimeTask() {
        // Whole seconds, truncated: 2999 ms reports 2.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000L);
        AppImpl.getInstance().AddStudyTimeTask(dataResult.SchoolMainId, seconds, new CallBack<ZJBaseResponse>() {
            @Override
            public void error(String error) {
            }

            @Override
            public void success(ZJBaseResponse response) {
            }
        });
    }


}
