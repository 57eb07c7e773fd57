/*
 * RuleListLoader configures a BaseTask in its constructor with fixed selectors, source, headers,
 * pattern, one column and bit 0x0400, then reloads pages and turns rows into date ranges. When
 * Config2.flag is zero, processPage sets column flags from the first page, starts a fresh rules
 * list, and may narrow the request's end from a cell before handing the page to the base class.
 * transformRow parses qualifying rows into Key values added to rules, and processPage then turns
 * each collected key into its own DateRange. rules must exist before transformRow runs.
 */
package app.ui;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class RuleListLoader extends BaseTask {

	private static final String headerA[] = new String[] { decodeString(toXorChars("")) };
	private static final String headerB[] = new String[] { decodeString(toXorChars("")) };
	private static final String headerC[] = new String[] { decodeString(toXorChars("")) };

	/**
	 * Keys gathered from rows by transformRow; replaced with a new empty list each time
	 * processPage runs with the flag at zero.
	 */
	private ArrayList<Key> rules;

	private static final String messages[] = new String[] { decodeString(toXorChars("")), //0
			decodeString(toXorChars("")), //1
			decodeString(toXorChars("")), //2
			decodeString(toXorChars("")), //3
			decodeString(toXorChars("")), //4
			decodeString(toXorChars("")), //5
			decodeString(toXorChars("")), //6
			decodeString(toXorChars("")), //7
			decodeString(toXorChars("")), //8
			decodeString(toXorChars("")), //9
			decodeString(toXorChars("")), //10
			decodeString(toXorChars("")), //11
			decodeString(toXorChars("")), //12
			decodeString(toXorChars("")), //13
			decodeString(toXorChars("")), //14
			decodeString(toXorChars("")) //15
	};

	public RuleListLoader() {
		super(messages[14]);
		setSelectors(messages[12], messages[8], messages[10]);
		setSource(messages[9]);
		setHeaders(headerA, headerB, headerC);
		setPattern(messages[13]);
		setColumn(0, 0, messages[5]);
		// The same bit buildFlagMap assigns to messages[4].
		addBits((short) 0x0400);
		setIdentifier(messages[11]);
	}

	@Override
	public WebPage load() throws Exception {
		int matchIndex = Config2.flag;
		WebPage page = null;
		int i = 0;
		// reload while the page still shows the element, at most five times
		do {
			page = super.load();
			// i is incremented before logging, so loads are counted from 1; if the fifth page
			// still shows the element, i is 5 and that page is returned anyway.
			Log.debug(messages[15] + ++i + '\n');
		} while(matchIndex != 0 || (page.findElement(messages[8]) != null && i < 5));
				
		return page;
	}
	
	@Override
	protected boolean processPage(DateRange requestRange, WebPage contentPage) throws Exception {

		int matchIndex = Config2.flag;

		if(matchIndex == 0) {
			// configurePage runs only while tokenSet is still null.
			if(this.tokenSet == null) {
				configurePage(contentPage);
			}
			
			this.rules = new ArrayList<Key>();
		}
		
		// Only the second row's first cell is read below, so fewer than two rows throws an index
		// exception.
		String result[][] = secondaryRule.readRows(contentPage);
		
		boolean needsForward = result[1][0].equals(messages[7]);
		
		if(matchIndex == 0) {
			if(!needsForward) {
				// A ParseException here is not caught and propagates out of processPage.
				Key dead = Key.parse(StringUtil.removeAll(result[1][0], messages[6]), messages[1]);
				requestRange.end = dead;
			}
			// The base class result replaces needsForward, so the check against messages[7] only
			// decides whether the end is narrowed.
			needsForward = super.processPage(requestRange, contentPage);
		}

		// Each key becomes a single-key DateRange.
		for(Key key : rules) {
			addRange(new DateRange(key));
		}

		return needsForward;
	}
	
	@Override
	protected String[] transformRow(DateRange requestRange, String result[]) {
		int matchIndex = Config2.flag;
		if(matchIndex == 0) {
			if(result[0].endsWith("")) {
				String idTIme = result[result.length - 1];
				// Only rows whose last cell is messages[2] or messages[0] are rewritten; on a
				// parse failure the error is logged and the altered row is still returned.
				if(idTIme.equals(messages[2]) || idTIme.equals(messages[0])) {
					result[0] = StringUtil.removeAll(result[0], "");
					result[result.length - 1] = messages[3];
					try {
						Key key = Key.parse(result[0], messages[1]);
						rules.add(key);
					} catch (ParseException e) {
						Log.error(e);
					}
				}
			}
		}
		return result;
	}
	
	private void configurePage(WebPage page) {
		HashMap<String, Integer> knownFlags = buildFlagMap();
		// Values under column messages[5] on row 0 are mapped to bits and applied to column
		// messages[1].
		String[] end = page.getValue(0, messages[5]);
		short flags[] = RecordUtils.toShortArray(end, knownFlags);
		setColumnFlags(messages[1], flags);
	}

	
	/**
	 * Maps two column names to bits 0x01 and 0x0400.
	 */
	private HashMap<String, Integer> buildFlagMap() {
		HashMap<String, Integer> flagMap = new HashMap<String, Integer>();
		flagMap.put(messages[5], 0x01);
		flagMap.put(messages[4], 0x0400);
		return flagMap;
	}
	
	/**
	 * Only a one-character array is changed, by XOR with 0x28; any other length is returned as is.
	 */
	private static char[] toXorChars(String s) {
		char n[] = s.toCharArray();
		if (n.length == 1) n[0] = (char) (n[0] ^ (char) (0 ^ 0x28));
		return n;
	}

	/**
	 * Each char is XORed in place with a key that cycles every five positions (85, 110, 123, 31,
	 * 40); index 7 gives 7 % 5 = 2, so key 123. The result is interned.
	 */
	private static String decodeString(char[] s) {
		char strArr[] = s;
		int c = strArr.length;
		for (int i = 0; i < c; i++) {
			switch (i % 5) {
			case 0:
				strArr[i] = (char) (strArr[i] ^ 85);
				break;
			case 1:
				strArr[i] = (char) (strArr[i] ^ 110);
				break;
			case 2:
				strArr[i] = (char) (strArr[i] ^ 123);
				break;
			case 3:
				strArr[i] = (char) (strArr[i] ^ 31);
				break;
			default:
				strArr[i] = (char) (strArr[i] ^ 40);
				break;
			}
		}
		return new String(strArr).intern();
	}
}
