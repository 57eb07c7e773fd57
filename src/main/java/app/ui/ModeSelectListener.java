/*
 * Writes a setting through LicenseManager whenever the mode combo box reports an item change,
 * taking the key and both values from a three-entry table filled in the static block.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

class ModeSelectListener implements ItemListener {

    final OptionsPanel3 owner;

    ModeSelectListener (OptionsPanel3 panel) {
        this.owner = panel;
    }

    /**
     * JComboBox fires this for both the deselected and the selected item, so one user change can
     * write the setting twice, each time from the current selection.
     */
    public void itemStateChanged (ItemEvent event) {
        JComboBox src = (JComboBox) event.getSource();
        // Index 0 stores strings[2] and returns, unless BasePanel2.debugFlag is set, in which case
        // it falls through and overwrites that with strings[0]; every other index stores
        // strings[0].
        if (src.getSelectedIndex() == 0) {
            LicenseManager.putSetting(
                    strings[1], strings[2]);
            if (!BasePanel2.debugFlag) {
                return;
            }
        }
        LicenseManager.putSetting(
            strings[1], strings[0]);
    }


    /**
     * Index 1 holds the key, the literal options.startMode, while indices 0 and 2 hold the two
     * values.
     */
    private static final String[] strings;

    static {
        String[] array = new String[3];
        char[] temps = "".toCharArray();
        // Each of the three blocks XORs a fresh char array in place by index modulo 5; the case
        // order differs between blocks, but every block uses the same keys per remainder: 22, 14,
        // 90, 49, then 124 for remainder 4.
        for (int i = 0, j = temps.length; j > i; ++i) {
            switch (i % 5) {
                case 3:
                    temps[i] ^= 49;
                    break;

                case 0:
                    temps[i] ^= 22;
                    break;

                case 2:
                    temps[i] ^= 90;
                    break;

                case 1:
                    temps[i] ^= 14;
                    break;

                default:
                    temps[i] ^= 124;
            }
        }
        String temp = new String(temps).intern();
        array[0] = temp;
        temps = "".toCharArray();
        for (int i = 0, j = temps.length; j > i; ++i) {
            switch (i % 5) {
                case 2:
                    temps[i] ^= 90;
                    break;

                case 0:
                    temps[i] ^= 22;
                    break;

                case 1:
                    temps[i] ^= 14;
                    break;

                case 3:
                    temps[i] ^= 49;
                    break;

                default:
                    temps[i] ^= 124;
            }
        }
        temp = new String(temps).intern();
        array[1] = "options.startMode";
        temps = "".toCharArray();
        for (int i = 0, j = temps.length; j > i; ++i) {
            switch (i % 5) {
                case 2:
                    temps[i] ^= 90;
                    break;

                case 0:
                    temps[i] ^= 22;
                    break;

                case 3:
                    temps[i] ^= 49;
                    break;

                case 1:
                    temps[i] ^= 14;
                    break;

                default:
                    temps[i] ^= 124;
            }
        }
        temp = new String(temps).intern();
        array[2] = temp;
        strings = array;
    }


}
