/*
 * Plays the sound file whose path is currently typed in the owner's path field each time an action
 * event fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextActionListener implements ActionListener {
   
   final FileDialog owner;
   
   TextActionListener( FileDialog newOwner) {
      this.owner = newOwner;
   }

   public void actionPerformed( ActionEvent e) {
      SoundPlayer.playFileDirect( FileDialog.getPathField( owner).getText());
   }
   
}
