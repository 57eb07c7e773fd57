/*
 * Configures one of two variants of a task, depending on which of two NameMapping filters its name
 * equals. During fetch it remembers a target text taken from the first qualifying menu node on the
 * page. writeOutput first requests a page whose address ends with that text, pausing before and
 * after, and only then runs the base output. fetch must therefore run before writeOutput, or the
 * remembered field is still null. The constructor registers the filters and three parallel tag
 * arrays built at class initialization.
 */
package app.ui;

public class TargetReporter extends BaseTask {
	/**
	 * Set by fetch through findTarget and read by writeOutput. It is null before the first fetch
	 * or when no node qualifies, and string concatenation then appends the text null.
	 */
	private String lastTarget;

	@Override
	public void configure() {
		int mode = Config2.noOfThreads;
		super.configure();
		// With Config2.noOfThreads at 0, a name equal to the first filter gets the secondary rule
		// and pattern setup and returns at once. Otherwise the second filter is tried, and a name
		// matching neither keeps only the base configuration.
		boolean _matches = this.getName().equals(nodeFilters[0].getName());
		if (mode == 0) {
			if (_matches) {
				Logger.log(labels[6]);
				this.setSecondaryRule(0, 0, labels[5]);
				this.setPatternAndParse(labels[4], new short[] { 0x1, 0x4, 0x0, 0x0, 0x0, 0x400 });
				if (mode == 0) {
					return;
				}
			}
			if (mode != 0) {
				this.parseTokens(new short[] { 0x0, 0x400 });
				return;
			}
			_matches = this.getName().equals(nodeFilters[1].getName());
		}
		if (!_matches) {
			return;
		}
		Logger.log(labels[7]);
		this.setPrimaryRule(0, labels[8]);
		this.parseTokens(new short[] { 0x0, 0x400 });
	}

	@Override
	public WebPage fetch() throws Exception {
		// The base fetch runs first, so the target is looked up on the page it returned.
		WebPage _page = super.fetch();
		this.lastTarget = findTarget(_page);
		return _page;
	}

	private static final NameMapping[] nodeFilters;

	private static final String[] labels = { decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), };

	static {
		// labels is declared above this block because static initializers run in textual order;
		// reading labels[15] before it was filled would throw NullPointerException.
		NameMapping[] _filters = new NameMapping[2];
		_filters[0x0] = new NameMapping(labels[15]);
		_filters[0x1] = new NameMapping(labels[16]);
		nodeFilters = _filters;
		String[] _names = new String[3];
		_names[0x0] = decodeString(toCharBuffer(""));
		_names[0x1] = decodeString(toCharBuffer(""));
		_names[0x2] = decodeString(toCharBuffer(""));
		tagNames = _names;
		String[] _values = new String[3];
		_values[0x0] = decodeString(toCharBuffer(""));
		_values[0x1] = decodeString(toCharBuffer(""));
		_values[0x2] = decodeString(toCharBuffer(""));
		tagValues = _values;
		String[] _extras = new String[3];
		// The first two extras are plain literals, unlike the rest of this block.
		_extras[0x0] = ("");
		_extras[0x1] = ("");
		_extras[0x2] = decodeString(toCharBuffer(""));
		tagExtras = _extras;
	}

	private static final String[] tagNames;
	private static final String[] tagValues;
	private static final String[] tagExtras;

	@Override
	protected void writeOutput(WebPage _page) throws Exception {
		// The extra request sits between two pauses and completes before the base output is
		// written.
		RecordUtils.pause();
		builder().fetch(labels[3] + lastTarget);
		RecordUtils.pause();
		super.writeOutput(_page);
	}

	/**
	 * Single-character input is XORed with 0x16 first, giving a net mask of 0x16 ^ 0x7a = 0x6c at
	 * index 0.
	 */
	private static char[] toCharBuffer(String _string) {
		char[] _buffer = _string.toCharArray();
		if (_buffer.length == 1) {
			_buffer[0] ^= 0x16;
		}
		return _buffer;
	}

	/**
	 * XORs each char in place by position modulo 5 with masks 0x7a, 0x6c, 0x2e, 0x4d and 0x16 for
	 * remainders 0 to 4; index 9 gives remainder 4 and mask 0x16. The result is interned.
	 */
	private static String decodeString(char[] _buffer) {
		int _length = _buffer.length;
		int _offset = 0;
		while ((_length = _length) > _offset) {
			char[] _b = _buffer;
			int _j = _offset;
			char _c = _b[_j];
			int _mod = _offset % 5;
			int _mask = 0x16;

			switch (_mod) {
			case 0:
				_mask = 0x7a;
				break;
			case 1:
				_mask = 0x6c;
				break;
			case 2:
				_mask = 0x2e;
				break;
			case 3:
				_mask = 0x4d;
				break;
			}
			_b[_j] = (char) (_c ^ _mask);
			_offset++;
		}
		return new String(_buffer).intern();
	}

	// Returns the description of the first child carrying labels[2] in the first matching menu node
	private String findTarget(WebPage _page) {
		int mode = Config2.noOfThreads;
		// Nodes are visited in array order. A node that passes isMatch but has no child with
		// labels[2] is skipped and the search moves on; null comes back when no node yields such a
		// child.
		MarkupTag[] _tags = _page.elementsOfType(MenuNode.getNodeClass());
		int _len = _tags.length;
		int _x = 0;
		int _checkOuter;
		if (mode != 0) {
			_checkOuter = 0;
		} else {
			_checkOuter = 1;
		}
		while (true) {
			if (_checkOuter != 0) {
				if (_x >= _len) {
					return null;
				}
				_checkOuter = 0;
				continue;
			}
			MarkupTag _tag = _tags[_x];
			if (this.isMatch(_tag)) {
				SearchFilter[] _children = ((MenuNode) _tag).getChildren();
				int _childCount = _children.length;
				int _child = 0;
				int _checkInner;
				if (mode != 0) {
					_checkInner = 0;
				} else {
					_checkInner = 1;
				}
				// The bound is checked before any child is read, so a matching node with no
				// children is passed over.
				while (true) {
					if (_checkInner == 0) {
						SearchFilter _filter = _children[_child];
						SearchFilter _found = _filter;
						if (mode == 0) {
							if (!_found.hasAttribute(labels[2])) {
								_child++;
								_checkInner = 1;
								continue;
							}
							_found = _filter;
						}
						return _found.describe();
					}
					if (_child >= _childCount) {
						break;
					}
					_checkInner = 0;
				}
			}
			_x++;
			_checkOuter = 1;
		}
	}

	/**
	 * True only when the tag has attribute labels[1] and its value equals labels[0] exactly, case
	 * included. With a nonzero Config2.noOfThreads, the presence of the attribute alone decides.
	 */
	private boolean isMatch(MarkupTag _tag) {
		int mode = Config2.noOfThreads;
		boolean _matches = _tag.hasAttribute(labels[1]);
		if (mode == 0) {
			if (_matches) {
				String _value = _tag.getAttribute(labels[1]);
				_matches = _value.equals(labels[0]);
				if (mode != 0) {
					return _matches;
				}
				if (_matches) {
					return true;
				}
			}
			_matches = false;
		}
		return _matches;
	}

	public TargetReporter() {
		super(labels[10]);
		// Receives nodeFilters, the same objects configure compares the task name against.
		this.setCategoryAndRules(labels[9], nodeFilters);
		this.beginMcStateRanged(labels[11], labels[14], labels[13]);
		this.setVoTriple(tagNames, tagValues, tagExtras);
		this.addSetupValue(labels[12]);
	}

}
