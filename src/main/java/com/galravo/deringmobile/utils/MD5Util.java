/*
 * Two MD5 hex helpers. getMD5 hashes the UTF-8 bytes and returns 32 upper-case hex digits.
 * getMd5Value hashes the platform-default bytes and returns lower-case digits.
 */
package com.galravo.deringmobile.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 大写的MD5
     *
     * @param content 原文
     */
    public static String getMD5(String content) {
        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            digest.reset();
            digest.update(content.getBytes("utf-8"));
            byte b[] = digest.digest();
            int i;

            // Each byte becomes two hex digits, and a single digit gets a leading zero, so 0x0A
            // becomes "0a" and the 16-byte digest gives 32 characters.
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Maps a negative byte into 0..255, so -1 becomes 255, written "ff".
                if (i < 0)
                    i += 256;
                if (Integer.toHexString(i & 0xFF).length() == 1) {
                    buf.append("0").append(Integer.toHexString(i & 0xFF));
                } else
                    buf.append(Integer.toHexString(i & 0xFF));
            }
        } catch (Exception e) {
            // Any failure, including a null content, is rethrown as an unchecked exception without
            // its cause.
            throw new RuntimeException();
        }

        //转成大写
        return buf.toString().toUpperCase();
    }


    /**
     * @param content 待加密的内容
     */
    public static String getMd5Value(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = digest.digest();
            int i;
            for (int offset = 0; offset < bits.length; offset++) {
                i = bits[offset];
                if (i < 0)
                    i += 256;
                // Pads values below 16 so each byte still gives two digits.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; callers then get an empty string.
        return "";
    }


}
