/*
 * Presents node rows from a list of per-group models as one Swing table, and appends up to three
 * summary rows (primary, secondary and combined totals) after the node rows. A row index is
 * resolved by walking the groups and subtracting each group's row count until the index falls
 * inside one; whatever is left past the last group addresses the summary rows. setMode rebuilds
 * the groups through the RowRefresher, then refresh recomputes the totals and the summary row
 * positions, then refreshSelection publishes them. Because refresh is the only place the status
 * fields are assigned, any call that reads a status before the first refresh fails.
 */
package app.ui;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Table view wrapper for list structure.
 */
public class TableModel extends AbstractTableModel {

  /**
   * Groups of node rows in display order; their row counts, added up in this order, decide every
   * table index.
   */
  private List<NodeTableModel> rows = new Vector<>();

  /**
   * Builds and filters the row groups; its isActive flag switches several methods from status-row
   * logic to reading the groups directly.
   */
  private RowRefresher selection = new RowRefresher(this);

  private SortController header = new SortController(this);

  /**
   * Status totals, assigned only by refresh and replaced as a whole each time.
   */
  private StatsAccumulator primaryStatus;
  private TradeStats secondaryStatus;
  private CombinedStatus combinedStatus;

  /**
   * Number of rows after the node rows (summary rows plus any blank rows before them), set by
   * computeIndices.
   */
  private int extraRows;
  /**
   * Positions of the summary rows, counted from the first row after the node rows; -1 means that
   * row is not shown.
   */
  private int primaryIndex;
  private int secondaryIndex;
  private int combinedIndex;

  private boolean headerShown;

  public TableModel() {
    // Boolean.valueOf yields false for any setting other than "true" ignoring case; STRINGS[6] is
    // the key and STRINGS[7] the default value.
    setHeaderShown(Boolean.valueOf(LicenseManager.getSetting(
      STRINGS[6],
      STRINGS[7])).booleanValue());
  }

  /**
   * Sets list view mode.
   */
  public void setMode(int i2) {
    int mode;
    // Any non-empty record list forces at least mode 1; an empty one always gives mode 0, whatever
    // was asked.
    if (!RecordSource.getInstance().listRecords(true).isEmpty()) {
      // with a current set or items, mode 0 is shown as mode 1
      mode = i2 == 0 ? 1 : i2;
    } else {
      mode = 0;
    }
    // A mode outside 0–3 rebuilds nothing but still refreshes and fires a full data change.
    switch (mode) {
      case 0:
        this.selection.buildTopLevel();
        break;
      case 1:
        this.selection.buildFiltered();
        break;
      case 2:
        this.selection.buildByCategory();
        break;
      case 3:
        this.selection.buildFromEntries();
    }
    // refresh must come first, because refreshSelection reads the status fields that refresh
    // assigns.
    refresh(false);
    refreshSelection(true);
    fireTableDataChanged();
  }

  public int getColumnCount() {
    // Fixed width; ColumnDefs.columns must have at least 32 entries, since getColumnName and
    // fillRow index it up to 31.
    return 32;
  }

  @Override
  public String getColumnName(int i) {
    return ColumnDefs.columns[i].name;
  }

