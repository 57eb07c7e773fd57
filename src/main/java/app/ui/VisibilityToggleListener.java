package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VisibilityToggleListener implements ActionListener {
   private static final String[] labels;
   final ControlPanel owner;
   private final MainWindow window;

   VisibilityToggleListener(ControlPanel owner, MainWindow window) {
      this.owner = owner;
      this.window = window;
   }

   public void actionPerformed(ActionEvent event) {
      boolean debug = NumberParsing.lenient;
      this.window.setVisible(debug ? this.window.isVisible() : !this.window.isVisible());
      ControlPanel.getToggleButton(this.owner)
         .setLabel(this.window.isVisible() ? Messages.get(labels[0]) : Messages.get(labels[1]));
      if (!debug && !this.window.isVisible()) {
         return;
      }

      this.window.requestFocus();
   }

   static {
      labels = new String[]{
         decodeLabel(toXorChars("")),
         decodeLabel(toXorChars(""))
      };
   }

   private static char[] toXorChars(String value) {
      return value.toCharArray();
   }

   // Reverses the repeating five-key XOR applied to the stored labels.
   private static String decodeLabel(char[] chars) {
      int length = chars.length;

      for (int i = 0; length > i; i++) {
         char c = chars[i];
         byte key;
         switch (i % 5) {
            case 0:
               key = 108;
               break;
            case 1:
               key = 92;
               break;
            case 2:
               key = 62;
               break;
            case 3:
               key = 56;
               break;
            default:
               key = 119;
         }

         chars[i] = (char)(c ^ key);
      }

      return new String(chars).intern();
   }
}
