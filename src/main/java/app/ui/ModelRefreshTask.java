/*
 * Refills the setup table from SetupDialog's cache. run calls populate; on any exception it
 * re-enables the controls and shows a message. populate clears the ColumnModel on the event
 * thread, disables the controls, resets progress and installs a fresh RowHeader. For each cache
 * key it builds a row from the key, its best TextMatcher match and an icon label, then appends the
 * row on the event thread. It updates progress, schedules a scroll and pauses 100 ms per row. It
 * must run off the event thread, because SwingUtilities.invokeAndWait throws an Error when called
 * on it.
 */
package app.ui;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class ModelRefreshTask implements Runnable {

   ModelRefreshTask(SetupRefreshAction owner) {
      this.owner = owner;
   }

   public void run() {
      try {
         this.populate();
      } catch (Exception e) {
         // Controls are turned back on so the dialog does not stay locked after populate has
         // disabled them.
         SetupDialog.enableControls(true);
         JOptionPane.showMessageDialog(SetupDialog.getDialog(), Messages.get(labels[0]));
      }

   }

   private void populate() throws SQLException, ClassNotFoundException, IOException, InterruptedException, InvocationTargetException {
      boolean debugMode = SetupDialog.flag;
      final ColumnModel model = (ColumnModel)SetupDialog.getTable().getModel();

      // in debug mode the first row is removed before the count is checked
      if (debugMode) {
         model.removeRow(0);
      }

      // the table's model changes on the event thread, where the table paints it
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            while(model.getRowCount() > 0) {
               model.removeRow(0);
            }
         }
      });

      // The total is read once before iterating, so progress is shown as done out of the cache
      // size at that moment.
      int total = SetupDialog.getCache().size();
      int done = 0;
      SetupDialog.enableControls(false);
      SetupDialog.getProgressHandler().setProgress(0);
      SetupDialog.setRowData(new RowHeader(SetupDialog.getTable()));
      SetupDialog.getTableScroll().setRowHeaderView(SetupDialog.getRowData());
      Iterator entries = SetupDialog.getCache().keySet().iterator();

      while(true) {
         Object item;
         // Once keys run out, outside debug mode the status text is cleared and controls are
         // re-enabled before returning.
         if (!entries.hasNext()) {
            item = SetupDialog.getStatusLabel();
            if (!debugMode) {
               ((JLabel)item).setText("");
               SetupDialog.enableControls(true);
               return;
            }
         } else {
            item = entries.next();
         }

         // The row is sized to the table's column count and slots 0 to 4 are filled, so the table
         // needs at least five columns.
         final Object[] row = new Object[SetupDialog.getTable().getColumnCount()];
         row[1] = item.toString();
         // The match is a pair: element 0 supplies the displayed name, and element 1 is an Integer
         // index into the icon labels. The key is lowercased before matching.
         Object[] match = TextMatcher.findBestMatch(SetupDialog.getSettings(), item.toString().toLowerCase());
         row[2] = match[0].toString();
         row[0] = SetupDialog.getIconLabels()[((Integer)match[1]).intValue()];
         row[3] = new JButton();
         row[4] = "";
         // invokeAndWait blocks until the row is added, so done counts only rows already in the
         // model.
         SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
               model.addRow(row);
            }
         });
         ++done;
         // For the third of ten keys, this passes done=3 and total=10 both into the text and as
         // progress values.
         SetupDialog.showProgress(labels[3] + done + "" + total + " " + Messages.get(labels[5]) + labels[4] + Messages.get(labels[2]) + labels[1], done, total);
         // The scroll is queued with invokeLater so this thread does not wait on it. The sleep
         // then paces the rows 100 ms apart.
         SwingUtilities.invokeLater(new ScrollToLastRowTask(this));
         Thread.sleep(100L);
      }
   }

   final SetupRefreshAction owner;
   private static final String[] labels;

   static {
      // All six labels go through the same loop, XORing each character with a key chosen by index
      // mod 5 and interning the result.
      String[] values = new String[]{"", "", "", "", "", ""};
      char[] chars = values[0].toCharArray();
      int length = chars.length;

      int i;
      for(i = 0; length > i; ++i) {
         char key;
         switch(i % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 57;
            break;
         case 3:
            key = 107;
            break;
         default:
            key = 75;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      values[0] = (new String(chars)).intern();
      chars = values[1].toCharArray();
      length = chars.length;

      for(i = 0; length > i; ++i) {
         char key;
         switch(i % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 57;
            break;
         case 3:
            key = 107;
            break;
         default:
            key = 75;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      values[1] = (new String(chars)).intern();
      chars = values[2].toCharArray();
      length = chars.length;

      for(i = 0; length > i; ++i) {
         char key;
         switch(i % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 57;
            break;
         case 3:
            key = 107;
            break;
         default:
            key = 75;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      values[2] = (new String(chars)).intern();
      chars = values[3].toCharArray();
      length = chars.length;

      for(i = 0; length > i; ++i) {
         char key;
         switch(i % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 57;
            break;
         case 3:
            key = 107;
            break;
         default:
            key = 75;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      values[3] = (new String(chars)).intern();
      chars = values[4].toCharArray();
      length = chars.length;

      for(i = 0; length > i; ++i) {
         char key;
         switch(i % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 57;
            break;
         case 3:
            key = 107;
            break;
         default:
            key = 75;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      values[4] = (new String(chars)).intern();
      chars = values[5].toCharArray();
      length = chars.length;

      for(i = 0; length > i; ++i) {
         char key;
         switch(i % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 76;
            break;
         case 2:
            key = 57;
            break;
         case 3:
            key = 107;
            break;
         default:
            key = 75;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      values[5] = (new String(chars)).intern();
      labels = values;
   }
}
