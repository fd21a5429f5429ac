/*
 * Carries the criteria for one search as a mutable bag of values. A caller either passes all 27
 * values by position to the full constructor, or starts from the empty one and fills in fields
 * through setters. No method checks, derives or links any value, so each field holds exactly what
 * was last written to it. With the empty constructor, numeric fields start at 0 and strings at
 * null. Unlike the result types beside it, the class is not Serializable.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class SearchInfo {
    /**
     * channelId is an int, but categoryId below is a String, so a numeric category id must be
     * turned into text before it is stored here; SearchInfoResult keeps categoryId as an int.
     */
    private int channelId;
    private String categoryId;
    private String searchStr;

    private String series;
    private String xkgy;
    private String zdsl;
    private String jblx;
    private String crafts;
    private String rabbet;
    private String goldType;

    /**
     * weightA and weightB are stored independently, and no code compares them or keeps one below
     * the other; the same holds for priceA/priceB and dateA/dateB.
     */
    private double weightA;
    private double weightB;

    private String orderId;
    /**
     * isFdia, isXh and status are plain ints, so any value is accepted; with the empty constructor
     * they stay 0 until set.
     */
    private int isFdia;
    private String goodsMaindia;

    private String supplier;
    private String optionStr;
    private int isXh;

    private double priceA;
    private double priceB;

    private String dateA;
    private String dateB;

    private int status;

    private String competence;

    /**
     * seriesId and supplierId sit beside the series and supplier strings, but no setter updates
     * one form when the other changes, so callers must keep the pairs consistent themselves.
     */
    private int seriesId;
    private int supplierId;

    private String xplbCategory;

    /**
     * Arguments are bound by position only, and several neighbours share a type (weightA and
     * weightB, priceA and priceB, dateA and dateB, the long run of String filters). Swapping two
     * of them still compiles and silently stores each value in the other's field.
     */
    public SearchInfo(int channelId, String categoryId, String searchStr, String series, String xkgy, String zdsl, String jblx, String crafts, String rabbet, String goldType, double weightA, double weightB, String orderId, int isFdia, String goodsMaindia, String supplier, String optionStr, int isXh, double priceA, double priceB, String dateA, String dateB, int status, String competence, int seriesId, int supplierId, String xplbCategory) {
        this.channelId = channelId;
        this.categoryId = categoryId;
        this.searchStr = searchStr;
        this.series = series;
        this.xkgy = xkgy;
        this.zdsl = zdsl;
        this.jblx = jblx;
        this.crafts = crafts;
        this.rabbet = rabbet;
        this.goldType = goldType;
        this.weightA = weightA;
        this.weightB = weightB;
        this.orderId = orderId;
        this.isFdia = isFdia;
        this.goodsMaindia = goodsMaindia;
        this.supplier = supplier;
        this.optionStr = optionStr;
        this.isXh = isXh;
        this.priceA = priceA;
        this.priceB = priceB;
        this.dateA = dateA;
        this.dateB = dateB;
        this.status = status;
        this.competence = competence;
        this.seriesId = seriesId;
        this.supplierId = supplierId;
        this.xplbCategory = xplbCategory;
    }

    /**
     * Leaves every int and double at 0 and every String at null; callers then set only the
     * criteria they need.
     */
    public SearchInfo() {
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Like every setter here, it stores the value as given, null included, with no check and no
     * side effect on other fields.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getXkgy() {
        return xkgy;
    }

    public void setXkgy(String xkgy) {
        this.xkgy = xkgy;
    }

    public String getZdsl() {
        return zdsl;
    }

    public void setZdsl(String zdsl) {
        this.zdsl = zdsl;
    }

    public String getJblx() {
        return jblx;
    }

    public void setJblx(String jblx) {
        this.jblx = jblx;
    }

    public String getCrafts() {
        return crafts;
    }

    public void setCrafts(String crafts) {
        this.crafts = crafts;
    }

    public String getRabbet() {
        return rabbet;
    }

    public void setRabbet(String rabbet) {
        this.rabbet = rabbet;
    }

    public String getGoldType() {
        return goldType;
    }

    public void setGoldType(String goldType) {
        this.goldType = goldType;
    }

    public double getWeightA() {
        return weightA;
    }

    public void setWeightA(double weightA) {
        this.weightA = weightA;
    }

    public double getWeightB() {
        return weightB;
    }

    public void setWeightB(double weightB) {
        this.weightB = weightB;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsFdia() {
        return isFdia;
    }

    public void setIsFdia(int isFdia) {
        this.isFdia = isFdia;
    }

    public String getGoodsMaindia() {
        return goodsMaindia;
    }

    public void setGoodsMaindia(String goodsMaindia) {
        this.goodsMaindia = goodsMaindia;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getOptionStr() {
        return optionStr;
    }

    public void setOptionStr(String optionStr) {
        this.optionStr = optionStr;
    }

    public int getIsXh() {
        return isXh;
    }

    public void setIsXh(int isXh) {
        this.isXh = isXh;
    }

    public double getPriceA() {
        return priceA;
    }

    public void setPriceA(double priceA) {
        this.priceA = priceA;
    }

    public double getPriceB() {
        return priceB;
    }

    public void setPriceB(double priceB) {
        this.priceB = priceB;
    }

    public String getDateA() {
        return dateA;
    }

    public void setDateA(String dateA) {
        this.dateA = dateA;
    }

    public String getDateB() {
        return dateB;
    }

    public void setDateB(String dateB) {
        this.dateB = dateB;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompetence() {
        return competence;
    }

    public void setCompetence(String competence) {
        this.competence = competence;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getXplbCategory() {
        return xplbCategory;
    }

    public void setXplbCategory(String xplbCategory) {
        this.xplbCategory = xplbCategory;
    }
}
