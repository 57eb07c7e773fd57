/*
 * Configures a report from a static table of eight labels and three three-element value lists,
 * each string built at class initialization by passing it through decodeChars and then
 * decodeString. The constructor feeds these to the base class: title, ranged state, alternate
 * title, value sources, primary rule, tokens, a flag and a setup value. It runs only after class
 * initialization, so every label and list is set by then. applyFilter runs the base filter and
 * then adds a number read from a page attribute to the block's weight.
 */
package app.ui;

public final class ScriptRule extends BaseReport {

	/**
	 * Assigned once in the static block below, before any constructor can read them.
	 */
	private static final String[] firstList,secondList,thirdList;

	private static final String[] labels={
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), 
		decodeString(decodeChars("")),  
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")) 
	};
	
	static {
		firstList= StringUtil.asArray(
				decodeString(decodeChars("")),  
				decodeString(decodeChars("")),  
				decodeString(decodeChars("")) 
			);
		
		secondList= StringUtil.asArray(
				decodeString(decodeChars("")), 
				decodeString(decodeChars("")), 
				decodeString(decodeChars(""))
		);
		
		thirdList= StringUtil.asArray(
				decodeString(decodeChars("")), 
				decodeString(decodeChars("")),  
				decodeString(decodeChars(""))
			);
	}
	
	
	public ScriptRule() {
		super(labels[1]);
		beginMcStateRanged(labels[4], labels[6], labels[3]);
		setAltTitle(labels[5]);
		setLocalized(true);
		setValueSourceTriple(firstList,secondList,thirdList);
		((ResourceTask) executor).setEnabled(true);
		setPrimaryRule(0, labels[2]);
		short [] data={0,2,4,8,0,0,0,0,0,0,0,0};
		parseTokens(data);
		p_setFlag((short) 1024);
		addSetupValue(labels[0]);
	}

	@Override
	protected boolean applyFilter(WebPage page, StatBlock block) throws Exception {
		// The base result is returned unchanged, and the weight is adjusted whether it passed or
		// not.
		boolean result=super.applyFilter(page, block);
		String attr=page.getAttribute(0,labels[7],-1);
		block.weight+=NumberParser2.parseValue(attr);
		return result;
	}
	
	/**
	 * toCharArray returns a fresh array, so decodeString can change it in place. Only a
	 * one-character input gets its low bit flipped; other lengths pass through as they are.
	 */
	private static char [] decodeChars(String enc) {
		char [] chars=enc.toCharArray();
		
		if (chars.length==1)
			chars[0]^=1;
		
		return chars;
	}
	
	private static String decodeString(char [] codes) {
		for (int i=0;i<codes.length;i++) {
			int key=0;
			// The key cycles every five positions. For example, index 7 gives 7 % 5 = 2, so key 7.
			switch (i % 5) {
				case 0: { key='*'; break; }
				case 1: { key=24; break; }
				case 2: { key=7; break; }
				case 3: { key=104; break; }
				default: { key=1; break; }	
			}
			codes[i]=(char)((int)codes[i]^key);
		}	
		// Interning makes equal results share one canonical instance.
		return new String(codes).intern();
	}
	

}
