/*
 * Converts between date strings, Date objects and readable durations, mostly in Chinese units.
 * Each method builds its own formatter per call and keeps no shared state; parse failures are
 * printed and turned into an empty string or null rather than thrown, except in formatString2Date.
 */
package com.raldaro.util;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getTimeStamp(@NonNull String str) {
        // Expects slashes, yyyy/MM/dd HH:mm:ss, unlike the dash format in getStringToDate; an
        // unparsable string returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date dt = null;

        try {
            dt = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String s = "";
        if (dt != null) {
            // Seconds elapsed since the given time, shown in the largest fitting unit by integer
            // division; a future time gives a negative value and so reads as 刚刚. Example: 7200 s
            // falls in the hour band and gives 2小时前; 31536000 is 365 days.
            long l = System.currentTimeMillis()/1000 - dt.getTime()/1000 ;
            if (l<60) {
                s = "刚刚";
            } else if (l<3600) {
                l = l/60;
                s = l + "分钟前";
            } else if (l<86400) {
                l= l/3600;
                s = l + "小时前";
            } else if (l < 31536000) {
                l = l / 3600 / 24;
                s = l + "天前";
            } else {
                l = l / 3600 / 24 / 365;
                s = l + "年前";
            }
        }

        return s;
    }

    public static Date getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returns null when the text does not match yyyy-MM-dd HH:mm:ss.
        Date dt = null;

        try {
            dt = sdf.parse(time);
            return dt;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获得两个时间段相差的时分
     *
     * @param date1 开始时间
     * @param date2 结束时间
     * @return
     */
    public static String getIntervalTimes(Date date1, Date date2) {
        Date d1 = date1;
        Date d2 = date2;

        // Swaps so d1 is the earlier date, making argument order irrelevant; up to 60 minutes
        // shows minutes only, otherwise hours and remaining minutes, e.g. 135 min gives 2小时15分.
        if (date1.after(date2)) {
            d1 = date2;
            d2 = date1;
        }
        String s = "";
        long sl = d1.getTime();
        long el = d2.getTime();

        long min = (el - sl)/1000/60;
        if (min<=60) {
            s = min + "分钟";
        } else {
            int month = (int)(min/60);
            min = min%60;
            s = month + "小时" + min + "分";
        }
        return s;
    }


    /**
     * 秒转分时
     * @param seconds 秒
     * @return
     */
    public static String Seconds2Hours(String seconds) {
        int s = 0;
        String h = "";

        try {
            // Non-numeric or null input returns an empty string. Example: 3725 s is 62 minutes,
            // over 60, so it shows 1小时2分 and drops the 5 seconds.
            s = Integer.parseInt(seconds);
        }catch (Exception e) {
            return h;
        }

        if (s <= 60) {
            h = s + "秒";
        } else {
            int minutes = s / 60;
            if (minutes <= 60) {
                s = s % 60;
                h = minutes + "分钟" + s + "秒";
            } else {
                int month = minutes / 60;
                minutes = minutes % 60;
                h = month + "小时" + minutes + "分";
            }
        }
        return h;
    }
    /**
     *
     * date to string
     */
    public static String formatDate2String(Date date) {
        DateFormat format = DateFormat.getInstance();
        if (format instanceof SimpleDateFormat) {
            SimpleDateFormat sdf = (SimpleDateFormat) format;
            // Strips the am/pm marker and turns the 12-hour h into the 24-hour H in the locale's
            // default pattern; the replaces below remove leftover 上午/下午 characters and switch
            // slashes to dashes.
            sdf.applyPattern(sdf.toPattern().replace("a", "").replace('h', 'H').trim());
        }
        return format.format(date).replace("上", "").replace("下", "").replace("午", "").replace("/", "-");
    }

    public static Date formatString2Date(String dateStr) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return  format.parse(dateStr);
    }
    /**
     *ms to 00:00:00
     */
    public static String formatTimeMills2String(int progress) {
        String timeStrHourPart = "";
        String timeStrMinPart = "";
        String timeStrSecondPart = "";

        // Example: 3723000 ms gives 3723 s, then 62 min and 3 s, then 1 hour and 2 min, so
        // 01:02:03; each part is padded to at least two digits, so 100 hours prints as 100.
        int originProgress = progress/1000;//原始秒数
        int progressMin = originProgress/60;//判断是否有分钟
        int progressSecond = originProgress%60;//获得秒
        int progressHour = progressMin/60;
        progressMin = progressMin%60;
        timeStrSecondPart = progressSecond+"";
        timeStrMinPart = progressMin+"";
        timeStrHourPart = progressHour+"";
        //每位两位数
        if (timeStrHourPart.length() < 2) {
            timeStrHourPart = "0"+timeStrHourPart;
        }
        if (timeStrMinPart.length() < 2) {
            timeStrMinPart = "0"+timeStrMinPart;
        }
        if (timeStrSecondPart.length()<2) {
            timeStrSecondPart = "0"+timeStrSecondPart;
        }
        return timeStrHourPart+":"+timeStrMinPart+":"+timeStrSecondPart;
    }
}
