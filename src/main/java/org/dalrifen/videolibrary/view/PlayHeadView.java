/*
 * Provides the top bar over the video: an inflated layout with a back button and a container for
 * caller-supplied views. Back taps are forwarded to PlayVideoListener.onHeadBack when a listener
 * is set. setSupportSubmergedBar pads the bar down by the status-bar height so its contents sit
 * below a status bar drawn over the video.
 */
package org.dalrifen.videolibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.dalrifen.videolibrary.R;
import org.dalrifen.videolibrary.i.PlayVideoListener;
import org.dalrifen.videolibrary.util.SubmergedBarUtil;

public class PlayHeadView extends FrameLayout {
    private View view;
    private ImageView back;
    private LinearLayout headCommonView;
    private PlayVideoListener playVideoListener;

    public void setPlayVideoListener(PlayVideoListener playVideoListener) {
        this.playVideoListener = playVideoListener;
    }

    public PlayHeadView(Context context) {
        this(context, null);
    }

    public PlayHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same background that setSupportSubmergedBar applies when its flag is on.
        setBackground(getResources().getDrawable(R.drawable.video_head_bg));
        view = LayoutInflater.from(context).inflate(R.layout.video_head_layout, this, false);
        addView(view);
        headCommonView = view.findViewById(R.id.headCommonView);
        back = view.findViewById(R.id.back);
        view.findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playVideoListener != null)
                    playVideoListener.onHeadBack();
            }
        });
    }

    /**
     * Either argument may be null to keep the current value; only leftMargin is copied from the
     * given params, and the back button's existing layout params must be MarginLayoutParams for
     * the cast.
     */
    public void setHeadCancelIcon(Drawable icon, ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (icon != null)
            back.setBackground(icon);
        if (marginLayoutParams != null) {
            ViewGroup.MarginLayoutParams mar = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
            mar.leftMargin = marginLayoutParams.leftMargin;
            back.setLayoutParams(mar);
        }
    }

    public void setSupportSubmergedBar(boolean supportSubmergedBar) {
        // The status-bar padding is applied only on API 19 (KitKat) and above.
        if (supportSubmergedBar&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setBackgroundResource(R.drawable.video_head_bg);
            setPadding(0, SubmergedBarUtil.getStatusBarHeight(getContext()), 0, 0);
        } else {
            // Turning the flag off also clears the background set in the constructor, not just the
            // padding.
            setPadding(0, 0, 0, 0);
            setBackgroundResource(0);
        }
    }


    /**
     * Views are appended to the common container in call order; null is ignored.
     */
    public void addHeadView(View headView) {
        if (headView != null)
            headCommonView.addView(headView);
    }
}
