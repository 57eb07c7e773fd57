package app.ui;

public class ChunkSweeper extends BaseTask {
  private static final short[] flagBits;

  private static final String[] keyNames;
  private static final String[] valueNames;
  private static final String[] typeNames;

  static {
    flagBits = new short[6];
    flagBits[1] = 4;
    flagBits[2] = 8;
    flagBits[5] = 1024;

    keyNames = new String[] { decodeString(toChars("")) };
    valueNames = new String[] { decodeString(toChars("")) };
    typeNames = new String[] { decodeString(toChars("")) };
  }

  private static final String[] labels = new String[] {
      decodeString(toChars("")),
      decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
      decodeString(toChars("")), decodeString(toChars("")),
      decodeString(toChars("")) };

  public ChunkSweeper() {
    super(labels[4]);
    setTexts(labels[1], labels[2], labels[3]);
    addNote(labels[0]);
    setFieldArrays(keyNames, valueNames, typeNames);
    setPosition(0, 0, labels[6]);
    setFlagBits(flagBits);
    setCaption(labels[5]);
  }

  @Override
  protected boolean processEntry(WebPage page, StatBlock stats)
      throws Exception {
    String[][] matrix = RowLimits.readTable(page);
    // The first row is skipped
    for (int otherIdx = 1; otherIdx < matrix.length;) {
      FieldMapping.applyEach(this, stats, matrix[otherIdx], flagBits);
      otherIdx++;
    }
    return true;
  }

  // === Static string helpers ===
  private static char[] toChars(String s) {
    char[] data = s.toCharArray();
    if (data.length == 1) {
      data[0] ^= 0x46;
    }
    return data;
  }

  private static String decodeString(char[] chars) {
    for (int i = 0, len = chars.length; i < len; i++) {
      int key;
      switch (i % 5) {
      case 0:
        key = 0x55;
        break;
      case 1:
        key = 0x25;
        break;
      case 2:
        key = 0x48;
        break;
      case 3:
        key = 0x67;
        break;
      default:
        key = 0x46;
        break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
