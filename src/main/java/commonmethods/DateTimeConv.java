/*
 * Formats epoch milliseconds as a "yyyy-MM-dd-HH:mm:ss" string in the default time zone, and
 * rewrites an ISO yyyy-mm-dd date as dd.mm.yy. Problems are returned as "++++" message strings
 * instead of exceptions.
 */
package commonmethods;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeConv

{	//------------------------------------------------------------------------------------------------------------
	//  timeToISOformat ()
	//------------------------------------------------------------------------------------------------------------
	
	public static String timeToISOformat (long time)
	{
		// A time of 0 is treated as missing, so the epoch instant itself is never formatted.
		if (time == 0L)
		{	return "++++ date&time missing! ";
		}
		Date date = new Date (time);
		// HH gives 24-hour time, and a new formatter is created on each call.
		SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd-HH:mm:ss");
		return ft.format (date);
		
	}
	
	//--------------------------------------------------------------------------------------------
	// ISOdateToTTMMJJ ()  dd.mm.yy
	//--------------------------------------------------------------------------------------------

	public static String ISOdateToTTMMJJ (String ISOdate)
	{
		char[] ISOdateChar = null;

		if (ISOdate == null)
		{	return "++++ ISOdate missing! ";
		}
		// Only the first 10 characters are checked and used; any characters after them are
		// ignored.
		if (ISOdate.length () < 10)
		{	return "++++ ISOdate too short! ";
		}
		ISOdateChar = ISOdate.toCharArray ();

		// Only the layout of digits and dashes is checked, not the ranges, so "9999-99-99" passes.
		if ( (Character.isDigit(ISOdateChar[0]))
				&& (Character.isDigit(ISOdateChar[1]))
				&& (Character.isDigit(ISOdateChar[2]))
				&& (Character.isDigit(ISOdateChar[3]))
				&& (ISOdateChar[4] == '-')
				&& (Character.isDigit(ISOdateChar[5]))
				&& (Character.isDigit(ISOdateChar[6]))
				&& (ISOdateChar[7] == '-')
				&& (Character.isDigit(ISOdateChar[8]))
				&& (Character.isDigit(ISOdateChar[9])) )
		{	// valid yyyy-mm-dd
		}
		else
		{	return "++++ ISOdate invalid! <" + ISOdate + ">";
		}

		// Day, month and the last two digits of the year are taken from fixed positions.
		return ISOdate.substring (8, 10) + "." + ISOdate.substring (5, 7) + "." + ISOdate.substring (2, 4);
	}

}
