/*
 * Pairs a key with a title for one mosaic size; only isNormal, an int flag, can be changed after
 * creation.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class SpotDetaileMosaicSize {
    private String key;
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public void setIsNormal(int isNormal) {
        this.isNormal = isNormal;
    }

    private  int isNormal;

    public int getIsNormal() {
        return isNormal;
    }
}
