/*
 * A LinearLayout that lets the user compose one of three engravings (typed text, a recorded voice
 * waveform, or an ECG image) and reports each result through KeZiResultListener. The type picker
 * calls onCheck, which shows only the matching content panel. For voice, a permission check leads
 * to recordTask, RecordWaveDialog returns a waveform bitmap, postWaveKZTask doubles and saves it
 * as PNG, and PostFileTask uploads it and reports the returned image URL with the bind data. For
 * ECG, a camera and permission check opens EGCHeatDialog, whose result is shown and reported.
 * reset(type) clears one kind and reports an empty value, so the listener's copy stays in step
 * with the view.
 */
package com.galravo.deringmobile.record.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.EGCHeatDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.BindCardNoResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.record.RecordWaveDialog;
import com.galravo.deringmobile.record.i.RecordListener;
import com.galravo.deringmobile.record.util.CheckCameraUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.PermissionUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.zxing.QRCodeUtil;
import com.galravo.recordlibrary.m.AudioRecordManager;
import com.galravo.recordlibrary.u.BitmapUtil;
import com.galravo.recordlibrary.u.SdcardUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results are kept per kind in waveKZ, bindCardNoData and ecgKeZiImage. The listener is optional,
 * and every call to it is null-checked, so the view works before setKeZiResultListener is called.
 */
public class KeZiView extends LinearLayout implements KeZiCheckTypeView.CheckKeZiTypeListener, View.OnClickListener {

    /**
     * Content panels for ids 0, 1 and 2 of the type picker; after onCheck with one of those ids,
     * exactly one of them is visible.
     */
    private View lay_kz_text_content, lay_kz_voice_content, lay_kz_ecg_content;

    private KeZiCheckTypeView mCheckKeZiTypeView;
    private View view;
    private View lay_kx, lay_fh;
    private EditText et_KZ_text;
    private ImageView imResetWave, im_ecg;
    /**
     * Holds the latest RecordWaveDialog so its own result callback can dismiss it; each recordTask
     * replaces it.
     */
    private RecordWaveDialog dialog;
    private ImageView im_show_wave_voice;
    private View lay_voice_record_finish, lay_look_erWeiMa, lay_ecg_xl;
    private View btn_recording;
    private ImageView im_ecg_keZi, imResetEGC;
    private KeZiResultListener keZiResultListener;
    /**
     * Set only when a recording finishes with isSuccess and a non-null bean; showErWeiMa does
     * nothing while it is null.
     */
    private BindCardNoResponse bindCardNoData;
    /**
     * Set from EGCHeatDialog's image string and set back to "" by resetEgc.
     */
    private String ecgKeZiImage;

    public KeZiCheckTypeView getKZTypeView() {
        return mCheckKeZiTypeView;
    }

    public KeZiView(Context context) {
        this(context, null);
    }

    public KeZiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeZiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot false and then calling addView makes the layout root this
        // view's single child.
        view = LayoutInflater.from(context).inflate(R.layout.kz_layout, this, false);
        addView(view);

        mCheckKeZiTypeView = view.findViewById(R.id.mCheckKeZiTypeView);

        lay_kz_text_content = view.findViewById(R.id.lay_kz_text_content);
        lay_kz_voice_content = view.findViewById(R.id.lay_kz_voice_content);
        lay_kz_ecg_content = view.findViewById(R.id.lay_kz_ecg_content);

        mCheckKeZiTypeView.setCheckKeZiTypeListener(this);

        lay_kx = view.findViewById(R.id.lay_kx);
        lay_kx.setOnClickListener(this);

        lay_fh = view.findViewById(R.id.lay_fh);
        lay_fh.setOnClickListener(this);
        et_KZ_text = view.findViewById(R.id.et_KZ_text);
        et_KZ_text.addTextChangedListener(new MyTextWatcher());
        // Instance field initializers run after super() and before the rest of the constructor
        // body, so emojiFilter is already built here; setFilters replaces any filters declared in
        // the layout.
        et_KZ_text.setFilters(new InputFilter[]{emojiFilter});

        lay_voice_record_finish = view.findViewById(R.id.lay_voice_record_finish);
        im_show_wave_voice = view.findViewById(R.id.im_show_wave_voice);
        lay_look_erWeiMa = view.findViewById(R.id.lay_look_erWeiMa);
        lay_look_erWeiMa.setOnClickListener(this);
        btn_recording = view.findViewById(R.id.btn_recording);
        ThemeUtil.instance().setViewBackground(btn_recording, 10, getResources().getColor(R.color.theme0));
        btn_recording.setOnClickListener(this);
        imResetWave = view.findViewById(R.id.imResetWave);
        imResetWave.setOnClickListener(this);


