/*
 * Stand-in for the QR/bar-code scanner. The camera is a device this build cannot use, so the
 * screen says so at its top and takes the code typed in by hand instead. Callers start it with
 * "ScanMode" (0x300, QR and bar codes) and, for the voice-card scan of RecordFinishView, "type"
 * "100". The result goes back the way those callers read it: with type "100" as a broadcast on
 * RecordWaveDialog.ACTION carrying the text under RecordWaveDialog.KEY (the dialog takes the card
 * number after "card/"); otherwise as an EventBus event of type SAO_SAO carrying the text, which
 * DRLuoZuanListActivity uses as the stone number to search for. The screen closes after sending.
 */
package com.galravo.deringmobile.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.BaseActivity;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.record.RecordWaveDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫（手动输入）
 */
public class CommonScanActivity extends BaseActivity {

    private EditText ed_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_scan);
        ed_code = findViewById(R.id.ed_code);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = ed_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(CommonScanActivity.this, "请输入编码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendResult(code);
                finish();
            }
        });
    }

    private void sendResult(String code) {
        if ("100".equals(getIntent().getStringExtra("type"))) {
            Intent intent = new Intent(RecordWaveDialog.ACTION);
            intent.setPackage(getPackageName());
            intent.putExtra(RecordWaveDialog.KEY, code);
            sendBroadcast(intent);
        } else {
            EventBus.getDefault().post(new EventBusBean<String>(code, EventBusBean.SAO_SAO));
        }
    }
}
