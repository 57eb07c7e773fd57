/*
 * Defines a task whose handle step chooses one of two pages by checking whether the date range
 * meets the task's lower bound. It normalises the chosen page's text through rewrite. It then
 * either hands the page to the inherited processPage or extracts values for the range start and
 * records them as stats. The constructor wires labels, header arrays, layout, category and an
 * eight-slot flag array into the inherited setters, and that same array later drives
 * FieldMapping.applyEach.
 */
package app.ui;

public final class RequestFilter extends BaseTask {
	private short[] flags;
	private static final String[] headerNames;
	private static final String[] headerValues;
	private static final String[] methodNames;
	private static final String[] labels = {decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer(""))};

	static {
		headerNames = StringUtil.asArray(
				decodeString(toCharBuffer("")),
				decodeString(toCharBuffer("")),
				decodeString(toCharBuffer("")));
		headerValues = StringUtil.asArray(
				decodeString(toCharBuffer("")),
				decodeString(toCharBuffer("")),
				decodeString(toCharBuffer("")));
		methodNames = StringUtil.asArray(
				"",
				"",
				decodeString(toCharBuffer("")));
	}

	public RequestFilter() {
		super(labels[11]);
		// Slots 4 and 6 keep the default zero. The same array goes to setFlagMap and to
		// FieldMapping.applyEach.
		flags = new short[8];
		flags[0] = 1;
		flags[1] = 2;
		flags[2] = 4;
		flags[3] = 256;
		flags[5] = 8;
		flags[7] = 1024;
		setLabels(labels[10], labels[7], labels[12]);
		setOptionLabel(labels[13]);
		setHeaders(headerNames, headerValues, methodNames);
		setLayout(0, 0, labels[8]);
		setFlagMap(labels[14], flags);
		setCategory(labels[9]);
	}

	@Override
	public boolean handle(WebPage page, DateRange range)
			throws Exception {
		// When skipChecks is set, nothing is loaded and the method returns the bound check from
		// the next line unchanged.
		boolean skip = Endpoint.skipChecks;
		boolean result = range.matchesBoundsBelow(getLowerBound());
		if (!skip) {
			if (result) {
				WebPage boundedPage = getPages().load(labels[0]);
				boolean outcome = DebugFlags.enabled;
				if (!skip) {
					if (outcome) {
						ZonedItem.logStep(boundedPage, this, labels[2]);
					}
					outcome = processPage(range, rewrite(boundedPage));
				}
				return outcome;
			}
			// The range failed the bound, so the incoming page is replaced by a second loaded
			// page. From here on, result only decides whether to log.
			page = getPages().load(labels[1]);
			result = DebugFlags.enabled;
		}
		if (!skip) {
			if (result) {
				ZonedItem.logStep(page, this, labels[3]);
			}
			result = applyHeaders(rewrite(page), range);
		}
		return result;
	}

	private boolean applyHeaders(WebPage page,
			DateRange range) {
		String[] values = page
				.extractValues(0, range.start.format(labels[6]));
		if (values != null) {
			StatBlock stats = new StatBlock();
			FieldMapping.applyEach(this, stats, values, flags);
			addStats(range, stats);
		}
		// Returns true even when extractValues yields null; in that case no stats are added.
		return true;
	}

	@Override
	protected WebPage rewrite(WebPage page) throws Exception {
		String content = StringUtil.replaceAll(page.getContent(), labels[5], labels[4]);
		StringBufferStream stream = new StringBufferStream(content);
		// Re-parses the substituted text under the original page URL.
		return getPages().parse(stream, page.getUrl());
	}

	@Override
	public ParamSet[] getFeatures() throws Exception {
		// The second set is built with a name only and carries no parameters.
		return new ParamSet[] {
				new ParamSet(labels[15],
						new Param[] { new Param(labels[7], getFirstValue()),
								new Param(labels[12], getSecondValue()) }),
				new ParamSet(labels[13]) };
	}

	// Applies the single-character mask before decoding.
	private static char[] toCharBuffer(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x55;
		}
		return chars;
	}

	// XORs each character with a repeating five-value key.
	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 44;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 80;
					break;
				default:
					key = 85;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
