/*
 * Configures a task through a chain of base-class setup calls, then checks a response page against
 * a date range. createRequest must run before verify, because it stores the parser in parsers[0]
 * that verify fills with a code built from the range's start and end versions. verify builds a
 * second page from that parser and, unless Endpoint.skipChecks is set, hands it to verifyResponse,
 * which on first use maps selected page text to bit flags.
 */
package app.ui;

import java.util.HashMap;

public final class AuthHandler extends BaseTask {

	private NameMapping[] fallbacks = new NameMapping[] { 
		new NameMapping("", strings[19]), new NameMapping("", strings[20]) 
	};

	/**
	 * Filled when the class loads, before any instance exists, so the instance field fallbacks
	 * above can already read indexes 19 and 20.
	 */
	private static final String[] strings = new String[] {
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray("")),
		decode(toCharArray(""))
	};

	private static final String[] nameKeys  = StringUtil.asArray(decode(toCharArray("")));
	private static final String[] valueKeys = StringUtil.asArray(decode(toCharArray("")));	
	private static final String[] flagKeys  = StringUtil.asArray(strings[0]);
	
	public AuthHandler() {			
		super(strings[15]);						
		beginMcStateRanged(strings[13], strings[10], strings[16]);
		setCategoryAndRules(strings[14], fallbacks);
		addStepText(strings[17]);
		setVoTriple(nameKeys, valueKeys, flagKeys);
		addParam(strings[12], strings[11]);
		setSecondaryRuleWithExtra(0, 0, strings[1], strings[18]);
		// These five flag values, together with bit 1, are the bits that buildFlagMap assigns.
		addFiveBits((short) 2, (short) 4, (short) 1024, (short) 8, (short) 256);
		addSetupValue(strings[9]);
	}
	
	@Override
	public WebPage createRequest() throws Exception {
		WebPage page = super.createPage();
		// verify reads parsers[0], so this call must come first.
		parsers[0] = form.execute(page, this);
		return page;
	}

	@Override
	public boolean verify(WebPage page, DateRange dateRange) throws Exception {
		form.reset();
				
		parsers[0].put(strings[2], computeVersionCode(dateRange));
		
		WebPage page2 = buildPage(parsers[0], dateRange, nameKeys, valueKeys, flagKeys);		
		// With skipChecks set, the result is just the debug flag and no response check runs.
		boolean verified = DebugFlags.enabled;
		
		if (!Endpoint.skipChecks) {
			if (verified) {				
				ZonedItem.logStep(page2, this, "");
			}	
			
			verified = verifyResponse(dateRange, page2);
		}	
		
		return verified;
	}
	
	@Override
	protected boolean verifyResponse(DateRange dateRange, WebPage page) throws Exception {
		if (!Endpoint.skipChecks && tokenSet == null) {
			loadFlags(page);
		}
		
		return super.verifyResponse(dateRange, page);
	}

	private void loadFlags(WebPage page) {
		HashMap<String, Integer> flagMap = buildFlagMap();				
		String s = strings[1];		
		// Text selected under strings[1] is turned into shorts through flagMap's name-to-bit
		// lookup.
		short[] params = RecordUtils.toShortArray(page.select(0, s), flagMap);					
		setPatternAndParse(strings[0], params);
	}	
		
	private HashMap<String, Integer> buildFlagMap() {		
		// Read once so both branches see the same value; when it is set, neither bit 8 nor bit 256
		// is added.
		boolean skipChecks = Endpoint.skipChecks;
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(strings[1], 1);
		map.put(strings[7], 2);
		map.put(strings[4], 4);
		map.put(strings[8], 1024);
		String name = mode();
		
		if (!skipChecks) {
			// A mode equal to the first fallback name gets bits 8 and 256 under its own keys and
			// returns early; any other mode gets only bit 8.
			if (name.equals(fallbacks[0].getName())) {
				map.put(strings[6], 8);
				map.put(strings[5], 256);
				return map;
			}
			
			map.put(strings[3], 8);
		}
		
		return map;
	}
	
	private String computeVersionCode(DateRange dr) {
		int a = parseVersion(dr.start.getValue(flagKeys[0]));
		int b = parseVersion(dr.end.getValue(flagKeys[0]));
		// Joins the two codes as decimal text, start first, with the shown separator between them.
		return new StringBuilder(String.valueOf(a)).append("").append(b).toString();
	}
	
	// Folds the three numeric parts into a single code
	private int parseVersion(String version) {
		String[] parts = StringUtil.tokenize(version, "");
		// Needs at least three integer parts, else an index or NumberFormatException; e.g. parts
		// 1, 2, 3 give 32 + 2 + 1155 + 38500 = 39689.
		return Integer.parseInt(parts[0]) * 32 + 1 * Integer.parseInt(parts[1]) + 385 * Integer.parseInt(parts[2]) + 38500;
	}
	
	// Strings shorter than two chars get an extra XOR on their first char
	private static char[] toCharArray(String str) {
		char[] cs = str.toCharArray();

		// Since decode then XORs index 0 with 36, a single char ends up XOR-ed with 0x35 ^ 36 =
		// 0x11.
		if (cs.length == 1) {
			cs[0] ^= 0x35;
		}
		
		return cs;
	}

	// XORs every char in place with a repeating five-value key
	private static String decode(char[] encoded) {
		for (int i = 0, len = encoded.length; i < len; i++) {
			char c = encoded[i];
			
			// The key repeats every five chars, e.g. index 7 uses i % 5 = 2, so XOR 20.
			switch (i % 5) {
			case 0:
				c ^= 36;
				break;
			case 1:
				c ^= 101;
				break;
			case 2:
				c ^= 20;
				break;
			case 3:
				c ^= 64;
				break;
			default:
				c ^= 53;
			}
			
			encoded[i] = c;
		}
		// Interning lets equal constants share one instance.
		return new String(encoded).intern();
	}
	
}
