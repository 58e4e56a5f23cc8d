package unnamed;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToolbarSelectListenerD extends SelectionAdapter {
  final ItemChooserDialog owner;

  ToolbarSelectListenerD(ItemChooserDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    // Unlike its sibling listeners, this one applies the selection instead of updating controls.
    owner.applySelection();
  }
}
