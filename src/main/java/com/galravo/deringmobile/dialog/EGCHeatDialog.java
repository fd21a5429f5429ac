/*
 * Runs a two-round heart-rate capture from the rear camera, first for a man and then for a woman,
 * drawing each round's readings on its own ECG view and finally saving and uploading a snapshot of
 * both traces. Clicks on btn_heart move ecg_state along. The CameraHeartManager onDown callback
 * starts the countdown once a finger is detected, and onDraw samples the heart rate while a round
 * is active. EcgCountdownUtil ticks through handler, which marks the round finished when progress
 * reaches 0. After the second round the button saves: the view is captured, written to storage and
 * posted with id 3, and a code 0 reply hands the bitmap and the returned bigImg to the subclass
 * through ecgValue before the dialog closes.
 */
package com.galravo.deringmobile.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.checkpic.CheckPictureUtil;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.EcgCountdownUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.recordlibrary.u.BitmapUtil;
import com.zenlabex.egcviewlibrary.manager.CameraHeartManager;
import com.zenlabex.egcviewlibrary.view.ECGView;
import com.zenlabex.egcviewlibrary.view.ECGView1;
import com.zenlabex.egcviewlibrary.view.ECGView2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EGCHeatDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    static final int MAN_STATE = 1;
    static final int WOMEN_STATE = 2;
    private ImageView im_heart;
    private TextView btn_heart;
    private TextView tv_error;
    private TextView tv_msg;
    private TextView btn_reset;
    private ArrayList<String> dataManList = new ArrayList<>();
    private ArrayList<String> dataWomenList = new ArrayList<>();
    /**
     * 1 selects the man round (ecg_man, dataManList, text[0]) and 2 the woman round; heartBtn and
     * reset switch it as rounds finish or restart.
     */
    private int ecg_type = MAN_STATE;
    /**
     * Entries 0 and 2 are the per-round finger prompts, whose characters 4 and 5 (男士 or 女士)
     * heartBtn enlarges; entry 1 is shown while a round is capturing.
     */
    private String[] text = {"提示:请男士把食指尖放到后摄像头上", "保持不动，可随时停止", "提示:请女士把食指尖放到后摄像头上"};
    /**
     * Mirrors whether the last countdown tick was 0; while it is true, onDraw stops sampling.
     */
    private boolean isFinish = false;
    private View ecg_view;
    private ECGView1 ecg_man;
    private ECGView2 ecg_women;
    private View v_women;
    private View v_man;

    /**
     * setContentView must come before initView and init because both look views up. Every field,
     * including ecg_state declared further down, is already initialized here, so heartBtn in
     * initView sees state -1 and shows the start label.
     */
    public EGCHeatDialog(Context context) {
        super(context, R.style.dialog_0);
        setContentView(R.layout.dialog_egc_heat_layout);
        setCanceledOnTouchOutside(false);
        initView();
        initWindow();
        init();
    }

    private void initWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is Util.getWidth() less 20 dp wide and centred, which leaves a margin on each
        // side.
        params.width = Util.getWidth() - Util.dpToPx(20);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
    }

    private void init() {
        // Binds the preview surface and the sampling listener at construction; the camera itself
        // is only started by start() on the first button click.
        CameraHeartManager.newInstance().setSurfaceView(((SurfaceView) findViewById(R.id.preview)))
                .addDrawHeartListener(addDrawHeartListener).init();
        CameraHeartManager.newInstance().addDrawHeartListener(addDrawHeartListener);
    }


    /**
     * Resets to the man round and starts the camera with setLED(false); clickBtnHeart calls it
     * once, guarded by once.
     */
    public void start() {
        ecg_type = MAN_STATE;
        CameraHeartManager.newInstance().setLED(false).start();
    }


    private void initView() {
        btn_heart = (TextView) findViewById(R.id.btn_heart);
        btn_heart.setOnClickListener(this);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_error = (TextView) findViewById(R.id.tv_error);
        im_heart = (ImageView) findViewById(R.id.im_heart);
        ecg_view = findViewById(R.id.ecg_view);
        v_women = findViewById(R.id.v_women);
        v_man = findViewById(R.id.v_man);
        ecg_man = (ECGView1) findViewById(R.id.ecg_man);
        // The man trace scrolls left to right with its grids turned off, a 15 wide line and 16
        // horizontal steps, and is redrawn from a whole list. The woman view is set up separately
        // because it is fed single values.
        ecg_man.setSupportScroll(true);
        ecg_man.setMode(ECGView.MODE.LEFT_TO_RIGHT);
        ecg_man.isSupportGrid_ver(false);
        ecg_man.isSupportShiXian(false);
        ecg_man.isSupportGrid_hor(false);
        ecg_man.setLineWidth(15);
        ecg_man.setLineWidth(15);
        ecg_man.setGap_x_count(16);
        ecg_man.setPathColor(Color.WHITE);
        ecg_man.setLineColor(Color.argb(100, 255, 255, 255));
        ecg_women = (ECGView2) findViewById(R.id.ecg_women);
        ecg_women.setTemp_x(16);
        ecg_women.setPathWidth(5);
        ecg_women.setPathColor(Color.WHITE);
        setOnDismissListener(this);
        findViewById(R.id.im_close).setOnClickListener(this);
        findViewById(R.id.btn_how_to_do).setOnClickListener(this);
        btn_reset = (TextView) findViewById(R.id.btn_reset);
        btn_reset.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btn_reset.setOnClickListener(this);
        // With ecg_state still -1 this paints the start label.
        heartBtn();
    }


    private long lastTime;

    /**
     * Throttles sampling to one reading per 500 ms. lastTime starts at 0, so the first call
     * passes; a call 300 ms after a pass returns false and leaves lastTime unchanged.
     */
    public boolean isCanDraw() {
        if (System.currentTimeMillis() - lastTime >= 500) {
            lastTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Each tick reports the remaining count. Only progress 0 sets isFinish, and every value,
     * including 0, is forwarded to handler as the message code so the UI updates on the handler's
     * thread.
     */
    private EcgCountdownUtil ecgCountdownUtil = new EcgCountdownUtil() {
        @Override
        public void currentProgress(int progress) {
            Log.v("=====progress=====", "progress=" + progress);
            isFinish = progress == 0;
            handler.sendEmptyMessage(progress);
        }
    };

    /**
     * Built with the no-argument constructor during dialog construction, so it runs on that
     * thread's Looper. It also carries the upload callbacks and the delayed reset-link posts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks of a countdown still running after the dialog closed are ignored.
            if (!isShowing()) return;
            btn_reset.setVisibility(View.GONE);
            // The remaining count becomes the button text, with a 500 ms pulse on each tick.
            btn_heart.setText("" + msg.what);
            ObjectAnimator.ofFloat(btn_heart, "scaleX", 1.0f, 1.1f, 1.2f, 1.1f, 1.0f).setDuration(500).start();
            ObjectAnimator.ofFloat(btn_heart, "scaleY", 1.0f, 1.1f, 1.2f, 1.1f, 1.0f).setDuration(500).start();
            // The final tick ends the round: state 2 after the man round or 5 after the woman
            // round, which heartBtn then turns into the next-round or save label.
            if (isFinish) {
                btn_reset.setVisibility(View.VISIBLE);
                if (ecg_type == MAN_STATE) {
                    ecg_state = 2;
                }
                if (ecg_type == WOMEN_STATE) {
                    ecg_state = 5;
                }
            }
            heartBtn();
        }
    };

    private CameraHeartManager.AddDrawHeartListener addDrawHeartListener = new CameraHeartManager.AddDrawHeartListener() {
        @Override
        public void onDraw() {
            // Samples only while a round is capturing (state 1 or 4) and its countdown has not
            // finished, and even then at most every 500 ms.
            if (!(ecg_state == 1 || ecg_state == 4) || isFinish)
                return;
            if (!isCanDraw())
                return;
            Log.v("=====isCanDraw=====", "isCanDraw=");
            switch (ecg_type) {
                case MAN_STATE:
                    // The man view is redrawn from the whole growing list, while the woman view is
                    // given only the newest value even though dataWomenList is filled too.
                    dataManList.add(CameraHeartManager.newInstance().getHeartRateVal());
                    if (ecg_man != null) {
                        v_man.setVisibility(View.INVISIBLE);
                        ecg_man.setData(dataManList);
                    }
                    break;
                case WOMEN_STATE:
                    dataWomenList.add(CameraHeartManager.newInstance().getHeartRateVal());
                    if (ecg_women != null) {
                        v_women.setVisibility(View.INVISIBLE);
                        ecg_women.setData(CameraHeartManager.newInstance().getHeartRateVal());
                    }
                    break;
            }
        }

        @Override
        public void onUp() {
            tv_error.setVisibility(View.GONE);

        }

        @Override
        public void onDown() {
            tv_error.setVisibility(View.GONE);
            // A finger detected while waiting (state 0, or state 3 with no countdown running)
            // starts capture. The state becomes 1 for either round, the countdown begins, and the
            // button disabled by readyGo is enabled again.
            if (ecg_state == 0 || (ecg_state == 3 && !ecgCountdownUtil.isDoing())) {
                tv_msg.setVisibility(View.VISIBLE);
                tv_msg.setText("识别成功");
                ecg_state = 1;
                ecgCountdownUtil.start();
                btn_heart.setEnabled(true);
            }
        }
    };
    /**
     * Makes sure start() runs only on the first start click; later rounds keep the running camera.
     */
    boolean once = true;
    //states(0准备中1检测中2检测完成3准备中4检测中5检测完成6开始/重测7男女切换)
    private int ecg_state = -1;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismiss path, whether the close icon or a successful upload, stops the camera.
        CameraHeartManager.newInstance().stop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_how_to_do:
                showDialog();
                break;
            case R.id.btn_heart:
                clickBtnHeart();
                break;
            case R.id.im_close:
                dismiss();
                break;
            case R.id.btn_reset:
                reset();
                break;
        }
    }

    // states(0准备中1检测中2检测完成3准备中4检测中5检测完成6开始/重测7男女切换)
    private void clickBtnHeart() {
        // Clicks are ignored while the dialog is waiting for a finger or capturing.
        if (ecg_state == 0 || ecg_state == 1 || ecg_state == 3 || ecg_state == 4)
            return;
        // States -1 and 6 begin the man round and 2 and 7 the woman round (heartBtn or reset has
        // already set ecg_type for these); state 5 saves and uploads.
        switch (ecg_state) {
            case -1:
            case 2:
            case 6:
            case 7:
                if (once) {
                    once = false;
                    start();
                }
                readyGo();
                break;
            case 5:
                ecgImageTask();
                break;
        }
    }

    /**
     * Moves to the waiting state of the current round and disables the button until onDown detects
     * a finger.
     */
    private void readyGo() {
        //states(0准备中1检测中2检测完成3准备中4检测中5检测完成6开始/重测)
        switch (ecg_type) {
            case MAN_STATE:
                ecg_state = 0;
                break;
            case WOMEN_STATE:
                ecg_state = 3;
                break;
        }
        heartBtn();
        btn_heart.setEnabled(false);
    }

    private void reset() {//states(0准备中1检测中2检测完成3准备中4检测中5检测完成6开始/重测)

        // Retakes only the round just finished. From state 2 the man data is cleared and state 6
        // restarts round one; from state 5 the woman data is cleared and state 7 repeats round
        // two. Any other state only resets the countdown.
        ecgCountdownUtil.reset();
        switch (ecg_state) {
            case 2:
                v_man.setVisibility(View.VISIBLE);
                ecg_man.clear();
                dataManList.clear();
                ecg_state = 6;
                btn_heart.setText("开始吧");
                ecg_type = MAN_STATE;
                break;
            case 5:
                ecg_type = WOMEN_STATE;
                v_women.setVisibility(View.VISIBLE);
                ecg_women.reset();
                dataWomenList.clear();
                ecg_state = 7;
                btn_heart.setText("采集她");
                btn_reset.setVisibility(View.VISIBLE);
                break;
        }
        // This runs after the switch, so the reset link ends up hidden even in the state 5 branch.
        btn_reset.setVisibility(View.GONE);
    }


    /**
     * Maps ecg_state to the prompt and button label. It first hides the message and the reset
     * link; for the finished states 2 and 5 it shows the reset link again 1 s later through
     * handler.
     */
    public void heartBtn() {
        //states(0准备中1检测中2检测完成3准备中4检测中5检测完成6开始/重测)
        tv_msg.setVisibility(View.GONE);
        btn_reset.setVisibility(View.GONE);
        switch (ecg_state) {
            case -1:
            case 6:
                btn_heart.setText("开始吧");
                ecg_type = MAN_STATE;
                break;
            case 0:
                tv_msg.setVisibility(View.VISIBLE);
                SpannableString msp = new SpannableString(text[0]);
                // Sets characters 4 and 5, the 男士 part of the prompt, to 60 px.
                msp.setSpan(new AbsoluteSizeSpan(60), 4, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_msg.setText(msp);
                btn_heart.setText("准备中");
                break;
            case 1:
            case 4:
                tv_msg.setText(text[1]);
                tv_msg.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 7:
                btn_heart.setText("采集她");
                // Finishing the man round switches ecg_type to WOMEN_STATE here, and readyGo relies
                // on this on the next click.
                ecg_type = WOMEN_STATE;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_reset.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                break;
            case 3:
                tv_msg.setVisibility(View.VISIBLE);
                SpannableString msp3 = new SpannableString(text[2]);
                msp3.setSpan(new AbsoluteSizeSpan(60), 4, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_msg.setText(msp3);
                btn_heart.setText("准备中");
                break;
            case 5:
                btn_heart.setText("保存");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_reset.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                break;
        }
    }

    private Bitmap ecgBitmap;

    /**
     * Greys both traces and the heart icon and redraws the man data so the snapshot uses the grey
     * path. It then captures ecg_view, saves the bitmap and uploads the saved file's real path.
     */
    private void ecgImageTask() {
        ecg_man.setPathColor(Color.parseColor("#9B9B9B"));
        ecg_women.setPathColor(Color.parseColor("#9B9B9B"));
        im_heart.setImageDrawable(Util.GetTintDrawable(R.drawable.icon_xin_hui, R.color.background_gray3));
        ecg_man.setData(dataManList);
        ecgBitmap = BitmapUtil.captureView(ecg_view);
        //保存
        String path = BitmapUtil.saveBitmapToCard(getContext(), ecgBitmap);
        postImageTask(CheckPictureUtil.getRealFilePath(getContext(), path));
    }

    //上传图片
    public void postImageTask(String path) {
        LoadingDialog.loading(getContext(), "加载中");
        postImageFile(path, 3);
    }

    /**
     * Both callbacks post back to handler before they touch dialogs or toasts. On success the
     * reply must be a JSON String with code 0 and a non-empty result array, whose first bigImg
     * goes with ecgBitmap to ecgValue before the dialog is dismissed. A non-zero code shows a
     * toast, while an empty array or malformed JSON only clears the loading dialog and leaves this
     * one open.
     */
    public void postImageFile(String path, int id) {
        AppImpl.getInstance().postImageFileTask(new File(path), id, new CallBack<Object>() {
            @Override
            public void success(final Object result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        if (result instanceof String) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(((String) result).toString());
                                Log.v("=====json=======", json.toString());
                                if (json.getInt("code") == 0) {
                                    JSONArray jsonArray = json.getJSONArray("result");
                                    if (jsonArray.length() > 0) {
                                        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                        String image = jsonObject.getString("bigImg");
                                        ecgValue(ecgBitmap, image);
                                        dismiss();
                                    }
                                } else {
                                    LogUtil.TOAST("上传图片失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }


            @Override
            public void error(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissLoading();
                        LogUtil.TOAST(message);
                    }
                });
            }
        });
    }

    /**
     * The subclass receives the captured trace bitmap and the bigImg string from the upload reply,
     * just before the dialog dismisses itself.
     */
    public abstract void ecgValue(final Bitmap bitmap, String path);

    /**
     * Shows a help image in a CommonDialog, and tapping the image closes that dialog.
     */
    public void showDialog() {
        new CommonDialog(getContext(), R.layout.common_image_layout) {

            @Override
            public void content(View view) {
                ImageView imageView = view.findViewById(R.id.image);
                imageView.setImageResource(R.drawable.icon_xinlv_jst);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }.show();
    }
}
