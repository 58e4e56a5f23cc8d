/*
 * Hides the owning text viewer window and then disposes it when the action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close the window
 * 
 * 
 */
class CloseAction implements ActionListener {
  final TextViewerFrame owner;

  CloseAction(TextViewerFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.setVisible(false);
    owner.dispose();
  }
}
