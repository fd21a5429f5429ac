/*
 * Round "back to top" button that floats over an activity's content. init adds it to the
 * activity's content frame at the given gravity (e.g. bottom right) with a margin; it starts
 * hidden below its place. The host calls move with the current scroll offset of its scroll view:
 * once the offset passes one screen height the button slides in, and when the offset comes back
 * above that line it slides out again. The click action is set with setOnClickListener.
 */
package com.galravo.deringmobile.weights;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galravo.deringmobile.utils.Util;

public class FloatButton extends ImageView {

    /**
     * Scroll offset in pixels beyond which the button shows: one screen height.
     */
    private int showOffset;
    /**
     * Whether the button is currently slid in.
     */
    private boolean isShow = false;
    private int size = Util.dpToPx(44);
    private int margin = Util.dpToPx(16);

    public FloatButton(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
        int padding = Util.dpToPx(10);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.parseColor("#DDDDDD"));
        setBackground(background);
        setElevation(Util.dpToPx(4));
    }

    /**
     * Puts the button into the activity's content frame at gravity, hidden until move shows it.
     */
    public void init(Activity activity, int gravity) {
        showOffset = Util.getHeight();
        FrameLayout content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = gravity;
        params.setMargins(margin, margin, margin, margin * 4);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        content.addView(this, params);
        setVisibility(View.INVISIBLE);
        setTranslationY(size + margin * 5);
    }

    public void setSrc(int resId) {
        setImageResource(resId);
    }

    /**
     * Called with the host's scroll offset on every scroll: slides the button in past
     * showOffset and out again below it. Nothing happens while the state does not change.
     */
    public void move(int scrollY) {
        boolean show = scrollY > showOffset;
        if (show == isShow) {
            return;
        }
        isShow = show;
        animate().cancel();
        if (show) {
            setVisibility(View.VISIBLE);
            animate().translationY(0).setDuration(200).withEndAction(null).start();
        } else {
            animate().translationY(size + margin * 5).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!isShow) {
                        setVisibility(View.INVISIBLE);
                    }
                }
            }).start();
        }
    }
}
