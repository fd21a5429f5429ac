/*
 * Holds one goods record returned by a search: identity, texts, images, stock, prices, weights,
 * stone counts, descriptive strings, supplier and series, plus nested lists of try-on images,
 * series images, order images and categories. Almost every field is read-only through the class.
 * Only smallImg, bigImg, imgArray, sellPrice and option have setters, so the other values are
 * filled from outside the accessors, for example when Java serialization restores them. Lists are
 * handed out and taken in by reference, so a change made through one holder shows through every
 * other.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means every non-transient field is written with the object, the lists
 * included; serialization only succeeds if the runtime objects in those lists are Serializable as
 * well.
 */
public class SearchInfoResult implements Serializable{
    private int id;
    private int channelId;
    private int categoryId;
    private String title;
    private String subTitle;
    private String goodsNo; //商品货号
    private String zhaiYao;
    private String content;
    private String smallImg; //封面小图
    /**
     * bigImg, tryImgArray, xzArray and imgArray have package access, so classes in this package
     * can read or replace them without going through the accessors.
     */
    List<String> bigImg;  //封面大图
    private String tryImg; //试戴大图

    private String xzImg; //系列图

    private int stockQuantity;//库存
    /**
     * Prices and weights are floats, which keep about seven significant digits; for example,
     * 123456.78 is held as 123456.78125, so round these values when comparing or displaying them.
     */
    private float marketPrice;//市场价
    private float sellPrice;//销售价
    private String goldType;//金料

    private float weightA; //金重A
    private float weightB; //金重B
    private float weightC; //金重C
    private float diaFCarat;//副石重
    private int diaFNums;//副石数
    private String xkgy;
    private String zdsl;
    private String jblx;
    private String crafts;
    private float gongFei;//工费
    private String hczb;
    private String trbs;
    private String specification; //规格
    private String ringrabbet;//戒臂形状
    private String rabbet;
    private String ringSex;//适戴对象
    private String series;//系列
    private String supplierNo;
    private String option;
    private String goodsMaindia;
    private String goodsTrytype;
    private String supplier;
    private int newSupplierId;
    private String newSupplierName; //供应商名称
    private int seriesId;
    private int sellNums; // 累计销售
    private int hotNums;
    private int addUserId;
    private String addUserAvatar;
    private int sortId;
    private float sell_au750_price;
    private float sell_pt950_price; //铂金
    private int status;
    private String addTime; //发布时间
    /**
     * This is an int, not a boolean: any number is stored and nothing here checks it or maps it to
     * a meaning.
     */
    private int isCollect;//是否收藏
    private int goodsType;
    private String addUserName;
    private String contentSmall;
    private String contentLargefile;
    private String xplbCategory;

    /**
     * As a non-static inner class, every instance keeps a hidden reference to the SearchInfoResult
     * that created it. It can only be built with an enclosing object, as outer.new
     * TryImageArray(), and it keeps that outer object reachable.
     */
    public class TryImageArray implements Serializable{
        String title;
        String tryImg;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTryImg() {
            return tryImg;
        }

        public void setTryImg(String tryImg) {
            this.tryImg = tryImg;
        }
    }
    List<TryImageArray> tryImgArray;

    List<String> xzArray;

    List<OrderImgArray> imgArray;
    /**
     * categoryList is the only private list; it has a getter and no setter.
     */
    private List<OrderCategoryList> categoryList;

    public int getGoodsType() {
        return goodsType;
    }

    public List<String> getXzArray() {
        return xzArray;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object; the result is null if the field was never filled.
     */
    public List<TryImageArray> getTryImgArray() {
        return tryImgArray;
    }

    public List<OrderImgArray> getImgArray() {
        return imgArray;
    }

    public List<OrderCategoryList> getCategoryList() {
        return categoryList;
    }

    /**
     * smallImg is the only image string that can be replaced here; tryImg and xzImg have getters
     * alone.
     */
    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    /**
     * Stores the caller's list reference, so later edits the caller makes to that list appear in
     * this object too.
     */
    public void setBigImg(List<String> bigImg) {
        this.bigImg = bigImg;
    }

    public void setImgArray(List<OrderImgArray> imgArray) {
        this.imgArray = imgArray;
    }

    public int getId() {
        return id;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getZhaiYao() {
        return zhaiYao;
    }

    public String getContent() {
        return content;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public List<String> getBigImg() {
        return bigImg;
    }

    public String getTryImg() {
        return tryImg;
    }

    public String getXzImg() {
        return xzImg;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    /**
     * Overwrites sellPrice only; marketPrice and the au750 and pt950 prices are not recalculated
     * from it.
     */
    public void setSellPrice(float sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getGoldType() {
        return goldType;
    }

    public float getWeightA() {
        return weightA;
    }

    public float getWeightB() {
        return weightB;
    }

    public float getWeightC() {
        return weightC;
    }

    public float getDiaFCarat() {
        return diaFCarat;
    }

    public int getDiaFNums() {
        return diaFNums;
    }

    public String getXkgy() {
        return xkgy;
    }

    public String getZdsl() {
        return zdsl;
    }

    public String getJblx() {
        return jblx;
    }

    public String getCrafts() {
        return crafts;
    }

    public float getGongFei() {
        return gongFei;
    }

    public String getHczb() {
        return hczb;
    }

    public String getTrbs() {
        return trbs;
    }

    public String getSpecification() {
        return specification;
    }

    public String getRingrabbet() {
        return ringrabbet;
    }

    public String getRabbet() {
        return rabbet;
    }

    public String getRingSex() {
        return ringSex;
    }

    public String getSeries() {
        return series;
    }

    public String getOption() {
        return option;
    }

    /**
     * Replaces option exactly as given; nothing parses or checks the string.
     */
    public void setOption(String option) {
        this.option = option;
    }

    public int getSortId() {
        return sortId;
    }

    public int getHotNums() {
        return hotNums;
    }

    public int getSellNums() {
        return sellNums;
    }

    public String getAddTime() {
        return addTime;
    }

    public float getSell_au750_price() {
        return sell_au750_price;
    }

    public float getSell_pt950_price() {
        return sell_pt950_price;
    }

    public String getGoodsMaindia() {
        return goodsMaindia;
    }

    public String getGoodsTrytype() {
        return goodsTrytype;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public int getNewSupplierId() {
        return newSupplierId;
    }

    public String getNewSupplierName() {
        return newSupplierName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getAddUserId() {
        return addUserId;
    }

    public String getAddUserAvatar() {
        return addUserAvatar;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public int getStatus() {
        return status;
    }

    public String getContentSmall() {
        return contentSmall;
    }

    public String getContentLargefile() {
        return contentLargefile;
    }

    public String getXplbCategory() {
        return xplbCategory;
    }
}
