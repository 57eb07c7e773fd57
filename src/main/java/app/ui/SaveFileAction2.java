package app.ui;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Asks for a file to save to, confirms overwriting an existing file,
 * and hands the chosen path to the view for saving.
 */
class SaveFileAction2 extends AbstractAction
{
    final Controller3 owner;

    private static final String[] strings =
    {
        decode (""),
        decode (""),
        decode (""),
    };

    private static String decode (String s)
    {
        char[] ca;
        int mask;

        ca = s.toCharArray ();
        for (int i = 0; i < ca.length; i++)
        {
            switch (i % 5)
            {
            case 0: mask = 126; break;
            case 1: mask = 26; break;
            case 2: mask = 36; break;
            case 3: mask = 41; break;
            default: mask = 102; break;
            }
            ca[i] ^= (char)mask;
        }

        return (new String (ca).intern ());
    }

    /**
     * Create an action command to save the output.
     */
    SaveFileAction2(Controller3 controller)
    {
        super();
        owner = controller;
    }

    public void actionPerformed(ActionEvent ae)
    {
        File file;

        owner.fileChooser.setDialogTitle(Messages.get (strings[2]));
        owner.fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        owner.fileChooser.setSelectedFile (new File (strings[1]));

        // ask again until the user cancels, picks a new file or confirms overwriting
        while (true)
        {
            if (JFileChooser.APPROVE_OPTION != owner.fileChooser.showSaveDialog (owner.getView()))
                return;

            file = owner.fileChooser.getSelectedFile ();
            if (   !file.exists ()
                || (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog (owner.getView(), strings[0])))
            {
                owner.getView().saveToFile (
                    owner.fileChooser.getSelectedFile().getAbsolutePath ());
                return;
            }
        }
    }
}
