/*
 * Sets up a task whose form, description, source, column keys, table, flags, summary and note all
 * come from string arrays built once in the static block. It then reads a fetched page into a stat
 * block. Each string passes through toCharArrayXor and then decodeString, which XORs every
 * character with a key that cycles through five values. loadEntries adds the rows of the first
 * table, with each last cell cut down to its parenthesised part, and adds the second column of a
 * second table into defenseBonus.
 */
package app.ui;

public final class EntryLoader extends BaseTask
{
	private static final String[] keysA;
	private static final String[] keysB;
	private static final String[] keysC;
	private static final String[] texts;
	
	// initialization
	static
	{
		keysA = StringUtil.asArray(decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")));
		keysB = StringUtil.asArray(decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")));
		// The third entry of keysC is used as written and does not pass through the XOR helpers.
		keysC = StringUtil.asArray(decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), "");
		// The constructor and loadEntries look up texts by position, so reordering the entries
		// changes which text each setter receives; index 2 names the table that is both registered
		// and read back.
		texts = new String[]{
decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor("")), decodeString(toCharArrayXor(""))};
	}
	
	// constructor
	public EntryLoader()
	{
		super(texts[5]);
		
		setForm(texts[7],
		  texts[6],
		  texts[1]);
		
		setDescription(texts[3]);
		setSource(texts[8]);
		
		this.setColumns(keysA,
	    		   keysB,
	    		   keysC);
	    	
	    	// First record
	    	this.addTable(0, 0, texts[2]);
	    	this.setFlags(new short[]{0,
	    	     	       8,
	    	     	       16,
	    	     	       64,
	    	     	       1024});
	    	this.setDefaultFlags((short) 4, (short) 1024);
	    	this.setSummary(texts[4]);
	    	this.setNote(texts[0]);
	}
	
	@Override
	protected boolean loadEntries(WebPage page, StatBlock info)
	{
		// First entry data
		boolean skip = Endpoint.skipChecks;
		String[][] rows = page.getTable(0, 0, texts[2]);
		// Row 0 is skipped, and the loop stops before rows.length - 1, so the last row is left out
		// too; with skip set, only row 1 is processed, once.
		int row = 1;
		loop1:
		while (skip || row < rows.length - 1)
		{
			// Look at the last column
			int col = rows[row].length - 1;
			// The last cell is replaced in place with the result of StringUtil.extractParentheses
			// before the row is added.
			rows[row][col] = StringUtil.extractParentheses(rows[row][col]);
			this.addRow(info, rows[row]);
			
			if (skip) break loop1;
			row++;
		}
		
		// Other entry data.
		rows = page.getTable(0, 1, texts[9]);
		// Unlike the first table, every row from 1 through the last is used here.
		row = 1;
		loop1:
		while (skip || row < rows.length)
		{
			int col = 1;
			// Column 1 of each row is parsed and added, so the bonus builds on whatever value
			// info.defenseBonus already holds.
			info.defenseBonus += NumberParser.parse(rows[row][col]);
			
			if (skip) break loop1;
			row++;
		}
		
		return true;
	}
	
	private static char[] toCharArrayXor(String text)
	{
		char[] result = text.toCharArray();
		// A one-character input gets an extra XOR with 0x3A before decodeString applies its own
		// key.
		if (result.length == 1) result[0] = (char)(result[0] ^ 0x3A);
		return result;
	}
	
	private static String decodeString(char[] text)
	{
		char[] result = text;
		int max = result.length;
		// Character i is XORed with xorKey(i % 5), so the key repeats every five characters; the
		// array is changed in place.
		for (int i = 0; max > i; i++)
			result[i] = (char)(result[i] ^ xorKey(i % 5));
		return new String(result).intern();
	}

	private static int xorKey(int index)
	{
		switch (index)
		{
			case 0:
				return 10;
			case 1:
				return 8;
			case 2:
				return 63;
			case 3:
				return 14;
			default:
				return 58;
		}
	}
}
