/*
 * String helpers: an emptiness test and two clock-style formatters for millisecond durations.
 */
package com.galravo.recordlibrary.u;

import android.text.TextUtils;

public class Utils {
    public static boolean isEmptyStr(CharSequence text) {
        // Also treats the literal text "null" as empty, which is the text that String.valueOf or
        // concatenation produces for a null reference.
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * The argument is in milliseconds. For 75430: totalSeconds is 75, ms is 430/10 = 43, hour is
     * 0, minute is 1 and second1 is 15, giving "01:15.43". The fraction is in hundredths.
     */
    public static String formatSecond(int second) {
        int totalSeconds = second / 1000;
        int ms = (second % 1000) / 10;

        Integer hour = totalSeconds / 3600;
        // This is the minute within the current hour; the hour is counted but not printed, so
        // 3725000 ms shows minutes as 02.
        Integer minute = totalSeconds / 60 - hour * 60;
        Integer second1 = totalSeconds - minute * 60 - hour * 60 * 60;

        String minuteStr;
        String secondStr = second1.toString();
        // A zero fraction prints as "00".
        String mss = ms >= 10 ? ms + "" : "0" + ms;
        StringBuilder str;
        if (minute > 0) {
            if (minute >= 10) {
                minuteStr = minute + "";
            } else {
                minuteStr = "0" + minute;
            }
        } else {
            minuteStr = "00";
        }
        if (second1 >= 10) {
            str = new StringBuilder(minuteStr + ":" + secondStr + "." + mss);
        } else {
            str = new StringBuilder(minuteStr + ":0" + secondStr + "." + mss);
        }
        return str.toString();
    }

    /**
     * Same arithmetic as formatSecond without the fraction, so 75430 gives "01:15".
     */
    public static String formatSecond1(int second) {
        int totalSeconds = second / 1000;

        Integer hour = totalSeconds / 3600;
        Integer minute = totalSeconds / 60 - hour * 60;
        Integer second1 = totalSeconds - minute * 60 - hour * 60 * 60;

        String minuteStr;
        String secondStr = second1.toString();
        StringBuilder str;
        if (minute > 0) {
            if (minute >= 10) {
                minuteStr = minute + "";
            } else {
                minuteStr = "0" + minute;
            }
        } else {
            minuteStr = "00";
        }
        if (second1 >= 10) {
            str = new StringBuilder(minuteStr + ":" + secondStr);
        } else {
            str = new StringBuilder(minuteStr + ":0" + secondStr);
        }
        return str.toString();
    }
}
