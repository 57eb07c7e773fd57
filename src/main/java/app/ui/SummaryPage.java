package app.ui;

public final class SummaryPage extends BaseTask {

	private final static String[] strings = new String[]{
		/* 0 */ decode(unmask("")),
		/* 1 */ decode(unmask("")),
		/* 2 */ decode(unmask("")),
		/* 3 */ decode(unmask("")),
		/* 4 */ decode(unmask("")),
		/* 5 */ decode(unmask("")),
		/* 6 */ decode(unmask("")),
		/* 7 */ decode(unmask("")),
		/* 8 */ decode(unmask("")),
		/* 9 */ decode(unmask("")),
		/* 10 */ decode(unmask("")),
		/* 11 */ decode(unmask("")),
		/* 12 */ decode(unmask("")),
		/* 13 */ decode(unmask(""))
		};

	private final static NameMapping[] tabsOne = new NameMapping[]{
		new NameMapping("", strings[11]),
		new NameMapping("", strings[12]),
		new NameMapping("", strings[10]),
		new NameMapping("", strings[13])		};

	private final static NameMapping[] tabsTwo = new NameMapping[]{
		new NameMapping("", strings[11]),
		new NameMapping("", strings[12]),
		new NameMapping("", strings[10]),		};

	static public final void registerPage(){
		ConfigRegistry.register(new SummaryPage(strings[1], strings[0]));
	}

	private final static String[] keysA = StringUtil.asArray(decode(unmask("")));
	
	private final static String[] keysB = StringUtil.asArray(decode(unmask("")));

	private final static String[] keysC = StringUtil.asArray(decode(unmask("")));

	public SummaryPage(String name, String title){
		super(name);
		setupLabels(title, strings[8], strings[6]);
		setCategoryAndRules(strings[5], tabsOne);
		setNote(title + strings[7]);
		setValueSourceTriple(keysA, keysB, keysC);
		Logger.logEntry(strings[9], "");
		setRangeIndexed(0, -1, strings[3], -1);
		setBits((short) 4, (short) 256, (short) 1024);
		setHint(strings[4]);
	}

	@Override
	public void refreshState(){
		if (!Endpoint.skipChecks){
			if (getKindName().equals(tabsOne[0].getName())){
				addBits((short) 8);
			} else if (!Endpoint.skipChecks){
				if (getKindName().equals(tabsOne[2].getName())){
					addBits((short) 8);
				}
			}
		} else
			addBits((short) 8);
		super.refreshState();
	}

	
	@Override
	protected boolean accumulateStats(WebPage page, StatBlock block) throws Exception{
		int pos = page.indexOfCell(0, 0, strings[2]);
		if (!Endpoint.skipChecks){
			if (getKindName().equals(tabsOne[0].getName())){
				String rows[][];
				rows = page.getTable(pos).getRows();
				block.defenseBonus += NumberParser.parseValue(rows[1][0]);
				block.rangeBonus += NumberParser.parseValue(rows[1][1]);
				block.speedBonus += NumberParser.parseValue(rows[1][3]);
				block.weight += NumberParser2.parseValue(rows[1][5]);
				return true;
			} else if (!Endpoint.skipChecks){
				if (getKindName().equals(tabsOne[1].getName())){
					pos = page.indexOfCellAfter(0, 0, strings[2], pos);
					String rows[][];
					rows = page.getTable(pos).getRows();
					block.defenseBonus += NumberParser.parseValue(rows[1][0]);
					block.rangeBonus += NumberParser.parseValue(rows[1][1]) + NumberParser.parseValue(rows[1][2]);
					block.weight += NumberParser2.parseValue(rows[1][4]);
					return true;
				} else if (!Endpoint.skipChecks){
					if (getKindName().equals(tabsOne[2].getName())){
						int next;
						next = page.indexOfCellAfter(0, 0, strings[2], pos);
						next = page.indexOfCellAfter(0, 0, strings[2], next);

						String[][] rows = page.getTable(next).getRows();
						block.defenseBonus += NumberParser.parseValue(rows[1][0]);
						block.rangeBonus += NumberParser.parseValue(rows[1][1]);
						block.speedBonus += NumberParser.parseValue(rows[1][3]);
						block.weight += NumberParser2.parseValue(rows[1][5]);
						return true;
					} else if (!Endpoint.skipChecks){
						if (getKindName().equals(tabsOne[3].getName())){
							String rows[][];
							Attribute last = page.lastRowWithCell(0, -1, strings[3]);
							rows = last.getRows();
							block.weight += NumberParser2.parseValue(rows[1][2]);
							return true;
						}
					}
				}
			}
		}

		if (Endpoint.skipChecks) return getKindName().equals(tabsOne[0].getName());
		return true;
	}

	// Strings shorter than two characters carry an extra mask on their first character.
	private static char[] unmask(final String s){
		final char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x2C;
		return chars;
	}

	// XORs each character with a repeating five-character key.
	private static String decode(final char[] chars){
		for(int len = chars.length, i = 0; i < len; i++) chars[i] ^= "\143\064\015\067\054".charAt(i % 5);
		return new String(chars).intern();
	}

}
