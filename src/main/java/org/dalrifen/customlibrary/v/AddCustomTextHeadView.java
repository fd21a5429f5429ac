/*
 * Header for the text editing screen, with cancel and finish buttons over a dark-to-transparent
 * gradient, padded below the status bar. Clicks go through onClick by view id to an
 * AddCustomTextHeadListener set with setAddCustomTextHeadListener; with no listener set, clicks do
 * nothing.
 */
package org.dalrifen.customlibrary.v;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dalrifen.customlibrary.R;
import org.dalrifen.customlibrary.util.Utils;

/**
 * description:文字编辑的头部布局
 */
public class AddCustomTextHeadView extends LinearLayout implements View.OnClickListener {
    public View view;

    public AddCustomTextHeadView(Context context) {
        this(context, null);
    }

    public AddCustomTextHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCustomTextHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Status bar padding keeps the buttons clear of the status bar when the window draws
            // under it.
            setPadding(0, Utils.getStatusBarHeight(context), 0, 0);
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // The same top-dark gradient as the main header, so both headers look alike.
        gd.setColors(new int[]{Color.parseColor("#CC000000"), 0x00000000});
        setBackground(gd);

        view = LayoutInflater.from(context).inflate(R.layout.add_custom_text_head_layout, this, false);

        addView(view);

        // Only the finish button gets the green rounded background; cancel keeps the look from the
        // layout.
        TextView finish = view.findViewById(R.id.btn_finish);
        GradientDrawable finish_bg = new GradientDrawable();
        finish_bg.setCornerRadius(20);
        finish_bg.setColor(Color.GREEN);
        finish.setBackground(finish_bg);

        // Both buttons share this view as their listener and are told apart by id in onClick.
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    /**
     * Single optional listener; a later set replaces it, and null silences both buttons.
     */
    private AddCustomTextHeadListener addCustomTextHeadListener;

    @Override
    public void onClick(View view) {
        //取消
        if (view.getId() == R.id.btn_cancel) {
            // A click before any listener is set is dropped without effect.
            if (addCustomTextHeadListener != null) {
                addCustomTextHeadListener.onCancel();
            }
        }
        //完成
        else if (view.getId() == R.id.btn_finish) {
            if (addCustomTextHeadListener != null) {
                addCustomTextHeadListener.onFinish();
            }
        }
    }

    /**
     * Callbacks for the two header buttons; AddCustomTextPop uses them to close itself or to send
     * back its text.
     */
    public interface AddCustomTextHeadListener {
        void onCancel();

        void onFinish();
    }

    public void setAddCustomTextHeadListener(AddCustomTextHeadListener addCustomTextHeadListener) {
        this.addCustomTextHeadListener = addCustomTextHeadListener;
    }
}
