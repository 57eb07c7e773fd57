/*
 * Handles clicks on a MainWindow table header. A left click on a column sorts by that column, and
 * other buttons are passed to Flags2.handleMouse. Nothing happens while Flags2.flag is set.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderClickListener extends MouseAdapter
{
    final MainWindow owner;
    
    HeaderClickListener(final MainWindow obj)
    {
        super();
        this.owner = obj;
    }
    
    @Override
    public void mouseClicked(final MouseEvent src)
    {
        final boolean flag = Flags2.flag;
        final int button = src.getButton();
        if (!flag) {
            if (button == 1) {
                // Maps the view column under the pointer to its model index, so sorting still
                // targets the right data after columns are reordered; columnAtPoint gives -1
                // outside any column.
                int column = Flags2.getTable(this.owner).convertColumnIndexToModel(Flags2.getTable(this.owner).columnAtPoint(src.getPoint()));
                if (!flag) {
                    if (column == -1) {
                        return;
                    }
                    ((TableModel)Flags2.getTable(this.owner).getModel()).getHeaderModel().setSortColumn(column);
                    Flags2.getSorter(this.owner).sort(column);
                }
                if (!flag) {
                    return;
                }
            }
            Flags2.handleMouse(this.owner, src);
        }
    }
}
