/*
 * Sends action 201 for login, taking the user id as a parameter instead of reading the stored one.
 * It exposes its body through getLoginBody rather than through an override of getBody.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;

import java.util.Map;

public class LoginRequest extends BaseRequest {

    public String userName;
    public String userPass;
    public int userId;
    public String wxJson;
    public String mobile;
    public String smsCode;

    public LoginRequest(int uId,String name, String pass, int id, String json,String mobile,String smsCode) {
        super(uId, 201);
        this.userName = name;
        this.userPass = pass;
        this.userId = id;
        this.wxJson = json;
        this.mobile = mobile;
        this.smsCode=smsCode;
        // The hash is fixed here from the name, so "abc" adds "|abc"; changing the public userName
        // field afterwards changes the body but not the signing string.
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + userName)
                .toString()));
    }

    public Map<String, Object> getLoginBody() {
        Map map = super.getMap();
        map.put("userName", userName);
        map.put("userPass", userPass);
        // userId + "" gives the decimal string, as String.valueOf does elsewhere.
        map.put("userId", userId + "");
        map.put("wxJson", wxJson);
        map.put("mobile", mobile);
        map.put("smsCode",smsCode);
        return map;
    }

}
