/*
 * Turns a post time into a short relative label or a full date, parses English date strings into
 * that label, and provides blank checks and phone masking.
 */
package com.valtatia.consult.helper;

import android.content.Context;

import com.valtatia.consult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils
{
	private static final String YMDHM_FORMAT = "MMM dd, yyyy h:mm:ss a";

	public static String formatRelativeTime(Context c, long postTime)
	{
		StringBuilder sb = new StringBuilder();
		long now = new Date().getTime();
		long dt = now - postTime;
		int delta_second = (int) (dt / 1000);
		// Times now or in the future show the full date instead of a relative label.
		if (dt <= 0)
		{
			sb.append(DateFormatter.formatDate(postTime));
			return sb.toString();
		}

		if (delta_second < 60)
		{
			// 1分钟以内,刚刚
			sb.append(c.getString(R.string.returnvisit_before_sec));
			return sb.toString();
		}

		int delta_minute = delta_second / 60;
		// Example: 90 minutes ago gives delta_minute 90 > 60, so delta_hour is 1 and the label is
		// "1" plus the hour text. Exactly 60 minutes stays in the minute branch as "60" plus the
		// minute text, and 24 hours or more show the date.
		if (delta_minute > 60)
		{
			int delta_hour = delta_minute / 60;
			if (delta_hour >= 24)
			{
				sb.append(DateFormatter.formatDate(postTime));
			}
			else
			{
				sb.append(delta_hour + c.getString(R.string.returnvisit_before_hour));
			}
		}
		else
		{
			sb.append(delta_minute + c.getString(R.string.returnvisit_before_minute));
		}

		return sb.toString();
	}

	// 格式参照"MMM dd, yyyy h:mm:ss a"
	public static String formatDateString(Context c, String time)
	{
		// Locale.ENGLISH lets month names such as "Jan" parse on any device locale.
		SimpleDateFormat formatter = new SimpleDateFormat(YMDHM_FORMAT, Locale.ENGLISH);
		try
		{
			Date date = formatter.parse(time);
			long timestamp = date.getTime();
			return formatRelativeTime(c, timestamp);
		}
		catch (ParseException e)
		{
			e.printStackTrace();

			// exception means has problem, better return now date;
			return formatRelativeTime(c, new Date().getTime());
		}
	}

	public static boolean isBlank(String str) {
	  // Whitespace-only strings count as blank too.
	  return (str == null || "".equals(str.trim()) );
	}
	
  public static boolean isNotBlank(String str) {
    return !(str == null || "".equals(str.trim()) );
  }
  
  public static String maskPhone(String phone)
  {
    // phone needs at least 10 characters or substring throws. Example: "12345678901" keeps "123",
    // adds seven stars, then keeps "1" from index 10, giving "123*******1".
    return phone.substring(0, 3) + "*******" + phone.substring(10);
  }
}
