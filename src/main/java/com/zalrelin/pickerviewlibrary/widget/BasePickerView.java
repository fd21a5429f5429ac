/*
 * Base of the bottom pickers. It holds a white panel, contentContainer, into which a subclass
 * inflates or adds its own views, inside a full-window dimmed overlay. show() lays the overlay
 * over the activity's content view with the panel sliding up from the bottom; dismiss() removes
 * it again, and so does a tap on the dimmed area above the panel. findViewById looks inside the
 * panel, so subclasses can look up the views of the layout they inflated.
 */
package com.zalrelin.pickerviewlibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BasePickerView {

    protected Context context;
    /**
     * The panel at the bottom of the overlay that holds the picker's own views.
     */
    protected ViewGroup contentContainer;
    private FrameLayout rootView;
    private ViewGroup decorView;
    private boolean showing = false;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        // Clickable, so taps inside the panel do not reach the overlay and close it.
        contentContainer.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentContainer, params);
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Does nothing when already showing or when the context does not lead to an activity.
     */
    public void show() {
        if (showing) {
            return;
        }
        Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(250);
        contentContainer.startAnimation(slideIn);
        showing = true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        decorView.removeView(rootView);
        showing = false;
    }

    /**
     * Title bar for pickers that build their views in code: cancel on the left, the title in the
     * middle and submit on the right, 44dp high on a light grey ground.
     */
    protected View createTitleBar(String title, View.OnClickListener onCancel, View.OnClickListener onSubmit) {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        TextView cancel = createBarText("取消", Color.parseColor("#666666"));
        cancel.setOnClickListener(onCancel);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);

        TextView tvTitle = createBarText(title, Color.parseColor("#333333"));
        tvTitle.setTextSize(16);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bar.addView(tvTitle, titleParams);

        TextView submit = createBarText("确定", Color.parseColor("#B8860B"));
        submit.setOnClickListener(onSubmit);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, submitParams);
        return bar;
    }

    private TextView createBarText(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(15), 0, dp(15), 0);
        return textView;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
