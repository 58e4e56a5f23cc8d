package unnamed;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChooseTypeListener extends SelectionAdapter {
  final ItemChooserDialog owner;

  ChooseTypeListener(ItemChooserDialog owner) {
    this.owner = owner;
  }

  public void widgetSelected(SelectionEvent e) {
    // Unlike the type listeners, this one applies the selection instead of updating controls.
    owner.applySelection();
  }
}
