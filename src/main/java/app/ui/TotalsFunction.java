/*
 * Sums a two-column table from a page by key within a date range. When the task's own key falls
 * inside that range, it also stores one extra block for the span after the first row's key,
 * weighted by the difference of two amounts found on the page. calculate() always accumulates
 * first, and both storing steps run only in mode 0.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class TotalsFunction extends BaseTask {
  private static final String[] labels =
      new String[] {
          xorDecode("".toCharArray()),
          xorDecode("".toCharArray()),
          xorDecode("".toCharArray()),
          xorDecode("".toCharArray()),
          xorDecode("".toCharArray()),
          xorDecode("".toCharArray()),
          xorDecode("".toCharArray()),
          xorDecode("".toCharArray()),
          xorDecode("".toCharArray())
      };

  public TotalsFunction() {
    super(labels[6]);
    beginMcStateRanged(labels[4], labels[8], labels[5]);
    addBits((short) 1024);
    addSetupValue(labels[7]);
  }

    // =================================================================

  @Override
  public boolean calculate(WebPage data, DateRange period)
      throws Exception {
    accumulateTotals(data, period);
    // Outside mode 0 this containment test is the return value; in mode 0 the difference step
    // depends on it, but the method returns true.
    boolean ok = period.contains(getKey());
    if (Config2.mode == 0) {
      if (ok) {
        applyDifference(data, period);
      }
      ok = true;
    }
    return ok;
  }

  // -----------------------------------------------------------------

  private void applyDifference(WebPage data, DateRange period)
      throws ParseException {
    String[][] table = data.rowsAt(0, 0, labels[2]);
    if (Config2.mode == 0) {
      if (table == null) {
        return;
      }
    }

    // Row 0 is treated as a header, so the new span runs from one step after the first data row's
    // key to getKey(). A table with no data row fails on table[1].
    Key key0 = Key.of(table[1][0], labels[0]);
    DateRange newPeriod = new DateRange(key0.offset(1), getKey());

    String amount1 = data.find(0, labels[3], -1);
    String amount2 = data.find(0, labels[1], -1);
    double num1 = NumberParser2.parse(amount1);
    double num2 = NumberParser2.parse(amount2);

    StatBlock block = new StatBlock();
    // For example, amounts of 150 and 100 give the span a weight of 50.
    block.weight = (num1 - num2);
    storeTotals(newPeriod, block);
  }

  // -----------------------------------------------------------------

  private void accumulateTotals(WebPage data, DateRange period)
      throws ParseException {
    int mode = Config2.mode;
    String[][] table = data.rowsAt(0, 0, labels[2]);

    Map<Key, StatBlock> map = new HashMap<Key, StatBlock>();

    if (mode == 0) {
      if (table != null) {
        // Starting at 1 skips the header row. Rows whose key falls outside the period are dropped,
        // and repeated keys add up, so values 3 and 4.5 under one key give a weight of 7.5.
        for (int i = 1; i < table.length; i++) {
          String[] row = table[i];
          Key key = Key.of(row[0], labels[0]);

          if (!period.contains(key)) {
            continue;
          }

          StatBlock block = map.get(key);
          if (block == null) {
            block = new StatBlock();
            map.put(key, block);
          }

          block.weight += NumberParser2.parse(row[1]);
        }
      }

      // Runs even when the table is missing, storing an empty map for the period.
      storeTotals(period, map);
    }
  }

  // ------------- XOR String@runtime decoder -------------
  private static String xorDecode(final char[] c){final int n=c.length;for(int i=0;i<n;i++){final int k;switch(i%5){case 0: k=27;break;case 1: k=7;break;case 2: k=28;break;case 3: k=61;break;default: k=48;break;}c[i]=(char)(c[i]^k);}return new String(c).intern();}
}
