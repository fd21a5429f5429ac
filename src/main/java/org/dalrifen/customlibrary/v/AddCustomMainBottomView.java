/*
 * Bottom bar holding a finish button over a transparent-to-dark gradient, with the click handler
 * passed in by the owner.
 */
package org.dalrifen.customlibrary.v;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.dalrifen.customlibrary.R;

/**
 * description: 底部完成按钮
 */
public class AddCustomMainBottomView extends FrameLayout {
    private View view;

    public AddCustomMainBottomView(Context context) {
        this(context, null);
    }

    public AddCustomMainBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCustomMainBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot false and added by hand, so the layout root becomes the only
        // child of this FrameLayout.
        view = LayoutInflater.from(context).inflate(R.layout.add_custom_bottom_layout, this, false);
        addView(view);

        GradientDrawable gd = new GradientDrawable();
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // Fades from fully transparent at the top to half-opaque black at the bottom, darkening
        // the content behind the bar.
        gd.setColors(new int[]{0x00000000, Color.parseColor("#80000000")});
        setBackground(gd);

        TextView btn_customFinish = view.findViewById(R.id.btn_customFinish);
        GradientDrawable addbtn_bg = new GradientDrawable();
        // The radius is in pixels, so the corner rounding changes size across screen densities.
        addbtn_bg.setCornerRadius(20);
        addbtn_bg.setColor(Color.GREEN);
        btn_customFinish.setBackground(addbtn_bg);
    }

    public void setFinishListener(OnClickListener onClickListener) {
        // Looks the button up again on each call; a new listener replaces the old one.
        view.findViewById(R.id.btn_customFinish).setOnClickListener(onClickListener);
    }

}
