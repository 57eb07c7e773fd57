/*
 * Background thread that loads a page from a URL in its string table into the owner window's
 * editor pane. If the URL can't be built or the page fails to load, the pane shows an error text
 * around the exception message, and the message is logged. Whatever the outcome, the owner's
 * container is validated afterward. The string table is built once, at class load, by the static
 * initializer.
 */
package app.ui;

import java.io.IOException;
import java.net.URL;

class PageLoader2 extends Thread {
  @Override
  public void run() {
    try {
      // A bad URL throws here, outside the inner try, so the outer catch handles it and the
      // success log line is skipped.
      URL url_0 = new URL(STRINGS[1]);
      try {
        Flags2.getEditorPane(this.owner).setPage(url_0);
      }
      catch (IOException ex) {
        // After this catch the log line below still runs, so it is written whether or not setPage
        // succeeded.
        Flags2.getEditorPane(this.owner).setText(STRINGS[3] + ex.getMessage() + STRINGS[2]);
        Log.write(ex.getMessage());
      }
      Log.write(STRINGS[0]);
    }
    catch (Exception ex) {
      Flags2.getEditorPane(this.owner).setText(STRINGS[3] + ex.getMessage() + STRINGS[2]);
      Log.write(ex.getMessage());
      // The finally block still runs on this return, so the container is validated on the error
      // path too.
      return;
    }
    finally {
      Flags2.getContainer(this.owner).validate();
    }
  }

  PageLoader2(MainWindow owner) {
    super();
    this.owner = owner;
  }

  final MainWindow owner;

  private static final String[] STRINGS;

  static {
    String[] str = new String[4];
    char[] ac = "".toCharArray();
    // Each character is XORed with a key picked by its index modulo 5: index 0 uses 126, index 1
    // uses 30, and index 6 uses 30 again. The three loops below repeat this for the other slots.
    for (int j = 0; j < ac.length; j++) {
      int k;
      switch (j % 5) {
        case 0:
          k = 126;
          break;
        case 1:
          k = 30;
          break;
        case 2:
          k = 7;
          break;
        case 3:
          k = 9;
          break;
        default:
          k = 44;
      }
      ac[j] = ((char)(ac[j] ^ k));
    }
    String _tmp = new String(ac).intern();
    str[0] = _tmp;
    char[] ac2 = "".toCharArray();
    for (int k = 0; k < ac2.length; k++) {
      int l;
      switch (k % 5) {
        case 0:
          l = 126;
          break;
        case 1:
          l = 30;
          break;
        case 2:
          l = 7;
          break;
        case 3:
          l = 9;
          break;
        default:
          l = 44;
      }
      ac2[k] = ((char)(ac2[k] ^ l));
    }
    _tmp = new String(ac2).intern();
    str[1] = _tmp;
    char[] ac3 = "".toCharArray();
    for (int l = 0; l < ac3.length; l++) {
      int i1;
      switch (l % 5) {
        case 0:
          i1 = 126;
          break;
        case 1:
          i1 = 30;
          break;
        case 2:
          i1 = 7;
          break;
        case 3:
          i1 = 9;
          break;
        default:
          i1 = 44;
      }
      ac3[l] = ((char)(ac3[l] ^ i1));
    }
    _tmp = new String(ac3).intern();
    str[2] = _tmp;
    char[] ac4 = "".toCharArray();
    for (int i1 = 0; i1 < ac4.length; i1++) {
      int j1;
      switch (i1 % 5) {
        case 0:
          j1 = 126;
          break;
        case 1:
          j1 = 30;
          break;
        case 2:
          j1 = 7;
          break;
        case 3:
          j1 = 9;
          break;
        default:
          j1 = 44;
      }
      ac4[i1] = ((char)(ac4[i1] ^ j1));
    }
    _tmp = new String(ac4).intern();
    str[3] = _tmp;
    STRINGS = str;
  }
}
