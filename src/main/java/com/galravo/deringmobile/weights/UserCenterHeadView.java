/*
 * Builds the user-centre header. It inflates a layout with message and setting icons, an avatar
 * and a user name, and sizes a card area from the screen height. Taps on the three icons all go to
 * onClick. onClick maps the view id to one of the CLICK_ codes and passes it to the single
 * ResultListener given through setOnItemClickListener. showAvatar loads an image path into the
 * avatar with Glide, and setUserName updates the name text.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.utils.Util;

public class UserCenterHeadView extends FrameLayout implements View.OnClickListener {

    private View view;
    private TextView tvUserName;
    private CircleImageView im_showAvatar;
    private ConstraintLayout Cons;

    public static final int CLICK_AVATAR = 1, CLICK_MESSAGE = 2, CLICK_SETTING = 3;
    /**
     * Null until setOnItemClickListener is called, so taps before that do nothing. onClick only
     * ever passes one of the CLICK_ codes.
     */
    private ResultListener resultListener;

    public UserCenterHeadView(Context context) {
        this(context, null);
    }

    public UserCenterHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On API 19 and above, the whole header is padded down by the status bar height so its
        // content starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(0, Util.getStatusBarHeight(), 0, 0);
        }
        view = LayoutInflater.from(context).inflate(R.layout.user_center_head_layout, this, false);
        addView(view);
        //最上层按钮点击
        view.findViewById(R.id.im_message).setOnClickListener(this::onClick);
        view.findViewById(R.id.im_setting).setOnClickListener(this::onClick);
        //个人信息
        im_showAvatar = view.findViewById(R.id.im_showAvatar);
        im_showAvatar.setOnClickListener(this::onClick);
        tvUserName = view.findViewById(R.id.tvUserName);

        //卡片
        int height = Util.getHeight() / 4;
        Cons = view.findViewById(R.id.ConS);
        ViewGroup.LayoutParams layoutParams = Cons.getLayoutParams();
        // The card height is a quarter of the screen height minus 120, with the 120 taken as raw
        // pixels. For example, a 1920 px tall screen gives 480 - 120 = 360.
        layoutParams.height = (height - 120);
        Cons.setLayoutParams(layoutParams);

    }

    public void showAvatar(String path) {
        // If the load fails, the weidenglu drawable is shown instead. Using the application
        // context ties the request to the app rather than to the hosting activity.
        RequestOptions options = new RequestOptions().error(R.drawable.weidenglu);
        Glide.with(getContext().getApplicationContext())
                .load(path)
                .apply(options)
                .into(im_showAvatar);
    }

    public void setUserName(String name) {
        tvUserName.setText(name);
    }

    @Override
    public void onClick(View view) {
        // Only the three views registered in the constructor route here. Any other id falls
        // through without a callback.
        switch (view.getId()) {
            case R.id.im_message:
                if (resultListener != null) resultListener.onResult(CLICK_MESSAGE);
                break;
            case R.id.im_setting:
                if (resultListener != null) resultListener.onResult(CLICK_SETTING);

                break;
            case R.id.im_showAvatar:
                if (resultListener != null) resultListener.onResult(CLICK_AVATAR);
                break;
        }
    }

    public void setOnItemClickListener(ResultListener<Integer> listener) {
        this.resultListener = listener;
    }


}
