/*
 * Configures an inherited page-reading task from decoded string tables and fills one StatBlock
 * from a page table. The constructor sets names, state value, extra, row patterns, table location,
 * column types and category, all from titles or the pattern arrays. readRows leaves pages
 * containing extraText alone and otherwise feeds every table row from the third onward to
 * fillEntry.
 */
package app.ui;

public class RowReader extends BaseTask {

	public RowReader() {
		super(titles[4]);
		setNames(titles[5], titles[1], titles[7]);
		getMcState().setValue(titles[6]);
		setExtra(titles[8]);
		setRowPatterns(firstNames, secondNames, thirdNames);
		Logger.logName(titles[2]);
		setTableLocation(0, 0, titles[3], titles[9]);
		setColumnTypes(sizes);
		setCategory(titles[0]);
	}

	@Override
	protected boolean readRows(WebPage page, StatBlock po) throws Exception {
		// A page containing extraText returns true with po untouched.
		if (page.contains(extraText))
			return true;

		String[][] array = page.getTable(0, 0, titles[3]);
		// The first two rows are skipped, and every later row goes to fillEntry with the same po.
		for (int i = 2; i < array.length; i++) {
			fillEntry(po, array[i]);
		}
		return true;
	}
	
	/**
	 * Subtraction binds before ^, so a one-character seed is XORed with the difference of the
	 * constants. Other lengths pass through unchanged.
	 */
	private static char[] seedChars(String seed) {
		char[] c=seed.toCharArray();
		if(c.length==1) 
			c[0]=(char)(c[0]^0x77-0x73);
		return c;
		
		
	}
	
	/**
	 * The index modulo 5 picks one of five XOR constants. The input array is overwritten in place
	 * and the interned string is returned.
	 */
	private static String decode(char[] c) {
		char[] aa=c;
		int length=aa.length;
		int i;
		for(i=0;i<length;i++) {
			final int j=i%5;
			switch(j) {
			case 0:
				aa[i]=(char)(aa[i]^(char)(0x31+0x31));
				break;
			case 1:
				aa[i]=(char)(aa[i]^(char)(0xa3-0x9c));
				break;
			case 2:
				aa[i]=(char)(aa[i]^(char)(0x81-0x5c));
			break;
			case 3:
				aa[i]=(char)(aa[i]^(char)(0xb5-0x7b));
				break;
			case 4:
				aa[i]=(char)(aa[i]^(char)(0x40-0x3c));
				break;
			default:
				break;
			}
		}
		String s=new String(aa);
		return s.intern();
	}


	private static final String[] titles = { decode(seedChars("")), decode(seedChars("")),
			decode(seedChars("")), decode(seedChars("")),
			decode(seedChars("")), decode(seedChars("")),
			decode(seedChars("")),
			decode(seedChars("")), decode(seedChars("")),
			decode(seedChars("")) };

	private static final String[] firstNames;
	static {
	String[] s=new String[1];
	s[0]=decode(seedChars(""));
	firstNames=s;
	}
	
	private static final String[] secondNames;
	static {
	String[] s=new String[1];
	s[0]=decode(seedChars(""));
	secondNames=s;
	}
	
	private static final String[] thirdNames;
	static {
	String[] s=new String[1];
	s[0]=decode(seedChars(""));
	thirdNames=s;
	}
	
	/**
	 * Nine column type codes, passed to setColumnTypes in the constructor.
	 */
	private static final short[] sizes;
	static {
		short[] s=new short[9];
		s[0]=(short)(0);
		s[1]=(short)(0);
		s[2]=(short)(0);
		s[3]=(short)(4);
		s[4]=(short)(8);
		s[5]=(short)(0);
		s[6]=(short)(0);
		s[7]=(short)(0);
		s[8]=(short)(0x400);
		sizes=s;
	}


}
