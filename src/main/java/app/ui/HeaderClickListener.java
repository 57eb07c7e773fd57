package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderClickListener extends MouseAdapter
{
    final Flags2 owner;
    
    HeaderClickListener(final Flags2 obj)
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
                int column = Flags2.getTable(this.owner).convertColumnIndexToModel(Flags2.getTable(this.owner).columnAtPoint(src.getPoint()));
                if (!flag) {
                    if (column == -1) {
                        return;
                    }
                    ((CellTableModel)Flags2.getTable(this.owner).getModel()).getHeaderModel().setMode(column);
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
