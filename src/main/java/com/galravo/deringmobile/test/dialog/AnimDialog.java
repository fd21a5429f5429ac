/*
 * Shows a square frame with two text views inside that fade in together, followed by a pulse on
 * the score text, for a score string passed to Anim. The constructor inflates the layout and sizes
 * the views once from a third of Util.getWidth(). Anim can then be called any number of times, and
 * each call restarts the whole sequence from zero alpha.
 */
package com.galravo.deringmobile.test.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

public class AnimDialog extends Dialog {
    /**
     * Side of the square frame, in the same units as Util.getWidth(), fixed when the dialog is
     * created.
     */
    private int ImageSize= Util.getWidth()/3;
    private TextView textView, score;
    private FrameLayout linear;

    public AnimDialog(Context context){
        super(context, R.style.dialog_2);
        setContentView(R.layout.anim_dialog);
        initview();
    }
    private void initview() {
        textView = (TextView) findViewById(R.id.text);
        score = (TextView) findViewById(R.id.score);
        linear = (FrameLayout) findViewById(R.id.linear);
        // Both text views share height K, just under half the frame side. For example, a side of
        // 360 gives K = 4320 / 25 = 172 after integer division, so score is 114 wide and textView
        // 57 wide, taking two thirds and one third of K.
        int K = ImageSize * 12 / 25;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linear.getLayoutParams();
        params.width = ImageSize;
        params.height = ImageSize;
        linear.setLayoutParams(params);

        ViewGroup.LayoutParams s = score.getLayoutParams();
        s.width = K * 2 / 3;
        s.height = K;
        score.setLayoutParams(s);

        ViewGroup.LayoutParams c = textView.getLayoutParams();
        c.width = K / 3;
        c.height = K;
        textView.setLayoutParams(c);
    }

    public void Anim(String i) {
        score.setText(i);
        //前后呈现渐变，我们使用 ObjectAnimator 的ofFloat方法
        ObjectAnimator o1 = ObjectAnimator.ofFloat(linear, "alpha", 0, 1).setDuration(2000);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(textView, "alpha", 0, 1).setDuration(2000);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(score, "alpha", 0, 1).setDuration(2000);
        // The scale runs up to 1.2 and then settles at 0.9, so the score stays slightly smaller
        // than its laid-out size when the set ends.
        ObjectAnimator o4 = ObjectAnimator.ofFloat(score, "scaleX", new float[]{1.0f, 1.2f, 0.9f}).setDuration(2000);
        ObjectAnimator o5 = ObjectAnimator.ofFloat(score, "scaleY", new float[]{1.0f, 1.2f, 0.9f}).setDuration(2000);
        final AnimatorSet set = new AnimatorSet();
        //播放的顺序
        set.play(o3).with(o1).with(o2).before(o4).before(o5);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                set.cancel();
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }
}
