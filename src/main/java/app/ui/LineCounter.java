/*
 * Scans a date range day by day and, for each day that matchesDay accepts, fetches a page built
 * from the formatted day and stores it. countLines then adds three numeric totals into a StatBlock
 * from the marked tokens of a page. Both loops branch on Config2.noOfThreads, and the paths
 * described here are those taken when it is 0. The constructor feeds fixed strings, the option
 * arrays and the flags table into the BaseTask setup calls. All these static tables are filled at
 * class initialization, before any instance exists.
 */
package app.ui;

public class LineCounter extends BaseTask {
	/**
	 * Nine-entry token table handed to parseTokens in the constructor; only indexes 2, 4 and 5 are
	 * nonzero.
	 */
	private static final short[] flags;

	@Override
	public boolean processNode(WebPage _page, DateRange _range) throws Exception {
		// A value of 0 makes each pass run the range check before the day match; a nonzero value
		// enters the day match first.
		int _mode = Config2.noOfThreads;
		builder().setHeader(strings[10], strings[13]);
		builder().setHeader(strings[15], strings[14]);
		Key _day = _range.end;

		int _checkRange;
		if (_mode != 0) {
			_checkRange = 0;
		} else {
			_checkRange = 1;
		}

		// Walks the days until the range start is passed, recording every matching day
		while (true) {
			int _count;
			// While the day is still after the range start, the loop re-enters to test that day.
			// Once it is not, the builder is reset and true is returned, so the day that ends the
			// walk is never matched or stored.
			if (_checkRange != 0) {
				if (_day.isAfter(_range.start)) {
					_checkRange = 0;
					continue;
				}
				builder().reset();
				_count = 1;
				if (_mode == 0) {
					return _count != 0;
				}
			} else {
				_count = matchesDay(_day) ? 1 : 0;
			}
			handled: {
				if (_mode == 0) {
					if (_count == 0) {
						break handled;
					}
					Logger.log();
					_count = 1;
				}
				WebPage[] _pages = new WebPage[_count];
				// The page from fetchDay is only handed to the debug step. With _mode 0 it is then
				// replaced by the page fetched from an address that embeds the day twice,
				// formatted with optionDefaults[0], and store receives that page.
				_pages[0] = fetchDay(parsers[0], _day, optionNames, optionValues, optionDefaults);
				boolean _debug = DebugFlags.enabled;
				if (_mode == 0) {
					if (_debug) {
						ZonedItem.logStep(_pages[0], this, "");
					}
					_pages[0] = builder().fetch(strings[12]
							+ _day.format(optionDefaults[0]) + strings[11] + _day.format(optionDefaults[0]) + "");
					store(_day, _pages);
				}
			}
			// Setting _checkRange back to 1 makes the next pass test the new day against the range
			// start before matching it.
			_day = _day.next();
			_checkRange = 1;
		}
	}

	static {
		short[] _values = new short[9];
		_values[2] = 0x2;
		_values[4] = 0x8;
		_values[5] = 0x400;
		flags = _values;
	}

	@Override
	protected boolean countLines(WebPage _page, StatBlock _bucket) throws Exception {
		int _mode = Config2.noOfThreads;
		// Markers are tried in a fixed order: strings[1] feeds attackBonus, then strings[2] feeds
		// speedBonus, then strings[0] feeds weight through NumberParser2. A token holding several
		// markers counts only toward the first one found. A page that yields no tokens returns
		// true with the bucket unchanged.
		String[] _lines = StringUtil.tokenize(_page.getContent(), "");
		int _index = 0;
		int _checkBounds;
		if (_mode != 0) {
			_checkBounds = 0;
		} else {
			_checkBounds = 1;
		}
		while (true) {
			if (_checkBounds != 0) {
				if (_index >= _lines.length) {
					// The only exit: true once every token has been examined.
					return true;
				}
				_checkBounds = 0;
				continue;
			}
			String _line = _lines[_index];
			int _pos = _line.indexOf(strings[1]);
			// Each line adds to at most one of the totals
			matched: {
				if (_mode == 0) {
					if (_pos != -1) {
						_bucket.attackBonus += NumberParser.parseValue(cleanLine(_line));
						if (_mode == 0) {
							break matched;
						}
					}
					_pos = _line.indexOf(strings[2]);
				}
				if (_mode == 0) {
					if (_pos != -1) {
						_bucket.speedBonus += NumberParser.parseValue(cleanLine(_line));
						if (_mode == 0) {
							break matched;
						}
					}
					_pos = _line.indexOf(strings[0]);
				}
				if (_pos != -1) {
					_bucket.weight += NumberParser2.parseValue(cleanLine(_line));
				}
			}
			_index++;
			_checkBounds = 1;
		}
	}

