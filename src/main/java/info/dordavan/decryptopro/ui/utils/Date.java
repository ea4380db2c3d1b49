/*
 * Wraps a GregorianCalendar built from fields, from epoch milliseconds or from text in hour:minute
 * day-month-year form. It formats the value back as "HH:mm dd-Mon-yyyy" or as "dd Mon yyyy". The
 * text parser passes the month number straight to the calendar, where months count from zero.
 */
package info.dordavan.decryptopro.ui.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Date
{
	private GregorianCalendar date;
	
	public Date(int year, int month, int day, int hour, int minute)
	{
		this.date = new GregorianCalendar(year, month, day, hour, minute);
	}
	public Date(long time)
	{
		this.date = new GregorianCalendar();
		this.date.setTimeInMillis(time);
	}
	/**
	 * Splits the trimmed text at each ':', ' ' or '-' and at its last character, filling hour,
	 * minute, day, month and year in that order; fields after the fifth are ignored. Fields never
	 * reached stay "0", and an empty field, as from two spaces in a row, makes parseInt throw
	 * NumberFormatException.
	 */
	public Date(String time)
	{
		String year = "0";
		String month = "0";
		String day = "0";
		String hour = "0";
		String minute = "0";
		String s = time.trim();
		int length = s.length();
		int j = 0;
		int k = 0;
		for(int i=0; i < length; i++)
		{
			char c = s.charAt(i);
			if((c == ':') || (c == ' ') || (c == '-') || (i == length - 1))
			{
				// A field that ends the text keeps its final character.
				int end = (c == ':') || (c == ' ') || (c == '-') ? i : i + 1;
				switch(k)
				{
					case 0:
						hour = s.substring(j, end);
						break;
					case 1:
						minute = s.substring(j, end);
						break;
					case 2:
						day = s.substring(j , end);
						break;
					case 3:
						month = s.substring(j , end);
						break;
					case 4:
						year = s.substring(j , i + 1);
						break;
				}
				j = i + 1;
				k++;
			}
		}
		// For "09:30 15-2-2020" this gives year 2020, month 2 (March, since months count from
		// zero), day 15 and time 09:30.
		this.date = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute));
	}
	public String toString()
	{
		int hour = this.date.get(Calendar.HOUR_OF_DAY);
		int min = this.date.get(Calendar.MINUTE);
		int day = this.date.get(Calendar.DAY_OF_MONTH);
		String month = this.date.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH);
		
		String hForm = String.valueOf(hour);
		String miForm = String.valueOf(min);
		String dForm = String.valueOf(day);
		if(hour < 10) hForm = "0" + hour;
		if(min < 10) miForm = "0" + min;
		if(day < 10) dForm = "0" + day;
		return hForm + ":" + miForm + " " + dForm + "-" + month + "-" + this.date.get(Calendar.YEAR);
	}
	
	public String toStringDate()
	{
		int day = this.date.get(Calendar.DAY_OF_MONTH);
		String month = this.date.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
		
		String dForm = String.valueOf(day);
		if(day < 10) dForm = "0" + day;
		
		// Capitalises only an ASCII lowercase first letter (codes 97 to 122) by subtracting 32;
		// other letters pass unchanged.
		if((month.charAt(0) > 96) && (month.charAt(0) < 123))
			month = (char)(month.charAt(0) - 32) + month.substring(1);
		return dForm + " " + month + " " + this.date.get(Calendar.YEAR);
	}
	
	public int getYear() { return this.date.get(Calendar.YEAR); }
	public int getMonth() { return this.date.get(Calendar.MONTH); }
	public int getDay() { return this.date.get(Calendar.DAY_OF_MONTH); }
	public int getHour() { return this.date.get(Calendar.HOUR_OF_DAY); }
	public int getMinute() { return this.date.get(Calendar.MINUTE); }
}
