/*
 * Configures two named instances of a page-scraping rule, registers them, and turns fetched pages
 * into per-date `StatBlock` totals. `processEntry` picks one of two paths from a page flag. One
 * path walks a paged listing through `collectEntries` and `scanNodes`. The other follows each
 * child link through `readTableRows` and `collectRows`. Both paths fill a map keyed by date and
 * hand it to `flushCounts`. `buildMetadata` must run before `processEntry` for the instance named
 * after the second pair descriptor, because `accumulateScore` reads the `weightByKey` map that
 * `loadWeights` builds.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public final class FrequencyRule extends BaseTask {
  private short[] accessFlags;
  private boolean hasSummary;
  private HashMap<String, Integer> weightByKey;

  /**
   * Each entry is built by `toChars` and then `decodeString`, and the later code only refers to
   * entries by index.
   */
  private static final String[] decodedStrings = {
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

  private static final String[] ruleNameTokens =
      StringUtil.asArray(decodeString(toChars("")));

  private static final String[] ruleValueTokens =
      StringUtil.asArray(decodeString(toChars("")));

  /**
   * The class- and method-scope arrays are passed to `setPatternAndParse` in `applyDefaults`. The
   * static- and field-scope arrays become each registered instance's `accessFlags`.
   */
  private static final short[] flagsClassScope = {0x0,0x1,0x0,0x0,0x0,0x400,0x0};
  private static final short[] flagsMethodScope = {0x0,0x1,0x0,0x0,0x0,0x0,0x0};
  private static final short[] flagsStaticScope = {0x0,0x1,0x0,0x400,0x0};
  private static final short[] flagsFieldScope = {0x0,0x1,0x0,0x400};

  /**
   * Two instances are created, and each gets its own flag array. The first instance's name is also
   * the one the constructor compares against to choose its category.
   */
  public static final void registerDefaults() {
    FrequencyRule branch1 = new FrequencyRule(decodedStrings[9], flagsStaticScope);
    FrequencyRule branch2 = new FrequencyRule(decodedStrings[10], flagsFieldScope);
    ConfigRegistry.register(branch1);
    ConfigRegistry.register(branch2);
  }

  protected FrequencyRule(String name, short[] flags) {
    super(name);

    setCategoryAndRules(decodedStrings[17], pairDescriptors);

    this.accessFlags = flags;

    setSourceTriple(decodedStrings[16], decodedStrings[18], decodedStrings[8]);

    setAltTitle(decodedStrings[22]);

    // `branch1` in `registerDefaults` is built with `decodedStrings[9]`, so it takes category 20
    // and `branch2` takes category 21.
    if(name.equals(decodedStrings[9])) {
      this.setCategory(decodedStrings[20]);
    } else {
      this.setCategory(decodedStrings[21]);
    }

    setPattern(decodedStrings[15]);

    setVoSource(ruleNameTokens, ruleValueTokens);

    setSecondaryRuleWithExtra(0, 0, decodedStrings[12], decodedStrings[23]);

    addTwoBits((short) 8, (short) 1024);

    this.setLabel(decodedStrings[19]);
  }

  /**
   * Static fields initialize in textual order, so `decodedStrings` is already filled when these
   * descriptors are built. They must also exist before any constructor call reads them.
   */
  public static NameMapping[] pairDescriptors =
  {
    new NameMapping(decodedStrings[33], decodedStrings[34]),
    new NameMapping(decodedStrings[36], decodedStrings[35]),
  };

  @Override
  public void applyDefaults() {
    setSourceName(pairDescriptors[0].getName());

    // Pattern parsing uses class-scope flags only when this instance's name equals the first
    // descriptor's name; every other instance uses method-scope flags.
    if(this.getName().equals(pairDescriptors[0].getName())) {
      this.setPatternAndParse(decodedStrings[24], flagsClassScope);
    } else {
      this.setPatternAndParse(decodedStrings[24], flagsMethodScope);
    }

    super.applyDefaults();
  }

  @Override
  public WebPage buildMetadata() throws Exception {
    if(this.getName().equals(pairDescriptors[1].getName())) {
      loadWeights();
    }

    return super.buildMetadata();
  }

  // Numeric entries set the weight applied to the key entries that follow them.
  private void loadWeights() {
    weightByKey = new HashMap();

    String summary = getComment();
    String body = StringUtil.substringBetween(summary, decodedStrings[13], decodedStrings[13]);
    String[] entries = body.split("");

    int weight = 100;

    for(int i = 0; i < entries.length; i++) {
      boolean blank = entries[i].equals("");

      if(blank) continue;

      try {
        weight = NumberParser.parseInt(entries[i]);
      } catch(Exception e) {
        weightByKey.put(entries[i], weight);
      }
    }
  }

  /**
   * If the parent page has the matching attribute map, its field is set to this rule's source
   * value and the map is executed. The resulting page replaces `parent` before the superclass
   * resolves the entry.
   */
  @Override
  protected WebPage resolveEntry(HttpFetcher loader, WebPage parent) throws Exception {
    AttributeMap am = parent.findAttributeMap(decodedStrings[8]);

    if(am != null) {
      am.setAttributeValue(decodedStrings[8], this.getSourceValue());
      parent = am.execute(loader);
    }

    return super.resolveEntry(loader, parent);
  }

  @Override
  public boolean processEntry(WebPage page, DateRange date) throws Exception {
    // The flag is kept in a field because `accumulateScore` later checks it to switch to counting
    // mode.
    hasSummary = page.hasFlag(decodedStrings[14]);

    if(!hasSummary) {
      collectEntries(page, date);
    } else {
      readTableRows(page, date);
    }

    return true;
  }

  /**
   * Loads a child page, sets the month on the first menu node of the attribute map, and executes
   * it. It then opens the link for the start year and scans every result page. Follow-up links are
   * found by appending 11, 21, 31 and so on to a prefix, and the loop stops when no such link
   * exists.
   */
  private void collectEntries(WebPage page, DateRange date) throws Exception {
    Logger.flush();

    getSettings().addHeader(decodedStrings[32], decodedStrings[28]);

    ParameterizedUrl url1 = page.findChild(decodedStrings[29]);

    page = url1.load(getSettings());

    if(DebugFlags.verbose) ZonedItem.logStep(page, this, decodedStrings[27]);

    AttributeMap am = page.findAttributeMap(decodedStrings[3]);
    MenuNode nodes =
        (MenuNode) am.elementsOfType(MenuNode.getNodeClass())[0];

    am.setAttributeLong(nodes.getAttribute(decodedStrings[0]), date.start.month);

    Logger.flush();

    page = am.execute(this.getSettings());

    if(DebugFlags.verbose) ZonedItem.logStep(page, this, decodedStrings[7]);

    url1 = page.findChild(new StringBuilder().append(decodedStrings[26]).append(date.start.year).toString());

    HashMap<Key, StatBlock> byDate = new HashMap();
    Logger.flush();

    page = url1.load(getSettings());

    if(DebugFlags.verbose) ZonedItem.logStep(page, this, decodedStrings[30]);

    scanNodes(date, page, byDate);

    int pageIndex = 11;

    RecordUtils.pause();

    // Each iteration finds the next link on the freshly loaded page before scanning that page, so
    // the last page is still scanned after the link lookup returns null.
    url1 = page.findChild(new StringBuilder().append(decodedStrings[31]).append(pageIndex).toString());

    while(url1 != null) {
      RecordUtils.pause();

      page = url1.load(getSettings());

      if(DebugFlags.verbose) ZonedItem.logStep(page, this, decodedStrings[25]);

      pageIndex += 10;
      url1 = page.findChild(new StringBuilder().append(decodedStrings[31]).append(pageIndex).toString());

      scanNodes(date, page, byDate);
    }

    flushCounts(date, byDate);
  }

  /**
   * Children whose text contains the filter string are skipped. Each remaining child may pass
   * through an optional intermediate page, then has the month set. It is skipped if no link for
   * the formatted start date exists.
   */
  private void readTableRows(WebPage page, DateRange date) throws Exception {
    // The instance's own flag array from `registerDefaults` is applied before any rows are read.
    this.applyFlags(accessFlags);

    HashMap<Key, StatBlock> byDate = new HashMap();
    ParameterizedUrl[] children = page.findChildren(decodedStrings[4]);

    for(int i = 0; i < children.length; i++) {
      ParameterizedUrl url1 = children[i];

      String path = url1.getText();

      boolean filtered = (path.indexOf(decodedStrings[1]) != -1);

      if(filtered) continue;

      Logger.flush();
      page = url1.load(this.getSettings());

      if(DebugFlags.verbose) ZonedItem.logStep(page, this, new StringBuilder().append(decodedStrings[4]).append(i).toString());

      ParameterizedUrl url2 = page.findOptionalChild(decodedStrings[5]);

      if(url2 != null) {
        Logger.flush();
        page = url2.load(this.getSettings());
      }

      AttributeMap am = page.findAttributeMap(decodedStrings[3]);
      MenuNode nodes =
          (MenuNode) am.elementsOfType(MenuNode.getNodeClass())[0];

      am.setAttributeLong(nodes.getAttribute(decodedStrings[0]), date.start.month);

      page = am.execute(getSettings());

      if(DebugFlags.verbose) ZonedItem.logStep(page, this, decodedStrings[7]);

      url1 = page.findOptionalChild(date.start.format(decodedStrings[2]));

      if(url1 == null) continue;

      Logger.flush();
      page = url1.load(this.getSettings());

      if(DebugFlags.verbose) ZonedItem.logStep(page, this, decodedStrings[6]);

      collectRows(page, date, byDate);
    }

    flushCounts(date, byDate);
  }

  /**
   * Walks every matching element and skips embedded ones, though the index still advances so the
   * loop reaches -1. In each table it reads rows from index 2 up to the second-to-last row; a
   * 10-row grid yields rows 2 through 8. Rows whose date key lies outside the range are dropped,
   * and a `StatBlock` is created the first time its key appears.
   */
  private void collectRows(WebPage page, DateRange date, Map<Key, StatBlock> byDate)
      throws ParseException {
    int elemIndex = page.indexOfElement(1, 0, decodedStrings[12]);

    while(elemIndex != -1) {
      Attribute table = page.elementAt(elemIndex);
      boolean embedded = table.hasFlag(decodedStrings[11]);

      if(!embedded) {
        String[][] grid = table.getRows();

        for(int r = 2; r < grid.length - 1; r++) {
          String[] row = grid[r];

          Key key0 = Key.of(row[1], decodedStrings[24]);
          if(!date.contains(key0)) continue;

          StatBlock stats0 = byDate.get(key0);

          if(stats0 == null) {
            stats0 = new StatBlock();
            byDate.put(key0, stats0);
          }

          accumulateBase(stats0, row);
          accumulateScore(stats0, row);
        }

        elemIndex = page.indexOfElementAfter(1, 0, decodedStrings[12], elemIndex);
      } else {
        elemIndex = page.indexOfElementAfter(1, 0, decodedStrings[12], elemIndex);
      }
    }
  }

  /**
   * Follows the same element walk as `collectRows` but with first argument 0, and passes non-null
   * row arrays to `scanRows`. It always returns true.
   */
  protected boolean scanNodes(DateRange date, WebPage page, Map<Key, StatBlock> index) throws Exception {
    int elemIndex = page.indexOfElement(0, 0, decodedStrings[12]);
    while(elemIndex != -1) {
      Attribute attr = page.elementAt(elemIndex);

      boolean embedded = attr.hasFlag(decodedStrings[11]);

      if(!embedded) {
        String[][] rows = attr.getRows();
        if(rows != null) scanRows(date, rows, index);
        elemIndex = page.indexOfElementAfter(0, 0, decodedStrings[12], elemIndex);
      } else {
        elemIndex = page.indexOfElementAfter(0, 0, decodedStrings[12], elemIndex);
      }
    }
    return true;
  }

  protected boolean scanRows(DateRange date, String[][] rows, Map<Key, StatBlock> index) throws Exception {
    for(int r = RowLimits.firstRow(rows.length), end = RowLimits.lastRow(rows.length); r < end; r++) {
      String[] fields = rows[r];

      // Null rows and rows with no more than `minColumns` fields are skipped. Rows that
      // `normalizeRow` turns into null are skipped too.
      if(fields == null || fields.length <= minColumns) continue;

      String[] row = normalizeRow(date, fields);

      if(row != null) accumulateRow(date, index, row);
    }

    return true;
  }

  @Override
  protected void accumulateScore(StatBlock block, String[] fields) {
    super.accumulateScore(block, fields);

    // On summary pages each row adds exactly one to `speedBonus`, and the column-based scoring
    // below is skipped.
    if(hasSummary) {
      block.speedBonus++;
      return;
    }

    // Column 4 counts toward `speedBonus` only when column 5 has no '('.
    int bc = NumberParser.parseInt(fields[4]);

    boolean varFlag = fields[5].indexOf('(') == -1;
    if(varFlag) block.speedBonus += bc;

    boolean isSecond = this.getName().equals(pairDescriptors[1].getName());

    // For the second-descriptor instance the weight for column 2 is used as a percentage of the
    // second-to-last column. A weight of 50 and a value of 8.0 add 4.0.
    if(isSecond) {
      int ratio = weightByKey.get(fields[2]).intValue();
      double delta = (double) ratio / 100d;
      block.weight += delta * NumberParser2.parseDouble(fields[fields.length - 2]);
    }
  }

  @Override
  public ParamSet[] getTransformers() throws Exception {
    return new ParamSet[] { new ParamSet(groupKey) };
  }

  /**
   * Only a one-character input is XORed with 0x3e first; any other length passes through
   * unchanged.
   */
  private static char[] toChars(String raw) {
    char[] buf = raw.toCharArray();
    if(buf.length == 1) {
      buf[0] = (char) ((int) buf[0] ^ 0x3e);
    }
    return buf;
  }

  /**
   * XORs each character in place with a key that cycles every five positions through 44, 26, 62,
   * 112, 62; position 3 uses 112. The result is interned, so equal decoded strings share one
   * instance.
   */
  private static String decodeString(char[] buf) {
    for(int i = 0, len = buf.length; len > i; i++) {
      char ch = buf[i];
      int k;
      switch(i % 5) {
        case 0:
          k = 44;
          break;
        case 1:
          k = 26;
          break;
        case 2:
          k = 62;
          break;
        case 3:
          k = 112;
          break;
        default:
          k = 62;
      }
      buf[i] = (char) ((int) ch ^ k);
    }
    return new String(buf).intern();
  }
}
