/*
 * Static helpers for strings and StringBuffers. They cover hex and base-24 encoding, counting and
 * searching characters, cutting substrings, literal replacement, tokenizing, leading/trailing '*'
 * wildcard matching, quote-aware character removal and salted hashing. The class holds no mutable
 * state. Its only shared data are the constant tables below, which several methods use as
 * defaults, guards, message prefixes and charset names.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public final class StringUtil {
	/**
	 * Index 0 is the default result and the replacement in removeAll. Index 3 is the guard in
	 * removeQuotes, 4 is the exception prefix in wildcardMatch, 5 is the charset in hashString,
	 * and 0 to 3 are used in stripMarkers.
	 */
	private static final String[] STRING_TABLE = new String[] {
		"",
		"".intern(), 
		"".intern(), 
		"".intern(),
		"".intern(), 
		"".intern() };

	private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String toHex(byte[] enc) {
		StringBuffer out = new StringBuffer(enc.length * 2);
		int i;

		for (i = 0; i < enc.length; i++) {
			// Masking after the shift removes sign extension, so a negative byte such as -1 yields
			// "ff" rather than a negative index.
			out.append(HEX_DIGITS[enc[i] >> 4 & 0xf]);
			out.append(HEX_DIGITS[enc[i] & 0xf]);
		}

		return out.toString();
	}

	public static int countChar(String str, char chr) {
		int count = 0;
		int index = -1;

		// Each search starts one past the last hit, beginning at 0, so every occurrence is counted
		// once.
		while ((index = str.indexOf(chr, index + 1)) != -1)
			count++;

		return count;
	}

	public static int countChar(StringBuffer str, char chr) {
		int count = 0;
		int index = -1;

		while ((index = indexOf(str, chr, index + 1)) != -1)
			count++;

		return count;
	}

	public static String substringBefore(String fullString, char delimiter) {
		// If the delimiter is absent, the whole string is returned.
		int pos = fullString.indexOf(delimiter);
		if (pos == -1) {
			pos = fullString.length();
		}
		return fullString.substring(0, pos);
	}

	public static String substringAfterLast(String text, char seperator) {
		String result = text;
		// If the separator is absent, the text is returned unchanged. For example, "a/b/c" with
		// '/' gives "c".
		int pos = text.lastIndexOf(seperator);
		if (pos != -1)
			result = result.substring(pos + 1);
		return result;

	}

	public static String substringAfter(String text, char seperator) {
		String result = text;
		int pos = text.indexOf(seperator);
		if (pos != -1)
			result = result.substring(pos + 1);
		return result;

	}

	public static String left(String in, int length) {
		// A length past the end is clamped to the whole string, but a negative length throws.
		return in.substring(0, Math.min(length, in.length()));
	}

	public static String right(String in, int length) {
		return in.substring(Math.max(in.length() - length, 0));
	}

	public static String removeAll(String all, String find) {
		return replaceAll(all, find, STRING_TABLE[0]);
	}

	/**
	 * The match is literal, not regex, and runs left to right without overlap: "aaa" with find
	 * "aa" gives replace + "a". A null or empty find returns the input.
	 */
	public static String replaceAll(String all, String find, String replace) {
		if (find == null || find.length() == 0)
			return all;
		int i = all.indexOf(find);
		if (i != -1) {
			int pos = 0;
			StringBuffer buf = new StringBuffer(all.length());
			do {
				buf
						.append(all.substring(pos, i))
						.append(replace);
				// Scanning resumes after the match, so inserted replacement text is never searched
				// again.
				pos = i + find.length();
				i = all.indexOf(find, pos);
			} while (i != -1);
			buf.append(all.substring(pos));
			all = buf.toString();
		}
		return all;
	}

	public static int lastIndexOfElement(String[] values, String value) {
		// Scans backward and returns -1 when absent. A null array element throws
		// NullPointerException.
		int i = values.length - 1;
		while (i >= 0) {
			if (values[i].equals(value))
				break;
			i--;
		}
		return i;
	}

	public static String extractParentheses(String in) {
		// Without '(' the text is taken from the start, so "ab)c" gives "ab". Without a following
		// ')', substring throws.
		int pos = in.indexOf('(');
		return in.substring(pos + 1, in.indexOf(')', pos + 1));
	}

	public static String substringBetween(String in, String open, String close) {
		String result = STRING_TABLE[0];
		int pos = in.indexOf(open);
		if (pos != -1) {
			pos += open.length();
			// A missing close string makes indexOf return -1, and substring then throws.
			result = in.substring(pos, in.indexOf(close, pos));
		}
		return result;
	}

	public static String[] tokenize(String input, String delimiters) {
		// Delimiters are a set of single characters, and empty tokens are skipped: "a,,b" gives
		// ["a","b"].
		StringTokenizer st = new StringTokenizer(input, delimiters);
		String[] result = new String[st.countTokens()];
		for (int i = 0; i < result.length; i++)
			result[i] = st.nextToken();
		return result;
	}

	// Splits a comma-separated list into its items.
	public static String[] split(String list) {
		// Items are not trimmed.
		return tokenize(list, ",");
	}

	public static int indexOf(StringBuffer sb, String str) {
		return indexOf(sb, str, 0);
	}

	public static int indexOf(StringBuffer sb, String str, int startIndex) {
		// max keeps the last candidate start at a point where the whole of str still fits. An
		// empty str throws at charAt(0).
		int max = sb.length() - str.length() + 1;
		char first = str.charAt(0);
		for (int i = startIndex; i < max; i++) {
			boolean found = sb.charAt(i) == first;
			for (int j = 1; found && j < str.length(); j++) {
				found = sb.charAt(i + j) == str.charAt(j);
			}
			if (found)
				return i;
		}
		return -1;
	}

	public static int indexOf(StringBuffer sb, char c, int startIndex) {
		for (int i = startIndex; i < sb.length(); i++) {
			if (sb.charAt(i) == c)
				return i;
		}
		return -1;
	}

	public static boolean startsWith(StringBuffer sb, String str) {
		if (sb.length() < str.length())
			return false;
		boolean found=true;
		// The loop stops at the first mismatch. An empty str always matches.
		for (int i = 0; found && i < str.length(); i++)
			found = sb.charAt(i) == str.charAt(i);
		return found;
	}

	public static boolean endsWith(StringBuffer sb, String str) {
		if (sb.length() < str.length())
			return false;
		boolean found=true;
		// Compares from the last character backward.
		for (int i = 1; found && i <= str.length(); i++)
			found = sb.charAt(sb.length() - i) == str.charAt(str.length() - i);
		return found;
	}

	public static String[] asArray(String s1) {
		return new String[] { s1 };
	}

	public static String[] asArray(String s1, String s2) {
		return new String[] { s1, s2 };
	}

	public static String[] asArray(String s1, String s2, String s3) {
		return new String[] { s1, s2, s3 };
	}

	public static String[] asArray(String s1, String s2, String s3, String s4) {
		return new String[] { s1, s2, s3, s4 };
	}

	public static String[] asArray(String s1, String s2, String s3, String s4,
			String s5) {
		return new String[] { s1, s2, s3, s4, s5 };
	}

	// Case-insensitive variant of wildcardMatch
	public static boolean equalsIgnoreCase(String s1, String s2) {
		if (s1 == s2)
			return true;
		if (s1 == null)
			return false;
		if (s2 == null)
			return false;
		// The pattern is lower-cased too, and '*' is unaffected by lower-casing.
		s1 = s1.toLowerCase();
		s2 = s2.toLowerCase();
		return wildcardMatch(s1, s2);
	}

	/**
	 * Only a '*' at the start and/or end acts as a wildcard, and any inner '*' is compared
	 * literally. "ab*" tests a prefix, "*ab" a suffix, "*ab*" containment, and "*" alone matches
	 * everything. "**" reduces to an empty search that always matches.
	 */
	public static boolean wildcardMatch(String str, String pattern) {
		boolean result = false;
		if (str == pattern) {
			result = true;
		} else if (str == null) {
			result = false;
		} else if (pattern == null) {
			result = false;
		} else if (pattern.indexOf('*') == -1) {
			result = str.equals(pattern);
		} else if (pattern.length() == 1) {
			result = true;
		} else {
			boolean fails = pattern.startsWith("*");
			boolean succeeds = pattern.endsWith("*");
			if (!fails) {
				if (succeeds) {
					pattern=pattern.substring(0,pattern.length()-1);
					result=str.startsWith(pattern);
				} else {
					// A '*' that is neither first nor last, as in "a*b", is rejected.
					throw new RuntimeException(STRING_TABLE[4] + pattern);
				}
			} else if (succeeds) {
				pattern = pattern.substring(1, pattern.length() - 1);
				result = (str.indexOf(pattern) != -1);
			} else {
				pattern = pattern.substring(1);
				result = str.endsWith(pattern);
			}
		}
		return result;
	}

	// Drops commas that appear inside double quotes; the quotes themselves are kept.
	public static String removeQuotes(String text) {
		// With no table-3 entry present, the text is returned as is. An unclosed quote leaves the
		// rest of the text treated as quoted.
		if (text.indexOf(STRING_TABLE[3])==-1) return text;
		StringBuilder result=new StringBuilder();
		char[] chars=text.toCharArray();
		boolean isOpen=false;
		for (char c: chars) {
			if (c=='"') {
				isOpen=!isOpen;
				result.append(c);
			} else if (!isOpen || c!=',') {
				result.append(c);
			}
		}
		return result.toString();

	}

	// Drops the given character where it appears inside double quotes; the quotes themselves are kept.
	public static String removeQuotes(String text,char unquoted) {
		if (text.indexOf(STRING_TABLE[3])==-1) return text;
		StringBuilder result=new StringBuilder();
		char[] chars=text.toCharArray();
		boolean isOpen=false;
		for (char c: chars) {
			if (c=='"') {
				isOpen=!isOpen;
				result.append(c);
			} else if (!isOpen || c!=unquoted) {
				result.append(c);
			}
		}
		return result.toString();

	}

	public static String hashString(String text, String salt, String algorithm)
	throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		// Text and salt are joined before encoding, so ("ab","c") and ("a","bc") hash the same.
		md.update((text + salt).getBytes(STRING_TABLE[5]));
		byte[] digest = md.digest();
		String result = STRING_TABLE[0];
		for (int i = 0; i < digest.length; i++)
			result += Integer.toString((digest[i] & 0xff) + 0x100, 0x10)
					.substring(1);
		return result;
	}
	
	public static String toBase24(byte [] bytes) {
		if (bytes.length==0)
			return STRING_TABLE[0];
		// BigInteger drops leading zero bytes: each is kept as a leading zero digit
		int zeros=0;
		// The loop stops one short of the end, so an all-zero input keeps its last byte for
		// BigInteger: [0,0] gives "0" + "0" = "00".
		while (zeros<bytes.length-1 && bytes[zeros]==0)
			zeros++;
		return StringUtils.repeat("0", zeros)+new BigInteger(ArrayUtils.subarray(bytes, zeros, bytes.length)).toString(24);
	}

	public static byte [] fromBase24(String input) {
		int len=input.length();
		int zeros=0;
		// Mirrors toBase24: each leading '0' except the last character becomes a zero byte, so
		// "00" gives [0] + [0]. An empty input returns an empty array.
		while (zeros<len-1 && input.charAt(zeros)=='0')
			zeros++;
		return (len==0)?new byte[0]:ArrayUtils.addAll(new byte[zeros], new BigInteger(input.substring(zeros),24).toByteArray());
	}
	
	public static String stripMarkers(String text) {
		// The four steps run in sequence: table entry 2 is replaced with entry 0, then entries 1,
		// 0 and 3 are removed in turn. An earlier removal can join text that a later step then
		// matches.
		return removeAll(removeAll(removeAll(replaceAll(text,STRING_TABLE[2], STRING_TABLE[0]), STRING_TABLE[1]), STRING_TABLE[0]), STRING_TABLE[3]);
	}

	public static String[] asArray(String[] values) {
		// The caller gets a separate array, so changing it leaves values untouched.
		return (String[]) values.clone();
	}

	public static String substringAfter(String text, String seperator) {
		int pos = text.indexOf(seperator);
		// Skips the whole separator, not just one character. If the separator is absent, the text
		// is returned unchanged.
		return pos == -1 ? text : text.substring(pos + seperator.length());
	}
}
