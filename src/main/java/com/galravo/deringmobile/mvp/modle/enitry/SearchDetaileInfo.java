/*
 * Mutable holder for detailed search criteria: several text filters, paired doubles, goods and
 * activity ids, and free search text. It declares no constructor, so every field starts at its
 * default and callers set only what they filter on.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class SearchDetaileInfo {
    /**
     * Fields are package-private, so code in this package can read or change them without going
     * through the setters.
     */
    String zsmc;
    String sslb;
    String cs;
    /**
     * jzA/jzB and zszA/zszB are independent doubles that default to 0.0. Nothing here checks how
     * the two values in each pair relate, for example that A is not above B.
     */
    double jzA;
    double jzB;
    double zszA;
    double zszB;
    String searchStr;
    String goodsNo;
    String xlmc;
    /**
     * goodsId and activityId default to 0 when never set, and callers cannot tell that apart from
     * an explicit 0.
     */
    int goodsId;
    int activityId;
    String zsys;
    String zsjd;
    String xkSize;

    public String getCs() {
        return cs;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getZsmc() {
        return zsmc;
    }

    public void setZsmc(String zsmc) {
        this.zsmc = zsmc;
    }

    public String getSslb() {
        return sslb;
    }

    public void setSslb(String sslb) {
        this.sslb = sslb;
    }

    public double getJzA() {
        return jzA;
    }

    public void setJzA(double jzA) {
        this.jzA = jzA;
    }

    public double getJzB() {
        return jzB;
    }

    public void setJzB(double jzB) {
        this.jzB = jzB;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public double getZszA() {
        return zszA;
    }

    public void setZszA(double zszA) {
        this.zszA = zszA;
    }

    public double getZszB() {
        return zszB;
    }

    public void setZszB(double zszB) {
        this.zszB = zszB;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getXlmc() {
        return xlmc;
    }

    public void setXlmc(String xlmc) {
        this.xlmc = xlmc;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getZsys() {
        return zsys;
    }

    public void setZsys(String zsys) {
        this.zsys = zsys;
    }

    public String getZsjd() {
        return zsjd;
    }

    public void setZsjd(String zsjd) {
        this.zsjd = zsjd;
    }

    public String getXkSize() {
        return xkSize;
    }

    public void setXkSize(String xkSize) {
        this.xkSize = xkSize;
    }
}
