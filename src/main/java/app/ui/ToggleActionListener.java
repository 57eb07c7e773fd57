/*
 * Saves the host's check box state under the key sound.alerts as the text true or false, then asks
 * the host to refresh.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener
  implements ActionListener
{
  /**
   * Key written on every toggle; any code that reads this setting must use the same text.
   */
  private static final String settingKey = "sound.alerts";
  final Controller3 host;
  
  ToggleActionListener(Controller3 host) {
    this.host = host;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent) {
    LicenseManager.putSetting(settingKey, 
      String.valueOf(Controller3.getCheckBox(host).isSelected()));
    host.refresh();
  }
  
  /**
   * XORs each character in place with a key that cycles over five positions, then interns the
   * result.
   */
  private static String decodeString(char[] paramArrayOfChar) { for (int i = 0; i < paramArrayOfChar.length; i++) {
      paramArrayOfChar[i] = ((char)(paramArrayOfChar[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'h' : '5' : 'D' : 'Y' : '^')));
    }
    return new String(paramArrayOfChar).intern();
  }
}
