/*
 * ZipListLoader is a BaseForm whose load derives a server id from the current page's URL, fetches
 * a page on that server and, with BaseForm.controlFlag at zero, reads an entry name and value from
 * its cookies. It then adds text nodes, including an attribute value and a random number, to a
 * form element and runs the form into sources[0]. processRows ignores the rows it is given: it
 * downloads a zip from the same server, reads lines after a marker line in the second entry,
 * tokenizes them and passes them to the base processRows. serverId, entryName and entryValue are
 * set in load and read by processRows and applyFlags, so load must run first.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

public final class ZipListLoader extends BaseForm {

	/**
	 * Text from formatHost; every URL built here is encodedStrings[25] followed by it.
	 */
	private String serverId;
	/**
	 * Defaults to encodedStrings[16] until a matching cookie supplies another name; applyFlags
	 * registers the column flags under it.
	 */
	private String entryName;
	/**
	 * Prefixed onto the last cell of each row with more than two tokens.
	 */
	private String entryValue;
	
	private static final String encodedStrings[] = { decodeString(toXorChars("")), //0
			decodeString(toXorChars("")), //1
			decodeString(toXorChars("")), //2
			decodeString(toXorChars("")), //3
			decodeString(toXorChars("")), //4
			decodeString(toXorChars("")), //5
			decodeString(toXorChars("")), //6
			decodeString(toXorChars("")), //7
			decodeString(toXorChars("")), //8
			decodeString(toXorChars("")), //9
			decodeString(toXorChars("")), //10
			decodeString(toXorChars("")), //11
			decodeString(toXorChars("")), //12
			decodeString(toXorChars("")), //13
			decodeString(toXorChars("")), //14
			decodeString(toXorChars("")), //15
			decodeString(toXorChars("")), //16
			decodeString(toXorChars("")), //17
			decodeString(toXorChars("")), //18
			decodeString(toXorChars("")), //19
			decodeString(toXorChars("")), //20
			decodeString(toXorChars("")), //21
			decodeString(toXorChars("")), //22
			decodeString(toXorChars("")), //23
			decodeString(toXorChars("")), //24
			decodeString(toXorChars("")), //25
			decodeString(toXorChars("")), //26
			decodeString(toXorChars("")), //27
			decodeString(toXorChars("")), //28
			decodeString(toXorChars("")), //29
			decodeString(toXorChars("")), //30
			decodeString(toXorChars("")), //31
			decodeString(toXorChars("")), //32
			decodeString(toXorChars("")), //33
			decodeString(toXorChars("")), //34
			decodeString(toXorChars("")), //35
			decodeString(toXorChars("")), //36
			decodeString(toXorChars("")), //37
			decodeString(toXorChars("")), //38
	};
	
	private static final String strings[] = StringUtil.asArray(encodedStrings[27]);
	
	private static final String headerNames[] = StringUtil.asArray(decodeString(toXorChars("")));
	/**
	 * Static and non-final: readEntries overwrites element 0 with the latest entry name, which
	 * every instance then sees.
	 */
	private static String cacheSlot[] = StringUtil.asArray(decodeString(toXorChars("")));
	
	public ZipListLoader() {
		super(encodedStrings[21]);
		setName(encodedStrings[17]);
		setSelectors(encodedStrings[18], "", "");
		setHandler(new HeaderApplier2(this));
		setLabel(encodedStrings[20]);
		wholeRange(strings, headerNames, cacheSlot);
		setColumn(0, 0, "");

		setMode(-1);
		// The same values 2 and 2048 that applyFlags assigns to columns.
		setFlags((short) 2, (short) 2048);
		setIdentifier(encodedStrings[19]);
	}
	
	private String formatHost(String url) {
		// The text between the two markers is taken and marker 12 re-appended, so the result
		// always ends with that marker.
		return StringUtil.substringBetween(url, encodedStrings[11], encodedStrings[12]) + encodedStrings[12];
	}
	
	@Override
	public WebPage load() throws Exception {
		int matchIndex = BaseForm.controlFlag;
		WebPage page = null;

		getBrowser().reset();

		String link = getUrl();

		// With the flag at zero, work is done only for a non-null, non-empty URL; otherwise load
		// returns null.
		if((matchIndex != 0 || link != null) && link.length() > 0) {
			
			WebPage on = getCurrentPage();

			URL currentUrl = on.getOriginalUrl();
			
			serverId = formatHost(currentUrl.toString());
			
			String formattedUrl = encodedStrings[25] + serverId + encodedStrings[38];
			
			page = getBrowser().fetch(formattedUrl, on);
			
			if(matchIndex == 0) {
				if(DebugFlags.enabled) {
					ZonedItem.logStep(page, this, encodedStrings[35]);
				}

				// Fills entryName and entryValue before the form is built and before processRows
				// needs them.
				readEntries(page);
			}
			
			String value = page.findElement(encodedStrings[33]).getAttributeValue(encodedStrings[33]);
			
			if(matchIndex != 0) {
				return page;
			}
			
			AttributeMap formElement = page.findElement(encodedStrings[27]);
			
			formElement.addChild(new TextNode2(encodedStrings[34]));
			formElement.addChild(new TextNode2(encodedStrings[32]));
			formElement.addChild(new TextNode2(encodedStrings[31]));
			formElement.addChild(new TextNode2(encodedStrings[36]));
			formElement.addChild(new TextNode2(encodedStrings[37] + value + ""));
			formElement.addChild(new TextNode2(encodedStrings[30]));
	
			// Math.random is in [0, 1), so this is an integer from 0 to 999,999,999; for example
			// 0.123456789 gives 123456789.
			int random = (int)(Math.floor(Math.random() * 1000000000));
	
			formElement.addChild(new TextNode2(encodedStrings[28] + random + ""));
	
			// With no form set, the page is returned without executing anything, and sources[0]
			// keeps its prior value.
			if(form != null) {
				form.setName(encodedStrings[25] + "" + serverId + "" + encodedStrings[29] + "");
				sources[0] = form.execute(page, this);
			}
		}
		
		return page;
	}
	
	private void readEntries(WebPage loaderContent) {
		int matchIndex = BaseForm.controlFlag;
		entryName = encodedStrings[16];
		entryValue = "";

		try {
			CookieHeader allCookies[] = loaderContent.getCookies();
			// With the flag at zero, the scan stops at the first cookie containing
			// encodedStrings[13]; if none matches, the defaults set above remain.
			for(int f=0;matchIndex != 0|| (f<allCookies.length);f++) {
				if(matchIndex != 0 || allCookies[f].contains(encodedStrings[13])) {
					String info = allCookies[f].getValue();
					entryValue = StringUtil.substringBetween(info, encodedStrings[15], "");
					entryName = StringUtil.substringBetween(info, encodedStrings[14], "");
					cacheSlot[0] = entryName;
					if(matchIndex == 0) {
						return;
					}
				}
			}
		}
		
		catch (Exception e) {
			Log.error(e);
		}
	}

	@Override
	protected boolean processRows(DateRange requestRange, String result[][]) throws Exception {
		int matchIndex = BaseForm.controlFlag;
		
		URL myURL = new URL(encodedStrings[25] + serverId + encodedStrings[24]);

		String comment = encodedStrings[25] + serverId + encodedStrings[22];
		
		InputStream fileLoaderContent = getBrowser().openStream(myURL, comment, null);
		try {

			ZipInputStream inputStream = new ZipInputStream(fileLoaderContent);

			// The first entry is skipped; the reader below reads the content of the second.
			inputStream.getNextEntry();

			inputStream.getNextEntry();

			List<String> lines = new ArrayList<String>();

			BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream)); // Instantiate an object of the BufferedReader class
			String sFile = null;
			String line2 = null;
			// Lines before the first marker line are dropped; each later marker line replaces
			// sFile and is not added as a row.
			while((line2 = bReader.readLine()) != null) {
				// the line holding the separator carries the column flags; the rows follow it
				if(line2.indexOf(encodedStrings[26]) != -1) {
					sFile = line2;
				} else if(sFile != null) {
					lines.add(line2.trim());
				}
			}

			String result2[][] = new String[lines.size()][];

			for(int c=0;c<lines.size();c++) {
				String line = lines.get(c);
				int g;
				while((g = line.indexOf(encodedStrings[23])) != -1) {
					line = new StringBuilder().append(line.substring(0, g+1)).append("").append(line.substring(g+1)).toString();
				}
				result2[c] = StringUtil.tokenize(line, "");
				// With the flag at zero, rows of two or fewer tokens keep their last cell
				// unchanged.
				if(matchIndex != 0 || result2[c].length > 2) {
					result2[c][result2[c].length - 1] = "" + entryValue + "" + result2[c][result2[c].length - 1] + "";
				}
			}
		
			applyFlags(StringUtil.tokenize(sFile, ""));
			return super.processRows(requestRange, result2);
		} finally {
			// The download stream is closed even when parsing or the base processing throws.
			fileLoaderContent.close();
		}
	}
	
	private void applyFlags(String flags[]) {
		// The first column always gets 0x01; each other column gets 2 or 2048 when its name
		// matches one of two markers ignoring case, else 0. Tokens [x, a, b] with a matching
		// encodedStrings[8] give {1, 2, 0}. An empty array throws on params[0].
		short params[] = new short[flags.length];

		params[0] = 0x01;
		for(int c=1;c<flags.length;c++) {
			if(flags[c].equalsIgnoreCase(encodedStrings[8]) || flags[c].equalsIgnoreCase(encodedStrings[10])) {
				params[c] = 2;
			} else if(flags[c].equalsIgnoreCase(encodedStrings[9]) || flags[c].equalsIgnoreCase(encodedStrings[7])) {
				params[c] = 2048;
			} else {
				params[c] = 0;
			}
		}
		
		setColumnFlags(entryName, params);
	}
	
	@Override
	public ParamSet[] getOptions() throws Exception {
		ParamSet paramSet0 = new ParamSet(encodedStrings[0]);
		Param param1 = new Param(encodedStrings[3], encodedStrings[4]);
		Param param2 = new Param("", encodedStrings[1]);
		Param param3 = new Param(encodedStrings[2], encodedStrings[6]);
		// The last two parameters read getStartValue and getEndValue at call time, so they reflect
		// the current range.
		Param param4 = new Param("", getStartValue());
		Param param5 = new Param("", getEndValue());
		ParamSet paramSet1 = new ParamSet(encodedStrings[5], new Param[] { param1, param2, param3, param4, param5 });
		return new ParamSet[] { paramSet0, paramSet1 };
	}

	/**
	 * These static helpers give same-package code access to the private formatHost and serverId.
	 */
	static String formatHostFor(ZipListLoader o, String obj) {
		return o.formatHost(obj);
	}

	static void setServerId(ZipListLoader loader, String newServerId) {
		loader.serverId = newServerId;
	}

	static String getServerId(ZipListLoader loader) {
		return loader.serverId;
	}

	private static char[] toXorChars(String s) {
        char[] n = s.toCharArray();
        if (n.length == 1)
            n[0] = (char) (n[0] ^ (char) (0 ^ 0x75));
        return n;
    }

	private static String decodeString(char[] s) {
        char[] strArr = s;
        int c = strArr.length;
        // Same in-place cycling XOR as in RuleListLoader, with keys 88, 84, 94, 73, 117; the
        // result is interned.
        for (int i = 0; i < c; i++) {
        	switch (i % 5) {
                case 0:
                	strArr[i] = (char) (strArr[i] ^ 88);
                	break;
                case 1:
                	strArr[i] = (char) (strArr[i] ^ 84);
                	break;
                case 2:
                	strArr[i] = (char) (strArr[i] ^ 94);
                	break;
                case 3:
                	strArr[i] = (char) (strArr[i] ^ 73);
                	break;
                default:
                	strArr[i] = (char) (strArr[i] ^ 117);
                	break;
            }
        }
        return new String(strArr).intern();
    }
}
