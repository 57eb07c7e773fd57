/*
 * Builds and registers collector tasks that gather date-keyed statistics from web pages.
 * registerAll creates three collectors and two download tasks with different flag arrays. For a
 * collector, fetchDocument reaches a document page by clicking a button or loading a URL, and runs
 * the form on it to fill sources. accumulate then follows the entry links, parses the entries into
 * one StatBlock per Key, adds weights from an optional second page and applies the totals to the
 * date range. Every label, selector and marker comes from the strings table, which is decoded when
 * the class loads.
 */
package app.ui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResourceCollector extends BaseTask
{
	/**
	 * Passed as the second argument to Key.parse for every date token, so all keys built by one
	 * collector share it.
	 */
	protected String                sourceKey;
	private String label;
	/**
	 * Keys are lowercased link texts: accumulate skips any link whose lowercased text is a key,
	 * and the values are never read here.
	 */
	private static final Map        knownTypes;
	static final String[]           requiredNamesA;
	static final String[]           requiredNamesB;
	static final String[]           requiredNamesC;
	/**
	 * Read by position throughout, so reordering entries changes which label, selector or marker
	 * each call uses.
	 */
	private static final String[] strings=
	{
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
		xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")),
	};

	static
	{
		knownTypes=new HashMap();
		knownTypes.put(xorDecode(charsOf("")),xorDecode(charsOf("")));
		knownTypes.put(xorDecode(charsOf("")),xorDecode(charsOf("")));
		knownTypes.put(xorDecode(charsOf("")),xorDecode(charsOf("")));
		requiredNamesA=StringUtil.asArray(xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")));
		requiredNamesB=StringUtil.asArray(xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")));
		requiredNamesC=StringUtil.asArray(xorDecode(charsOf("")),xorDecode(charsOf("")),xorDecode(charsOf("")));
	}

	public static final void registerAll()
	{
		short[] flags=
		{
			0,(short) 2,(short) 8,(short) 8,0,(short) 16,(short) 64,(short) 128,(short) 1024,0
		};
		short[] flagsB=
		{
			0,(short) 4,(short) 2,(short) 8,(short) 8,(short) 16,(short) 64,(short) 128,(short) 1024,0
		};
		short[] flagsC=
		{
			0,(short) 4,(short) 2,(short) 8,(short) 8,0,(short) 16,(short) 64,(short) 128,(short) 1024,0
		};
		// The collector named strings[11] gets flagsB, which is flags plus a 4, and the other two
		// collectors get flags. All three share strings[4] as their source key, and each download
		// task gets a one-element array holding 0.
		ConfigRegistry.register(new ResourceCollector(strings[11],strings[8],strings[4],flagsB));
		ConfigRegistry.register(new ResourceCollector(strings[2],strings[1],strings[4],flags));
		ConfigRegistry.register(new ResourceCollector(strings[10],strings[6],strings[4],flags));
		ConfigRegistry.register(new ContentDownloadTask(strings[7],strings[0],strings[9],
			new short[1]));
		ConfigRegistry.register(new ContentDownloadTask(strings[5],strings[3],strings[9],
			new short[1]));
	}

	protected ResourceCollector(String name,String type,String sKey,short[] flags)
	{
		super(name);
		// The label is the type wrapped between strings[12] and strings[13], and it becomes the
		// first of the three labels.
		label=strings[12]+type+strings[13];
		sourceKey=sKey;
		setLabels(label,strings[15],strings[14]);
		setTitle(strings[16]);
		setSources(requiredNamesA,requiredNamesB,requiredNamesC);
		addFlags(flags);
	}

	@Override
	public WebPage fetchDocument() throws Exception
	{
		boolean debug=Config5.debugMode;
		// Outside debug mode the page is first searched for an element whose attribute strings[26]
		// has the value strings[27]. If none exists, the first element with class strings[26] gets
		// that value set, plus strings[29] in strings[25] but only if that attribute is already
		// present. If neither element exists, the child URL strings[28] is loaded instead.
		WebPage wrapper=page();
		ParameterizedUrl url=null;
		AttributeMap button=wrapper.findByAttr(strings[26],strings[27]);
		if(debug)
		{
			if(button!=null)
			{
				button.setAttributeValue(strings[26],strings[27]);
				button.setAttributeValue(strings[25],strings[29]);
			}
			url=wrapper.getChild(strings[28]);
		}
		else if(button==null)
		{
			button=wrapper.findFirstByClass(strings[26]);
			if(button!=null)
			{
				button.setAttributeValue(strings[26],strings[27]);
				if(button.hasAttrKey(strings[25]))
					button.setAttributeValue(strings[25],strings[29]);
			}
			else
				url=wrapper.getChild(strings[28]);
		}
		WebPage docPage;
		if(debug)
		{
			docPage=button.execute(context());
			docPage=url.load(context());
		}
		else if(button==null)
			docPage=url.load(context());
		else
			docPage=button.execute(context());
		// The form runs on the first document page before docPage may be replaced below, so
		// sources[0] always comes from the first page.
		sources[0]=form.execute(docPage, this);
		// Every task except the one named strings[5] also follows link strings[24] when it exists
		// and fills sources[1] from the page it reaches.
		if(getName().equals(strings[5])==false)
		{
			if(debug)
				return docPage;
			url=docPage.getChild(strings[24]);
			if(url!=null)
			{
				docPage=url.load(context());
				sources[1]=form.execute(docPage, this);
			}
		}
		return docPage;
	}

	@Override
	protected boolean accumulate(DateRange range,WebPage[] pages) throws Exception
	{
		boolean debug=Config5.debugMode;
		// ranges maps each Key to its StatBlock, and urls holds each external URL already loaded,
		// so a page linked twice is parsed only once.
		Map ranges=new HashMap();
		Set urls=new HashSet();
		ParameterizedUrl[] links=pages[0].getChildren(strings[17]);
		int start=links.length;
		if(debug==false)
		{
			// Outside debug mode, links come from strings[17], or from strings[18] when there are
			// none, and the scan starts at index 0.
			if(links.length==0) links=pages[0].getChildren(strings[18]);
			start=0;
		}
		for(int i=start;(debug&&i==start)||i<links.length;++i)
		{
			// links of the known types are not followed
			if(knownTypes.containsKey(links[i].getText().toLowerCase()))
				continue;
			String href=links[i].buildUrl().toExternalForm();
			if(urls.contains(href))
				continue;
			urls.add(href);
			parseEntries(ranges,links[i].load(context()));
		}
		// The second page is optional, and its sizes are added as weight to the same keys that the
		// entries filled.
		if(pages.length>1)
			accumulateSizes(ranges,pages[1]);
		applyRanges(range,ranges);
		return true;
	}

	private boolean parseEntries(Map ranges,WebPage page) throws Exception
	{
		if(DebugFlags.enabled)
			ZonedItem.logStep(page,this,strings[23]);
		// The token list is scanned between the start marker strings[21] and the end marker
		// strings[22]. If the end marker is absent, strings[20] is used, and failing that, the
		// fourth token from the end.
		String[] fullText=page.parseAttributes();
		int idx=RecordUtils.indexOfString(fullText,strings[21]);
		int endIdx=RecordUtils.indexOfString(fullText,strings[22]);
		if(endIdx==-1)
		{
			endIdx=RecordUtils.indexOfString(fullText,strings[20]);
			if(endIdx==-1)
				endIdx=fullText.length-3;
		}
		// Each entry line holds cropIdx tokens, one per element of tokenSet. The task named
		// strings[11] starts its scan two tokens earlier.
		int cropIdx=tokenSet.size();
		int step=0;
		if(getName().equals(strings[11]))
			step=-2;
		for(int i=idx+cropIdx+step+1;i<=endIdx-cropIdx+2;++i)
		{
			// A date token opens an entry. An existing Key in ranges reuses its StatBlock, so
			// entries with the same key are merged.
			if(isDateLike(fullText[i])==false)
				continue;
			Key k=Key.parse(fullText[i],sourceKey);
			StatBlock stats=(StatBlock)ranges.get(k);
			if(stats==null)
			{
				stats=new StatBlock();
				ranges.put(k,stats);
			}
			i++;
			while(true)
			{
				String[] bonusLine=new String[cropIdx];
				System.arraycopy(fullText,i,bonusLine,0,cropIdx);
				applyTokens(stats,bonusLine);
				i+=cropIdx;
				// an entry ends at the next date or at the closing marker
				if(i>endIdx-cropIdx+2||isDateLike(fullText[i])||fullText[i].equals(strings[19]))
					break;
			}
			// Steps back one so that the loop's ++ lands on the token that ended the entry. For
			// example, with cropIdx 3 and a date at 10, tokens 11 to 13 are applied and i becomes
			// 14. If token 14 is a date, i-- gives 13, and the loop then looks at 14.
			i--;
		}
		return true;
	}

	private static boolean isDateLike(String val)
	{
		int len=val.length();
		if(Config5.debugMode)
			return (len&1)!=0;
		// True for exactly ten characters with dots at index 2 and 5, so 12.34.5678 passes and
		// 1.2.3 does not.
		return len==10&&val.indexOf('.')==2&&val.lastIndexOf('.')==5;
	}

	private void accumulateSizes(Map ranges,WebPage page) throws Exception
	{
		// Row 0 is a header. Only rows whose first cell has a dot at index 2 are read, and their
		// last cell is added to weight.
		String[][] table=page.cellTextsAt(0,0,strings[21]);
		for(int i=1;i<table.length;++i)
		{
			if(table[i][0].indexOf('.')!=2)
				continue;
			Key date=Key.parse(table[i][0],sourceKey);
			StatBlock stats=(StatBlock)ranges.get(date);
			if(stats==null)
			{
				stats=new StatBlock();
				ranges.put(date,stats);
			}
			stats.weight+=NumberParser2.parseDouble(table[i][table[i].length-1]);
		}
	}

	private static char[] charsOf(String in)
	{
		// A one-character input has that character XORed with 0x36. Longer input passes through
		// unchanged as a fresh array, which xorDecode then changes in place.
		char[] c=in.toCharArray();
		if(c.length==1)
		{
			c[0]^=0x36;
		}
		return c;
	}

	// decodes a string constant kept in encoded form
	private static String xorDecode(char[] chars)
	{
		// The XOR key repeats every five characters (19, 97, 79, 54, 54). The result is interned,
		// so equal strings share one instance.
		char[] builder=chars;
		for(int i=0,len=builder.length;i<len;i++)
		{
			switch(i%5)
			{
				case 0:
				{
					builder[i]^=19;
					break;
				}
				case 1:
				{
					builder[i]^=97;
					break;
				}
				case 2:
				{
					builder[i]^=79;
					break;
				}
				case 3:
				{
					builder[i]^=54;
					break;
				}
				default:
				{
					builder[i]^=54;
					break;
				}
			}
		}
		return new String(builder).intern();
	}
}
