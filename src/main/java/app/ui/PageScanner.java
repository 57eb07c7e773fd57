/*
 * Registers three configured PageScanner instances and drives a sequence of web requests for each.
 * The constructor derives baseUrl from target, and fetch and crawlEntries add cookies to the
 * shared endpoint. crawlEntries then loads one page per key in a date range and hands it to
 * processKey. parseRecord turns each page into column flags, token values and an added weight on
 * the StatBlock. flushResults drops the endpoint's cookies after a run.
 */
package app.ui;

import java.net.URL;

public final class PageScanner extends BaseTask {

  /**
   * Set once in the constructor; used in baseUrl, in request paths and in every cookie value this
   * class adds.
   */
  protected String target;
  /**
   * Parsed in fetch from the last space-separated token of the page text; left untouched when the
   * name equals strings[44].
   */
  private double resultValue;

  /**
   * Filled once at class load by passing each literal through toCharArray and then decrypt. Other
   * code reads indices up to 66, so all 67 entries must keep their order.
   */
  private static final String[] strings = {
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")),
    decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
  };

  /**
   * Declared after strings because static fields initialize in textual order, so strings must
   * already be filled when these mappings read it. Only the third registered instance receives
   * these mappings.
   */
  private static NameMapping[] pairs = {
    new NameMapping(strings[58], strings[4]),
    new NameMapping(strings[60], strings[61]),
    new NameMapping(strings[46], strings[62]),
    new NameMapping(strings[63], strings[64]),
    new NameMapping(strings[66], strings[65]),
    new NameMapping(strings[3], strings[59]),
  };

