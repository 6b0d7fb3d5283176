/*
 * Static helpers that turn time spans and dates into strings with Chinese unit labels, and turn
 * strings back into dates. The span formatters choose seconds, minutes or hours by thresholds. The
 * date helpers convert between Date and text in a yyyy-MM-dd HH:mm style.
 */
package com.raldaro.teleconference.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	/**
	 * 获取两个时间的时间差
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static String getIntervalTimes(Date startTime, Date endTime) {
		String time = "";
		// Swaps the two dates so the order of the arguments does not matter.
		if (startTime.after  (endTime)) {
			Date cal = startTime;
			startTime = endTime;
			endTime = cal;
		}
		long sl = startTime.getTime();
		long el = endTime.getTime();
		// Seconds, then minutes, are each truncated. For example, 125 minutes is over 60 and gives
		// 2 hours 5 minutes, while exactly 60 stays as 60 minutes.
		long endTimeI = (el - sl) / 1000;
		endTimeI = endTimeI/60;
		if (endTimeI<=60) {
			time = endTimeI+"分钟";
		}else {
			int hour = (int) (endTimeI/60);
			long min = endTimeI%60;
			time = hour+"小时"+min+"分";
		}

		return time;
	}
	
	/**
	 * 将秒数换成时分秒t为秒数
	 * @return
	 */
	public static String Seconds2Hours(String times)  {
		String result = "";
		int t=0;
		try {
			// Any unparsable input, including null, returns the empty string.
			t = Integer.parseInt(times);
		} catch (Exception e) {
			return result;
		}
		// For example, 3725 seconds is 62 minutes, which is over 60, so the result is 1 hour 2
		// minutes and the 5 seconds are dropped. Exactly 60 stays in seconds.
		if (t <= 60) {
			result = t+"秒";
		}else {
			int m = t /60;
			if (m <= 60) {
				t = t % 60;
				result = m +"分钟"+t+"秒";
			}else {
				int hour = m / 60;
				m = m % 60;
				result = hour+"小时"+m+"分";
			}
		}
		return result;
	}
		
	/**
	 * date转换为时间字符串
	 * @param date
	 * @return
	 */
	public static String formatDate2String(Date date) {
		// Uses the default locale's short date-time format with a 24-hour clock. The replacements
		// strip those characters and turn slashes into dashes.
		DateFormat df= DateFormat.getInstance();
		// Only a SimpleDateFormat exposes its pattern; any other format is used unchanged.
		if (df instanceof SimpleDateFormat) {
			SimpleDateFormat sdf = (SimpleDateFormat) df;
			sdf.applyPattern(sdf.toPattern().replace("a", "").replace('h', 'H').trim());
		}
		String time = df.format(date);
		time = time.replace("上", "")
				.replace("下", "")
				.replace("午", "")
				.replace("/", "-");
		return time;
	}
	
	/**
	 * 将time转换为date yyyy-MM-dd HH:mm
	 * @param timeStr
	 * @return
	 */
	public static Date formatString2Date(String timeStr) throws ParseException{
		// Input must match yyyy-MM-dd HH:mm, or the ParseException is passed to the caller. A new
		// format per call means no SimpleDateFormat is shared between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Date date = format.parse(timeStr);
		return date;
	}
	
	/**
	 * 将timesmills转成HH:mm:ss格式
	 * @param timeMills
	 * @return
	 */
	public static String formatTimeMills2String(int timeMills){
		// For example, 3725000 ms is 3725 s: 5 seconds, 62 minutes and 1 hour, and 62 minutes then
		// reduces to 2, giving 01:02:05. Hours above 99 keep all their digits.
		int time = timeMills/1000;
		int second = time%60;
		int minute = time/60;
		int hour = minute/60;
		minute %= 60;
		String strSecond = ""+second;
		String strMinute = ""+minute;
		String strHour =  ""+hour;
		
		if(strHour.length() <2 ){
			strHour = "0"+strHour;
		}
		if(strMinute.length() <2 ){
			strMinute = "0"+strMinute;
		}
		if(strSecond.length() <2 ){
			strSecond = "0"+strSecond;
		}
		return strHour +":" + strMinute +":"+strSecond;
	}

}
