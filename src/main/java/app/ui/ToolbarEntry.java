/*
 * Task that registerAll adds to ConfigRegistry three times under different labels, and that turns
 * a result page into row data. prepareResult finds a table element, switches to a ten-entry column
 * layout and stores an owner value read from that table unless a value is already set. processRows
 * formats rows that have more than minColumns cells and a '/' in the first cell, collects them
 * into one map and flushes that map at the end.
 */
package app.ui;

import java.util.HashMap;

public final class ToolbarEntry extends BaseTask {
  /**
   * Entries are read by index throughout the class, so reordering them changes which text each
   * setter receives.
   */
  private static final String[] labels = {
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
    decodeString(stringToChars("")),
  };
  
  /**
   * Three parallel arrays of three entries each, passed together to setGroups; only the first
   * default is decoded.
   */
  private static final String[] groupKeys;
  
  private static final String[] groupValues;
  
  private static final String[] groupDefaults;
  
  static {
    groupKeys= StringUtil.asArray(decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")));
    groupValues= StringUtil.asArray(decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")));
    groupDefaults= StringUtil.asArray(decodeString(stringToChars("")), "", "");
  }

  public static final void registerAll() {
    ConfigRegistry.register(new ToolbarEntry(labels[4]));
    ConfigRegistry.register(new ToolbarEntry(labels[2]));
    ConfigRegistry.register(new ToolbarEntry(labels[3]));
  }
    
  public ToolbarEntry(String label) {
    super(label);
    
    setLabels(labels[13], labels[10], labels[9]);
    setDescription(labels[12]);
    setGroups(groupKeys, groupValues, groupDefaults);
    
    addParam(labels[11], labels[6]);
    setCell(0, 0, labels[5]);
    setColumns(labels[8], new short[] {1, 4, 0, 8, 0, 1024});
    setTarget(labels[7]);
  }
  
  @Override
  public WebPage prepareResult() throws Exception {
    boolean testSkip= FlowFlags.altFlow;
    WebPage page= super.prepareResult();
    
    AttributeMap table= page.findElement(labels[14]);
    if (!testSkip) {
      if (table == null) {
        return page;
      }
      // Reached only when the table element exists: the column types grow to ten entries and
      // secondaryRule's offset becomes -2 before any owner value is read.
      setColumns(labels[8], new short[] {1, 4, 0, 0, 8, 0, 0, 16, 0, 1024});
      secondaryRule.setOffset(-2);
      
      if (hasValue(labels[1])) {
        return page;
      }
    }
    // When FlowFlags.altFlow is false, an existing labels[1] value is kept and this read is
    // skipped.
    setValue(labels[1], OwnerContext.read(this, getContext(), table));
    
    return page;
  }  
  
  @Override
  protected boolean processRows(DateRange range, String[][] block) throws Exception {
    boolean testSkip= FlowFlags.altFlow;
    // Rows run from firstRow up to, but not including, lastRow, and both limits come from the
    // block length.
    int rowNo= RowLimits.firstRow(block.length);
    int toNo= RowLimits.lastRow(block.length);
    HashMap childParams= new HashMap<>();
    boolean checkBound= !testSkip;
    
    while (true) {
      if (checkBound && rowNo >= toNo) {
        flushRows(range, childParams);
        return true;
      }
      String[] row= block[rowNo];
      
      if (testSkip) {
        collectRow(range, childParams, row);
      } else if (row != null && row.length > minColumns && containsSeparator(row[0])) {
        row= formatRow(range, row);
        // a continued row takes its last cell from the following row
        if (hasValue(labels[1]) && row[row.length - 1].indexOf(labels[0]) != -1) {
          row= copyLastElement(row, block[rowNo + 1]);
        }
               
        if (row != null) {
          collectRow(range, childParams, row); 
        }
      }
      
      rowNo++;
      checkBound= true;
    }
  }
  
  /**
   * Changes the row in place and returns the same array.
   */
  private String[] copyLastElement(String[] row, String[] nextRow) {
    row[row.length - 1]= nextRow[nextRow.length - 1];
    return row;
  }
  
  @Override
  public ParamSet[] getEntries() throws Exception {
    getFilter().select(scope);
    return super.getEntries();
  }
  
  @Override
  protected boolean containsSeparator(String id) {
    // For example, "12/3" gives idx 2 and returns true, while "123" gives -1 and returns false.
    int idx= id.indexOf('/');
    if (!FlowFlags.altFlow) {
      return idx != -1;
    }
    return (idx & 1) != 0;
  }
  
  
  
  
  // --------------- Helper methods ---------------
    
  // Decoding of the XOR-encoded string literals
  private static char[] stringToChars(String s) {
    char[] chars= s.toCharArray();
    if (chars.length == 1) {
      chars[0]= (char) (chars[0] ^ '(');
    }
    return chars;
  }
  private static String decodeString(char[] xs) {
    // Keys cycle by position mod 5, and XOR with the same key twice cancels out, so this step is
    // its own inverse; the array is changed in place.
    for (int c2= 0; xs.length > c2; c2++) {
      int c1;
      switch (c2 % 5) {
        case 0:
            c1= 83;
            break;
        case 1:
            c1= 45;
            break;
        case 2:
            c1= 51;
            break;
        case 3:
            c1= 20;
            break;
        default:
            c1= 40;            
      }   
      xs[c2]= (char) (xs[c2] ^ c1);
    }
    return new String(xs).intern();
  }
}
