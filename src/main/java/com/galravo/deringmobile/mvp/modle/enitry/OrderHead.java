/*
 * Mutable order header made of twelve string values, filled all at once by the full constructor or
 * one by one through setters. Nothing validates, trims or formats the values, so empty or null
 * strings are stored as given and read back unchanged.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 订单头部信息
 */
public class OrderHead {
    private String ziYin;
    private String zhengShu;
    private String wuLiu;
    private String message;
    private String mobile;
    /**
     * acceptName is unrelated to OrderHeadBean's AcceptName field; this class has no conversion to
     * or from that class.
     */
    private String acceptName;
    private String tellphone;
    private String area;
    private String address;
    private String tagoutType;
    private String addContacts;
    private String orderMark;

    /**
     * Every parameter is a String and they are taken by position, so passing mobile and tellphone,
     * or area and address, in swapped order compiles cleanly and stores each in the other's field;
     * match the declared order exactly.
     */
    public OrderHead(String ziYin, String zhengShu, String wuLiu, String message, String mobile, String acceptName, String tellphone, String area, String address, String tagoutType, String addContacts, String orderMark) {
        this.ziYin = ziYin;
        this.zhengShu = zhengShu;
        this.wuLiu = wuLiu;
        this.message = message;
        this.mobile = mobile;
        this.acceptName = acceptName;
        this.tellphone = tellphone;
        this.area = area;
        this.address = address;
        this.tagoutType = tagoutType;
        this.addContacts = addContacts;
        this.orderMark = orderMark;
    }

    /**
     * Leaves all twelve fields null; getters return null until the matching setter has run.
     */
    public OrderHead() {
    }


    public String getZiYin() {
        return ziYin;
    }

    public void setZiYin(String ziYin) {
        this.ziYin = ziYin;
    }

    public String getZhengShu() {
        return zhengShu;
    }

    public void setZhengShu(String zhengShu) {
        this.zhengShu = zhengShu;
    }

    public String getWuLiu() {
        return wuLiu;
    }

    public void setWuLiu(String wuLiu) {
        this.wuLiu = wuLiu;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getTellphone() {
        return tellphone;
    }

    public void setTellphone(String tellphone) {
        this.tellphone = tellphone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTagoutType() {
        return tagoutType;
    }

    public void setTagoutType(String tagoutType) {
        this.tagoutType = tagoutType;
    }

    public String getAddContacts() {
        return addContacts;
    }

    public void setAddContacts(String addContacts) {
        this.addContacts = addContacts;
    }

    public String getOrderMark() {
        return orderMark;
    }

    public void setOrderMark(String orderMark) {
        this.orderMark = orderMark;
    }
}