        lay_ecg_xl = view.findViewById(R.id.lay_ecg_xl);
        im_ecg = view.findViewById(R.id.im_ecg);
        im_ecg.setOnClickListener(this);
        im_ecg_keZi = view.findViewById(R.id.im_ecg_keZi);
        imResetEGC = view.findViewById(R.id.imResetEGC);
        imResetEGC.setOnClickListener(this);

    }

    /**
     * Image URL taken from the upload response field "bigImg"; null before a successful upload and
     * after resetRecord.
     */
    private String waveKZ;

    /**
     * 监听选择刻字的类型
     *
     * @param id
     */
    @Override
    public void onCheck(int id) {
        // The listener hears the id before the panels switch, and it also hears ids outside 0–2,
        // which leave every panel as it was.
        if (keZiResultListener != null) {
            keZiResultListener.onKZType(id);
        }
        switch (id) {
            case 0:
                showTextKZ(true);
                showVoiceKZ(false);
                showEGCKZ(false);
                break;
            case 1:
                showTextKZ(false);
                showVoiceKZ(true);
                showEGCKZ(false);
                break;
            case 2:
                showTextKZ(false);
                showVoiceKZ(false);
                showEGCKZ(true);
                break;
        }

        Util.getAppCompatActivity(Util.getAppCompatActivity(getContext()));
    }

    /**
     * 文字刻字的内容布局
     *
     * @param show
     */
    private void showTextKZ(boolean show) {
        if (show) {
            lay_kz_text_content.setVisibility(View.VISIBLE);
        } else {
            lay_kz_text_content.setVisibility(View.GONE);
        }
    }

    /**
     * 心电图刻字的内容布局
     *
     * @param show
     */
    private void showEGCKZ(boolean show) {
        if (show) {
            lay_kz_ecg_content.setVisibility(View.VISIBLE);
        } else {
            lay_kz_ecg_content.setVisibility(View.GONE);
        }
    }

    /**
     * 声音波形刻字的内容布局
     *
     * @param show
     */
    private void showVoiceKZ(boolean show) {
        if (show) {
            lay_kz_voice_content.setVisibility(View.VISIBLE);
        } else {
            lay_kz_voice_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_kx:
                // The symbol goes in at the selection start, so any selected text is kept rather
                // than replaced; the insert passes through emojiFilter and then MyTextWatcher,
                // which reports the new text.
                int index = et_KZ_text.getSelectionStart();
                et_KZ_text.getText().insert(index, "♡");
                Util.getAppCompatActivity(getContext());
                break;
            case R.id.lay_fh:
                int index2 = et_KZ_text.getSelectionStart();
                et_KZ_text.getText().insert(index2, "&");
                Util.getAppCompatActivity(getContext());
                break;
            case R.id.lay_look_erWeiMa:
                showErWeiMa();
                break;
            case R.id.btn_recording:
                List<String> mPermissionList = new ArrayList<>();
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
                // Only noNeedRequestPermission starts recording; the startRequestPermission
                // callback is empty, so nothing records from that path.
                PermissionUtil.checkPermission(Util.getAppCompatActivity(getContext()), mPermissionList, new PermissionUtil.CheckPermissionListener() {
                    @Override
                    public void startRequestPermission() {

                    }

                    @Override
                    public void noNeedRequestPermission() {
                        recordTask(); //开始录音
                    }
                });
                break;
            case R.id.imResetWave:
                resetRecord();
                break;

            case R.id.im_ecg:
                egcTask();
                break;
            case R.id.imResetEGC:
                resetEgc();
                break;

        }
    }

    /**
     * 重置掉文字刻字的内容
     */
    private void resetText() {
        et_KZ_text.setText(null);
    }

    /**
     * 开始录音
     */
    public void recordTask() {
        // A new dialog is built on every call, so repeated taps each get their own recording
        // session.
        dialog = new RecordWaveDialog(getContext());
        dialog.setRecordListener(new RecordListener<BindCardNoResponse>() {
            @Override
            public void onResult(boolean isSuccess, Bitmap bitmap, String error, BindCardNoResponse bean) {
                // The recorder is stopped and the dialog dismissed on every result, successful or
                // not.
                AudioRecordManager.getInstance().stop();
                dialog.dismiss();
                if (isSuccess && bean != null) {
                    lay_look_erWeiMa.setVisibility(View.VISIBLE);
                    bindCardNoData = bean;
                }
                // The bitmap is handled apart from isSuccess, so any result that carries a bitmap
                // is shown and uploaded even when no bind data was stored.
                if (bitmap != null) {
                    im_show_wave_voice.setImageBitmap(bitmap); //显示波形图
                    postWaveKZTask(bitmap);//上传波形图
                }
            }

        });
        dialog.show();

        // Fires as soon as the dialog is shown, before any result arrives.
        if (keZiResultListener != null) {
            keZiResultListener.onRecording();
        }
    }


    /**
     * 重置录音问题
     */
    private void resetRecord() {
        // Puts the voice panel back to its start state and reports (null, null) so the listener
        // drops the previous voice result.
        btn_recording.setVisibility(View.VISIBLE);
        lay_voice_record_finish.setVisibility(View.GONE);
        lay_look_erWeiMa.setVisibility(View.GONE);

        waveKZ = null; //波形图url
        bindCardNoData = null;

        if (keZiResultListener != null) {
            keZiResultListener.onKZVoice(null, null);
        }
    }

    /**
     * 在主线程执行任务
     */
    public void runOnMainThread(Runnable runnable) {
        // A new Handler on the main looper per call; the runnable is always posted, so even on the
        // main thread it runs later, not inline.
        new Handler(getContext().getMainLooper()).post(runnable);
    }

    /**
     * 在刻字文件夹下，上传文件和绑定刻字
     *
     * @param bitmapWave bitmapWave 声波图像
     */
    private void postWaveKZTask(Bitmap bitmapWave) {
        Bitmap bitmap;
        // Both sides are doubled before upload, e.g. a 300×120 waveform becomes 600×240 through
        // BitmapUtil.scaleBitmap.
        int width = 2 * bitmapWave.getWidth();
        int height = 2 * bitmapWave.getHeight();
        Log.v("==bitmap====", "缩放前 w=" + bitmapWave.getWidth() + "\n" + "h=" + bitmapWave.getHeight());
        bitmap = BitmapUtil.scaleBitmap(bitmapWave, width, height);
        Log.v("==bitmap====", "缩放后 w=" + bitmap.getWidth() + "\n" + "h=" + bitmap.getHeight());

        // The millisecond timestamp in the name gives each recording its own file in the save
        // directory, so earlier waves are not overwritten.
        File file = new File(SdcardUtil.getSaveDir(getContext()), "wave_" + System.currentTimeMillis() + ".png");
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file);
                 BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                    throw new IOException("compress failed");
                }
                bos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "保存波形图失败", Toast.LENGTH_LONG).show();
            return;
        }
        //上传声波图片
        PostFileTask(file, 3);
    }


    /**
     * The callback may arrive off the main thread, so both branches move their view work onto it
     * through runOnMainThread. finalType is passed through to postImageFileTask as given;
     * postWaveKZTask uses 3.
     */
    public void PostFileTask(File file, int finalType) {
        LoadingDialog.loading(getContext(), "上传中....");
        AppImpl.getInstance().postImageFileTask(file, finalType, new CallBack<Object>() {
            @Override
            public void success(Object data) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is dismissed before the response is checked; the finished panel
                        // is shown only when a URL is reported, otherwise an error is shown.
                        LoadingDialog.dismissLoading();
                        /**
                         * 根据返回值处理结果
                         */
                        try {
                            Gson gson = new Gson();
                            // The upload answers its raw JSON text, read with org.json, expecting a
                            // shape like {"code":0,"result":[{"bigImg":"…"}]}; only the first
                            // result element is used.
                            String str = String.valueOf(data);
                            JSONObject object = new JSONObject(str);
                            int code = object.getInt("code");
                            if (code == 0) {
                                JSONArray result = object.getJSONArray("result");
                                if (result.length() > 0) {
                                    JSONObject jsonObject = (JSONObject) result.get(0);
                                    waveKZ = jsonObject.getString("bigImg");
                                    lay_voice_record_finish.setVisibility(View.VISIBLE);
                                    btn_recording.setVisibility(View.GONE);
                                    if (keZiResultListener != null) {
                                        keZiResultListener.onKZVoice(waveKZ, bindCardNoData);
                                    }
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure is printed and shown as an upload error; waveKZ and
                            // the listener keep their previous values.
                            e.printStackTrace();
                        }
                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void error(String error) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //上传失败。。。
                        LoadingDialog.dismissLoading();
                        // On failure the record button stays visible, so the user can record and
                        // upload again.
                        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * 显示二维码弹窗
     */
    private void showErWeiMa() {
        // A new 480×480 QR bitmap is built from the voice show URL on every tap; the dialog closes
        // on an outside touch.
        if (bindCardNoData != null) {
            Dialog dialog = new Dialog(getContext());
            dialog.setCanceledOnTouchOutside(true);
            ImageView iv = new ImageView(getContext());
            Bitmap bitmap = QRCodeUtil.createQRImage(bindCardNoData.getResult().getVoiceShowUrl(), 480, 480, null, null);
            iv.setImageBitmap(bitmap);
            dialog.setContentView(iv);
            dialog.show();
        }
    }

    /**
     * 开始录制心电图刻字
     */
    public void egcTask() {
        // Devices without a back-facing camera get a toast and never reach the permission check.
        if (!CheckCameraUtil.hasBackFacingCamera()) {
            Toast.makeText(getContext(), "当前设备不支持该功能！", Toast.LENGTH_LONG).show();
            return;
        }
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.add(Manifest.permission.CAMERA);
        mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As with recording, only noNeedRequestPermission opens the ECG dialog; the other callback
        // is empty.
        PermissionUtil.checkPermission(Util.getAppCompatActivity(getContext()), mPermissionList, new PermissionUtil.CheckPermissionListener() {
            @Override
            public void startRequestPermission() {

            }

            @Override
            public void noNeedRequestPermission() {
                EGCHeatTask();
            }
        });

    }

    /**
     * 开始录制
     */
    private void EGCHeatTask() {
        // The dialog is subclassed in place so ecgValue can swap the ECG button for the result
        // panel, show the bitmap and report the image string.
        EGCHeatDialog dialog = new EGCHeatDialog(getContext()) {
            @Override
            public void ecgValue(Bitmap bitmap, String image) {
                LogUtil.LOG_V("=====ecgValue====" + image);
                lay_ecg_xl.setVisibility(View.VISIBLE);
                im_ecg.setVisibility(View.GONE);
                im_ecg_keZi.setImageBitmap(bitmap);

                ecgKeZiImage = image;
                if (keZiResultListener != null) {
                    keZiResultListener.onKZEgc(ecgKeZiImage);
                }
            }
        };
        dialog.show();
    }

    /**
     * 重置掉心率图
     */
    private void resetEgc() {
        // Reports "" rather than null, unlike resetRecord, so listeners see an empty string for a
        // cleared ECG.
        im_ecg.setVisibility(View.VISIBLE);
        lay_ecg_xl.setVisibility(View.GONE);
        ecgKeZiImage = "";
        if (keZiResultListener != null) {
            keZiResultListener.onKZEgc("");
        }
    }


    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reports the whole current text after every change; TextUtils.isEmpty turns empty or
            // null into "". setText(null) from resetText also comes through here, reporting "".
            if (keZiResultListener != null) {
                if (!TextUtils.isEmpty(s)) {
                    keZiResultListener.onKZText(s.toString());
                } else {
                    keZiResultListener.onKZText("");
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void setKeZiResultListener(KeZiResultListener listener) {
        keZiResultListener = listener;
    }

    /**
     * type uses the same ids as onCheck: 0 text, 1 voice, 2 ECG; any other value does nothing.
     * Clearing text reaches the listener only through MyTextWatcher.
     */
    public void reset(int type) {
        switch (type) {
            case 0:
                resetText();
                break;
            case 1:
                resetRecord();
                break;
            case 2:
                resetEgc();
                break;

        }

    }

    /**
     * On reset, onKZVoice gets (null, null) and onKZEgc gets "", so implementations must accept
     * those as "cleared".
     */
    public interface KeZiResultListener {

        void onKZText(String text);

        void onKZVoice(String voiceUrl, BindCardNoResponse cardNoBean);

        void onKZEgc(String egc);

        void onKZType(int type);

        void onRecording(); //开始录音时回调

        void onDismiss();
    }

    /**
     * 限制表情输入的滤镜
     */
    private InputFilter emojiFilter = new InputFilter() {
        // Compiled once with the filter and reused for every edit.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // find() scans the whole source, not only start..end, and one match rejects the whole
            // inserted chunk: pasting text with a matching character inserts none of it. Returning
            // "" drops the input; returning null keeps it unchanged, as the InputFilter contract
            // defines.
            Matcher matcher = emoji.matcher(source);
            if (matcher.find()) {
                Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_LONG).show();
                return "";
            }
            return null;
        }
    };
}
