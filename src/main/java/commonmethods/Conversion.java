/*
 * Static helpers that format numbers as zero-padded, space-padded, signed or dot-grouped strings,
 * and BigDecimal values as comma-decimal text. bigDecimalToNumString splits a value into whole and
 * fraction longs and formats them with longToPeriodSeparatedString and longToUnsignedString. The
 * period-separated methods call insertNumericSeparators only for values of 1000 and above. Several
 * methods report bad input by returning a string that starts with "++++" instead of throwing, and
 * stringToInt returns null instead.
 */
package commonmethods;

import java.math.BigDecimal;

public class Conversion

{	//------------
	// constructor
	private Conversion ()  // private: no objects possible
	{	
	}

	//--------------------------------------------------------------------------------------------------
	// bigDecimalToNumString () comma as decimal separator, periods between thousands, e.g. 1.234,43
	// ------------------------------------------------------------------------

	public static String bigDecimalToNumString (BigDecimal b_d_value)
	{
		boolean signNegative = false;

		// Scale is the number of fraction digits; limiting it to 0..18 keeps 10^scale within a
		// long.
		int scale = b_d_value.scale();
		if (scale < 0)
		{	System.out.println ("++++ scale <" + scale + "> is not allowed");
			return "++++ Error 1";
		}
		if (scale > 18)
		{	System.out.println ("++++ scale <" + scale + "> is too big");
			return "++++ Error 2";
		}
		// Negative values are negated so that the division and remainder below work on
		// non-negative numbers, and the sign is added once at the end.
		if (b_d_value.compareTo (BigDecimal.ZERO) < 0)
		{	signNegative = true;
			b_d_value = b_d_value.negate ();
			System.out.println ("b_d_value.negate() = " + b_d_value);
		}
	   
	    long wholeNumber;
	    String numString;
	    if (scale == 0)
	    {	wholeNumber = b_d_value.longValueExact ();
			numString = Conversion.longToPeriodSeparatedString (wholeNumber);
		}
	    else 
	    {	BigDecimal scaled_b_d_value = b_d_value.movePointRight (scale);
			BigDecimal scaled_b_d_divisor = BigDecimal.TEN.pow (scale);
			
			wholeNumber = scaled_b_d_value.longValueExact ();
			long scaledLongDivisor = scaled_b_d_divisor.longValueExact ();
			
			long wholeNumber_b_comma = wholeNumber / scaledLongDivisor;
			// The fraction is zero-padded to scale digits, so 1.05 gives 105 / 100 = 1 and 105 %
			// 100 = 5, which becomes "05" and then "1,05".
			long wholeNumberOfFraction = wholeNumber % scaledLongDivisor;
			
			String numString_b_comma = Conversion.longToPeriodSeparatedString (wholeNumber_b_comma);
			String numStringOfFraction = Conversion.longToUnsignedString (wholeNumberOfFraction, scale);
			numString = numString_b_comma + "," + numStringOfFraction;
		}
	    
	    if (signNegative)
	    {	return "-" + numString;
	    }
	    else 
	    {	return numString;
	    }
	}

	//-----------------------------------------------------------------------------------
	// insertNumericSeparators ()
	//
	// 123456789 -> 123.456.789
	// digits are copied from the right end of the buffer, a separator before each
	// further group of 3 digits
	//-----------------------------------------------------------------------------------

	public static String insertNumericSeparators (String valueString, char separator, int maxResultLength)
	{
		int valueLen = valueString.length();
		
		// One separator for each full group of 3 digits after the first digit; 7 digits give
		// (7-1)/3 = 2 separators and a length of 9, so "1234567" becomes "1.234.567".
		int separators = (valueLen - 1) / 3;
		 
		int finalLength = valueLen + separators;
		
		// Values with fewer than 4 characters need no separator; the period-separated callers only
		// pass values of 1000 and above.
		if (valueLen < 4)
		{	System.out.println ("++++ valueString <" + valueString + "> has less than 4 digits");
			return "++++ Error 1";
		}
		
		if (maxResultLength < finalLength)
		{	System.out.println ("++++ maxResultLength " + maxResultLength + " < "
				+ finalLength + " for valueString <" + valueString + ">");
			return "++++ Error 2";
		}
		
		// The buffer is filled from its right end, and the result is read from the last filled
		// position charPos.
		char[] valueChar = new char[maxResultLength];
		
		// least significant
		int valPos = valueLen;
		
		int charPos = maxResultLength;
		// The first group of 3 digits has no separator in front of it; the length check above
		// guarantees those 3 characters exist.
		for (int i=0; i < 3; i++)  // 3 digits
		{	charPos--;
			valPos--;
			valueChar[charPos] = valueString.charAt (valPos);
		}
		
		// Each pass adds a separator and up to 3 digits, so the leftmost group may be shorter;
		// "12345" becomes "345", then ".345", then "12.345", a length of 6.
		while (valPos > 0)
		{	// Separator
			charPos--;

			valueChar[charPos] = separator;
		
			// more digits	
			for (int i=0; valPos > 0  &&  i < 3; i++)
			{	charPos--;
				valPos--;
				valueChar[charPos] = valueString.charAt (valPos);
			}
		}
		// When the loop ends, charPos equals maxResultLength - finalLength, so exactly the filled
		// characters are returned.
		return (new String (valueChar, charPos, finalLength));
	}

	//-----------------------------------------------------------------------------------
	// intTo99 ()
	//-----------------------------------------------------------------------------------

	public static String intTo99 (Integer value)
	{
		// Pads single-digit values with a leading zero, so 7 becomes "07".
		if (value < 10)
		{	return "0" + value;
		}
		else 
		{	return value.toString();
		}
	}

