/*
 * Process-wide values shared between screens: imgs holds the image URLs that the full-screen
 * viewer pages through (ShowImageViewPager).
 */
package com.galravo.deringmobile.utils;

public class Global {

    /**
     * 大图浏览的图片地址，打开浏览页之前赋值
     */
    public static String[] imgs = new String[0];
}
