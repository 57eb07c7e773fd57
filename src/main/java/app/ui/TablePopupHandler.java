package app.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * handles mouse clicks on table rows
 * opens the item under the mouse or shows a popup menu with item actions
 */
public class TablePopupHandler extends MouseAdapter {
    // item found for the last handled mouse event
    private Context selected; private int selectedRow = -1;

    private PortfolioDialog session; protected ColumnTablePanel tableHost;
    protected Context rootItem; protected DateRange controller;
    protected JPopupMenu popupMenu; private static final String[] STRINGS;

    // decode the XOR-masked strings
    static {
        String[] n = new String[7];
        {
            char[] xbx = "".toCharArray();int kw = xbx.length;char ks;for (int iza = 0; kw>iza;iza++) {char ums = xbx[iza]; switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] ^= (char)ks;switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] = (char)(ums ^ ks);} n[0] = new String(xbx).intern();
        }
        {
            char[] xbx = "".toCharArray();int kw = xbx.length;char ks;for (int iza = 0; kw>iza;iza++) {char ums = xbx[iza]; switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] ^= (char)ks;switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] = (char)(ums ^ ks);} n[1] = new String(xbx).intern();
        }
        {
            char[] xbx = "".toCharArray();int kw = xbx.length;char ks;for (int iza = 0; kw>iza;iza++) {char ums = xbx[iza]; switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] ^= (char)ks;switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] = (char)(ums ^ ks);} n[2] = new String(xbx).intern();
        }
        {
            char[] xbx = "".toCharArray();int kw = xbx.length;char ks;for (int iza = 0; kw>iza;iza++) {char ums = xbx[iza]; switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] ^= (char)ks;switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] = (char)(ums ^ ks);} n[3] = new String(xbx).intern();
        }
        {
            char[] xbx = "".toCharArray();int kw = xbx.length;char ks;for (int iza = 0; kw>iza;iza++) {char ums = xbx[iza]; switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] ^= (char)ks;switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] = (char)(ums ^ ks);} n[4] = new String(xbx).intern();
        }
        {
            char[] xbx = "".toCharArray();int kw = xbx.length;char ks;for (int iza = 0; kw>iza;iza++) {char ums = xbx[iza]; switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] ^= (char)ks;switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] = (char)(ums ^ ks);} n[5] = new String(xbx).intern();
        }
        {
            char[] xbx = "".toCharArray();int kw = xbx.length;char ks;for (int iza = 0; kw>iza;iza++) {char ums = xbx[iza]; switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] ^= (char)ks;switch(iza % 5) {case 0: ks=']';break; case 1: ks='\37';break; case 2: ks='o';break; case 3: ks='\21';break; default:ks='`';};xbx[iza] = (char)(ums ^ ks);} n[6] = new String(xbx).intern();
        }
        STRINGS = n;
    }

    public TablePopupHandler(PortfolioDialog session, ColumnTablePanel tableHost,
                             Context rootItem, DateRange controller) {
        this.session = session;
        this.tableHost = tableHost;
        this.rootItem = rootItem;
        this.controller = controller;
        // track mouse movement over the table
        tableHost.getTable().addMouseMotionListener(new TableCursorHandler(this));
    }

    /**
     * handles mouse click events on a table row
     * @param e mouse event
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        boolean w=Flags2.flowFlag;
        int button=e.getButton(); if (w?false:(button != MouseEvent.BUTTON1 )) return; // if not left click, return
        if (w?(button != 0):(rootItem.isEditable())) {
            this.selected = itemAt(e.getPoint()); if (w)this.selected = findItem(nameAt(e)); } else this.selected = findItem(nameAt(e)); openItem();
    }

    /**
     * identify item at a position on the table, using the table model
     * @param point position on the table
     * @return item of the row at the point, or null
     */
    private Context itemAt(Point point) {
        JTable table = tableHost.getTable();
        int row = table.rowAtPoint(point);
        if (row >= 0) return ((RowTableModel) table.getModel()).getRowItem(row) ;
        return null;
    }

    /**
     * mouse pressed handler
     * @param e mouse event
     */
    @Override
    public void mousePressed(MouseEvent e) {
        boolean w=Flags2.flowFlag;
        if (w?false:(!e.isPopupTrigger())) return;
        if (w?(e.isPopupTrigger()):(rootItem.isEditable())) {
            this.selected = itemAt(e.getPoint()); if (w)this.selected = findItem(nameAt(e)); } else this.selected = findItem(nameAt(e));
        if (w?false:(selected == null)) return;
        showPopup(e, rootItem);
    }

    /**
     * mouse released handler
     * @param e mouse event
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        boolean w=Flags2.flowFlag;
        if (w?false:(!e.isPopupTrigger())) return;
        if (w?(e.isPopupTrigger()):(rootItem.isEditable())) {
            this.selected = itemAt(e.getPoint()); if (w)this.selected = findItem(nameAt(e)); } else this.selected = findItem(nameAt(e));
        if (w?false:(selected == null)) return;
        showPopup(e, rootItem);
    }

    /**
     * get string value for cell at mouse location
     * @param e mouse event
     * @return String value, or null if the cell is not in the first model column
     */
    private String nameAt(MouseEvent e) {
        JTable table = tableHost.getTable();
        int row = table.rowAtPoint(e.getPoint()), column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
        if (column == 0) return tableHost.getTable().getModel().getValueAt(row, column).toString();
        return null;
    }

    /**
     * look up the item for a name shown in the table
     * @param name name shown in the first column
     * @return internal context item
     */
    protected Context findItem(String name) {
        boolean w=Flags2.flowFlag;
        if (name == null) return null; Context item = null;
        if (w?false:(STRINGS[6].equals(rootItem.getType()))) {
            item = rootItem.findChild(rootItem.getPrefix() + STRINGS[5] + StringUtil.substringAfterLast(name, '('));
        } else {
            boolean b = w?(STRINGS[6].equals(rootItem.getType())):(name.startsWith(rootItem.getPrefix()));
            if (b)
                item = rootItem.findChild(name);
            else
                item = rootItem.findChild(rootItem.getPrefix() + " " + name);
        }
        return item;
    }

    /**
     * show the popup menu if the event is a popup trigger
     * @param e mouse event
     * @param item item whose flags decide the menu entries
     * @return true if the popup was shown
     */
    protected boolean showPopup(MouseEvent e, Context item) {
        boolean w=Flags2.flowFlag;
        if (w?false:(e.isPopupTrigger())) {
            popupMenu = new JPopupMenu();
            popupMenu.add(new JMenuItem(new PrefixAction(this, STRINGS[1])));
            JMenu table = new JMenu(STRINGS[4]);
            if (w?true:(item.hasFlag((short) 2) || item.hasFlag((short) 4)))
                table.add(new JMenuItem(new ItemAction(this, 5)));
            table.add(new JMenuItem(new ItemAction(this, 6)));
            addMenuItem(table, item, (short) 8, 7); addMenuItem(table, item, (short) 16, 8);
            addMenuItem(table, item, (short) 32, 9); addMenuItem(table, item, (short) 64, 10);
            addMenuItem(table, item, (short) 128, 11); addMenuItem(table, item, (short) 256, 12);
            addMenuItem(table, item, (short) 512, 13); addMenuItem(table, item, (short) 1024, 14);
            addMenuItem(table, item, (short) 2048, 14);
            table.addSeparator();
            table.add(new JMenuItem(new ItemAction(this)));
            popupMenu.add(table);
            popupMenu.add(new JMenuItem(new javax.swing.AbstractAction(Messages.get("Export")) {
                public void actionPerformed(java.awt.event.ActionEvent ev) {
                    new ExportTask(TablePopupHandler.this, rootItem.getLabel()).start();
                }
            }));
            boolean editable = rootItem.isEditable();
            if (w?false:(editable)) {
                popupMenu.add(new JMenuItem(new ConfirmRunAction(this, STRINGS[3])));
                popupMenu.add(new JMenuItem(new ResetAction(this, Messages.get(STRINGS[2]))));
            }
 popupMenu.show(e.getComponent(), e.getX(), e.getY()); return w?false:(true); } return w?(e.isPopupTrigger()):false;
    }

    /**
     * open the selected item
     */
    protected void openItem() {
        if (selected != null) new OpenItemCommand(MainWindow.getInstance(), rootItem, selected, controller, true);
    }

    /**
     * run a menu command for the selected item
     * @param command menu id command
     */
    protected void runAction(int command) {
        if (selected != null) new ParallelLayout(rootItem, selected,
                command != selectedRow ? ColumnDefs.columns[command].name : STRINGS[0], controller, 0, command == selectedRow, true).execute();
    }

    /**
     * add a menu item if the item has the given bit flag
     * @param menu current sub menu to add to
     * @param item internal context item
     * @param flag bit flag to check
     * @param command id menu command
     */
    protected void addMenuItem(JMenu menu, Context item, short flag, int command) {
        if (item.hasFlag(flag))
            menu.add(new JMenuItem(new ItemAction(this, command)));
    }

    /** The portfolio dialog the table belongs to. */
    static PortfolioDialog getSession(TablePopupHandler handler) {
        return handler.session;
    }
}
