package app.ui;

public class LinkSweeper extends BaseTask {
  private static final short[] flagBits;
  private static final String[] labels;

  static {
    labels = new String[] { decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString("") };
    flagBits = new short[8];
    flagBits[0] = 1;
    flagBits[6] = 4;
    flagBits[7] = 1024;
  }

  public LinkSweeper() {
    super(labels[4]);
    setTexts(labels[6], labels[2], labels[1]);
    setRuleText(0, 1, labels[3]);
    setColumnFlags(labels[0], flagBits);
    setExtra(labels[5]);
  }

  @Override
  public boolean execute(WebPage page, DateRange dr) throws Exception {
    RecordUtils.pause();
    WebPage result = getConnection().load(new StringBuilder(labels[7]).append(
        dr.start.format(labels[0]))
        .append("")
        .append(dr.end.format(labels[0]))
        .toString());
    boolean ok = DebugFlags.logging;
    if (!Endpoint.skipChecks) {
      if (ok) {
        ZonedItem.logStep(result, this, "");
      }
      ok = processPage(dr, result);
    }
    return ok;
  }

  private static String decodeString(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0, len = chars.length; i < len; i++) {
      int key;
      switch (i % 5) {
      case 0:
        key = 0x11;
        break;
      case 1:
        key = 0x7F;
        break;
      case 2:
        key = 0x66;
        break;
      case 3:
        key = 0x49;
        break;
      default:
        key = 0x27;
        break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
