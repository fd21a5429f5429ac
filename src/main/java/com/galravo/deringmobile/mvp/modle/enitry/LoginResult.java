/*
 * The signed-in user as the login (201) returns it and as DBUserInfoManager stores it in the local
 * user table: account, stored password hash, status (not 0 forces a logout), profile and contact
 * data, region, ring rate, logo and introduction links, the optionInfo feature flags, avatar,
 * WeChat data, parent and check ids, and the Skin. ringRate is a double because a rate may have
 * decimals; the table reads it back with getInt. logoImg and startImg are only filled from the
 * table, where they hold the skin's logo and startup picture.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 登录用户信息
 */
public class LoginResult {
    /**
     * Like parentId and checkId, id is a plain int, so a value that was never set reads as 0 and
     * can't be told apart from a real 0.
     */
    private int id;
    private String userName;
    private String realName;
    /**
     * Holds the password hash exactly as it was received or stored; nothing in this class hashes,
     * compares or clears it.
     */
    private String userPass;
    /**
     * A status that was never set reads as 0, the int default, so an object left unfilled passes
     * the non-zero logout test as a normal account.
     */
    private int status;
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
     * Kept as a double so a rate like 1.5 survives in memory; once it is read back from the table
     * with getInt, that 1.5 comes back as 1, so only whole rates make the round trip intact.
     */
    private double ringRate;
    private String logoImg;
    private String logoBig;
    private String introduceUrl;
    private String addTime;
    /**
     * optionInfo stays one opaque string; this class does no parsing or validation of the flags it
     * carries.
     */
    private String optionInfo;
    private String avatar;
    private String startImg;
    private String wechatName;
    private String wechatCodeImg;
    private int parentId;
    private int checkId;
    /**
     * skin stays null until setSkin is called or the field is filled, so a user read from a source
     * without skin data has no Skin object.
     */
    private Skin skin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserPass() {
        return userPass;
    }

    /**
     * Stores the string as given; nothing here turns a plain password into a hash, so the caller
     * must pass the value in the form it should be stored.
     */
    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; only the caller's reading of 0 versus non-zero gives it meaning.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setFax(String fax) {
        this.fax = fax;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounties() {
        return counties;
    }

    public void setCounties(String counties) {
        this.counties = counties;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored double unchanged; no rounding happens on the way out.
     */
    public double getRingRate() {
        return ringRate;
    }

    /**
     * No range check: negative, zero or fractional rates are all stored as given.
     */
    public void setRingRate(double ringRate) {
        this.ringRate = ringRate;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getLogoBig() {
        return logoBig;
    }

    public void setLogoBig(String logoBig) {
        this.logoBig = logoBig;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOptionInfo() {
        return optionInfo;
    }

    public void setOptionInfo(String optionInfo) {
        this.optionInfo = optionInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStartImg(String startImg) {
        this.startImg = startImg;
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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    /**
     * Returns the very Skin reference that was stored, not a copy, so a change made through it
     * also changes this user object.
     */
    public Skin getSkin() {
        return skin;
    }

    /**
     * Stores the reference as given, null included; the Skin is shared with the caller, not
     * copied.
     */
    public void setSkin(Skin skin) {
        this.skin = skin;
    }
}
