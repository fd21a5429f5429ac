/*
 * Hosts the video player's overlay: a centre play button, a bottom control bar, an error panel, a
 * buffering indicator, a placeholder image and a head bar, all found in one inflated layout. The
 * player drives it through the BasePlayControl callbacks (prepared, start, pause, progress,
 * buffering, error, complete), and each callback switches which overlays are visible. User taps
 * flow back out through ControlPlayListener for play or pause and PlayVideoListener for video
 * clicks, long presses and head-bar back. Taps are ignored until both onPrepared and a true
 * surface-texture report have arrived.
 */
package org.dalrifen.videolibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.dalrifen.videolibrary.R;
import org.dalrifen.videolibrary.i.BasePlayControl;
import org.dalrifen.videolibrary.i.ControlPlayListener;
import org.dalrifen.videolibrary.i.PlayVideoListener;

public class MediaPlayerControlView extends FrameLayout implements BasePlayControl, View.OnClickListener, View.OnLongClickListener {
    private View view;
    private ImageView imPlay;
    private PlayControlView playControlView;
    /**
     * Kept because onStart and onError consult it: the bar is re-shown on start only when this is
     * true.
     */
    private boolean supportControl;
    private PlayErrorView playErrorView;
    private ControlPlayListener controlPlayListener;
    /**
     * Set by onPrepared; onClick refuses every tap while it is false.
     */
    private boolean isPrepared=false;
    private VideoLoadView mVideoLoadView;
    private ImageView imPlaceHolder;
    private PlayHeadView playHeadView;
    private PlayVideoListener playVideoListener;
    private boolean isSupportOnLongClick;
    private boolean isSupportOnClick;
    /**
     * Set through isSurfaceTextureAvailable; the second gate in onClick after isPrepared.
     */
    private boolean isSurfaceTextureAvailable;

    public MediaPlayerControlView(Context context) {
        this(context, null);
    }

