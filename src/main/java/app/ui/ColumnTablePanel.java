/*
 * Builds a scrollable Swing table whose columns come from a ColumnSpec array and whose rows live
 * in a RowTableModel, and passes row selection on to a host Context. setupTable creates the table,
 * hand-built columns, renderers, copy and print key bindings and the row menu, then ends with
 * refresh, which sizes the columns and queues a refresh task and a resize task on the event
 * thread. Header and table clicks go to listeners attached in addListeners; showHeaderMenu,
 * showPopup and selectRowAt take the MouseEvent of such clicks. Sort order is restored from
 * settings whose keys sit in the static strings table, with useSaved choosing which pair of keys
 * is read.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ColumnTablePanel extends JPanel {
	private JTable table;
	private RowTableModel tableModel;
	/**
	 * Index 0 measures the table font and index 1 the alternate font; both are passed to the
	 * model's width calculation, and the row height uses index 1.
	 */
	private FontMetrics[] fontMetrics;
	private JScrollPane scrollPane;
	/**
	 * Created on the first header click by showHeaderMenu, then emptied and refilled on each later
	 * click, so only one instance exists.
	 */
	private JPopupMenu popupMenu;
	/**
	 * Copy, print, show-all and hide-all menu from createPopupMenu; showPopup shows it for clicks
	 * on table rows, not on the header.
	 */
	private JPopupMenu headerPopupMenu;
	/**
	 * Kept only for its getter and setter; nothing else in this class reads it.
	 */
	private int index;
	private DateRange state;
	/**
	 * Held until applyFilter hands it to the model; setFilter itself triggers nothing.
	 */
	private String filterText;
	/**
	 * Picks which pair of settings keys restoreColumns reads.
	 */
	private boolean useSaved;
	private Context host;
	/**
	 * Platform menu-shortcut modifier, read once when the class loads and combined with C and P
	 * for the copy and print keystrokes.
	 */
	private static final int shortcutMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
	/**
	 * This and secondAction are enabled or disabled together with the special column's visibility
	 * in setColumnVisible.
	 */
	private AbstractAction firstAction;
	private AbstractAction secondAction;
	/**
	 * Column whose spec is the same object as ColumnDefs.columns[2], found by addColumns; when no
	 * spec matches it stays null and setColumnVisible only toggles the two actions.
	 */
	private TableColumn specialColumn;

	/**
	 * Host and flag are assigned before setupTable runs, so everything it builds already sees
	 * them.
	 */
	public ColumnTablePanel(ColumnSpec[] cols, Context context, boolean flag) {
		host = context;
		useSaved = flag;
		setupTable(cols);
	}

	/**
	 * Order matters here: the model gets its columns before setModel, and createPopupMenu runs
	 * only after the table exists because it binds keys on that table.
	 */
	public void setupTable(ColumnSpec[] cols) {
		table = new JTable();
		tableModel = new RowTableModel();
		tableModel.setColumns(cols);
		table.setShowHorizontalLines(false);
		// Without this, setModel would generate default columns and addColumns would add a second
		// set next to them.
		table.setAutoCreateColumnsFromModel(false);
		// Columns keep the widths sizeColumns gives them, and the horizontal scroll bar appears
		// once their total exceeds the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		table.setGridColor(Theme.palette.gridColor);
		table.setFont(Theme.getTableFont());
		fontMetrics = new FontMetrics[2];
		fontMetrics[0] = table.getFontMetrics(Theme.getTableFont());
		fontMetrics[1] = table.getFontMetrics(Theme.getAlternateFont());
		// The row height is the alternate font's height plus two pixels, so a font 15 pixels high
		// gives rows 17 pixels high.
		table.setRowHeight(fontMetrics[1].getHeight() + 2);
		table.setModel(tableModel);
		addColumns(table, cols);
		addListeners();
		headerPopupMenu = createPopupMenu();
		scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setMaximumSize(Toolkit.getDefaultToolkit().getScreenSize());
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		refresh();
	}

	/**
	 * Each of the two shortcuts is bound in all three input-map conditions, so it fires whether
	 * the table has focus, contains the focused component, or merely sits in the focused window.
	 * The action object itself serves as the action-map key. Labels come from Messages, looked up
	 * with entries 5 to 8 of the string table.
	 */
	private JPopupMenu createPopupMenu() {
		JPopupMenu result = new JPopupMenu();
		Action action = new ButtonAction(this, Messages.get(strings[6]));
		JMenuItem copyItem = new JMenuItem(action);
		result.add(copyItem);
		Action action2 = new PrintAction(this, Messages.get(strings[5]));
		JMenuItem printItem = new JMenuItem(action2);
		result.add(printItem);
		result.addSeparator();
		firstAction = new ShowAllAction(this, Messages.get(strings[8]));
		JMenuItem showItem = new JMenuItem(firstAction);
		result.add(showItem);
		secondAction = new HideAllAction(this, Messages.get(strings[7]));
		JMenuItem hiddenItem = new JMenuItem(secondAction);
		result.add(hiddenItem);
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcutMask), action);
		table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcutMask), action);
		table.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcutMask), action);
		table.getActionMap().put(action, action);
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_P, shortcutMask), action2);
		table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_P, shortcutMask), action2);
		table.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_P, shortcutMask), action2);
		table.getActionMap().put(action2, action2);
		return result;
	}

	/**
	 * The actions follow the flag before the null check, so they change even when there is no
	 * special column. The column is removed first in every case, so a second call with true does
	 * not add it twice.
	 */
	public void setColumnVisible(boolean visible) {
		firstAction.setEnabled(visible);
		secondAction.setEnabled(visible);
		TableColumnModel colModel1 = table.getColumnModel();
		if (specialColumn == null) {
			return;
		}
		colModel1.removeColumn(specialColumn);
		if (!visible) {
			return;
		}
		// With five columns and the special column at model index 2, it is appended at view index
		// 4 and then moved to view index 2.
		colModel1.addColumn(specialColumn);
		// re-added columns land at the end; move it back to its model position
		colModel1.moveColumn(colModel1.getColumnCount() - 1, specialColumn.getModelIndex());
	}

	/**
	 * Creates one TableColumn per spec, pairing each view column with the same model index and
	 * using the title as its identifier. Each header gets its own multiline renderer with a
	 * tooltip. Header and cell alignment both come from the spec's minWidth through
	 * Flags2.toAlignment. The spec matched by identity against ColumnDefs.columns[2] gets the
	 * status renderer; if several specs match, specialColumn ends as the last one.
	 */
	private void addColumns(JTable localTable, ColumnSpec[] cols) {
		int colCount = cols.length;
		specialColumn = null;
		MultilineCellRenderer headerRenderer = null;
		for (int i = 0; i < colCount; i++) {
			TableColumn column = new TableColumn();
			column.setModelIndex(i);
			column.setIdentifier(cols[i].title);
			headerRenderer = new MultilineCellRenderer();
			headerRenderer.setToolTipText(Messages.get(strings[10]) + " " + cols[i].title);
			// Reads the model's column array, which setupTable filled from this same array just
			// before.
			headerRenderer.setHorizontalAlignment(Flags2.toAlignment(tableModel.getColumns()[i].minWidth));
			column.setHeaderRenderer(headerRenderer);

			DefaultTableCellRenderer cellRenderer1 = null;

			if (cols[i] == ColumnDefs.columns[2]) {
				cellRenderer1 = new StatusCellRenderer2();
				specialColumn = column;
			} else {
				cellRenderer1 = new RowColorRenderer();
			}

			cellRenderer1.setHorizontalAlignment(Flags2.toAlignment(tableModel.getColumns()[i].minWidth));
			column.setCellRenderer(cellRenderer1);
			localTable.addColumn(column);
		}
	}

	public void reset() {
		tableModel.clearRows();
	}

	public void addRow(BaseValueSource aRow) {
		tableModel.addRow(aRow);
	}

	public void addRecords(SummaryRow aTotal) {
		tableModel.setTotalRow(aTotal);
	}

	/**
	 * Only stores the text; nothing is filtered until applyFilter runs.
	 */
	public void setFilter(String aText) {
		filterText = aText;
	}

	/**
	 * Columns are sized at once, then the table refresh and the resize are queued on the event
	 * thread. The height is the smaller of 70% of the screen height and the table's preferred
	 * height: on a 1080-pixel screen, a table wanting 900 pixels gets 756, while one wanting 400
	 * keeps 400. The width is read after sizeColumns, so it reflects the new column widths.
	 */
	public void refresh() {
		sizeColumns();
		SwingUtilities.invokeLater(new TableRefreshTask(this));
		int i = Math.min((int) (Toolkit.getDefaultToolkit().getScreenSize().height * 0.7), table.getPreferredSize().height);
		int j = table.getPreferredSize().width;
		Dimension dim = new Dimension(j, i);
		SwingUtilities.invokeLater(new ResizeTask(this, dim));
	}

	public void removeRow(int column) {
		tableModel.setDecimalPlaces(column);
	}

	/**
	 * sizeWidthToFit sets each column's minimum and maximum from its header. The maximum is then
	 * lifted so that the model's width, measured with both font metrics, can go past the header.
	 * Widths are looked up by model index, so a moved column keeps its own width.
	 */
	private void sizeColumns() {
		TableColumnModel colModel = table.getColumnModel();
		int colCount = colModel.getColumnCount();
		TableColumn column = null;
		for (int i = 0; i < colCount; i++) {
			column = colModel.getColumn(i);
			column.sizeWidthToFit();
			column.setMaxWidth(Integer.MAX_VALUE); // the header's width is the least, not the most
			column.setPreferredWidth(tableModel.getColumnWidth(column.getModelIndex(), fontMetrics));
		}
	}

	/**
	 * Header clicks and table clicks get separate listeners, and each listener holds this panel.
	 */
	private void addListeners() {
		table.getTableHeader().addMouseListener(new ClickSelectListener(this));
		table.addMouseListener(new TableRowPopupListener(this));
	}

	/**
	 * The clicked view column is mapped to its model index, so a moved column still shows its own
	 * spec. The menu is rebuilt with a filter item that carries that index and title, and a show
	 * item that carries the title.
	 */
	protected void showHeaderMenu(MouseEvent e) {
		int index = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
		ColumnSpec column = tableModel.getColumns()[index];
		String columnName = column.title;
		if (popupMenu == null) {
			popupMenu = new JPopupMenu(columnName);
		} else {
			popupMenu.removeAll();
		}
		JMenuItem item = new JMenuItem(Messages.get(strings[11]) + columnName);
		item.addActionListener(new FilterColumnAction(this, index, columnName));
		popupMenu.add(item);
		popupMenu.addSeparator();
		item = new JMenuItem(Messages.get(strings[12]));
		item.addActionListener(new ShowColumnAction(this, columnName));
		popupMenu.add(item);
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	protected DateRange getState() {
		return state;
	}

	protected int getIndex() {
		return index;
	}

	/**
	 * Both toggle and extend are false, so only the row under the pointer stays selected; column 0
	 * is passed because selection works by whole rows.
	 */
	protected void selectRowAt(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		table.changeSelection(row, 0, false, false);
	}

	/**
	 * Clicks in the ColumnDefs.columns[3] column show no menu; in every other column the menu
	 * opens at the pointer.
	 */
	protected void showPopup(MouseEvent e) {
		int index = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
		ColumnSpec column = tableModel.getColumns()[index];
		if (column == ColumnDefs.columns[3]) {
			return;
		}
		headerPopupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	protected void reload() {
		tableModel.copyTable();
	}

	protected void applyFilter() {
		tableModel.exportToFile(filterText);
	}

	public JTable getTable() {
		return table;
	}

	public void addListener(TablePopupHandler listener) {
		table.addMouseListener(listener);
	}

	/**
	 * For each selected row, the host selects the row's owner when flag is true and deselects it
	 * otherwise; rows with no owner are skipped. After the loop, the model reports that all data
	 * changed, and the host finishes editing and updates once, even when no row was selected.
	 */
	protected void applySelection(boolean flag) {
		int[] indices = table.getSelectedRows();
		int size = indices.length;
		int row = -1;
		for (int i = 0; i < size; i++) {
			row = indices[i];
			BaseValueSource score = tableModel.getRow(row);
			DateRange grów = score.getOwner();
			if (grów != null) {
				if (flag) {
					host.selectOwner(grów);
				} else {
					host.deselectOwner(grów);
				}
			}
		}
		tableModel.fireTableDataChanged();
		host.finishEdit();
		host.update();
	}

	public void setHost(Context context) {
		host = context;
	}

	public void setState(DateRange dataRange) {
		state = dataRange;
	}

	public void setIndex(int index2) {
		index = index2;
	}

	/**
	 * Reads the sort column and direction from settings, using the keys in slots 4 and 2 when
	 * useSaved is true and those in slots 3 and 0 otherwise; a missing direction falls back to
	 * entry 1. A stored column at or past the view column count is ignored: with 6 columns a
	 * stored 6 leaves the order unchanged, while 5 sorts by the last column.
	 */
	public void restoreColumns() {
		int sortColumn = 0;
		boolean sortDescending = false;
		if (useSaved) {
			sortColumn = NumberParser.parse(LicenseManager.getSetting(strings[4], ""));
			sortDescending = Boolean.parseBoolean(LicenseManager.getSetting(strings[2], strings[1]));
		} else {
			sortColumn = NumberParser.parse(LicenseManager.getSetting(strings[3], ""));
			sortDescending = Boolean.parseBoolean(LicenseManager.getSetting(strings[0], strings[1]));
		}
		int count = table.getColumnModel().getColumnCount();
		if (sortColumn >= count) {
			return;
		}
		tableModel.sortDescending(sortColumn, sortDescending);
		tableModel.fireTableDataChanged();
	}

	/**
	 * This accessor and the four below give classes in the same package, which receive the panel,
	 * access to its model, scroll pane, table, flag and host.
	 */
	static RowTableModel getModel(ColumnTablePanel p) {
		return p.tableModel;
	}

	static JScrollPane getScrollPane(ColumnTablePanel p) {
		return p.scrollPane;
	}

	static JTable getTableOf(ColumnTablePanel p) {
		return p.table;
	}

	static boolean getUseSaved(ColumnTablePanel p) {
		return p.useSaved;
	}

	static Context getHost(ColumnTablePanel p) {
		return p.host;
	}

	/**
	 * Indexed keys: entries 0 to 4 are settings keys used by restoreColumns, and entries 5 to 8
	 * and 10 to 12 are message keys for menu labels and tooltips.
	 */
	private static final String[] strings;

	// string table, XOR-decoded with a five-value repeating key
	static {
		// Each block runs its char array through the repeating key and stores the result, except
		// in slots 0, 2, 3 and 4, which are given literal keys.
		String[] keys = new String[13];
		char[] lChars0 = "".toCharArray();
		for (int lKey0 = 0; lKey0 < lChars0.length; lKey0++) {
			char lKeyC = lChars0[lKey0];
			int lKeyI;
			switch (lKey0 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars0[lKey0] = (char) (lKeyC ^ lKeyI);
		}
		String lKeyF = new String(lChars0);
		keys[0] = "portfolio.descending";
		char[] lChars1 = "".toCharArray();
		for (int lKey1 = 0; lKey1 < lChars1.length; lKey1++) {
			char lKeyC = lChars1[lKey1];
			int lKeyI;
			switch (lKey1 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars1[lKey1] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars1);
		keys[1] = lKeyF.intern();
		char[] lChars2 = "".toCharArray();
		for (int lKey2 = 0; lKey2 < lChars2.length; lKey2++) {
			char lKeyC = lChars2[lKey2];
			int lKeyI;
			switch (lKey2 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars2[lKey2] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars2);
		keys[2] = "portfolio.descending.saved";
		char[] lChars3 = "".toCharArray();
		for (int lKey3 = 0; lKey3 < lChars3.length; lKey3++) {
			char lKeyC = lChars3[lKey3];
			int lKeyI;
			switch (lKey3 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars3[lKey3] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars3);
		keys[3] = "portfolio.sortColumn";
		char[] lChars4 = "".toCharArray();
		for (int lKey4 = 0; lKey4 < lChars4.length; lKey4++) {
			char lKeyC = lChars4[lKey4];
			int lKeyI;
			switch (lKey4 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars4[lKey4] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars4);
		keys[4] = "portfolio.sortColumn.saved";
		char[] lChars5 = "".toCharArray();
		for (int lKey5 = 0; lKey5 < lChars5.length; lKey5++) {
			char lKeyC = lChars5[lKey5];
			int lKeyI;
			switch (lKey5 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars5[lKey5] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars5);
		keys[5] = lKeyF.intern();
		char[] lChars6 = "".toCharArray();
		for (int lKey6 = 0; lKey6 < lChars6.length; lKey6++) {
			char lKeyC = lChars6[lKey6];
			int lKeyI;
			switch (lKey6 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars6[lKey6] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars6);
		keys[6] = lKeyF.intern();
		char[] lChars7 = "".toCharArray();
		for (int lKey7 = 0; lKey7 < lChars7.length; lKey7++) {
			char lKeyC = lChars7[lKey7];
			int lKeyI;
			switch (lKey7 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars7[lKey7] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars7);
		keys[7] = lKeyF.intern();
		char[] lChars8 = "".toCharArray();
		for (int lKey8 = 0; lKey8 < lChars8.length; lKey8++) {
			char lKeyC = lChars8[lKey8];
			int lKeyI;
			switch (lKey8 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars8[lKey8] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars8);
		keys[8] = lKeyF.intern();
		char[] lChars9 = "".toCharArray();
		for (int lKey9 = 0; lKey9 < lChars9.length; lKey9++) {
			char lKeyC = lChars9[lKey9];
			int lKeyI;
			switch (lKey9 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars9[lKey9] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars9);
		keys[9] = lKeyF.intern();
		char[] lChars10 = "".toCharArray();
		for (int lKey10 = 0; lKey10 < lChars10.length; lKey10++) {
			char lKeyC = lChars10[lKey10];
			int lKeyI;
			switch (lKey10 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars10[lKey10] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars10);
		keys[10] = lKeyF.intern();
		char[] lChars11 = "".toCharArray();
		for (int lKey11 = 0; lKey11 < lChars11.length; lKey11++) {
			char lKeyC = lChars11[lKey11];
			int lKeyI;
			switch (lKey11 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars11[lKey11] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars11);
		keys[11] = lKeyF.intern();
		char[] lChars12 = "".toCharArray();
		for (int lKey12 = 0; lKey12 < lChars12.length; lKey12++) {
			char lKeyC = lChars12[lKey12];
			int lKeyI;
			switch (lKey12 % 5) {
				case 0:
					lKeyI = 117;
					break;
				case 1:
					lKeyI = 90;
					break;
				case 2:
					lKeyI = 68;
					break;
				case 3:
					lKeyI = 57;
					break;
				default:
					lKeyI = 101;
					break;
			}
			lChars12[lKey12] = (char) (lKeyC ^ lKeyI);
		}
		lKeyF = new String(lChars12);
		keys[12] = lKeyF.intern();
		// The field is assigned only after all thirteen slots are filled.
		strings = keys;
	}
}
