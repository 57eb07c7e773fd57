package app.ui;

final class DefaultPage extends BaseTask {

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
		/* 10 */decode(unmask("")), };

	private final static String[] tagKeys = new String[]{decode(unmask(""))};
	
	private final static String[] tagValues = new String[]{decode(unmask(""))};
	
	private int firstIndex;
	private int secondIndex;
	
	public DefaultPage(){
		super(strings[2]);
		setupLabels(strings[7], strings[6], strings[5]);
		getMcState().addPair(strings[0], strings[6]);
		setLabelText(strings[4]);
		setSources(tagKeys, tagValues);
		setBaseRange(0, 0, strings[3]);
		setBits((short)8, (short)1024);
		setHelpText(strings[1]);
	}
	
	@Override
	protected boolean runCheck(DateRange op, WebPage page) throws Exception{
		computeFlags(page.readRow(0, 0, strings[3], 0));	
		return super.runCheck(op, page);
	}

	private void computeFlags(String[] values){
		short[] flags = new short[values.length];
		flags[0] = 1;
		for (int i = 1; i < values.length; i++){
			if (values[i].equalsIgnoreCase(strings[9])){
				flags[i] = 0;
				firstIndex = i;
			}else if (values[i].equalsIgnoreCase(strings[10])){
				flags[i] = 1024;
				secondIndex = i;
			} else {
				flags[i] = 0;
			}
		}
		setFlags(strings[8], flags);

	}
	
	@Override
	protected String[] adjustArgs(DateRange op, String[] parts) {
		parts[secondIndex] += parts[firstIndex];
		return parts;
	}
	
	@Override
	protected void countItem(StatBlock block, String[] cols){
		block.speedBonus++;
	}
	
	@Override
	protected Object createState() {
		return super.createState();
	}

	// Strings shorter than two characters carry an extra mask on their first character.
	private final static char[] unmask(String s){
		char[] chars = s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x0C;
		return chars;
	}

	// XORs each character with a repeating five-character key.
	private static String decode(final char[] chars){
		for (int i = 0, len = chars.length; i < len; ++i)
			chars[i] ^= "\035\003\137\174\014".charAt(i % 5);
		return new String(chars).intern();
	}

	
}
