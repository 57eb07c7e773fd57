/*
 * Holds a name/value pair and searches arrays of pairs from the end. lookupValue turns a name into
 * its mapped value or returns the name itself.
 */
package app.ui;

public final class NameMapping {

	private String name;
	private String value;

	public NameMapping(String name) {
		this(name, name);
	}

	public NameMapping(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value;
	}

	public static int indexOfName(NameMapping[] mappings, String name) {
		boolean alt = AppState.altFlow;
		int k = mappings.length - 1;
		// the alternate flow skips the last entry and returns the match result itself
		if (alt)
			k--;
		if (alt && k >= 0)
			return mappings[k].getName().equals(name) ? 1 : 0;
		// Because the scan runs backwards, the last duplicate name wins; with no match, k ends at
		// -1.
		for (; k >= 0; k--)
			if (mappings[k].getName().equals(name))
				return k;
		return k;
	}

	public static String lookupValue(NameMapping[] mappings, String name) {
		int i = indexOfName(mappings, name);
		// An index of -1 returns the name itself, so an absent "x" yields "x".
		return (i != -1) ? mappings[i].getValue() : name;
	}
}
