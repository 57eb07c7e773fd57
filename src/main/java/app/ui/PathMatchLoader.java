/*
 * Loads one period's statistics from a web index page and groups its table rows by key. The
 * constructor registers a tag and a pattern from a string table filled once at class load. load
 * follows a link for the start year, rebuilds a page address from the followed link's URL and the
 * formatted start date, and fetches that page. scanIndex then reads the page's first table,
 * repairs rows through mergeLastParts, and gathers one StatBlock per key before passing the map to
 * store.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class PathMatchLoader extends BaseTask {
	/**
	 * Filled once by the static block; index 0 goes to addPattern, format and Key.parse, 1 to
	 * extractTable, 2 to logStep, 3 and 4 to the URL steps in load, and 5 and 6 to the
	 * constructor.
	 */
	private static final String[] strings;
	static {
		// each string is decoded by an XOR with a five-value key
		String[] strings0 = new String[7];
		char[] tmp_chars = "".toCharArray();
		int l= tmp_chars.length;

		int i;
		for(i=0;i<l;i++)
		{
		   int mask;

		   // The key repeats every five chars, so chars 0 and 5 take the first value and char 6
		   // takes the second.
		   int i2=i%5;
		   switch(i2)
		   {   
		   case 0:	
			mask =92 ;
			break;
		case 1:	
			mask =26;
			break;
		case 2: 
			mask =113 ;
			break;
		case 3: 
			mask =  61;
			break;
		default:	
			mask = 62;
			break;
		   }
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask);
		}
		// Interning makes equal decoded strings share one instance.
		String s1 = new String(tmp_chars).intern();
		
		strings0[0] = s1;
		
		tmp_chars = ""

		.toCharArray();
		l= tmp_chars.length;
		for(i=0;i<l;i++)
		{
		   int mask2;

		   int i1=i%5; 
		   switch (i1)
		   {
		   case 0:	
			mask2 =92 ;
			break;
		case 1:	
			mask2 =26;
			break;
		case 2: 
			mask2 =113 ;
			break;
		case 3: 
			mask2 =  61;
			break;
		default:	
			
			mask2 =62;
			break;
		     
		   }    
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask2);
		}
		s1 = new String(tmp_chars).intern();
		
		strings0[1] = s1;
		
		tmp_chars = ""

		.toCharArray();
		l= tmp_chars.length;
		for(i=0;i<l;i++)
		{
		   int mask2;

		   int i1=i%5; 
		   switch (i1)
		   {
		   case 0:	
			mask2 =92 ;
			break;
		case 1:	
			mask2 =26;
			break;
		case 2: 
			mask2 =113 ;
			break;
		case 3: 
			mask2 =  61;
			break;
		default:	
			
			mask2 =62;
			break;
		     
		   }    
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask2);
		}
		s1 = new String(tmp_chars).intern();
		
		strings0[2] = s1;
		
		tmp_chars = ""

		.toCharArray();
		l= tmp_chars.length;
		for(i=0;i<l;i++)
		{
		   int mask2;

		   int i1=i%5; 
		   switch (i1)
		   {
		   case 0:	
			mask2 =92 ;
			break;
		case 1:	
			mask2 =26;
			break;
		case 2: 
			mask2 =113 ;
			break;
		case 3: 
			mask2 =  61;
			break;
		default:	
			
			mask2 =62;
			break;
		     
		   }    
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask2);
		}
		s1 = new String(tmp_chars).intern();
		
		strings0[3] = s1;
		
		tmp_chars = ""

		.toCharArray();
		l= tmp_chars.length;
		for(i=0;i<l;i++)
		{
		   int mask2;

		   int i1=i%5; 
		   switch (i1)
		   {
		   case 0:	
			mask2 =92 ;
			break;
		case 1:	
			mask2 =26;
			break;
		case 2: 
			mask2 =113 ;
			break;
		case 3: 
			mask2 =  61;
			break;
		default:	
			
			mask2 =62;
			break;
		     
		   }    
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask2);
		}
		s1 = new String(tmp_chars).intern();
		
		strings0[4] = s1;
		
		tmp_chars = ""

		.toCharArray();
		l= tmp_chars.length;
		for(i=0;i<l;i++)
		{
		   int mask2;

		   int i1=i%5; 
		   switch (i1)
		   {
		   case 0:	
			mask2 =92 ;
			break;
		case 1:	
			mask2 =26;
			break;
		case 2: 
			mask2 =113 ;
			break;
		case 3: 
			mask2 =  61;
			break;
		default:	
			
			mask2 =62;
			break;
		     
		   }    
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask2);
		}
		s1 = new String(tmp_chars).intern();
		
		strings0[5] = s1;
		
		tmp_chars = ""

		.toCharArray();
		l= tmp_chars.length;
		for(i=0;i<l;i++)
		{
		   int mask2;

		   int i1=i%5; 
		   switch (i1)
		   {
		   case 0:	
			mask2 =92 ;
			break;
		case 1:	
			mask2 =26;
			break;
		case 2: 
			mask2 =113 ;
			break;
		case 3: 
			mask2 =  61;
			break;
		default:	
			
			mask2 =62;
			break;
		     
		   }    
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask2);
		}
		s1 = new String(tmp_chars).intern();
		
		strings0[6] = s1;
		
		// The field is assigned only after all seven slots are set.
		strings=strings0;
	}

	public PathMatchLoader() {
		super(strings[5]);
		
		setTag(strings[6]);
		// Entry 0 is also the format for the URL date and for Key.parse, so the registered
		// pattern, the fetched page and the row keys all use one date layout.
		addPattern(strings[0], new short[] {1, 0, 0, 1024, 0 });
	}

	@Override
	public boolean load(WebPage wp, DateRange dateRange) throws Exception {
		// The link is found by strings[4] joined with the start year, so the year of
		// dateRange.start picks the link even when the range spans two years.
		WebPage wp2 = wp.findLink(strings[4] + dateRange.start.year).follow(getClient());
		String pageUrl = wp2.getUrl().toExternalForm();
		// The fetched page is discarded; only its URL text is used below.
		getClient().fetch(pageUrl);
		// If strings[3] does not occur, i is -1 and substring throws
		// StringIndexOutOfBoundsException, which load passes on to its caller.
		int i = pageUrl.indexOf(strings[3]);
		String base = pageUrl.substring(0, i);
		wp2 = getClient().fetch(
				(new StringBuilder()).append(base).append(strings[4]).append(dateRange.start.format(strings[0]))
						.toString());
		if (DebugFlags.savePages)
			ZonedItem.logStep(wp2, this, strings[2]);
		// The result is whatever scanIndex returns.
		boolean result = scanIndex(dateRange, wp2);
		return result;
	}

	// joins the third-last column onto the second-last one
	@Override
	protected String[] mergeLastParts(DateRange dateRange, String cols[]) {
		// For a row of four cells, cols[2] becomes cols[1] + cols[2] and cols[1] keeps its text.
		// The array length does not change. A row with fewer than three cells throws
		// ArrayIndexOutOfBoundsException.
		cols[cols.length - 2] = (new StringBuilder()).append(cols[cols.length - 3])
				.append(cols[cols.length - 2]).toString();
		return super.mergeLastParts(dateRange, cols);
	}

	@Override
	protected boolean scanIndex(DateRange dateRange, WebPage webPage) throws Exception {
		// One StatBlock per key, so rows that parse to the same key are filled into the same
		// block.
		Map<Key, StatBlock> map = new HashMap<Key, StatBlock>();
		String matrix[][] = webPage.extractTable(0, 0, strings[1]);
		int i = 0;
		for (String cols[]; i < matrix.length; i++) {
			cols = matrix[i];
			// Rows whose first cell lacks the start year as text are skipped before any parsing.
			if (cols[0].indexOf((new StringBuilder()).append(dateRange.start.year).toString()) == -1)
				continue;
			// Equal first and last indexes mean the character with code 45 occurs once or not at
			// all (both -1). Only those rows are rejoined, so the first cell can be read by
			// Key.parse.
			if (cols[0].indexOf(45) == cols[0].lastIndexOf(45))
				mergeLastParts(dateRange, cols);
			Key key = Key.parse(cols[0], strings[0]);
			// Keys that parse but fall outside the range are dropped, so store only sees keys
			// within dateRange.
			if (!dateRange.contains(key))
				continue;
			StatBlock ripBlock = map.get(key);
			if (ripBlock == null) {
				ripBlock = new StatBlock();
				map.put(key, ripBlock);
			}
			fill(ripBlock, cols);
		}

		store(dateRange, map);
		// Always true once the loop ends; failures surface only as exceptions.
		return true;
	}

}
