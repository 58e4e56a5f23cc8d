/*
 * Asks the owning chooser dialog to update its controls each time the card type widget is
 * selected.
 */
package unnamed;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CardTypeListener extends SelectionAdapter {
  final ItemChooserDialog owner;

  CardTypeListener(ItemChooserDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    owner.updateControls();
  }
}
