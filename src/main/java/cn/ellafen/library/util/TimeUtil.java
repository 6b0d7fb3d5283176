/*
 * Formats a count of seconds, given as text, into a Chinese hours, minutes and seconds string.
 */
package cn.ellafen.library.util;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 将秒数换成时分秒, 例: "45" -> "45秒", "125" -> "2分钟5秒", "3725" -> "1小时2分".
     * 不是数字时返回空字符串.
     */
    public static String Seconds2Hours(String seconds) {
        String result = "";
        int s;
        try {
            // parseInt throws on null, empty or non-numeric text, and each of these yields the
            // empty string.
            s = Integer.parseInt(seconds);
        } catch (Exception e) {
            return result;
        }
        // Values up to and including 60 count as seconds, so 60 gives "60秒"; negative values also
        // land here.
        if (s <= 60) {
            result = s + "秒";
        } else {
            int minutes = s / 60;
            // 3600 gives 60 minutes, which stays in this branch as "60分钟0秒".
            if (minutes <= 60) {
                s = s % 60;
                result = minutes + "分钟" + s + "秒";
            } else {
                // Seconds are dropped in this branch: 7384 gives 123 minutes, then 2 hours and 3
                // minutes, "2小时3分".
                int hours = minutes / 60;
                minutes = minutes % 60;
                result = hours + "小时" + minutes + "分";
            }
        }
        return result;
    }
}
