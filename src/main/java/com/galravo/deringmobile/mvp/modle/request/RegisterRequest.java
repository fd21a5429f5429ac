/*
 * Registers an account with service code 200. The constructor takes the caller's user id and
 * seventeen profile strings: contact details, region, brand, WeChat data, referrer, user type and
 * two image references. getBody copies each one under its own key. Only the base builder is
 * hashed, so none of the profile values takes part in the signature.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;

import java.util.Map;

/**
 * 注册request
 */

public class RegisterRequest extends BaseRequest {

    private String realName;
    private String mobile;
    private String province;
    private String city;
    private String counties;
    private String address;
    private String brand;
    private String wechatName;
    private String wechatCodeUrl;
    private String phone;
    private String fax;
    private String qq;
    private String email;
    private String referrer;
    private String uType;
    private String cardImg;
    /**
     * This field alone is public, so it can be changed after construction. getBody reads whatever
     * value it holds at that moment.
     */
    public String licenseImg;

    public RegisterRequest(int userId, String realName, String mobile, String province, String city, String counties,
                           String address, String brand, String wechatName, String wechatCodeUrl, String phone,
                           String fax, String qq, String email, String referrer, String uType, String cardImg,
                           String licenseImg) {
        // The user id comes from the caller instead of Util.getUserID(), so the request can be
        // built before a stored user exists.
        super(userId, 200);
        this.realName = realName;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.counties = counties;
        this.address = address;
        this.brand = brand;
        this.wechatName = wechatName;
        this.wechatCodeUrl = wechatCodeUrl;
        this.phone = phone;
        this.fax = fax;
        this.qq = qq;
        this.email = email;
        this.referrer = referrer;
        this.uType = uType;
        this.cardImg = cardImg;
        this.licenseImg = licenseImg;
        // The signature is computed after all fields are set, but it draws only on the base
        // builder.
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    public Map<String, Object> getBody() {
        // All values are strings and are put in unchanged. Each key matches its field name
        // exactly, including the lower-case "uType".
        Map<String, Object> body = super.getMap();
        body.put("realName", realName);
        body.put("mobile", mobile);
        body.put("province", province);
        body.put("city", city);
        body.put("counties", counties);
        body.put("address", address);
        body.put("brand", brand);
        body.put("wechatName", wechatName);
        body.put("wechatCodeUrl", wechatCodeUrl);
        body.put("phone", phone);
        body.put("fax", fax);
        body.put("qq", qq);
        body.put("email", email);
        body.put("referrer", referrer);
        body.put("uType", uType);
        body.put("cardImg", cardImg);
        body.put("licenseImg", licenseImg);
        return body;
    }
}
