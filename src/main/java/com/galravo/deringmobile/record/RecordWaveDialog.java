/*
 * Runs a dialog that walks the user through recording, cutting and finishing a voice clip, then
 * uploads it and may bind it to a card number. The three stacked views share one
 * RecordControlListener and one AddAudioRecordListener, and showPage decides which view is
 * visible. Recording callbacks from the AudioRecordManager singleton fill loadRecord and
 * cutRecord, which are then handed to the cut and finish views. Submitting picks one of three
 * upload paths, based on whether a card number is known and whether binding is supported. A
 * broadcast receiver registered during construction feeds card numbers into the finish view and is
 * released on dismiss.
 */
package com.galravo.deringmobile.record;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.RequestCallBack;
import com.galravo.deringmobile.mvp.modle.response.BindCardNoResponse;
import com.galravo.deringmobile.mvp.modle.response.BindCardNoVerificationResponse;
import com.galravo.deringmobile.mvp.modle.response.PostVoiceFileResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.record.i.PageMode;
import com.galravo.deringmobile.record.i.RecordControlListener;
import com.galravo.deringmobile.record.i.RecordListener;
import com.galravo.deringmobile.record.util.HttpUtil;
import com.galravo.deringmobile.record.view.RecordControlView;
import com.galravo.deringmobile.record.view.RecordCutView;
import com.galravo.deringmobile.record.view.RecordFinishView;
import com.galravo.deringmobile.utils.AudioManagerUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.PermissionUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.recordlibrary.i.AddAudioRecordListener;
import com.galravo.recordlibrary.m.AudioRecordManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordWaveDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Only broadcasts carrying this action reach MyBroadcastReceiver, and KEY names the string
     * extra it reads from them.
     */
    public static final String ACTION = "com.galravo.jilongzhubaoipad.dialog.MyBroadcastReceiver";
    public static final String KEY = "key";
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Holds the whole recording as reported by totalRecord; it is handed to the cut view on
     * onCutRecord and to the finish view on onLoadRecord.
     */
    private RecordData loadRecord;

    /**
     * Holds the selected segment from the library's onCutRecord callback; its file path arrives
     * separately through onCutFinish.
     */
    private RecordData cutRecord;

    /**
     * Holds the waveform image from onWaveBitmap. It stays null until one is delivered, which
     * blocks onSubmit, and it is passed along with every result.
     */
    private Bitmap waveBitmap;

    public RecordWaveDialog(Context context) {
        super(context, R.style.dialog_0);
        // Both holders exist before initConfig registers the recording listener, whose callbacks
        // write into them.
        loadRecord = new RecordData();
        cutRecord = new RecordData();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView must run before initConfig, because the listeners registered there call into
        // the views it looks up.
        initView();
        initWindow();
        initConfig();
        // Paired with AudioManagerUtil.off in onDismiss.
        AudioManagerUtil.on(context);
    }

    private RecordControlView mRecordControlView;
    private RecordCutView mRecordCutView;

    private RecordFinishView mRecordFinishView;

    private String cardNo;

    /**
     * All three views share this listener to report page changes, cut results, card numbers and
     * submit requests back to the dialog.
     */
    private RecordControlListener recordControlListener = new RecordControlListener() {
        @Override
        public void onFinishRecord() {
            new PromptDialog(getContext())
                    .setTitleStr("温馨提示")
                    .setContent("您确定退出录音定制么?")
                    .setBtn1Listener(Color.BLACK, getContext().getString(R.string.cancel), null)
                    .setBtn2Listener(Color.BLACK, getContext().getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recording is stopped before dismiss, and dismiss then triggers
                            // onDismiss, which turns audio handling off and unregisters the
                            // receiver.
                            AudioRecordManager.getInstance().stop();
                            dismiss();
                        }
                    })
                    .show();
        }

        @Override
        public void onCurrentPage(PageMode pageMode) {
            showPage(pageMode);
        }

        @Override
        public void onCutRecord() {
            // The cut view always receives the full recording, never an earlier cut.
            mRecordCutView.setRecordData(loadRecord);
        }

        @Override
        public void onCutFinish(String cutVoicePath) {
            cutRecord.recordFilePath = cutVoicePath;
            // onCutRecord must already have filled cutRecord's buffer and timing; this step only
            // adds the path and shows the result in CUT_RECORD mode.
            mRecordFinishView.setRecordData(PageMode.CUT_RECORD, cutRecord);
        }

        @Override
        public void onLoadRecord() {
            mRecordFinishView.setRecordData(PageMode.RECORDING, loadRecord);
        }

        @Override
        public void onCurrentCardNo(String cardNo) {
            // Stored for submitTask, where an empty or null value sends submission down the
            // no-card paths.
            RecordWaveDialog.this.cardNo = cardNo;
            LogUtil.LOG_V("[onCurrentCardNo] - > cardNo = " + cardNo);
        }

        @Override
        public void onSubmit(final String filePath, final Boolean isSupportBindRecordCard) {
            // waveBitmap is set only by onWaveBitmap, so submitting before a segment image exists
            // just shows a toast.
            if (waveBitmap == null) {
                Toast.makeText(getContext(), "请选择需要上传音频区间段！", Toast.LENGTH_LONG).show();
                return;
            }
            List<String> list = new ArrayList<>();
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only the no-request branch submits; when a permission request is started, nothing is
            // uploaded from this call.
            PermissionUtil.checkPermission(Util.getAppCompatActivity(getContext()), list, new PermissionUtil.CheckPermissionListener() {
                @Override
                public void noNeedRequestPermission() {
                    LogUtil.LOG_V("[filePath] - > " + filePath);
                    File postFile = new File(filePath);
                    // If the file is missing, a toast is shown instead of uploading.
                    if (postFile.exists()) {
                        submitTask(postFile, isSupportBindRecordCard);
                    } else {
                        Toast.makeText(getContext(), "录音文件丢失了,请尝试重新录制！", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void startRequestPermission() {

                }
            });
        }
    };

    /**
     * Receives recorder events from AudioRecordManager and forwards them to the control view,
     * while keeping totals, cut data and the wave image for later steps.
     */
    private AddAudioRecordListener addAudioRecordListener = new AddAudioRecordListener() {
        @Override
        public void start() {
            // Start and restart both show mode 0, pause shows 1 and stop shows 2 in the control
            // view.
            mRecordControlView.showRecordView(0);
        }

        @Override
        public void reStart() {
            mRecordControlView.showRecordView(0);
        }

        @Override
        public void pause() {
            mRecordControlView.showRecordView(1);
        }

        @Override
        public void stop() {
            mRecordControlView.showRecordView(2);
            // Once recording stops, sends length 0 with an empty buffer to the control view.
            mRecordControlView.recordBuffer(0, new ArrayList<Short>());
        }

        @Override
        public int getDrawWaveWidth() {
            // Half the control view's measured width: 1080 px gives 540. The value is 0 until the
            // view has been measured.
            return mRecordControlView.getMeasuredWidth() / 2;
        }

        @Override
        public void recordBuffer(float length, ArrayList<Short> data) {
            mRecordControlView.recordBuffer(length, data);
        }

        @Override
        public void recordCurrentTime(long time) {
            mRecordControlView.showRecordTime(time);
        }

        @Override
        public void totalRecord(float divider, float oneSecondLength, List<Short> totalBuf, long totalTime, float totalLength, String recordFilePath) {
            // Stored in loadRecord before the control view is updated, so onCutRecord and
            // onLoadRecord later pass on the latest totals.
            loadRecord.divider = divider;
            loadRecord.oneSecondLength = oneSecondLength;
            loadRecord.totalBuf = totalBuf;
            loadRecord.totalTime = totalTime;
            loadRecord.totalLength = totalLength;
            loadRecord.recordFilePath = recordFilePath;
            mRecordControlView.totalRecord(divider, oneSecondLength, totalBuf, totalTime, totalLength, recordFilePath);
        }

        @Override
        public void onCutRecord(float divider, float oneSecondLength, float spaceLength, List<Short> buffer, float spaceSecond) {
            cutRecord.divider = divider;
            cutRecord.oneSecondLength = oneSecondLength;
            cutRecord.totalBuf = buffer;
            // Converts seconds to milliseconds with truncation: 2.5 gives 2500, and 0.0004 gives
            // 0.
            cutRecord.totalTime = (long) (spaceSecond * 1000);
            cutRecord.totalLength = spaceLength;
            LogUtil.LOG_V("[cutRecord] - > " + new Gson().toJson(cutRecord));
        }

        @Override
        public void onWaveBitmap(Bitmap bitmap) {
            waveBitmap = bitmap;
            // This also unblocks onSubmit, which only proceeds once waveBitmap is non-null.
            mRecordFinishView.setImgShowVoice(bitmap);
        }
    };

    /**
     * Centers the dialog and sets its width to Util.getWidth(); the height is not changed here.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Util.getWidth();
        window.setAttributes(params);
    }

    private void initConfig() {
        // Configures the shared recorder with divider 8 and speed time 20, then attaches
        // addAudioRecordListener so the singleton's callbacks reach this dialog.
        AudioRecordManager.getInstance().setDivider(8).setSpeedTime(20).addAudioRecordListener(addAudioRecordListener);
        // The receiver registered here is released only in onDismiss.
        registerReceiver();
        // The dialog listens to its own dismissal, so cleanup runs on every path that calls
        // dismiss.
        setOnDismissListener(this::onDismiss);
    }


    private void initView() {
        // The content view must be set before findViewById, otherwise all three views would be
        // null.
        setContentView(R.layout.dialog_record_wave_layout);

        mRecordControlView = findViewById(R.id.mRecordControlView);
        mRecordControlView.setRecordControlListener(recordControlListener);

        mRecordCutView = findViewById(R.id.mRecordCutView);
        // The cut and finish views get both listeners, so they can call into either one.
        mRecordCutView.setRecordControlListener(recordControlListener, addAudioRecordListener);

        mRecordFinishView = findViewById(R.id.mRecordFinishView);
        mRecordFinishView.supportBindRecordCard(true);
        mRecordFinishView.setRecordControlListener(recordControlListener, addAudioRecordListener);

    }

    /**
     * After a known page mode exactly one of the three views is visible; any other mode leaves
     * visibility unchanged.
     */
    public void showPage(PageMode pageMode) {
        switch (pageMode) {
            case RECORDING:
                mRecordControlView.setVisibility(View.VISIBLE);
                mRecordCutView.setVisibility(View.GONE);
                mRecordFinishView.setVisibility(View.GONE);
                break;
            case CUT_RECORD:
                mRecordControlView.setVisibility(View.GONE);
                mRecordCutView.setVisibility(View.VISIBLE);
                mRecordFinishView.setVisibility(View.GONE);
                break;
            case RECORD_FINISH:
                mRecordControlView.setVisibility(View.GONE);
                mRecordCutView.setVisibility(View.GONE);
                mRecordFinishView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Creates a new Handler on the main looper for each call and posts the runnable, so it runs
     * later on the UI thread even when called from that thread.
     */
    public void runOnMainThread(Runnable runnable) {
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(runnable);
    }


    private RecordListener recordListener;

    /**
     * Returns this so it can be chained after the constructor; without a listener, upload and bind
     * results are dropped.
     */
    public RecordWaveDialog setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
        return this;
    }

    /**
     * 方法说明: 提交数据以及任务
     * 参数 ： [postFile, isSupportBindRecordCard]
     */
    private void submitTask(File postFile, Boolean isSupportBindRecordCard) {
        // An empty card number with binding off uploads at once, an empty one with binding on asks
        // first, and any card number goes through verification. isSupportBindRecordCard must be
        // non-null because it is unboxed.
        if (TextUtils.isEmpty(cardNo)) {
            if (!isSupportBindRecordCard) {
                toDoNoBindCardTask(postFile);
            } else {
                noBindCardTask(postFile);
            }
        } else {
            BindCardNoVerificationTask(postFile, cardNo);
        }
    }

    /**
     * 方法说明: - 不绑定卡号，直接上传录音文件
     * 参数 ： [postFile]
     */
    public void toDoNoBindCardTask(File postFile) {
        // The loading dialog is dismissed in both callbacks.
        LoadingDialog.loading(Util.getAppCompatActivity(getContext()), "提交中....");
        HttpUtil.postVoiceFileTask(postFile, new CallBack<PostVoiceFileResponse>() {
            @Override
            public void success(PostVoiceFileResponse response) {
                LoadingDialog.dismissLoading();
                if (recordListener != null) {
                    // The first argument is false on this path and true on every bind path, and no
                    // bind response is sent.
                    recordListener.onResult(false, waveBitmap, response.getResult().getFileUrl(), null);
                }
            }

            @Override
            public void error(String errorStr) {
                LoadingDialog.dismissLoading();
                Toast.makeText(getContext(), errorStr, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 方法说明: - 未绑定卡号任务
     * 参数 ： [postFile]
     */
    private void noBindCardTask(File postFile) {
        // The first button gets a null listener here, so only the second button leads to an upload
        // without binding.
        new PromptDialog(getContext())
                .setTitleStr("温馨提示")
                .setContent("需要继续绑定卡号么?")
                .setBtn1Listener(Color.BLACK, "需要绑卡", null)
                .setBtn2Listener(Color.BLACK, "不需要", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDoNoBindCardTask(postFile);
                    }
                })
                .show();
    }

    /**
     * 方法说明: - 审查绑定卡号任务
     * 参数 ： [postFile, cardNo]
     */
    public void BindCardNoVerificationTask(final File postFile, final String cardNo) {
        // The card number is checked first, and loading is dismissed in both success and error
        // before any follow-up prompt.
        LoadingDialog.loading(Util.getAppCompatActivity(getContext()), "提交中....");
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.BindCardNoVerificationTask(cardNo, new RequestCallBack<BindCardNoVerificationResponse>() {
            @Override
            public void success(BindCardNoVerificationResponse response) {
                LoadingDialog.dismissLoading();
                Log.v("=====dd======", "success=" + new Gson().toJson(response));
                // A null response ends the flow without any message.
                if (response != null) {
                    // Code 3001 asks for confirmation, code 0 leads to the already-bound prompt in
                    // fuGaiBind, and any other code shows a card-not-found toast. Both
                    // confirmations continue with postVoiceFileTask.
                    if (response.code == 3001) {
                        new PromptDialog(getContext())
                                .setTitleStr("温馨提示")
                                .setContent("需要继续绑定卡号么?")
                                .setBtn1Listener(Color.BLACK, "取消", null)
                                .setBtn2Listener(Color.BLACK, "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        postVoiceFileTask(postFile);
                                    }
                                })
                                .show();
                    } else if (response.code == 0) {
                        fuGaiBind(postFile);
                    } else {
                        LogUtil.TOAST(getContext(), "卡号不存在！");
                    }
                }
            }

            @Override
            public void error(String error) {
                LogUtil.TOAST(getContext(), error);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void complete() {

            }

            @Override
            public void loading() {

            }
        });
    }

    /**
     * 方法说明: - 覆盖绑定卡号
     * 参数 ： [postFile]
     */
    private void fuGaiBind(File postFile) {
        // Confirming leads to postVoiceFileTask, which uploads and then binds; cancelling ends the
        // flow.
        new PromptDialog(getContext())
                .setTitleStr("温馨提示")
                .setContent("此卡号已经被绑定了，需要覆盖绑定么？")
                .setBtn1Listener(Color.BLACK, "取消", null)
                .setBtn2Listener(Color.BLACK, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postVoiceFileTask(postFile);
                    }
                })
                .show();
    }

    /**
     * 方法说明: 上传录音文件，成功后绑定卡号
     * 参数 ： [postFile]
     */
    public void postVoiceFileTask(File postFile) {
        // Uses the cardNo field rather than a parameter, so it binds whatever card number was last
        // reported through onCurrentCardNo.
        HttpUtil.postVoiceFileTask(postFile, new CallBack<PostVoiceFileResponse>() {
            @Override
            public void success(PostVoiceFileResponse response) {
                LoadingDialog.dismissLoading();
                // The returned file URL becomes the voice URL for the bind request.
                BindCardNoTask(response.getResult().getFileUrl(), cardNo);
            }

            @Override
            public void error(String errorStr) {
                // An upload failure dismisses loading and shows the error, and no result is sent
                // to recordListener.
                LoadingDialog.dismissLoading();
                Toast.makeText(getContext(), errorStr, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 方法说明: 执行绑定任务
     * 参数 ： [voiceUrl, cardNo]
     */
    public void BindCardNoTask(final String voiceUrl, String cardNo) {
        CommonPresenter commonPresenter = new CommonPresenter();
        // The cardNo parameter shadows the field; the only caller here passes the field.
        commonPresenter.BindCardNoTask(voiceUrl, cardNo, new RequestCallBack<BindCardNoResponse>() {
            @Override
            public void success(BindCardNoResponse response) {
                LogUtil.LOG_V("[BindCardNoTask] - > success = " + new Gson().toJson(response));
                // A null response sends no result at all.
                if (response != null) {
                    // Only code 0 passes the bind response through. Other codes and errors still
                    // report the uploaded URL, but with a null response.
                    if (response.getCode() == 0) {
                        if (recordListener != null) {
                            recordListener.onResult(true, waveBitmap, voiceUrl, response);
                        }
                    } else {
                        if (recordListener != null) {
                            recordListener.onResult(true, waveBitmap, voiceUrl, null);
                        }
                    }
                }
            }

            @Override
            public void error(String error) {
                LogUtil.TOAST(getContext(), error);
                LogUtil.LOG_V("[BindCardNoTask] - > success = " + error);
                if (recordListener != null) {
                    recordListener.onResult(true, waveBitmap, voiceUrl, null);
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void loading() {

            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Undoes the audio setup from the constructor and releases the receiver, which would
        // otherwise stay registered on the context, and the shared recorder's hold on this dialog.
        AudioManagerUtil.off(getContext());
        unRegisterReceiver();
        AudioRecordManager.getInstance().addAudioRecordListener(null);
    }

    public void registerReceiver() {
        broadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);//只有持有相同的action的接受者才能接收此广播
        // From Android 13 the export flag can be given, and RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public void unRegisterReceiver() {
        // The null check and reset make a second call a no-op; unregistering a receiver that is
        // not registered would throw IllegalArgumentException.
        if (broadcastReceiver != null) {
            getContext().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * An inner class, so it can reach mRecordFinishView of the dialog that registered it.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String getData = intent.getStringExtra(KEY);
            // Takes everything after the first "card/". For "x/card/123", indexOf gives 2, adding
            // 5 gives 7, and the result is "123". Extras without "card/" are ignored.
            if (!TextUtils.isEmpty(getData) && getData.contains("card/")) {
                String showCardNo = getData.substring(getData.indexOf("card/") + 5, getData.length());
                LogUtil.LOG_V("[showCardNo]->val = " + showCardNo);
                mRecordFinishView.showCardNo(showCardNo);
            }
        }
    }

}
