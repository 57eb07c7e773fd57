package app.ui;

public final class UrlRewriter extends BaseTask {
	public UrlRewriter(String s1, String s2) {
		super(s1);

		beginMcStateRanged(strings[14] + s2 + strings[18], strings[13],
				strings[19]);
		addStepValue(strings[16]);
		setVoTriple(hosts, paths, tokens);
		addParam(strings[8], strings[15]);
		setSecondaryRule(0, 0, strings[17]);
		setPatternAndParse(strings[11], new short[] {1, 1 << 2, 1 << 3, 1 << 10, 0});
		addSetupValue(strings[12]);
	}

	@Override
	public WebPage fetch() throws Exception {
		WebPage page = super.openPage();
		AttributeMap attributes = page.getAttributeMap(strings[8]);
		attributes.addChild(new AuthHeader(strings[9]));
		attributes.addChild(new AuthHeader(strings[10]));
		forms[0] = new TextTree(attributes);
		return page;
	}

	@Override
	protected boolean filterResponse(DateRange range, WebPage page) throws Exception {
		return super.filterResponse(range, rewriteUrl(page));
	}

	@Override
	protected WebPage rewriteUrl(WebPage page) throws Exception {
		String s = page.getText();
		s = StringUtil.removeAll(s, strings[6]);
		s = StringUtil.removeAll(s, strings[5]);
		s = StringUtil.removeAll(s, strings[7]);
		s = StringUtil.removeAll(s, strings[4]);
		return getSession().parse(new StringBufferStream(s),
				page.getUrl());
	}

	public static final void register() {
		ConfigRegistry.register(new UrlRewriter(strings[0], strings[2]));
		ConfigRegistry.register(new UrlRewriter(strings[1], strings[3]));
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
			decodeString(toCharBuffer("")), // [18]
			decodeString(toCharBuffer("")), // [19]
	};

	private static final String[] hosts = StringUtil.asArray(decodeString(toCharBuffer("")));
	private static final String[] paths = StringUtil.asArray(decodeString(toCharBuffer("")));
	private static final String[] tokens = StringUtil.asArray(strings[11]);

	private static char[] toCharBuffer(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 's');
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 14;
				break;
			case 1:
				key = 91;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 107;
				break;
			default:
				key = 115;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return (new String(chars)).intern();
	}
}
