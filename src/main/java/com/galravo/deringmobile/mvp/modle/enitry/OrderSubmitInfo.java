/*
 * Describes one line of an order being submitted: goods identity, metal and weight choices, paired
 * sizes, quantity, price, engraving data and attached images. The wide constructor fills the first
 * twenty-six fields in declaration order. cardNo, keziImg and allImgArray are left out of it and
 * can only be set afterwards through their setters. The class is a mutable holder with no checks,
 * so the caller is responsible for keeping the fields consistent with each other.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.util.List;

public class OrderSubmitInfo {

    private int id;
    private String goodsNo;
    private int goodsType;
    private String barcode;
    private String title;
    private String goldType;
    /**
     * goldWeightA/goldWeightB and sizeA/sizeB are separate doubles set independently. Nothing here
     * requires A to be below B, or either value to be positive.
     */
    private double goldWeightA;
    private double goldWeightB;
    private String rabbet;
    private double sizeA;
    private double sizeB;
    /**
     * quantity and price are stored separately and no line total is computed here. Because price
     * is a double, it carries binary rounding.
     */
    private int quantity;
    private String spot;
    private double price;
    private String message;
    private int stockId;
    private String goodsKey;
    private String kJinYanSe;
    private String goldTypeB;
    private String kezi;
    private String boJinCaiZhi;
    private String caiBaoJinYanSe;
    /**
     * imgArray is a list of DIngZhiImgArray while allImgArray is a single string; the two are
     * never kept in step.
     */
    private List<DIngZhiImgArray> imgArray;
    private int activityId;
    private String goodsSize;
    private String goodsChannel;
    private String allImgArray;


    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Declared after its setter but still an ordinary field; it stays null unless setCardNo is
     * called.
     */
    private String cardNo;


    public void setKeziImg(String keziImg) {
        this.keziImg = keziImg;
    }

    /**
     * Also absent from the wide constructor, so it remains null until setKeziImg runs.
     */
    private String keziImg;//刻字图片连接



    /**
     * Leaves all numbers at 0 and all references at null.
     */
    public OrderSubmitInfo() {
    }

    /**
     * Takes twenty-six positional arguments with neighbouring values of the same type, such as
     * goldWeightA followed by goldWeightB, so swapped values compile without complaint. cardNo,
     * keziImg and allImgArray stay null after this call.
     */
    public OrderSubmitInfo(int id, String goodsNo, int goodsType, String barcode, String title, String goldType, double goldWeightA, double goldWeightB, String rabbet, double sizeA, double sizeB, int quantity, String spot, double price, String message, int stockId, String goodsKey, String kJinYanSe, String goldTypeB, String kezi, String boJinCaiZhi, String caiBaoJinYanSe, List<DIngZhiImgArray> imgArray, int activityId, String goodsSize, String goodsChannel) {
        this.id = id;
        this.goodsNo = goodsNo;
        this.goodsType = goodsType;
        this.barcode = barcode;
        this.title = title;
        this.goldType = goldType;
        this.goldWeightA = goldWeightA;
        this.goldWeightB = goldWeightB;
        this.rabbet = rabbet;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.quantity = quantity;
        this.spot = spot;
        this.price = price;
        this.message = message;
        this.stockId = stockId;
        this.goodsKey = goodsKey;
        this.kJinYanSe = kJinYanSe;
        this.goldTypeB = goldTypeB;
        this.kezi = kezi;
        this.boJinCaiZhi = boJinCaiZhi;
        this.caiBaoJinYanSe = caiBaoJinYanSe;
        // Stores the caller's list itself, so later edits to that list also change this object.
        this.imgArray = imgArray;
        this.activityId = activityId;
        this.goodsSize = goodsSize;
        this.goodsChannel = goodsChannel;
    }

    public String getCardNo() {
       return cardNo;
    }

    public String getKeziImg() {
        return keziImg;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoldType() {
        return goldType;
    }

    public void setGoldType(String goldType) {
        this.goldType = goldType;
    }

    public double getGoldWeightA() {
        return goldWeightA;
    }

    public void setGoldWeightA(double goldWeightA) {
        this.goldWeightA = goldWeightA;
    }

    public double getGoldWeightB() {
        return goldWeightB;
    }

    public void setGoldWeightB(double goldWeightB) {
        this.goldWeightB = goldWeightB;
    }

    public String getRabbet() {
        return rabbet;
    }

    public void setRabbet(String rabbet) {
        this.rabbet = rabbet;
    }

    public double getSizeA() {
        return sizeA;
    }

    public void setSizeA(double sizeA) {
        this.sizeA = sizeA;
    }

    public double getSizeB() {
        return sizeB;
    }

    public void setSizeB(double sizeB) {
        this.sizeB = sizeB;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSpot() {
        return spot;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStockId() {
        return stockId;
    }

    public void setStockId(int stockId) {
        this.stockId = stockId;
    }

    public String getGoodsKey() {
        return goodsKey;
    }

    public void setGoodsKey(String goodsKey) {
        this.goodsKey = goodsKey;
    }

    /**
     * The accessor keeps the field's lower-case k, giving getkJinYanSe rather than getKJinYanSe.
     * Callers rely on this exact spelling.
     */
    public String getkJinYanSe() {
        return kJinYanSe;
    }

    public void setkJinYanSe(String kJinYanSe) {
        this.kJinYanSe = kJinYanSe;
    }

    public String getGoldTypeB() {
        return goldTypeB;
    }

    public void setGoldTypeB(String goldTypeB) {
        this.goldTypeB = goldTypeB;
    }

    public String getKezi() {
        return kezi;
    }

    public void setKezi(String kezi) {
        this.kezi = kezi;
    }

    public String getBoJinCaiZhi() {
        return boJinCaiZhi;
    }

    public void setBoJinCaiZhi(String boJinCaiZhi) {
        this.boJinCaiZhi = boJinCaiZhi;
    }

    public String getCaiBaoJinYanSe() {
        return caiBaoJinYanSe;
    }

    public void setCaiBaoJinYanSe(String caiBaoJinYanSe) {
        this.caiBaoJinYanSe = caiBaoJinYanSe;
    }

    public List<DIngZhiImgArray> getImgArray() {
        return imgArray;
    }

    /**
     * Assigns the reference as given, with no copy and no null check.
     */
    public void setImgArray(List<DIngZhiImgArray> imgArray) {
        this.imgArray = imgArray;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    public String getGoodsChannel() {
        return goodsChannel;
    }

    public void setGoodsChannel(String goodsChannel) {
        this.goodsChannel = goodsChannel;
    }

    public String getAllImgArray() {
        return allImgArray;
    }

    public void setAllImgArray(String allImgArray) {
        this.allImgArray = allImgArray;
    }
}