    public MediaPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and added explicitly, so the layout's root view becomes
        // the single child of this frame.
        view = LayoutInflater.from(context).inflate(R.layout.control_layout, this, false);
        addView(view);
        // Children must be looked up before initClick attaches listeners to them.
        initView();
        initClick();

    }

    /**
     * The root view, the centre button, the error panel and this frame all route clicks to
     * onClick, which tells them apart by view id; long presses on the root view go to onLongClick.
     */
    private void initClick() {
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        imPlay.setOnClickListener(this);
        playErrorView.setOnClickListener(this);
        setOnClickListener(this);
    }

    private void initView() {
        imPlay = view.findViewById(R.id.imPlay);
        playControlView = view.findViewById(R.id.mPlayControlView);
        playErrorView = view.findViewById(R.id.playErrorView);
        mVideoLoadView = view.findViewById(R.id.mVideoLoadView);
        imPlaceHolder = view.findViewById(R.id.imPlaceHolder);
        playHeadView = view.findViewById(R.id.playHeadView);

    }

    public void setHeadCancelIcon(Drawable icon, ViewGroup.MarginLayoutParams marginLayoutParams) {
        playHeadView.setHeadCancelIcon(icon, marginLayoutParams);
    }

    public void setSupportOnLongClick(boolean supportOnLongClick) {
        isSupportOnLongClick = supportOnLongClick;
    }

    public void setSupportOnClick(boolean supportOnClick) {
        isSupportOnClick = supportOnClick;
    }

    /**
     * Also handed to the head view so its back button reports to the same listener.
     */
    public void setPlayVideoListener(PlayVideoListener playVideoListener) {
        this.playVideoListener = playVideoListener;
        playHeadView.setPlayVideoListener(playVideoListener);
    }

    public void setDefaultLoad(VideoLoadView.LoadAnimMode mode) {
        mVideoLoadView.setDefaultLoading(mode);
    }

    public void setLoadAnim(Drawable loadAnim) {
        mVideoLoadView.setLoadDrawable(loadAnim);
    }

    public void setSupportHeadView(boolean supportHeadView) {
        playHeadView.setVisibility(supportHeadView ? View.VISIBLE : View.GONE);
    }

    public void setSupportSubmergedBar(boolean supportSubmergedBar) {
        playHeadView.setSupportSubmergedBar(supportSubmergedBar);
    }

    public void addHeadView(View headView) {
        playHeadView.addHeadView(headView);
    }

    public void setSupportControl(boolean supportControl) {
        this.supportControl = supportControl;
        playControlView.setVisibility(supportControl ? VISIBLE : GONE);
    }

    public void setPauseIcon(Drawable pauseIcon) {
        playControlView.setPauseIcon(pauseIcon);
    }

    public void setPlayIcon(Drawable playIcon) {
        playControlView.setPlayIcon(playIcon);
    }

    /**
     * A null icon is ignored and the layout's default image stays.
     */
    public void setCenterPlayIcon(Drawable playIcon) {
        if (playIcon != null)
            imPlay.setImageDrawable(playIcon);
    }

    @Override
    public void setPlaceHolder(String placeHolder) {
        // A null or empty placeholder hides the image instead of loading it.
        if (!TextUtils.isEmpty(placeHolder)) {
            imPlaceHolder.setVisibility(View.VISIBLE);
            Glide.with(getContext().getApplicationContext()).load(placeHolder).into(imPlaceHolder);
            imPlaceHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A second, bitmap-only load reads the image's real size so the view's height can
            // follow its aspect ratio at this view's measured width.
            Glide.with(getContext().getApplicationContext()).asBitmap().load(placeHolder).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int w = resource.getWidth();
                    int h = resource.getHeight();
                    int mw = getMeasuredWidth();
                    // Example: a 1280x720 bitmap gives scale 0.5625; with a measured width of 1080
                    // the placeholder becomes 1080x607 after the int cast.
                    double scale=(h*1.0)/w;
                    double v =scale*mw;
                    ViewGroup.LayoutParams layoutParams = imPlaceHolder.getLayoutParams();
                    layoutParams.width = mw;
                    layoutParams.height=(int) v;
                    imPlaceHolder.setLayoutParams(layoutParams);
                }
            });
        } else {
            imPlaceHolder.setVisibility(View.GONE);
        }

    }

    @Override
    public void isSurfaceTextureAvailable(boolean onSurfaceTextureAvailable) {
        this.isSurfaceTextureAvailable=onSurfaceTextureAvailable;
    }

    public void showPlaceHolder(boolean showPlaceHolder) {
        if (imPlaceHolder != null)
            imPlaceHolder.setVisibility(showPlaceHolder ? VISIBLE : GONE);
    }

    public void setControlPlayListener(ControlPlayListener controlPlayListener) {
        this.controlPlayListener = controlPlayListener;
        if (playControlView != null)
            playControlView.setControlPlayListener(controlPlayListener);
    }

    /**
     * Showing the centre button here is what invites the first tap, and isPrepared unlocks
     * onClick.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (imPlay != null)
            imPlay.setVisibility(View.VISIBLE);
        isPrepared=true;
    }

    @Override
    public void onStart() {
        // The bar is re-shown only when control support is on, but its icon is switched to pause
        // regardless.
        if (supportControl)
            playControlView.setVisibility(View.VISIBLE);
        playControlView.showPause();
        imPlay.setVisibility(View.GONE);
        playErrorView.setVisibility(GONE);
        // Hides the placeholder so the rendered video is visible.
        showPlaceHolder(false);
    }

    @Override
    public void onResetPlay() {

    }

    @Override
    public void onPause() {
        // Pausing shows the play icon in the bar and brings back the centre button as a resume
        // target.
        playControlView.showPlay();
        imPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {


    }

    @Override
    public void onProgress(int total, int progress) {
        // Arguments are forwarded as (duration, position) in that order to the bar's setData.
        Log.v("[MediaPlayerControl]->", "total=" + total + ",progress=" + progress);
        if (playControlView != null) {
            playControlView.setData(total, progress);
        }
    }

    @Override
    public void onBuffering(boolean buffering) {
        // The loading indicator is visible exactly while the player reports buffering.
        if (mVideoLoadView != null)
            mVideoLoadView.setVisibility(buffering ? VISIBLE : GONE);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The percent maps straight onto the seek bar's secondary progress, whose maximum is 100.
        if (playControlView != null)
            playControlView.setSecondaryProgress(percent);
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        // Hides every playback overlay so only the error panel shows.
        if (supportControl && playControlView != null)
            playControlView.setVisibility(GONE);
        showPlaceHolder(false);

        imPlay.setVisibility(GONE);
        if (playErrorView != null) {
            // The message is a fixed header line, then "what=" only if what is non-zero (followed
            // by a newline), then "extra=" only if extra is non-zero; for what=1, extra=0 it ends
            // in "what=1" and a trailing newline.
            StringBuffer msg = new StringBuffer();
            msg.append("视频无法播放！");
            msg.append("\n");
            msg.append("错误码：");
            if (what != 0) {
                msg.append("what=" + what);
                msg.append("\n");
            }
            if (extra != 0) {
                msg.append("extra=" + extra);
            }
            playErrorView.setData(msg.toString());
        }
    }

    @Override
    public void onComplete() {
        playControlView.showPlay();
        imPlay.setVisibility(View.VISIBLE);
        showPlaceHolder(true);
    }

    @Override
    public void onClick(View v) {
        // Both gates run before the id dispatch, so even the video-click branch is blocked until
        // the video is prepared and its surface is available.
        if (!isPrepared){
            Toast.makeText(getContext(),"请稍等,视频准备中...",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isSurfaceTextureAvailable){
            Toast.makeText(getContext(),"请稍等,视频渲染中...",Toast.LENGTH_SHORT).show();
            return;
        }
        int i1 = v.getId();
        if (i1 == R.id.imPlay) {
            if (controlPlayListener != null)
                controlPlayListener.play();
        } else if (i1 == R.id.playErrorView) {
            if (controlPlayListener != null) {
                controlPlayListener.play();
            }
        }else if (i1 == R.id.click_video) {
            // Reported only when click support was switched on with setSupportOnClick.
            if (playVideoListener != null&&isSupportOnClick)
                playVideoListener.onClickVideo();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (playVideoListener != null&&isSupportOnLongClick) playVideoListener.onLongClick();
        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // to onClick when the finger lifts.
        return false;
    }
}
