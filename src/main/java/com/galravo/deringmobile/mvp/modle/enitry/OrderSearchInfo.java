/*
 * Carries the filter values for an order search: several status codes, free search text, a
 * sub-account flag, a status string and an order-goods id. It is a plain mutable holder. Callers
 * either pass all ten values at once, or start empty and set only the fields they need.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class OrderSearchInfo {
    private int ordStatus;              //订单状态
    private int paymentStatus;             //付款状态
    private int peihuoStatus;           //备货状态
    private int distributionStatus;     //物流配送状态
    private int completeStatus;         //订单完成状态
    private int assessStatus;           //评价状态
    private String searchStr;           //搜索内容
    private int subAccount;             //是否为子账号下单
    private String status;              // 订单状态
    /**
     * ordergoodsId is kept apart from the status filters and is 0 when never set.
     */
    private int ordergoodsId;

    /**
     * Arguments are positional and seven of them are ints, so swapping two status codes still
     * compiles. The parameter order matches the field declarations above.
     */
    public OrderSearchInfo(int ordStatus, int paymentStatus, int peihuoStatus, int distributionStatus, int completeStatus, int assessStatus, String searchStr, int subAccount, String status, int ordergoodsId) {
        this.ordStatus = ordStatus;
        this.paymentStatus = paymentStatus;
        this.peihuoStatus = peihuoStatus;
        this.distributionStatus = distributionStatus;
        this.completeStatus = completeStatus;
        this.assessStatus = assessStatus;
        this.searchStr = searchStr;
        this.subAccount = subAccount;
        this.status = status;
        this.ordergoodsId = ordergoodsId;
    }

    /**
     * Leaves every int at 0 and both strings null, so a caller must set any filter that should
     * differ from those defaults.
     */
    public OrderSearchInfo() {

    }

    public int getOrdStatus() {
        return ordStatus;
    }

    public void setOrdStatus(int ordStatus) {
        this.ordStatus = ordStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPeihuoStatus() {
        return peihuoStatus;
    }

    public void setPeihuoStatus(int peihuoStatus) {
        this.peihuoStatus = peihuoStatus;
    }

    public int getDistributionStatus() {
        return distributionStatus;
    }

    public void setDistributionStatus(int distributionStatus) {
        this.distributionStatus = distributionStatus;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public int getAssessStatus() {
        return assessStatus;
    }

    public void setAssessStatus(int assessStatus) {
        this.assessStatus = assessStatus;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public int getSubAccount() {
        return subAccount;
    }

    public void setSubAccount(int subAccount) {
        this.subAccount = subAccount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status is a string held apart from the int ordStatus; setting one never updates the other.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrdergoodsId() {
        return ordergoodsId;
    }

    public void setOrdergoodsId(int ordergoodsId) {
        this.ordergoodsId = ordergoodsId;
    }
}
