/*
 * A non-modal dialog that lists each child of one portfolio context as a table row with its
 * statistics for a date range, then a summary row of totals. A filter panel sits above the table.
 * As a Callback, handle takes a new DateRange and rebuilds all rows. createColumns must run before
 * rebuild, because it also fills hiddenColumns, which every row receives. Showing the dialog is
 * put off to the event queue through DialogOpener2.
 */
package app.ui;

import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public final class PortfolioDialog extends JDialog implements Callback {
   private ColumnTablePanel contentPanel;
   private Context portfolio;
   private DateRange settings;
   private StatBlock totals;
   private FilterPanel filterPanel;
   private int[] hiddenColumns;
   private static final String[] strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

   public PortfolioDialog(MainWindow owner, Context portfolio, DateRange settings) {
      super(owner);
      this.portfolio = portfolio;
      this.settings = settings;
      this.setTitle(Theme.current.title + " " + Messages.lookup(strings[6]) + " " + this.portfolio.getLabel());
      this.filterPanel = new FilterPanel(this, this.settings);
      this.add(this.filterPanel, java.awt.BorderLayout.NORTH);
      this.setModal(false);
      this.contentPanel = new ColumnTablePanel(this.createColumns(), portfolio, true);
      this.contentPanel.setFilter(portfolio.getLabel());
      this.contentPanel.setColumnVisible(false);
      this.add(this.contentPanel, java.awt.BorderLayout.CENTER);
      this.contentPanel.addListener(new TablePopupHandler(this, this.contentPanel, this.portfolio, this.settings));
      // The range used is the filter panel's current state, which replaces the constructor's
      // settings argument before the first rebuild.
      this.settings = this.filterPanel.currentState();
      this.rebuild();
      this.contentPanel.restoreColumns();
      SwingUtilities.invokeLater(new DialogOpener2(this, owner));
      this.contentPanel.requestFocus();
   }

   private ColumnSpec[] createColumns() {
      ColumnSpec[] columns = new ColumnSpec[]{new ColumnSpec(Messages.lookup(strings[4]), Messages.lookup(strings[4]), 0, 16), new ColumnSpec(Messages.lookup(strings[5]), Messages.lookup(strings[5]), 0, 9, TimeUtils.getDateFormat(this.portfolio.getTimeZone(), strings[3])), ColumnDefs.all[5], ColumnDefs.all[6], ColumnDefs.all[7], ColumnDefs.all[8], ColumnDefs.all[10], ColumnDefs.all[11], ColumnDefs.all[14], ColumnDefs.all[18], ColumnDefs.all[19], ColumnDefs.all[20], ColumnDefs.all[21], ColumnDefs.all[22]};
      // There is one entry per column, in the same order: 0 and 4 for the two own columns, then
      // each shared column's index in ColumnDefs.all.
      this.hiddenColumns = new int[]{0, 4, 5, 6, 7, 8, 10, 11, 14, 18, 19, 20, 21, 22};
      return columns;
   }

   public void refresh() {
      this.contentPanel.applyFilter();
   }

   public void rebuild() {
      // Read once at the start. When set, the dialog is not packed after the rows change.
      boolean checking = Flags2.checking;
      this.contentPanel.reset();
      this.contentPanel.setHost(this.portfolio);
      this.contentPanel.setState(this.settings);
      this.contentPanel.setIndex(0);
      this.totals = new StatBlock();
      this.totals.setTimestamp(0L);
      List items = this.portfolio.getChildren();
      Collections.sort(items, new RowComparator(this));

      for(int i = 0; i < items.size(); ++i) {
         Context item = (Context)items.get(i);
         StatBlock stats = item.statsFor(this.settings);
         // Each child's stats are added into the running totals scaled by its units(). The summary
         // row below is appended only after every child row.
         stats.addTo(this.totals, item.units());
         this.contentPanel.addRow(new DetailRow(item, stats, null, this.hiddenColumns));
      }

      this.contentPanel.addRecords(new SummaryRow(this.portfolio, Messages.lookup(strings[2]), this.totals, this.hiddenColumns));
      // The filter text joins the window title with the start and end dates, separated by
      // strings[0] and formatted with strings[1].
      this.contentPanel.setFilter(this.getTitle() + strings[0] + this.settings.start.format(strings[1]) + strings[0] + this.settings.end.format(strings[1]));
      this.contentPanel.refresh();
      if(!checking) {
         this.pack();
      }

   }

   public void handle(DateRange settings) {
      this.settings = settings;
      this.rebuild();
   }

   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for(int i = 0; i < chars.length; i++) {
         chars[i] = (char)(chars[i] ^ (i % 5 == 0?57:(i % 5 == 1?115:(i % 5 == 2?42:(i % 5 == 3?60:46)))));
      }

      return (new String(chars)).intern();
   }

    /** Ends a wait of the dialog (after an export): the normal cursor again. */
    public void release() {
        setCursor(java.awt.Cursor.getDefaultCursor());
    }
}
