/*
 * Posts one image as a multipart form together with numeric and string fields, including a kstr
 * digest computed from those fields, and reports the raw reply through a CallBack. Fields keep
 * their defaults unless the caller assigns them before postFilecallBack; the second constructor
 * sets only ageId, type, fType and imgPath.
 */
package com.galravo.deringmobile.net.api;

import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.utils.MD5Util;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostFileUtil {
    public int uId = 0;
    public int ageId = 0;
    public int ageUId = 0;
    public int device = 13;
    public int type = 241;
    public int upt = 0;
    public int nowt = 0;
    public String  kstr= "";
    public String machine = "";
    public int verId = 0;
    public int staffId = 0;
    public String addParam = "";
    private int fType = 0;
    private String fileUrl = "";
    private String imgPath = "";



    public PostFileUtil(){

    }

    //上传图片
    public PostFileUtil(int ageId, int type, int fType, String imgPath) {
        this.ageId = ageId;
        this.type = type;
        this.fType = fType;
        this.imgPath = imgPath;
    }

    /**
     * 回调方式 上传图片
     * @param callBack
     */

    public void postFilecallBack(final CallBack callBack) {

        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
//构造上传请求，类似web表单
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("uId", String.valueOf(uId));
        builder.addFormDataPart("ageId", String.valueOf(ageId));
        builder.addFormDataPart("ageUId", String.valueOf(ageUId));
        builder.addFormDataPart("device", String.valueOf(device));
        builder.addFormDataPart("type", String.valueOf(type));
        builder.addFormDataPart("upt", String.valueOf(upt));
        builder.addFormDataPart("nowt", String.valueOf(nowt));
        // kstr is the MD5 of getBuilder plus "|" + fType. For example, uId 5, ageId 2, fType 1 and
        // machine m1 with the other fields at their defaults hash the text
        // 5|2|0|241|13|0|<BaseRequest.key>|0|m1|1. In this text type comes before device, while
        // the form parts send device first.
        builder.addFormDataPart("kstr", MD5Util.getMD5(getBuilder().append("|" + fType).toString()));
        builder.addFormDataPart("machine", machine);
        builder.addFormDataPart("verId", String.valueOf(verId));
        builder.addFormDataPart("staffId", String.valueOf(staffId));
        builder.addFormDataPart("addParam", addParam);
        builder.addFormDataPart("fType", String.valueOf(fType));
        builder.addFormDataPart("fileUrl", fileUrl);
        // angle carries the logged-in user's id, or 0 when no one is logged in.
        if (DBUserInfoManager.isLogin()) {
            builder.addFormDataPart("angle", String.valueOf(DBUserInfoManager.getUserInfo().getId()));
        } else {
            builder.addFormDataPart("angle", String.valueOf(0));
        }
        File file = new File(imgPath);
        // The file is labelled image/png whatever its actual format.
        builder.addFormDataPart("image", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));

        builder.addFormDataPart("fileA", "");
        builder.addFormDataPart("fileB", "");

        MultipartBody multipartBody = builder.build();
        //调用OkHttpClient的newCall()方法生成一个Call对象并调用它的enqueue()方法来提交异步请求。
        Call call = client.newCall(new Request.Builder()
                .url("http://api.example/interface.ashx/")
                .post(multipartBody)
                .build());
        // Unlike OkHttpUpLoadFileUtils, these callbacks run directly on OkHttp's background
        // thread, so any UI work inside them needs its own switch to the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.error(e.getLocalizedMessage());
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is passed to success as unparsed text, whatever the HTTP status.
                String s = response.body().string();
                callBack.success(s);
                System.out.println("上传成功：response = " + s);
            }
        });
    }

    /**
     * Returns a fresh builder on each call, so appending fType in postFilecallBack does not build
     * up across uploads.
     */
    public StringBuilder getBuilder(){
        StringBuilder sb = new StringBuilder();
        sb.append(uId+"|")
                .append(ageId+"|")
                .append(ageUId+"|")
                .append(type+"|")
                .append(device+"|")
                .append(upt+"|")
                .append(BaseRequest.key +"|")
                .append(nowt+"|")
                .append(machine);
        return sb;
    }

}
