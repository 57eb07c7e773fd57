/*
 * Gathers time helpers: fixed millisecond conversions, time zone lookup by raw offset, string
 * cleanup, and per-zone Calendar and DateFormat factories. The static initializer resolves six
 * zone constants from decoded IDs and creates the format cache. daylightZoneWithOffset returns
 * those constants for known hours before it searches the platform's zone list. getDateFormat
 * shares one cache across all callers and takes a lock only when it may need to create an entry.
 */
package app.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class TimeUtils {
  public static final TimeZone zoneUtcPlus1;
  public static final TimeZone zoneUtc;
  public static final TimeZone zoneUtcMinus5;
  public static final TimeZone zoneUtcMinus6;
  public static final TimeZone zoneUtcMinus7;
  public static final TimeZone zoneUtcMinus8;
  /**
   * An alias of zoneUtcMinus8: the same object, not a separate lookup.
   */
  public static final TimeZone zonePacific;
  /**
   * Keyed by zone ID followed by the pattern; entries are added but never removed.
   */
  private static Map formatCache;
  private static final String[] strings = new String[] { xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

  static {
    zoneUtcPlus1 = TimeZone.getTimeZone(xorDecode(toXorChars("")));
    zoneUtc = TimeZone.getTimeZone(xorDecode(toXorChars("")));
    zoneUtcMinus5 = TimeZone.getTimeZone(xorDecode(toXorChars("")));
    zoneUtcMinus6 = TimeZone.getTimeZone(xorDecode(toXorChars("")));
    zoneUtcMinus7 = TimeZone.getTimeZone(xorDecode(toXorChars("")));
    zoneUtcMinus8 = TimeZone.getTimeZone(xorDecode(toXorChars("")));
    zonePacific = zoneUtcMinus8;
    formatCache = new HashMap();
  }

  /**
   * Chains through hoursToMillis, minutesToMillis and secondsToMillis, so 2 days is 2 × 24 × 60 ×
   * 60 × 1000 = 172,800,000. Long arithmetic wraps silently beyond about 106,751,991,167 days.
   */
  public static long daysToMillis(long days) {
    return days * hoursToMillis(24L);
  }

  public static long hoursToMillis(long hours) {
    return hours * minutesToMillis(60L);
  }

  public static long minutesToMillis(long minutes) {
    return minutes * secondsToMillis(60L);
  }

  public static long secondsToMillis(long seconds) {
    return seconds * 1000L;
  }

  /**
   * The offset is a raw offset in milliseconds, as TimeZone.getAvailableIDs expects. With guard
   * zero, an offset that no zone uses returns null.
   */
  public static TimeZone firstZoneWithOffset(int offset) {
    String[] availableIds = TimeZone.getAvailableIDs(offset);
    String[] ids = availableIds;
    if (Key.guard == 0) {
      if (ids.length <= 0) {
        return null;
      }

      ids = availableIds;
    }

    return TimeZone.getTimeZone(ids[0]);
  }

  public static TimeZone daylightZoneWithOffset(int offsetMillis) {
    int guard = Key.guard;
    // Whole hours by truncating division. For example, -18,000,000 ms gives -5 and returns
    // zoneUtcMinus5, while 5,400,000 ms (1.5 h) truncates to 1 and returns zoneUtcPlus1.
    int offset = (int) (offsetMillis / hoursToMillis(1L));
    if (guard == 0) {
      switch (offset) {
      case -8:
        return zoneUtcMinus8;
      case -7:
        return zoneUtcMinus7;
      case -6:
        return zoneUtcMinus6;
      case -5:
        return zoneUtcMinus5;
      case 0:
        return zoneUtc;
      case 1:
        return zoneUtcPlus1;
      default:
        // Any other hour value restores the full millisecond offset, so the search below matches
        // the exact raw offset, such as 7,200,000 for two hours.
        offset = offsetMillis;
        break;
      }
    }

    String[] ids = TimeZone.getAvailableIDs(offset);
    int index = 0;
    int checkBounds;
    if (guard != 0) {
      checkBounds = 0;
    } else {
      checkBounds = 1;
    }

    TimeZone candidate;
    TimeZone zone;
    // returns the first zone with this offset that observes daylight saving time
    while (true) {
      if (checkBounds != 0) {
        if (index >= ids.length) {
          // When no zone with this raw offset observes daylight time, the result is null.
          return null;
        }

        checkBounds = 0;
        continue;
      }

      candidate = TimeZone.getTimeZone(ids[index]);
      zone = candidate;
      if (guard != 0) {
        return zone;
      }

      if (zone.useDaylightTime()) {
        break;
      }

      ++index;
      checkBounds = 1;
    }

    zone = candidate;
    return zone;
  }

  /**
   * Applies five replacements in a fixed order: strings 4, 3 and 1 are removed, strings 2 becomes
   * a space, and strings 0 is removed last. Each step works on the output of the one before.
   */
  public static final String cleanString(String text) {
    String first = strings[4];
    String empty = "";
    text = StringUtil.replaceAll(text, first, empty);
    text = StringUtil.replaceAll(text, strings[3], empty);
    text = StringUtil.replaceAll(text, strings[1], empty);
    text = StringUtil.replaceAll(text, strings[2], " ");
    return StringUtil.replaceAll(text, strings[0], empty);
  }

  /**
   * Returns a new Calendar on each call; the US locale fixes week rules regardless of the default
   * locale.
   */
  public static final Calendar getCalendar(TimeZone zone) {
    return Calendar.getInstance(zone, Locale.US);
  }

  public static final DateFormat getDateFormat(TimeZone zone, String pattern) {
    // The same zone ID and pattern return the same cached instance, which keeps the zone that was
    // set when it was first created.
    String key = (new StringBuilder(String.valueOf(zone.getID()))).append(pattern).toString();
    DateFormat format = (DateFormat) formatCache.get(key);
    if (format == null) {
      // Checks again under the lock, so two callers that both missed still leave only one stored
      // format.
      synchronized (formatCache) {
        format = (DateFormat) formatCache.get(key);
        if (format == null) {
          format = new SimpleDateFormat(pattern, Locale.US);
          format.setTimeZone(zone);
          formatCache.put(key, format);
        }
      }
    }

    return format;
  }

  /**
   * Changes only a one-character input, by XOR with 'H'.
   */
  private static char[] toXorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char)(chars[0] ^ 'H');
    }

    return chars;
  }

  /**
   * XORs each character in place with one of five keys cycling by index modulo 5, then interns the
   * result.
   */
  private static String xorDecode(char[] chars) {
    int length = chars.length;
    char[] buffer = chars;
    int index = 0;

    for(length = length; length > index; ++index) {
      char[] target = buffer;
      int position = index;
      char current = buffer[index];
      char key;
      switch(index % 5) {
      case 0:
        key = 91;
        break;
      case 1:
        key = 121;
        break;
      case 2:
        key = 29;
        break;
      case 3:
        key = 73;
        break;
      default:
        key = 72;
      }

      target[position] = (char)(current ^ key);
    }

    return (new String(buffer)).intern();
  }
}
