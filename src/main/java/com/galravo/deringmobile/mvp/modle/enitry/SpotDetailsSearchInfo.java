/*
 * Captures an id and four string criteria in one constructor call; the fields are private and have
 * no setters, so the values cannot change after construction.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class SpotDetailsSearchInfo {
    private int id;

    private String goodsNo;
    private String mosaicSize;
    private String handSize;
    private String barcode;

    public SpotDetailsSearchInfo(int id, String goodsNo, String mosaicSize, String handSize, String barcode) {
        this.id = id;
        this.goodsNo = goodsNo;
        this.mosaicSize = mosaicSize;
        this.handSize = handSize;
        this.barcode = barcode;
    }
}
