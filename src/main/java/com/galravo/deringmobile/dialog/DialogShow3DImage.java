/*
 * Plays the non-directory entries of a zip file as an image sequence in a full-screen dialog.
 * setZipPath must be called before init3D, which collects the entries, shows the first one and
 * starts a 50 ms timer. The timer advances one frame per tick unless a touch is in progress.
 * Scroll callbacks from the touch view choose the frame directly, and dismissing the dialog stops
 * the timer. A hint overlay slides once and then fades out.
 */
package com.galravo.deringmobile.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.Touch3DImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DialogShow3DImage extends Dialog implements DialogInterface.OnDismissListener, Touch3DImageView.OnTouchStatusListener {

    private ZipFile zipFile = null;
    /**
     * Image entries in zip enumeration order; index points into this list and is shared by the
     * timer and by touch scrolling.
     */
    private ArrayList<ZipEntry> pics;
    private int index;
    private Touch3DImageView show_image;
    /**
     * Set while a finger is down; it pauses automatic frame advance but not touch scrolling.
     */
    private boolean isTouch = false;
    private static final long delayMillis = 50;
    private String zipPath;
    private Handler handler = new Handler();
    private ObjectAnimator anim;
    private ImageView img_zhiYin;
    private LinearLayout lay_zy;

    /**
     * Stores the flag under the key "first" in the private preferences file "data"; commit writes
     * it before returning.
     */
    public void save(boolean isFirst) {
        SharedPreferences sp = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first", isFirst);
        editor.commit();
    }

    /**
     * Returns false when the flag has never been saved.
     */
    public Boolean read() {
        SharedPreferences sp = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean first = sp.getBoolean("first", false);
        return first;
    }

    /**
     * Full display size less the status bar height; for example 1080x2340 with a 60 px status bar
     * gives 1080x2280.
     */
    public ViewGroup.LayoutParams getlayoutParams() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        return new ViewGroup.LayoutParams(width, height - Util.getStatusBarHeight());
    }

    public DialogShow3DImage(Context context) {
        super(context, R.style.dialog_0);
        //使用布局设置样式
        View view = LayoutInflater.from(MyApplication.context).inflate(R.layout.layout_3d, null);
        setContentView(view, getlayoutParams());
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        initView(view);
        // A tap anywhere on the content that no child view handles closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置全屏
        Window window = getWindow();
        window.getDecorView().setBackgroundColor(Color.BLACK);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen over the black decor background.
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
    }

    private void initView(View view) {
        show_image = view.findViewById(R.id.show_image);
        show_image.setOnTouchStatusListener(this);
        img_zhiYin = view.findViewById(R.id.img_zhiYin);
        lay_zy = view.findViewById(R.id.lay_zy);
        ViewGroup.LayoutParams layoutParams = lay_zy.getLayoutParams();
        layoutParams.width = Util.getWidth();
        layoutParams.height = Util.getHeight();
        lay_zy.setLayoutParams(layoutParams);
        // The hint image slides from 100 to -80 px over one second. When that ends, a second
        // animator fades the overlay from opaque to transparent and then removes it from the
        // layout.
        anim = ObjectAnimator.ofFloat(img_zhiYin, "translationX", new float[]{100, -80});
        anim.setDuration(1000);
        anim.setRepeatCount(0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator animLay = ObjectAnimator.ofFloat(lay_zy, "alpha", new float[]{1, 0});
                animLay.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        lay_zy.setVisibility(View.GONE);
                    }
                });
                animLay.start();
            }
        });
        anim.start();
        // Tapping the overlay hides it at once and stops the slide.
        lay_zy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_zy.setVisibility(View.GONE);
                anim.cancel();
            }
        });
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public void init3D() {
        //循环读取所有文件
        try {
            // Any IOException while opening or listing the zip is only printed; pics then stays
            // unset and no frame or timer is started.
            zipFile = new ZipFile(zipPath);
            Enumeration enea = zipFile.entries();
            pics = new ArrayList<>();
            while (enea.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enea.nextElement();
                //判断是否是文件夹
                if (!entry.isDirectory()) {
                    pics.add(entry);
                }
            }
            initData(0);
            startTime();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startTime() {
        handler.postDelayed(runnable, delayMillis);
    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reschedules itself before anything else, so ticks continue every 50 ms even while
            // touched; only the frame change is skipped.
            startTime();
            if (!isTouch) {
                index++;
                // With 5 entries, ticks show frames 1 to 4; when index reaches 5 it is reset
                // to 0 and frame 0 is drawn on that tick.
                if (index >= pics.size()) {
                    index = 0;
                }
                initData(index);
            }
        }
    };

    /**
     * Decodes the entry again on every call, reading it straight from the open zip. A position
     * outside pics and read errors are caught and printed, and the current image stays in place.
     */
    public void initData(int pos) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            InputStream in = zipFile.getInputStream(pics.get(pos));
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                show_image.setImageBitmap(bitmap);
            } finally {
                in.close();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removes pending ticks so the self-rescheduling runnable stops once the dialog is gone.
        handler.removeCallbacks(runnable);
        if (zipFile != null) {
            pics = null;
            try {
                zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void down() {
        isTouch = true;
    }

    @Override
    public void up() {
        isTouch = false;
    }

    @Override
    public void onScrollIndex(float rate) {
        if (pics != null && pics.size() > 0) {
            // The rate is scaled to a frame offset. With 10 entries, rate 0.5 gives offset 4 and
            // index 10-4-1 = 5, while rate -0.5 gives offset -4 and index 4, so the two scroll
            // directions count from opposite ends.
            int position = (int) ((pics.size() - 1) * rate);
            Log.v("position", "position=" + position);
            if (position > 0) {
                index = pics.size() - position - 1;
            } else {
                index = -position;
            }
            initData(index);
        }
    }
}
