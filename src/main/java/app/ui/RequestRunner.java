/*
 * A Handler that builds a MarkupTag from two decoded names, attaches it as a child of the given
 * AttributeMap, and then runs that map through the fetcher, returning its page.
 */
package app.ui;

class RequestRunner implements Handler {
	final CalendarFeed owner;
	
	private static final String[] names = { 
			decodeChars(""),
			decodeChars("")
	    };
			
	RequestRunner(CalendarFeed feed) { this.owner = feed; }
	
	public WebPage execute(AttributeMap element, HttpFetcher fetcher) throws Exception {
		// The cast throws ClassCastException if Pairs.create returns something other than a
		// MarkupTag.
		MarkupTag tag = (MarkupTag) Pairs.create(names[0], names[1]);
		element.addChild(tag);
		return element.execute(fetcher);
	}

	// reverses the XOR applied to the string literals
	private static String decodeChars(String string) {
		char[] cs = string.toCharArray();
		int i = cs.length;
		// The key cycles through 88, 22, 56, 38 and 56 by index modulo 5, so positions 2 and 4
		// share the same key.
		for (int index = 0; index < i; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 88;
				break;
			case 1:
				key = 22;
				break;
			case 2:
				key = 56;
				break;
			case 3:
				key = 38;
				break;
			default:
				key = 56;
				break;
			}
			cs[index] ^= key;
		}
		return new String(cs).intern();
	}
}
