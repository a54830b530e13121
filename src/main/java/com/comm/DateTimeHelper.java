/*
 * Static helpers for the current time, date formatting and calendar arithmetic. getSysTime
 * supplies the current time, which the other methods use when given a null date. changeDate does
 * the field arithmetic for the shorter change helpers.
 */
package com.comm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeHelper
{

	private static Thread time_thd;
	private static long now;
	private final static long minTime = 1554891964000l;

	public static long getSysTime()
	{
		long time = new Date().getTime();
		// Returns the larger of the clock and the stored now value, so the result is never below
		// now.
		return time > now ? time : now;
	}

	public static Date getSysDate()
	{
		return new Date(getSysTime());
	}

	public static String getSysDate(String dateformat)
	{
		return getSysDate(dateformat, getSysDate());
	}

	public static String getSysDate(String dateformat, Date date)
	{
		// A null pattern falls back to year-month-day with 24-hour time.
		String patternStr = dateformat == null ? "yyyy-MM-dd HH:mm:ss" : dateformat;
		SimpleDateFormat format = new SimpleDateFormat(patternStr);
		return format.format(date);
	}

	public static String getFormat(String pattern, Date date)
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date == null ? getSysDate() : date);
	}
	
	public static Date changeMinute(int min, Date date){
		return changeDate(0, 0, 0, 0, min, 0, date);
	}
	
	public static Date changeDay(int day, Date date){
		return changeDate(0, 0, day, 0, 0, 0, date);
	}
	
	/**
	 * Always moves exactly seven days back; there is no count parameter.
	 */
	public static Date changeWeek(Date date){
		return changeDate(0, 0, -7, 0, 0, 0, date);
	}
	
	public static Date changeMonth(int month, Date date){
		return changeDate(0, month, 0, 0, 0, 0, date);
	}
	
	public static Date changeDate(int year, int month, int day, int hour, int minute, int sec, Date date)
	{
		if(date == null)
			date = getSysDate();
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Each field is added only when nonzero, in the order year, month, day, hour, minute,
		// second. For example, one month plus one day from January 31 first clamps to the end of
		// February, then adds the day.
		if(year != 0)
			calendar.add(Calendar.YEAR, year);
		if(month != 0)
			calendar.add(Calendar.MONTH, month);
		if(day != 0)
			calendar.add(Calendar.DATE, day);
		if(hour != 0)
			calendar.add(Calendar.HOUR, hour);
		if(minute != 0)
			calendar.add(Calendar.MINUTE, minute);
		if(sec != 0)
			calendar.add(Calendar.SECOND, sec);

		return calendar.getTime();
	}

}
