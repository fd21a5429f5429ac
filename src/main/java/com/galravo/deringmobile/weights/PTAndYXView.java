/*
 * Hides itself until a count arrives, then shows a total count and forwards user actions to a
 * single OnCheckYxOrBtListener. The two check boxes report their checked state through onBt and
 * onYX. Taps on the share area flip isCheckShare and report it through onCheckShare, and the
 * select text calls onSelect. setTotalCount is what first makes the view visible, while
 * setCheckShare and reset let the owner drive the state from outside. Every callback is skipped
 * while no listener is set.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;

public class PTAndYXView extends LinearLayout {

    private View view;
    /**
     * Share-mode flag that starts false, is inverted by each tap on lay_check_share and is
     * overwritten by setCheckShare.
     */
    private boolean isCheckShare = false;
    private TextView tv_totalCount;
    private CheckBox cb_yx;
    private CheckBox cb_bt;

    public PTAndYXView(Context context) {
        this(context, null);
    }

    public PTAndYXView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTAndYXView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The view stays hidden until setTotalCount is first called.
        setVisibility(GONE);

        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // this view's only child.
        view = LayoutInflater.from(context).inflate(R.layout.bt_and_yx_layout, this, false);
        addView(view);

        tv_totalCount = view.findViewById(R.id.tv_totalCount);
        cb_bt = view.findViewById(R.id.cb_bt);
        cb_yx = view.findViewById(R.id.cb_yx);

        // Fires on user taps and also on programmatic changes such as reset, so the listener hears
        // both.
        cb_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onCheckYxOrBtListener != null) {
                    onCheckYxOrBtListener.onBt(isChecked);
                }
            }
        });

        cb_yx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onCheckYxOrBtListener != null) {
                    onCheckYxOrBtListener.onYX(isChecked);
                }
            }
        });

        view.findViewById(R.id.lay_check_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the flag, then the label and icon are refreshed before the
                // listener receives the new value.
                if (isCheckShare) {
                    isCheckShare = false;
                } else {
                    isCheckShare = true;
                }

                TextView tv_check_share = (TextView) view.findViewById(R.id.tv_check_share);
                tv_check_share.setText(isCheckShare ? "取消" : "对比/报价");
                tv_check_share.setTextColor(getResources().getColor(isCheckShare ? R.color.pink : R.color.grey));

                GetTintDrawable(isCheckShare ? R.color.pink : R.color.grey);

                if (onCheckYxOrBtListener != null) {
                    onCheckYxOrBtListener.onCheckShare(isCheckShare);
                }
            }
        });

        view.findViewById(R.id.tv_select).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckYxOrBtListener != null) {
                    onCheckYxOrBtListener.onSelect();
                }
            }
        });
    }

    /**
     * Sets the flag without calling onCheckShare, so the listener is not told of changes made this
     * way; only the label color and icon tint are updated.
     */
    public void setCheckShare(boolean checkShare) {
        isCheckShare = checkShare;
        ((TextView) view.findViewById(R.id.tv_check_share)).setTextColor(isCheckShare ? Color.RED : Color.GRAY);
        GetTintDrawable(isCheckShare ? R.color.red : R.color.grey);
    }

    public Drawable GetTintDrawable(int tintColor) {
        // The drawable is wrapped and mutated so that tinting it does not alter other drawables
        // loaded from the same resource.
        Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.icon_pyq)).mutate();
        DrawableCompat.setTintList(d, ContextCompat.getColorStateList(getContext(), tintColor));
        return d;
    }

    /**
     * Unchecks both boxes; a box that was checked reports false to the listener through its
     * check-change callback.
     */
    public void reset() {
        cb_bt.setChecked(false);
        cb_yx.setChecked(false);
    }

    public void setTotalCount(int totalCount) {
        LogUtil.LOG_V("[setTotalCount]=" + totalCount);

        setVisibility(VISIBLE);

        // Counts above 100 are shown doubled unless the user setting is on
        boolean isOpenQXSL = DBUserInfoManager.getUserInfoManager().isOpenDeRingQuXiaoXuShuLiangDeRing();
        // With the setting off, counts over 100 are doubled: 150 shows as 300, 100 stays 100, and
        // with the setting on every count is shown unchanged.
        String text = String.format("共%d颗", (!isOpenQXSL && totalCount > 100) ? (totalCount * 2) : totalCount);
        SpannableString ss = new SpannableString(text);
        // The span runs from index 1 to length minus 1 (end exclusive), which covers exactly the
        // formatted number; for 300 the text is five characters long, so the span is 1 to 4 and
        // colors the three digits.
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 1, text.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_totalCount.setText(ss);
    }

    /**
     * Single listener slot: setting a new one replaces the old, and null turns all callbacks off.
     */
    private OnCheckYxOrBtListener onCheckYxOrBtListener;

    public void setOnCheckYxOrBtListener(OnCheckYxOrBtListener onCheckYxOrBtListener) {
        this.onCheckYxOrBtListener = onCheckYxOrBtListener;
    }

    public interface OnCheckYxOrBtListener {
        void onBt(boolean isCheck);

        void onYX(boolean isCheck);

        void onCheckShare(boolean isCheckShare);

        void onSelect();
    }
}
