/*
 * Represents one goods entry in a listing: identity, texts, images, stock, prices, a price range,
 * barcode, sales count, collection state, supplier, video, loss and four mark flags. Unlike
 * SearchInfoResult, every field has both a getter and a setter, so callers can build or adjust
 * entries freely. All fields have package access, which lets classes in this package bypass the
 * accessors. The class is Serializable, so an instance can be passed whole wherever Java
 * serialization is used.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.io.Serializable;
import java.util.List;

public class SoptResult implements Serializable{
    int id;
    int channelId;
    int categoryId;
    String title;
    String subTitle;
    String goodsNo;
    String zhaiYao;
    String content;
    String smallImg;
    /**
     * bigImg is typed as List, which is not itself Serializable, so writing the object succeeds
     * only when the actual list object, such as an ArrayList, is Serializable.
     */
    List<String>bigImg;
    String tryImg;
    String xzImg;
    int stockQuantity;
    float marketPrice;
    float sellPrice;
    /**
     * priceStart and priceEnd are independent floats; nothing checks that the start is below the
     * end or that either is near sellPrice.
     */
    float priceStart;
    float priceEnd;
    String barcode;
    int sellNums;
    /**
     * isCollect and the four mark fields are ints, not booleans; any value is stored, and each
     * defaults to 0 when never set.
     */
    int isCollect;

    int xinkuanMark ;
    int changxiaoMark ;

    String supplierName;

    String video;

    int seikoMark;
    int specialMark;

    /**
     * loss is a String, so any number it holds must be parsed by the reader; nothing here checks
     * its format.
     */
    String loss;

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public int getChangxiaoMark() {
        return changxiaoMark;
    }

    public void setChangxiaoMark(int changxiaoMark) {
        this.changxiaoMark = changxiaoMark;
    }

    public int getXinkuanMark() {
        return xinkuanMark;
    }

    public void setXinkuanMark(int xinkuanMark) {
        this.xinkuanMark = xinkuanMark;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getSeikoMark() {
        return seikoMark;
    }

    public void setSeikoMark(int seikoMark) {
        this.seikoMark = seikoMark;
    }

    public int getSpecialMark() {
        return specialMark;
    }

    public void setSpecialMark(int specialMark) {
        this.specialMark = specialMark;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setZhaiYao(String zhaiYao) {
        this.zhaiYao = zhaiYao;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list change this
     * entry.
     */
    public void setBigImg(List<String> bigImg) {
        this.bigImg = bigImg;
    }

    public void setTryImg(String tryImg) {
        this.tryImg = tryImg;
    }

    public void setXzImg(String xzImg) {
        this.xzImg = xzImg;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * sellPrice and marketPrice are set separately; setting one never changes the other.
     */
    public void setSellPrice(float sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setPriceStart(float priceStart) {
        this.priceStart = priceStart;
    }

    public void setPriceEnd(float priceEnd) {
        this.priceEnd = priceEnd;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setSellNums(int sellNums) {
        this.sellNums = sellNums;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getSellNums() {
        return sellNums;
    }

    public String getBarcode() {
        return barcode;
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

    /**
     * Returns the stored list itself; it is null until setBigImg is called or the field is filled
     * some other way.
     */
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

    public float getPriceStart() {
        return priceStart;
    }

    public float getPriceEnd() {
        return priceEnd;
    }
}
