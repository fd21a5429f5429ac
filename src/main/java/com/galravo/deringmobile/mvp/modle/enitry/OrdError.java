/*
 * Read-only record of one goods entry and its error text; with package-private fields and no
 * setters, values are set by same-package code or reflection, and it implements Serializable.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.io.Serializable;

public class OrdError implements Serializable {
    String goodsNo;
    int goodsType;
    String barcode;
    String title;
    String errorInfo;
    int id;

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
