/*
 * Sort settings of the loose-diamond list (107), sent as the orderInfo JSON: the field to sort by
 * and the direction.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 排序信息
 */
public class OrderInfo {
    private String order;
    private String direction;

    public void setOrder(String order) {
        this.order = order;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
