/*
 * Turns free-form date text into a Date by trying a list of SimpleDateFormat patterns in order and
 * returning the first that parses. The constructor trims the text and decides whether it contains
 * the time zone id held in timeZoneId. That choice selects the zoned pattern list and sets that
 * zone on each formatter. When ParamSet.enabled is false, parse also moves results more than 30
 * years old forward by a century.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateParser
{

	String text;
	private boolean hasTimeZone;
	static final String[] patterns;
	static final String[] zonedPatterns;
	private static final String timeZoneId = decode(toXorChars(""));


	static 
	{
		final String[] obfuscated = {"", "", "", "", "", "", "", "", "", "", ""};
		patterns = new String[obfuscated.length];
		// Both pattern lists are built at class load through toXorChars and then decode.
		for (int i = 0; i < patterns.length; i++) patterns[i] = decode(toXorChars(obfuscated[i]));

		final String[] obfuscated2 = {"", "", "", "", "", "", ""};
		zonedPatterns = new String[obfuscated2.length];
		for (int i = 0; i < zonedPatterns.length; i++) zonedPatterns[i] = decode(toXorChars(obfuscated2[i]));

	}

	public DateParser(final String aText)
	{
		text = aText.trim();
		int index = text.indexOf(timeZoneId);
		// With ParamSet.enabled false, any occurrence of the zone id counts as having a time zone.
		// Otherwise hasTimeZone follows the lowest bit of the raw index, and -1 has that bit set.
		if (!ParamSet.enabled) {
			index = index != -1 ? 1 : 0;
		}
		hasTimeZone = (index & 1) != 0;
	}

	public Date parse()
	{
		final boolean primeSet = ParamSet.enabled;
		final boolean forzone = hasTimeZone;
					final int i = forzone ? zonedPatterns.length : patterns.length;
					// With ParamSet.enabled set, only patterns is tried, the loop runs until a
					// pattern matches, and the first match is returned without the century
					// adjustment.
					for (int j = 0; primeSet || j < i; j++) {
						Date d = !primeSet && forzone ? tryPattern(zonedPatterns[j]) : tryPattern(patterns[j]);
						if (d != null)
						{
							// Two-digit years can land a century too early: move dates more than 30 years in the past forward by 100 years
							final Calendar cal = Calendar.getInstance();
							final int now = cal.get(Calendar.YEAR);
							cal.setTime(d);
							
							if(!primeSet){
							// A year whose four digits appear in the text was written in full and
							// is kept. For example, a result 79 years back whose year is absent
							// from the text is moved to 21 years ahead.
							if (now - cal.get(Calendar.YEAR) <= 30 || text.indexOf(String.valueOf(cal.get(Calendar.YEAR))) != -1)
							{
								return d;
							}
							cal.add(Calendar.YEAR, 100);
							}
							d = cal.getTime();
							return d;
						}
					}
			return null;
	}

	private Date tryPattern(final String aPattern)
	{
			final SimpleDateFormat format = new SimpleDateFormat(aPattern, Locale.US);
			if (hasTimeZone) { format.setTimeZone(TimeZone.getTimeZone(timeZoneId));	}
			// parse(String) needs only a leading match and ignores trailing text, so an earlier
			// pattern can win on a prefix; a failure yields null so the next pattern is tried.
			try	{ return format.parse(text); }
			catch(final Exception e) { return null; }

	}

	private static char[] toXorChars(final String aObfuscated)
	{
		final char[] chars = aObfuscated.toCharArray();
		// Only single-character strings get this extra XOR before decode.
		if (chars.length == 1) chars[0] = (char)(chars[0] ^ 0x7E);
		return chars;
	}
	
	private static String decode(final char[] aChars)
	{
		// Each character is XORed in place with a key that repeats every five positions, and the
		// result is interned.
		for (int i = 0; i < aChars.length; i++)
			aChars[i] = (char)(aChars[i] ^ (i % 5 == 0 ? 33 : i % 5 == 1 ? 18 : i % 5 == 2 ? 108 : i % 5 == 3 ? 42 : 126));
		return new String(aChars).intern();
	}


}
