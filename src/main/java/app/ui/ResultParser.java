package app.ui;

public final class ResultParser extends BaseTask {

	public ResultParser() {
		super(strings[1]);

		setCategoryAndRules(strings[2], bindings);
		beginMcStateRanged(strings[5], strings[6], strings[4]);
		addSetupValue(strings[3]);
	}

	@Override
	public void prepareRequest() {
		if(getSelectedName().equals(bindings[0].getName()))
		{
			addStepLabel(strings[14]);
			setToSource(patternsA, patternsB, patternsC);
			addSelect(strings[16], strings[12]);
			addOption(strings[10], strings[11], false);
			addSelect(strings[13], strings[15]);
			setSecondaryRule(-1, 0, strings[7]);
			setPatternAndParse(strings[9], new short[] {0, 1, 1 << 2, 0, 0, 0, 1 << 3, 0, 0, 1 << 10, 0, 0});
			super.prepareRequest();
			return;
		}
		addStepLabel(strings[8]);
		setValueSourceTriple(patternsA, patternsB, patternsC);
		addSelect(strings[16], strings[12]);
		setPrimaryRule(0, strings[7]);
		parseTokens(new short[] {0, 1 << 3, 1 << 10});
		super.prepareRequest();
	}

	@Override
	protected boolean filterResponse(DateRange range, WebPage page) throws Exception {
		ParameterizedUrl urls[] = page.findLinks(strings[0]);
		String return_args[][] = new String[urls.length + 1][];
		for (int i = 0; i < urls.length; i++)
			return_args[i] = ((Element) urls[i].convert(Element.converter())).getValues();
		return super.processRows(range, return_args);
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
			decodeString(toCharBuffer("")), // [20]
	};

	private static NameMapping[] bindings = new NameMapping[] {
			new NameMapping(strings[17], strings[20]),
			new NameMapping(strings[19], strings[18])
	};

	private static final String[] patternsA = StringUtil.asArray(decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")));
	private static final String[] patternsB = StringUtil.asArray(decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")));
	private static final String[] patternsC = StringUtil.asArray(decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")));

	private static char[] toCharBuffer(String s) {
		char chars[] = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ '(');
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 63;
				break;
			case 1:
				key = 93;
				break;
			case 2:
				key = 22;
				break;
			case 3:
				key = 84;
				break;
			default:
				key = 40;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return (new String(chars)).intern();
	}
}
