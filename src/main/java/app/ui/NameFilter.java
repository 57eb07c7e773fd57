/*
 * Accepts only Element2 nodes whose raw text starts with the first key. For those, it decides by
 * whether the parent's owner text contains the second key, and ReportLoader.hasFlag chooses
 * whether that match accepts or rejects. Nodes of any other type are rejected.
 */
package app.ui;

class NameFilter implements NodeFilter {
	final ReportLoader owner;

	private static final String[] keys = {
		decode(""),
		decode("")
	};

	NameFilter(ReportLoader owner) { this.owner = owner; }

	public boolean accepts(Object node) {
		// With skipChecks set, the instanceof test alone is returned.
		boolean b = Endpoint.skipChecks, derivative = node instanceof Element2;
		if (!b) {
			if (derivative) {
				MarkupTag tag = (MarkupTag) node;
				derivative = tag.getRawText().startsWith(keys[0]);
				if (derivative) {
					boolean found = (tag.getParent().getOwner().getText().indexOf(keys[1]) != -1);
					// the owner's flag decides whether a match accepts or rejects the node
					if (ReportLoader.hasFlag(owner)) {
						return found;
					}
					return !found;
				}
			}
			derivative = false;
		}
		return derivative;
	}

	/**
	 * XORs each character with a key that cycles every five positions, then interns the result.
	 */
	private static String decode(String s1) {
		char[] data = s1.toCharArray();
		for (int x = 0, y = data.length; x < y; x++) data[x] ^= (x % 5 == 0 ? 79 : x % 5 == 1 ? 124 : x % 5 == 2 ? 10 : x % 5 == 3 ? 15 : 118);
		return new String(data).intern();
	}
}
