/*
 * Builds a general-purpose prompt box entirely in code: a vertical white rounded panel holding a
 * title, a divider, a text body, a second divider and a row of two buttons, all held in fields.
 * Only the body is visible at first; the chained setters reveal the title or buttons when given
 * non-empty text and return this so calls can be strung together. Each button runs its own
 * listener and then dismisses the dialog. The divider between the two buttons is shown only while
 * both buttons are visible.
 */
package com.galravo.deringmobile.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

/**
 * 自定义弹框
 */


public class PromptDialog extends Dialog {
    /**
     * Root panel; setGravity and setRadius act on it after construction.
     */
    private LinearLayout contentView;  //弹框视图,
    private TextView titleView; //标题
    /**
     * line1 sits under the title, line2 above the button row and line3 between the two buttons.
     */
    private View line1, line2, line3;
    private TextView textContent;
    private TextView btn1, btn2;
    private LinearLayout container;
    
    public PromptDialog(Context context) {
        super(context, R.style.dialog_0);
        // getView creates and assigns every child field, so all the setters depend on the
        // constructor having run it.
        setContentView(getView());
        initWindow();
    }
    
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes four fifths of the screen width, so a 1080 px wide screen gives a width
        // of 864 px.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }
    
    public View getView() {
        
        contentView = new LinearLayout(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10);
        contentView.setBackground(bg);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // The panel grows from 0 to full size, overshoots to 1.1 and settles back at 1 over 800
        // ms. These animators start as soon as the view is built, inside the constructor.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 0.0f, 1.0f, 1.1f, 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 0.0f, 1.0f, 1.1f, 1f);
        animatorScaleX.setDuration(800).start();
        animatorScaleY.setDuration(800).start();
        contentView.addView(titleView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(50)));
        contentView.addView(lineOne(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        contentView.addView(content(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // lineTwo must be added before btnView, because btnView hides line2 and would fail if it
        // had not been created yet.
        contentView.addView(lineTwo(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        contentView.addView(btnView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(50)));
        
        return contentView;
    }
    
    private View btnView() {
        container = new LinearLayout(getContext());
        container.addView(btnOne(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        container.addView(btnLine(), new LinearLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(btnTwo(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The button row and the divider above it stay hidden until a setter receives a non-empty
        // label.
        container.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        return container;
    }
    
    /**
     * A non-empty value reveals the button row, its top divider and button 1 with the given color
     * and text. A click first runs onClickListener, if it is not null, and then dismisses the
     * dialog. An empty or null value hides only button 1 and leaves the row's visibility as it
     * was.
     */
    public PromptDialog setBtn1Listener(int color, String value, final View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(value)) {
            container.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            btn1.setVisibility(View.VISIBLE);
            btn1.setTextColor(color);
            btn1.setText(value);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                    dismiss();
                }
            });
        } else {
            btn1.setVisibility(View.GONE);
        }
        // Runs on both branches so the middle divider always follows the current visibility of the
        // two buttons.
        btnLineVOrG();
        return this;
    }
    
    /**
     * Mirrors setBtn1Listener for the right-hand button. Calling only one of the two setters shows
     * a single button with no middle divider.
     */
    public PromptDialog setBtn2Listener(int color, String value, final View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(value)) {
            btn2.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            btn2.setText(value);
            btn2.setTextColor(color);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                    dismiss();
                }
            });
        } else {
            btn2.setVisibility(View.GONE);
        }
        btnLineVOrG();
        return this;
    }
    
    private View btnLine() {
        line3 = new View(getContext());
        line3.setBackgroundColor(getContext().getResources().getColor(R.color.pageColor));
        return line3;
    }
    
    private View btnOne() {
        btn1 = new TextView(getContext());
        btn1.setText("按钮1");
        btn1.setGravity(Gravity.CENTER);
        btn1.setTextSize(16);
        btn1.setVisibility(View.GONE);
        return btn1;
    }
    
    private View btnTwo() {
        btn2 = new TextView(getContext());
        btn2.setText("按钮2");
        btn2.setGravity(Gravity.CENTER);
        btn2.setTextSize(16);
        btn2.setVisibility(View.GONE);
        return btn2;
    }
    
    /**
     * Shows line3 only when both buttons are VISIBLE; any other combination hides it.
     */
    private void btnLineVOrG() {
        if (btn1.getVisibility() == View.VISIBLE && btn2.getVisibility() == View.VISIBLE) {
            line3.setVisibility(View.VISIBLE);
        } else {
            line3.setVisibility(View.GONE);
        }
    }
    
    private View lineTwo() {
        line2 = new View(getContext());
        line2.setBackgroundColor(getContext().getResources().getColor(R.color.pageColor));
        return line2;
    }
    
    private View lineOne() {
        line1 = new View(getContext());
        line1.setBackgroundColor(getContext().getResources().getColor(R.color.pageColor));
        line1.setVisibility(View.GONE);
        return line1;
    }
    
    private View content() {
        textContent = new TextView(getContext());
        // 5 dp of horizontal padding, 10 dp of vertical padding and a 60 dp minimum height keep a
        // short message from collapsing the panel.
        int p = Util.dpToPx(5);
        int x = Util.dpToPx(10);
        textContent.setPadding(p, x, p, x);
        textContent.setMinHeight(Util.dpToPx(60));
        textContent.setTextSize(16);
        textContent.setText("内容部分");
        textContent.setTextColor(getContext().getResources().getColor(R.color.dimgrey));
        return textContent;
    }
    
    public PromptDialog setGravity(int gravity) {
        contentView.setGravity(gravity);
        return this;
    }
    
    public PromptDialog setContent(String s) {
        // Prefixes four tab characters to indent the first line; use the three-argument overload
        // to turn this off.
        textContent.setText("\t\t\t\t" + s);
        return this;
    }
    
    /**
     * isHasL chooses whether to add the four-tab indent, and g sets the text gravity inside the
     * body.
     */
    public PromptDialog setContent(boolean isHasL, String s, int g) {
        textContent.setText(isHasL ? "\t\t\t\t" + s : s);
        textContent.setGravity(g);
        return this;
    }
    
    public PromptDialog isSupportCancel(Boolean isSupportCancel) {
        // Applies the same flag to outside touches and to the back key.
        setCanceledOnTouchOutside(isSupportCancel);
        setCancelable(isSupportCancel);
        return this;
    }
    
    /**
     * @param radius 圆角大小
     */
    public PromptDialog setRadius(int radius) {
        // Replaces the background with a new white drawable, which also replaces the 10 px radius
        // set in getView.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(radius);
        contentView.setBackground(bg);
        return this;
    }
    
    private View titleView() {
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setText("提示");
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(View.GONE);
        return titleView;
    }
    
    /**
     * A non-empty string shows the title together with its divider; an empty or null one hides
     * both.
     */
    public PromptDialog setTitleStr(String s) {
        if (!TextUtils.isEmpty(s)) {
            titleView.setText(s);
            titleView.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        return this;
    }
    
    /**
     * Recolors all three dividers, including any that are currently hidden.
     */
    public PromptDialog setLineColor(int color) {
        line1.setBackgroundColor(color);
        line2.setBackgroundColor(color);
        line3.setBackgroundColor(color);
        return this;
    }
}
