/*
 * Sends order requests through AppImpl while a loading dialog covers the given activity. Each
 * method shows the dialog first, and both the success and error callbacks dismiss it and show a
 * long toast through the application context. No result data reaches the caller; the outcome is
 * visible only as the toast text.
 */
package com.galravo.deringmobile.test.util;

import android.app.Activity;
import android.widget.Toast;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.Transfer;
import com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse.WXorderTypeChange;

import java.util.List;

public class WXorderUtil {


    /**
     * Submits the Transfer entries as a type change. The returned WXorderTypeChange is not read.
     */
    public static void OrderChanggeType(List<Transfer> list, Activity mActivity){

        LoadingDialog.loading(mActivity);
        AppImpl.getInstance().WXorderTypeChange(list, new CallBack<WXorderTypeChange>() {
            @Override
            public void success(WXorderTypeChange wXorderTypeChange){
                Toast.makeText(MyApplication.getContext(),"提交成功!",Toast.LENGTH_LONG).show();
                LoadingDialog.dismissLoading();
            }

            @Override
            public void error(String msg) {
                LoadingDialog.dismissLoading();
                Toast.makeText(MyApplication.getContext(),"提交失败!",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Cancels the order identified by code. The server's error message is not shown, only a fixed
     * failure toast.
     */
    public static void OrderCancel(String code, Activity mActivity){

        LoadingDialog.loading(mActivity);
        AppImpl.getInstance().WXorederCancel(code, new CallBack<ZJBaseResponse>() {
            @Override
            public void success(ZJBaseResponse zjBaseResponse) {
                LoadingDialog.dismissLoading();
                Toast.makeText(MyApplication.getContext(),"取消成功!",Toast.LENGTH_LONG).show();
            }

            @Override
            public void error(String msg) {
                LoadingDialog.dismissLoading();
                Toast.makeText(MyApplication.getContext(),"取消失败!",Toast.LENGTH_LONG).show();
            }
        });
    }
}
