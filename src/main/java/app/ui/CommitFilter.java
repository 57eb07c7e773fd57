package app.ui;

public class CommitFilter extends BaseTask {
	private static final String[] strings = { decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")) };
	private static final String[] keyNames = new String[] { decode(toXorChars("")), decode(toXorChars("")) };
	private static final String[] valueNames = new String[] { "", decode(toXorChars("")) };
	private static final short[] weights;
	static {
		weights = new short[] { 0, 4, 0, 0, 0, 0 };
	}
	public static NameMapping[] rules = {
			new NameMapping(strings[21], strings[23]),
			new NameMapping(strings[22], strings[24])
	};

	public CommitFilter() {
		super(strings[13]);

		setLabels(strings[18], strings[17], strings[15]);

		setType(strings[14]);

		setMappings(strings[20], rules);

		setSource(strings[16]);

		setInputs(keyNames, valueNames);

		setFlags(weights);

		addBits((short) 1024);

		setSummary(strings[19]);
	}

	@Override
	public void prepare() {
		setMode(rules[0].getName());
		super.prepare();
	}

	@Override
	public WebPage buildRequest() throws Exception {
		WebPage result = super.buildRequest();
		sources[1] = new TextTree(sources[0]);
		sources[1].setLocation(strings[1]);
		return result;
	}

	@Override
	public boolean matches(WebPage page, DateRange dateRange) throws Exception {
		if (getSelectedName().equals(rules[0].getName())) {
			return super.matches(page, dateRange);
		}
		return scanEntries(page, dateRange);
	}

	// walks the keys from the end of the range back to its start, submitting the form once per option
	private boolean scanEntries(WebPage page, DateRange dateRange)
			throws Exception {
		String ver = findHeaderValue();
		Key keyEnd = dateRange.end;
		WebPage copy = getClient().open(strings[8]);
		while (keyEnd.isAfter(dateRange.start)) {
			if (isIncluded(keyEnd)) {
				StatBlock resultBlock = new StatBlock();
				AttributeMap e = copy.getForm(strings[4]);
				e.setAttributeValue(strings[5], keyEnd.format(strings[6]));
				e.setAttributeValue(strings[7], keyEnd.format(strings[6]));
				MenuNode n = e.findFormChild(strings[4]);
				for (int i = 0; i < n.getChildren().length; i++) {
					e.setAttributeValue(strings[4], n.getChild(i).getValue() + "");
					RecordUtils.pause();
					WebPage item = e.execute(getClient());
					if (DebugFlags.enabled) {
						logStep(item, this, n.getChild(i).getLabel());
					}
					accumulateScore(item, resultBlock, keyEnd, ver);
				}
				saveBlock(keyEnd, resultBlock);
			}
			keyEnd = keyEnd.previous();
		}
		return true;
	}

	// returns the second word of the line after the marker line, or the default when none is found
	private String findHeaderValue() throws Exception {
		String grabValue = strings[3];
		RecordUtils.pause();
		WebPage p = getClient().open(strings[1]);
		if (DebugFlags.enabled) {
			logStep(p, this, strings[0]);
		}

		String[] lines = p.getLines();
		for (int n = 0; n < lines.length; n++) {
			if (lines[n].indexOf(strings[2]) == -1) {
				continue;
			}
			grabValue = lines[n + 1];
			grabValue = grabValue.split(" ")[1];
			break;
		}
		return grabValue;
	}

	private void accumulateScore(WebPage result, StatBlock resultBlock,
			Key keyDate, String sel) {
		String[] lines = result.findLines(0, 0, strings[11],
				-1);
		String line = lines[lines.length - 1];
		String lv = line.split(" ")[1];
		String amt = line.split(" ")[0];
		lv = TextNormalizer.fixQuotes(lv);
		if (lv.indexOf(strings[10]) != -1) {
			lv = strings[10];
		} else if (lv.indexOf("") != -1) {
			lv = strings[3];
		}
		int unitNum1 = UnitTable.indexOfName(lv);
		String src = amt + lv;
		double volNum1 = NumberParser2.parse(src);
		NumberParser2.instance().reset();
		double targetVolNum = UnitTable.convertValue(volNum1, unitNum1,
				UnitTable.indexOfAltName(sel), keyDate);
		String targetSrc = targetVolNum + sel;
		double targetVol = NumberParser2.parse(targetSrc);
		resultBlock.weight += targetVol;
	}

	protected boolean process(WebPage[] pages, StatBlock resultBlock)
			throws Exception {
		boolean result = collectFirst(pages[0], resultBlock);
		if (result) {
			result = sumLines(pages[1], resultBlock);
			if (result) {
				return true;
			}
		}
		return false;
	}

	private boolean collectFirst(WebPage pages0, StatBlock resultBlock) {
		derive(resultBlock, pages0.extract(0, strings[9]));
		return true;
	}

	// adds the value on the line after the first marker line; fails when no marker line exists
	private boolean sumLines(WebPage page, StatBlock resultBlock) {
		boolean result = false;
		String[] lines = page.getLines();
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].indexOf(strings[2]) == -1) {
				continue;
			}
			resultBlock.weight += NumberParser2.parse(lines[i + 1]);
			result = true;
			break;
		}
		if (result)
			return true;
		else
			throw new RuntimeException(strings[12]);
	}

	// single-character strings get an extra mask on top of the rotating key
	private static char[] toXorChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= (char) 112;
		}
		return chars;
	}

	// unmasks a string stored XOR-encoded with a five-value rotating key
	private static String decode(char[] value) {
		int length = value.length;
		for (int i = 0; i < length; i++) {
			value[i] ^= keyAt(i, 5);
		}
		return new String(value).intern();
	}

	private static int keyAt(int _index, int incr) {
		switch (_index % incr) {
		case 0:
			return 80;
		case 1:
			return 86;
		case 2:
			return 22;
		case 3:
			return 10;
		default:
			return 112;
		}
	}
}
