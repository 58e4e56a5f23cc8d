/*
 * Reacts to a selection change in a reference property editor by first committing pending edits.
 * It then writes the first selected element into the edited item's property inside a UI-rendering
 * transaction and updates the view.
 */
package unnamed;

import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Update the views in response to selection changes
 * 
 * 
 */
class SelectionChangeHandler implements ISelectionChangedListener {
  final ReferencePropertyEditor owner;

  SelectionChangeHandler(ReferencePropertyEditor owner) {
    this.owner = owner;
  }

  public void selectionChanged(SelectionChangedEvent event) {
    ActivityController.getInstance().commitEdits();

    Object selectedItem = ((IStructuredSelection) event.getSelection()).getFirstElement();

    // A null unique id from the viewer stands for no selection, so it is stored as a plain null.
    if (selectedItem instanceof UniqueID && ((UniqueID) selectedItem).isNull()) {
      selectedItem = null;
    }

    // Update the selection
    try {
      Transaction tx = ActivityController.getDatabase().beginTransaction(LockingReason.UI_RENDERING);
      try {
        Object item = owner.view.getStore().getItem();

        ValueType mode = owner.property.getFieldType(tx, item);

        // Only a card template field with a real selection copies properties from the chosen
        // template, and this happens before the value itself is set.
        if (mode == ValueType.CARD_TEMPLATE && selectedItem != null) {
          // Update current template
          ActivityController.getInstance().applyPropertiesFrom(item, (UniqueID) selectedItem, tx);
        }

        // Update viewers
        owner.property.setValue(selectedItem, tx, item);

        owner.view.update(tx);

      } finally {
        // Ending the transaction in finally keeps it balanced even if setting the value fails. Any
        // exception, including one from beginTransaction, is reported rather than propagated.
        ActivityController.getDatabase().endTransaction();
      }
    } catch (Exception e) {
      ActivityController.getInstance().reportError(e);
    }
  }
}
