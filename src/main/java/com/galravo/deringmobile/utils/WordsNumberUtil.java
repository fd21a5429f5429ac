/*
 * Estimates a text's word count. Each CJK ideograph in the range 4E00–9FA5 counts as one, and
 * ASCII letters, digits, spaces and colons (ASCII or full-width) count as half each, with the
 * half-count total rounded up.
 */
package com.galravo.deringmobile.utils;

public class WordsNumberUtil {
    /**
     * str must not be null, and other characters add nothing. For example, "ab 1中" gives ceil(4 /
     * 2) + 1 = 3, and "abc" gives ceil(1.5) = 2.
     */
    public static int getWordsNum(String str) {
        char[] arr = str.toCharArray();
        int letters = 0;
        int digital = 0;
        int space = 0;
        int colon = 0;
        int chinese = 0;
        for (char aArr : arr) {
            String mArr = String.valueOf(aArr);
            if (mArr.matches("[\u4e00-\u9fa5]")) {
                chinese += 1;
            } else if (mArr.matches("[a-zA-Z]")) {
                letters += 1;
            } else if (mArr.matches("[0-9]")) {
                digital += 1;
            } else if (mArr.contains(" ")) {// 空格
                space += 1;
            } else if (mArr.contains(":") || mArr.contains("：")) {// 冒号
                colon += 1;
            }
        }
        double total = letters + space + digital + colon;
        total = (int) Math.ceil(total * 1.0 / 2);
        int wordsTotal = (int) total + chinese;
        LogUtil.LOG_V("[WordsNum]->total=" + wordsTotal);
        return wordsTotal;
    }
}
