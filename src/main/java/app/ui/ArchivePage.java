package app.ui;

public class ArchivePage extends BaseTask {

	private String title;
	private final static String[] strings = new String[]{
		/* 0 */decode(unmask("")),
		/* 1 */decode(unmask("")),
		/* 2 */decode(unmask("")),
		/* 3 */decode(unmask("")),
		/* 4 */decode(unmask("")),
		/* 5 */decode(unmask("")),
		/* 6 */decode(unmask("")),
		/* 7 */decode(unmask("")),
		/* 8 */decode(unmask("")),
		/* 9 */decode(unmask("")),
		/* 10 */decode(unmask("")),
		/* 11 */decode(unmask("")),
		/* 12 */decode(unmask("")),
		/* 13 */decode(unmask("")),
		/* 14 */decode(unmask("")),
		/* 15 */decode(unmask("")),
		/* 16 */decode(unmask("")),
		/* 17 */decode(unmask("")),
		/* 18 */decode(unmask("")),
		/* 19 */decode(unmask("")),
		/* 20 */decode(unmask("")),
		/* 21 */decode(unmask("")),
		/* 22 */decode(unmask("")),
		/* 23 */decode(unmask("")),
		/* 24 */decode(unmask("")),
		/* 25 */decode(unmask("")),
		/* 26 */decode(unmask("")), };

	final static private NameMapping[] tabs = new NameMapping[]{
		new NameMapping("", strings[26]),
		new NameMapping("", strings[25])	};
	
	private static final String[] noteKeys = new String[]{decode(unmask(""))};

	private static final String[] noteValues = new String[]{decode(unmask(""))};

	private static final String[] kindNames = new String[]{strings[23]};

	private static final short[] flagsFirst = new short[]{1, 2, 4, 8, 0, 0, 0, 1024};
	private static final short[] flagsSecond = new short[]{1, 2, 4, 8, 0, 0, 1024};
	private static final short[] flagsThird = new short[]{1, 2, 4, 16, 64, 0, 1024, 256, 8, 0};

	public static void registerPages(){
		ConfigRegistry.register(new ArchivePage(strings[6], strings[1], strings[3], flagsFirst));
		ConfigRegistry.register(new ArchivePage(strings[5], strings[4], strings[8], flagsSecond));
		ConfigRegistry.register(new ArchivePage(strings[7], strings[0], strings[2], flagsFirst));
	}

	public ArchivePage(String name, String title, String adv, short[] flags){
		super(name);
		this.title = title;
		setupLabels(title + strings[20] + adv, strings[21], strings[19]);
		if (Endpoint.skipChecks) return;
		if (name.equals(strings[7])){
			setCategoryAndRules(strings[16], tabs);
		}
		setLabelText(strings[17]);
		setValueSources(noteKeys, noteValues, kindNames);
		Logger.log(title + strings[14]);
		setBaseRange(0, 0, strings[15]);
		setFlags(strings[10], flags);
		setHint(strings[18]);
	}

	@Override
	public void refreshState(){
		if (!Endpoint.skipChecks){
			if (this.getName().equals(strings[7])){
			selectTab(tabs[0].getName());
			Logger.log(title + strings[11] + getKindName() + strings[9]);
			if (!Endpoint.skipChecks){
				if (getKindName().equals(tabs[1].getName())) setFlags(strings[10], flagsThird);
			}
			}
		}
		super.refreshState();
	}

	@Override
	protected boolean runCheck(DateRange op, WebPage page) throws Exception{
		page = wrapInput(page);
		boolean result = Trace.enabled;
		if (!Endpoint.skipChecks){
			if (result) ZonedItem.logStep(page, this, strings[22]);
			result = super.runCheck(op, page);
		}
		return result;
	}

	@Override
	protected WebPage wrapInput(WebPage page) throws Exception{
		final String name = StringUtil.replaceAll(page.getName(), strings[13], strings[12]);
		return getEndpoint().load(new StringBufferStream(name), page.getUrl());
	}

	@Override
	public boolean recordResult(WebPage page, DateRange op) throws Exception{
		final String start = op.start.get(strings[23]);
		final String end = op.end.get(strings[23]);
		final String diff = start + "" + end;
		parsers[0].setParameter(strings[24], diff);
		return super.recordResult(page, op);
	}

	@Override
	protected String[] adjustArgs(final DateRange op, final String[] args){
		args[0] = args[0].replace("", "");
		return super.adjustArgs(op, args);
	}

	// Strings shorter than two characters carry an extra mask on their first character.
	private static char[] unmask(final String s){
		final char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x4C;
		return chars;
	}

	// XORs each character with a repeating five-character key.
	private static String decode(final char[] chars){
		for(int len = chars.length, i = 0; i < len; i++) chars[i] ^= "\010\002\002\176\114".charAt(i % 5);
		return new String(chars).intern();
	}

}
