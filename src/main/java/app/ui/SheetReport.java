/*
 * Builds a report task that loads a setup page, takes an identifier out of that page's name and
 * sends it as a request header, then fetches a result page for the task's start() to end() range.
 * process() parses the result into per-key stat blocks. The constructor registers the flag values
 * 4, 8 and 1024, and process() applies the same values through flagBits. getInputs() names the
 * same setup page that compute() loads first.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class SheetReport extends BaseTask {
  /**
   * Filled once at class load, in order. Every string the class uses is an index into this array,
   * and some indices serve twice; for example labels[2] is both the source format and a request
   * parameter name.
   */
  private static final String[] labels =
      new String[] {
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
          xorDecode(toXorChars("")),
      };

  public SheetReport() {
    super(labels[0]);
    beginMcState();
    getMcState().setSourceFormat(labels[2]);
    setVoTriple(sheetHeaders, sheetAliases, sheetFormats);
    Logger.info(labels[1]);
    addThreeBits((short) 4, (short) 8, (short) 1024);
    addSetupText(labels[3]);
  }

  @Override
  public WebPage compute() throws Exception {
    WebPage setup = context().load(labels[4]);
    // The identifier is whatever sits between labels[16] and labels[10] in the setup page's name.
    // It must be read before the fetch because it goes out as a header on that request.
    String extractedId = StringUtil.substringBetween(setup.getName(), labels[16], labels[10]);
    context().addHeader(labels[17], extractedId);
    context().addHeader(labels[18], labels[11]);
    RecordUtils.pause();
    WebPage result =
        context()
            .fetchAfterWithParams(
                labels[14],
                setup,
                new Param[] {
                  new Param(labels[12], start()),
                  new Param(labels[2], end()),
                  new Param(labels[9], ""),
                  new Param(labels[13], ""),
                });
    // Only in mode 0 is the result passed to the form and the context closed; in other modes the
    // fetched page is returned without either step.
    if (Config2.mode == 0) {
      if (DebugFlags.enabled) {
        ZonedItem.logStep(result, this, labels[15]);
      }
      results[0] = form.execute(result, this);
      context().close();
    }
    return result;
  }

  @Override
  protected boolean process(DateRange key, WebPage result) throws Exception {
    String text = result.getText();
    text = StringUtil.substringBetween(text, labels[5], labels[8]);
    String[] lines = text.split(labels[7]);
    Map<Key, StatBlock> blocks = new HashMap<Key, StatBlock>();
    // Each line goes into the block keyed by its first value, so lines that share that value
    // accumulate into one block; totals are stored once, after the loop.
    for (String line : lines) {
      String[] values = line.split("");
      StatBlock score = CacheLookup.getOrCreate(blocks, Key.of(values[0], labels[6]));
      values[values.length - 1] = StringUtil.removeAll(values[values.length - 1], "");
      FieldMapping.applyEach(this, score, values, flagBits);
    }
    storeTotals(key, blocks);
    return true;
  }

  @Override
  public ParamSet[] getInputs() throws Exception {
    return new ParamSet[] {new ParamSet(labels[4])};
  }

  private static final String[] sheetHeaders = new String[] {xorDecode(toXorChars(""))};

  private static final String[] sheetAliases = new String[] {xorDecode(toXorChars(""))};

  private static final String[] sheetFormats = new String[] {xorDecode(toXorChars(""))};

  /**
   * Ten positions; the nonzero entries at positions 2, 3 and 9 are the three values the
   * constructor registers.
   */
  private static final short[] flagBits =
      new short[] {
        0,
        0,
        4,
        8,
        0,
        0,
        0,
        0,
        0,
        1024,
      };

  // ------------- XOR String@runtime decoder -------------
  private static char[] toXorChars(String s){char[] c=s.toCharArray();if(c.length==1){c[0] ^= 117;}return c;}
  /**
   * Each character is XORed with a key picked by its index modulo 5 and written back into the
   * passed array, and the result is interned; toXorChars adds one extra XOR only for
   * single-character input.
   */
  private static String xorDecode(final char[] c){final int n=c.length;for(int i=0;i<n;i++){final int k;switch(i%5){case 0: k=114;break;case 1: k=78;break;case 2: k=117;break;case 3: k=42;break;default: k=117;break;}c[i]=(char)(c[i]^k);}return new String(c).intern();}
}
