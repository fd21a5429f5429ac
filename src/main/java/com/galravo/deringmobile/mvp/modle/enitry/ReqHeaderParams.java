/*
 * Builds the signed header values for one request from a token and a time.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.galravo.deringmobile.utils.MD5Util;

/**
 * Desc 请求头,包含本次请求的基本信息
 */

public class ReqHeaderParams {
    private String Token = "";  //用户登陆后生成的值(由服务端提供)
    private String AppId = "YOUR_APP_ID"; // 区分不同客户端
    private long Time;          //请求时间
    private String AppSecret = "YOUR_APP_SECRET";// APP_SECRET原始值 (由服务端提供)
    private String Sign;// 验证值

    public ReqHeaderParams(String md5Token, long time) {
        Token = md5Token;
        Time = time;
        // AppId and AppSecret are already set at this point, because field initializers run before
        // the constructor body. The sign is the MD5 of the upper-cased join with no separators
        // between pairs; for example, token "ab" and time 5 give
        // "TOKEN=ABAPPID=...TIME=5APPSECRET=...".
        Sign = MD5Util.getMD5(getBaseMD5Sign().toString().toUpperCase());
    }

    public String getSign() {
        return Sign;
    }

    public String getToken() {
        return Token;
    }

    public long getTime() {
        return Time;
    }

    public String getAppId() {
        return AppId;
    }

    //获取签名的base基础数据
    protected StringBuilder getBaseMD5Sign() {
        StringBuilder baseSb = new StringBuilder();
        baseSb.append("Token=").append(Token).
                append("AppId=").append(AppId).
                append("Time=").append(Time).
                append("AppSecret=").append(AppSecret);
        return baseSb;
    }
}
