/*
 * Builds a type 3212 request carrying a user name and password: the constructor appends both to
 * BaseRequest's signing string and stores its MD5 as kstr, and getBody adds them to the common
 * parameter map.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class AccountLoginOutRequest extends BaseRequest {

    String UserName;
    String Password;

    public AccountLoginOutRequest(String name,String passwrod){
        super(Util.getUserID(),3212);
        this.UserName=name;
        this.Password=passwrod;
        StringBuilder sb=super.getBuilder();
        sb.append("|" + UserName+"|" + Password);
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("UserName", UserName);
        map.put("Password", Password);
        return map;
    }
}
