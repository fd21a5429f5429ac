/*
 * What the registration screen hands to RegsiterPresenter: name, mobile and SMS code, region
 * (province, city, area), address, brand, WeChat, referrer and the uploaded picture's URL.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 注册信息
 */
public class VerificationPostData {
    private String name;
    private String mobile;
    private String code;
    private String province;
    private String city;
    private String arae;
    private String address;
    private String pinpai;
    private String weixin;
    private String tuiJianRen;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArae() {
        return arae;
    }

    public String getAddress() {
        return address;
    }

    public String getPinpai() {
        return pinpai;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getTuiJianRen() {
        return tuiJianRen;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
