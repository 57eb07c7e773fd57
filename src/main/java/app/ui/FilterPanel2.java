/*
 * Configures a BaseForm panel from fixed labels, field options and column flags, and limits when
 * it is visible by date. isVisible compares the range start against a point 90 days before today.
 * How that result is used depends on BaseForm.flowMode.
 */
package app.ui;

public final class FilterPanel2 extends BaseForm {
  
  private static final String[] PANEL_LABELS = {
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars(""))
  };
  
  /**
   * These flags are registered in the constructor under DEFAULTS[0] through mapColumnTypes.
   */
  private static final short[] FLAGS = {
    1, 2048, 0, 2, 0, 0
  };
  
  private static final String[] OPTIONS = {
    decodeString(toScrambledChars(""))
  };
  private static final String[] CHOICES = {
    decodeString(toScrambledChars(""))
  };
  private static final String[] DEFAULTS = {
    decodeString(toScrambledChars(""))
  };
  
  public FilterPanel2() {
    super(PANEL_LABELS[4]);
    setTitles(PANEL_LABELS[7], PANEL_LABELS[2], PANEL_LABELS[3]);
    setCategory(PANEL_LABELS[1]);
    setFieldOptions(OPTIONS, CHOICES, DEFAULTS);
    Logger.log(PANEL_LABELS[6], "");
    setTableMarker(0, 0, PANEL_LABELS[0]);
    mapColumnTypes(DEFAULTS[0], FLAGS);
    setComment(PANEL_LABELS[5]);
  }

  @Override
  public boolean isVisible(DateRange range) {
    // Ranges measured against a point 90 days back.
    Key key = getToday().offset(0, 0, -90);
    boolean result = range.start.isBefore(key);
    // In flow mode 0, ranges starting before that point are hidden, and all others defer to the
    // base check. In every other mode the method returns true only for ranges that start before
    // that point.
    if (BaseForm.flowMode == 0) {
      if (result) {
        return false;
      }
      result = super.isVisible(range);
    }
    return result;
  }
  
  /**
   * A one-character input is XORed with '?'. Other lengths pass through unchanged.
   */
  private static char[] toScrambledChars(String s) {

    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= '?';
    }
    return chars;
  }

  // XOR-decodes an embedded string with a five-byte key.
  private static String decodeString(char[] chars) {
    
    for (int i = 0, l = chars.length; i < l; i++) {
      switch (i % 5) {
      
      case 0:
        chars[i] ^= 0x71;
        break;        
      case 1:
        chars[i] ^= 0x70;
        break;
      case 2:
        chars[i] ^= 0x45;
        break;
          
      case 3:
        chars[i] ^= 0xc;
        break;
  
      default:
        chars[i] ^= 0x3f;
      }
      
    }
    return new String(chars).intern();
  }


}