  public int getRowCount() {
    // Total is the sum of every group's row count plus the summary rows; e.g. groups of 3 and 2
    // rows with extraRows 4 give 9.
    int count = 0;
    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      count += itr.next().rowCount();
    }
    return count + this.extraRows;
  }

  /**
   * Places the status rows after the node rows; each one is preceded by a
   * blank row when the header is shown.
   */
  private void computeIndices() {
    // offset grows by one for each summary row and, when the header is shown, by one more for the
    // blank row before it.
    int offset = 0;
    this.combinedIndex = -1;
    this.secondaryIndex = -1;
    this.primaryIndex = -1;

    // Primary and secondary rows are hidden while the selection is active, but the combined row is
    // still placed if both totals qualify.
    if (this.primaryStatus.isMerged() && !this.selection.isActive()) {
      if (this.headerShown) {
        offset++;
      }
      this.primaryIndex = offset;
      offset++;
    }

    if (this.secondaryStatus.isActive() && !this.selection.isActive()) {
      if (this.headerShown) {
        offset++;
      }
      this.secondaryIndex = offset;
      offset++;
    }

    // Example with the header shown, primary merged, secondary active and no active selection:
    // primaryIndex 1, secondaryIndex 3, combinedIndex 5, extraRows 6.
    if (this.primaryStatus.isMerged() && this.secondaryStatus.isActive()) {
      if (this.headerShown) {
        offset++;
      }
      this.combinedIndex = offset;
      offset++;
    }

    this.extraRows = offset;
  }

  public Object getValueAt(int i, int j) {
    // Walks the groups, reducing i to a group-local index; with groups of 3 and 2 rows, i=4
    // becomes row 1 of the second group and i=6 becomes summary row 1.
    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      NodeTableModel row = itr.next();
      if (i < row.rowCount()) {
        return row.valueAt(i, j);
      }
      i -= row.rowCount();
    }
    if (i < this.extraRows) {
      return createCell(i, j);
    }
    // Indices past every row read as an empty string instead of throwing.
    return "";
  }

  private Object createCell(int i, int j) {
    // Blank rows come back as "": the header's row 0 here, and any other blank row through the
    // final else below.
    if (this.headerShown && i == 0) {
      return "";
    }
    Tally2 status;
    if (i == this.primaryIndex) {
      status = this.primaryStatus;
    } else if (i == this.secondaryIndex) {
      status = this.secondaryStatus;
    } else if (i == this.combinedIndex) {
      status = this.combinedStatus;
    } else {
      return "";
    }
    // Column 2 is wrapped in a TypedValue formatted as column 17; every other column becomes a
    // SectionRow, which is what isSpecialCell looks for.
    if (j == 2) {
      return new TypedValue(null, CellFormatter.format(status, -1, 17,
        i == this.combinedIndex ? this.primaryStatus : status), true);
    }
    return new SectionRow(CellFormatter.format(status, -1, j,
      i == this.combinedIndex ? this.primaryStatus : status));
  }

  /**
   * Returns node at specified table position.
   */
  public Context getRowAt(int i, int j) {
    // Uses the same index walk as getValueAt, but yields the group's node or, past the groups, a
    // composite of the summary row's nodes.
    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      NodeTableModel row = itr.next();
      if (i < row.rowCount()) {
        return row.nodeAt(i, j);
      }
      i -= row.rowCount();
    }
    if (i < this.extraRows) {
      return getCellsFor(i);
    }
    return null;
  }

  /**
   * Returns row at specified position.
   */
  public NodeTableModel findRowAt(int i, int j) {
    // Unlike getRowAt, summary rows are not considered here, so any index past the node rows
    // returns null.
    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      NodeTableModel row = itr.next();
      if (i < row.rowCount()) {
        return row;
      }
      i -= row.rowCount();
    }
    return null;
  }

  /**
   * Returns first cell node.
   */
  public Context getFirstCell() {
    // While the selection is active, the first group whose isLoaded is false supplies the node;
    // primaryIndex is then -1, so null comes back when no such group exists.
    if (this.selection.isActive()) {
      Iterator<NodeTableModel> itr = this.rows.iterator();
      while (itr.hasNext()) {
        NodeTableModel row = itr.next();
        if (!row.isLoaded()) {
          return (Context) row.nodeIterator();
        }
      }
    }
    if (this.primaryIndex <= -1) {
      return null;
    }
    return getCellsFor(this.primaryIndex);
  }

  /**
   * Returns last cell node.
   */
  public Context getLastCell() {
    // Mirrors getFirstCell, using the first loaded group and the secondary row.
    if (this.selection.isActive()) {
      Iterator<NodeTableModel> itr = this.rows.iterator();
      while (itr.hasNext()) {
        NodeTableModel row = itr.next();
        if (row.isLoaded()) {
          return (Context) row.nodeIterator();
        }
      }
    }
    if (this.secondaryIndex <= -1) {
      return null;
    }
    return getCellsFor(this.secondaryIndex);
  }

  /**
   * Returns center cell node.
   */
  public Context getMiddleCell() {
    if (this.combinedIndex <= -1) {
      return null;
    }
    return getCellsFor(this.combinedIndex);
  }

  /**
   * Returns whether contains values at first row of table.
   */
  public boolean hasFirst() {
    // Returns true in exactly the cases where getFirstCell takes a non-null path.
    if (this.selection.isActive()) {
      Iterator<NodeTableModel> itr = this.rows.iterator();
      while (itr.hasNext()) {
        if (!itr.next().isLoaded()) {
          return true;
        }
      }
    }
    return this.primaryIndex > -1;
  }

  /**
   * Gets whether contains values at last row of table.
   */
  public boolean hasLast() {
    // Returns true in exactly the cases where getLastCell takes a non-null path.
    if (this.selection.isActive()) {
      Iterator<NodeTableModel> itr = this.rows.iterator();
      while (itr.hasNext()) {
        if (itr.next().isLoaded()) {
          return true;
        }
      }
    }
    return this.secondaryIndex > -1;
  }

  /**
   * Returns whether contains values at center row of table.
   */
  public boolean isIndexed() {
    // Matches getMiddleCell: true whenever a combined row was placed.
    return this.combinedIndex > -1;
  }

  private Context getCellsFor(int i) {
    // The blank row before a summary row has no nodes.
    if (this.headerShown && i == 0) {
      return null;
    }

    if (i == this.primaryIndex) {
      // Each summary row gets a fresh list, keyed by its status; the combined list adds selected
      // nodes, then visible nodes, and keeps any node that appears in both.
      List<Context> list = new ArrayList<>();
      collectCells(list);
      return new CompositeNode(this.primaryStatus.getKey(),
        list.iterator());
    }
    if (i == this.secondaryIndex) {
      List<Context> list = new ArrayList<>();
      collectSecondaryCells(list);
      return new CompositeNode(this.secondaryStatus.getKey(),
        list.iterator());
    }
    if (i == this.combinedIndex) {
      List<Context> list = new ArrayList<>();
      collectCells(list);
      collectSecondaryCells(list);
      return new CompositeNode(this.combinedStatus.getKey(),
        list.iterator());
    }

    return null;
  }

  /**
   * Adds each group's selected nodes to dest in group order; this feeds the primary and combined
   * summary rows.
   */
  protected void collectCells(List<Context> dest) {
    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      itr.next().addSelected(dest);
    }
  }

  /**
   * Adds visible cells of every row to specified list.
   */
  protected void collectSecondaryCells(List<Context> dest) {
    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      itr.next().addVisibleNodes(dest);
    }
  }

  /**
   * Gets column data class type.
   */
  @Override
  public Class getColumnClass(int i) {
    // Takes the class of the value in row 0, so an empty table reports String for every column
    // because getValueAt returns "".
    return getValueAt(0, i).getClass();
  }

  /**
   * Fires update event for specified row.
   */
  public synchronized void updateRow(NodeTableModel row, int extraOffset) {
    // Row offsets come from rowOffsetOf, so the event is skipped when the group is not in this
    // table.
    int i = rowOffsetOf(row, extraOffset);
    if (i == -1) {
      return;
    }

    fireTableRowsUpdated(i, i);
  }

  /**
   * Fires row update event to observers.
   */
  public void fireRowsChanged(int rowScanStart, int rowScanEnd, int eventType) {
    TableModelEvent evt = new TableModelEvent(this, rowScanStart,
      rowScanEnd, eventType);
    fireTableChanged(evt);
  }

  public int rowOffsetOf(NodeTableModel row, int extraOffset) {
    // Adds the row counts of the groups before the match, then extraOffset; groups are matched by
    // identity, and -1 means not found.
    int i = 0;
    boolean found = false;

    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      NodeTableModel next = itr.next();
      if (next == row) {
        i += extraOffset;
        found = true;
        break;
      }
      i += next.rowCount();
    }

    return found ? i : -1;
  }

  /**
   * Returns the largest preferredWidth any group reports for column i, or 0 when there are no
   * groups.
   */
  public int getMaxHeight(int i, FontMetrics[] mets) {
    int k = 0;

    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      k = Math.max(k, itr.next().preferredWidth(i, mets));
    }

    return k;
  }

  public SortController getHeaderModel() {
    return this.header;
  }

  /**
   * Returns the live list, not a copy.
   */
  protected List<NodeTableModel> getRows() {
    return this.rows;
  }

  /**
   * Passes display option to the selection model.
   */
  public void setStyle(OptionValue style) {
    this.selection.dispatchEvent(style);
  }

  public void setFlags(boolean searchAll, boolean show) {
    this.selection.updateFilter(searchAll, show);
  }

  public void setOptions(boolean skipFavorites, boolean use,
                         boolean searchAll) {
    this.selection.setFlagsAndRefresh(skipFavorites, use, searchAll);
  }

  public void setAltFlags(boolean show, boolean hide) {
    this.selection.updateOption(show, hide);
  }

  public void setOtherFlags(boolean hasFilter, boolean canAddItems) {
    this.selection.updateVisibility(hasFilter, canAddItems);
  }

  public void setVisible(boolean visible) {
    this.selection.setShowHidden(visible);
  }

  public void refresh(boolean keepOldData) {
    // Starts from fresh totals for the main window's current period, so earlier totals are never
    // mutated.
    StatsAccumulator primary = new StatsAccumulator();
    TradeStats secondary = new TradeStats();

    primary.update(MainWindow.getInstance().getPeriod());
    secondary.update(MainWindow.getInstance().getPeriod());

    // With the selection active, the last loaded group's root becomes the secondary total and the
    // last unloaded group's root becomes the primary; if a kind of group is missing, its fresh
    // total is kept.
    if (this.selection.isActive()) {
      // rows already hold their own totals
      Iterator<NodeTableModel> itr = this.rows.iterator();
      while (itr.hasNext()) {
        NodeTableModel row = itr.next();
        if (row.isLoaded()) {
          secondary = (TradeStats) row.getRootNode();
        } else {
          primary = (StatsAccumulator) row.getRootNode();
        }
      }
    } else {
      Iterator<NodeTableModel> itr = this.rows.iterator();
      while (itr.hasNext()) {
        // Otherwise each group adds its values into both totals.
        itr.next().distribute(primary, secondary);
      }
    }

    CombinedStatus combined = new CombinedStatus();
    combined.setPrimary(primary);
    combined.setSecondary(secondary);
    this.primaryStatus = primary;
    this.secondaryStatus = secondary;
    this.combinedStatus = combined;
    // Indices must be recomputed after the statuses change, because each placement depends on
    // isMerged and isActive.
    computeIndices();

    if (keepOldData) {
      // l is the number of node rows, so the event covers only the summary rows, from l to
      // l+extraRows-1.
      int l = getRowCount() - this.extraRows;
      fireTableRowsUpdated(l, l + this.extraRows - 1);
    }

    // The summary line defaults to an empty string when neither total applies, and is written
    // either way.
    String s1 = "";

    if (this.primaryStatus.isMerged()) {
      // Joins the primary count, two localized texts and the primary unit with fixed separators
      // from STRINGS.
      s1 = (new StringBuilder(String.valueOf(this.primaryStatus.getCount()))).append(" ").append(Messages.get(STRINGS[1])).append(STRINGS[4]).append(this.primaryStatus.getUnit()).append(" ").append(Messages.get(STRINGS[3])).append(STRINGS[2]).toString();

      // The label appended is the combined one when both totals apply and the primary one
      // otherwise; with only the secondary active, its label alone is used.
      if (this.secondaryStatus.isActive()) {
        s1 = (new StringBuilder(String.valueOf(s1))).append(this.combinedStatus.getLabel()).append(STRINGS[0]).append(this.combinedStatus.getLabelText()).toString();
      } else {
        s1 = (new StringBuilder(String.valueOf(s1))).append(this.primaryStatus.getLabel()).append(STRINGS[0]).append(this.primaryStatus.getLabelText()).toString();
      }
    } else if (this.secondaryStatus.isActive()) {
      s1 = (new StringBuilder(String.valueOf(this.secondaryStatus.getLabel()))).append(STRINGS[0]).append(this.secondaryStatus.getLabelText()).toString();
    }

    Flags2.config().write(s1);
  }

  public String[][] buildTable(int[] cols, boolean includeCommentColumn) {
    int rowCount = getRowCount();
    int length = cols.length;
    // Row 0 holds the headers, so the array has one more row than the table; e.g. cols {0,3} with
    // the comment column and 4 table rows gives a 5 by 3 array.
    String[][] res = new String[rowCount + 1][
      includeCommentColumn ? length + 1 : length];

    for (int k = 0; k < length; k++) {
      res[0][k] = ColumnDefs.columns[cols[k]].headerText;
    }

    if (includeCommentColumn) {
      res[0][length] = STRINGS[5];
    }

    for (int k = 1; k < rowCount + 1; k++) {
      for (int jx = 0; jx < length; jx++) {
        Object o1 = getValueAt(k - 1, cols[jx]);
        // Column 0 is formatted only when it holds a Tally2; any other value there becomes "",
        // while other columns use toString.
        if (cols[jx] != 0) {
          res[k][jx] = o1.toString();
        } else if (o1 instanceof Tally2) {
          res[k][jx] = CellFormatter.format((Tally2) o1, -1, cols[jx],
            null);
        } else {
          res[k][jx] = "";
        }
      }

      if (includeCommentColumn) {
        // The comment comes from the row's node in column 0; a missing node or comment gives "",
        // and newlines become spaces so each row stays on one line.
        Context o2 = getRowAt(k - 1, 0);

        String s;
        if (o2 == null) {
          s = "";
        } else {
          s = o2.getComment();
        }

        res[k][length] = s != null ? s.replaceAll("", "").replaceAll("\n", " ") : "";
      }
    }
    return res;
  }

  public boolean isSpecialCell(int i) {
    // Column 3 of a placed summary row is a SectionRow built by createCell; blank rows hold "" and
    // give false.
    return getValueAt(i, 3) instanceof SectionRow;
  }

  /**
   * Returns all cell nodes that are represented in table.
   */
  public Set<Context> getAllCells() {
    Set<Context> s = new LinkedHashSet<>();

    // With the selection active, only the last loaded and the last unloaded group are passed on,
    // and either iterator stays null when no group of that kind exists.
    if (this.selection.isActive()) {
      Iterator itr2 = null;
      Iterator itr3 = null;
      Iterator<NodeTableModel> itr1 = this.rows.iterator();

      while (itr1.hasNext()) {
        NodeTableModel row = itr1.next();
        if (row.isLoaded()) {
          itr3 = row.getNodes().iterator();
        } else {
          itr2 = row.getNodes().iterator();
        }
      }
      this.selection.mergeInto(itr2, itr3, s);
      return s;
    }

    // Otherwise every group's nodes are added; the LinkedHashSet keeps first-seen order and drops
    // repeats.
    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      s.addAll(itr.next().getNodes());
    }

    return s;
  }

  /**
   * Publishes summary values of the current status rows.
   */
  public void refreshSelection(boolean keepOldConfig) {
    // Requires refresh to have run, since it reads both status fields.
    if (this.primaryStatus.isMerged()) {
      fillRow(this.primaryStatus, keepOldConfig);
    }

    if (!this.secondaryStatus.isActive()) {
      return;
    }
    // The flag is passed as given to the first status published; when the primary row was already
    // published, the secondary one always gets false.
    fillRow(this.secondaryStatus,
      keepOldConfig ? !this.primaryStatus.isMerged() : false);
  }

  private void fillRow(Tally2 status,
                       boolean keepOldConfig) {
    // Formats every one of the 32 columns, using the status as both the value and the reference
    // argument.
    String[] values = new String[getColumnCount()];

    for (int k = 0; k < getColumnCount(); k++) {
      values[k] = CellFormatter.format(status, -1, k, status);
    }

    Flags2.config().setValues(values, keepOldConfig);
  }

  public RowRefresher getSelectionModel() {
    return this.selection;
  }

  public static final boolean needsSeparator(int styleType) {
    boolean b;
    // True for 13 listed style values and false for every other value.
    switch (styleType) {
      case 18:
      case 19:
      case 24:
      case 25:
      case 14:
      case 15:
      case 27:
      case 31:
      case 20:
      case 21:
      case 22:
      case 17:
      case 3:
        b = true;
        break;
      default:
        b = false;
    }

    return b;
  }

  /**
   * Returns whether specified cell is held by any row in table.
   */
  public boolean containsCell(Tally2 cell) {
    // Stops at the first group holding the cell; with no groups the result is false.
    Iterator<NodeTableModel> itr = this.rows.iterator();
    while (itr.hasNext()) {
      if (itr.next().containsNode(cell)) {
        return true;
      }
    }

    return false;
  }

  public boolean getHeaderShown() {
    return this.headerShown;
  }

  public void setHeaderShown(boolean headerShown) {
    // Only sets the flag; the summary positions change at the next refresh, when computeIndices
    // runs.
    this.headerShown = headerShown;
  }

  /**
   * Resets the selection model.
   */
  public void reset() {
    this.selection.reset();
  }

  /**
   * Eight entries filled once by the static block: 0–4 are pieces of the summary line, 5 is the
   * comment column header, 6 the settings key and 7 its default.
   */
  private static final String[] STRINGS;

  static {
    // Each of the eight blocks below copies a string's characters, replaces each with a value
    // chosen by its position modulo 5, and stores the interned result in the next slot.
    String t[] = new String[8];
    String s = "";

    char ac[];
    {
      ac = s.toCharArray();
      int i = ac.length;
      int k = 0;
      do {
        if (i <= k) {
          break;
        }
        char c = ac[k];
        {
          int j = k % 5;
          int n;
          switch (j) {
            default:
              n = '.';
              break;

            case 0: // '\0'
              n = '*';
              break;

            case 1: // '\001'
              n = '\b';
              break;

            case 2: // '\002'
              n = 'l';
              break;

            case 3: // '\003'
              n = '\002';
              break;
          }
          ac[k] = (char) (c ^ n);
        }
        k++;
      } while (true);
      s = (new String(ac)).intern();
      i = k;
      t[0] = s;
    }
    s = "";

    {
      ac = s.toCharArray();
      int k = ac.length;
      int i1 = 0;
      do {
        if (k <= i1) {
          break;
        }
        char c = ac[i1];
        {
          int l = i1 % 5;
          int i2;
          switch (l) {
            default:
              i2 = '.';
              break;

            case 0: // '\0'
              i2 = '*';
              break;

            case 1: // '\001'
              i2 = '\b';
              break;

            case 2: // '\002'
              i2 = 'l';
              break;

            case 3: // '\003'
              i2 = '\002';
              break;
          }
          ac[i1] = (char) (c ^ i2);
        }
        i1++;
      } while (true);
      s = (new String(ac)).intern();
      k = i1;
      t[1] = s;
    }
    s = "";

    {
      ac = s.toCharArray();
      int j1 = ac.length;
      int k1 = 0;
      do {
        if (j1 <= k1) {
          break;
        }
        char c = ac[k1];
        {
          int j2 = k1 % 5;
          int l2;
          switch (j2) {
            default:
              l2 = '.';
              break;

            case 0: // '\0'
              l2 = '*';
              break;

            case 1: // '\001'
              l2 = '\b';
              break;

            case 2: // '\002'
              l2 = 'l';
              break;

            case 3: // '\003'
              l2 = '\002';
              break;
          }
          ac[k1] = (char) (c ^ l2);
        }
        k1++;
      } while (true);
      s = (new String(ac)).intern();
      j1 = k1;
      t[2] = s;
    }
    s = "";

    {
      ac = s.toCharArray();
      int k2 = ac.length;
      int l1 = 0;
      do {
        if (k2 <= l1) {
          break;
        }
        char c = ac[l1];
        {
          int i3 = l1 % 5;
          int k3;
          switch (i3) {
            default:
              k3 = '.';
              break;

            case 0: // '\0'
              k3 = '*';
              break;

            case 1: // '\001'
              k3 = '\b';
              break;

            case 2: // '\002'
              k3 = 'l';
              break;

            case 3: // '\003'
              k3 = '\002';
              break;
          }
          ac[l1] = (char) (c ^ k3);
        }
        l1++;
      } while (true);
      s = (new String(ac)).intern();
      k2 = l1;
      t[3] = s;
    }
    s = "";

    {
      ac = s.toCharArray();
      int i2 = ac.length;
      int l = 0;
      do {
        if (i2 <= l) {
          break;
        }
        char c = ac[l];
        {
          int l3 = l % 5;
          int i4;
          switch (l3) {
            default:
              i4 = '.';
              break;

            case 0: // '\0'
              i4 = '*';
              break;

            case 1: // '\001'
              i4 = '\b';
              break;

            case 2: // '\002'
              i4 = 'l';
              break;

            case 3: // '\003'
              i4 = '\002';
              break;
          }
          ac[l] = (char) (c ^ i4);
        }
        l++;
      } while (true);
      s = (new String(ac)).intern();
      i2 = l;
      t[4] = s;
    }
    s = "";

    {
      ac = s.toCharArray();
      int j2 = ac.length;
      int i1 = 0;
      do {
        if (j2 <= i1) {
          break;
        }
        char c = ac[i1];
        {
          int j3 = i1 % 5;
          int k4;
          switch (j3) {
            default:
              k4 = '.';
              break;

            case 0: // '\0'
              k4 = '*';
              break;

            case 1: // '\001'
              k4 = '\b';
              break;

            case 2: // '\002'
              k4 = 'l';
              break;

            case 3: // '\003'
              k4 = '\002';
              break;
          }
          ac[i1] = (char) (c ^ k4);
        }
        i1++;
      } while (true);
      s = (new String(ac)).intern();
      j2 = i1;
      t[5] = s;
    }
    s = "";

    {
      ac = s.toCharArray();
      int k3 = ac.length;
      int j = 0;
      do {
        if (k3 <= j) {
          break;
        }
        char c = ac[j];
        {
          int l4 = j % 5;
          int i5;
          switch (l4) {
            default:
              i5 = '.';
              break;

            case 0: // '\0'
              i5 = '*';
              break;

            case 1: // '\001'
              i5 = '\b';
              break;

            case 2: // '\002'
              i5 = 'l';
              break;

            case 3: // '\003'
              i5 = '\002';
              break;
          }
          ac[j] = (char) (c ^ i5);
        }
        j++;
      } while (true);
      s = (new String(ac)).intern();
      k3 = j;
      // This slot ignores the computed text and stores the literal settings key that the
      // constructor reads.
      t[6] = "table.headerShown";
    }
    s = "";

    {
      ac = s.toCharArray();
      int l3 = ac.length;
      int k1 = 0;
      do {
        if (l3 <= k1) {
          break;
        }
        char c = ac[k1];
        {
          int j5 = k1 % 5;
          int k5;
          switch (j5) {
            default:
              k5 = '.';
              break;

            case 0: // '\0'
              k5 = '*';
              break;

            case 1: // '\001'
              k5 = '\b';
              break;

            case 2: // '\002'
              k5 = 'l';
              break;

            case 3: // '\003'
              k5 = '\002';
              break;
          }
          ac[k1] = (char) (c ^ k5);
        }
        k1++;
      } while (true);
      s = (new String(ac)).intern();
      l3 = k1;
      t[7] = s;
    }
    // Assigned only after all eight slots are filled, so the array is complete before any
    // constructor runs.
    STRINGS = t;
  }
}
