/*
 * Option with a read-only key and title, filled reflectively because they have no setters, plus a
 * mutable isNormal state.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class DetaileMosaicSize {
    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setIsNormal(int isNormal) {
        this.isNormal = isNormal;
    }

    public int getIsNormal() {
        return isNormal;
    }

    private String key;
    private String title;
    private int isNormal; //0 --普通 1 --点击  2 --不可点击
}