	/**
	 * Prepares a line for number parsing: it removes every match of the regex strings[16], keeps
	 * only the text after the last colon, and passes the rest through StringUtil.removeAll.
	 */
	private String cleanLine(String _line) {
		_line = _line.replaceAll(strings[16], "");
		_line = StringUtil.substringAfterLast(_line, ':');
		return StringUtil.removeAll(_line, "");
	}

	/**
	 * The setup calls run in this order after the base constructor; parseTokens reads flags, which
	 * class initialization has already filled.
	 */
	public LineCounter() {
		super(strings[4]);
		beginMcStateRanged(strings[8], strings[6], strings[9]);
		addStepText(strings[5]);
		setValueSourceTriple(optionNames, optionValues, optionDefaults);
		setPrimaryRule(0, strings[3]);
		parseTokens(flags);
		addSetupValue(strings[7]);
	}

	/**
	 * Single-character input is XORed with 0x25 before decodeString XORs it again, so for such a
	 * string the net mask at index 0 is 0x25 ^ 0x64 = 0x41.
	 */
	private static char[] toCharBuffer(String _string) {
		char[] _buffer = _string.toCharArray();
		if (_buffer.length == 1) {
			_buffer[0] ^= 0x25;
		}
		return _buffer;
	}

	/**
	 * XORs each char in place with a mask picked by its position modulo 5: 0x64, 0x4c, 0x71, 0x46,
	 * and 0x25 for remainder 4. For example, index 7 gives remainder 2 and mask 0x71. The result
	 * is interned, and the input array is left altered.
	 */
	private static String decodeString(char[] _buffer) {
		int _length = _buffer.length;
		int _offset = 0;
		while ((_length = _length) > _offset) {
			char[] _b = _buffer;
			int _j = _offset;
			char _c = _b[_j];
			int _mod = _offset % 5;
			int _mask = 0x25;

			switch (_mod) {
			case 0:
				_mask = 0x64;
				break;
			case 1:
				_mask = 0x4c;
				break;
			case 2:
				_mask = 0x71;
				break;
			case 3:
				_mask = 0x46;
				break;
			}
			_b[_j] = (char) (_c ^ _mask);
			_offset++;
		}
		return new String(_buffer).intern();
	}

	private static final String[] optionNames;
	private static final String[] optionValues;
	private static final String[] optionDefaults;
	/**
	 * Static initializers run in textual order, so this table is filled after flags and before the
	 * block below builds the option arrays.
	 */
	private static final String[] strings = { decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), }; static {
		// Each option array holds one entry; processNode passes all three to fetchDay and uses
		// optionDefaults[0] as the day format.
		String[] _names = new String[1];
		_names[0x0] = decodeString(toCharBuffer(""));
		optionNames = _names;
		String[] _values = new String[1];
		_values[0x0] = decodeString(toCharBuffer(""));
		optionValues = _values;
		String[] _defaults = new String[1];
		_defaults[0x0] = decodeString(toCharBuffer(""));
		optionDefaults = _defaults;
	}

}
