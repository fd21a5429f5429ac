/*
 * Converts integers to Roman numerals by greedy subtraction over a descending table of values.
 */
package com.galravo.deringmobile.test.util;

/**
 * 数字工具类
 */

public class NumUtil {

    /**
     * 阿拉伯数字变为罗马数字
     *
     * @param num 阿拉伯数字
     */
    public static String a2r(int num) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] romanLiterals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X",
                "IX", "V", "IV", "I"};

        // Outside 1 to 3999, the string "-1" is returned instead of a numeral.
        if (num < 1 || num > 3999) {
            return "-1";
        }
        int i = 0;
        String roman = "";
        while (num > 0) {
            // Takes the current value as often as it fits, then moves to the next smaller one;
            // e.g. 1994 gives M, CM, XC, IV, which is MCMXCIV.
            while (num >= values[i]) {
                num -= values[i]; // 减去能减的最大值
                roman = roman + romanLiterals[i]; // 记录对应罗马字母
            }
            i++;
        }
        return roman;
    }

}
