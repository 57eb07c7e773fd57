/*
 * Swing action that resets a Controller3's panel: it sets the panel model's mode to 2, stores an
 * empty string under a settings key through LicenseManager, and then deactivates the panel.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction2 extends AbstractAction
{
    final Controller3 owner;
    private static final String message;

    ResetAction2(Controller3 controller)
    {
        owner = controller;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.getPanel().getModel().setMode(2);
        LicenseManager.putSetting(message, "");
        owner.getPanel().setActive(false);
    }

    static 
    {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // message holds the settings key under which actionPerformed stores the empty string.
        message = "view.reset";
    }
}
