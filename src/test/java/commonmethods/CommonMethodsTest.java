/*
 * Tests pin the text produced by Conversion and DateTimeConv: German-style grouping, with '.' for
 * thousands and ',' for decimals, fixed-width integer fields, padded signed and unsigned strings,
 * and dd.MM.yy dates. Bad input comes back as a string starting with "++++" rather than as an
 * exception; stringToInt is the exception to this and returns null.
 */
package commonmethods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

class CommonMethodsTest {

	@Test
	void bigDecimalToNumString() {
		assertEquals("1.234.567,89", Conversion.bigDecimalToNumString(new BigDecimal("1234567.89")));
		assertEquals("0,05", Conversion.bigDecimalToNumString(new BigDecimal("0.05")));
		assertEquals("1.234", Conversion.bigDecimalToNumString(new BigDecimal("1234")));
		assertEquals("-1.234,5", Conversion.bigDecimalToNumString(new BigDecimal("-1234.5")));
		// 1E+3 has a negative scale and gives Error 1; 1E-19 has nineteen decimal places and gives
		// Error 2.
		assertEquals("++++ Error 1", Conversion.bigDecimalToNumString(new BigDecimal("1E+3")));
		assertEquals("++++ Error 2", Conversion.bigDecimalToNumString(new BigDecimal("1E-19")));
	}

	@Test
	void insertNumericSeparators() {
		// The third argument acts as a width limit: "1.234.567" is nine characters and fits in 13,
		// while the same digits with a limit of 8 fail below.
		assertEquals("1.234.567", Conversion.insertNumericSeparators("1234567", '.', 13));
		assertEquals("123'456", Conversion.insertNumericSeparators("123456", '\'', 7));
		// Three digits are rejected as Error 1 even with room to spare.
		assertEquals("++++ Error 1", Conversion.insertNumericSeparators("123", '.', 13));
		assertEquals("++++ Error 2", Conversion.insertNumericSeparators("1234567", '.', 8));
	}

	@Test
	void fixedWidthIntegers() {
		assertEquals("07", Conversion.intTo99(7));
		assertEquals("42", Conversion.intTo99(42));
		assertEquals(" 7", Conversion.intToZ9(7));
		assertEquals("13", Conversion.intToZ9(13));
		// Negative values fill the field with '-' and values above 9999 show as ">####";
		// everything else is right-aligned in four characters with leading zeros blanked.
		assertEquals("----", Conversion.intToZZZ9(-1));
		assertEquals(">####", Conversion.intToZZZ9(10000));
		assertEquals("   5", Conversion.intToZZZ9(5));
		assertEquals("  42", Conversion.intToZZZ9(42));
		assertEquals(" 999", Conversion.intToZZZ9(999));
		assertEquals("9999", Conversion.intToZZZ9(9999));
	}

	@Test
	void periodSeparatedStrings() {
		assertEquals("999", Conversion.intToPeriodSeparatedString(999));
		assertEquals("1.000", Conversion.intToPeriodSeparatedString(1000));
		assertEquals("2.147.483.647", Conversion.intToPeriodSeparatedString(Integer.MAX_VALUE));
		// Negative values come back without grouping separators.
		assertEquals("-5000", Conversion.intToPeriodSeparatedString(-5000));
		assertEquals("9.223.372.036.854.775.807", Conversion.longToPeriodSeparatedString(Long.MAX_VALUE));
		assertEquals("12", Conversion.longToPeriodSeparatedString(12L));
	}

	@Test
	void paddedStrings() {
		// digits counts the digit positions only, and the sign is put in front, so -42 with 5
		// gives six characters.
		assertEquals("-00042", Conversion.intToSignedString(-42, 5));
		assertEquals("+42", Conversion.intToSignedString(42, 2));
		// The length check counts the sign: "-123" is four characters, more than 2.
		assertEquals("++++ value length > 2", Conversion.intToSignedString(-123, 2));
		// digits must lie from 1 to 10 for int and from 1 to 18 for long, judging by the rejected
		// 0, 11 and 19.
		assertEquals("++++ digits = 0", Conversion.intToSignedString(1, 0));
		assertEquals("++++ digits = 11", Conversion.intToSignedString(1, 11));
		// The unsigned form drops the sign of -42 and pads to four digits.
		assertEquals("0042", Conversion.intToUnsignedString(-42, 4));
		assertEquals("++++ value length > 1", Conversion.intToUnsignedString(10, 1));
		assertEquals("++++ digits = 11", Conversion.intToUnsignedString(1, 11));
		assertEquals("000000000000000005", Conversion.longToUnsignedString(5L, 18));
		assertEquals("++++ value length > 3", Conversion.longToUnsignedString(-1234L, 3));
		assertEquals("++++ digits = 19", Conversion.longToUnsignedString(5L, 19));
	}

	@Test
	void stringToInt() {
		assertEquals(-12, Conversion.stringToInt("-12"));
		assertNull(Conversion.stringToInt(null));
		assertNull(Conversion.stringToInt(""));
		assertNull(Conversion.stringToInt("12a"));
	}

	@Test
	void dateTimeConv() {
		assertEquals("01.12.26", DateTimeConv.ISOdateToTTMMJJ("2026-12-01"));
		assertEquals("++++ ISOdate missing! ", DateTimeConv.ISOdateToTTMMJJ(null));
		assertEquals("++++ ISOdate too short! ", DateTimeConv.ISOdateToTTMMJJ("2026-12-1"));
		assertEquals("++++ ISOdate invalid! <2026/12/01>", DateTimeConv.ISOdateToTTMMJJ("2026/12/01"));
		// Epoch millis are built in the system default zone, so the expected text holds on any
		// machine time zone.
		long time = LocalDateTime.of(2026, 12, 17, 9, 5, 3).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals("2026-12-17-09:05:03", DateTimeConv.timeToISOformat(time));
		// A time of 0 is reported as missing rather than formatted.
		assertEquals("++++ date&time missing! ", DateTimeConv.timeToISOformat(0L));
	}
}
