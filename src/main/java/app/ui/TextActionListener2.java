/*
 * Plays the sound file whose path is currently typed into the owning FileDialog's path field
 * whenever an action fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextActionListener2 implements ActionListener {

    final FileDialog owner;

    TextActionListener2(FileDialog filedialog) {
        owner = filedialog;
    }

    public void actionPerformed(ActionEvent actionevent) {
        SoundPlayer.playFileDirect(FileDialog.getPathField(owner).getText());
    }
}
