/*
 * Holds one order's details as a serializable record: amounts, addresses, status codes for each
 * stage, the people and times recorded at each stage, and the ordered goods. Values come in from
 * outside the class. Apart from set_Id it exposes only getters, so code that builds an instance by
 * hand cannot set anything else without reflection. Status codes are raw ints kept beside separate
 * display strings, and nothing here links the two.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change can no longer be read.
 */
public class OrderInfoResult implements Serializable {

    /**
     * id and _Id are two separate fields. set_Id changes only _Id, and getId keeps returning
     * whatever id was given.
     */
    private int id;
    private String orderNo;
    private String title;
    private int paymentId;
    private int distributionId;
    /**
     * ordStatus, paymentStatus and distributionStatus are plain codes with no range check.
     * statusName and ordStatusname are independent strings and are not computed from them.
     */
    private int ordStatus;
    private int paymentStatus;
    private int distributionStatus;
    private String deliveryName;
    private String deliveryNo;
    private String acceptName;
    private String tellphone;
    private String mobile;
    private String address;
    private String message;
    /**
     * orderAmount is a double, so sums built from it carry binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double orderAmount;
    /**
     * Every time field here is kept as text and never parsed, so sorting or comparing them depends
     * on whatever format the producer used.
     */
    private String addTime;
    private String paymentTime;
    private String confirmTime;
    private String distributionTime;
    private String completeTime;
    private String ordInvoice;
    private String orderMark;
    private String statusName;
    private int ageId;
    private String ageTitle;
    private String ageName;
    private String ageMobile;
    private String businessName;
    private String businessMobile;
    private String ziyin;
    private String zhengshu;
    private String remark;
    private String peihuoName;
    private String peihuoTime;
    private String expressName;
    private String completeName;
    private String confirmName;
    private String ordStatusname;
    /**
     * orderGoods is serialized along with the order, so its element type must itself be
     * Serializable for Java serialization of a non-empty list to succeed.
     */
    private List<OrderGoods> orderGoods;
    /**
     * Unlike the other fields, ErpOrderNo starts with a capital letter. Renaming it changes the
     * serialized form and any mapping that goes by field name.
     */
    private String ErpOrderNo;
    private String tagoutType;
    private int _Id;
    private int orderType;
    private int orderFrom;
    /**
     * Check, shipments and billing each keep the same four-part group: a status code, a user id, a
     * user name and a time, all set independently.
     */
    private int checkStatus;
    private int checkUserid;
    private String checkUsername;
    private String checkTime;
    private int shipmentsStatus;
    private int shipmentsUserid;
    private String shipmentsUsername;
    private String shipmentsTime;
    private int billingStatus;
    private int billingUserid;
    private String billingUsername;
    private String billingTime;
    private int distributionType;
    private int commentsStatus;
    private String commentsTime;
    private int produceStatus;
    private int expedite;
    private String addContacts;
    private int peihuoStatus;

    public String getErpOrderNo() {
        return ErpOrderNo;
    }

    public int get_Id() {
        return _Id;
    }

    /**
     * This is the only mutator on the class, and it touches _Id alone.
     */
    public void set_Id(int _Id) {
        this._Id = _Id;
    }

    public String getOrderMark() {
        return orderMark;
    }

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public int getDistributionId() {
        return distributionId;
    }

    public int getOrdStatus() {
        return ordStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getDistributionStatus() {
        return distributionStatus;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public String getTellphone() {
        return tellphone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getMessage() {
        return message;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getDistributionTime() {
        return distributionTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getOrdInvoice() {
        return ordInvoice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object. It is null when no goods were supplied.
     */
    public List<OrderGoods> getOrderGoods() {
        return orderGoods;
    }

    public int getPeihuoStatus() {
        return peihuoStatus;
    }

    public String getPeihuoTime() {
        return peihuoTime;
    }

    public String getAgeTitle() {
        return ageTitle;
    }

    public String getAgeName() {
        return ageName;
    }

    public String getAgeMobile() {
        return ageMobile;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessMobile() {
        return businessMobile;
    }

    public String getZiyin() {
        return ziyin;
    }

    public String getZhengshu() {
        return zhengshu;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getAgeId() {
        return ageId;
    }

    public String getConfirmName() {
        return confirmName;
    }

    public String getPeihuoName() {
        return peihuoName;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getCompleteName() {
        return completeName;
    }

    public String getTagoutType() {
        return tagoutType;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderFrom() {
        return orderFrom;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getCheckUserid() {
        return checkUserid;
    }

    public String getCheckUsername() {
        return checkUsername;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public int getShipmentsStatus() {
        return shipmentsStatus;
    }

    public int getShipmentsUserid() {
        return shipmentsUserid;
    }

    public String getShipmentsUsername() {
        return shipmentsUsername;
    }

    public String getShipmentsTime() {
        return shipmentsTime;
    }

    public int getBillingStatus() {
        return billingStatus;
    }

    public int getBillingUserid() {
        return billingUserid;
    }

    public String getBillingUsername() {
        return billingUsername;
    }

    public String getBillingTime() {
        return billingTime;
    }

    public int getDistributionType() {
        return distributionType;
    }

    public int getCommentsStatus() {
        return commentsStatus;
    }

    public String getCommentsTime() {
        return commentsTime;
    }

    public String getOrdStatusname() {
        return ordStatusname;
    }

    public int getProduceStatus() {
        return produceStatus;
    }

    public int getExpedite() {
        return expedite;
    }

    public String getAddContacts() {
        return addContacts;
    }

}
