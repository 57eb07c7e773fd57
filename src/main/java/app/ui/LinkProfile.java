/*
 * Defines a registry of fetch tasks, each pairing a task name with a base name that forms its
 * request URLs. The constructor installs a single placeholder column rule. applyOptions later
 * replaces it with one rule per header column, marking one preferred column with 1024. readEntry
 * calls the superclass when the date range contains the task key or when the task name equals
 * strings[15]. In every other case it calls loadFromServer, which fetches a page for the range's
 * start date, rebuilds the rules from its header and then applies its lines or falls back.
 * applyParsed likewise rebuilds the rules from the parsed page's header before calling the
 * superclass.
 */
package app.ui;

import java.util.NoSuchElementException;

public class LinkProfile extends BaseTask {
  private static final String[] keyNames = new String[]{decode(prepareChars(""))};
  private static final String[] valueNames = new String[]{decode(prepareChars(""))};
  private static final String[] defaultValues = new String[]{decode(prepareChars(""))};
  /**
   * Kept for the URL that loadFromServer builds after construction.
   */
  private String baseName;
  /**
   * Read by position (indexes 0 to 36) by registration, construction, rule building and loading.
   */
  private static final String[] strings = {decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars("")),
                                           decode(prepareChars(""))};

  /**
   * Registers the predefined profiles.
   */
  public static void registerProfiles() {
    // Each call passes a task name and a base name. The pair at strings[15] is the profile that
    // hasMatchingName accepts, so it never gets the flag or loads from the server.
    ConfigRegistry.register(new LinkProfile(strings[24], strings[22]));
    ConfigRegistry.register(new LinkProfile(strings[27], strings[28]));
    ConfigRegistry.register(new LinkProfile(strings[20], strings[23]));
    ConfigRegistry.register(new LinkProfile(strings[17], strings[26]));
    ConfigRegistry.register(new LinkProfile(strings[15], strings[18]));
    ConfigRegistry.register(new LinkProfile(strings[19], strings[16]));
    ConfigRegistry.register(new LinkProfile(strings[29], strings[21]));
    ConfigRegistry.register(new LinkProfile(strings[25], strings[30]));
  }

  public LinkProfile(String name, String baseName) {
    super(name);
    // Every profile except the one named strings[15] has the flag set.
    if (!hasMatchingName()) {
      setFlag(true);
    }
    this.baseName = baseName;
    // The request and the step text share the prefix and base name and differ only in suffix.
    setRequest(strings[1] + baseName + strings[36], strings[34], strings[32]);
    addStepText(strings[1] + baseName + strings[33]);
    setValueSourceTriple(keyNames, valueNames, defaultValues);
    setPrimaryRuleIndexed(0, 0, strings[31], -2);
    // A one-element rule array of zero stands in until applyOptions supplies one rule per header
    // column.
    parseTokens(new short[1]);
    addThreeBits((short) 2, (short) 8, (short) 1024);
    setOrigin(strings[35]);
  }

  private boolean hasMatchingName() {
    return getName().equals(strings[15]);
  }

  /**
   * Builds a rule per header column; the first column found of the three
   * preferred groups is marked as the main column, and one must exist.
   */
  private void applyOptions(String[] optionArray) {
    int manaIndex = -1;
    int healthIndex = -1;
    int spIndex = -1;
    int index = 0;
    // rules has one slot per header entry. Names are matched case-insensitively, and any name that
    // matches nothing gets 0.
    short[] rules = new short[optionArray.length];
    for (String option : optionArray) {
      if (option.equalsIgnoreCase(strings[8])) {
        rules[index] = 2;
      }
      else if (option.equalsIgnoreCase(strings[6])) {
        rules[index] = 8;
      }
      else if (option.equalsIgnoreCase(strings[5])) {
        rules[index] = 0;
        manaIndex = index;
      }
      else if (option.equalsIgnoreCase(strings[7])) {
        rules[index] = 0;
        healthIndex = index;
      }
      else if (option.equalsIgnoreCase(strings[9])) {
        rules[index] = 0;
        spIndex = index;
      }
      else if (option.equalsIgnoreCase(strings[12])) {
        rules[index] = 0;
        spIndex = index;
      }
      else if (option.equalsIgnoreCase(strings[14])) {
        rules[index] = 256;
      }
      else {
        rules[index] = 0;
      }
      index++;
    }
    // Priority is manaIndex, then healthIndex, then spIndex. For example, a health match at column
    // 1 and a mana match at column 3 select column 3.
    int selected = -1;
    if (manaIndex != -1) {
      selected = manaIndex;
    }
    else if (healthIndex != -1) {
      selected = healthIndex;
    }
    else if (spIndex != -1) {
      selected = spIndex;
    }
    // Throwing here skips parseTokens, so the previous rules stay in place.
    if (selected == -1) {
      throw new NoSuchElementException(strings[10]);
    }
    // The selected column's 0 is replaced by 1024, so exactly one column carries that code.
    rules[selected] = 1024;
    if (DebugFlags.enabled) {
      Log.log(strings[13] + getName() + strings[11] + optionArray[selected]);
    }
    parseTokens(rules);
  }

  @Override
  public boolean readEntry(WebPage webPage, DateRange dateRange) throws Exception {
    // When the key falls in the range, or the task name equals strings[15], the superclass reads
    // the page. Otherwise data comes from loadFromServer and the method reports true without
    // reading webPage.
    if (dateRange.contains(getKey())) {
      return super.readEntry(webPage, dateRange);
    }
    if (!hasMatchingName()) {
      loadFromServer(dateRange);
      return true;
    }
    return super.readEntry(webPage, dateRange);
  }

  private void loadFromServer(DateRange dateRange) throws Exception {
    StatBlock tempData = new StatBlock();
    // The URL is prefix + baseName + strings[0] + the range start formatted with strings[4].
    WebPage yearData = session().fetch(strings[1] + baseName + strings[0] +
                                       dateRange.start.format(strings[4]));
    if (DebugFlags.enabled) {
      ZonedItem.logStep(yearData, this, strings[2]);
    }
    // The first lookup only refreshes the column rules. The indexed lookup (index 1) below
    // supplies the rows, and loadFallback runs when it finds nothing.
    String[] header = yearData.lookup(0, strings[3]);
    if (header != null) {
      applyOptions(header);
    }
    header = yearData.lookupIndexed(0, 0, strings[3], 1);
    if (header == null) {
      loadFallback(dateRange);
    }
    else {
      // Rows are collected in a fresh StatBlock and then handed to loadInto with the range.
      applyLines(tempData, header);
      loadInto(dateRange, tempData);
    }
  }

  @Override
  protected boolean applyParsed(WebPage logData, StatBlock data) throws Exception {
    // Uses the same key, strings[31], as the constructor's primary rule, so the superclass parses
    // with rules that match this page's columns.
    String[] header = logData.lookup(0, strings[31]);
    if (header != null) {
      applyOptions(header);
    }
    return super.applyParsed(logData, data);
  }

  /**
   * Only a one-character input gets the extra XOR with 0x43.
   */
  private static char[] prepareChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x43;
    }
    return chars;
  }

  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(char[] chars) {
    // The key repeats every five positions; for example i = 3 uses 114. Characters change in
    // place, and the interned result shares one instance per distinct value.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 36;
          break;
        case 1:
          key = 79;
          break;
        case 2:
          key = 2;
          break;
        case 3:
          key = 114;
          break;
        default:
          key = 67;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
