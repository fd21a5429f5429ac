/*
 * Top toolbar with back, add text and edit picture buttons. It pads itself down by the status bar
 * height and draws a dark-to-transparent gradient, so it can sit under a transparent status bar.
 * Each click is routed by view id in onClick to the matching AddCustomTextHeadListener method;
 * until a listener is set through setAddCustomTextHeadListener, every click is ignored.
 */
package org.dalrifen.customlibrary.v;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.dalrifen.customlibrary.R;
import org.dalrifen.customlibrary.util.Utils;

/**
 * description:主界面头部工具布局
 */
public class AddCustomMainHeadView extends FrameLayout implements View.OnClickListener {
    public View view;

    public AddCustomMainHeadView(Context context) {
        this(context, null);

    }

    public AddCustomMainHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCustomMainHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes the buttons below the status bar, since the window may draw its content under
            // it.
            setPadding(0, Utils.getStatusBarHeight(context), 0, 0);
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // Mostly opaque black at the top fading to transparent, so the buttons stay readable over
        // the picture.
        gd.setColors(new int[]{Color.parseColor("#CC000000"), 0x00000000});
        setBackground(gd);

        view = LayoutInflater.from(context).inflate(R.layout.add_custom_head_layout, this, false);

        addView(view);

        TextView addbtn = view.findViewById(R.id.btn_add);
        GradientDrawable addbtn_bg = new GradientDrawable();
        addbtn_bg.setCornerRadius(20);
        addbtn_bg.setColor(Color.GREEN);
        addbtn.setBackground(addbtn_bg);

        TextView editPic = view.findViewById(R.id.btn_editPic);
        GradientDrawable editPic_bg = new GradientDrawable();
        editPic_bg.setCornerRadius(20);
        editPic_bg.setColor(Color.GREEN);
        editPic.setBackground(editPic_bg);

        // All three buttons share this view as their listener; onClick tells them apart by id.
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        view.findViewById(R.id.btn_editPic).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        //返回
        if (view.getId() == R.id.btn_back) {
            // Each branch checks for null, since the listener is optional and may be set after the
            // view is shown.
            if (addCustomTextHeadListener != null) {
                addCustomTextHeadListener.onBack();
            }
        }
        //添加文字
        else if (view.getId() == R.id.btn_add) {
            if (addCustomTextHeadListener != null) {
                addCustomTextHeadListener.onAdd();
            }
        }
        //添加照片
        else if (view.getId() == R.id.btn_editPic) {
            if (addCustomTextHeadListener != null) {
                addCustomTextHeadListener.onEditPic();
            }
        }

    }

    /**
     * Holds at most one listener; a later set replaces the earlier one, and passing null turns off
     * all callbacks.
     */
    private AddCustomTextHeadListener addCustomTextHeadListener;

    /**
     * The owner's callbacks for the three toolbar buttons, called on the click thread.
     */
    public interface AddCustomTextHeadListener {
        //返回
        void onBack();

        //添加文字
        void onAdd();

        //添加照片
        void onEditPic();

    }

    public void setAddCustomTextHeadListener(AddCustomTextHeadListener addCustomTextHeadListener) {
        this.addCustomTextHeadListener = addCustomTextHeadListener;
    }
}
