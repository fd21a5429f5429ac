/*
 * Wraps an inflated ProgressBar used as the buffering indicator and chooses its indeterminate
 * drawable and pixel size from a LoadAnimMode. The constructor applies ATTRIBUTE_ANIM, so a fresh
 * view already shows the 80x80 animation; setDefaultLoading switches modes later and
 * setLoadDrawable swaps in a custom drawable.
 */
package org.dalrifen.videolibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.dalrifen.videolibrary.R;

public class VideoLoadView extends FrameLayout {
    private ProgressBar progressBar;
    private View view;
    private LoadAnimMode mode = LoadAnimMode.ATTRIBUTE_ANIM;

    public void setDefaultLoading(LoadAnimMode mode) {
        // A null mode leaves the current drawable and size unchanged.
        if (mode == null) return;
        switch (mode) {
            case FRAME_ANIM:
                // FRAME_ANIM uses an 80x40 pixel box; ATTRIBUTE_ANIM below uses 80x80.
                measureLoadView(80,40);
                progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
                break;
            case ATTRIBUTE_ANIM:
                measureLoadView(80,80);
                progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.jz_loading));
                break;
        }
    }

    /**
     * Replaces only the drawable; the size stays whatever the last mode set.
     */
    public void setLoadDrawable(Drawable load) {
        if (load != null) {
            progressBar.setIndeterminateDrawable(load);
        }
    }

    public VideoLoadView(Context context) {
        this(context, null);
    }

    public VideoLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.video_loading_layout, this, false);
        addView(view);
        progressBar = view.findViewById(R.id.progressBar);
        // Must come after the progress bar lookup, because sizing and drawable changes act on it.
        setDefaultLoading(mode);
    }

    /**
     * Relies on the progress bar already having layout params, which it gets from being inflated
     * with this view as parent.
     */
    private void measureLoadView(int w, int h) {
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        progressBar.setLayoutParams(layoutParams);
    }

    public enum LoadAnimMode {
        /*
         * 帧动画
         * */
        FRAME_ANIM,
        /*
         *属性动画
         * */
        ATTRIBUTE_ANIM
    }

}
