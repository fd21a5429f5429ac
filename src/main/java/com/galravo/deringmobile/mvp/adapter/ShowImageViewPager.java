/*
 * Pager adapter for a full-screen image viewer in which each page is a PinchImageView loaded from
 * the shared Global.imgs array. Views that leave the pager are parked in viewCache and reused by
 * the next instantiateItem. Tapping an image plays a grow-then-shrink animation and finishes the
 * hosting activity when the animation ends or is cancelled.
 */
package com.galravo.deringmobile.mvp.adapter;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galravo.deringmobile.net.loadimageview.GlideImgManager;
import com.galravo.deringmobile.utils.Global;
import com.galravo.deringmobile.weights.PinchImageView;

import java.util.LinkedList;
import java.util.List;

public class ShowImageViewPager extends PagerAdapter {
    /**
     * Pool of detached page views: destroyItem adds to its tail and instantiateItem takes from its
     * head.
     */
    final LinkedList<PinchImageView> viewCache = new LinkedList<PinchImageView>();
    private Activity context;
    private List<String> list;

    public ShowImageViewPager(Activity activity, List<String> list) {
        this.context = activity;
        this.list = list;
    }

    @Override
    public int getCount() {

        // The page count comes from Global.imgs, the same array that instantiateItem indexes, so
        // every position it receives is in range.
        return Global.imgs.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PinchImageView piv;
        if (viewCache.size() > 0) {
            // A reused view is reset before the new image is loaded into it.
            piv = viewCache.remove();
            piv.reset();
        } else {
            piv = new PinchImageView(context);
        }
        GlideImgManager.glideLoader(context, Global.imgs[position], piv);

        // Scales the page from 1 up to 1.5 and then down to 0 over 1000 ms, then closes the
        // activity.
        piv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出特效
                ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 0f),
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 0f)
                );
                // A ValueAnimator changes no view property by itself, so both scale values are
                // applied here on every frame.
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        float scaleX = (float) animation.getAnimatedValue("scaleX");
                        float scaleY = (float) animation.getAnimatedValue("scaleY");

                        piv.setScaleX(scaleX);
                        piv.setScaleY(scaleY);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Finishing on end and on cancel means the activity closes however the
                        // animation stops.
                        context.finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        context.finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.setDuration(1000);
                animator.setRepeatCount(0);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setTarget(piv);
                animator.start();

            }
        });

        // The view itself is returned as the page key, and isViewFromObject compares the two by
        // identity.
        container.addView(piv);
        return piv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PinchImageView piv = (PinchImageView) object;
        container.removeView(piv);
        // Detached views go back to the pool so later pages can reuse them.
        viewCache.add(piv);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        PinchImageView piv = (PinchImageView) object;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


}
