/*
 * Configures an inherited table-reading form from decoded strings and reshapes the first cell of
 * each row it accepts. The constructor sets names, title, patterns, table location, column format
 * and category. trimSuffix rejects rows whose width differs from limits and rewrites cell 0 in
 * place.
 */
package app.ui;

public class TrimmedSuffixHandler extends BaseForm {

	public TrimmedSuffixHandler() {
		super(titles[8]);
		setNames(titles[2], titles[5], titles[9]);
		setTitle(titles[7]);
		setPatterns(rules, prefixes, suffixes);
		Logger.logAlias(titles[3], "");
		setTableLocation(0, 0, titles[1], titles[6]);
		setColumnFormat(titles[0], limits);
		setCategory(titles[4]);
	}

	@Override
	protected String[] trimSuffix(DateRange at, String[] row) {
		// limits has seven entries, so only seven-cell rows pass; all others return null.
		if (row.length != limits.length)
			return null;
		// The first piece loses its last two characters and is joined to the second piece; pieces
		// after the second are dropped. A first piece shorter than two characters, or fewer than
		// two pieces, throws an exception.
		String[] sr = row[0].split("");
		String s = sr[0];
		s = s.substring(0, s.length() - 2);
		row[0] = new StringBuilder(String.valueOf(s)).append("").append(sr[1]).toString();

		return row;
	}
	
	/**
	 * Only a one-character seed is changed, by an XOR with a single constant.
	 */
	private static char[] seedChars(String seed) {
		char[] c=seed.toCharArray();
		if(c.length==1) 
			c[0]=(char)(c[0]^0x61);
		return c;
		
		
	}
	
	/**
	 * Each character is XORed in the caller's array with one of five constants picked by its index
	 * modulo 5, and the interned string is returned.
	 */
	private static String decode(char[] c) {
		char[] aa=c;
		int length=aa.length;
		int i;
		for(i=0;i<length;i++) {
			final int j=i%5;
			switch(j) {
			case 0:
				aa[i]=(char)(aa[i]^(char)(0x56-0x4c));
				break;
			case 1:
				aa[i]=(char)(aa[i]^(char)(0x36-0x1d));
				break;
			case 2:
				aa[i]=(char)(aa[i]^(char)(0x30-0x13));
			break;
			case 3:
				aa[i]=(char)(aa[i]^(char)(0x32+0x0d));
				break;
			case 4:
				aa[i]=(char)(aa[i]^(char)(0x1d+0x44));
				break;
			default:
				break;
			}
		}
		String s=new String(aa);
		return s.intern();
	}


	private static final String[] titles = { decode(seedChars("")), decode(seedChars("")),
			decode(seedChars("")), decode(seedChars("")), decode(seedChars("")),
			decode(seedChars("")), decode(seedChars("")), decode(seedChars("")),
			decode(seedChars("")), decode(seedChars("")) };
	
	private static final String[] rules;
	static {
	String[] s=new String[1];
	s[0]=decode(seedChars(""));
	rules=s;
	}
	
	private static final String[] suffixes;
	static {
	String[] s=new String[1];
	s[0]=decode(seedChars(""));
	suffixes=s;
	}
	
	private static final String[] prefixes;
	static {
	String[] s=new String[1];
	s[0]=decode(seedChars(""));
	prefixes=s;
	}
	
	/**
	 * Its length also sets the row width that trimSuffix requires.
	 */
	private static final short[] limits;
	static {
		short[] s=new short[7];
		s[0]=(short)(1);
		s[1]=(short)(0);
		s[2]=(short)(0x800);
		s[3]=(short)(0);
		s[4]=(short)(0);
		s[5]=(short)(0);
		s[6]=(short)(0);
		limits=s;
	}
}
