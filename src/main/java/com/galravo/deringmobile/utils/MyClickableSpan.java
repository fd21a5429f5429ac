/*
 * Underlined blue span for a phone number. Tapping it opens a CheckedPhoneAndCopyDialog whose
 * first item leads to a call and whose second item copies the number. Calling goes through a
 * CALL_PHONE permission check. Once no check is needed, a second dialog with a single "呼叫" plus
 * number item places the call through CallPhoneUtil.
 */
package com.galravo.deringmobile.utils;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galravo.deringmobile.dialog.CheckedPhoneAndCopyDialog;
import com.galravo.permissionlibrary.PermissionManager;
import com.galravo.permissionlibrary.i.CheckPermissionListener;

public class MyClickableSpan extends ClickableSpan {
    private Activity content;
    private String phone;

    public MyClickableSpan(Activity content, String phone) {
        this.content = content;
        this.phone = phone;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setColor(Color.BLUE);  //设置文字颜色
        paint.setUnderlineText(true);      //设置下划线

    }

    @Override
    public void onClick(@NonNull View widget) {
        new CheckedPhoneAndCopyDialog(content) {
            @Override
            public void onClickItem1() {
                super.onClickItem1();
                // An empty or null number only shows a toast, so no permission request or second
                // dialog follows.
                if (TextUtils.isEmpty(phone)) LogUtil.TOAST(getContext(), "暂无电话！");
                else callPhone();
            }

            @Override
            public void onClickItem2() {
                super.onClickItem2();
                // Copies even when phone is empty, and the success toast shows in every case.
                ClipboardUtil.setClipboard(content, phone);
                LogUtil.TOAST(getContext(), "复制成功！");
            }
        }.show();

    }

    private void callPhone() {
        PermissionManager
                .newInstance()
                .checkPermission(
                        Util.getAppCompatActivity(content),
                        Manifest.permission.CALL_PHONE,
                        10003,
                        new CheckPermissionListener() {
                            @Override
                            public void onNoNeedCheckPermission() {
                                // This dialog hides the copy row, leaving only the call item.
                                new CheckedPhoneAndCopyDialog(content) {
                                    @Override
                                    public void onClickItem1() {
                                        super.onClickItem1();
                                        CallPhoneUtil.call(getContext(), phone);
                                    }
                                }.setItem1Text("呼叫" + phone).setLay2Visibility(View.GONE).show();
                            }
                        });
    }

}
