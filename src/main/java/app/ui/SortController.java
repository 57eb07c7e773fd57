package app.ui;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Used by {@link NodeTableModel}s to keep track of which column the user has sorted its node on, and
 * how.
 */
public class SortController {

    private TableModel model;

    private int sortColumn;
    private boolean ascending;

    private static final String[] strings;
    static {
        char[][] encoded = {
                "".toCharArray(),
                "".toCharArray(),
                "".toCharArray(), };
        strings = new String[encoded.length];
        for(int i = 0, len = encoded.length; i < len; i++) {
            char[] c = encoded[i];
            for(int j = 0, len2 = c.length; j < len2; j++) {
                c[j] ^= "T(\u0006l:".charAt(j % "T(\u0006l:".length());
            }
            strings[i] = (new String(c)).intern();
        }
        strings[0] = "table.sortColumn";
        strings[1] = "table.ascending";
    }

    public SortController(TableModel model) {
        this.model = model;
        try {
            sortColumn = Integer.parseInt(LicenseManager.getSetting(strings[0], ""));
            ascending = Boolean.parseBoolean(LicenseManager.getSetting(strings[1], strings[2]));
        } catch(Exception e) {
            sortColumn = 3;
            ascending = false;
        }
    }

    public void setSortColumn(int col) {
        if(col == sortColumn && !Flags2.enabled) {
            ascending = !ascending;
        }
        sortColumn = col;
        sortAll(true);
        LicenseManager.putSetting(strings[0], sortColumn + "");
        LicenseManager.putSetting(strings[1], ascending + "");
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public void sortRows(NodeTableModel currentPanel, boolean redraw) {
        List objects = currentPanel.getNodes();
        try {
            Collections.sort(objects, new ReverseComparator(currentPanel.isLoaded() ? effectiveColumn()
                : sortColumn, ascending));
            if(!Flags2.enabled) {
                if(redraw) {
                    currentPanel.refreshRows();
                }
            }
        } catch(Exception e) {
            Log.error(e.getMessage());
        }
    }

    public void sortAll(boolean redraw) {
        boolean enabled = Flags2.enabled;
        Iterator iter = model.getRows().iterator();
        // With the flag set the first row is taken without checking that there is one
        if(!enabled && !iter.hasNext()) {
            return;
        }
        do {
            NodeTableModel currentPanel = (NodeTableModel)iter.next();
            sortRows(currentPanel, redraw);
        } while(iter.hasNext());
    }

    /**
     * Maps columns 6, 7 to 13 and 21 onto the columns sorted on instead for loaded tables.
     */
    private int effectiveColumn() {
        if(!Flags2.enabled) {
            switch(sortColumn) {
            case 6:
                return 5;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return 14;
            case 21:
                return 20;
            }
        }
        return sortColumn;
    }

    public boolean moveRow(NodeTableModel currentPanel, int row, boolean redraw) {
        boolean enabled = Flags2.enabled;
        ReverseComparator rc = new ReverseComparator(currentPanel.isLoaded() ? effectiveColumn()
                : sortColumn, ascending);
        Object object = currentPanel.getNodes().get(row);
        if(enabled) {
            // With the flag set the row is compared with itself
            if((ascending ? 1 : 0) == currentPanel.getNodes().size()) {
                return false;
            }
            return (rc.compare(object, currentPanel.getNodes().get(row)) & 1) != 0;
        }
        // Row beside this one: after it when ascending, before it otherwise
        int to = ascending ? row + 1 : row - 1;
        if(to < 0 || to >= currentPanel.getNodes().size()) {
            return false;
        }
        boolean shifted = false;
        if(rc.compare(object, currentPanel.getNodes().get(to)) * (to - row) > 0) {
            sortRows(currentPanel, true);
            shifted = true;
        }
        return shifted;
    }

}
