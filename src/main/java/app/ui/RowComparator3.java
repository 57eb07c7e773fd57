/*
 * Orders BaseValueSource rows by one chosen column, with a direction that toggles and is stored
 * through LicenseManager settings. A caller sets or toggles the column first. compare then swaps
 * its arguments when reversed and hands off to compareValues, which picks a rule from the runtime
 * type of the first row's cell. Ties, and cells of no matched type, fall back to a
 * case-insensitive comparison of column 0, so that column must hold Strings.
 */
package app.ui;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

class RowComparator3
  implements Comparator<BaseValueSource>
{
  final RowTableModel model;
  /**
   * Column index passed to getValue for both rows; it stays 0 until set.
   */
  int sortColumn;
  /**
   * When true, compare swaps its arguments, which reverses both the column order and the column-0
   * tie-break.
   */
  private boolean reversed;
  /**
   * Setting keys: entries 0 and 1 hold the normal direction and column, and entries 2 and 3 hold
   * the pair written when logState gets true.
   */
  private static final String[] labels = {
    "portfolio.descending", 
    "portfolio.sortColumn", 
    "portfolio.descending.saved", 
    "portfolio.sortColumn.saved" };
  
  RowComparator3(RowTableModel paramResultTableModel)
  {
    this.model = paramResultTableModel;
  }
  
  /**
   * Sets column and direction directly and, unlike toggleSort, writes nothing to the settings.
   */
  public void setSortColumn(int paramInt, boolean paramBoolean)
  {
    this.reversed = paramBoolean;
    this.sortColumn = paramInt;
  }
  
  public void toggleSort(int paramInt, boolean paramBoolean)
  {
    // Choosing the current column again flips the direction, while a new column always starts
    // unreversed. The flag only picks which key pair logState writes.
    if (this.sortColumn == paramInt) {
      this.reversed = (!this.reversed);
    } else {
      this.reversed = false;
    }
    this.sortColumn = paramInt;
    logState(paramBoolean);
  }
  
  private void logState(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      LicenseManager.putSetting(labels[2], 
        String.valueOf(this.reversed));
      LicenseManager.putSetting(labels[3], String.valueOf(this.sortColumn));
    }
    else
    {
      LicenseManager.putSetting(labels[0], 
        String.valueOf(this.reversed));
      LicenseManager.putSetting(labels[1], String.valueOf(this.sortColumn));
    }
  }
  
  public int compare(BaseValueSource paramRowEntry1, BaseValueSource paramRowEntry2)
  {
    if (this.reversed)
    {
      BaseValueSource localRowEntry = paramRowEntry1;
      paramRowEntry1 = paramRowEntry2;
      paramRowEntry2 = localRowEntry;
    }
    return compareValues(paramRowEntry1, paramRowEntry2);
  }
  
  public int compareValues(BaseValueSource paramRowEntry1, BaseValueSource paramRowEntry2)
  {
    Object localObject1 = paramRowEntry1.getValue(this.sortColumn);
    Object localObject2 = paramRowEntry2.getValue(this.sortColumn);
    // two missing values fall through to the tie-break on the first column
    if (localObject1 == null) {
      if (localObject2 != null) {
        return 1;
      }
    } else if (localObject2 == null) {
      return -1;
    }
    double d = 0.0D;
    // The rule follows the first cell's type only, and the second cell is cast to that same type.
    if ((localObject1 instanceof String))
    {
      // Texts with a colon compare by first character, higher first, then by the number parsed
      // from index 2 on. Texts with '0' at indexes 0 and 2 go after the rest. So "5:00" precedes
      // "3:10" because '3'-'5' is -2, and "3:15" follows "3:07" because 15-7 gives 8.
      if (((String)localObject1).indexOf(':') != -1)
      {
        String str1 = (String)localObject1;
        String str2 = (String)localObject2;
        
        if ((str1.charAt(0) == '0') && (str1.charAt(2) == '0')) {
          d = 1.0D;
        } else if ((str2.charAt(0) == '0') && (str2.charAt(2) == '0')) {
          d = -1.0D;
        } else {
          d = str2.charAt(0) - str1.charAt(0);
          if (d == 0.0D) {
            try
            {
              d = NumberParsing.intParser.parseInt(str1.substring(2)) - NumberParsing.intParser.parseInt(str2.substring(2));
            }
            catch (ParseException localParseException)
            {
              // An unparsable tail counts as a tie, which the column-0 comparison below then
              // settles.
              d = 0.0D;
            }
          }
        }
      } else {
        d = ((String)localObject1).toLowerCase().compareTo(((String)localObject2).toLowerCase());
      }
    }
    else if ((localObject1 instanceof Number))
    {
      // The operands are swapped so larger numbers come first: 2 against 5 gives 3, so 5 sorts
      // ahead.
      d = ((Number)localObject2).doubleValue() - ((Number)localObject1).doubleValue();
    }
    else if ((localObject1 instanceof Date))
    {
      // Dates keep natural order, earlier first.
      d = ((Date)localObject1).getTime() - ((Date)localObject2)
        .getTime();
    }
    else if ((localObject1 instanceof Rankable))
    {
      d = ((Rankable)localObject1).compareTo((Rankable)localObject2);
    }
    double d1 = Math.abs(d);
    // Gaps under 0.00001 count as ties, as do types matched by no branch, which leave d at 0; all
    // of these fall back to column 0.
    if (d1 < 1.E-005D) {
      d = ((String)paramRowEntry1.getValue(0)).toLowerCase().compareTo(
        ((String)paramRowEntry2.getValue(0)).toLowerCase());
    }
    // Only the sign of d is returned, so large number or date gaps never overflow an int.
    if (d < 0.0D) {
      return -1;
    }
    return d > 0.0D ? 1 : 0;
  }
  
  // XOR-decodes an embedded string with a five-byte repeating key
  private static String decodeString(String paramString)
  {
    // Works on a copy of the characters and interns the result, so equal texts share one String.
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++)
    {
      int j;
      switch (i % 5)
      {
      case 0: 
        j = 1;
        break;
      case 1: 
        j = 61;
        break;
      case 2: 
        j = 102;
        break;
      case 3: 
        j = 17;
        break;
      default: 
        j = 92;
      }
      arrayOfChar[i] = (char)(arrayOfChar[i] ^ j);
    }
    return new String(arrayOfChar).intern();
  }
}
