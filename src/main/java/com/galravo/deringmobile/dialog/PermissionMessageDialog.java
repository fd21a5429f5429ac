/*
 * Presents the permission notice with the service agreement and privacy policy titles coloured
 * blue and made clickable, and reports the user's accept or decline to an OnUseAppListener. Back
 * presses and outside touches cannot cancel it, so one of the two buttons is the only way out, and
 * only once a listener has been set.
 */
package com.galravo.deringmobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.MyClick;
import com.galravo.deringmobile.utils.Util;

public class PermissionMessageDialog extends Dialog implements View.OnClickListener {
    /**
     * Preference key under which use() records acceptance through Util.saveString.
     */
    public static final String IS_USE_APP = "use";
    private TextView tv_message;
    private Activity activity;
    private OnUseAppListener onUseAppListener;

    public PermissionMessageDialog(Activity activity) {
        super(activity, R.style.dialog_0);
        this.activity = activity;
        setContentView(R.layout.permission_message_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        initWindow();
    }

    private void initWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    private void initView() {
        findViewById(R.id.btn_no_use).setOnClickListener(this);
        findViewById(R.id.btn_use).setOnClickListener(this);
        tv_message = (TextView) findViewById(R.id.tv_message);
        initText();
    }

    private void initText() {
        String text = getContext().getString(R.string.permission_message);
        SpannableString spannableString1 = new SpannableString(text);
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.BLUE);
        // Each title is six characters including the 《》 brackets, hence the +6. The string
        // resource must contain both titles, because indexOf returning -1 would give setSpan a
        // negative start and it throws.
        int startIndex1 = text.indexOf("《服务协议》");
        int endIndex1 = startIndex1 + 6;
        spannableString1.setSpan(foregroundColor, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // MyClick receives 1 for the agreement and 2 for the policy.
        spannableString1.setSpan(new MyClick(activity, 1), startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColor1 = new ForegroundColorSpan(Color.BLUE);
        int startIndex2 = text.indexOf("《隐私政策》");
        int endIndex2 = startIndex2 + 6;
        spannableString1.setSpan(foregroundColor1, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(new MyClick(activity, 2), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_message.setText(spannableString1);
        // LinkMovementMethod is what routes taps on the text to clickable spans.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_no_use:
                noUse();
                break;
            case R.id.btn_use:
                use();
                break;
        }
    }

    private void use() {
        // Without a listener the tap does nothing and the dialog stays open.
        if (onUseAppListener == null) return;
        onUseAppListener.onUse();
        // Acceptance is stored only after the listener has run.
        Util.saveString(IS_USE_APP, "Yse");
        dismiss();
    }

    private void noUse() {
        if (onUseAppListener == null) return;
        onUseAppListener.onNoUse();
        dismiss();
    }

    public interface OnUseAppListener {
        void onUse();

        void onNoUse();
    }

    public void setOnUseAppListener(OnUseAppListener onUseAppListener) {
        this.onUseAppListener = onUseAppListener;
    }
}
