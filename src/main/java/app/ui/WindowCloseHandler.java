package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter {
   private static final String closedMarker = decode(toXorChars(""));
   final ActionCellEditor owner;

   WindowCloseHandler(ActionCellEditor owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void windowClosed(WindowEvent event) {
      if (!SetupDialog.flag) {
         if (ActionCellEditor.getPendingEdit(this.owner).isModified()) {
            SetupDialog.getTable()
               .setValueAt(closedMarker, ActionCellEditor.getEditingRow(this.owner), 4);
         }
      }

      super.windowClosed(event);
   }

   private static char[] toXorChars(String value) {
      return value.toCharArray();
   }

   // Reverses the repeating five-key XOR applied to the stored string.
   private static String decode(char[] chars) {
      int length = chars.length;

      for (int i = 0; length > i; i++) {
         char c = chars[i];
         byte key;
         switch (i % 5) {
            case 0:
               key = 95;
               break;
            case 1:
               key = 112;
               break;
            case 2:
               key = 39;
               break;
            case 3:
               key = 47;
               break;
            default:
               key = 80;
         }

         chars[i] = (char)(c ^ key);
      }

      return new String(chars).intern();
   }
}
