/*
 * Configures a BaseTask from a table of decoded labels and turns a fetched page of links into
 * StatBlock records keyed by Key. handleRequest first rewrites the page with normalizeRequest. If
 * a marker text is present it only flushes the range. Otherwise it finds a start anchor, measures
 * the record width from the gap to the next marker anchor, and walks the anchors in groups of that
 * width. storeEntry merges each group into one shared map, and collectEntries receives that map at
 * the end.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public final class ProfileLoader extends BaseTask
{
	private static final String[] names;
	private static final String[] values;
	private static final String[] defaults;
	/**
	 * Static initializers run in textual order, so labels is filled before keyValues reads
	 * labels[19] and labels[20] and before the static block below uses decodeString. The array
	 * must therefore keep at least 21 entries.
	 */
	private static final String[] labels = new String[]
	{
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
		decodeString(stringToChars("")),
	};
	private static final NameMapping[] keyValues = new NameMapping[]
	{
		new NameMapping("", labels[19]),
		new NameMapping("", labels[20]),
	};
	static {
		names = StringUtil.asArray(decodeString(stringToChars("")), decodeString(stringToChars("")));
		values = StringUtil.asArray(decodeString(stringToChars("")), decodeString(stringToChars("")));
		defaults = StringUtil.asArray("", decodeString(stringToChars("")));
	}
	/**
	 * Both masks hold the same values at different positions; storeEntry passes one of them to
	 * FieldMapping.applyEach, depending on getName().
	 */
	private short[] shortMaskA = new short[] { 1, 0, 0, 0, 8, 0, 1024 };
	private short[] shortMaskB = new short[] { 1, 8, 0, 1024, 0, 0, 0 };
	public ProfileLoader()
	{
		super(labels[12]);
		setCategoryAndRules(labels[4], keyValues);
		beginMcStateRanged(labels[6], labels[9], labels[5]);
		addStepText(labels[10]);
		setVoTriple(names, values, defaults);
		Logger.log(labels[8], labels[7]);
		addTwoBits((short) 8, (short) 1024);
		addSetupValue(labels[11]);
	}
	@Override
	public ParamSet[] getSections() throws Exception
	{
		return new ParamSet[]
		{
			new ParamSet(groupKey, new Param[]
			{
				new Param(labels[9], primaryValue()),
				new Param(labels[5], secondaryValue()),
				new Param(labels[18], ""),
			}),
			new ParamSet(labels[10]),
		};
	}
	@Override
	protected boolean handleRequest(DateRange range, WebPage page) throws Exception
	{
		page = normalizeRequest(page);
		if(page.containsText(labels[3])) {
			flush(range);
			return true;
		}
		ParameterizedUrl[] anchors = page.getLinks();
		int target = -1;
		// If no anchor text matches, target stays -1 and the width search below starts from index
		// 0.
		for(int i=0; i!=anchors.length; i++) {
			if(anchors[i].getText().equals(labels[1]))
			{
				target = i;
				break;
			}
		}
		// the distance to the next marker is the number of cells per record
		int step = 0;
		for(int i=target+1; i!=anchors.length; i++) {
			if(anchors[i].getAttribute(labels[2]).equals(labels[0]))
			{
				step = i - target;
				break;
			}
		}
		HashMap entries = new HashMap();
		// This one keys array is refilled for every record, so storeEntry and what it calls see
		// its contents only for that pass.
		String[] keys = new String[step];
		// Records start right after the marker found above, and i + step must stay below the
		// length. With target 3, step 4 and 19 anchors, the groups at 7 and 11 are read and the
		// one at 15 is not, since 15 is not below 15.
		for(int i=target+step; i<(anchors.length-step); i+=step) {
			for(int k=0; k<step; k++) {
				keys[k] = anchors[i+k].getText();
			}
			storeEntry(keys, entries, range);
		}
		collectEntries(range, entries);
		return true;
	}
	private void storeEntry(String[] keys, Map entries, DateRange range)
		throws ParseException
	{
		Key key = Key.parse(keys[0], labels[13]);
		// Rows whose parsed key falls outside the requested range are dropped before any map entry
		// is created for them.
		if(!range.contains(key)) return;
		// Rows that share a key merge into the same StatBlock, and the first such row creates it.
		StatBlock stats = (StatBlock)entries.get(key);
		if(stats == null) {
			stats = new StatBlock();
			entries.put(key, stats);
		}
		if(getName().equals("")) {
			FieldMapping.applyEach(this, stats, keys, shortMaskA);
			return;
		}
		FieldMapping.applyEach(this, stats, keys, shortMaskB);
	}
	@Override
	protected WebPage normalizeRequest(WebPage page) throws Exception
	{
		String data = page.getPathText();
		data = StringUtil.replaceAll(data, labels[15], labels[17]);
		data = StringUtil.replaceAll(data, labels[16], labels[14]);
		// The second replacement works on the output of the first, and the rewritten text is
		// parsed again under the page's original URL.
		return getLoader().fetch(new StringBufferStream(data), page.getUrl());
	}
	private static char[] stringToChars(String value)
	{
		char[] result = value.toCharArray();
		// A one-character input gets an extra XOR with 37 on top of the cyclic key that
		// decodeString applies.
		if(result.length == 1) result[0] ^= 37;
		return result;
	}
	private static String decodeString(char[] result)
	{
		char[] mutableData = result;
		int i = 0, count = mutableData.length;
		for(; i < count; i++) {
			// Each character is XORed in place with a five-character key chosen by its index
			// modulo 5, so index 7 uses the third key character. The decoded string is interned.
			mutableData[i] ^= (i % 5 == 0) ? '\033' :
				(i % 5 == 1) ? 'B' :
				(i % 5 == 2) ? 'u' :
				(i % 5 == 3) ? 'Y' : '%';
		}
		return new String(mutableData).intern();
	}
}
