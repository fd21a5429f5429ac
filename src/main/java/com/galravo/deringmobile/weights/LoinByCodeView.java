/*
 * A phone-and-code input form. Every keystroke trims the text of the changed field and passes it
 * to an optional LoginByCode listener, and the phone field also shows or hides a clear icon. A tap
 * on the CountDownView is forwarded to the listener set through setCountDownListener, but the
 * timer starts only when startCountDown is called, so the caller decides when it runs. The
 * remaining setters only restyle the inflated views.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galravo.deringmobile.R;

public class LoinByCodeView extends LinearLayout implements View.OnClickListener {

    private ImageView im_code_1;
    private ImageView im_code_2;
    private ImageView im_clear_ed_phone;
    private EditText ed_phone;
    private EditText ed_code;
    private CountDownView mCountDownView;
    private LinearLayout lay_code;
    private LinearLayout lay_phone;
    private CardView root_Code;
    private View line_Code;
    private OnClickListener onClickListener;
    /**
     * The latest trimmed phone text, stored before the listener is called.
     */
    private String phone;

    public LoinByCodeView(Context context) {
        this(context, null);
    }

    public LoinByCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoinByCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Inflated with attachToRoot false and then added with MATCH_PARENT parameters, which
        // replace the layout root's own parameters.
        addView(LayoutInflater.from(context).inflate(R.layout.loin_by_code_layout, this, false),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }

    private void initView() {

        root_Code = findViewById(R.id.root_Code);
        line_Code = findViewById(R.id.line_Code);
        lay_phone = findViewById(R.id.lay_phone);
        lay_code = findViewById(R.id.lay_code);

        im_code_1 = (ImageView) findViewById(R.id.im_code_1);
        im_code_2 = (ImageView) findViewById(R.id.im_code_2);
        mCountDownView = (CountDownView) findViewById(R.id.mCountDownView);
        // Both taps are sent to this view's onClick, which tells them apart by view id.
        mCountDownView.setOnClickListener(this::onClick);
        ed_code = (EditText) findViewById(R.id.ed_code);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        im_clear_ed_phone = (ImageView) findViewById(R.id.im_clear_ed_phone);
        im_clear_ed_phone.setOnClickListener(this::onClick);

        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read back from the EditText and trimmed, so input made only of
                // spaces counts as empty. For example, "  " becomes "", which hides the clear icon
                // and calls onPhone("").
                phone = ed_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    im_clear_ed_phone.setVisibility(GONE);
                } else {
                    im_clear_ed_phone.setVisibility(VISIBLE);
                }
                // Keystrokes made before setLoginByCode is called are not sent again later.
                if (loginByCode != null) {
                    loginByCode.onPhone(phone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The code is trimmed in the same way as the phone, so onCode never receives
                // leading or trailing spaces.
                code = ed_code.getText().toString().trim();
                if (loginByCode != null) {
                    loginByCode.onCode(code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_clear_ed_phone:
                // Clearing the text causes the phone watcher to run, which hides the clear icon
                // and passes an empty phone to the listener.
                ed_phone.setText(null);
                break;
            case R.id.mCountDownView:
                // The tap is only forwarded here; the countdown does not start until
                // startCountDown is called.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    public void setCountDownListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public void startCountDown() {
        mCountDownView.start();
    }

    public interface LoginByCode {
        void onCode(String code);

        void onPhone(String phone);
    }

    private String code;

    public void setLoginByCode(LoginByCode loginByCode) {
        this.loginByCode = loginByCode;
    }

    private LoginByCode loginByCode;


    public void setInputBackground(int color, float radius) {

        // Each row gets its own GradientDrawable, so the two input rows do not share one drawable
        // instance.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        lay_phone.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(color);
        gradientDrawable2.setCornerRadius(radius);
        lay_code.setBackground(gradientDrawable2);
    }

    public void setIconMark(int id1, int id2, ImageView.ScaleType scaleType) {
        // id1 and id2 go to the first and second icons in that order, and both icons use the same
        // scale type.
        im_code_1.setImageResource(id1);
        im_code_2.setImageResource(id2);
        im_code_1.setScaleType(scaleType);
        im_code_2.setScaleType(scaleType);
    }

    public void setRootViewBackground(int color) {
        root_Code.setCardBackgroundColor(color);
    }

    public void setLineAlpha(float alpha) {
        line_Code.setAlpha(alpha);
    }


    public void setCountDownRadius(int radius) {
        mCountDownView.setRadius(radius);
    }

}
