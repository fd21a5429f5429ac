/*
 * One sub-account of the user, kept in the local sub-account table by DBSubAccountmanager: user
 * name, title, real name, company, brand, mobile, phone, email, QQ and avatar.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 子账号
 */
public class SubAccount {
    /**
     * All ten fields are strings and none is an id, so only the values themselves, such as
     * userName, tell two sub-accounts apart; the class does not enforce that any of them is
     * unique.
     */
    private String userName;
    private String title;
    private String realName;
    private String company;
    private String brand;
    private String mobile;
    private String phone;
    private String email;
    private String qq;
    /**
     * avatar is kept as a plain string with no URL check, and stays null until set.
     */
    private String avatar;

    /**
     * Getters hand back the stored strings as they are, null when never set, with no trimming or
     * empty-string default.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Setters accept any string, null and empty included, without validation.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * No format check on the number; any text the caller gives is stored.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
