/*
 * Forwards every action event to the owner window's refresh and ignores the event's details.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
  final MainWindow owner;

  RefreshActionListener(MainWindow owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.refresh();
  }
}
