/*
 * Registers a stats-loading task and describes how it combines one or two fetched pages into a
 * StatBlock. The static block builds the string table, handler mappings and name lists before any
 * instance exists, and the constructor passes them to the BaseTask setters. initialize and
 * prepareResult branch on ControlFlags.mode and on whether the current name equals the first
 * handler's name. When attachSource runs, it adds a second page built from a configured URL.
 * processEntries then either reads a table of bonus rows or applies two single-row field mappings.
 */
package app.ui;

import java.net.MalformedURLException;
import java.net.URL;

public final class ArchiveLoader extends BaseTask {
  /**
   * Index 1 holds the settings key read by attachSource, and indices 15 and 16 name the two
   * handlers.
   */
  private static final String[] strings;

  /**
   * Element 0's name is both the default name and the value isPrimaryHost compares against.
   */
  private static final NameMapping[] handlers;
  private static final String[] primaryNames;
  private static final String[] secondaryNames;
  private static final String[] fallbackNames;
  /**
   * Creates one instance named by strings[14] and hands it to ConfigRegistry.register.
   */
  public static final void launch() {
    ConfigRegistry.register(new ArchiveLoader(strings[14]));
  }

  public ArchiveLoader(String name) {
    super(name);
    setMappings(strings[6], handlers);
    setLabels(strings[3], strings[5], strings[2]);
    setNameLists(primaryNames, secondaryNames, fallbackNames);
    setCategory(strings[4]);
  }
  @Override
  public void initialize() {
    // With mode 0 on the primary host, seven flags are set and the mode text comes from
    // strings[11]. Otherwise three flags (8, 128, 1024) are set, and in mode 0 label (0,0) is
    // replaced. The mode text stays empty when mode is nonzero.
    int f = ControlFlags.mode;
    setDefaultName(handlers[0].getName());
    String mode = "";
    if (f == 0 && isPrimaryHost()) {
      mode = strings[11];
      setStatFlags((short) 8, (short) 16, (short) 128, (short) 32, (short) 2, (short) 4, (short) 1024);
    } else {
      if (f == 0) {
        mode = strings[10];
        setLabelAt(0, 0, strings[12]);
      }
      setStatFlags((short) 8, (short) 128, (short) 1024);
    }
    Logger.info(new StringBuilder(strings[9]).append(mode).append(strings[8]).toString());
    // Called last, so the flags and labels set above are already in place.
    super.initialize();
  }
  private boolean isPrimaryHost() {
    // Case-sensitive, and getCurrentName must not return null or this throws.
    return getCurrentName().equals(handlers[0].getName());
  }

  @Override
  public WebPage prepareResult() throws Exception {
    WebPage stats = super.prepareResult();
    // A nonzero mode always attaches the extra source; mode 0 attaches it only for the primary
    // host.
    if (ControlFlags.mode != 0 || isPrimaryHost()) {
      attachSource(stats);
    }
    return stats;
  }
  private void attachSource(WebPage source) throws MalformedURLException {
    // Throws MalformedURLException when the configured setting is not a valid absolute URL.
    URL statsUrl = new URL(getSetting(strings[1]));
    ParameterizedUrl url = new ParameterizedUrl(statsUrl.toExternalForm(), source);
    TextTree tree = new TextTree(url);
    form.handleResult(tree, this);
    // Stored in slot 1 of parsers after the form has handled it.
    parsers[1] = tree;
  }

  protected boolean processEntries(WebPage[] entries, StatBlock stats) throws Exception {
    int f = ControlFlags.mode;
    boolean primary = isPrimaryHost();
    if (f != 0) {
      return primary;
    }
    // With &&, processLegacy on entries[0] runs only if processRecords on entries[1] returned
    // true.
    if (primary) {
      return processRecords(entries[1], stats)
          && processLegacy(entries[0], stats);
    }
    // Non-primary hosts in mode 0 read only entries[0] as a table.
    return readStatsTable(entries[0], stats);
  }

  private boolean readStatsTable(WebPage source, StatBlock stats) {
    int f = ControlFlags.mode;
    // weightInfo is indexed by the same row number, and its column 1 holds that row's weight.
    String[][] rows = RowLimits.readTable(source);
    String[][] weightInfo = source.getCells(0, -1, strings[0]);
    // skips the first and the last row
    for (int i = 1; (f != 0 && i == 1) || i < rows.length - 1; i++) {
      String[] cols = rows[i];
      double weight = NumberParser2.parse(weightInfo[i][1]);
      if (f == 0) {
        // The negated test also sends NaN weights to resistBonus. Example: weight -2.5 with a
        // second-to-last column of "7" adds 7 to resistBonus and -2.5 to stats.weight.
        if (!(weight >= 0)) {
          stats.resistBonus += NumberParser.parse(cols[cols.length - 2]);
        } else {
          stats.speedBonus += NumberParser.parse(cols[cols.length - 2]);
        }
      } else {
        stats.resistBonus += NumberParser.parse(cols[cols.length - 2]);
      }
      stats.weight += weight;
    }
    return true;
  }

  protected boolean processLegacy(WebPage source, StatBlock stats) throws Exception {
    String[] fields = source.findRow(0, strings[13]);

    // Only the last field is reduced to its parenthesized text before the fields are mapped.
    fields[fields.length - 1] = StringUtil.extractParentheses(fields[fields.length - 1]);

    // The five flag values are passed together with the fields.
    FieldMapping.applyEach(this, stats, fields, new short[]{0, 8, 16, 64, 1024});
    return true;
  }

  protected boolean processRecords(WebPage source, StatBlock stats) throws Exception {
    String[] fields = source.findRow(0, strings[7]);

    // Same single-row lookup as processLegacy, but keyed by strings[7] and applied with flags 0, 2
    // and 4.
    FieldMapping.applyEach(this, stats, fields, new short[]{0, 2, 4, 0, 0});
    return true;
  }
  static {
    strings = new String[]{
        decodeString(toChars("")), 
        "archive.statsUrl", 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars("")), 
        decodeString(toChars(""))
    };
    // Must follow the strings assignment because it reads strings[15] and strings[16].
    handlers = new NameMapping[] {
        new NameMapping(strings[15]),
        new NameMapping(strings[16])
    };
    primaryNames = StringUtil.asArray(decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")));
    secondaryNames = StringUtil.asArray(decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")));
    fallbackNames = StringUtil.asArray(decodeString(toChars("")), "", "");
  }
  private static char[] toChars(String s) {
      char[] c = s.toCharArray();
      if ( c.length == 1 ) {
          // Only one-character input is altered before decodeString; longer input passes through
          // unchanged.
          c[0] ^= ',';
      }
      return c;
  }

  private static String decodeString(char c[]) {
      for ( int l = c.length, i = 0; l > i; i += 1 ) {
          // XORs each char in place with a five-value key chosen by i % 5, then returns the
          // interned result.
          c[i] ^= new int[] { ';', 2, '/', ',', ',' } [i % 5];
      }
      return String.valueOf(c).intern();
  }
}
