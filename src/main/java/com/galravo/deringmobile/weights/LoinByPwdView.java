/*
 * Builds an account-and-password input card from the loin_by_pwd_layout resource and keeps each
 * field's clear button in step with its text. Every edit trims the field's text and stores it. The
 * clear button is shown only when the trimmed text is non-empty, and the text is forwarded to the
 * LoginNameAndPwd listener if one is set. Clicking a clear button empties its field, which runs
 * the same watcher again. The remaining public setters only restyle the card, the divider, the
 * input backgrounds and the icons.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galravo.deringmobile.R;

public class LoinByPwdView extends LinearLayout implements View.OnClickListener {

    private CardView root_account;
    /**
     * Public so callers can reach the two input rows directly; setInputBackground replaces their
     * backgrounds.
     */
    public LinearLayout lay_account,lay_account_pwd;

    private View line_account;
    public ImageView icon_account_1,icon_account_2; //账号、密码图标

    private ImageView im_clear_account_number,im_clear_account_pwd; //清空账号、密码
    private EditText ed_account_number,ed_account_pwd; //账号、密码输入框

    /**
     * Latest trimmed text of each field, written only by the text watchers; input of spaces alone
     * is stored as an empty string.
     */
    private String account_name,account_pwd; //账号，密码

    public LoinByPwdView(Context context) {
        this(context,null);
    }

    public LoinByPwdView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoinByPwdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setGravity(Gravity.CENTER);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so the root can be added below with MATCH_PARENT params,
        // which replace the width and height the layout root declares.
        View view = inflater.inflate(R.layout.loin_by_pwd_layout, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);

        // Must run after addView: findViewById searches this view's children, so before the layout
        // is added every lookup would return null.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        root_account = findViewById(R.id.root_account);
        lay_account = findViewById(R.id.lay_account);
        lay_account_pwd = findViewById(R.id.lay_account_pwd);

        line_account = findViewById(R.id.line_account);

        icon_account_1 = findViewById(R.id.icon_account_1);
        icon_account_2 = findViewById(R.id.icon_account_2);

        im_clear_account_number = findViewById(R.id.im_clear_account_number);
        // Both clear buttons route to the same onClick, which tells them apart by view id.
        im_clear_account_number.setOnClickListener(this::onClick);

        im_clear_account_pwd = findViewById(R.id.im_clear_account_pwd);
        im_clear_account_pwd.setOnClickListener(this::onClick);

        ed_account_number = findViewById(R.id.ed_account_number);
        ed_account_pwd = findViewById(R.id.ed_account_pwd);

        ed_account_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means "  ab " is reported as "ab", and spaces alone count as empty and
                // keep the clear button hidden.
                account_name = ed_account_number.getText().toString().trim();
                if (TextUtils.isEmpty(account_name)) {
                    im_clear_account_number.setVisibility(GONE);
                } else {
                    im_clear_account_number.setVisibility(VISIBLE);
                }
                // The listener is optional and gets no replay: text typed before
                // setLoginNameAndPwd is called is never delivered.
                if (loginNameAndPwd != null){
                    loginNameAndPwd.onName(account_name);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_account_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password follows the same rule, so leading or trailing spaces never reach
                // onPwd.
                account_pwd = ed_account_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(account_pwd)) {
                    im_clear_account_pwd.setVisibility(GONE);
                } else {
                    im_clear_account_pwd.setVisibility(VISIBLE);
                }
                if (loginNameAndPwd != null){
                    loginNameAndPwd.onPwd(account_pwd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_clear_account_number://清空账号
                // Setting null text leaves the field empty and fires the watcher, so the clear
                // button hides itself and the listener receives an empty string.
                ed_account_number.setText(null);
                break;

            case R.id.im_clear_account_pwd://清空密码
                ed_account_pwd.setText(null);
                break;
        }
    }

    /**
     * 自定义输入监听
     */
    private LoginNameAndPwd loginNameAndPwd;

    public void setLoginNameAndPwd(LoginNameAndPwd loginNameAndPwd) {
        this.loginNameAndPwd = loginNameAndPwd;
    }

    public interface LoginNameAndPwd{
        void onName(String name);
        void onPwd(String pwd);
    }

    /**
     * 设置整体背景及透明度
     */
    public void setRootViewBackground(int color){
        // The ARGB int also sets transparency, e.g. 0x80FFFFFF gives white at about half opacity.
        root_account.setCardBackgroundColor(color);
    }

    /**
     * 设置分割线透明度
     */
    public void setLineAlpha(float lineAlpha){
        // Takes 0f (invisible) up to 1f (opaque).
        line_account.setAlpha(lineAlpha);
    }

    /**
     * 设置输入控件背景--可设置圆角
     * @param mColor 背景颜色
     * @param mCorners 圆角大小
     */
    public void setInputBackground(int mColor,float mCorners){
        // Each row gets its own drawable because one drawable instance holds a single set of
        // bounds; mCorners is in pixels, not dp.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mColor); //背景颜色
        gradientDrawable.setCornerRadius(mCorners); //圆角大小
        lay_account.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(mColor); //背景颜色
        gradientDrawable2.setCornerRadius(mCorners); //圆角大小
        lay_account_pwd.setBackground(gradientDrawable2);
    }

    /**
     * resourceId1 goes to the account icon and resourceId2 to the password icon; the one scale
     * type applies to both.
     */
    public void setIconMark(@DrawableRes int resourceId1,@DrawableRes int resourceId2, ImageView.ScaleType scaleType){
        icon_account_1.setImageResource(resourceId1);
        icon_account_2.setImageResource(resourceId2);
        icon_account_1.setScaleType(scaleType);
        icon_account_2.setScaleType(scaleType);
    }

}
