/*
 * Builds a dialog that shows a given bitmap in the image view of the wechat_erweima layout, loaded
 * through Glide. Builder.create inflates the layout, installs it as the dialog's content and
 * returns the dialog without showing it, so the caller must call show.
 */
package com.galravo.deringmobile.test.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galravo.deringmobile.R;

public class ErweiMaDialog extends Dialog {

    public ErweiMaDialog(Context context) {
        // The one-argument constructor applies the dialog_0 style that the other dialogs in this
        // package also use.
        this(context, R.style.dialog_0);
    }

    public ErweiMaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;


        public Builder(Context context) {
            this.context = context;
        }

        @SuppressLint("InflateParams")
        public ErweiMaDialog create(Bitmap bitmap) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ErweiMaDialog dialog = new ErweiMaDialog(context);
            View layout = inflater.inflate(R.layout.wechat_erweima, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            ImageView er_weima = (ImageView) layout.findViewById(R.id.Er_weima);
            // The Glide request is tied to the builder's context, so the load follows that
            // context's lifecycle.
            Glide.with(context).load(bitmap).into(er_weima);
            return dialog;
        }
    }

}
