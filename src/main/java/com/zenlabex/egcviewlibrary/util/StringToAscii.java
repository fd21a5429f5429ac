/*
 * Text helpers: recursive uppercase hex of an int, hex of every byte of a string joined together,
 * and extraction of every run of three or more digits.
 */
package com.zenlabex.egcviewlibrary.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringToAscii {
    /**
     * Turns one digit 0..15 into a hex character; values below 10 are appended as decimal text.
     */
    private static String toHexUtil(int b) {
        String rt = "";
        switch (b) {
            case 15:
                rt += "F";
                break;
            case 14:
                rt += "E";
                break;
            case 13:
                rt += "D";
                break;
            case 12:
                rt += "C";
                break;
            case 11:
                rt += "B";
                break;
            case 10:
                rt += "A";
                break;
            default:
                rt += b;
        }
        return rt;
    }

    /**
     * Recurses on b / 16 for the higher digits, e.g. 255 gives toHex(15) + "F" = "FF", with no
     * leading zero.
     */
    public static String toHex(int b) {
        if ((b / 16) != 0)
            return toHex(b / 16) + toHexUtil(b % 16);
        else
            return toHexUtil(b);

    }

    /**
     * Matches come back in order, e.g. "a1234b56c789" gives ["1234", "789"].
     */
    public static ArrayList<String> test(String source) {
        ArrayList<String> temp = new ArrayList<>();
        Pattern p = Pattern.compile("\\d{3,}");
        Matcher m = p.matcher(source);
        while (m.find()) {
            temp.add(m.group());
        }
        return temp;
    }

    public static String parseAscii(String str) {
        StringBuilder sb = new StringBuilder();
        // Bytes come from the default charset and are joined without padding or separator, so 'A'
        // gives "41" but a byte of 10 gives only "A".
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; i++) {
            sb.append(toHex(bs[i] & 0xFF));
        }
        return sb.toString();
    }


}