	//-----------------------------------------------------------------------------------
	// intToZ9 ()
	//-----------------------------------------------------------------------------------

	public static String intToZ9 (Integer value)
	{
		// Pads single-digit values with a leading space, so 7 becomes " 7".
		if (value < 10)
		{	return " " + value;
		}
		else 
		{	return value.toString();
		}
	}

	//-----------------------------------------------------------------------------------
	// intToZZZ9 (), numbers up to 9999
	//-----------------------------------------------------------------------------------
	
	public static String intToZZZ9 (int number)
	{	if (number < 0)
		{	return "----";
		}
		else if (number > 9999)
		{	return ">####";
		}
		else 
		{	if (number <= 9)
			{	return "   " + number;
			}
			else if (number <= 99)
			{	return "  " + number;
			}
			else if (number <= 999)
			{	return " " + number;
			}
			else 
			{	return "" + number;
			}
		}
	}

	//-----------------------------------------------------------------------------------
	// intToPeriodSeparatedString () period as dot
	//-----------------------------------------------------------------------------------

	public static String intToPeriodSeparatedString (int value)
	{
		// An int can have up to 10 digits, and (10-1)/3 = 3 separators, so 13 positions are
		// enough.
		final int MAX_POSITIONS = 13;  // 10 digits, 3 separators
		String valueString;
		// Values below 1000, including every negative value, are returned as plain digits.
		if (value < 1_000)
		{	valueString = ""+value;
		}
		else
		{	valueString = Conversion.insertNumericSeparators (value+"", '.', MAX_POSITIONS);
		}
		return valueString;
	}
	
	//-----------------------------------------------------------------------------------
	// longToPeriodSeparatedString () period as dot
	//-----------------------------------------------------------------------------------

	public static String longToPeriodSeparatedString (long value)
	{
		// A long can have up to 19 digits, and (19-1)/3 = 6 separators, so 25 positions are
		// enough.
		final int MAX_POSITIONS = 25;  // 19 digits, 6 separators
		String valueString;
		if (value < 1_000L)
		{	valueString = ""+value;
		}
		else
		{	valueString = Conversion.insertNumericSeparators (value+"", '.', MAX_POSITIONS);
		}
		return valueString;
	}
	
	//-------------------------------------------------------------------------------------------------------------
	// intToSignedString (), sign and leading zeros
	// ---------------------------------------------------------------------------------------------------------

	public static String intToSignedString (Integer value, int digits)
	{
		// The zero string has 9 characters, which is enough because a value has at least 1 digit,
		// so at most 9 padding zeros are needed.
		if ((digits < 1)  ||  (digits > 10))
		{	return "++++ digits = " + digits;
		}
		String sign = null;
		String zeroes = "000000000";  // padding for up to 10 digits

		if (value < 0)
		{	sign = "-";
			value = -value;
		}
		else
		{	sign = "+";
		}
		String numString = value.toString();
		if (numString.length () > digits)
		{	return "++++ value length > " + digits;
		}
		// Example: -42 with 5 digits gives sign "-", numString "42" and padding "000", so the
		// result is "-00042".
		String result = sign + zeroes.substring(0, digits - numString.length()) + numString;
		return result;
	}

	//-------------------------------------------------------------------------------------------------------------
	// intToUnsignedString (), leading zeros, sign dropped
	// ---------------------------------------------------------------------------------------------------------

	public static String intToUnsignedString (Integer value, int digits)
	{
		if ((digits < 1)  ||  (digits > 10))
		{	return "++++ digits = " + digits;
		}
		// Same padding as intToSignedString but with no sign; -42 with 4 digits becomes "0042".
		String zeroes = "000000000";

		if (value < 0)
		{	value = -value;
		}
		String numString = value.toString();
		if (numString.length () > digits)
		{	return "++++ value length > " + digits;
		}
		String result = zeroes.substring(0, digits - numString.length()) + numString;
		return result;
	}

	//-------------------------------------------------------------------------------------------------------------
	// longToUnsignedString (), in case of error: returns '++++ value length > ...'
	// ---------------------------------------------------------------------------------------------------------

	public static String longToUnsignedString (Long value, int digits)
	{
		// Up to 18 digits with 17 padding zeros; bigDecimalToNumString calls this with its scale,
		// and a fraction is always below 10^scale, so it fits; scale 3 and fraction 7 give "007".
		if ((digits < 1)  ||  (digits > 18))
		{	return "++++ digits = " + digits;
		}
		String zeroes = "00000000000000000";  // 17

		if (value < 0)
		{	value = -value;
		}
		String numString = value.toString();
		if (numString.length () > digits)
		{	return "++++ value length > " + digits;
		}
		String result = zeroes.substring(0, digits - numString.length()) + numString;
		return result;
	}

	//---------------------------------------------------------------------------------------------------------
	// stringToInt (), returns null if the argument is missing or not a number
	//---------------------------------------------------------------------------------------------------------

	public static Integer stringToInt (String inString)
	{
		// Null and empty input are rejected before parsing, and other non-numeric input is caught
		// as a NumberFormatException; both cases print a line and return null.
		if ((inString == null)  ||  (inString.length() == 0))
		{	System.out.println ("++++ stringToInt(): argument noenexistent or empty");
			return null;
		}
		try
		{	return Integer.parseInt (inString);
		}
		catch (NumberFormatException e)
		{	System.out.println ("++++ stringToInt(): argument cannot be parsed to Integer");
			return null;
		}
	}

}
