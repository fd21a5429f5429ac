/*
 * URL-encodes engraving text before it is sent with a cart item.
 */
package com.galravo.deringmobile.utils;

import java.io.UnsupportedEncodingException;

public class URLCodUtil {

    /**
     * UTF-8 URL 编码，null 返回 ""。
     */
    public static String URLEncoder(String str) {
        if (str == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }
}