  /**
   * These three three-element arrays are passed together to addSources in the constructor.
   */
  private static final String[] headerNames = StringUtil.asArray(decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")));
  private static final String[] headerValues = StringUtil.asArray(decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")));
  private static final String[] headerExtras = StringUtil.asArray(decrypt(toCharArray("")), "", "");

  /**
   * Eight codes that applyFlags passes with the cell values to FieldMapping.applyEach; only
   * positions 4 and 6 are nonzero.
   */
  private static final short[] flagBits = {0, 0, 0, 0, 8, 0, 1024, 0};

  /**
   * The first two instances pass null mappings, so their constructor takes the setSuffix path. The
   * third passes pairs, so it takes addMappings instead.
   */
  public static final void register() {
    ConfigRegistry.register(new PageScanner(strings[45], strings[43], null, strings[46]));
    ConfigRegistry.register(new PageScanner(strings[44], strings[48], null, strings[42]));
    ConfigRegistry.register(new PageScanner(strings[4], strings[47], pairs, ""));
  }

   protected PageScanner(String code, String target, NameMapping[] pairs, String kind){
     super(code);
    setTitle(strings[26]);
    this.target = target;
    String prefix = strings[22] + this.target + "";
    baseUrl = prefix;
    // Null pairs selects a suffix from kind; otherwise the mappings are added and kind is not
    // used.
    if(pairs == null)
      setSuffix(kind);
    else
      addMappings(strings[25], pairs);
    // Reads baseUrl, so it must stay after the assignment above.
    addHeaderSet(baseUrl, strings[24], strings[23]);
    setListener(new TargetListener(this, target));
    setCaption(strings[21]);
    addSources(headerNames, headerValues, headerExtras);
    addSevenBits((short) 4, (short) 8, (short) 16, (short) 64, (short) 128, (short) 4096, (short) 1024);
  }

   @Override
   public void finish(){
    // The empty branch means the instance is disabled only when the name equals strings[4] and the
    // kind name equals strings[42]. super.finish runs in both cases.
    if(!getName().equals(strings[4]) || !getKindName().equals(strings[42])) {}
    else
      setEnabled(false);
    super.finish();
  }

   @Override
   public ParamSet[] getRequests(){
    // Both branches build a two-element array whose second request is the bare path. When the name
    // equals strings[4], key and value go as separate Params. Otherwise they are appended to the
    // path between strings[54] and strings[56].
    String path = strings[22] + target + strings[55];
    boolean global = getName().equals(strings[4]);
    ParamSet[] requests;
    if(global){
      requests = new ParamSet[2];
      requests[0] = new ParamSet(path, new Param[]{new Param(strings[24], getEncodedKey()), new Param(strings[23], getEncodedValue())});
      requests[1] = new ParamSet(path);
    } else {
      requests = new ParamSet[2];
      requests[0] = new ParamSet(path + strings[54] + getEncodedKey() + strings[56] + getEncodedValue());
      requests[1] = new ParamSet(path);
    }
    return requests;
  }

   @Override
   public WebPage fetch() throws Exception {
    // The order matters: the page from super.fetch is passed to the second fetch. The two cookies
    // are added before the last fetch, so that request carries them.
    WebPage output = super.fetch();
    WebPage page2 = getEndpoint().fetch(baseUrl + strings[51], output);
    String content = page2.getText(strings[50]);
    if(!getName().equals(strings[44]))
      resultValue = NumberParser2.parseNumber(StringUtil.substringAfterLast(content, ' '));
    getEndpoint().addCookie(new Cookie(new URL(baseUrl), strings[52] + target));
    getEndpoint().addCookie(new Cookie(new URL(baseUrl), strings[53] + target));
    return getEndpoint().fetch(baseUrl + strings[49], page2);
  }

   @Override
   protected void flushResults(WebPage page) throws Exception {
    // The page is ignored; all endpoint cookies are cleared, including those added in fetch and
    // crawlEntries.
    getEndpoint().clearCookies();
  }

   @Override
   public boolean crawlEntries(WebPage page, DateRange range) throws Exception {
    Key key = range.start;

    // notAfter makes range.end inclusive. If start is already after end, nothing is loaded and the
    // method still returns true.
    while(key.notAfter(range.end)){
      boolean changedRow = shouldProcess(key);
      // Keys that shouldProcess rejects are skipped, but the loop still advances past them.
      if(changedRow){
        form.reset();

        // Each processed key gets two date-stamped cookies before its page is requested.
        getEndpoint().addCookie(new Cookie(new URL(baseUrl), strings[14] + formatDate(key, strings[10]) + strings[20] + target));
        getEndpoint().addCookie(new Cookie(new URL(baseUrl), strings[13] + formatDate(key, strings[10]) + strings[20] + target));

        WebPage page2;
        // This name and kind pair loads a standalone address through load, not relative to
        // baseUrl, and passes no previous page.
        if(getName().equals(strings[4]) && getKindName().equals(strings[3])){
          WebPage tmp = getEndpoint().load(strings[8] + formatDate(key, strings[10]) + strings[17] + formatDate(key, strings[10]) + strings[6] + key.month + strings[16] + key.day + strings[19] + key.year + strings[12] + key.month + strings[9] + key.day + strings[7] + key.year);
          if(DebugFlags.enabled)
            ZonedItem.logStep(tmp, this, "");
          processKey(key, tmp);
        } else {
          page2 = getEndpoint().fetch(baseUrl + strings[11] + getKind() + strings[15] + key.month + strings[16] + key.day + strings[19] + key.year + strings[12] + key.month + strings[9] + key.day + strings[7] + key.year + strings[18], page);
          if(DebugFlags.enabled)
            ZonedItem.logStep(page2, this, "");
          processKey(key, page2);
        }
      }

      key = key.next();
    }
    return true;
  }

   @Override
   protected boolean parseRecord(WebPage page2, StatBlock page) {
    boolean isGlobal = getName().equals(strings[4]);
    // The empty branch sends exactly the rows that crawlEntries loaded through load to applyFlags.
    // All other rows fall through to the header parsing below.
    if(!isGlobal || !getKindName().equals(strings[3])){}
    else{
      applyFlags(page2, page);
      return true;
    }

    boolean usedSelects = true;
    // Tries strings[0], then strings[2]. If neither is found, headers come from raw text and
    // usedSelects turns false, so values are read from text as well.
    Attribute attr = page2.select(0, 1, strings[0]);
    if(attr == null)
      attr = page2.select(0, 1, strings[2]);
    String[] tags;
    if(attr == null){
      tags = readRawTags(page2);
      usedSelects = false;
    } else
      tags = prependEmpty(attr);
    computeFlags(tags);

    String[] vals;
    if(usedSelects)
      vals = page2.selectValues(2, strings[1]);
    else
      vals = readTags(page2);
    applyTokens(page, vals);

    String[] lines = page2.getLines();
    // The line after the last line equal to strings[5] is parsed as the weight, so that marker
    // must not be the final line. The weight adds to page.weight and does not replace it.
    int tipIdx = StringUtil.lastIndexOfElement(lines, strings[5]);
    double weight = NumberParser2.parseDouble(lines[tipIdx + 1]);
    page.weight += weight;

    return true;
  }

  private void applyFlags(WebPage subRow, StatBlock stats){
    Attribute tipElements = subRow.selectOne(0, 1, strings[57]);
    // A missing element leaves stats unchanged. Otherwise the row needs at least two cells,
    // because the second-to-last one is read.
    if(tipElements == null) return;
    Element[] tipTexts = tipElements.cells();
    Element tipElement = tipTexts[tipTexts.length - 2];
    FieldMapping.applyEach(this, stats, tipElement.getValues(), flagBits);
  }

  private String[] readTags(WebPage page){
    String tipTags = page.getText(strings[28]);
    // strings[27] is removed before quotes are blanked, then the result is tokenized.
    String[] values = StringUtil.tokenize(stripQuotes(StringUtil.replaceAll(tipTags, strings[27], "")), "");
    return values;
  }

  // Blanks out quote characters and any commas found between quotes
  private String stripQuotes(String s1){
    char[] chars = s1.toCharArray();
    // A nonzero lastChar means a quote is open. For example, 'a,b',c becomes " a b ,c", so only
    // the comma outside the quotes survives.
    char lastChar = 0;
    for(int i = 0; i < chars.length; i++){
      if(lastChar != 0){
        if(chars[i] == '\''){
          chars[i] = ' ';
          lastChar = 0;
        } else if(chars[i] == ',')
          chars[i] = ' ';
      } else if(chars[i] == '\''){
        lastChar = '\001';
        chars[i] = ' ';
      }
    }
    return new String(chars);
  }

  private String[] readRawTags(WebPage page){
    String tipTags = page.getText(strings[28]);
    String values = StringUtil.replaceAll(tipTags, "", "");
    // Only the text after strings[41] is kept for tokenizing.
    values = StringUtil.substringAfter(values, strings[41]);
    values = StringUtil.substringAfter(values, "");
    return StringUtil.tokenize(values, "");
  }

  private String[] prependEmpty(Attribute attr){
    Element td = attr.getChild(0);
    String[] children = td.getValues();
    // The child values are shifted right by one, so index 0 is blank: [x, y] becomes ["", x, y].
    String[] targetUnit = new String[children.length + 1];
    targetUnit[0] = "";
    System.arraycopy(children, 0, targetUnit, 1, children.length);
    return targetUnit;
  }

  private void computeFlags(String[] vals){
    short[] flags = new short[vals.length];
    for(int i = 0; i < vals.length; i++){
      // Header text is compared case-insensitively and the first match wins. The four strings here
      // give 4, the next five give 8, and then strings[29], [37] and [33] give 16, 128 and 64. Any
      // other text gives 0.
      boolean matched = vals[i].equalsIgnoreCase(strings[40]) || vals[i].equalsIgnoreCase(strings[32]) || vals[i].equalsIgnoreCase(strings[38]) || vals[i].equalsIgnoreCase(strings[34]);
      if(matched) flags[i] = 4;
      else{
        matched = vals[i].equalsIgnoreCase(strings[35]) || vals[i].equalsIgnoreCase(strings[31]) || vals[i].equalsIgnoreCase(strings[39]) || vals[i].equalsIgnoreCase(strings[36]) || vals[i].equalsIgnoreCase(strings[30]);
        if(matched) flags[i] = 8;
        else if(vals[i].equalsIgnoreCase(strings[29])) flags[i] = 16;
        else if(vals[i].equalsIgnoreCase(strings[37])) flags[i] = 128;
        else if(vals[i].equalsIgnoreCase(strings[33])) flags[i] = 64;
        else
          flags[i] = 0;
      }
    }
    parseTokens(flags);
  }

  private static char[] toCharArray(String s1){
    // Only a one-character input is XORed here, with 0x1c. decrypt then XORs every input again.
    char[] chars = s1.toCharArray();
    if(chars.length == 1)
      chars[0] ^= 0x1c;
    return chars;
  }

  // XOR-decodes an obfuscated string constant
  private static String decrypt(char[] chars){
    // The array is changed in place. The key cycles every five positions; for example, index 7
    // uses 7 % 5 = 2, key 42. Interning lets equal results share one instance.
    for(int i = 0; i < chars.length; i++){
      int key;
      switch(i % 5){
        case 0:
          key = 63;
          break;
        case 1:
          key = 23;
          break;
        case 2:
          key = 42;
          break;
        case 3:
          key = 80;
          break;
        default:
          key = 28;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
