/*
 * Final review page: shows the recorded waveform in a slider view, plays the file in a
 * SimplePlayer, takes a card number typed or scanned, and submits. Every edit to the card field is
 * sent to the listener as text or null, and showCardNo lets the host fill the field. Back returns
 * to the page mode given with setRecordData, and submit sends the file path with the bind-card
 * flag. The scan button checks the camera permission before opening the scanner activity.
 */
package com.galravo.deringmobile.record.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.record.RecordData;
import com.galravo.deringmobile.record.SimplePlayer;
import com.galravo.deringmobile.record.i.PageMode;
import com.galravo.deringmobile.record.i.RecordControlListener;
import com.galravo.deringmobile.utils.PermissionUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.zxing.CommonScanActivity;
import com.galravo.recordlibrary.i.AddAudioRecordListener;
import com.galravo.recordlibrary.v.RecordSliderWaveBitmapView;

import java.util.ArrayList;
import java.util.List;

public class RecordFinishView extends LinearLayout implements View.OnClickListener {
    private View view;
    private EditText ed_cardNo;
    private RecordSliderWaveBitmapView mRecordSliderWaveBitmapView;
    private ImageView imgShowVoice;
    private RecordControlListener recordControlListener;
    private RecordData recordData;
    /**
     * Page to return to on back; null until setRecordData runs.
     */
    private PageMode pageMode;
    private View lay_show_record_1, lay_show_record_2;

    public void setRecordControlListener(RecordControlListener recordControlListener, AddAudioRecordListener audioRecordListener) {
        this.recordControlListener = recordControlListener;
        mRecordSliderWaveBitmapView.setAddAudioRecordListener(audioRecordListener);
    }

    public RecordFinishView(Context context) {
        this(context, null);
    }

    public RecordFinishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.record_finish_layout, this, false);
        this.addView(view);
        initView();
    }

    private void initView() {
        view.findViewById(R.id.imgPlay).setOnClickListener(this);
        view.findViewById(R.id.im_close_dialog).setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_submit_voice).setOnClickListener(this);
        view.findViewById(R.id.im_sao_sao).setOnClickListener(this);
        ed_cardNo = (EditText) view.findViewById(R.id.ed_cardNo);
        ed_cardNo.addTextChangedListener(new MyTextChange());
        imgShowVoice = (ImageView) view.findViewById(R.id.imgShowVoice);
        mRecordSliderWaveBitmapView = (RecordSliderWaveBitmapView) view.findViewById(R.id.mRecordSliderWaveBitmapView);

        lay_show_record_1 = view.findViewById(R.id.lay_show_record_1);
        lay_show_record_2 = view.findViewById(R.id.lay_show_record_2);

    }


    /**
     * Defaults to true and is passed to onSubmit along with the file path.
     */
    private boolean isSupportBindRecordCard = true;

    /**
     * Stores the flag and shows or hides the second record section to match.
     */
    public void supportBindRecordCard(boolean supportBindRecordCard) {
        this.isSupportBindRecordCard = supportBindRecordCard;
        lay_show_record_2.setVisibility(supportBindRecordCard ? VISIBLE : GONE);
    }

    private class MyTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (recordControlListener != null) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    recordControlListener.onCurrentCardNo(charSequence.toString());
                } else {
                    recordControlListener.onCurrentCardNo(null);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setRecordData(PageMode pageMode, RecordData recordData) {
        this.pageMode = pageMode;
        this.recordData = recordData;
        // The file path is not passed to the slider view; play and submit read it from recordData.
        mRecordSliderWaveBitmapView.setRecordData(recordData.divider,
                recordData.oneSecondLength,
                recordData.totalBuf,
                recordData.totalTime,
                recordData.totalLength);
    }

    public void setImgShowVoice(Bitmap bitmap) {
        imgShowVoice.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (recordControlListener != null) {
                    recordControlListener.onCurrentPage(pageMode);
                }
                break;
            case R.id.btn_submit_voice:
                // Submit needs a listener, record data and a non-empty path; without any of them
                // the click does nothing.
                if (recordControlListener != null && recordData != null) {
                    if (!TextUtils.isEmpty(recordData.recordFilePath)) {
                        recordControlListener.onSubmit(recordData.recordFilePath, isSupportBindRecordCard);
                    }
                }
                break;
            case R.id.im_close_dialog:
                if (recordControlListener != null) {
                    recordControlListener.onFinishRecord();
                }
                break;
            case R.id.im_sao_sao:
                saoYiSao();
                break;
            case R.id.imgPlay:
                // Requires setRecordData to have run, since recordData is read here without a
                // check.
                new SimplePlayer(getContext()).setData(recordData.recordFilePath).show();
                break;
        }
    }

    private void saoYiSao() {
        List<String> permissList = new ArrayList<>();
        permissList.add(Manifest.permission.CAMERA);
        // When the permission still has to be requested, only a toast is shown and the scanner is
        // not opened on this tap.
        PermissionUtil.checkPermission(Util.getAppCompatActivity(getContext()), permissList, new PermissionUtil.CheckPermissionListener() {
            @Override
            public void startRequestPermission() {
                Toast.makeText(getContext(), "请打开相机权限！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void noNeedRequestPermission() {
                Intent intent = new Intent(getContext(), CommonScanActivity.class);
                intent.putExtra("ScanMode", 0X300);
                intent.putExtra("type", "100");
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Null and empty input both clear the field.
     */
    public void showCardNo(String cardNo) {
        if (!TextUtils.isEmpty(cardNo)) {
            ed_cardNo.setText(cardNo);
        } else {
            ed_cardNo.setText(null);
        }
    }
}
