package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PageSweeper extends BaseForm {
  private static final String[] probeNames;
  private static final String[] probeValues;
  private static final String[] probeTypes;

  private static final String[] labels;

  NameMapping[] probeSpecs;
  private HashMap<String, Integer> indexMap;

  static {
    labels = new String[] { decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
    };

    probeNames = StringUtil.asArray(decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")));
    probeValues = StringUtil.asArray(decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")));
    probeTypes = StringUtil.asArray(decodeString(toChars("")),
        decodeString(toChars("")), decodeString(toChars("")));
  }

  public PageSweeper() {
    super(labels[13]);
    this.probeSpecs = new NameMapping[] {
        new NameMapping(labels[17], labels[12]),
        new NameMapping(labels[9], labels[18]),
        new NameMapping(labels[14], labels[4]),
        new NameMapping(labels[15], labels[16]),
        new NameMapping(labels[10], labels[19]) };

    setCategoryAndRules(labels[11], probeSpecs);
    setLocalized(true);
    beginMcStateRanged(labels[6], labels[8], labels[3]);
    addStepText(labels[7]);
    setVoTriple(probeNames, probeValues, probeTypes);
    form.setEnabled(true);
    setSecondaryRuleText(0, 0, labels[2], labels[5]);
    secondaryRule.setOffset(1);
    addBits((short) 2048);
    // Finally initialize the index
    initIndex();

  }

  private HashMap<String, Integer> initIndex() {
    // Create index map from label names to integer flags
    indexMap = new HashMap<>();
    indexMap.put(labels[2], 1);
    indexMap.put(labels[1], 4);
    indexMap.put(labels[0], 2048);
    return indexMap;
  }

  @Override
  public void finishRun() {
    startTag(probeSpecs[4].getName());
    if (mode == 0) {
      if (!getSelectedName().equals(probeSpecs[0].getName())) {
        addBits((short) 4);
      }
    }
    super.finishRun();
  }

  @Override
  public WebPage buildRequest() throws Exception {
    boolean k;
    k = mode != 0;
    WebPage page = super.loadPage();
    parsers[0] = form.execute(page, this);
    parsers[0].setParameter(labels[27], getTimeZone().getID());
    if (!k
        && page.containsText(labels[26])
        && getSelectedName().equals(probeSpecs[4].getName())) {
      for (int idx = 0; idx <= 3;) {
        parsers[idx] = form.execute(page, this);
        parsers[idx].setParameter(labels[27], probeSpecs[idx].getName());
        idx++;
      }
    }
    return page;
  }

  @Override
  public boolean handleBatch(WebPage page, DateRange dr) throws Exception {
    // One result per prepared parser slot
    WebPage[] results = new WebPage[slotCount()];

    for (int idx = 0; idx < results.length; idx++) {
      // Pause before starting next entry
      RecordUtils.pauseFor(30000L);
      results[idx] = requestPage(parsers[idx], dr, probeNames, probeValues,
          probeTypes);
      if (DebugFlags.logging) {
        ZonedItem.logStep(results[idx], this, new StringBuilder().append(idx).toString());
      }
    }
    return processAll(dr, results);
  }

  private int slotCount() {
    // Four slots when the extra parsers were set up, otherwise one
    return parsers[3] != null ? 4 : 1;
  }

  @Override
  protected boolean processAll(DateRange dr, WebPage[] results)
      throws Exception {
    if (results.length == 0) {
      throw new RuntimeException(new StringBuilder(labels[20]).append(getName()).toString());
    }
    if (results.length == 1) {
      return processOne(dr, results[0], (Map)null);
    }

    boolean success = results.length > 1;
    if (success) {
      Map processedevents = new HashMap();
      boolean allOk = true;
      for (WebPage page : results) {
        tokenSet = null;
        allOk &= processOne(dr, page, processedevents);
      }
      processMap(dr, processedevents);
      return allOk;
    } else {
      return success;
    }
  }

  private boolean processOne(DateRange dr, WebPage page, Map processedevents)
      throws Exception {

    if (page.containsText(extraText)) {
      if (processedevents == null) {
        handleMarkedPage(dr);
      }
      return true;
    }
    if (mode == 0) {
      if (tokenSet == null) {
        collectNames(page);
      }
    }
    String[][] matrix = RowLimits.readTable(page);
    if (processedevents == null) {
      return super.processMatrix(dr, matrix);
    } else {
      return processRows(dr, matrix, processedevents);
    }
  }

  private void collectNames(WebPage page) {
    Element2[] rows = page.findElement(secondaryRule.period, secondaryRule.part, secondaryRule.type)
        .getRow(0).getCellNodes();
    ArrayList<String> names = new ArrayList<>();
    for (Element2 row : rows) {
      names.add(row.getText());
      boolean hasRepeat = row.hasAttribute(labels[24]);
      if (hasRepeat) {
        // Pad with empty names for each extra column the cell covers
        int repeat = Integer.valueOf(row.getAttribute(labels[24]));
        for (int j = 1; j < repeat;) {
          names.add("");
          j++;
        }
      }
    }
    short[] indices = RecordUtils.toShortArray(
        names.toArray(new String[0]), indexMap);
    setFlags(labels[25], indices);
  }

  protected boolean processRows(DateRange dr, String[][] matrix,
      Map processedevents) throws Exception {
    int first = RowLimits.firstRow(matrix.length);
    int last = RowLimits.lastRow(matrix.length);
    for (int idx = first; idx < last; idx++) {
      String[] row = matrix[idx];
      if (row != null && row.length > minColumns) {
        row = transformRow(dr, row);
        if (row != null) {
          storeRow(dr, processedevents, row);
        }
      }
    }
    return true;
  }

  @Override
  protected void submitResult(WebPage page) throws Exception {
    AttributeMap form = page.getForm(labels[22]);
    form.setAttributeValue(labels[22], labels[23]);
    form.clearAttributes();
    RecordUtils.pause();
    WebPage result = form.execute(getClient());

    if (DebugFlags.logging) {
      ZonedItem.logStep(result, this, labels[21]);
    }
  }

  // ---------- Static helper methods ----------
  private static char[] toChars(String s) {
    char[] data = s.toCharArray();
    if (data.length == 1) {
      data[0] ^= 0x71;
    }
    return data;
  }

  private static String decodeString(char[] chars) {
    for (int i = 0, len = chars.length; i < len; i++) {
      int key;
      switch (i % 5) {
      case 0:
        key = 0x6B;
        break;
      case 1:
        key = 0x55;
        break;
      case 2:
        key = 0x5D;
        break;
      case 3:
        key = 0x13;
        break;
      default:
        key = 0x71;
        break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
