/*
 * Prepares numeric input text for parsing by removing spaces and marker strings and rewriting
 * quote characters at the ends of the text. normalize is the entry point: only when the static
 * NumberParsing.lenient flag is false does it ask endsWithNumber whether the cleaned text ends in
 * digits, strip markers in that case, and then remove spaces and fix quotes; in lenient mode the
 * text comes back unchanged. endsWithNumber works on its own copy, passing it through fixQuotes
 * and the first-match rule cascade in cleanText, so that cleaning only guides the decision and
 * never reaches normalize's result. Each literal the methods compare against is read from the
 * strings table, which the static initializer fills once at class load by XORing characters with a
 * repeating five-value key from xorKey.
 */
package app.ui;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text preprocessing for numeric input.
 */
public class TextNormalizer
{

	/**
	 * Reads NumberParsing.lenient once at entry, but fixQuotes reads it again, so changing the
	 * flag from another thread during a call can leave the two checks out of step. Any
	 * ParseException comes from endsWithNumber, so input whose cleaned form ends in a non-digit
	 * fails before any rewriting happens.
	 */
	public static String normalize(String text) throws ParseException
	{

		if (!NumberParsing.lenient)
		{
			// The decision uses a cleaned copy, but the markers are removed from the caller's text
			// as given, not from that copy.
			if (endsWithNumber(text))
			{

				text = removeMarkers(text);
			}
			// Spaces go before quotes are fixed, so fixQuotes tests the first and last bytes of
			// text that no longer has the removed spaces around it.
			text = normalizeSpaces(text);
			text = fixQuotes(text);
		}

		// In lenient mode this is the exact input, including null, because no method was called on
		// it.
		return text;
	}

	/**
	 * Two removal passes in sequence: literal spaces first, then the table entry at slot 48; the
	 * second pass sees the output of the first.
	 */
	private static String normalizeSpaces(String text)
	{

		text = StringUtil.removeAll(text, " ");
		text = StringUtil.removeAll(text, strings[48]);
		return text;
	}

	/**
	 * Returns true only when the cleaned text ends in a digit and the position from lastIndexOf
	 * lies past the final match of the slot-46 pattern; throws instead of returning false when the
	 * cleaned text ends in anything else. Example: a cleaned, trimmed text of "12a" ends in 'a',
	 * so the ParseException carries error offset 2.
	 */
	private static boolean endsWithNumber(String text) throws ParseException
	{

		boolean isNumber = false;
		if (text.contains(""))
		{
			// Both steps reassign only the local parameter, so the caller's string is left as it
			// was.
			text = fixQuotes(text);
			text = cleanText(text);
			// Trimming after cleanText makes trailing whitespace exposed by the removals count as
			// absent, so it is the last visible character that is tested.
			text = text.trim();
			// An empty cleaned text returns false rather than throwing, so normalize then skips
			// marker removal and still goes on to the space and quote steps.
			if (text.length() == 0) return isNumber;
			char lastChar = text.charAt(text.length() - 1);

			if (Character.isDigit(lastChar))
			{
				int index = text.lastIndexOf("");
				// The pattern is compiled on every call; caching it in a static field would not
				// change results, because the table entry is fixed after class load.
				Pattern pattern = Pattern.compile(strings[46]);
				Matcher matcher = pattern.matcher(text);
				int lastMatchEnd = -1;
				// Only the end of the final match is kept. end() is exclusive, so subtracting one
				// gives the index of that match's last character: a last match over indices 3 to 5
				// has end() 6 and gives 5, and the result is true only if index is 6 or more.
				while (matcher.find())
				{
					lastMatchEnd = matcher.end() - 1;
				}
				// With no match at all lastMatchEnd stays -1, so any index of zero or more yields
				// true.
				isNumber = index > lastMatchEnd;
			}
			else
			{
				// Error offset is the index of the offending last character in the cleaned text,
				// which may differ from its position in the caller's original input.
				throw new ParseException(strings[47], text.length() - 1);
			}

		}

		return isNumber;
	}

	/**
	 * Two sequential passes, a removal followed by a replacement, each working on the previous
	 * result.
	 */
	private static String removeMarkers(String text)
	{

		text = StringUtil.removeAll(text, "");
		text = StringUtil.replaceAll(text, "", "");
		return text;
	}

