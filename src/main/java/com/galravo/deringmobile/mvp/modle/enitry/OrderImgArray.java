/*
 * Mutable pair of image strings, thumb300 and original, used as an element of the imgArray list in
 * OrderGoods; both stay null until set.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class OrderImgArray {
    private String thumb300;
    private String original;

    public String getThumb300() {
        return thumb300;
    }

    public void setThumb300(String thumb300) {
        this.thumb300 = thumb300;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
