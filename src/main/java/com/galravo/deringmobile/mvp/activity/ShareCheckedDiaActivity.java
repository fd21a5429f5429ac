/*
 * Builds a shareable poster for diamonds that another screen has put into the static checkSet. The
 * screen lists those diamonds with an editable ratio and collects a style, a title, a subtitle, a
 * switch flag and optional QR code and logo images from the gallery. Inner listener classes write
 * each user choice into fields, and showDiaHB copies those fields into a ShareDiaBean for
 * ShareDiaHBDialog. Picking an image is split across calls: checkPictureWindow records the slot in
 * currentType and opens the picker, then onActivityResult and filePath store the returned path in
 * that slot.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.checkpic.CheckPermissionUtil;
import com.galravo.deringmobile.checkpic.CheckPictureDialog;
import com.galravo.deringmobile.checkpic.CheckPictureUtil;
import com.galravo.deringmobile.dialog.ShareDiaHBDialog;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CheckStyleView;
import com.galravo.deringmobile.weights.CheckedDiaListView;
import com.galravo.deringmobile.weights.ShareCheckImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 分享钻石
 */
public class ShareCheckedDiaActivity extends BaseActivity implements View.OnClickListener {

    private Switch zshSwitch;
    private EditText tv_radio, tv_title, tv_subTitle;
    public boolean isSupportZSH = false;
    /**
     * Shared static input: it must be filled before this activity is created, because initView
     * copies it into a list with addAll.
     */
    public static Set<DRLuoZuanResponse.ResultBean> checkSet; // 钻石集合
    /**
     * Holds whatever list the CheckedDiaListView last reported through CheckedDiaData. It stays
     * null until that listener fires.
     */
    private List<DRLuoZuanResponse.ResultBean> currentList; // 当前
    private ShareCheckImageView ewmShareCheckImageView; // 二维码
    private ShareCheckImageView logoShareCheckImageView; // logo

    private String ewmFileUrl;
    private String logoFileUrl;
    private ActionBarView mActionBarView;

    private CheckedDiaListView mCheckedDiaListView;
    private CheckStyleView mCheckStyleView;
    private CheckStyleView.StyleBean styleBean;

    public boolean isSupportEWM = false;
    public boolean isSupportLOGO = false;
    private TextView btn_1, btn_2;

