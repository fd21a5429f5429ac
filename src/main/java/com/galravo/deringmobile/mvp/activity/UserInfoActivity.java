/*
 * Shows the signed-in user's profile from DBUserInfoManager and drives every edit to it. Text
 * fields go out to UserInfoEditActivity, whose reply comes back as a local broadcast. The receiver
 * stores the status code and new value in shared fields, then EditUserInfoTask sends the profile
 * through UserInfoPresenter and, on success, writes the value to the local copy and the database
 * and redraws. Avatar and WeChat QR images are picked from the gallery or camera and uploaded with
 * AppImpl. The upload reply comes back to the main thread through the Handler, which applies it
 * according to type.
 */
package com.galravo.deringmobile.mvp.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.ChangePictrueDialog;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.enitry.PostFile;
import com.galravo.deringmobile.mvp.modle.enitry.UserInfo;
import com.galravo.deringmobile.mvp.modle.response.BaseResponse;
import com.galravo.deringmobile.mvp.modle.response.PostFileResponse;
import com.galravo.deringmobile.mvp.presenter.UserInfoPresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.net.fresco.zoomable.SimpleDraweeUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CircleImageView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：个人信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView img_head;
    private SimpleDraweeView img_wx_erWeiMa;

    private LinearLayout lay_userTX;//头像

    private LinearLayout lay_name;//姓名
    private LinearLayout lay_address;//地址
    private LinearLayout lay_phone;//电话

    private LinearLayout lay_wx_num;//微信号
    private LinearLayout lay_wx_ewm;//微信二维码
    private LinearLayout lay_Qq;//QQ

    private TextView tv_user_zh;
    private TextView tv_zhubao_pinpai;
    private TextView tv_user_mobile;
    private TextView tv_user_realName;
    private TextView tv_user_phone;
    private TextView tv_wx_number;
    private TextView tv_QQ_number;

    /**
     * Starts empty and is filled only by the setters in this class before or after each send to
     * the presenter.
     */
    private UserInfo userInfo = new UserInfo();//用户

    /**
     * Set by MyBroadcastReceiver before each edit and read back in the presenter success callback,
     * so it must hold the latest edit when that callback runs.
     */
    private String data;//更改或上传的数据
    /**
     * Starts empty, which matches none of the EDITE_ codes, so a send made before any broadcast
     * only refreshes the views on success.
     */
    private String status = "";//更改或上传的数据的status类型
    //修改真实姓名
    public static final String EDITE_NAME = "1";
    //修改手机
    public static final String EDITE_PHONE = "2";
    //修改微信号
    public static final String EDITE_WX_NUM = "3";
    //修改QQ
    public static final String EDITE_QQ = "4";


    /**
     * Action of the local broadcast that UserInfoEditActivity sends back; the receiver registered
     * in initView listens only for this action.
     */
    public static String ACTION = "com.gangfu.jewelermobile.activity.UserInfoActivity";
    /**
     * Extra key for the edit code; UserInfoEditActivity reads it with the literal "status", which
     * equals this value.
     */
    public static String STATUES = "status";

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches login data into the database on each return to the screen; the views are
        // redrawn only by initData, which is not called here.
        initLoginTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        initView();
        initData();
    }

    //得到登录的数据
    private void initLoginTask() {
        // Failures are ignored, leaving the stored user as it was.
        DBUserInfoManager.getUserInfoManager().LoginTask(this, new CallBack<LoginResult>() {
            @Override
            public void success(LoginResult obj) {
                DBUserInfoManager.getUserInfoManager().insertUserInfo(obj);
            }

            @Override
            public void error(String message) {

            }
        });
    }


    public void initView() {

        lay_userTX = (LinearLayout) findViewById(R.id.lay_userTX);
        lay_userTX.setOnClickListener(this);
        img_head = (CircleImageView) findViewById(R.id.img_head);

        tv_user_zh = (TextView) findViewById(R.id.tv_user_zh);
        tv_zhubao_pinpai = (TextView) findViewById(R.id.tv_zhubao_pinpai);
        tv_user_mobile = (TextView) findViewById(R.id.tv_user_mobile);
        tv_user_realName = (TextView) findViewById(R.id.tv_user_realName);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);

        tv_wx_number = (TextView) findViewById(R.id.tv_wx_number);
        img_wx_erWeiMa = (SimpleDraweeView) findViewById(R.id.img_wx_erWeiMa);

        tv_QQ_number = (TextView) findViewById(R.id.tv_QQ_number);

        lay_name = (LinearLayout) findViewById(R.id.lay_name);
        lay_address = (LinearLayout) findViewById(R.id.lay_address);
        lay_phone = (LinearLayout) findViewById(R.id.lay_phone);
        lay_wx_num = (LinearLayout) findViewById(R.id.lay_wx_num);
        lay_wx_ewm = (LinearLayout) findViewById(R.id.lay_wx_ewm);
        lay_Qq = (LinearLayout) findViewById(R.id.lay_Qq);


        lay_name.setOnClickListener(this);
        lay_address.setOnClickListener(this);
        lay_phone.setOnClickListener(this);
        lay_wx_num.setOnClickListener(this);
        lay_wx_ewm.setOnClickListener(this);
        lay_Qq.setOnClickListener(this);


        // Registered here and removed in onDestroy, so edit replies arrive only while this
        // activity exists.
        receiver = new MyBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION));

    }

    //填充数据
    public void initData() {
        // Reads every value fresh from DBUserInfoManager, so calling this after a database update
        // is enough to redraw the whole screen.
        tv_user_zh.setText(DBUserInfoManager.getUserInfo().getUserName());
        tv_zhubao_pinpai.setText(DBUserInfoManager.getUserInfo().getBrand());

        tv_user_mobile.setText(DBUserInfoManager.getUserInfo().getMobile());
        tv_user_realName.setText(DBUserInfoManager.getUserInfo().getRealName());
        tv_user_phone.setText(DBUserInfoManager.getUserInfo().getPhone());
        tv_wx_number.setText(DBUserInfoManager.getUserInfo().getWechatName());

        tv_QQ_number.setText(DBUserInfoManager.getUserInfo().getQq());

        // If the avatar fails to load, the bundled dering drawable is shown instead.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.dering);
        Glide.with(getApplicationContext())
                .load(DBUserInfoManager.getUserInfo().getAvatar())
                .apply(requestOptions)
                .into(img_head);

        // The background colour fills the view around the QR image, which is scaled with
        // FIT_CENTER and so may not cover it.
        img_wx_erWeiMa.setBackgroundResource(R.color.pageColor);
        img_wx_erWeiMa.setController(
                SimpleDraweeUtil.getHttpController(img_wx_erWeiMa,
                        DBUserInfoManager.getUserInfo().getWechatCodeImg(), 0,
                        ScalingUtils.ScaleType.FIT_CENTER));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_userTX://修改头像
                // Type 0 marks the upload as an avatar; chicose stores it for onActivityResult and
                // the Handler.
                chicose(0);

                break;
            case R.id.lay_wx_ewm://修改微信二维码
                chicose(1);

                break;
            case R.id.lay_name://修改真实姓名
                // Passes the current value so the editor opens prefilled; the reply comes back
                // through MyBroadcastReceiver, not onActivityResult.
                toActivity(UserInfoEditActivity.class, EDITE_NAME, DBUserInfoManager.getUserInfo().getRealName());

                break;
            case R.id.lay_address://修改地址
                // Address edits are handled wholly by AddressListActivity and never reach the
                // broadcast path.
                startActivity(new Intent(this, AddressListActivity.class));

                break;
            case R.id.lay_wx_num://修改微信号
                toActivity(UserInfoEditActivity.class, EDITE_WX_NUM, DBUserInfoManager.getUserInfo().getWechatName());

                break;
            case R.id.lay_Qq://修改QQ
                toActivity(UserInfoEditActivity.class, EDITE_QQ, DBUserInfoManager.getUserInfo().getQq());

                break;
            case R.id.lay_phone://修改手机
                toActivity(UserInfoEditActivity.class, EDITE_PHONE, DBUserInfoManager.getUserInfo().getPhone());

                break;
            default:
                break;
        }
    }

    public void toActivity(Class<?> _activityClass, String status, String data) {
        // A null class is ignored. The current value goes under the "name" key, the key
        // UserInfoEditActivity reads.
        if (_activityClass != null) {
            Intent intent = new Intent(this, _activityClass);
            intent.putExtra(STATUES, status);
            intent.putExtra("name", data);
            startActivity(intent);

        }

    }

    /**
     * Description ：無論改哪個值都走這個
     */
    public void EditUserInfoTask(UserInfo userInfo1) {
        // Shown before the request and dismissed in both callbacks.
        LoadingDialog.loading(this, "修改中...");
        // A new presenter is made per call, so each request has its own view callback; that
        // callback still reads the shared status and data fields when it fires.
        new UserInfoPresenter().setmUserInfoView(new UserInfoView() {

            @Override
            public void onUserInfoSuccess() {
                LoadingDialog.dismissLoading();

                // The database changes only on success, so a failed edit leaves it as it was;
                // event code 19 is posted only for a real-name change.
                switch (status) {
                    case EDITE_NAME:
                        userInfo.setRealName(data);
                        DBUserInfoManager.upDataRealName(data);
                        EventBus.getDefault().post(new EventBusBean<>(new Object(), EventBusBean.EDIT_USER_NAME));

                        break;
                    case EDITE_PHONE:
                        userInfo.setPhone(data);
                        DBUserInfoManager.upDataPhone(data);

                        break;
                    case EDITE_WX_NUM:
                        userInfo.setWechatName(data);
                        DBUserInfoManager.upDataWx(data);

                        break;
                    case EDITE_QQ:
                        userInfo.setQq(data);
                        DBUserInfoManager.upDataQq(data);

                        break;
                }
                // Redraws every field from the database, which also shows a newly uploaded WeChat
                // QR image.
                initData();
            }

            @Override
            public void onUserInfoError(String message) {
                LoadingDialog.dismissLoading();
                LogUtil.showToast(UserInfoActivity.this, message);
            }
        }).EditeUserInfoTask(userInfo1);
    }


    /**
     * 相册，照片选择器
     **/

    public void chicose(int type) {
        // Stored in a field because the result arrives later in onActivityResult and the Handler,
        // which use it to pick the upload kind and how to apply the reply.
        this.type = type;
        ChangePictrueDialog dialog = new ChangePictrueDialog(this);
        dialog.setOnClickListener(new ChangePictrueDialog.OnClickListener() {
            @Override
            public void OnItemClick(View v, int postion) {
                // Position 1 opens the gallery and position 2 the camera; any other position does
                // nothing.
                switch (postion) {
                    case 1:
                        // From API 23 permissions are granted at run time; if not yet granted, the
                        // request is made and XC runs later from onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Toast.makeText(UserInfoActivity.this, "6.0系统的手机", Toast.LENGTH_SHORT).show();
                            //判断是否已经赋予权限
                            if (ContextCompat.checkSelfPermission(UserInfoActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Request code 200 asks for both storage permissions and leads to
                                // XC once granted.
                                ActivityCompat.requestPermissions(UserInfoActivity.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_READ_CONTACTS_);
                            } else {
                                XC();
                            }
                        } else {
                            XC();
                        }

                        break;
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Toast.makeText(UserInfoActivity.this, "6.0系统的手机", Toast.LENGTH_SHORT).show();
                            //判断是否已经赋予权限
                            if (ContextCompat.checkSelfPermission(UserInfoActivity.this,
                                    Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                // Request code 100 leads to PZ once the camera permission is
                                // granted.
                                ActivityCompat.requestPermissions(UserInfoActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                            } else {
                                PZ();
                            }
                        } else {
                            PZ();
                        }

                        break;
                }
            }

        });
        dialog.show();
    }

    /**
     * Permission request codes, separate from the activity result codes: 100 means camera then PZ,
     * 200 means storage then XC, the reverse of requestCode_XC and requestCode_PZ.
     */
    public static int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    public static int MY_PERMISSIONS_REQUEST_READ_CONTACTS_ = 200;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //这个地方要注意，grantResults.length始终是等于permissions.length的所以，可以在这里就建议判for循环
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first result is checked, so for the storage request a grant of
            // READ_EXTERNAL_STORAGE alone is enough to go on.
            switch (requestCode) {
                case 100:
                    Toast.makeText(UserInfoActivity.this, "6.0系统的手机授权成功！", Toast.LENGTH_SHORT).show();
                    PZ();
                    break;
                case 200:
                    XC();
                    break;
            }

        } else {
            // Any denial sends the user to this app's settings page.
            Toast.makeText(UserInfoActivity.this, "6.0系统的手机授权失败了，需要开启手机相机权限才可使用额！", Toast.LENGTH_SHORT).show();
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every device from API 9 on takes this branch with the app's package URI; only older
            // ones use the settings app's own details screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                mIntent.setData(uri);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) { // 2.2
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            startActivity(mIntent);
        }
    }

    /**
     * 相册
     ***/
    public int requestCode_XC = 100;

    /**
     * The result arrives in onActivityResult under code 100, with the picked image's URI in the
     * returned intent.
     */
    private void XC() {
        Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent1, requestCode_XC);
    }

    /**
     * 拍照
     ***/
    public Uri outputFileUri;
    /**
     * type 0 头像上传   1微信二维码
     **/
    public static int type;
    public int requestCode_PZ = 200;
    /**
     * Static, like type, so that a screen recreated while the camera is open still finds them.
     */
    private static File newFile;

    private void PZ() {
        // Camera capture needs mounted external storage; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //检查目录是否存在，不存在则创建
            File dir = new File(Util.getSaveDir(UserInfoActivity.this) + File.separator + "photo");
            // mkdirs also creates any missing parent folders of the photo directory.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is tx_pz_ plus the current time in milliseconds and .jpg, so each shot gets
            // a fresh file; the field keeps it for onActivityResult.
            newFile = new File(Util.getSaveDir(UserInfoActivity.this) + File.separator + "photo",
                    String.format("tx_pz_%s", System.currentTimeMillis() + ".jpg"));
            try {
                // A failure to create the file is only logged, and the camera is launched anyway.
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //临时图片保存地址
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                //通过FileProvider创建一个content类型的Uri
                outputFileUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".fileprovider", newFile);
            } else {
                // Reached on API 23 and below, where a plain file URI is passed; newer versions
                // get a content URI from FileProvider under the authority package name plus
                // .fileprovider.
                outputFileUri = Uri.fromFile(newFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the image into newFile through this URI, so the result intent
            // carries no image data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, requestCode_PZ);
        } else {
            LogUtil.showToast(UserInfoActivity.this, 0, "您的设备不支持此功能！");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, and nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100://相册处理

                // The gallery URI is turned into a file path because the upload takes a File; a
                // URI that gives no path uploads nothing.
                String path = getRealFilePath(data.getData());
                if (path != null) changeHeadImgTask(path);
                break;
            case 200://拍照上传
                // Registers the new photo in the MediaStore and asks the scanner to index it so it
                // shows in the gallery, then uploads the same file.
                if (newFile == null) {
                    break;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DATA, newFile.getAbsolutePath());
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                //发送广播通知图库更新
                Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent1);
                changeHeadImgTask(newFile.getAbsolutePath());
                break;
        }
    }

    public void changeHeadImgTask(String newPoto) {
        Log.v("[changeHeadImgTask]", "changeHeadImgTask->path = " + newPoto);
        // Maps the picker type to the server's image kind: type 0 (avatar) sends 1, and any other
        // type (WeChat QR) sends 3.
        int blogImgType = 0;
        if (type == 0) {
            blogImgType = 1;
        } else {
            blogImgType = 3;
        }
        postFileTask(newPoto, blogImgType);
    }

    /**
     * 相册选择器反馈的Uri解析
     */
    public String getRealFilePath(Uri uri) {
        // Returns null for a null URI, and the raw path for a URI with no scheme or a file scheme.
        // A content URI gives its DATA column. Any other scheme, an empty query or a missing
        // column gives null.
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * description ：上传文件
     */
    public void postFileTask(String batch, final int blogImageType) {
        // Only a String reply is passed on to the Handler with code 200, which parses it; other
        // reply types and errors are dropped without notice.
        AppImpl.getInstance().postImageFileTask(new File(batch), blogImageType, new CallBack<Object>() {
            @Override
            public void success(Object obj) {
                if (obj instanceof String) {
                    Util.sendMessage(handler, 200, 0, 0, obj);
                }
            }

            @Override
            public void error(String message) {

            }
        });
    }

    /**
     * Brings upload replies back to the main thread, which the view updates need; code 100
     * reparses a BaseResponse and redraws, and code 200 applies an upload reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    String json = (String) msg.obj;
                    if (json != null) {
                        BaseResponse response = new Gson().fromJson(json, BaseResponse.class);
                        // Redraws only when the status field is the string true.
                        if (response != null && response.getStatus().equals("true"))

                            initData();
                    }

                    break;
                case 200:
                    String json1 = (String) msg.obj;

                    try {
                        if (json1 != null) {
                            // getString throws when status or result is missing, and the catch
                            // below only logs it.
                            JSONObject jsonObject = new JSONObject(json1);
                            String status = jsonObject.getString("status");
                            String result = jsonObject.getString("result");
                            if (status != null && status.equals("true")) {
                                if (type == 0) {//头像

                                    // For an avatar the result is read as one PostFile; its small
                                    // image becomes the stored avatar and is shown at once.
                                    PostFile postFile = new Gson().fromJson(result, PostFile.class);
                                    LogUtil.showToast(UserInfoActivity.this, 0, "头像上传成功！");
                                    DBUserInfoManager.upDataHeadImg(postFile.getSmallImg());
                                    Glide.with(UserInfoActivity.this).load(postFile.getSmallImg()).into(img_head);
                                } else {
                                    // For the QR image the whole reply is parsed as
                                    // PostFileResponse and the first result's small image is
                                    // taken. It is saved locally, then sent to the server through
                                    // EditUserInfoTask, whose success callback acts on the status
                                    // left by the last broadcast.
                                    PostFileResponse postFileResponse = new Gson().fromJson(json1, PostFileResponse.class);
                                    String wxImg = postFileResponse.getResult().get(0).getSmallImg();
                                    userInfo.setWechatCodeImg(wxImg);
                                    DBUserInfoManager.upDataWxCodeimg(wxImg);
                                    EditUserInfoTask(userInfo);

                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

    }

    private MyBroadcastReceiver receiver;

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the edit code and new value in the shared fields before the send, because
            // EditUserInfoTask's success callback reads them instead of taking arguments.
            status = intent.getStringExtra(STATUES);
            data = intent.getStringExtra("data");
            // The new value goes into the profile that is sent, so that the server keeps it.
            switch (status) {
                case EDITE_NAME: userInfo.setRealName(data); break;
                case EDITE_PHONE: userInfo.setPhone(data); break;
                case EDITE_WX_NUM: userInfo.setWechatName(data); break;
                case EDITE_QQ: userInfo.setQq(data); break;
            }
            EditUserInfoTask(userInfo);
        }
    }
}
