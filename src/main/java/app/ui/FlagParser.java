package app.ui;

import java.util.HashMap;

public class FlagParser extends BaseTask {
	private static final String[] keys = {
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars(""))
	};
	private static final String[] primaryDefaults = {decodeString(prepareChars(""))};
	private static final String[] secondaryDefaults = {decodeString(prepareChars(""))};
	private static final String[] tertiaryDefaults = {keys[18]};
	
	public FlagParser() {
		super(keys[2]);
		setNames(keys[3], keys[4], keys[6]);
		setSummary(keys[5]);
		setDefaults(primaryDefaults, secondaryDefaults, tertiaryDefaults);
		setFlags((short) 0x4, (short) 0x8, (short) 0x10, (short) 0x40, (short) 0x80, (short) 0x400);
		setHint(keys[7]);
	}
	
	/**
	 * Constructs an array of flags from String representations
	 * @param strings a list of strings representing one or more flags
	 * @return an array of {@code short}s representing a bit set of flags
	 */
	private short[] toFlags(final String[] strings) {
		short[] result = new short[strings.length];
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equalsIgnoreCase(keys[0]))
				result[i] = 0x1;
			else if (strings[i].equalsIgnoreCase(keys[1]))
				result[i] = 0x400;
			else if (strings[i].equalsIgnoreCase(keys[8]))
				result[i] = 0x4;
			else if (strings[i].equalsIgnoreCase(keys[13])
			 || strings[i].equalsIgnoreCase(keys[12])
			 || strings[i].equalsIgnoreCase(keys[14])
			 || strings[i].equalsIgnoreCase(keys[9])
			 || strings[i].equalsIgnoreCase(keys[10])
			 || strings[i].equalsIgnoreCase(keys[15]))
				result[i] = 0x8;
			else if (strings[i].equalsIgnoreCase(keys[11]))
				result[i] = 0x10;
			else if (strings[i].equalsIgnoreCase(keys[17]))
				result[i] = 0x80;
			else if (strings[i].equalsIgnoreCase(keys[16]))
				result[i] = 0x40;
			else result[i] = 0;
		}
		return result;
	}
	
	/**
	 * Constructs an array of modifiers from String representations
	 * @param strings a list of strings representing one or more modifiers
	 * @return an array of {@code short}s representing a bit set of modifiers
	 */
	private short[] toModifiers(final String[] strings) {
		short[] result = new short[strings.length];
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equalsIgnoreCase(keys[0]))
				result[i] = 0x1;
			else if (strings[i].equalsIgnoreCase(keys[1]))
				result[i] = 0x400;
			else result[i] = 0;
		}
		return result;
	}
	
	@Override
	protected boolean readRecords(DateRange acceptableDates, WebPage page)
	 throws Exception {
		// The first row of each table labels its columns
		String[][] table = page.getTable(0, 1, keys[8]);
		putFlags(keys[18], toFlags(table[0]));
		HashMap map = new HashMap<>();
		for (int i = 1; i < table.length - 1; i++) {
			addRecord(acceptableDates, map, table[i]);
		}
		table = page.getTable(0, -1, keys[1]);
		putFlags(keys[18], toModifiers(table[0]));
		for (int i = 1; i < table.length - 1; i++) {
			addRecord(acceptableDates, map, table[i]);
		}
		commitRecords(acceptableDates, map);
		return true;
	}
	
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x25;
		}
		return chars;
	}
	
	// XOR-decodes an embedded string with a repeating five-value key
	private static String decodeString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 9;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 37;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
