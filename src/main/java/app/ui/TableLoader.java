/*
 * Loads three form pages for a table task and merges weekly statistics from them. fetchDocument
 * keeps the superclass page but fills sources with three TextTree forms fetched from further
 * pages, pausing between requests. processTable submits the first form for the range, reads one
 * row per week and, for each week inside the range, submits the second and third forms to add
 * totals and a rating to a StatBlock. It then applies that StatBlock to the week. A nonzero
 * RequestTask.guard, read at the start of each method, changes which requests run.
 */
package app.ui;

public class TableLoader extends BaseTask
{
	/**
	 * Each name/value/size triple is passed to fillRanges or fetchPage for one source, and the
	 * first name key also serves as the class name used to find that source's form.
	 */
	private static final String[] nameKeys;
	private static final String[] valueKeys;
	private static final String[] sizeKeys;
	private static final String[] nameKeysB;
	private static final String[] valueKeysB;
	private static final String[] sizeKeysB;
	private static final String[] rowKeys;
	private static final String[] rowValueKeys;
	private static final String[] rowSizeKeys;
	/**
	 * Read by position, so reordering entries changes which URL, marker or label each call uses.
	 */
	private static final String[] strings=
	{
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),
	};

	static
	{
		nameKeys=new String[]{xorDecode(charsOf(""))};
		valueKeys=new String[]{xorDecode(charsOf(""))};
		sizeKeys=new String[]{xorDecode(charsOf(""))};
		nameKeysB=new String[]{xorDecode(charsOf(""))};
		valueKeysB=new String[]{xorDecode(charsOf(""))};
		sizeKeysB=new String[]{xorDecode(charsOf(""))};
		rowKeys=new String[]{xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf(""))};
		rowValueKeys=new String[]{xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf(""))};
		rowSizeKeys=new String[]{"","",xorDecode(charsOf(""))};
	}

	{
		// Runs right after super(strings[18]) returns, so the setName here comes after whatever
		// the superclass constructor does with its argument.
		setLabels(strings[17],strings[20],strings[21]);
		addFlags((short) 2,(short) 4,(short) 8,(short) 1024);
		setName(strings[19]);
	}

	public TableLoader()
	{
		super(strings[18]);
	}

	@Override
	public WebPage fetchDocument() throws Exception
	{
		// The guard is read once, so all later branches in this call use the same value.
		int guardValue=RequestTask.guard;
		WebPage page=super.fetchDocument();
		RecordUtils.pause();
		// When the guard is zero, three forms are captured in order. sources[0] comes from the
		// input page reached from strings[13], sources[1] from page strings[10], and sources[2]
		// from the input page reached from strings[8]. Otherwise sources[2] is built from the
		// first input page.
		WebPage parentPage=context().fetch(strings[13]);
		RecordUtils.pause();
		WebPage current=parentPage.inputByUrl(strings[12]).fetch(context());
		boolean debug=DebugFlags.enabled;
		if(guardValue==0)
		{
			if(debug) ZonedItem.logStep(current,this,strings[14]);
			sources[0]=new TextTree(current.findFirstByClass(nameKeys[0]));
			RecordUtils.pause();
			current=context().fetch(strings[10]);
			debug=DebugFlags.enabled;
		}
		if(guardValue==0)
		{
			if(debug) ZonedItem.logStep(current,this,strings[11]);
			sources[1]=new TextTree(current.findFirstByClass(nameKeysB[0]));
			RecordUtils.pause();
			WebPage wrapperPage=context().fetch(strings[8]);
			RecordUtils.pause();
			current=wrapperPage.inputByUrl(strings[7]).fetch(context());
			if(guardValue!=0) return page;
			debug=DebugFlags.enabled;
		}
		if(debug) ZonedItem.logStep(current,this,strings[9]);
		sources[2]=new TextTree(current.findFirstByClass(rowKeys[0]));
		// Returns the superclass page, not any of the pages fetched here.
		return page;
	}

	@Override
	public boolean processTable(WebPage page,DateRange range) throws Exception
	{
		int guardValue=RequestTask.guard;
		boolean success=true;
		fillRanges(sources[0],range,nameKeys,valueKeys,sizeKeys);
		String nameX="";
		// Reading each value and writing it back stores its string form, so a null value becomes
		// the text "null".
		nameX+=sources[0].getAttributeValue(nameKeys[0])+"";
		String valueTag=""+sources[0].getAttributeValue(valueKeys[0]);
		sources[0].setAttributeValue(nameKeys[0],nameX);
		sources[0].setAttributeValue(valueKeys[0],valueTag);
		RecordUtils.pause();
		WebPage rownaCodes=sources[0].execute(context());
		if(DebugFlags.enabled) ZonedItem.logStep(rownaCodes,this,strings[6]+range.start.format(strings[0]));
		String[][] cells=rownaCodes.cellTextsAt(0,0,strings[2]);
		// Row 0 of the week table is a header. Each later row's first cell is a week start, and
		// its third cell is the speed bonus.
		for(int row=1;(guardValue!=0&&row==1)||row<cells.length;++row)
		{
			Key start=Key.parse(cells[row][0],strings[1]);
			Key end=start.shift(0,0,6);
			DateRange weekRange=new DateRange(start,end);
			// Weeks outside the range are skipped before any further request is made for them.
			if(!matchesRange(weekRange)) continue;
			StatBlock stats=new StatBlock();
			stats.speedBonus=NumberParser.parseValue(cells[row][2]);
			RecordUtils.pause();
			WebPage rownaDetailsw1=fetchPage(sources[1],weekRange,nameKeysB,valueKeysB,sizeKeysB);
			if(guardValue==0)
			{
				if(DebugFlags.enabled) ZonedItem.logStep(rownaDetailsw1,this,strings[4]+start.format(strings[5]));
				// The results are combined with &=, so one failing week makes the result false
				// while the remaining weeks are still processed.
				success&=accumulateTotals(rownaDetailsw1,stats);
				RecordUtils.pause();
				WebPage classesDetails=fetchPage(sources[2],weekRange,rowKeys,rowValueKeys,rowSizeKeys);
				if(DebugFlags.enabled) ZonedItem.logStep(classesDetails,this,strings[3]+start.format(strings[5]));
				success&=parseRating(classesDetails,stats);
			}
			else success=DebugFlags.enabled;
			// The StatBlock is applied even when only the speed bonus was set.
			applyStats(weekRange,stats);
		}
		return success;
	}

	private boolean accumulateTotals(WebPage page,StatBlock stats)
	{
		int guardValue=RequestTask.guard;
		// Both the header and the last row are left out. With four rows, only rows 1 and 2 add
		// their fourth and fifth columns.
		String[][] cells=page.cellTextsAt(0,0,strings[16]);
		// the last row is not added
		for(int i=1;(guardValue!=0&&i==1)||i<cells.length-1;++i)
		{
			stats.attackBonus+=NumberParser.parseValue(cells[i][3]);
			stats.defenseBonus+=NumberParser.parseValue(cells[i][4]);
		}
		return true;
	}

	private boolean parseRating(WebPage page,StatBlock stats)
	{
		String rating=page.textAt(0,-1,strings[15],1,-1);
		// Replaces weight rather than adding to it, so each week's weight is the single rating
		// read here.
		stats.weight=NumberParser2.parseDouble(rating);
		return true;
	}

	private static char[] charsOf(String in)
	{
		// A one-character input has that character XORed with 0x37. Longer input passes through
		// unchanged.
		char[] c=in.toCharArray();
		if(c.length==1)
		{
			c[0]^=0x37;
		}
		return c;
	}

	// decodes a string constant kept in encoded form
	private static String xorDecode(char[] chars)
	{
		// The XOR key repeats every five characters (81, 69, 92, 30, 55), and the result is
		// interned.
		char[] builder=chars;
		for(int i=0,len=builder.length;i<len;i++)
		{
			switch(i%5)
			{
				case 0:
				{
					builder[i]^=81;
					break;
				}
				case 1:
				{
					builder[i]^=69;
					break;
				}
				case 2:
				{
					builder[i]^=92;
					break;
				}
				case 3:
				{
					builder[i]^=30;
					break;
				}
				default:
				{
					builder[i]^=55;
					break;
				}
			}
		}
		return new String(builder).intern();
	}
}
