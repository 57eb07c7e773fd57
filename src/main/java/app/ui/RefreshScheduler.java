package app.ui;

import java.util.Random;

public final class RefreshScheduler extends BaseTask {
	public RefreshScheduler() {
		super(strings[7]);

		addSetupLabel(TimeUtils.hoursToMillis(24L));
		beginMcStateRanged(strings[14], strings[2], strings[12]);
		setVoSource(headers, footers);
		setDelay(TimeUtils.secondsToMillis(1L));
		setValue(strings[4], strings[17]);
		addParam(strings[13], "");
		addParam(strings[10], "");
		addParam(strings[1], "");
		addParam(strings[9], "");
		addOption(strings[16], strings[16], true);
		addOption(strings[8], strings[8], true);
		addOption(strings[6], strings[6], true);
		addOption(strings[15], strings[15], true);
		addParam(strings[11], "");
		addParam(strings[3], "");
		setSecondaryRule(0, 1, strings[0]);
		setPatternAndParse(strings[5], new short[] {1, 0, 0, 1 << 2, 0, 1 << 8, 0, 1 << 3, 0, 1 << 10});
		currentBase = getKindName();
	}

	@Override
	public WebPage fetch() throws Exception {
		String s = toUrl(getQueryUrl());
		getSession().fetch(s);
		if (DebugFlags.enabled) {
			Log.debug(strings[24] + s);
		}
		random = new Random();
		WebPage page = getState().open(getSession(),
				groupKey, null);
		if (DebugFlags.enabled) {
			ZonedItem.logStep(page, this, strings[29]);
		}
		WebPage page1 = page;
		if (page1.contains(strings[35])) {
			page1 = followUrl(page.findLink(strings[35]), page);
			if (DebugFlags.enabled) {
				ZonedItem.logStep(page1, this, strings[30]);
			}
			page1 = followUrl(page1.findLink(strings[33]), page1);
			if (DebugFlags.enabled) {
				ZonedItem.logStep(page1, this, strings[32]);
			}
			page1 = followUrl(page1.findLink(strings[26]), page1);
			setPattern(strings[25]);
		} else {
			page1 = followUrl(page.findLink(strings[28]), page);
			if (DebugFlags.enabled) {
				ZonedItem.logStep(page1, this, strings[30]);
			}
			page1 = followUrl(page1.findLink(strings[31]), page1);
			if (DebugFlags.enabled) {
				ZonedItem.logStep(page1, this, strings[32]);
			}
			page1 = followUrl(page1.findLink(strings[23]), page1);
			setPattern(strings[34]);
		}
		if (DebugFlags.enabled) {
			ZonedItem.logStep(page1, this, strings[27]);
		}
		if ((form) != null) {
			forms[0] = form.execute(page1, this);
		}
		else {
			return page1;
		}
		forms[0].setBaseUri(rewriteHost(forms[0].getBaseUri()));
		return page1;
	}

	@Override
	public boolean handleResponse(WebPage page, DateRange range) throws Exception {
		setDelay(nextDelay());
		return super.handleResponse(page, range);
	}

	private WebPage followUrl(ParameterizedUrl url, WebPage page) throws Exception {
		if (url == null)
			return null;
		String s = rewriteHost(url.buildUrl().toExternalForm());
		nextDelay();
		return getSession().follow(s, page);
	}

	// Random delay of 60 to 119 seconds, in milliseconds.
	private long nextDelay() throws InterruptedException {
		return (60 + random.nextInt(60)) * 1000;
	}

	private String rewriteHost(String url) {
		return StringUtil.replaceAll(url, strings[19], strings[20]);
	}

	@Override
	protected String[] parseAddresses(DateRange range, String lines[]) {
		if (!Character.isDigit(lines[0].charAt(0))) {
			return null;
		}
		String[] rows = super.parseAddresses(range, lines);
		rows[rows.length - 1] = currentBase + rows[rows.length - 1];
		rows[0] = StringUtil.substringBefore(rows[0], '(').trim();
		return rows;
	}

	@Override
	protected boolean filterResponse(DateRange range, WebPage page) throws Exception {
		String s;
		if (page.contains(strings[22]))
			s = page.getCell(3, 0, strings[22], 3, 1);
		else
			s = page.getCell(3, 0,
					strings[21], 3, 1);
		currentBase = StringUtil.substringBefore(s, '(').trim();
		return super.filterResponse(range, page);
	}

	@Override
	public boolean checkTimeout(long millis) {
		boolean flag = super.checkTimeout(millis);
		return RecordUtils.checkRecentCooldown(this, flag, strings[18]);
	}

	@Override
	protected void cleanup(WebPage page) throws Exception {
		this.random = null;
		super.cleanup(page);
	}

	@Override
	public ParamSet[] getListeners() throws Exception {
		ParamSet listeners[] = { new ParamSet(
				groupKey) };
		return listeners;
	}

	private static final String[] headers = StringUtil.asArray(decodeString(toCharBuffer("")), decodeString(toCharBuffer("")));
	private static final String[] footers = StringUtil.asArray(decodeString(toCharBuffer("")), "");

	private static char[] toCharBuffer(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ '}');
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 89;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 27;
				break;
			case 3:
				key = 85;
				break;
			default:
				key = 125;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return (new String(chars)).intern();
	}

	private static final String[] strings = {
			decodeString(toCharBuffer("")), // [0]
			decodeString(toCharBuffer("")), // [1]
			decodeString(toCharBuffer("")), // [2]
			decodeString(toCharBuffer("")), // [3]
			decodeString(toCharBuffer("")), // [4]
			decodeString(toCharBuffer("")), // [5]
			decodeString(toCharBuffer("")), // [6]
			decodeString(toCharBuffer("")), // [7]
			decodeString(toCharBuffer("")), // [8]
			decodeString(toCharBuffer("")), // [9]
			decodeString(toCharBuffer("")), // [10]
			decodeString(toCharBuffer("")), // [11]
			decodeString(toCharBuffer("")), // [12]
			decodeString(toCharBuffer("")), // [13]
			decodeString(toCharBuffer("")), // [14]
			decodeString(toCharBuffer("")), // [15]
			decodeString(toCharBuffer("")), // [16]
			decodeString(toCharBuffer("")), // [17]
			"refresh.lastRun.", // [18]
			decodeString(toCharBuffer("")), // [19]
			decodeString(toCharBuffer("")), // [20]
			decodeString(toCharBuffer("")), // [21]
			decodeString(toCharBuffer("")), // [22]
			decodeString(toCharBuffer("")), // [23]
			decodeString(toCharBuffer("")), // [24]
			decodeString(toCharBuffer("")), // [25]
			decodeString(toCharBuffer("")), // [26]
			decodeString(toCharBuffer("")), // [27]
			decodeString(toCharBuffer("")), // [28]
			decodeString(toCharBuffer("")), // [29]
			decodeString(toCharBuffer("")), // [30]
			decodeString(toCharBuffer("")), // [31]
			decodeString(toCharBuffer("")), // [32]
			decodeString(toCharBuffer("")), // [33]
			decodeString(toCharBuffer("")), // [34]
			decodeString(toCharBuffer("")), // [35]
	};

	private String currentBase;
	private Random random;
}
