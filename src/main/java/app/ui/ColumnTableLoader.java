/*
 * Reads one table from a web page into StatBlock entries, each filed under a Key. The constructor
 * configures the inherited task from the decoded names, headers, footers and labels arrays.
 * loadEntries pairs each single-cell key row with a later full-width data row, then calls finish.
 * All four static arrays are built at class load by passing literals through seedChars and then
 * decode, so they are filled before the constructor or loadEntries runs.
 */
package app.ui;

public final class ColumnTableLoader extends BaseTask {

	public ColumnTableLoader() {
		super(names[8]);
		setNames(names[4], names[5], names[6]);
		setTitle(names[9]);
		setHeaderPatterns(headers, footers, labels);
		Logger.logSource(names[3], names[7]);
		// Six column type codes handed to the base task.
		setColumnTypes(new short[] { 0, 4, 8, 0, 0, 1024 });
	}

	@Override
	protected boolean loadEntries(DateRange wc, WebPage page) throws Exception {
		String[][] array = page.getTable(0, 0, names[2]);
		Key key = null;
		// Row 0 is skipped. For rows [key A], [full row], [full row], one entry is made for A: the
		// key is cleared after use, so the second full row has no pending key.
		for (int i = 1; i < array.length; i++) {
			int sz = array[i].length;
			// a single-cell row starts a new key, the following full row holds its values
			if (sz == 1 && array[i][0].startsWith(names[1])) {
				// The key is parsed from the last ten characters of the cell, using the first
				// label.
				key = Key.parse(StringUtil.right(array[i][0], 10), labels[0]);
				continue;
			}
			// A data row counts only when its cell count equals tokenSet's size. A pending key
			// followed by a non-matching row stays pending until a later match, or until another
			// key row replaces it.
			if (key != null && array[i].length == tokenSet.size() && array[i][0].startsWith(names[0])) {
				StatBlock po = new StatBlock();
				fillEntry(po, array[i]);
				addEntry(key, po);
				key = null;
			}
		}
		finish(wc);
		return true;

	}
	
	/**
	 * Subtraction binds tighter than ^, so a one-character seed is XORed with the difference of
	 * the two constants. Seeds of any other length pass through unchanged.
	 */
	private static char[] seedChars(String seed) {
		char[] c=seed.toCharArray();
		if(c.length==1) 
			c[0]=(char)(c[0]^0xef-0x72);
		return c;
		
		
	}
	
	/**
	 * XORs each character in place with one of five constants, chosen by its index modulo 5, so
	 * the caller's array is overwritten. It returns the interned result. The default branch is
	 * never reached.
	 */
	private static String decode(char[] c) {
		char[] aa=c;
		int length=aa.length;
		int i;
		for(i=0;i<length;i++) {
			final int j=i%5;
			switch(j) {
			case 0:
				aa[i]=(char)(aa[i]^(char)(0x70-0x6b));
				break;
			case 1:
				aa[i]=(char)(aa[i]^(char)(0x50+5));
				break;
			case 2:
				aa[i]=(char)(aa[i]^(char)(0xc+24));
			break;
			case 3:
				aa[i]=(char)(aa[i]^(char)(0x49+9));
				break;
			case 4:
				aa[i]=(char)(aa[i]^(char)(0xc5-0x48));
				break;
			default:
				break;
			}
		}
		String s=new String(aa);
		return s.intern();
	}

	/**
	 * Ten entries: the constructor reads indices 3 to 9 and loadEntries reads 0 to 2.
	 */
	private static final String[] names;
	static {
		String[] s=new String[10];
		s[0]=decode(seedChars(""));
		s[1]=decode(seedChars(""));
		s[2]=decode(seedChars(""));
		s[3]=decode(seedChars(""));
		s[4]=decode(seedChars(""));
		s[5]=decode(seedChars(""));
		s[6]=decode(seedChars(""));
		s[7]=decode(seedChars(""));
		s[8]=decode(seedChars(""));
		s[9]=decode(seedChars(""));
		names=s;
	}
		
	private static final String[] headers;
	static {
		headers=StringUtil.asArray(decode(seedChars("")));
	}
	private static final String[] footers;
	static {
		footers=StringUtil.asArray(decode(seedChars("")));
	}
	private static final String[] labels;
	static {
		labels=StringUtil.asArray(decode(seedChars("")));
	}
}
