/*
 * Uploads a recorded audio file through a new CommonPresenter and adapts its RequestCallBack to
 * the simpler CallBack. Only a non-null response with code 0 counts as success. Anything else goes
 * to error, carrying the response's status or null. Every outcome is logged, and a null callBack
 * is allowed.
 */
package com.galravo.deringmobile.record.util;

import com.google.gson.Gson;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.RequestCallBack;
import com.galravo.deringmobile.mvp.modle.response.PostVoiceFileResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.utils.LogUtil;

import java.io.File;

public class HttpUtil {

    /**
     * 录音后 上传文件
     */
    public static void postVoiceFileTask(File file,CallBack<PostVoiceFileResponse> callBack){
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.upLoadFileTask(file, new RequestCallBack<PostVoiceFileResponse>() {
            @Override
            public void success(PostVoiceFileResponse response) {
                LogUtil.LOG_V("[postVoiceFileTask] - > success = " + new Gson().toJson(response));

                if (callBack != null){
                    // A null response leads to error(null), since there is no status to pass.
                    if (response != null && response.getCode() == 0){
                        callBack.success(response);
                    }else{
                        callBack.error(response != null ? response.status : null);
                    }
                }
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("[postVoiceFileTask] - > error = " + msg);
                if (callBack != null) callBack.error(msg);
            }

            // Loading and completion events are ignored; callers see only success or error.
            @Override
            public void loading() {

            }

            @Override
            public void complete() {

            }
        });
    }

}
