/*
 * One uploaded picture as the image upload (241) returns it; only the small picture's URL is read.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class PostFile {
    private String smallImg;

    public String getSmallImg() {
        return smallImg;
    }
}
