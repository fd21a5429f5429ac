/*
 * One delivery address of the user as the address list (218) returns it and as the address edit
 * (219) sends it back in addressData JSON: receiver, mobile, region, street address, the default
 * flag (1 = default) and the pass-through values status, type, title, express, ziyin and zhengshu.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 收货地址
 */
public class AddressListInfo {
    /**
     * No setter exists for id, so an address built through the setters keeps the int default 0; a
     * nonzero id can only come from filling the field directly.
     */
    private int id;
    private String userName;
    private String mobile;
    private String province;
    private String city;
    private String counties;
    private String address;
    /**
     * Kept as an int, not a boolean, so whatever number arrives is stored as is; nothing in this
     * class limits it to 0 or 1, and an unset value reads back as 0.
     */
    private int isDefault;
    /**
     * status and type default to 0 when never set, so an edit sent from a fresh object carries 0
     * for both unless the caller copies them over.
     */
    private int status;
    private int type;
    /**
     * These string fields stay null until set; the class adds no empty-string default and no
     * trimming.
     */
    private String title;
    private String express;
    private String ziyin;
    private String zhengshu;

    /**
     * Read-only accessor, because id is the one field this class gives no setter.
     */
    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getZiyin() {
        return ziyin;
    }

    public void setZiyin(String ziyin) {
        this.ziyin = ziyin;
    }

    public String getZhengshu() {
        return zhengshu;
    }

    public void setZhengshu(String zhengshu) {
        this.zhengshu = zhengshu;
    }
}
