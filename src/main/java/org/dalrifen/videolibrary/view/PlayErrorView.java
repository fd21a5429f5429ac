/*
 * Shows playback error text centred in a grey rounded box with green text; the panel shows or
 * hides itself according to the message given to setData.
 */
package org.dalrifen.videolibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlayErrorView extends FrameLayout {
    private TextView textView;

    public PlayErrorView(Context context) {
        this(context,null);
    }

    public PlayErrorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PlayErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView=new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(bg());
        textView.setTextColor(Color.GREEN);
        textView.setPadding(25,25,25,25);
        addView(textView);
    }

    public void setData(String msg){
        // A null or empty message hides the whole panel; any other message makes it visible and
        // replaces the text.
        if (!TextUtils.isEmpty(msg)){
            setVisibility(VISIBLE);
            textView.setText(msg);
        }else setVisibility(GONE);
    }

    /**
     * Solid grey fill with a 30-pixel corner radius, used as the text's background.
     */
    public GradientDrawable bg(){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(Color.GRAY);
        gradientDrawable. setCornerRadius(30);
        return gradientDrawable;
    }
}