    public static final int EWM_FILE_STATE = 1;
    public static final int LOGO_FILE_STATE = 2;
    /**
     * Initial ratio, passed to the list view and shown in tv_radio. Later edits go to the list
     * view only, not to this field.
     */
    private int radio = 3;
    /**
     * Which image slot the next gallery result belongs to: EWM_FILE_STATE, LOGO_FILE_STATE, or 0
     * for none.
     */
    private int currentType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_checked_dia);
        initView();
    }

    private void initView() {
        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        ThemeUtil.instance().changeViewTheme(mActionBarView, ThemeUtil.ViewType.BAR, 0); // 主题色变化
        mCheckedDiaListView = (CheckedDiaListView) findViewById(R.id.mCheckedDiaListView);

        mCheckStyleView = (CheckStyleView) findViewById(R.id.mCheckStyleView);
        mCheckStyleView.setResultListener(new CheckStyleResult());

        // 二维码和logo
        ewmShareCheckImageView = findViewById(R.id.ewmShareCheckImageView);
        ewmShareCheckImageView.setTitle("二维码");
        ewmShareCheckImageView.setShareCheckImageListener(new EwmListener());

        logoShareCheckImageView = findViewById(R.id.logoShareCheckImageView);
        logoShareCheckImageView.setTitle("品牌LOGO");
        logoShareCheckImageView.setShareCheckImageListener(new LogoListener());

        // 选中的钻石
        List<DRLuoZuanResponse.ResultBean> listAL = new ArrayList<>();
        // Copies the set into a list for the adapter; the order depends on the Set implementation
        // handed in.
        listAL.addAll(checkSet);
        mCheckedDiaListView.setRadio(radio).setResultListener(new CheckedDiaData()).setData(listAL);

        tv_radio = findViewById(R.id.tv_radio);
        tv_radio.setText(radio + "");
        tv_radio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the typed ratio to the list as a float on every keystroke. For example,
                // "2.5" gives 2.5f and an emptied field gives 0.
                try {
                    mCheckedDiaListView.notifyDataSetChanged(TextUtils.isEmpty(s.toString()) ? 0 : Float.valueOf(s.toString()));
                } catch (NumberFormatException e) {
                    // Incomplete input such as "." is skipped until it forms a number.
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        zshSwitch = findViewById(R.id.zshSwitch);
        tv_title = findViewById(R.id.tv_title);
        tv_subTitle = findViewById(R.id.tv_subTitle);

        btn_1 = (TextView) findViewById(R.id.btn_1);
        ThemeUtil.instance().changeViewTheme(btn_1, ThemeUtil.ViewType.BTN, 10); // 主题色变化
        btn_1.setOnClickListener(this);
        btn_2 = findViewById(R.id.btn_2);
        btn_2.setOnClickListener(this);

        zshSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                findViewById(R.id.tv_xs_text).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                isSupportZSH = isChecked;
            }
        });
        // Set after the listener is attached, so a change of state here runs the listener, which
        // sets isSupportZSH and shows the hint text.
        zshSwitch.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_1:
                showDiaHB();
                break;
            case R.id.btn_2:
                reset();
                break;
        }
    }

    /**
     * Clears the title, subtitle, switch, both image slots and the chosen style. The ratio field
     * and the diamond list are left unchanged. Because styleBean becomes null, showDiaHB refuses
     * to open the poster until a style is picked again.
     */
    public void reset() {

        tv_title.setText(null);
        tv_subTitle.setText(null);

        isSupportEWM = false;
        isSupportLOGO = false;
        isSupportZSH = false;
        // Unchecking also fires the switch listener, which hides tv_xs_text and sets isSupportZSH
        // false again.
        zshSwitch.setChecked(false);

        logoShareCheckImageView.setCheck(false);
        logoShareCheckImageView.showCheck("");
        ewmShareCheckImageView.setCheck(false);
        ewmShareCheckImageView.showCheck("");
        styleBean = null;

        currentType = 0;
        ewmFileUrl = null;
        logoFileUrl = null;
    }

    /**
     * Tapping the QR code slot opens the picker for that slot, and its open/closed toggle feeds
     * isSupportEWM.
     */
    private class EwmListener implements ShareCheckImageView.ShareCheckImageListener {

        @Override
        public void onClickCheckImage() {
            checkPictureWindow(EWM_FILE_STATE);
        }

        @Override
        public void onIsOpenShow(boolean isOpen) {
            isSupportEWM = isOpen;
        }
    }

    private class LogoListener implements ShareCheckImageView.ShareCheckImageListener {

        @Override
        public void onClickCheckImage() {
            checkPictureWindow(LOGO_FILE_STATE);
        }

        @Override
        public void onIsOpenShow(boolean isOpen) {
            isSupportLOGO = isOpen;
        }
    }

    private class CheckStyleResult implements ResultListener<CheckStyleView.StyleBean> {

        @Override
        public void onResult(CheckStyleView.StyleBean data) {
            styleBean = data;
        }
    }

    private class CheckedDiaData implements ResultListener<List<DRLuoZuanResponse.ResultBean>> {

        @Override
        public void onResult(List<DRLuoZuanResponse.ResultBean> data) {
            currentList = data;
            LogUtil.LOG_V("[list] - > onResult " + new Gson().toJson(data));
        }
    }

    /**
     * Records which slot is waiting for an image, then asks for storage read and write
     * permissions. In the notRequest branch it shows a picker dialog with photo taking turned off,
     * and choosing a picture hands off to CheckPictureUtil. The picked image is expected back in
     * onActivityResult under request code 2.
     */
    public void checkPictureWindow(int fileType) {
        currentType = fileType;

        List<String> requests = new ArrayList<>();
        requests.add("android.permission.READ_EXTERNAL_STORAGE");
        requests.add("android.permission.WRITE_EXTERNAL_STORAGE");

        CheckPermissionUtil.checkPermission(this, requests, new CheckPermissionUtil.requestPermissionsInterface() {
            @Override
            public void notRequest() {
                CheckPictureDialog mCheckPictureDialog = new CheckPictureDialog(ShareCheckedDiaActivity.this)
                        .isSupportTakePhoto(false);
                mCheckPictureDialog.AddUserHeadListener(new CheckPictureDialog.AddUserHeadListener() {
                    @Override
                    public void onTakePhoto() {

                    }

                    @Override
                    public void onPickPicture() {
                        CheckPictureUtil.onPickPicture(ShareCheckedDiaActivity.this);
                    }
                });
                mCheckPictureDialog.show();
            }

            @Override
            public void isRequest() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only request code 2, the album pick, is handled; any other successful result is ignored.
        if (requestCode == CheckPictureUtil.REQUEST_CODE_PICK) { // 来自于相册
            String filePath = CheckPictureUtil.getRealFilePath(this, data.getData());
            filePath(filePath);
        }
    }

    /**
     * Routes the path to the slot named by currentType and shows it in that slot's view. When
     * currentType is 0, nothing is stored.
     */
    public void filePath(String filePath) {

        switch (currentType) {
            case EWM_FILE_STATE:
                ewmFileUrl = filePath;
                ewmShareCheckImageView.showCheck(filePath);
                break;

            case LOGO_FILE_STATE:
                logoFileUrl = filePath;
                logoShareCheckImageView.showCheck(filePath);
                break;
        }
    }

    /**
     * Copies every current field into the bean, then checks the style. Without a style, it shows a
     * toast and returns without opening the dialog.
     */
    public void showDiaHB() {
        ShareDiaHBDialog.ShareDiaBean shareDiaBean = new ShareDiaHBDialog.ShareDiaBean();
        shareDiaBean.Title = tv_title.getText().toString().trim();
        shareDiaBean.SubTitle = tv_subTitle.getText().toString().trim();
        shareDiaBean.styleBean = styleBean;
        shareDiaBean.isSupportZsh = isSupportZSH;
        shareDiaBean.list = currentList;
        shareDiaBean.isSupportEWM = isSupportEWM;
        shareDiaBean.ewmUrl = ewmFileUrl;
        shareDiaBean.isSupportLOGO = isSupportLOGO;
        shareDiaBean.logoUrl = logoFileUrl;

        if (styleBean == null) {
            LogUtil.TOAST("请选择样式！");
            return;
        }

        new ShareDiaHBDialog(this).setData(shareDiaBean).show();

    }
}