	/**
	 * Public and reads the lenient flag itself, so direct callers get the same mode switch as
	 * normalize. In lenient mode the result is the trimmed input; otherwise the untrimmed,
	 * rewritten text is returned, because result is overwritten with text.
	 */
	public static String fixQuotes(String text)
	{

		boolean lenient = NumberParsing.lenient;
		String result = text.trim();
		if (!lenient)
		{
			// Guards the byte indexing below: a text that trims to empty skips every rewrite, and
			// in non-lenient mode result is then reset to that untrimmed text.
			if (!result.equals(""))
			{
				// the checks run on the untrimmed text; only one end is replaced
				byte[] quoteByte = text.getBytes();
				// getBytes uses the platform default charset, so which byte lands at each end
				// depends on that charset; the replacement then works by char position, dropping
				// exactly one char.
				if (isSpecialByte(quoteByte[0]))
				{
					text = strings[22] + text.substring(1);
				}
				else if (isSpecialByte(quoteByte[(quoteByte.length - 1)]))
				{
					text = text.substring(0, text.length() - 1) + strings[22];
				}
				// Runs after the end check, so the slot-45 entry is replaced everywhere in the
				// text, including any char just put in at either end.
				text = StringUtil.replaceAll(text, strings[45], strings[22]);
			}
			result = text;
		}

		return result;
	}

	/**
	 * Compares against exactly two fixed byte values; Java bytes are signed, so the second value
	 * is written as a negative number.
	 */
	private static boolean isSpecialByte(byte b)
	{

		return (b == 63) || (b == -84);
	}

