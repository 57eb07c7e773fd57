/*
 * Adapts a list of Context nodes to table rows: header rows come first, then one row per node
 * while expanded, then an optional totals row at the bottom. A root Tally2 accumulates every
 * node's tally and is rebuilt whenever a node's tally reports a change or options are propagated.
 * setTable must run before setNodes, rowCount or valueAt, because createRoot and setRootVisible
 * read the table. A RefreshCheck and a SelectionObserver are built around this model and reach its
 * state through the static accessors near the end.
 */
package app.ui;

import java.awt.FontMetrics;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class NodeTableModel implements Observer {
  private boolean useDefaultName;

  private boolean ascending;

  private TableModel table;

  /**
   * Stored by reference in setNodes and never copied, so dispose clears the caller's list too.
   */
  private List<Context> nodes;

  /**
   * Either 0, 1 or 2: one row if the table header is shown and one if the root is visible (see
   * setRootVisible).
   */
  private int headerCount;

  private boolean rootVisible;

  private Tally2 rootNode;

  private boolean hasExtraRow;

  private String rootLabel;

  private boolean notifying;

  private boolean loaded;

  private int sortOrder;

  /**
   * Volatile so that a thread other than the one calling setExpanded sees the latest value.
   */
  private volatile boolean expanded;

  private RefreshCheck refresher;

  private SelectionObserver listener;

  public NodeTableModel() {
    // Both flags come from settings looked up by keys in lookupStrings. When ascending is set, the
    // totals appear in a header row; otherwise they take the extra row at the bottom.
    useDefaultName = lookupStrings[4].equalsIgnoreCase(LicenseManager.getSetting(lookupStrings[0], lookupStrings[4]));
    
    ascending = lookupStrings[3].equalsIgnoreCase(LicenseManager.getSetting(lookupStrings[2], lookupStrings[1]));
    
    hasExtraRow = !ascending;
    
    nodes = new Vector<Context>();
    refresher = new RefreshCheck(this, null);
    listener = new SelectionObserver(this, null);
    notifying = true;
  }
  
  public int rowCount() {
    // With two header rows, three nodes, expanded and the extra row, this gives 2 + 3 + 1 = 6.
    return (expanded ? nodes.size() : 0) + headerCount
        + (hasExtraRow ? 1 : 0);
  }
  
  public Object valueAt(int r, int c) {
    if (r < headerCount) return rootValue(r, c);
    // After this shift, r indexes the node list; the same offset is used in nodeAt and update.
    r -= headerCount;
    if (isRootRow(r)) {
      // we're at the root
      return valueFor(c);
    }
    if (!expanded) return "";
    Context n = nodes.get(r);
    Tally2 st = n.getTally();
    if (c == 0) return st;
    // Column 0 returns the tally itself. Column 2 wraps its type and text. Any other column is
    // formatted, and a formatter failure shows an empty cell instead of propagating.
    if (c == 2) return new TypedValue(st.getType(), st.getText(), false);
    try {
      return CellFormatter.format(st, r, c, rootNode);
    } catch (Exception e) {
      return "";
    }
  }

  private Object valueFor(int c) {
    // The totals cell in column 2 is formatted from column 17 rather than from c.
    if (c == 2)
      return new TypedValue(null, CellFormatter.format(rootNode, -1, 17, rootNode), true);
    else return new SectionRow(CellFormatter.format(rootNode, -1, c, rootNode));
  }

  private boolean isRootRow(int r) {
    // The bottom totals row sits right after the visible nodes: in the six-row example above, the
    // shifted r of 3 equals nodes.size() and matches.
    return hasExtraRow && r == (expanded ? nodes.size() : 0);
  }

  private Object rootValue(int r, int c) {
    // Only the header row after the optional table header carries content. With ascending it shows
    // the totals; otherwise it shows rootLabel in column 3.
    int n = table.getHeaderShown() ? 1 : 0;
    if (r != n) return "";
    if (ascending) {
      return valueFor(c);
    }
    if (c == 3) return new SectionRow(rootLabel);
    if (c == 2) return new TypedValue(null, "", true);
    return SectionRow.EMPTY;
  }

  public void setRootLabel(String rootLabel) {
    this.rootLabel = rootLabel;
  }

  public void setNodes(List<Context> nodes) {
    this.nodes = nodes;
    // A single selected node clears loaded, and createRoot then builds a StatsAccumulator instead
    // of a TradeStats.
    loaded = true;
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context cn = (Context)i.next();
      if (cn.isSelected()) {
        loaded = false;
      }
    }
    // The root is created before the loop because attachNode accumulates each tally into it.
    rootNode = createRoot();
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context cn = (Context)i.next();
      attachNode(cn);
    }
  }

  private void attachNode(Context n) {
    n.applyOptions(MainWindow.getInstance().getOptions());
    rootNode.accumulate(n.getTally());
    n.getTally().observer.addListener(listener);
    n.getTally().attach(this);
  }

  public Context nodeAt(int row, int col) {
    if (row < headerCount) {
      int i = table.getHeaderShown() ? 1 : 0;
      if (row != i) return null;
      // Without ascending, header rows map to no node.
      if (!ascending) return null;
      return nodeIterator();
    }
    row -= headerCount;
    return isRootRow(row) ? nodeIterator() : nodes.get(row);
  }

  public Context nodeIterator() {
    return new CompositeNode(rootNode.getKey(), nodes.iterator());
  }

  public void update(Observable o, Object obj) {

    try {
      // Recomputes the totals from scratch rather than adjusting them. A
      // ConcurrentModificationException raised while iterating the nodes is logged and not
      // rethrown.
      rebuild(true);
    } catch (ConcurrentModificationException e) {
      Log.log(NodeTableModel.lookupStrings[5]);
      Log.log(e);
    }

    if (!expanded) return;
    for (int i = 0; i < nodes.size(); i++) {
      Context n = (Context)nodes.get(i);
      // Matches by identity, updates only the first node holding the changed tally, and moves its
      // row only while notifying is set.
      if (n.getTally() == obj) {
        if (notifying)
          table.getHeaderModel().moveRow(this, i, true);
        table.updateRow(this, i + headerCount);
        break;
      }
    }
  }

  private void rebuild(boolean b) {
    Tally2 st = createRoot();
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context sn = (Context)i.next();
      st.accumulate(sn.getTally());
    }
    rootNode = st;
    // When expanded, this index is the bottom totals row; when collapsed, it is headerCount.
    if (b)
      table.updateRow(this, (expanded ? nodes.size() : 0) + headerCount);
    table.refresh(true);
    table.refreshSelection(false);
  }

  public void distribute(StatsAccumulator tst, TradeStats ost) {
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context n = (Context)i.next();
      // Selected nodes go to tst and all others to ost, so each tally lands in exactly one of the
      // two.
      if (n.isSelected())
        tst.accumulate(n.getTally());
      else
        ost.accumulate(n.getTally());
    }
  }

  public TableModel getTable() {
    return table;
  }

  public void setTable(TableModel ttm) {
    table = ttm;
    // The root row is hidden only when the default name is used and the totals are not on top.
    boolean b = !useDefaultName || ascending;
    setRootVisible(b);
  }

  public void dispose() {
    // Stops the refresher, then unregisters this model and the listener from every tally before
    // dropping the nodes.
    refresher.stop();

    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context n = (Context)i.next();
      n.getTally().detach(this);
      n.getTally().observer.removeListener(listener);
    }
    nodes.clear();
  }

  public void setRootVisible(boolean b) {
    rootVisible = b;
    headerCount = 0;
    if (table.getHeaderShown()) headerCount++;
    if (b) headerCount++;
  }

  private final NodeTableModel self() {
    return this;
  }

  private Tally2 createRoot() {
    Tally2 st;
    
    // Requires table to be set. When the selection model is inactive, the root gets rootLabel or a
    // fixed string as its name, depending on useDefaultName.
    boolean s = table.getSelectionModel().isActive();
    if (loaded) {
      if (s) st = new TradeStats();
      else
        st = new TradeStats(useDefaultName ? rootLabel : NodeTableModel.lookupStrings[6]);
    } else {
      if (s) st = new StatsAccumulator();
      else
        st = new StatsAccumulator(useDefaultName ? rootLabel : NodeTableModel.lookupStrings[6]);
    }
    st.setFormat(Context.DEFAULT_FORMAT.get());
    return st;
  }

  protected List<Context> getNodes() {
    return nodes;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  public void refreshRows() {
    int i = this.table.rowOffsetOf(this, 0);
    // The range runs from the model's first table row to that offset plus visible nodes plus
    // headerCount, which also covers the bottom totals row.
    this.table.fireTableRowsUpdated(i, i +
        (expanded ? nodes.size() : 0) + headerCount);
  }

  public int preferredWidth(int col, FontMetrics[] metrics) {
    int w = 0;
    // Rows are scanned only for columns that need a separator. Section rows are measured with
    // metrics[1] and other cells with metrics[0], so the array needs at least two entries.
    if (TableModel.needsSeparator(col)) {
      for (int i = 0; i < rowCount(); i++) {
        try {
          Object o = valueAt(i, col);
          if (o instanceof SectionRow)
            w = Math.max(w, SwingUtilities.computeStringWidth(metrics[1], o.toString()));
          else
            w = Math.max(w, SwingUtilities.computeStringWidth(metrics[0], (String)o));
        } catch (Exception e) {
          Log.log(e);
        }
      }
    }
    // The width is never narrower than the formatted totals, and 10 pixels of padding are added.
    return Math.max(w,
        SwingUtilities.computeStringWidth(
            metrics[1],
            CellFormatter.format(rootNode, -1, col, rootNode))) + 10;
  }

  public void propagate(OptionValue d) {
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context n = (Context)i.next();
      n.applyOptions(d);
    }
    rebuild(true);
    // When notifying and expanded, sorting the rows replaces the plain row refresh.
    if (notifying) {
      if (expanded) {
        table.getHeaderModel().sortRows(this, true);
        return;
      }
    }
    refreshRows();
  }

  public void setExpanded(boolean flag) {
    expanded = flag;
    if (!flag) return;
    
    // The refresher starts only when expanding with at least one node; collapsing does not stop
    // it.
    int n = nodes.size();
    if (n == 0) return;
    refresher.start();
  }

  public Tally2 getRootNode() {
    return rootNode;
  }

  public void setHasExtraRow(boolean hasExtraRow) {
    this.hasExtraRow = hasExtraRow;
  }

  public void addSelected(List<Context> l) {
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context n = (Context)i.next();
      if (n.isSelected()) {
        l.add(n);
      }
    }
  }

  public void addVisibleNodes(List<Context> l) {
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context n = (Context)i.next();
      if (n.isVisible()) {
        l.add(n);
      }
    }
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public boolean containsNode(Tally2 n) {
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();) {
      Context vn = (Context)i.next();
      if (vn.getTally() == n) return true;
    }
    return false;
  }

  public void reload() {
    refresher.start();
  }
  public void closeNodes() {
    for (Iterator<Context> i = nodes.iterator(); i.hasNext();)
      ((Context)i.next()).close();
  }

  // Accessors used by the refresher and the selection observer.
  static boolean expandedOf(NodeTableModel model) {
    return model.expanded;
  }

  static TableModel tableOf(NodeTableModel model) {
    return model.table;
  }

  static NodeTableModel selfOf(NodeTableModel model) {
    return model.self();
  }

  static int headerCountOf(NodeTableModel model) {
    return model.headerCount;
  }

  static List<Context> nodesOf(NodeTableModel model) {
    return model.nodes;
  }

  static RefreshCheck refresherOf(NodeTableModel model) {
    return model.refresher;
  }

  private static final String[] lookupStrings;
  static {
        String[] tmp = new String[7];
        tmp[0] = "group.showName";
        tmp[1] = decode("");
        tmp[2] = "group.totalsOnTop";
        tmp[3] = decode("");
        tmp[4] = decode("");
        tmp[5] = decode("");
        tmp[6] = decode("");
        lookupStrings = tmp;
    }

  /**
   * XORs each character with one of five keys chosen by its position modulo 5, then interns the
   * result.
   */
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 98;
          break;
        case 1:
          key = 83;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 52;
          break;
        default:
          key = 112;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs).intern();
  }
}
