/*
 * Swing action that saves the owner's panel to a file in the install directory and opens that file
 * in a browser. A wait cursor is shown during the save, and any Throwable is logged rather than
 * propagated.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

class SaveFileAction extends AbstractAction {
  private static final String[] strings;
  final Controller3 owner;

  static {
    strings = new String[]{
        decodeString("".toCharArray()), 
        decodeString("".toCharArray())
    };
  }
  SaveFileAction(Controller3 act) {
    owner = act;
  }
  public void actionPerformed(ActionEvent e) {
    // Because every Throwable is caught, the saved cursor is always restored below.
    Cursor prev = owner.getPanel().getCursor();
    owner.getPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      // Path is the install dir, a separator, strings[0], the panel's base name, then strings[1].
      String saveTo = new StringBuilder(String.valueOf(AppSettings.getInstallDir()))
          .append(File.separator).append(strings[0])
          .append(owner.getPanel().getBaseName()).append(strings[1]).toString();
      owner.getPanel().saveTo(saveTo, false);
      // Runs only if saveTo returned without throwing.
      Browser.open(saveTo);
    } catch ( Throwable ex ) {
      Log.error(ex);
    }
    owner.getPanel().setCursor(prev);
  } 

  private static String decodeString(char c[]) {
      for ( int l = c.length, i = 0; l > i; i += 1 ) {
          c[i] ^= new int[] { '[', 'x', 20, '!', 'S' } [i % 5];
      }
      return String.valueOf(c).intern();
  }
}