	// Applies only the first rule whose markers occur in the text.
	private static String cleanText(String text)
	{

		// Each rule tests whether any of its markers occurs and, if so, strips that group and
		// returns at once. Rule order therefore decides which markers are ever removed: text that
		// matches an early rule keeps every marker that belongs only to later rules.
		if ((text.indexOf(strings[21]) != -1)
				|| (text.indexOf(strings[6]) != -1)
				|| (text.indexOf(strings[8]) != -1))
		{
			text = StringUtil.removeAll(text, strings[21]);
			text = StringUtil.removeAll(text, strings[6]);
			text = StringUtil.removeAll(text, strings[8]);
			text = StringUtil.removeAll(text, "");
			return text;
		}

		if ((text.indexOf(strings[31]) != -1)
				|| (text.indexOf(strings[27]) != -1)
				|| (text.indexOf(strings[14]) != -1)
				|| (text.indexOf(strings[44]) != -1))
		{
			text = StringUtil.removeAll(text, strings[31]);
			text = StringUtil.removeAll(text, strings[27]);
			text = StringUtil.removeAll(text, strings[14]);
			text = StringUtil.removeAll(text, strings[44]);
			text = StringUtil.removeAll(text, "");
			return text;
		}

		// The slot-20 marker starts this rule only when the slot-43 entry is absent; text holding
		// both falls past here, unless slot 16 is present, and reaches the rule beginning at the
		// slot-43 test.
		if (((text.indexOf(strings[20]) != -1) && (text.indexOf(strings[43]) == -1))
				|| (text.indexOf(strings[16]) != -1))
		{
			text = StringUtil.removeAll(text, strings[20]);
			text = StringUtil.removeAll(text, strings[16]);
			return text;
		}

		if (text.indexOf(strings[26]) != -1)
		{
			text = StringUtil.removeAll(text, strings[26]);
			return text;
		}

		// Text containing slot 43 can reach this point only when the rule above did not fire, so
		// both halves of that earlier condition govern which group is stripped.
		if ((text.indexOf(strings[43]) != -1)
				|| (text.indexOf(strings[32]) != -1)
				|| (text.indexOf(strings[1]) != -1)
				|| (text.indexOf("") != -1))
		{
			text = StringUtil.removeAll(text, strings[43]);
			text = StringUtil.removeAll(text, strings[32]);
			text = StringUtil.removeAll(text, strings[1]);
			text = StringUtil.removeAll(text, "");
			return text;
		}

		if ((text.indexOf(strings[22]) != -1)
				|| (text.indexOf("") != -1)
				|| (text.indexOf(strings[29]) != -1)
				|| (text.indexOf(strings[34]) != -1)
				|| (text.indexOf(strings[24]) != -1)
				|| (text.indexOf(strings[15]) != -1)
				|| (text.indexOf(strings[9]) != -1)
				|| (text.indexOf(strings[39]) != -1))
		{
			text = StringUtil.removeAll(text, strings[22]);
			text = StringUtil.removeAll(text, "");
			text = StringUtil.removeAll(text, strings[29]);
			text = StringUtil.removeAll(text, strings[34]);
			text = StringUtil.removeAll(text, strings[24]);
			text = StringUtil.removeAll(text, strings[15]);
			text = StringUtil.removeAll(text, strings[9]);
			text = StringUtil.removeAll(text, strings[39]);
			return text;
		}

		if ((text.indexOf(strings[23]) != -1)
				|| (text.indexOf("") != -1)
				|| (text.indexOf(strings[37]) != -1)
				|| (text.indexOf(strings[13]) != -1)
				|| (text.indexOf(strings[10]) != -1)
				|| (text.indexOf(strings[0]) != -1)
				|| (text.indexOf(strings[5]) != -1)
				|| (text.indexOf(strings[40]) != -1))
		{
			// Removal order here differs from the order of the tests above, but each call only
			// removes, so the final text is the same in either order unless one marker's removal
			// forms or splits another.
			text = StringUtil.removeAll(text, strings[23]);
			text = StringUtil.removeAll(text, strings[37]);
			text = StringUtil.removeAll(text, strings[40]);
			text = StringUtil.removeAll(text, "");
			text = StringUtil.removeAll(text, strings[13]);
			text = StringUtil.removeAll(text, strings[10]);
			text = StringUtil.removeAll(text, strings[0]);
			text = StringUtil.removeAll(text, strings[5]);
			return text;
		}

		if ((text.indexOf(strings[2]) != -1)
				|| (text.indexOf(strings[17]) != -1)
				|| (text.indexOf(strings[28]) != -1))
		{
			text = StringUtil.removeAll(text, strings[2]);
			text = StringUtil.removeAll(text, strings[17]);
			text = StringUtil.removeAll(text, strings[28]);
			return text;
		}

		if ((text.indexOf(strings[35]) != -1) || (text.indexOf(strings[38]) != -1))
		{
			text = StringUtil.removeAll(text, strings[35]);
			text = StringUtil.removeAll(text, strings[38]);
			return text;
		}

		if ((text.indexOf(strings[4]) != -1) || (text.indexOf(strings[12]) != -1))
		{
			text = StringUtil.removeAll(text, strings[4]);
			text = StringUtil.removeAll(text, strings[12]);
			return text;
		}

		if ((text.indexOf(strings[42]) != -1) || (text.indexOf(strings[30]) != -1))
		{
			text = StringUtil.removeAll(text, strings[42]);
			text = StringUtil.removeAll(text, strings[30]);
			return text;
		}

		if ((text.indexOf(strings[33]) != -1) || (text.indexOf(strings[3]) != -1))
		{
			text = StringUtil.removeAll(text, strings[33]);
			text = StringUtil.removeAll(text, strings[3]);
			return text;
		}

		if (text.indexOf(strings[25]) != -1)
		{
			text = StringUtil.removeAll(text, strings[25]);
			return text;
		}

		if ((text.indexOf(strings[36]) != -1)
				|| (text.indexOf("") != -1)
				|| (text.indexOf(strings[11]) != -1))
		{
			text = StringUtil.removeAll(text, strings[36]);
			text = StringUtil.removeAll(text, "");
			text = StringUtil.removeAll(text, strings[11]);
			return text;
		}

		if ((text.indexOf(strings[18]) != -1) || (text.indexOf("") != -1))
		{
			text = StringUtil.removeAll(text, strings[18]);
			text = StringUtil.removeAll(text, "");
			return text;
		}

		if (text.indexOf(strings[19]) != -1)
		{
			text = StringUtil.removeAll(text, strings[19]);
			return text;
		}

		// Upper-casing happens only when no earlier rule matched, and its result is returned even
		// when neither of the last two markers is found. The case conversion uses the default
		// locale, and its result is what the final two markers are compared against.
		text = text.toUpperCase();
		if ((text.indexOf(strings[41]) != -1) || (text.indexOf(strings[7]) != -1))
		{
			text = StringUtil.removeAll(text, strings[41]);
			text = StringUtil.removeAll(text, strings[7]);
		}

		return text;
	}

	/**
	 * Assigned exactly once, at the end of the static initializer, so each method that reads it
	 * runs after all 49 slots are set; slot indices 0 to 48 match the array size.
	 */
	private static final String[] strings;

