/*
 * Add, modify and delete screen for a shipping address. The intent extra "edit" selects the mode:
 * "1" means modify, anything else means add. Modify mode reads and changes the shared
 * MyApplication.addresslistInfo. The region picker writes its result into that shared object in
 * modify mode, or into the Province/City/Counties fields in add mode. AddressTask checks the
 * inputs, builds an AddressListInfo, turns it into JSON with Gson and passes it to
 * EditAddressTask. EditAddressTask shows a loading dialog, calls AddressPresenter, and on success
 * posts a sticky EventBus event and closes the screen.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.zalrelin.pickerviewlibrary.PickerCityUtils;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.dialog.PromptDialog;
import com.galravo.deringmobile.mvp.modle.enitry.AddressListInfo;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.presenter.AddressPresenter;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;

import org.greenrobot.eventbus.EventBus;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener {


    private ActionBarView mActionBarView;
    private EditText ed_address, ed_mobile, ed_name, ed_address_info;
    /**
     * Assigned only for add (1) and modify (2); while nothing has been assigned it stays null, and
     * the request JSON is then an empty string.
     */
    private AddressListInfo addressData;
    private Switch default_Address;
    private PickerCityUtils pickerCityUtils;
    /**
     * The region picked in add mode; in modify mode the picker writes into addresslistInfo
     * instead, and these stay null.
     */
    private String Province, City, Counties;

    /**
     * The last picker indices reported by the first onCitySelect overload.
     */
    public int mOption1 = 0, mOption2 = 0, mOption3 = 0;
    private Button btn_submit;
    /**
     * The mode flag from the intent: "1" means modify, any other value means add.
     */
    private String edit;
    /**
     * The address id sent with the request: 0 for add, the existing id for modify and delete.
     */
    private int id = 0;
    /**
     * The same object as MyApplication.addresslistInfo, so setter calls on it also change the
     * application-wide copy.
     */
    public AddressListInfo addresslistInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        initView();


    }

    public void initView() {
        addresslistInfo = MyApplication.addresslistInfo;//获取数据
        // The caller must supply this extra, because edit.equals is called on it without a null
        // check.
        edit = getIntent().getStringExtra("edit");//区分是修改还是添加地址 1修改 其他添加
        pickerCityUtils = new PickerCityUtils(this);
        default_Address = (Switch) findViewById(R.id.default_Address);
        mActionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
        mActionBarView.setTitle(getString(R.string.edit_address));// 编辑收货地址
        mActionBarView.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_submit = findViewById(R.id.btn_submit);//提交
        ThemeUtil.instance().changeViewTheme(btn_submit, ThemeUtil.ViewType.BTN, 25);
        btn_submit.setOnClickListener(this);
        ed_address = (EditText) findViewById(R.id.ed_address);//省市区
        ed_mobile = (EditText) findViewById(R.id.ed_mobile);//号码
        ed_name = (EditText) findViewById(R.id.ed_name);//名字
        ed_address_info = (EditText) findViewById(R.id.ed_address_info);//详细地址


        // Touching the region field closes the soft keyboard and opens the picker; returning false
        // lets the EditText carry on with its normal touch handling.
        ed_address.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.closeKeyboard(AddressEditActivity.this);
                showOptions();//弹出菜单

                return false;
            }
        });


        //修改地址
        if (edit.equals("1")) {

            mActionBarView.setTitle(getString(R.string.change_address));//修改收货地址
            TextView view = new TextView(this);
            view.setPadding(Util.dpToPx(10), 0, Util.dpToPx(10), 0);
            view.setTextColor(Color.BLACK);
            view.setTextSize(16);
            view.setText(getString(R.string.delete_address));//删除地址
            mActionBarView.addRight(view);
            // Deletion needs a second confirmation; only the dialog's OK button runs
            // AddressTask(3).
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除地址

                    new PromptDialog(AddressEditActivity.this)
                            .setTitleStr("温馨提示")
                            .setContent(getString(R.string.make_sure_delete_address))
                            .setBtn1Listener(Color.BLACK, getString(R.string.cancel), null)
                            .setBtn2Listener(Color.BLACK, getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AddressTask(3);//删除地址
                                }
                            }).show();

                }
            });


            // If the shared address is null, modify mode keeps an empty form.
            if (addresslistInfo != null) {
                ed_name.setText(addresslistInfo.getUserName());
                ed_mobile.setText(addresslistInfo.getMobile());
                // Province, city and county are joined with no separator, for example "A" + "B" +
                // "C" gives "ABC".
                ed_address.setText(addresslistInfo.getProvince() + addresslistInfo.getCity() + addresslistInfo.getCounties());
                ed_address_info.setText(addresslistInfo.getAddress());
                // An isDefault value of 1 turns the switch on; any other value leaves it off.
                default_Address.setChecked(addresslistInfo.getIsDefault() == 1 ? true : false);

            }
        } else {
            mActionBarView.setTitle(getString(R.string.add_address));//添加收货地址

        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://提交
                // The edit mode maps to a request type: "1" sends 2 (modify), and any other value
                // sends 1 (add).
                if (edit.equals("1")) {
                    AddressTask(2);//修改地址

                } else {
                    AddressTask(1);//添加地址

                }
                break;
        }

    }

    /**
     * 弹出省市区
     */
    private void showOptions() {
        pickerCityUtils.setTextSize(14);
        // The listener is replaced on each call, so only the latest one receives the picker
        // result.
        pickerCityUtils.setOnCitySelectListener(new PickerCityUtils.OnCitySelectListener() {
            @Override
            public void onCitySelect(String city, int option1, int option2, int option3) {
                mOption1 = option1;
                mOption2 = option2;
                mOption3 = option3;

            }

            @Override
            public void onCitySelect(String citySelect, String cityCode, String postalCode) {
                ed_address.setText(citySelect + cityCode + postalCode);

                // 这里得到了省市区返回的字符串，可以更新 UI、请求数据等等。。。。。。

                if (edit.equals("1")) {
                    addresslistInfo.setProvince(citySelect);
                    addresslistInfo.setCity(cityCode);
                    addresslistInfo.setCounties(postalCode);
                } else {
                    Province = citySelect;
                    City = cityCode;
                    Counties = postalCode;
                }


            }
        });
        pickerCityUtils.show();
    }


    /**
     * The anonymous view captures uType, so the success toast matches the operation that was
     * started.
     */
    public void EditAddressTask(String jsondata, int uType, int addressId) {

        LoadingDialog.loading(this, "加载中...");
        new AddressPresenter().setEditAddressView(new AddressEditView() {
            @Override
            public void editAddressSuccess() {
                LoadingDialog.dismissLoading();

                // A sticky post keeps the event, so a subscriber that registers after this screen
                // closes still receives it.
                EventBus.getDefault().postSticky(new EventBusBean<>("", EventBusBean.REFRESH_ADDRESS_LIST));
                if (uType == 1) {
                    LogUtil.showToast(AddressEditActivity.this, 0, getString(R.string.add_address_success));//添加地址成功

                }
                if (uType == 2) {
                    LogUtil.showToast(AddressEditActivity.this, 0, getString(R.string.edit_address_success));//修改地址成功

                }
                if (uType == 3) {
                    LogUtil.showToast(AddressEditActivity.this, 0, getString(R.string.delete_address_success));//删除地址成功

                }


                // The screen closes only on success; on error the loading dialog is dismissed, a
                // toast is shown and the entered data stays.
                finish();

            }

            @Override
            public void editAddressError(String mag) {
                LoadingDialog.dismissLoading();

                LogUtil.showToast(AddressEditActivity.this, mag);
            }

        }).editAddAddressTask(jsondata, uType, addressId);


    }


    /**
     * 添加、修改或者删除地址
     */
    public void AddressTask(int uType) {

        // The inputs are trimmed, so text made only of spaces counts as empty in the checks below.
        String userName = ed_name.getText().toString().trim();


        String mobile = ed_mobile.getText().toString().trim();


        String address = ed_address_info.getText().toString().trim();


        // Delete (3) skips the checks, since it sends only the id.
        if (uType == 1 || uType == 2) {
            if (userName == null || userName.length() == 0 || userName.equals("")) {// 名字不可以为空
                LogUtil.showToast(AddressEditActivity.this, 0, "名字不可以为空！");
                return;
            }

            if (mobile == null || mobile.length() == 0 || mobile.equals("")) {// 号码不可以为空
                LogUtil.showToast(AddressEditActivity.this, 0, "号码不可以为空！");
                return;
            }

            if (address == null && address.length() == 0 || address.equals("")) {// 详细地址不可以为空
                LogUtil.showToast(AddressEditActivity.this, 0, "详细地址不可以为空！");
                return;
            }

        }

        // Any uType other than 1, 2 or 3 leaves addressData and id as they were.
        switch (uType) {
            case 1:
                //添加地址
                addressData = new AddressListInfo();

                // If the picker was never used, these values are null, and Gson leaves null fields
                // out of the JSON by default.
                addressData.setProvince(Province);
                addressData.setCity(City);
                addressData.setCounties(Counties);
                addressData.setUserName(userName + "");
                addressData.setMobile(mobile + "");
                addressData.setAddress(address + "");
                addressData.setIsDefault(default_Address.isChecked() == true ? 1 : 0);

                // Add uses id 0, since the new address has no id yet.
                id = 0;

                break;
            case 2:
                //修改地址

                addressData = new AddressListInfo();

                addressData.setUserName(userName);
                addressData.setMobile(mobile);
                addressData.setAddress(address);
                addressData.setStatus(addresslistInfo.getStatus());
                addressData.setType(addresslistInfo.getType());
                addressData.setTitle(addresslistInfo.getTitle());
                // The region comes from addresslistInfo, which the picker updates in modify mode,
                // so a newly picked region is included.
                addressData.setCity(addresslistInfo.getCity());
                addressData.setCounties(addresslistInfo.getCounties());
                addressData.setProvince(addresslistInfo.getProvince());
                addressData.setExpress(addresslistInfo.getExpress());
                addressData.setZiyin(addresslistInfo.getZiyin());
                addressData.setZhengshu(addresslistInfo.getZhengshu());

                addressData.setIsDefault(default_Address.isChecked() == true ? 1 : 0);


                id = addresslistInfo.getId();//地址id


                break;
            case 3:

                // Delete sets only the id; addressData is not rebuilt here.
                id = addresslistInfo.getId();//地址id

                break;

        }

        // The request gets JSON only when addressData has been assigned; otherwise it gets an
        // empty string.
        String jsonData = "";
        if (addressData != null) {
            Gson gson = new Gson();
            jsonData = gson.toJson(addressData);
        }
        EditAddressTask(jsonData, uType, id);

    }
}
