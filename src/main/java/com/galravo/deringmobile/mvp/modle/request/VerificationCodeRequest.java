/*
 * Handles SMS verification codes through two constructors that fill different fields. The first
 * requests a code with service code 203, and the second checks a code with service code 205. Each
 * constructor is meant to be read through its own body method: getVCodeBody after the first and
 * getVCode1Body after the second.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;

import java.util.Map;

/**
 * 获取短信验证码
 */

public class VerificationCodeRequest extends BaseRequest {

    public String mobile;

    public String smsCode;

    public int uType;

    public String smsType;

    //获取验证码
    public VerificationCodeRequest(int userId, String mobile, int uType, String smsType) {
        super(userId,203);
        this.mobile = mobile;
        this.uType = uType;
        this.smsType = smsType;
        // For example, mobile "123" appends "|123". uType and smsType are not signed.
        setKstr(MD5Util.getMD5(getBuilder().append("|" + mobile).toString()));
    }

    /**
     * When built by the checking constructor, uType is still 0 and is sent as "0".
     */
    public Map<String,Object> getVCodeBody() {
        Map<String,Object> body = super.getMap();

        body.put("mobile",mobile);
        body.put("uType",String.valueOf(uType));
        body.put("smsType",smsType);
        return body;
    }
    //判断短信验证码
    public VerificationCodeRequest(int userId, String mobile, String smsCode, String smsType) {
        super(userId,205);
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.smsType = smsType;

        // All three strings are signed. For example, "123", "9999" and "reg" append
        // "|123|9999|reg".
        setKstr(MD5Util.getMD5(getBuilder().append("|" + mobile + "|" + smsCode + "|" + smsType).toString()));
    }

    /**
     * When built by the requesting constructor, smsCode is still null.
     */
    public Map<String,Object> getVCode1Body() {
        Map<String,Object> body = super.getMap();

        body.put("mobile",mobile);
        body.put("smsCode",smsCode);
        body.put("smsType",smsType);
        return body;
    }
}
