/*
 * Redraws one table row when a tally changes: it looks up the owner's node whose tally is the same
 * object as the changed one and tells the table to update that node's row. When the tally reaches
 * state 2 and the owner's refresher is not busy, it asks the refresher to refresh first.
 */
package app.ui;

import java.util.Observable;
import java.util.Observer;

/**
 * Updates the table row of the node whose tally changed.
 */
class SelectionObserver implements Observer {
    final NodeTableModel owner;

    private SelectionObserver(NodeTableModel owner) {
        this.owner = owner;
    }

    @Override
    public void update(Observable o, Object arg) {
        boolean flag = Flags2.enabled;
        Object source = owner;

        if (!flag) {
            if (!NodeTableModel.expandedOf(owner)) {
                return;
            }
            source = arg;
        }

        Tally2 c = ((TallyEvent) source).getTally();

        int i = RefreshCheck.isBusy(NodeTableModel.refresherOf(owner)) ? 1 : 0;
        if (!flag) {
            if (i == 0 && c.getState() == 2) {
                NodeTableModel.refresherOf(owner).refresh();
            }
            i = 0;
        }

        // with the flag set, the first row is handled before the bound is checked
        boolean skipCheck = flag;
        while (true) {
            if (skipCheck || i < NodeTableModel.nodesOf(owner).size()) {
                // Matching uses identity (==), so a different tally instance with equal values
                // does not match; the method returns after the first matching node.
                if (flag || NodeTableModel.nodesOf(owner).get(i).getTally() == c) {
                    // The table row is the node index plus the owner's header count; for example,
                    // node 2 with one header row updates table row 3.
                    NodeTableModel.tableOf(owner).updateRow(NodeTableModel.selfOf(owner), i + NodeTableModel.headerCountOf(owner));
                    if (!flag) {
                        return;
                    }
                }
            } else if (!flag) {
                return;
            }

            skipCheck = false;
            i++;
        }
    }

    SelectionObserver(NodeTableModel owner, SelectionObserver unused) {
        this(owner);
    }
}
