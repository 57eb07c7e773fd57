/*
 * Computes one static lookupKey at class load by XORing each character with a key cycling through
 * 16, 30, 98, 73 and 10. Its methods add values taken from the last row of a table into a
 * StatBlock.
 */
package app.ui;

class SizeAccumulator {
	private static final String lookupKey;
	static {
	      char[] cs = "".toCharArray();
	      int i = cs.length;
	      for (int index = 0; index < i; index++) {
	   int key;
	   switch (index % 5) {
	   case 0:
	       key = 16;
	       break;
	   case 1:
	       key = 30;
	       break;
	   case 2:
	       key = 98;
	       break;
	   case 3:
	       key = 73;
	       break;
	   default:
	       key = 10;
	       break;
	   }
	   cs[index] ^= key;
	      }
	      lookupKey = new String(cs).intern();
	  }

	private SizeAccumulator() {}

	protected short[] defaultFlags() {
		return new short[]{8, 1024};
	}

	protected void addIndexedValue(String[][] rows, StatBlock stats) throws Exception {
		// Finds the column in the header row rows[0], then reads that column from the last row.
		// This needs at least one row, and the last row must reach that index.
		int index = RecordUtils.indexOfString(rows[0], lookupKey);
		stats.speedBonus += NumberParsing.parseInt(rows[rows.length - 1][index]);
	}

	protected void addTrailingValue(String[][] rows, StatBlock stats) throws Exception  {
		String[] tr = rows[rows.length - 1];
		
		// Weight comes from the last cell of the last row. It is added to the existing value, not
		// assigned.
		stats.weight += NumberParsing.parseDouble(tr[tr.length - 1]);
	}

	/**
	 * Both copy constructors ignore their arguments and only run the private no-argument
	 * constructor.
	 */
	SizeAccumulator(SizeAccumulator source) {
		this();
	}

	SizeAccumulator(SizeAccumulator first, SizeAccumulator second) {
		this();
	}
}
