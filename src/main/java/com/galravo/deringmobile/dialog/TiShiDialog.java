/*
 * Prompt that offers to call customer service. It shows the service number (R.string.phone) with
 * a cancel button and a call button; calling goes through Util.callPhone. The caller asks for the
 * CALL_PHONE permission before showing it (SpotProductDetailsActivity.callDialog).
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

public class TiShiDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final String phone;

    public TiShiDialog(Context context) {
        super(context, R.style.dialog_0);
        this.context = context;
        setContentView(R.layout.tishi_dialog_layout);
        phone = context.getString(R.string.phone);
        TextView tv_tishi_content = findViewById(R.id.tv_tishi_content);
        tv_tishi_content.setText("客服号码：" + phone);
        findViewById(R.id.btn_tishi_cancel).setOnClickListener(this);
        findViewById(R.id.btn_tishi_call).setOnClickListener(this);
        setCanceledOnTouchOutside(true);

        // Four fifths of the screen width, centred, like PromptDialog.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tishi_call:
                Util.callPhone(context, phone);
                dismiss();
                break;
            case R.id.btn_tishi_cancel:
                dismiss();
                break;
        }
    }
}
