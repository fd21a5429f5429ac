/*
 * Describes one item that failed in an order submission: its id, goods number and type, barcode,
 * title and error text.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.io.Serializable;

/**
 * Serializable, so it can be put into an Intent or Bundle as is. It has getters only, no setters.
 */
public class OrdError implements Serializable {
    int id;
    String goodsNo;
    int goodsType;
    String barcode;
    String title;
    String errorInfo;

    public int getId() {
        return id;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getTitle() {
        return title;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
