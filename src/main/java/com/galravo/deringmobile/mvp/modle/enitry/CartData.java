/*
 * Mutable description of one cart entry: goods identity, material, weights, sizes, quantity,
 * price, engraving text and image, and a free-form otherData value. CartListResult.getCartData1
 * builds instances from a JSON string with Gson, which matches JSON keys to these field names.
 * Renaming a field such as kJinYanSe or goodsKey therefore stops its value from being read. The
 * class has an implicit no-arg constructor, so the field initialisers run before Gson fills the
 * object, and keys absent from the JSON keep those defaults.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class CartData {
    /**
     * cardNo and goodsNo have no initialiser, so unlike most string fields here they read as null,
     * not empty, until set.
     */
    String cardNo;
    String goodsNo;
    int goodsType;
    String barcode = "";
    String title = "";
    String goldType = "";//材质
    double goldWeightA = 0.00;//自选镶嵌外圈重量
    double goldWeightB = 0.00;//内圈重量
    String rabbet = "";
    double sizeA = 0.00;//手寸尺寸
    double sizeB = 0.00;//镶嵌尺寸
    /**
     * quantity and price both default to zero; nothing here multiplies them, so any line total is
     * worked out by the caller.
     */
    int quantity = 0;
    String spot = "";
    double price = 0.00;
    String message = "";
    int stockId = 0;//现货商品ID
    String goodsKey = "";//商品key


    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * These four strings are declared between methods but behave like the other fields: they start
     * empty and are filled through their setters or by Gson.
     */
    String kJinYanSe = "";
    String goldTypeB = "";
    String kezi = "";
    String keziImg = "";
    public void setKeziImg(String keziImg) {
        this.keziImg = keziImg;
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

    /**
     * Unlike stockId and activityId, id has no explicit initialiser, though as an int it still
     * starts at 0.
     */
    int id;
    /**
     * Typed Object so any JSON shape fits. After Gson parsing it holds a map for a JSON object, a
     * list for an array, a Double for a number or a String, replacing the empty-string default.
     */
    Object otherData = "";

    public Object getOtherData() {
        return otherData;
    }

    public void setOtherData(Object otherData) {
        this.otherData = otherData;
    }

    String boJinCaiZhi = "";
    String caiBaoJinYanSe = "";
    int activityId = 0;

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

    /**
     * Declared after their accessors; field position does not affect Gson matching, which goes by
     * name.
     */
    String goodsSize = "";
    String goodsChannel = "";
}
