/*
 * Loads one message by the ContentId passed in the intent's "data" bundle and shows its full text.
 * If the text contains a cellphone number, the first occurrence is colored blue and made tappable
 * through MyClickableSpan; the rest of the text stays plain.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.MsgContentResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.CallPhoneUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyClickableSpan;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.ArrayList;

public class MessageCenterDetailActivity extends BaseActivity {

    private ActionBarView mActionBarView;
    private TextView tvContent;
    String contentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_detail);
        initView();
        // loadData runs after initView because the success callback writes into tvContent.
        loadData();
    }

    protected void initView() {
        mActionBarView = findViewById(R.id.mActionBarView);
        tvContent = findViewById(R.id.tv_content);
    }

    protected void loadData() {
        // The launching intent must carry a bundle extra "data"; without it getBundleExtra returns
        // null and this line throws.
        contentId = getIntent().getBundleExtra("data").getString("ContentId");
        ArrayList<String> msgIds = new ArrayList<>();
        msgIds.add(contentId);
        MsgContentTask(contentId);
    }
    public void MsgContentTask(String contentId) {
        AppImpl.getInstance().MsgContentTask(contentId, new CallBack<MsgContentResponse>() {
            @Override
            public void success(MsgContentResponse response) {
                LogUtil.LOG_V("onMsgContentSuccess===>" + new Gson().toJson(response));
                // getData() and getMsgContent() are used directly, so a response without data or
                // text would throw inside the callback.
                String content=response.getData().getMsgContent();
                SpannableString spannableString=new SpannableString( content);
                String phone=CallPhoneUtil.checkCellphone(content);
                if(!TextUtils.isEmpty(phone)){
                    // The highlight is a fixed 11 characters from the first occurrence; a number
                    // starting at index 10 spans 10 to 21.
                    int start=content.indexOf(phone);
                    // a cellphone number is 11 digits long
                    ForegroundColorSpan foregroundColorSpanPhone = new ForegroundColorSpan(Color.BLUE);
                    MyClickableSpan myClickableSpan = new MyClickableSpan(MessageCenterDetailActivity.this,phone);
                    spannableString.setSpan(foregroundColorSpanPhone,start,start+11,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(myClickableSpan,start,start+11,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tvContent.setText(spannableString);
                // Needed so a tap on the span reaches MyClickableSpan's click handler.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void error(String msg) {

            }
        });
    }
}
