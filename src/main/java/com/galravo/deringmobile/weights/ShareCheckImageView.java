/*
 * Wraps an inflated layout holding a title, a tappable image and an on/off switch, and forwards
 * user actions to one ShareCheckImageListener. Taps on the image become onClickCheckImage, while
 * every switch change both toggles a helper text and is reported through onIsOpenShow. The caller
 * fills the image with showCheck and sets the title and switch from outside. Setting the listener
 * at once reports true to it and forces the switch on.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galravo.deringmobile.R;

public class ShareCheckImageView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    ShareCheckImageListener shareCheckImageListener;
    private View view;
    private TextView tv_title;
    private ImageView im_show_check;
    private Switch mSwitch;

    public ShareCheckImageView(Context context) {
        this(context, null);
    }

    public ShareCheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareCheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot false and then adding the result makes the layout's root the
        // single child; initView depends on view being assigned first.
        view = LayoutInflater.from(context).inflate(R.layout.share_check_image_layout, this, false);
        addView(view);
        initView();
    }

    private void initView() {
        tv_title = view.findViewById(R.id.tv_title);
        im_show_check = view.findViewById(R.id.im_show_check);
        im_show_check.setOnClickListener(this);
        mSwitch = view.findViewById(R.id.mSwitch);
        mSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_show_check:
                if (shareCheckImageListener != null) {
                    shareCheckImageListener.onClickCheckImage();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The helper text lives in the inflated layout and is looked up on every change; it is
        // shown only while the switch is on and removed from layout otherwise.
        view.findViewById(R.id.tv_xs_text).setVisibility(b ? View.VISIBLE : View.GONE);
        if (shareCheckImageListener != null) {
            shareCheckImageListener.onIsOpenShow(b);
        }
    }

    public void setShareCheckImageListener(ShareCheckImageListener shareCheckImageListener) {
        this.shareCheckImageListener = shareCheckImageListener;
        // Reports true to the new listener at once; if the switch was off, setChecked below also
        // fires onCheckedChanged, so the listener hears true a second time.
        this.shareCheckImageListener.onIsOpenShow(true);
        mSwitch.setChecked(true);
    }

    public void showCheck(String path) {
        if (TextUtils.isEmpty(path)) {
            im_show_check.setImageResource(R.mipmap.icon_djsc);
        } else {
            // An empty or null path shows the bundled placeholder icon; otherwise Glide loads the
            // path with the application context, so the request follows the application's
            // lifecycle rather than this view's screen.
            Glide.with(getContext().getApplicationContext()).load(path).into(im_show_check);
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setCheck(boolean check) {
        // Goes through the switch, so onCheckedChanged and the listener fire whenever the state
        // actually changes.
        mSwitch.setChecked(check);
    }

    public interface ShareCheckImageListener {
        void onIsOpenShow(boolean isCheck);

        void onClickCheckImage();
    }
}
