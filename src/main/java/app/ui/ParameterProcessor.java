/*
 * Parses one page section into a StatBlock and stores it for a date range. The constructor
 * registers descriptors, columns and sizes with BaseTask, then fills two maps from field keys to
 * sizes. process reads the section's first entry as a header and rewrites matching header cells.
 * It turns the whole header and its tail after three columns into size arrays, then feeds each
 * flagged child row through FieldMapping before storing the block. The helper methods edit their
 * arrays in place and return the same array.
 */
package app.ui;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class ParameterProcessor extends BaseTask {
  private static final String[] headerNames;
  private static final String[] headerTypes;
  private static final String[] headerFormats;
  /**
   * Size lookup for the full header: four keys mapped to 2, 256, 8 and 1024.
   */
  private HashMap<String, Integer> typeSizes;
  /**
   * Size lookup for the header tail; it holds only the two keys mapped to 8 and 1024.
   */
  private HashMap<String, Integer> defaultSizes;
  private static final String[] strings = new String[] { xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

  static {
    headerNames = new String[] { xorDecode(toXorChars("")) };
    headerTypes = new String[] { xorDecode(toXorChars("")) };
    headerFormats = new String[] { xorDecode(toXorChars("")) };
  }

  public ParameterProcessor() {
    super(strings[4]);
    this.setDescriptors(strings[8], strings[6], strings[3]);
    this.setCategory(strings[5]);
    this.setColumns(headerNames, headerTypes, headerFormats);
    Logger.log(strings[9], strings[7]);
    // These four sizes are the same values that initSizeMaps stores in the two maps.
    this.setSizes((short)2, (short)8, (short)256, (short)1024);
    this.setSource(strings[2]);
    // Fills both maps; process reads them, so this must complete before any call to process.
    this.initSizeMaps();
  }

  private void initSizeMaps() {
    this.defaultSizes = new HashMap();
    HashMap map = this.defaultSizes;
    String key = strings[16];
    Integer size = 8;
    map.put(key, size);
    map = this.defaultSizes;
    key = strings[14];
    size = 1024;
    map.put(key, size);
    this.typeSizes = new HashMap();
    map = this.typeSizes;
    key = strings[13];
    size = 2;
    map.put(key, size);
    map = this.typeSizes;
    key = strings[15];
    size = 256;
    map.put(key, size);
    map = this.typeSizes;
    key = strings[16];
    size = 8;
    map.put(key, size);
    map = this.typeSizes;
    key = strings[14];
    size = 1024;
    map.put(key, size);
  }

  @Override
  protected boolean process(DateRange range, WebPage page) throws Exception {
    // Each loop below uses a flag that alternates between a bounds test and the loop body. With
    // guard zero the flag starts set, so the bounds are tested before the first body step.
    int guard = RequestTask.guard;
    Attribute section = page.selectElement(0, 0, strings[18]);
    String[] header = this.replaceEmpty(section.getEntry(0).getRawValues());
    // Holds the header entries from index 3 onward. A 5-cell header yields 2 entries, header[3]
    // and header[4]. A header shorter than 3 cells makes the size negative, and the array creation
    // throws.
    String[] trailing = new String[header.length - 3];
    int column = 3;
    int checkBounds;
    if (guard != 0) {
      checkBounds = 0;
    } else {
      checkBounds = 1;
    }

    while (true) {
      String[] target;
      if (checkBounds != 0) {
        if (column < header.length) {
          checkBounds = 0;
          continue;
        }

        target = trailing;
        if (guard == 0) {
          // The tail maps through defaultSizes and the whole header through typeSizes, so the two
          // arrays differ in length by three.
          short[] defaultSizeArray = RecordUtils.toShortArray(target, this.defaultSizes);
          short[] typeSizeArray = RecordUtils.toShortArray(header, this.typeSizes);
          StatBlock block = new StatBlock();
          Element[] rows;
          int rowCount = (rows = section.getChildElements()).length;
          int row = 0;
          int checkRows;
          if (guard != 0) {
            checkRows = 0;
          } else {
            checkRows = 1;
          }

          while (true) {
            if (checkRows != 0) {
              // The block is stored only once, after every child row has been visited, and then
              // the method returns true.
              if (row >= rowCount) {
                this.store(range, block);
                return true;
              }

              checkRows = 0;
              continue;
            }

            Element element = rows[row];
            // A row that fails the flag test is skipped and adds nothing to the block.
            if (this.hasFlag(element)) {
              String[] values = this.stripSpaces(element.getRawValues());
              // A row whose first stripped value equals strings[17] is sized by the full-header
              // array; every other flagged row uses the tail array.
              FieldMapping.applyEach(this, block, values, values[0].equals(strings[17]) ? typeSizeArray : defaultSizeArray);
            }

            ++row;
            checkRows = 1;
          }
        }
      } else {
        target = trailing;
      }

      // copies the header entries after the first three columns
      target[column - 3] = header[column];
      ++column;
      checkBounds = 1;
    }
  }

  /**
   * Scans every cell and overwrites each one that isSkippedPrefix matches with strings[14], the
   * key that both size maps assign 1024. The caller's array is changed and returned.
   */
  private String[] replaceEmpty(String[] values) {
    int guard = RequestTask.guard;
    int index = 0;
    int checkBounds;
    if (guard != 0) {
      checkBounds = 0;
    } else {
      checkBounds = 1;
    }

    while (true) {
      String[] result;
      if (checkBounds != 0) {
        if (index < values.length) {
          checkBounds = 0;
          continue;
        }

        result = values;
        if (guard == 0) {
          return result;
        }

        result[index] = strings[14];
      } else if (this.isSkippedPrefix(values[index])) {
        result = values;
        result[index] = strings[14];
      }

      ++index;
      checkBounds = 1;
    }
  }

  /**
   * With guard zero, returns true only when value passes both the prefix test and the suffix test;
   * a null value throws.
   */
  private boolean isSkippedPrefix(String value) {
    int guard = RequestTask.guard;
    boolean matches = value.startsWith(strings[10]);
    if (guard == 0) {
      if (matches) {
        matches = value.endsWith("");
        if (guard != 0) {
          return matches;
        }

        if (matches) {
          return true;
        }
      }

      matches = false;
    }

    return matches;
  }

  /**
   * True only when the element carries the strings[11] attribute and that attribute's value equals
   * strings[12] exactly.
   */
  private boolean hasFlag(Element element) {
    int guard = RequestTask.guard;
    boolean flagged = element.hasAttribute(strings[11]);
    if (guard == 0) {
      if (flagged) {
        flagged = element.getAttribute(strings[11]).equals(strings[12]);
        if (guard != 0) {
          return flagged;
        }

        if (flagged) {
          return true;
        }
      }

      flagged = false;
    }

    return flagged;
  }

  /**
   * Removes every space from each value in place, then may rewrite one substring in the last
   * value. An empty array throws when its last element is read.
   */
  private String[] stripSpaces(String[] values) {
    int guard = RequestTask.guard;
    // Read before stripping, so the two contains tests below see the last value with its spaces
    // still in it, while the replacement acts on the stripped value.
    String last = values[values.length - 1];
    int index = 0;
    int checkBounds;
    if (guard != 0) {
      checkBounds = 0;
    } else {
      checkBounds = 1;
    }

    while (true) {
      if (checkBounds != 0) {
        if (index < values.length) {
          checkBounds = 0;
          continue;
        }

        if (guard == 0) {
          boolean contains = last.contains(strings[1]);
          if (guard == 0) {
            if (!contains) {
              return values;
            }

            contains = last.contains(strings[0]);
          }

          // strings[1] is replaced by strings[0] only when the last value contains strings[1] but
          // not strings[0].
          if (!contains) {
            values[values.length - 1] = StringUtils.replace(values[values.length - 1], strings[1], strings[0]);
          }

          return values;
        }
      } else {
        values[index] = StringUtils.remove(values[index], " ");
      }

      ++index;
      checkBounds = 1;
    }
  }

  /**
   * Changes only a one-character input, by XOR with '<'; longer or empty input is returned as its
   * fresh char array unchanged.
   */
  private static char[] toXorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char)(chars[0] ^ '<');
    }

    return chars;
  }

  /**
   * XORs each character in place with one of five keys cycling by index modulo 5, so positions 0
   * and 5 share a key, then returns the interned result.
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
        key = 76;
        break;
      case 1:
        key = 33;
        break;
      case 2:
        key = 127;
        break;
      case 3:
        key = 116;
        break;
      default:
        key = 60;
      }

      target[position] = (char)(current ^ key);
    }

    return (new String(buffer)).intern();
  }
}
