/*
 * Bottom sheet that asks where a picture should come from: "拍照" (take a photo), "从相册选择"
 * (pick from the gallery) or "取消". The choice goes to the AddUserHeadListener, and the dialog
 * closes. isSupportTakePhoto(false) hides the photo row, for callers that only accept gallery
 * pictures. Both setters return the dialog so they can be chained before show.
 */
package com.galravo.deringmobile.checkpic;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galravo.deringmobile.R;

/**
 * 选择图片来源
 */
public class CheckPictureDialog extends Dialog implements View.OnClickListener {

    private View lay_camaor;
    private AddUserHeadListener addUserHeadListener;

    public CheckPictureDialog(Context context) {
        super(context, R.style.dialog_0);
        View view = LayoutInflater.from(context).inflate(R.layout.check_picture_dialog_layout, null);
        lay_camaor = view.findViewById(R.id.lay_camaor);
        lay_camaor.setOnClickListener(this);
        view.findViewById(R.id.lay_xc).setOnClickListener(this);
        view.findViewById(R.id.lay_cancel).setOnClickListener(this);
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * false hides the "拍照" row.
     */
    public CheckPictureDialog isSupportTakePhoto(boolean isSupport) {
        lay_camaor.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        return this;
    }

    public CheckPictureDialog AddUserHeadListener(AddUserHeadListener addUserHeadListener) {
        this.addUserHeadListener = addUserHeadListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.lay_camaor:
                if (addUserHeadListener != null) {
                    addUserHeadListener.onTakePhoto();
                }
                break;
            case R.id.lay_xc:
                if (addUserHeadListener != null) {
                    addUserHeadListener.onPickPicture();
                }
                break;
        }
    }

    public interface AddUserHeadListener {
        void onTakePhoto();

        void onPickPicture();
    }
}
