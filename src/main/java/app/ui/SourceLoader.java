/*
 * Configures a BaseTask for one data source and turns its fetched pages into per-key statistics.
 * The constructor wires endpoint, markers, column and flag settings from the static labels and
 * pairs tables, which the static initializer fills before any instance exists. prepare builds
 * flagMap, settles the selected name and adds a session cookie before the base fetch. runJob
 * rejects blocked pages, and tryHandle either parses rows itself for the first two pairs names or
 * rewrites column flags and defers to the base class. Which of those two names is selected also
 * decides whether values sit in the last or second-to-last column.
 */
package app.ui;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class SourceLoader extends BaseTask {
	/**
	 * Maps header cell text to column flag bits; it is rebuilt on every prepare because one entry
	 * depends on whether the second pairs name is selected.
	 */
	private HashMap<String, Integer> flagMap;
	private static final String[] headers;
	private static final String[] footers;
	private static final String[] skipTokens;
	private static final NameMapping[] pairs;
	private static final String[] labels;
	private String baseUrl;

	public SourceLoader() {
		super(labels[19]);
		this.baseUrl = labels[21];
		this.setMappings(labels[20], pairs);
		this.configureEndpoint(this.baseUrl + labels[23], labels[25], labels[18]);
		this.setMarkers(headers, footers, skipTokens);
		this.configureColumns(0, 0, labels[2], labels[22]);
		// The bits 1, 4, 8 and 1024 set here match the values initFlagMap assigns to header texts,
		// starting with labels[2] for bit 1.
		this.setColumnFlags(labels[1], new short[]{1});
		this.setFlagValues((short)4, (short)8, (short)1024);
		this.setPageUrl(this.baseUrl + labels[24]);
	}

	@Override
	public void prepare() {
		// initFlagMap runs before super.prepare, so its isSecondary check sees the selection as it
		// stands before the base preparation.
		this.initFlagMap();
		this.setDefaultName(pairs[0].getName());
		super.prepare();
		String suffix = this.getSelectedName() + (this.isSecondary() ? "" : "");
		// A selected name equal to labels[11] is replaced by the first pairs name.
		if (this.matchesMarker(suffix)) {
			this.forceName(pairs[0].getName());
		}

		Log.log(this.baseUrl + labels[7] + suffix + labels[6]);
		// The cookie is added here, before runJob's fetch, so that request can carry the session
		// token.
		this.sendRequest();
	}

	private void initFlagMap() {
		this.flagMap = new HashMap();
		this.flagMap.put(labels[2], 1);
		this.flagMap.put(labels[14], 4);
		this.flagMap.put(labels[16], 8);
		if (this.isSecondary()) {
			this.flagMap.put(labels[17], 1024);
		} else {
			this.flagMap.put(labels[13], 1024);
		}

		this.flagMap.put(labels[15], 1024);
	}

	private boolean matchesMarker(String param) {
		return param.equals(labels[11]);
	}

	private void sendRequest() {
		try {
			// The cookie value wraps the session token between labels[10] and labels[9]; a
			// malformed base URL is only logged, so preparation finishes without the cookie.
			this.getClient().addCookie(new Cookie(new URL(this.baseUrl), labels[10] + this.getSessionToken() + labels[9]));
		} catch (MalformedURLException e) {
			Log.error(e);
		}

	}

	@Override
	public WebPage runJob() throws Exception {
		WebPage page = super.fetch();
		// A blocked page surfaces as an exception with message labels[12] and is never parsed.
		if (this.isBlocked(page)) {
			throw new Exception(labels[12]);
		} else {
			// The parsed result goes into the first slot of the inherited results array, while the
			// raw page is still returned to the caller.
			this.results[0] = form.execute(page, this);
			return page;
		}
	}

	// The page counts as blocked only when both markers appear in it.
	private boolean isBlocked(WebPage page) {
		String text = StringUtil.removeAll(page.getContent(), "");
		// Each marker is labels[8] followed by one of the two getMcState values, searched in the
		// page text after StringUtil.removeAll.
		int first = text.indexOf(labels[8] + this.getMcState().getPrimary());
		int second = text.indexOf(labels[8] + this.getMcState().getSecondary());
		boolean blocked = false;
		if (first != -1 && second != -1) {
			blocked = true;
		}

		return blocked;
	}

	private boolean isSecondary() {
		return this.getSelectedName().equals(pairs[1].getName());
	}

	@Override
	protected boolean tryHandle(DateRange dateRange, WebPage page) throws Exception {
		// Only the first two pairs names are parsed here; any other selection gets column flags
		// recomputed from the page's own header row before the base handling.
		if (this.shouldParseDirectly()) {
			return this.processEntries(dateRange, page);
		} else {
			this.recordTokens(page);
			return super.tryHandle(dateRange, page);
		}
	}

	private boolean shouldParseDirectly() {
		return this.isPrimary() || this.isSecondary();
	}

	private boolean isPrimary() {
		return this.getSelectedName().equals(pairs[0].getName());
	}

	private boolean processEntries(DateRange dateRange, WebPage page) throws Exception {
		// A page containing extraText is recorded as empty for the range; both branches report the
		// range as handled.
		if (!page.contains(extraText)) {
			Map<Key, StatBlock> statsMap = new HashMap();
			Attribute[] attrs = page.getAttributes();
			// A page without attributes is an error, not an empty result.
			if (attrs.length == 0) {
				throw new Exception(labels[3]);
			}

			Attribute[] all = attrs;
			int count = attrs.length;

			for(int index = 0; index < count; ++index) {
				Attribute attr = all[index];
				// Only multi-part attributes are used; those containing labels[0] add to one
				// weight per key, the others are mapped field by field through the header flags.
				if (this.isMultiPart(attr)) {
					if (this.hasMarker(attr)) {
						this.accumulateCounts(attr, statsMap, dateRange);
					} else {
						this.mergeRecords(attr, statsMap, dateRange);
					}
				}
			}

			// Keys seen in several attributes share the one StatBlock that CacheLookup.getOrCreate
			// returns for them.
			this.storeResults(dateRange, statsMap);
			return true;
		} else {
			this.markEmpty(dateRange);
			return true;
		}
	}

	private void accumulateCounts(Attribute attr, Map<Key, StatBlock> statsMap, DateRange dateRange) throws ParseException {
		// With the second pairs name selected the value sits in the second-to-last column,
		// otherwise in the last: for a five-cell row that is index 3 or index 4.
		int offset = this.isSecondary() ? 2 : 1;
		String[][] matrix = attr.getRows();
		int rowCount = matrix.length;

		for(int index = 0; index < rowCount; ++index) {
			String[] row = matrix[index];
			// Only rows whose first cell has at least two slashes, such as a/b/c, are treated as
			// dated rows and parsed into a Key using labels[1].
			if (this.isMultiPart2(row)) {
				Key key = Key.parse(row[0], labels[1]);
				if (dateRange.contains(key)) {
					StatBlock stats = CacheLookup.getOrCreate(statsMap, key);
					// Values are summed into weight, so several rows for the same key add up.
					stats.weight += NumberParser2.parseValue(TextNormalizer.fixQuotes(row[row.length - offset]));
				}
			}
		}

	}

	private boolean hasMarker(Attribute attr) {
		return attr.contains(labels[0]);
	}

	private void mergeRecords(Attribute attr, Map<Key, StatBlock> target, DateRange filter) throws ParseException {
		int startIdx = this.isSecondary() ? 2 : 1;
		String[][] matrix = attr.getRows();
		// The first row supplies the header that decides which field each column feeds.
		short[] flags = this.toFlags(matrix[0]);
		int rowCount = matrix.length;

		for(int index = 0; index < rowCount; ++index) {
			String[] row = matrix[index];
			if (this.isMultiPart2(row)) {
				Key key = Key.parse(row[0], labels[1]);
				if (filter.contains(key)) {
					StatBlock stats = CacheLookup.getOrCreate(target, key);
					// The value cell is quote-normalised in place before formatRow, which rewrites
					// the same array again.
					row[row.length - startIdx] = TextNormalizer.fixQuotes(row[row.length - startIdx]);
					FieldMapping.applyEach(this, stats, this.formatRow(filter, row), flags);
				}
			}
		}

	}

	private short[] toFlags(String[] param) {
		// Header cells are translated through flagMap, so initFlagMap must have run first; prepare
		// does this before any parsing.
		return RecordUtils.toShortArray(param, this.flagMap);
	}

	// True when the first column holds more than one '/'.
	private boolean isMultiPart2(String[] param) {
		int firstSlash = param[0].indexOf(47);
		boolean multiple = false;
		if (firstSlash != param[0].lastIndexOf(47)) {
			multiple = true;
		}

		return multiple;
	}

	private boolean isMultiPart(Attribute partsLine) {
		// An attribute qualifies when it has more than one part and its first part contains
		// labels[2], the header text that flagMap maps to bit 1.
		int partCount = partsLine.getPartCount();
		return partCount > 1 && partsLine.getPart(0).contains(labels[2]);
	}

	private void recordTokens(WebPage page) {
		// When no table is read, the flags set in the constructor stay in place.
		String[][] tokens = RowLimits.readTable(page);
		if (tokens != null) {
			short[] flags = RecordUtils.toShortArray(tokens[0], this.flagMap);
			this.setColumnFlags(labels[1], flags);
		}
	}

	@Override
	protected String[] formatRow(DateRange dateRange, String[] fields) {
		int trailingIdx = this.isSecondary() ? 2 : 1;
		int idx = fields.length - trailingIdx;
		// An empty cell becomes labels[4] and gets no prefix; a non-empty cell loses every
		// labels[4], is quote-normalised, then gets labels[5] prepended unless it already contains
		// it. The array is changed in place and returned.
		boolean isEmpty = fields[idx].isEmpty();
		if (!isEmpty) {
			fields[idx] = StringUtil.replaceAll(fields[idx], labels[4], "");
			fields[idx] = TextNormalizer.fixQuotes(fields[idx]);
			isEmpty = fields[idx].contains(labels[5]);
		} else {
			fields[idx] = labels[4];
		}

		if (!isEmpty) {
			fields[idx] = labels[5] + fields[idx];
		}

		return fields;
	}

	// Flips the first character of one-character strings before unmasking.
	private static char[] toChars(String tmp) {
		// toCharArray gives a fresh array, so unmask can overwrite it without touching the source
		// string.
		char[] chars = tmp.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 114);
		}

		return chars;
	}

	// Unmasks the characters with a repeating five-value XOR key.
	private static String unmask(char[] chars) {
		char[] buffer = chars;
		int length = chars.length;

		for(int i = 0; i < length; ++i) {
			char c = buffer[i];
			byte mask;
			switch(i % 5) {
			case 0:
				mask = 124;
				break;
			case 1:
				mask = 21;
				break;
			case 2:
				mask = 34;
				break;
			case 3:
				mask = 93;
				break;
			default:
				mask = 114;
			}

			buffer[i] = (char)(c ^ mask);
		}

		// Interning makes equal results share one instance.
		return (new String(buffer)).intern();
	}

	static {
		labels = new String[]{unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
				unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
				unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
				unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
				unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")),
				unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars("")), unmask(toChars(""))};
		headers = new String[]{unmask(toChars(""))};
		footers = new String[]{unmask(toChars(""))};
		skipTokens = new String[]{unmask(toChars(""))};
		// pairs is built after labels because every NameMapping takes labels entries; entries 0
		// and 1 hold the names that switch parsing in tryHandle and the value column.
		pairs = new NameMapping[]{new NameMapping(labels[36], labels[55]), new NameMapping("", labels[33]), new NameMapping(labels[53], labels[37]), new NameMapping(labels[30], labels[41]), new NameMapping(labels[44], labels[49]), new NameMapping(labels[54], labels[47]), new NameMapping(labels[46], labels[50]), new NameMapping(labels[35], labels[56]), new NameMapping(labels[48], labels[42]), new NameMapping(labels[39], labels[52]), new NameMapping(labels[29], labels[32]), new NameMapping(labels[40], labels[51]), new NameMapping(labels[31], labels[45]), new NameMapping(labels[27], labels[26]), new NameMapping(labels[43], labels[38]), new NameMapping(labels[28], labels[34])};
	}
}
