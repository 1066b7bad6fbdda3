/*
 * Checks account input with regular expressions, masks identifiers for display, and does small
 * date and duration arithmetic. Every method is static, holds no state, and works only on its
 * arguments and the clock.
 */
package com.fentadex.mg.mogu.uitls;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextUtil {

	/**
	 * `matches` needs the whole string to fit, so a username is 6–20 characters starting with a
	 * letter. `\w` allows letters, digits and underscore.
	 */
	private static final String USERNAME_PATTERN = "[a-zA-Z]\\w{5,19}";
	private static final String PASSWORD_PATTERN = "\\w{6,20}";

	public static boolean isValidPassword(String passwd) {
		return passwd.matches(PASSWORD_PATTERN);
	}

	public static boolean isValidUsername(String username) {
		return username.matches(USERNAME_PATTERN);
	}

	public static boolean isValidPhone(String phone) {
		// Needs exactly 11 digits, starting with 1 and then one of 3, 4, 5, 7 or 8.
		return phone.matches("[1][34578]\\d{9}");
	}

	/**
	 * 获取系统当前时间
	 * 
	 * @return String
	 */
	public static String getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	public static String maskMiddle(String uid) {
		if (TextUtils.isEmpty(uid)) {
			return uid;
		}
		// Keeps the first 3 and last 4 characters and stars the rest. "1234567890" becomes
		// "123***7890". At length 7 nothing is starred, and strings of 6 or fewer come back
		// unchanged.
		if (uid.length() > 6) {
			StringBuilder stringBuilder = new StringBuilder();
			for (int index = 0; index < uid.length(); index++) {
				char character = uid.charAt(index);
				if (index < 3) {
					stringBuilder.append(character);
				} else if (index >= uid.length() - 4) {
					stringBuilder.append(character);
				} else
					stringBuilder.append('*');
			}
			return stringBuilder.toString();
		}
		return uid;
	}


	/**
	 * @param dateBegin
	 *            开始时间
	 * @param oneData
	 *            结束时间
	 * @return 时间差
	 */
	public static Date timeDifference(Date dateBegin, Date oneData) {
		// The result is a Date whose epoch millis equal the gap. Ends 90 minutes apart give a Date
		// at 5,400,000 ms.
		return new Date(oneData.getTime() - dateBegin.getTime());
	}

	/**
	 * 返回时长中的小时数
	 * 
	 * @param dateBegin
	 *            开始时间
	 * @param dateEnd
	 *            结束时间
	 * @return int
	 */
	public static int formatDuration(Date dateBegin, Date dateEnd) {
		long time = Long.valueOf(dateEnd.getTime() - dateBegin.getTime())
				.intValue();
		int ss = 1000;

		// Milliseconds are cut to whole seconds, then carried into minutes and hours. 9,000,000 ms
		// gives 9000 s, which is 150 min, which is 2 h 30 min, so 2 is returned.
		int second = (int) time / ss;
		int minute = 0;
		int hour = 0;
		if (second >= 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strHour = "";
		String strMinute = "";
		String strSecond = "";
		if (hour < 10) {
			strHour = "0" + hour + ":";
		} else {
			strHour = hour + ":";
		}
		if (minute < 10) {
			strMinute = strHour + "0" + minute + ":";
		} else {
			strMinute = strHour + minute + ":";
		}
		if (second < 10) {
			strSecond = strMinute + "0" + second;
		} else {
			strSecond = strMinute + second;
		}
		return hour;
	}
}
