/*
 * Full-screen overlay for entering a line of styled text. show adds it to the activity's decor
 * view and opens the keyboard. The font list, colour list and builder setters keep typeface and
 * color in step with the EditText. The header's finish button sends the trimmed text, color and
 * typeface to the result listener and then slides the overlay out; cancel only slides it out.
 * setCustomBg puts a blurred snapshot of another view behind the editor.
 */
package org.dalrifen.customlibrary.v;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import org.dalrifen.customlibrary.R;
import org.dalrifen.customlibrary.util.Utils;

/**
 * description: 添加自定义文字
 */
public class AddCustomTextPop extends FrameLayout {
    private ImageView imCustomBg;
    private EditText edCustomText;
    private FontListView mFontListView;
    private AddCustomTextHeadView mAddCustomTextHeadView;
    private PainColorListView mPainColorListView;
    private AddCustomTextResultListener addCustomTextResultListener;
    /**
     * Null until a font is chosen or set, so onResult may pass a null typeface.
     */
    private Typeface typeface;//字体
    /**
     * Starts as opaque black and is updated both by setTextColor and by picks from the colour
     * list.
     */
    private int color = 0xff000000;//颜色
    private View view;

    public AddCustomTextPop(Context context) {
        this(context, null);
    }

    public AddCustomTextPop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddCustomTextPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.add_custom_text_layout, this, false);
        addView(view);
        imCustomBg = view.findViewById(R.id.imCustomBg);
        edCustomText = view.findViewById(R.id.edCustomText);
        mFontListView = view.findViewById(R.id.mFontListView);
        mFontListView.setCheckFontListener(new CheckFont());
        mAddCustomTextHeadView = view.findViewById(R.id.mAddCustomTextHeadView);
        // The field set here comes from an initializer, which Java runs right after super, so it
        // is already non-null at this point.
        mAddCustomTextHeadView.setAddCustomTextHeadListener(addCustomTextHeadListener);
        mPainColorListView = view.findViewById(R.id.mPainColorListView);
        mPainColorListView.setListener(new PainColorListView.ResultListener() {
            @Override
            public void onResult(int color) {
                edCustomText.setTextColor(color);
                // Needs the outer-class prefix because the parameter named color hides the field.
                AddCustomTextPop.this.color = color;
            }
        });
    }

    public AddCustomTextPop setText(String text) {
        edCustomText.setText(text);
        return this;
    }

    public AddCustomTextPop setTextColor(int color) {
        this.color = color;
        edCustomText.setTextColor(color);
        return this;
    }

    public AddCustomTextPop setCustomBg(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling white first keeps transparent parts of the view from turning black in the
        // snapshot.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Asks for a radius of 50, which Utils.blur clamps to 25; below JELLY_BEAN_MR1 no
            // background is set.
            imCustomBg.setImageBitmap(Utils.blur(getContext(), bitmap, 50));
        }
        return this;
    }

    public AddCustomTextPop setTypeface(Typeface typeface) {
        this.typeface = typeface;
        edCustomText.setTypeface(typeface);
        return this;
    }

    /**
     * Non-null only while the overlay is attached; dismiss checks it and clears it once removed.
     */
    private FrameLayout decorView;

    /**
     * True from the start of the slide-out animation until the overlay is shown again.
     */
    private boolean dismissing;

    public void show(Activity activity) {
        if (activity != null) {
            // The cast assumes the decor view is a FrameLayout, so the overlay can be laid over
            // the whole window.
            decorView = (FrameLayout) activity.getWindow().getDecorView();
            dismissing = false;
            decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Focus must be on the EditText before showSoftInput, or the keyboard has no target.
            edCustomText.requestFocus();
            edCustomText.requestLayout();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edCustomText, 0);
        }
    }

    public void dismiss() {
        if (decorView != null) {
            dismissing = true;
            // Slides down by its own height over 300 ms, and only after the animation ends is it
            // detached.
            animate().translationY(getMeasuredHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    decorView.removeView(AddCustomTextPop.this);
                    decorView = null;
                }
            }).setDuration(300).start();
        }
    }

    private AddCustomTextHeadView.AddCustomTextHeadListener addCustomTextHeadListener = new AddCustomTextHeadView.AddCustomTextHeadListener() {
        @Override
        public void onCancel() {
            dismiss();
        }

        @Override
        public void onFinish() {
            if (dismissing) {
                return;
            }
            // Trimmed first, so text of only spaces counts as empty and keeps the overlay open
            // with a toast.
            String text = edCustomText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                if (addCustomTextResultListener != null) {
                    // The result goes out before dismiss starts, so the listener sees the values
                    // while the overlay is still attached.
                    addCustomTextResultListener.onResult(text, color, typeface);
                }
                dismiss();
            } else {
                Toast.makeText(getContext(), "输出输入内容！！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 字体选择回调
     */
    private class CheckFont implements FontListView.CheckFontListener {
        /**
         * Keeps the chosen font for onResult and shows it in the EditText at once.
         */
        @Override
        public void onCheckFont(Typeface type) {
            typeface = type;
            if (edCustomText != null) {
                edCustomText.setTypeface(type);
            }
        }
    }

    /**
     * Gets the final text, color and typeface when the user taps finish with non-empty text.
     */
    public interface AddCustomTextResultListener {
        void onResult(String text, int color, Typeface typeface);
    }

    public AddCustomTextPop setAddCustomTextResultListener(AddCustomTextResultListener addCustomTextResultListener) {
        this.addCustomTextResultListener = addCustomTextResultListener;
        return this;
    }

}
