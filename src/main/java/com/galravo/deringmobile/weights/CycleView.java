/*
 * A one-line ticker for the action bar: it shows one item at a time and every three seconds
 * slides the next one up into view, going round the list. setAdapter builds one view per item
 * from the adapter's layout, lets the adapter fill it (onConvert) and routes a tap on it to
 * onItemClick. A single item just stays; an empty list shows nothing.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

public class CycleView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public CycleView(Context context) {
        super(context);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces whatever was shown; a null list counts as empty.
     */
    public <T> void setAdapter(List<T> list, final CycleAdapter<T> adapter) {
        stopFlipping();
        removeAllViews();
        if (list == null || adapter == null) {
            return;
        }
        for (final T item : list) {
            View view = LayoutInflater.from(getContext()).inflate(adapter.layoutId(), this, false);
            adapter.onConvert(view, item);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClick(item);
                }
            });
            addView(view);
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }

    public interface CycleAdapter<T> {
        /**
         * Layout of one item.
         */
        int layoutId();

        /**
         * Fills the item's view.
         */
        void onConvert(View view, T item);

        void onItemClick(T item);
    }
}
