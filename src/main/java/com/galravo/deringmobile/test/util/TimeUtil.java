/*
 * Formats a count of seconds as hours:minutes:seconds, padding each part to two digits when it is
 * below ten.
 */
package com.galravo.deringmobile.test.util;

/**
 * 时间工具类
 */

public class TimeUtil {
    /**
     * 音频或者视频时间转换
     * 秒转换成时分秒
     *
     * @param seconds 秒
     * @return HH:mm:ss
     */
    public static String getVideoFormat(long seconds) {
        int hour = 0;
        int minute = 0;
        int second = (int) seconds;
        // 取小时
        hour = second / 3600;
        // 取分
        minute = second % 3600 / 60;
        // 取秒
        second = second % 3600 % 60;
        // For example, 3725 gives 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
        return (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
    }
}
