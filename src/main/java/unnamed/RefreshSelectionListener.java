/*
 * Refreshes the owning sync view whenever the attached widget is selected; the event itself is not
 * inspected.
 */
package unnamed;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refresh the view when selected
 * 
 * 
 */
class RefreshSelectionListener extends SelectionAdapter {
  final SyncView owner;

  RefreshSelectionListener(SyncView owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    owner.refresh();
  }
}
