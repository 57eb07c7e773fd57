/*
 * Registers a task that collects statistics by following each matching link on a listing page,
 * loading the linked page and summing weighted row values per row key. The constructor sets the
 * URL, headers, parsing pattern and date range through inherited setters. resolveLinks opens the
 * root page and installs the first parser. accumulateRows then walks the listing, scales each
 * linked page's rows by an available-to-demand factor and passes the merged blocks to emit once.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class StatsFetcher extends BaseTask {
	/**
	 * Paired by index with headerValues; both arrays go to setVoSource in the constructor.
	 */
	private static final String[] headerNames = StringUtil.asArray(decodeString(toXorChars("")),decodeString(toXorChars(""))); // quels headers envoyer
	private static final String[] headerValues =  StringUtil.asArray(decodeString(toXorChars("")),""); // Les valeurs souhaitees

	/**
	 * Every label is read by fixed position (0 to 16), so reordering entries changes URLs, tags
	 * and patterns throughout.
	 */
	private static final String[] labels ={
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
	};
			
	public static final void register(){
		ConfigRegistry.register(new StatsFetcher(labels[7],labels[8]));
	}
	
	protected StatsFetcher(final String region, final String type){
		super(region);
		// baseUrl is labels[15], then the given type, then labels[13].
		baseUrl = new StringBuilder(labels[15]).append(type).append(labels[13]).toString();
		beginMcStateRanged(baseUrl,labels[12],labels[16]);
		setVoSource(headerNames, headerValues);
		setSecondaryRuleAllowed(0,0,labels[14]);
		setPatternAndParse(labels[3],new short[] { 1, 4, 8, 0 });
		addBits((short) 1024);
		setDateRange(labels[11],2006,4,1);
	}

	@Override
	public WebPage resolveLinks() throws Exception {
		final WebPage root = requestFactory().open(labels[9]);
		// The first parser reads the root page's own URL with labels[10] appended.
		parsers[0] = new TextTree(new ParameterizedUrl(root.getOriginalUrl().toExternalForm() + labels[10],root));
	    return root;
	}

	@Override
	protected boolean accumulateRows(DateRange base, WebPage page) throws Exception {
		final Map<Key,StatBlock> blocks = new HashMap<Key, StatBlock>();
		int tag = page.indexOfTag(1, 0, labels[0]);
		while (tag != -1) {
			final ParameterizedUrl link = page.elementAt(tag).findLink(labels[2]);
			final String[] props = ((Element)link.fetch(Element.createKey())).getValues();
			// A link is skipped only when props 1 and 2 are both empty and prop 4 equals
			// labels[4]; props must hold at least five values.
			if(!(props[1].equals("") && props[2].equals("") && props[4].equals(labels[4]))){
				final WebPage next = link.load(options());
				final double demmand = NumberParser.parse(next.valueAt(-1, 0, labels[6], -1, -1));
				final double available = NumberParser.parse(next.valueAt(1, 1, labels[1], 2, 1));
				// A zero demand gives a factor of 1. Example: available 30 and demand 60 give 0.5,
				// so a row ending in 10 adds 5 to its block.
				double factor = demmand == 0 ? 1 : available / demmand;
				final String[][] table = next.rowsOf(0, 0, labels[5]);
				for (int i = 1; i < table.length; i++) { // on ignore la premiere
					// For example, "2006-04" is kept because its '-' is at index 4, while "06-04"
					// is skipped.
					if (table[i][0].indexOf('-') != 4) { // seules les lignes avec un '-' en position 4 sont retenues
						continue;
					}
					final String key = table[i][0];
					final Key next_set_key = Key.of(key, labels[3]);
					// Blocks are shared across all linked pages, so rows with the same key from
					// different links add into one weight.
					StatBlock next_set = blocks.get(next_set_key);
					if (next_set == null) {
						next_set = new StatBlock();
						blocks.put(next_set_key, next_set);
					}
					applyTokens(next_set, table[i]);
					next_set.weight += factor * NumberParser2.parse(table[i][table[i].length - 1]);
				}
			}
			tag = page.indexOfTag(1, 0, labels[0], tag); // en poursuivant les parcourirs
		}
		// emit runs once, after every tag is processed, and the method always returns true.
		emit(base, blocks);
		return true;
	}

	private static char[] toXorChars(final String value) {
		// Only single-character input is changed, by XOR with '4'; any other length comes back as
		// a plain copy.
		final char[] result = value.toCharArray();
		if (result.length == 1){
			result[0] ^= '4';
		}
		return result;
	}

	// dechiffre une chaine par XOR avec une cle cyclique de 5 valeurs
	private static String decodeString(final char[] encodedChars) {
		// The array is changed in place and then wrapped, and the interned result lets equal
		// labels share one instance.
		for (int i = 0, count = encodedChars.length; i < count; i++) {
			switch (i % 5) {
			case 0:
				encodedChars[i] ^= 0x66;
				break;
			case 1:
				encodedChars[i] ^= 0x21;
				break;
			case 2:
				encodedChars[i] ^= 0x27;
				break;
			case 3:
				encodedChars[i] ^= 0x6e;
				break;
			default:
				encodedChars[i] ^= 0x34;
			}
		}
		return new String(encodedChars).intern();
	}
}
