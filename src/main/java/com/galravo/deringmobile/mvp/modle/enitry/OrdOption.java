/*
 * Mutable holder for one order's status values, goods and distribution strings and two user ids,
 * built either all at once through the full constructor or field by field through setters. No
 * setter validates or cross-checks values, so any combination of statuses can be stored.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 订单操作实体类
 */
public class OrdOption {

    private int ordStatus;
    private int paymentStatus;
    /**
     * goods and addGoods are kept as plain strings; nothing here parses or checks their content.
     */
    private String goods;
    private int peihuoStatus;
    private String distribution;
    private String header;
    private String receiver;
    private int checkStatus;
    private String addGoods;
    private int peihuoUserid;
    private int merchandisUserid;

    /**
     * Arguments are taken by position: seven ints and four Strings are mixed together, so swapping
     * two of the same type (say peihuoUserid and merchandisUserid, or header and receiver) still
     * compiles and silently stores the wrong values.
     */
    public OrdOption(int ordStatus, int paymentStatus, String goods, int peihuoStatus, String distribution, String header, String receiver, int checkStatus, String addGoods, int peihuoUserid, int merchandisUserid) {
        this.ordStatus = ordStatus;
        this.paymentStatus = paymentStatus;
        this.goods = goods;
        this.peihuoStatus = peihuoStatus;
        this.distribution = distribution;
        this.header = header;
        this.receiver = receiver;
        this.checkStatus = checkStatus;
        this.addGoods = addGoods;
        this.peihuoUserid = peihuoUserid;
        this.merchandisUserid = merchandisUserid;
    }

    /**
     * Leaves every int at 0 and every String at null until setters fill them, so callers cannot
     * tell a status set to 0 from one never set.
     */
    public OrdOption() {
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

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public int getPeihuoStatus() {
        return peihuoStatus;
    }

    public void setPeihuoStatus(int peihuoStatus) {
        this.peihuoStatus = peihuoStatus;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getAddGoods() {
        return addGoods;
    }

    public void setAddGoods(String addGoods) {
        this.addGoods = addGoods;
    }

    public int getPeihuoUserid() {
        return peihuoUserid;
    }

    public void setPeihuoUserid(int peihuoUserid) {
        this.peihuoUserid = peihuoUserid;
    }

    public int getMerchandisUserid() {
        return merchandisUserid;
    }

    public void setMerchandisUserid(int merchandisUserid) {
        this.merchandisUserid = merchandisUserid;
    }
}
