/*
 * Opens the synchronization help web page through the activity controller's URL opener whenever
 * the attached widget is selected.
 */
package unnamed;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Load the synchronization help page
 * 
 * 
 */
class SyncHelpListener extends SelectionAdapter {
  final SyncView owner;

  SyncHelpListener(SyncView owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    ActivityController.getInstance().openUrl("http://www.vendor.example/product/4/help/sync/"); // $NON-NLS-1$
  }
}
