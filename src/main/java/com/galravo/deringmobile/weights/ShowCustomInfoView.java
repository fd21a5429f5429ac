/*
 * Shows a finished custom image with its delete control inside an inflated layout, plus a
 * start-edit button whose click handling the caller supplies. showImg either reveals the finished
 * section sized to the bitmap or hides it when given null, so callers pass null to clear it.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

public class ShowCustomInfoView extends FrameLayout {
    private View lay_CustomFinish;
    private ImageView imgShowCustomFinish;
    private TextView btn_start_edit;
    private View view;

    public ShowCustomInfoView(Context context) {
        this(context, null);
    }

    public ShowCustomInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowCustomInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.show_custom_info_layout, this, false);
        addView(view);
        btn_start_edit = view.findViewById(R.id.btn_start_edit);
        lay_CustomFinish = view.findViewById(R.id.lay_CustomFinish);
        imgShowCustomFinish = view.findViewById(R.id.imgShowCustomFinish);
    }

    public void setStartEditListener(OnClickListener mOnClickListener) {
        btn_start_edit.setOnClickListener(mOnClickListener);
    }

    public void showImg(Bitmap bitmap) {
        if (bitmap != null) {
            lay_CustomFinish.setVisibility(View.VISIBLE);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Keeps the bitmap's aspect ratio for a width of 100 dp: a 200 by 300 bitmap gives 1.5
            // times Util.dpToPx(100), where plain integer division would have given 1.
            double wb = h * 1.0 / w * Util.dpToPx(100);
            ViewGroup.LayoutParams lp = imgShowCustomFinish.getLayoutParams();
            // The cast truncates toward zero, dropping any fractional pixel of the computed
            // height.
            lp.height = (int) wb;
            imgShowCustomFinish.setLayoutParams(lp);
            imgShowCustomFinish.setImageBitmap(bitmap);
        } else {
            // GONE removes the whole section from layout, so the view collapses to its remaining
            // content.
            lay_CustomFinish.setVisibility(View.GONE);
        }
    }

    public void setDeleteListener(final OnClickListener onClickListener) {
        view.findViewById(R.id.im_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets callers pass null and get a delete button whose taps do
                // nothing.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }
}
