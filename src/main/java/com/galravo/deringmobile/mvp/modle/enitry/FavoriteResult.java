/*
 * One entry of the favourites list (215): the goods id and number, its channel, title and small
 * picture.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 收藏商品
 */
public class FavoriteResult {
    private int goodsId;
    private String goodsNo;
    private int channelId;
    private String title;
    private String smallImg;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallImg() {
        return smallImg;
    }
}
