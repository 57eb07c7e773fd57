/*
 * Holds one account's counters, value, residue, rank and weight for a date window, and fills in
 * whichever of amount and base amount is unset from the other through a ratio. It also projects
 * counts and value to a full window, or per day, from the share of the window already elapsed. The
 * counter, value, rank and weight setters OR a distinct bit into a dirty mask and stamp the change
 * time through markDirty, while setState notifies listeners through the observer delegate. update
 * must run with a DateRange before any rate or projection method, because those read windowStart
 * and windowEnd. save writes every field plus a StatBlock's bonuses as one string under the key,
 * and load reads them back in the same order.
 */
package app.ui;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

// ════════════════════════════════════════════════════════════════════════════
// Tally2 — metric block for one time window with change tracking.
// Stores amount, base amount, hits, misses, errors, skips, retries, timeouts,
// cancels, value, residue, rank and weight, and persists them as one string.
// Rate calculations scale by the elapsed part of the window.
// ════════════════════════════════════════════════════════════════════════════
public class Tally2 extends ChangeSource {

 // delegate that forwards change events to this object's listeners
 public final ChangeSource observer = new ChangeHandler(this);

 public boolean marked;

 // blink phase of a running account's status cell (RefreshCheck flips it)
 public boolean active;

 // ── static defaults shared across all instances ──
 public final static NumberFormat decimalFormat;
 // text shown for values below 0.05
 private final static String zeroText;
 // divisor for the period count
 private final static long periodMillis;
 // added to the window length before dividing by periodMillis
 private final static long offsetMillis;
 // decoded string table
 private final static String[] strings;

 // ── instance fields ──
 // time range for the current update window
 private long windowStart, windowEnd;
 // record state identifier
 private int state;
 // label used in error messages
 private String label;
 // persistence key
 private String key;
 // timezone for date formatting
 private TimeZone zone;
 // timestamp of last data update
 private long time;
 // bitmask of changed fields
 private short dirty;
 // current amount counter
 private int amount;
 // base amount counter
 private int baseAmount;
 // number of hits
 private int hits;
 // number of misses
 private int misses;
 // number of errors
 private int errors;
 // number of skips
 private int skips;
 // number of retries
 private int retries;
 // number of timeouts
 private int timeouts;
 // number of cancels
 private int cancels;
 // accumulated value
 private double value;
 // residue; small negative values are cleared to zero
 private double residue;
 // rank position
 private int rank;
 // weight
 private double weight;
 // amount-to-base conversion ratio
 private double ratio;
 // date format for display
 private DateFormat dateFormat;
 // unit identifier for value conversions
 protected int unitId;
 // ranking category
 private Rankable kind;
 // whether hits or timeouts serve as the primary count
 private boolean primary;