	static
	{
		// Slots are filled in a local array and published to the final field only after the last
		// one is done.
		String[] values = new String[49];

		// decryption of 0
		{
			// Each block copies its literal into a fresh char array, so rewriting it in place
			// leaves the literal itself untouched.
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				// The key depends only on the character's position within this literal, not on the
				// slot number, so every block uses the same key cycle. The XOR result is cast back
				// to char, keeping the low 16 bits.
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			// Interning returns the canonical pooled instance for this content, so equal entries
			// share one object.
			final String _s = new String( _c ).intern();
			values[0] = _s;
		}
		// decryption of 1
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[1] = _s;
		}
		// decryption of 2
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[2] = _s;
		}
		// decryption of 3
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[3] = _s;
		}
		// decryption of 4
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[4] = _s;
		}
		// decryption of 5
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[5] = _s;
		}
		// decryption of 6
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[6] = _s;
		}
		// decryption of 7
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[7] = _s;
		}
		// decryption of 8
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[8] = _s;
		}
		// decryption of 9
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[9] = _s;
		}
		// decryption of 10
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[10] = _s;
		}
		// decryption of 11
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[11] = _s;
		}
		// decryption of 12
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[12] = _s;
		}
		// decryption of 13
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[13] = _s;
		}
		// decryption of 14
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[14] = _s;
		}
		// decryption of 15
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[15] = _s;
		}
		// decryption of 16
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[16] = _s;
		}
		// decryption of 17
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[17] = _s;
		}
		// decryption of 18
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[18] = _s;
		}
		// decryption of 19
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[19] = _s;
		}
		// decryption of 20
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[20] = _s;
		}
		// decryption of 21
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[21] = _s;
		}
		// decryption of 22
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[22] = _s;
		}
		// decryption of 23
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[23] = _s;
		}
		// decryption of 24
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[24] = _s;
		}
		// decryption of 25
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[25] = _s;
		}
		// decryption of 26
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[26] = _s;
		}
		// decryption of 27
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[27] = _s;
		}
		// decryption of 28
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[28] = _s;
		}
		// decryption of 29
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[29] = _s;
		}
		// decryption of 30
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[30] = _s;
		}
		// decryption of 31
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[31] = _s;
		}
		// decryption of 32
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[32] = _s;
		}
		// decryption of 33
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[33] = _s;
		}
		// decryption of 34
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[34] = _s;
		}
		// decryption of 35
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[35] = _s;
		}
		// decryption of 36
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[36] = _s;
		}
		// decryption of 37
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[37] = _s;
		}
		// decryption of 38
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[38] = _s;
		}
		// decryption of 39
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[39] = _s;
		}
		// decryption of 40
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[40] = _s;
		}
		// decryption of 41
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[41] = _s;
		}
		// decryption of 42
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[42] = _s;
		}
		// decryption of 43
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[43] = _s;
		}
		// decryption of 44
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[44] = _s;
		}
		// decryption of 45
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[45] = _s;
		}
		// decryption of 46
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[46] = _s;
		}
		// decryption of 47
		{
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[47] = _s;
		}
		// decryption of 48
		{
			// The slot-48 entry filled here is the one normalizeSpaces removes after literal
			// spaces.
			final char[] _c = "".toCharArray();
			int _len = _c.length;
			for (int _i = 0; _i < _len; ++_i) {
				_c[ _i ] = (char) ( _c[ _i ] ^ xorKey( _i ) );
			}
			final String _s = new String( _c ).intern();
			values[48] = _s;
		}
		// Once assigned, this final field cannot be pointed at another array, but its slots can
		// still be overwritten; each reader expects them to stay as set here.
		strings = values;
	}

	/**
	 * Pure and stateless, so it can be called while the class is still being initialized.
	 */
	private static int xorKey(final int index)
	{
		// The key repeats every five positions; for example index 7 gives 7 % 5 = 2 and returns
		// 22, and index 10 wraps to case 0 and returns 119.
		switch (index % 5)
		{
			case 0:
				return 119;
			case 1:
				return 52;
			case 2:
				return 22;
			case 3:
				return 93;
			default:
				// Reached only for remainder 4, since index is never negative in the loops that
				// call it; a negative index would give a negative remainder and also land here.
				return 74;
		}
	}
}
