/*
 * Supplies a button as the editor for a table column: each edit tags the button with its row, and
 * clicking it gathers that row's details and opens an EditDialog. getTableCellEditorComponent sets
 * the row and the enabled state. actionPerformed reads the row back from the button, looks up
 * details in SetupDialog's cache, and keeps the dialog and row in fields that the static accessors
 * expose. One WindowCloseHandler is built per editor and passed to every dialog it opens.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/*
  Editor class for the button column
 */

class ActionCellEditor extends AbstractCellEditor implements
    TableCellEditor, ActionListener {

  private static final long serialVersionUID = 1L;
  private JButton actionButton = new JButton(Messages.getString(decodedStrings[1]));
  private int editingRow;
  private WindowAdapter windowListener;
  private EditDialog pendingEdit;

  public ActionCellEditor() {
    actionButton.addActionListener(this);
    windowListener = new WindowCloseHandler(this);
  }

  public Object getCellEditorValue() {
    return actionButton;
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    // The row index travels as the action command, since actionPerformed only receives the button
    // and must read the row back from it.
    actionButton.setActionCommand(Integer.valueOf(row).toString());
    // When SetupDialog.flag is set, the button keeps whatever enabled state it last had; otherwise
    // it is disabled for rows whose third column is blank or only whitespace.
    if(!SetupDialog.flag){
     actionButton.setEnabled(true);
     if (table.getValueAt(row, 2).toString().trim().equals(""))
       actionButton.setEnabled(false);
    }
    return actionButton;
  }

  public void actionPerformed(ActionEvent e) {
    boolean flag = SetupDialog.flag;
    editingRow = Integer.valueOf(((JButton) e.getSource()).getActionCommand());
    String pathToDwell = SetupDialog.getTable().getValueAt(editingRow, 2).toString();
    String stationId = SetupDialog.getTable().getValueAt(editingRow, 1).toString();
    String stmpText = "";
    String stmpText3 = "";
    String stmpText2 = "";
    boolean useCalendar3 = true;
    // These defaults stand unless a cache entry overrides them: enabled true, a key for the
    // current Pacific time, empty texts and the table's path.
    Key key = Key.fromCalendar(TimeUtils.getCalendar(TimeUtils.zonePacific));
    Object mode = SetupDialog.getMode();
    Object entry = mode;
    lookup: {
      if(!flag){
        // In the mode equal to the first built string, the cached value is a StationEntry. Its
        // enabled flag and key are taken before leaving the block, so the texts stay empty and the
        // path stays the table's.
        if(((String) mode).equals(decodedStrings[0])){
          final StationEntry stationEntry = (StationEntry) SetupDialog.getCache().get(stationId);
          useCalendar3 = stationEntry.isEnabled();
          key = stationEntry.getKey();
          if(!flag)
            break lookup;
          ZonedItem.debugMode = !ZonedItem.debugMode;
        }
        // Otherwise the cached value for the station replaces the mode; when the flag is set, the
        // mode object itself is cast and used as the entry.
        entry = SetupDialog.getCache().get(stationId);
      }
      final CacheEntry dwellEntry = (CacheEntry) entry;
      stmpText = dwellEntry.getText();
      stmpText3 = dwellEntry.getExtraText();
      // With the flag set, the texts are read but no dialog opens and editing is not stopped.
      if(flag)
        return;
      // A Context entry also overrides the shown path, the enabled flag and the key with its own
      // values.
      if (dwellEntry instanceof Context) {
        final Context dwellConfigEntry = (Context) dwellEntry;
        pathToDwell = dwellConfigEntry.getLabel();
        useCalendar3 = dwellConfigEntry.isEnabled();
        key = dwellConfigEntry.getDate();
      }
    }
    pendingEdit = new EditDialog(MainWindow.getInstance(), 
        pathToDwell, 
        stmpText, 
        stmpText3, 
        stmpText2,
        useCalendar3, 
        key, 
        windowListener);
    // Stopping editing makes the table take getCellEditorValue, which is the button itself, as the
    // cell's value.
    fireEditingStopped();
  }
  
  static EditDialog getPendingEdit(ActionCellEditor sce){
    return sce.pendingEdit;
  }
  
  static int getEditingRow(ActionCellEditor sce){
    return sce.editingRow;
  }
  
  /**
   * Filled once at class load: each string is built by XORing its characters with a key that
   * repeats every five characters, then interned.
   */
  private static final String[] decodedStrings;
  static {

      StringBuilder sb = new StringBuilder();
      int chIndex = 0;
      for (char c : "".toCharArray()) {
        sb.append((char)(c ^ (chIndex % 5 == 0 ? 24 : chIndex % 5 == 1 ? 90 : chIndex % 5 == 2 ? 63 : chIndex % 5 == 3 ? 70 : 68)));
        chIndex++;
      }
      decodedStrings = new String[2];
      decodedStrings[0] = sb.toString().intern();

      sb = new StringBuilder();
      chIndex = 0;
      for (char c : "".toCharArray()) {
        sb.append((char)(c ^ (chIndex % 5 == 0 ? 24 : chIndex % 5 == 1 ? 90 : chIndex % 5 == 2 ? 63 : chIndex % 5 == 3 ? 70 : 68)));
        chIndex++;
      }
      decodedStrings[1] = sb.toString().intern();

  }
}
