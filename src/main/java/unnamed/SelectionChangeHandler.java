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
  final TemplateListView owner;

  SelectionChangeHandler(TemplateListView owner) {
    this.owner = owner;
  }

  public void selectionChanged(SelectionChangedEvent event) {
    // Edits are committed before the new selection is read or applied.
    EclipseController.getInstance().commitEdits();

    Object selectedItem = ((IStructuredSelection) event.getSelection()).getFirstElement();

    // A null UniqueID entry means no item and is treated as a null selection below.
    if (selectedItem instanceof UniqueID && ((UniqueID) selectedItem).isNull()) {
      selectedItem = null;
    }

    // Update the selection
    try {
      Transaction tx = EclipseController.getDatabase().beginTransaction(LockingReason.UI_RENDERING);
      try {
        Object typeId = owner.editor.getCurrentState().getTypeId();

        ValueType mode = owner.viewer.getFieldType(tx, typeId);

        // Only a concrete selection in card-template mode changes the stored template. A null
        // selection still reaches the viewer.
        if (mode == ValueType.CARD_TEMPLATE && selectedItem != null) {
          // Update current template
          EclipseController.getInstance().setTemplateItem(typeId, (UniqueID) selectedItem, tx);
        }

        // Update viewers
        owner.viewer.select(selectedItem, tx, typeId);

        owner.editor.updateActions(tx);

      } finally {
        // The transaction is always ended, even when an update throws. Exceptions then go to the
        // controller's handler.
        EclipseController.getDatabase().endTransaction();
      }
    } catch (Exception e) {
      EclipseController.getInstance().handleException(e);
    }
  }
}
