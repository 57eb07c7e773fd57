package app.ui;

import java.util.HashMap;

public class TotalsReport2 extends BaseTask {
  
  private static final String[] LABELS = {
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
    decodeString(toScrambledChars("")),
  };

  private static final String[] TITLES = {
    decodeString(toScrambledChars(""))
  };
  private static final String[] HEADERS = {
    decodeString(toScrambledChars(""))
  };
  private static final String[] FOOTERS = {
    LABELS[1]
  };
  
  public TotalsReport2() {
    super(LABELS[7]);
    setTitles(LABELS[5], LABELS[9], LABELS[6]);
    this.getMcState().addListener(new StateListener(this));
    setGroup(LABELS[3]);
    setFieldOptions(TITLES, HEADERS, FOOTERS);
    Logger.log(LABELS[8], LABELS[4]);
    setColumnTypes((short) 8, (short) 1024);
  }

  @Override
  protected boolean handleRequest(DateRange range, WebPage page) throws Exception {
    HashMap<Key, StatBlock> blocks = new HashMap<Key, StatBlock>();
    String[][] table = page.findTable(0, 0, LABELS[2]);
    for (int i = 1, l = table.length - 2; i < l; i++) {
      String[] elements = table[i];
      StatBlock block = CacheLookup.getOrCreate(blocks,
          Key.parse(elements[1].split(" ")[0], LABELS[1]));
      if (!elements[4].equals(LABELS[0])) {
        block.speedBonus++;
        block.weight += NumberParser2.parse(elements[8]);
      }
    }
    storeTotals(range, blocks);
    return true;
  }
  @Override
  public ParamSet[] createTasks() throws Exception {
    AttributeMap tag = getParser().load(getUrl()).findElement(LABELS[9]);
    tag.setAttributeValue(LABELS[9], getFirstValue());
    tag.setAttributeValue(LABELS[6], getSecondValue());
    tag.addChild((MarkupTag) new TextNode2(LABELS[10]));
    return new ParamSet[] {
        new ParamSet(LABELS[5],
            tag.buildAttributes())
    };
  }
  private static char[] toScrambledChars(String s) {

    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= '\u0003';
    }
    return chars;
  }

  // XOR-decodes an embedded string with a five-byte key.
  private static String decodeString(char[] chars) {
    
    for (int i = 0, l = chars.length; i < l; i++) {
      switch (i % 5) {
      
      case 0:
        chars[i] ^= 0x50;
        break;        
      case 1:
        chars[i] ^= 0xc;
        break;
      case 2:
        chars[i] ^= 0x5f;
        break;
          
      case 3:
        chars[i] ^= 0x27;
        break;
  
      default:
        chars[i] ^= 0x3;
      }
      
    }
    return new String(chars).intern();
  }

}
