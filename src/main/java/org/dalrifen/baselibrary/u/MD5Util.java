/*
 * Hex-encodes the MD5 digest of a string in two ways. getMD5 hashes UTF-8 bytes and returns
 * uppercase hex. getMd5Value hashes bytes in the platform default charset and returns lowercase
 * hex, so the two results differ at least in case.
 */
package org.dalrifen.baselibrary.u;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * MD5加密
     *
     * @param str
     * @return
     */
    public static String getMD5(String str) {
        StringBuffer buffer = new StringBuffer();
        try {
            // 生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 重置摘要
            md.reset();
            // update处理
            md.update(str.getBytes("UTF-8"));
            // 获得密文
            byte[] md5 = md.digest();
            // 把密文转换成十六进制的字符串形式
            for (int j = 0; j < md5.length; j++) {
                // Pads single-digit bytes: 0x0A gives "a", which becomes "0a", so the digest
                // always yields 32 hex digits.
                if (Integer.toHexString(0xFF & md5[j]).length() == 1) {
                    buffer.append("0").append(Integer.toHexString(0xFF & md5[j]));
                } else {
                    buffer.append(Integer.toHexString(0xFF & md5[j]));
                }
            }
        } catch (Exception e) {
            // Any failure, including a null str, comes out as a RuntimeException with no cause or
            // message.
            throw new RuntimeException();
        }
        return buffer.toString().toUpperCase();
    }

    public static String getMd5Value(String sSecret) {
        try {
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");
            bmd5.update(sSecret.getBytes());
            StringBuffer buf = new StringBuffer();
            for (byte anY : bmd5.digest()) {
                // Maps the signed byte to 0..255, e.g. -1 becomes 255 and is written "ff"; values
                // under 16 get a leading zero.
                int i = anY;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns an empty string only when MD5 is unavailable; a null sSecret throws.
            return "";
        }
    }
}