 static {
  // Built once at class load; the indices are fixed roles: 0 the date pattern, 1 to 3 the
  // value-text error message and fallback, 4 to 6 the ratio prefixes, 7 the date separator and 8
  // the number pattern.
  strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    decode("")
  };
  decimalFormat = new DecimalFormat(strings[8]);
  // Cached so formatDouble can return the same zero text for every value below 0.05 without
  // formatting each time.
  zeroText = decimalFormat.format(0);
  // One day is the period unit, so getPeriodCount counts days in the window, and the one hour
  // below is its rounding allowance.
  periodMillis = TimeUtils.daysToMillis(1);
  offsetMillis = TimeUtils.hoursToMillis(1);
 }

 // XOR-decodes an embedded string
 private static String decode(final String s) {
  // Each character is XORed with one of five keys chosen by its position modulo 5, so applying the
  // same routine twice gives back the input; intern makes equal results share one instance.
  final char[] chars = s.toCharArray();
  for (int i = 0; i < chars.length; i++) {
   int key;
   switch (i % 5) {
   case 0:
    key = 71;
    break;
   case 1:
    key = 45;
    break;
   case 2:
    key = 85;
    break;
   case 3:
    key = 49;
    break;
   default:
    key = 108;
    break;
   }
   chars[i] = (char)(chars[i] ^ key);
  }
  return new String(chars).intern();
 }

 public Tally2(final String label, final String key, final TimeZone zone) {
  super();
  // Amount, base amount and rank start at -1, the unset marker that formatInt turns into blank
  // text and getAmount/getBaseAmount use to derive one from the other through this default ratio.
  ratio = 0.8;
  unitId = -1;
  kind = Rankable.NONE;
  rank = -1;
  baseAmount = -1;
  amount = -1;
  state = 0;
  this.label = label;
  this.key = key;
  this.zone = zone;
  // The date format uses this tally's own time zone, so getDateText and getText show the update
  // time in the account's zone.
  dateFormat = TimeUtils.getDateFormat(this.zone, strings[0]);
  primary = true;
  value = 0;
  residue = 0.0;
  weight = 0;
  errors = misses = hits = 0;
  skips = retries = 0;
  timeouts = cancels = 0;
  // Time -1 means never updated, and the date text getters return blank for it.
  time = -1;
  dirty = 0;
 }

 // sets the time range for subsequent period calculations
 public void update(final DateRange dateRange) {
  // windowEnd is the instant of the element after dateRange.end, so the whole last element is
  // inside the window and the end bound is exclusive, matching the strict less-than checks in
  // isExpired and getPeriodsElapsed.
  windowStart = dateRange.start.toMillis(zone);
  windowEnd = dateRange.end.next().toMillis(zone);
 }

 public int getState() {
  return state;
 }

 public void setState(final int state) {
  ChangeSource source = this;
  // When JBTool.ISTEHFATE is false, an unchanged state returns early, and a changed one is stored
  // and announced through the observer delegate; otherwise nothing is stored and this object
  // notifies directly.
  if (!JBTool.ISTEHFATE) {
   if (this.state == state) {
    return;
   }
   this.state = state;
   source = observer;
  }
  source.notifyChanged();
 }

 public String getKey() {
  return key;
 }

 public void setKey(final String s) {
  // With JBTool.ISTEHFATE false an equal key returns early; either way the key changes where load
  // and save read and write the stored setting.
  if (!JBTool.ISTEHFATE) {
   if (key.equals(s)) {
    return;
   }
  }
  key = s;
 }

 public long getTime() {
  return time;
 }

 public String getDateText() {
  // When JBTool.ISTEHFATE is false, any time at or below zero, including the -1 unset marker,
  // gives blank text.
  if (!JBTool.ISTEHFATE) {
   if (time == -1) {
    return "";
   }
  }
  if (!JBTool.ISTEHFATE) {
   if (time <= 0) {
    return "";
   }
  } else if (time <= -1) {
   return "";
  }
  final String substring = dateFormat.format(new Date(time));
  // Keeps the first five characters of the formatted date, inserts strings[7], and appends
  // everything from index 11 on, so the format must produce at least 11 characters or substring
  // throws.
  final String string = substring.substring(0, 5) + strings[7] + substring.substring(11);
  return string;
 }

 public void setTime(final long time) {
  this.time = time;
 }

 public boolean isPositive(boolean b) {
  // With b true only the value matters: true when its magnitude exceeds 0.0001. With b false the
  // result is also that value test when every count is at most zero, and true as soon as any count
  // is positive. When JBTool.ISTEHFATE is true, b is returned unchanged.
  if (!JBTool.ISTEHFATE) {
   if (b) {
    final boolean b2 = Math.abs(value) > 0.0001;
    return b2;
   }
   if ((getBaseAmount() <= 0) && (getAmount() <= 0)) {
    if (hits <= 0) {
     if (misses <= 0) {
      if (errors <= 0) {
       if (skips <= 0) {
        if (retries <= 0) {
         if (timeouts <= 0) {
          if (cancels <= 0) {
           final boolean b2 = Math.abs(value) > 0.0001;
           return b2;
          }
         }
        }
       }
      }
     }
    }
   }
   b = true;
  }
  return b;
 }

 public void setRatio(final double ratio) {
  this.ratio = ratio;
 }

 // returns amount directly if set, otherwise derives from baseAmount via ratio
 public int getAmount() {
  if (!JBTool.ISTEHFATE) {
   // Base amount 80 with the default ratio 0.8 gives round(80 / 0.8) = 100; with both fields at -1
   // the result stays -1.
   if (amount == -1) {
    if (!JBTool.ISTEHFATE) {
     if (baseAmount != -1) {
      final int n = (int)Math.round(baseAmount / ratio);
      return n;
     }
    }
   }
   return amount;
  }
  return amount;
 }

 public String getAmountText() {
  return formatInt(getAmount());
 }

 public void setAmount(final int n) {
  // Equal values return early without touching the dirty mask or the time; a change stores the
  // amount and sets bit 2. The other setters follow the same pattern, each with its own bit.
  if (!JBTool.ISTEHFATE) {
   if (amount == n) {
    return;
   }
   amount = n;
  }
  markDirty((short)2);
 }

 // returns baseAmount directly if set, otherwise derives from amount via ratio
 public int getBaseAmount() {
  if (!JBTool.ISTEHFATE) {
   // The inverse of getAmount: amount 100 at ratio 0.8 gives round(80.0) = 80, so a tally holding
   // only one of the two fields shows both.
   if (baseAmount == -1) {
    if (!JBTool.ISTEHFATE) {
     if (amount != -1) {
      return (int)Math.round(amount * ratio);
     }
    }
   }
   return baseAmount;
  }
  return baseAmount;
 }

 public String getBaseAmountText() {
  return formatInt(getBaseAmount());
 }

 public void setBaseAmount(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (baseAmount == n) {
    return;
   }
   baseAmount = n;
  }
  markDirty((short)4);
 }

 public int getHits() {
  return hits;
 }

 public String getHitsText() {
  return formatInt(hits);
 }

 public void setHits(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (hits == n) {
    return;
   }
   hits = n;
  }
  markDirty((short)8);
 }

 public int getMisses() {
  return misses;
 }

 public String getMissesText() {
  return formatInt(misses);
 }

 public void setMisses(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (misses == n) {
    return;
   }
   misses = n;
  }
  markDirty((short)16);
 }

 public int getErrors() {
  return errors;
 }

 public String getErrorsText() {
  return formatInt(errors);
 }

 public void setErrors(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (errors == n) {
    return;
   }
   errors = n;
  }
  markDirty((short)32);
 }

 public int getSkips() {
  return skips;
 }

 public String getSkipsText() {
  return formatInt(skips);
 }

 public void setSkips(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (skips == n) {
    return;
   }
   skips = n;
  }
  markDirty((short)64);
 }

 public int getRetries() {
  return retries;
 }

 public String getRetriesText() {
  return formatInt(retries);
 }

 public void setRetries(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (retries == n) {
    return;
   }
   retries = n;
  }
  markDirty((short)128);
 }

 public int getTimeouts() {
  return timeouts;
 }

 public String getTimeoutsText() {
  return formatInt(timeouts);
 }

 public void setTimeouts(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (timeouts == n) {
    return;
   }
   timeouts = n;
  }
  markDirty((short)256);
 }

 public int getCancels() {
  return cancels;
 }

 public String getCancelsText() {
  return formatInt(cancels);
 }

 public void setCancels(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (cancels == n) {
    return;
   }
   cancels = n;
  }
  markDirty((short)512);
 }

 // returns hits or timeouts based on the primary flag, used for per-amount calculations
 public int getPrimaryCount() {
  if (!JBTool.ISTEHFATE) {
   // With JBTool.ISTEHFATE true, timeouts are returned regardless of the primary flag.
   if (primary) {
    return hits;
   }
  }
  return timeouts;
 }

 // primary count per unit of amount
 public double getValuePerAmount() {
  return valuePerUnit(getAmount());
 }

 public String getValuePerAmountText() {
  final String ratioText = formatRatio(getPrimaryCount(), getAmount());
  return ratioText;
 }

 // primary count per unit of base amount
 public double getValuePerBase() {
  return valuePerUnit(getBaseAmount());
 }

 // shared valuePerAmount/valuePerBase formula
 private double valuePerUnit(final int n) {
  double n2;
  if (!JBTool.ISTEHFATE) {
   // An unset divisor yields -1. Otherwise a nonzero primary count gives count / n, for example 30
   // hits over amount 120 gives 0.25, while a zero count gives 0 for n = 0 and a tiny positive
   // 0.000001 / n for any other n.
   if (n == -1) {
    return -1.0;
   }
   if (!JBTool.ISTEHFATE) {
    if (getPrimaryCount() != 0) {
     n2 = getPrimaryCount() / (double)n;
     if (!JBTool.ISTEHFATE) {
      return n2;
     }
    }
   }
   n2 = ((n == 0) ? 0.0 : (0.000001 / n));
  } else {
   n2 = 0.0;
  }
  return n2;
 }

 public String getValuePerBaseText() {
  final String ratioText = formatRatio(getPrimaryCount(), getBaseAmount());
  return ratioText;
 }

 public double getValue() {
  return value;
 }

 public String getValueText() {
  try {
   final String decimal = NumberParsing.formatDecimal(getValue(), unitId);
   return decimal;
  }
  catch (Exception ex) {
   // Any formatting failure is logged with the key and label so the faulty tally can be found, and
   // the cell shows strings[3] instead of propagating the exception.
   Log.error(new StringBuilder(strings[2]).append(key).append(strings[1]).append(label).toString());
   return strings[3];
  }
 }

 public void setValue(final double n) {
  if (!JBTool.ISTEHFATE) {
   if (value == n) {
    return;
   }
   value = n;
  }
  markDirty((short)1024);
 }

 public void setValueSigned(double n) {
  double n2;
  if (!JBTool.ISTEHFATE) {
   // Positive inputs are stored negated and non-positive ones as given, so 5 and -5 both store -5;
   // the change sets bit 2048, not the 1024 that setValue uses.
   if (n > 0) {
    n2 = -n;
   } else {
    n2 = n;
   }
  } else {
   n2 = n;
  }
  n = n2;
  if (!JBTool.ISTEHFATE) {
   if (value == n) {
    return;
   }
   value = n;
  }
  markDirty((short)2048);
 }

 public double getResidue() {
  return residue;
 }

 public String getResidueText() {
  return NumberParsing.formatDecimal(getResidue(), unitId);
 }

 public void setResidue(final double residue) {
  // The value is stored first and then cleaned: positives and values at or below -0.00001 stay,
  // while anything in between, such as -0.000003 or zero, becomes exactly 0.0. This setter does
  // not touch the dirty mask or the time.
  this.residue = residue;
  if (!JBTool.ISTEHFATE) {
   if (this.residue > 0.0) {
    return;
   }
   if (!JBTool.ISTEHFATE) {
    if (this.residue <= -1.0E-5) {
     return;
    }
   }
   this.residue = 0.0;
   return;
  }
  if (this.residue <= 0.0) {
   return;
  }
  this.residue = 0.0;
 }

 public int getRank() {
  return rank;
 }

 public String getRankText() {
  return formatInt(rank);
 }

 public void setRank(final int n) {
  if (!JBTool.ISTEHFATE) {
   if (rank == n) {
    return;
   }
   rank = n;
  }
  markDirty((short)4096);
 }

 public double getWeight() {
  return weight;
 }

 public String getWeightText() {
  return NumberParsing.formatDecimal(getWeight(), unitId);
 }

 public void setWeight(final double weight) {
  if (!JBTool.ISTEHFATE) {
   if (this.weight == weight) {
    return;
   }
   this.weight = weight;
  }
  markDirty((short)8192);
 }

 // divides by the elapsed fraction of the window
 private double perElapsed(double n) {
  if (!JBTool.ISTEHFATE) {
   // Values within 0.00001 of zero pass through, so zero and near-zero never get inflated;
   // otherwise 50 at an elapsed share of 0.25 projects to 200 for the full window.
   if (Math.abs(n) <= 1.0E-5) {
    return n;
   }
   n /= getPeriodsElapsed();
  } else {
   n = Math.abs(n) / 1.0E-5;
  }
  return n;
 }

 // divides by total period count, but first extrapolates partial-period data to a full period
 private double perPeriodCount(double n) {
  if (!JBTool.ISTEHFATE) {
   // Everything at or below 0.00001 passes through unchanged, so the -1 unset marker survives.
   // Amount 70 half way through a 7-day window gives 70 / 0.5 / 7 = 20 per day.
   if (n <= 1.0E-5) {
    return n;
   }
   n = (n / getPeriodsElapsed()) / getPeriodCount();
  } else {
   n /= 1.0E-5;
  }
  return n;
 }

 public int getRoundedRate() {
  // An unset amount stays -1 through perPeriodCount, so getRoundedRateText shows blank rather than
  // a number.
  return (int)Math.round(perPeriodCount(getAmount()));
 }

 public String getRoundedRateText() {
  return formatInt(getRoundedRate());
 }

 public int getRoundedBaseRate() {
  return (int)Math.round(perPeriodCount(getBaseAmount()));
 }

 public String getRoundedBaseRateText() {
  return formatInt(getRoundedBaseRate());
 }

 public double getRateHits() {
  return perPeriodCount(getHits());
 }

 public String getRateHitsText() {
  return formatDouble(getRateHits());
 }

 public double getValuePerPeriod() {
  if (!JBTool.ISTEHFATE) {
   if (getValue() == 0.0) {
    return 0.0;
   }
  }
  // The value is projected to the whole window and then split per day; with value 0 the early
  // return skips the division.
  final double n = getValuePerElapsed() / getPeriodCount();
  return n;
 }

 public String getValuePerPeriodText() {
  return NumberParsing.formatDecimal(getValuePerPeriod(), unitId);
 }

 public double getAveragePerAmount() {
  if (!JBTool.ISTEHFATE) {
   if (getAmount() == 0) {
    return 0.0;
   }
  }
  // Only zero is guarded here; an unset amount of -1 would divide by -1, which is why the text
  // method returns blank for -1 before calling this.
  final double n = getValue() / getAmount();
  return n;
 }

 public String getAveragePerAmountText() {
  if (!JBTool.ISTEHFATE) {
   if (getAmount() == -1) {
    return "";
   }
  }
  final String decimal = NumberParsing.formatDecimal(getAveragePerAmount(), unitId);
  return decimal;
 }

 public double getAveragePerBase() {
  if (!JBTool.ISTEHFATE) {
   if (getBaseAmount() == 0) {
    return 0.0;
   }
  }
  final double n = getValue() / getBaseAmount();
  return n;
 }

 public String getAveragePerBaseText() {
  if (!JBTool.ISTEHFATE) {
   if (getBaseAmount() == -1) {
    return "";
   }
  }
  final String decimal = NumberParsing.formatDecimal(getAveragePerBase(), unitId);
  return decimal;
 }

 public double getAveragePerPrimary() {
  if (!JBTool.ISTEHFATE) {
   if (getPrimaryCount() == 0) {
    return 0.0;
   }
  }
  final double n = getValue() / getPrimaryCount();
  return n;
 }

 public String getAveragePerPrimaryText() {
  return NumberParsing.formatDecimal(getAveragePerPrimary(), unitId);
 }

 public String getRatioText(final Tally2 tally2) {
  if (!JBTool.ISTEHFATE) {
   if (tally2.value == 0.0) {
    return "";
   }
  }
  if (!JBTool.ISTEHFATE) {
   if (unitId == tally2.getUnitId()) {
    // Same units divide directly; otherwise this value is first converted into the other tally's
    // unit as of the end of the main window's period, then divided.
    return NumberParsing.formatDouble(getValue() / tally2.getValue());
   }
  }
  return NumberParsing
    .formatDouble(UnitTable.convertValue(getValue(), unitId, tally2.getUnitId(), MainWindow.getInstance().getPeriod().end)
      / tally2.getValue());
 }

 public int getRoundedAmount() {
  int n;
  final int amount = getAmount();
  n = amount;
  if (!JBTool.ISTEHFATE) {
   // The -1 unset marker is kept as is so the text stays blank; any other amount is projected to
   // the full window and rounded.
   if (n == -1) {
    n = amount;
   } else {
    n = (int)Math.round(perElapsed(amount));
   }
  }
  return n;
 }

 public String getRoundedAmountText() {
  return formatInt(getRoundedAmount());
 }

 public int getRoundedBaseAmount() {
  int n;
  final int baseAmount = getBaseAmount();
  n = baseAmount;
  if (!JBTool.ISTEHFATE) {
   if (n == -1) {
    n = baseAmount;
   } else {
    n = (int)Math.round(perElapsed(baseAmount));
   }
  }
  return n;
 }

 public String getRoundedBaseAmountText() {
  return formatInt(getRoundedBaseAmount());
 }

 public double getRoundedHits() {
  int n;
  final int hits = getHits();
  n = hits;
  if (!JBTool.ISTEHFATE) {
   if (n == -1) {
    n = hits;
   } else {
    // The projection is rounded to an int even though the method returns a double, so the totals
    // get whole hits.
    n = (int)Math.round(perElapsed(hits));
   }
  }
  return n;
 }

 public String getRoundedHitsText() {
  return formatDouble(getRoundedHits());
 }

 public double getValuePerElapsed() {
  double n;
  if (!JBTool.ISTEHFATE) {
   if (getValue() == 0.0) {
    return 0.0;
   }
  }
  // Divides by at least ten minutes' share of the window, so a value seen in the first minutes is
  // not projected to an enormous figure.
  n = getValue() / getPeriodsElapsed();
  return n;
 }

 public String getValuePerElapsedText() {
  return NumberParsing.formatDecimal(getValuePerElapsed(), unitId);
 }

 public boolean load(final StatBlock proxyBlock) {
  boolean loadSuccess = false;
  try {
   // The saved string is looked up by this tally's key, so a key changed through setKey reads a
   // different entry.
   final String sessionSetting = LicenseManager.getSessionSetting(getKey());
   if (sessionSetting != null) {
    final StringTokenizer stringTokenizer = new StringTokenizer(sessionSetting, "");
    // Tokens are read in the exact order save writes them; doubles travel as raw long bits, so
    // values come back bit for bit.
    time = BinaryCodec.decodeLong(stringTokenizer.nextToken());
    amount = nextInt(stringTokenizer);
    baseAmount = nextInt(stringTokenizer);
    hits = nextInt(stringTokenizer);
    value = Double.longBitsToDouble(BinaryCodec.decodeLong(stringTokenizer.nextToken()));
    misses = nextInt(stringTokenizer);
    errors = nextInt(stringTokenizer);
    skips = nextInt(stringTokenizer);
    retries = nextInt(stringTokenizer);
    timeouts = nextInt(stringTokenizer);
    cancels = nextInt(stringTokenizer);
    // Returns true only after all four groups are read. A shorter string leaves the later fields
    // as they were while the earlier ones are already overwritten, and with JBTool.ISTEHFATE true
    // the method returns at the first group check.
    boolean hasMoreTokens = stringTokenizer.hasMoreTokens();
    if (JBTool.ISTEHFATE) {
     return hasMoreTokens;
    }
    if (hasMoreTokens) {
     residue = Double.longBitsToDouble(BinaryCodec.decodeLong(stringTokenizer.nextToken()));
     rank = nextInt(stringTokenizer);
     hasMoreTokens = stringTokenizer.hasMoreTokens();
     if (JBTool.ISTEHFATE) {
      return hasMoreTokens;
     }
     if (hasMoreTokens) {
      weight = Double.longBitsToDouble(BinaryCodec.decodeLong(stringTokenizer.nextToken()));
      hasMoreTokens = stringTokenizer.hasMoreTokens();
      if (JBTool.ISTEHFATE) {
       return hasMoreTokens;
      }
      if (hasMoreTokens) {
       // These bonuses and weight go into the caller's StatBlock rather than this tally, mirroring
       // the block fields save appends after its own.
       proxyBlock.attackBonus = nextInt(stringTokenizer);
       proxyBlock.defenseBonus = nextInt(stringTokenizer);
       proxyBlock.speedBonus = nextInt(stringTokenizer);
       proxyBlock.luckBonus = nextInt(stringTokenizer);
       proxyBlock.healthBonus = nextInt(stringTokenizer);
       proxyBlock.magicBonus = nextInt(stringTokenizer);
       proxyBlock.resistBonus = nextInt(stringTokenizer);
       proxyBlock.rangeBonus = nextInt(stringTokenizer);
       proxyBlock.critBonus = nextInt(stringTokenizer);
       proxyBlock.weight = Double.longBitsToDouble(BinaryCodec.decodeLong(stringTokenizer.nextToken()));
       loadSuccess = true;
      }
     }
    }
   }
  } catch (final Throwable ex) {
   // Any failure, including running out of tokens, is logged and makes load return false; fields
   // assigned before the failing token keep their new values.
   Log.error(ex);
  }
  return loadSuccess;
 }

 private int nextInt(final StringTokenizer stringTokenizer) {
  return BinaryCodec.decodeInt(stringTokenizer.nextToken());
 }

 public void save(final StatBlock block) {
  // Each field goes through BinaryCodec and is followed by '$'; ints use encodeInt and longs and
  // double bits use encodeLong, the same codec calls load decodes with.
  final StringBuffer buffer = new StringBuffer(600);
  appendField(buffer, BinaryCodec.encodeLong(time)).appendField(buffer, amount).appendField(buffer, baseAmount).appendField(buffer, hits)
    .appendField(buffer, BinaryCodec.encodeLong(Double.doubleToLongBits(value))).appendField(buffer, misses).appendField(buffer, errors)
    .appendField(buffer, skips).appendField(buffer, retries).appendField(buffer, timeouts).appendField(buffer, cancels)
    .appendField(buffer, BinaryCodec.encodeLong(Double.doubleToLongBits(residue))).appendField(buffer, rank)
    .appendField(buffer, BinaryCodec.encodeLong(Double.doubleToLongBits(weight))).appendField(buffer, block.attackBonus)
    .appendField(buffer, block.defenseBonus).appendField(buffer, block.speedBonus).appendField(buffer, block.luckBonus)
    .appendField(buffer, block.healthBonus).appendField(buffer, block.magicBonus).appendField(buffer, block.resistBonus)
    .appendField(buffer, block.rangeBonus).appendField(buffer, block.critBonus).appendField(buffer, BinaryCodec.encodeLong(Double.doubleToLongBits(block.weight)));
  // The whole record is stored under the current key in one call.
  LicenseManager.putSessionSetting(getKey(), buffer.toString());
  if (JBTool.ISTEHFATE) {
   ZonedItem.debugMode = !ZonedItem.debugMode;
  }
 }

 private Tally2 appendField(final StringBuffer sb, final String s) {
  // Returns this so save can chain every field in one expression.
  sb.append(s).append('$');
  return this;
 }

 private Tally2 appendField(final StringBuffer sb, final int n) {
  return appendField(sb, BinaryCodec.encodeInt(n));
 }

 /**
  * Synchronized so concurrent setters do not lose each other's bits in the read-modify-write of
  * the mask; every marked change also moves the update time to now. No method here clears the
  * mask.
  */
 protected synchronized void markDirty(final short n) {
  dirty |= n;
  setTime(System.currentTimeMillis());
 }

 // blank for -1, otherwise the formatted number
 private static String formatInt(final int n) {
  int n2;
  if (!JBTool.ISTEHFATE) {
   // Only -1 turns blank; other negatives are formatted normally.
   if (n == -1) {
    return "";
   }
   n2 = n;
  } else {
   n2 = n;
  }
  return NumberParsing.formatInt(n2);
 }

 // blank for -1, zero text below 0.05, otherwise the formatted number
 private static String formatDouble(final double n) {
  String s;
  if (!JBTool.ISTEHFATE) {
   if (n == -1.0) {
    return "";
   }
   if (!JBTool.ISTEHFATE) {
    // Every value below 0.05 gets the zero text, including negatives other than -1, so tiny or
    // negative rates show as zero.
    if (n < 0.05) {
     s = zeroText;
     if (!JBTool.ISTEHFATE) {
      return s;
     }
    }
   }
  }
  s = decimalFormat.format(n);
  return s;
 }

 public static String formatRatio(final int n, final int n2) {
  String string;
  if (!JBTool.ISTEHFATE) {
   // An unset denominator gives blank, and a zero numerator uses strings[4] or strings[5] so there
   // is no division by zero. Otherwise n2 / n is rounded: 10 over 4 gives 2.5, which Math.round
   // turns into 3.
   if (n2 == -1) {
    return "";
   }
   if (n == 0) {
    if (n2 == 0) {
     return strings[4];
    }
    return new StringBuilder(strings[5]).append(NumberParsing.formatInt(n2)).toString();
   }
  }
  string = new StringBuilder(strings[6]).append(NumberParsing.formatInt(Math.round((float)n2 / n))).toString();
  return string;
 }

 // true while the current time lies inside the window
 protected boolean isExpired() {
  final long currentTimeMillis = System.currentTimeMillis();
  if (!JBTool.ISTEHFATE) {
   // The window is half-open: now equal to windowStart counts as inside, now equal to windowEnd
   // does not.
   if (windowStart <= currentTimeMillis) {
    if (currentTimeMillis < windowEnd) {
     return true;
    }
   }
   return false;
  }
  return windowStart != currentTimeMillis;
 }

 // elapsed fraction of the window, at least ten minutes' worth; 1.0 outside the window
 public double getPeriodsElapsed() {
  final long currentTimeMillis = System.currentTimeMillis();
  if (!JBTool.ISTEHFATE) {
   // Before or after the window the share is 1.0, so rates equal the raw counts. Inside a one-day
   // window, six hours in gives 21,600,000 / 86,400,000 = 0.25, while two minutes in is raised to
   // ten minutes and gives about 0.0069.
   if (windowStart > currentTimeMillis) {
    return 1.0;
   }
   if (currentTimeMillis >= windowEnd) {
    return 1.0;
   }
  } else if (windowStart >= currentTimeMillis) {
   return 1.0;
  }
  // If update was never called both bounds are 0, so this line is not reached: the checks above
  // return 1.0.
  final double n = Math.max((double)(currentTimeMillis - windowStart), (double)TimeUtils.minutesToMillis(10)) / (windowEnd - windowStart);
  return n;
 }

 protected int getPeriodCount() {
  // The added hour keeps a window just short of whole days from rounding down: seven days with one
  // 23-hour day is 601,200,000 ms, which plus one hour divides to exactly 7 rather than 6. Before
  // update the count is 0, so the per-day projections that divide by it need update first.
  return (int)((windowEnd - windowStart + Tally2.offsetMillis) / Tally2.periodMillis);
 }

 public void copyFrom(final Tally2 tally2) {
 }

 public int getUnitId() {
  return unitId;
 }

 public void setUnitId(final int unitId) {
  this.unitId = unitId;
 }

 public Rankable getKind() {
  return kind;
 }

 public void setKind(final Rankable kind) {
  this.kind = kind;
 }

 public void setPrimary(final boolean primary) {
  this.primary = primary;
 }

 // ── for the main table (CellFormatter, the totals rows) ──

 // download coverage of the shown period, shown in the status column
 public Rankable getType() {
  return kind;
 }

 // the status column's tooltip: time of the last update
 public String getText() {
  // Unlike getDateText, this shows the full formatted date and time without splicing.
  return time <= 0 ? "" : dateFormat.format(new Date(time));
 }

 // the name shown: the account's label, else the key (a group's name)
 public String getTitle() {
  return label != null && label.length() > 0 ? label : key;
 }

 public String getLabel() {
  return label;
 }

 public String getLabelText() {
  return getValueText();
 }

 public int getCount() {
  return getAmount();
 }

 public String getUnit() {
  // A negative unit id, including the -1 the constructor sets, shows no unit; any other id indexes
  // UnitTable.names directly.
  return unitId < 0 ? "" : UnitTable.names[unitId];
 }

 public void setFormat(final DateFormat format) {
  dateFormat = format;
 }

 // an account's own tally has nothing to add up: only the totals (StatsAccumulator...) do
 public void accumulate(final Tally2 other) {
  // Always throws, so a caller must only pass totals rows here, never a single account's tally.
  throw new UnsupportedOperationException();
 }

 // the projections the totals add up account by account (each account has its own window)
 public double getSumA() {
  return getRoundedHits();
 }

 public double getSumB() {
  return getValuePerElapsed();
 }

 public double getSumC() {
  return getRateHits();
 }

 public double getSumD() {
  return getValuePerPeriod();
 }

 public int getCountJ() {
  return getRoundedAmount();
 }

 public int getCountL() {
  return getRoundedRate();
 }

 // the table follows this tally's data changes
 public void attach(final java.util.Observer o) {
  // Observers registered here are the listeners that setState's notifications reach.
  addListener(o);
 }

 public void detach(final java.util.Observer o) {
  removeListener(o);
 }

 public void refresh(final DateRange range) {
  // Recomputes the window bounds, so every later rate and projection uses the new range.
  update(range);
 }
}
