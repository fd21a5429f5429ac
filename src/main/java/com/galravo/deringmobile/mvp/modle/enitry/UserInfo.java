/*
 * The profile that the user-info edit (202) sends as the userInfo JSON: password hash, name, sex,
 * company, brand, contact data, region, address, ring and diamond rates, logo, WeChat name and
 * card, account pay, spot rate, the mobile and user name being changed, and the skin id. Screens
 * that change one value start from an empty object and use the setters; UserInfoPresenter and
 * ResetPasswordActivity build the full copy with the 24-argument constructor.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 修改用户信息
 */
public class UserInfo {
    private String userPass;
    private String realName;
    private String sex;
    private String company;
    private String brand;
    private String mobile;
    private String phone;
    private String fax;
    private String email;
    private String qq;
    private String province;
    private String city;
    private String counties;
    private String address;
    /**
     * ringRate, accountPay and xianhuoRate are doubles that default to 0.0 under the empty
     * constructor, while diamondRate is a String and stays null; a screen that changes one value
     * through the setters therefore sends 0.0 or null for the others.
     */
    private double ringRate;
    private String diamondRate;
    private String logoImg;
    private String wechatName;
    private String wechatCodeImg;
    private double accountPay;
    private double xianhuoRate;
    private String editMobile;
    private String addUsername;
    /**
     * skin here is a plain int id, not a Skin object as in LoginResult, and is 0 until set.
     */
    private int skin;

    /**
     * Leaves every field at its default (null strings, 0.0 doubles, skin 0); afterwards only
     * realName, phone, qq, wechatName, wechatCodeImg and skin can be changed, since those six are
     * the only setters.
     */
    public UserInfo() {
    }

    /**
     * Arguments are assigned strictly by position and many neighbours share a type, so swapping
     * two Strings such as mobile and phone, or two doubles such as accountPay and xianhuoRate,
     * compiles without complaint and sends the values under the wrong names; keep each call's
     * order matched to this parameter list.
     */
    public UserInfo(String userPass, String realName, String sex, String company, String brand, String mobile, String phone, String fax, String email, String qq, String province, String city, String counties, String address, double ringRate, String diamondRate, String logoImg, String wechatName, String wechatCodeImg, double accountPay, double xianhuoRate, String editMobile, String addUsername, int skin) {
        this.userPass = userPass;
        this.realName = realName;
        this.sex = sex;
        this.company = company;
        this.brand = brand;
        this.mobile = mobile;
        this.phone = phone;
        this.fax = fax;
        this.email = email;
        this.qq = qq;
        this.province = province;
        this.city = city;
        this.counties = counties;
        this.address = address;
        this.ringRate = ringRate;
        this.diamondRate = diamondRate;
        this.logoImg = logoImg;
        this.wechatName = wechatName;
        this.wechatCodeImg = wechatCodeImg;
        this.accountPay = accountPay;
        this.xianhuoRate = xianhuoRate;
        this.editMobile = editMobile;
        this.addUsername = addUsername;
        this.skin = skin;
    }

    /**
     * Returns the hash as passed in; this class never computes or changes it, and with no setter
     * only the 24-argument constructor can fill it.
     */
    public String getUserPass() {
        return userPass;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public String getCompany() {
        return company;
    }

    public String getBrand() {
        return brand;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounties() {
        return counties;
    }

    public String getAddress() {
        return address;
    }

    public double getRingRate() {
        return ringRate;
    }

    public String getDiamondRate() {
        return diamondRate;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public String getWechatCodeImg() {
        return wechatCodeImg;
    }

    public void setWechatCodeImg(String wechatCodeImg) {
        this.wechatCodeImg = wechatCodeImg;
    }

    public double getAccountPay() {
        return accountPay;
    }

    public double getXianhuoRate() {
        return xianhuoRate;
    }

    /**
     * editMobile and addUsername likewise have getters only, so they are null unless given to the
     * full constructor.
     */
    public String getEditMobile() {
        return editMobile;
    }

    public String getAddUsername() {
        return addUsername;
    }

    public int getSkin() {
        return skin;
    }

    /**
     * Stores any int as the skin id without checking that such a skin exists.
     */
    public void setSkin(int skin) {
        this.skin = skin;
    }
}
