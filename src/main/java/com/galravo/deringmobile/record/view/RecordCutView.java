/*
 * Hosts the trimming page: setRecordData passes a RecordData's samples, timing and file path to
 * RecordWaveCutView, and the finish button asks that view to cut the file. A successful cut
 * reports the result to the listener and then moves to the finish page; a failure shows the error
 * text as a long toast. Back and cancel both return to the recording page, and close ends the
 * flow.
 */
package com.galravo.deringmobile.record.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.record.RecordData;
import com.galravo.deringmobile.record.i.PageMode;
import com.galravo.deringmobile.record.i.RecordControlListener;
import com.galravo.recordlibrary.i.AddAudioRecordListener;
import com.galravo.recordlibrary.i.CallBack;
import com.galravo.recordlibrary.v.RecordWaveCutView;

import java.util.ArrayList;

public class RecordCutView extends LinearLayout implements View.OnClickListener {
    private View view;
    private RecordWaveCutView mRecordWaveCutView;
    private RecordControlListener recordControlListener;

    /**
     * Also hands the audio listener straight to the cut view, which exists once the constructor
     * has run.
     */
    public void setRecordControlListener(RecordControlListener recordControlListener, AddAudioRecordListener audioRecordListener) {
        this.recordControlListener = recordControlListener;
        mRecordWaveCutView.setAddAudioRecordListener(audioRecordListener);
    }


    public RecordCutView(Context context) {
        this(context, null);
    }

    public RecordCutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.record_cut_layout, this, false);
        this.addView(view);
        initView();

    }

    private void initView() {
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_cut_recording_cancel).setOnClickListener(this);
        view.findViewById(R.id.im_close_dialog).setOnClickListener(this);
        view.findViewById(R.id.btn_cut_recorder_finish).setOnClickListener(this);
        mRecordWaveCutView = view.findViewById(R.id.mRecordWaveCutView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through, so back and cancel both return to the recording page.
            case R.id.btn_back:
            case R.id.btn_cut_recording_cancel:
                if (recordControlListener != null) {
                    recordControlListener.onCurrentPage(PageMode.RECORDING);
                }
                break;
            case R.id.btn_cut_recorder_finish:
                cutFileTask();
                break;
            case R.id.im_close_dialog:
                if (recordControlListener != null) {
                    recordControlListener.onFinishRecord();
                }
                break;
        }
    }

    private void cutFileTask() {
        mRecordWaveCutView.cutFileTask(new CallBack<String>() {
            @Override
            public void success(String value) {
                if (recordControlListener != null) {
                    recordControlListener.onCutFinish(value);
                    recordControlListener.onCurrentPage(PageMode.RECORD_FINISH);
                }
            }

            @Override
            public void error(String value) {
                Toast.makeText(getContext(), value, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void setRecordData(RecordData data) {
        // The cast needs totalBuf to be an ArrayList at runtime; another List type throws
        // ClassCastException.
        mRecordWaveCutView.setRecordData(data.divider, data.oneSecondLength, (ArrayList<Short>) data.totalBuf, data.totalTime, data.totalLength, data.recordFilePath);
    }
}
