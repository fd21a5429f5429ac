/*
 * Bottom-anchored, full-width dialog offering two picture sources and a cancel row; choosing a
 * source sends a type code to the listener given to setOnClickListener and then closes the dialog.
 * The layout is inflated and its click handlers are wired in the constructor, so the listener has
 * to be set before a source row can be tapped.
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.galravo.deringmobile.R;

/**
 * 选择照片对话框
 */

public class ChangePictrueDialog extends Dialog implements View.OnClickListener {
    private LinearLayout lay_xc, lay_camaor, lay_cancel;
    public ChangePictrueDialog.OnClickListener onClickListener;

    public ChangePictrueDialog(Context context) {
        super(context, R.style.dialog_0);
        initView(context);
    }

    public void initView(Context mContext) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.change_pictrue_dialog, null);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lay_xc = (LinearLayout) mView.findViewById(R.id.lay_xc);
        lay_camaor = (LinearLayout) mView.findViewById(R.id.lay_camaor);
        lay_cancel = (LinearLayout) mView.findViewById(R.id.lay_cancel);
        lay_camaor.setOnClickListener(this);
        lay_cancel.setOnClickListener(this);
        lay_xc.setOnClickListener(this);

        setContentView(mView);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mParams);

        // Touches that no child row consumes reach this listener and close the dialog; returning
        // false lets the view go on with its default handling.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                cancel();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The album row sends type 1 and the camera row sends type 2, as the listeners read them;
        // the cancel row only closes the dialog.
        switch (v.getId()) {
            case R.id.lay_xc://打开相册
                onClickListener.OnItemClick(lay_xc, 1);
                cancel();
                break;
            case R.id.lay_camaor://打开照相机
                onClickListener.OnItemClick(lay_camaor, 2);
                cancel();
                break;
            case R.id.lay_cancel:
                cancel();
                break;
        }
    }

    /**
     * Callback that receives the chosen source as its type code, 1 (album) or 2 (camera).
     */
    public interface OnClickListener {
        public void OnItemClick(View v, int type);
    }

    public void setOnClickListener(ChangePictrueDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void cancel() {
        if (isShowing()) {
            dismiss();
            cancel();
        }
    }
}
