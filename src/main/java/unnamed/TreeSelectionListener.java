/*
 * On each tree selection change, stores the selection and queues a SelectionJob for its first
 * element, which is null when the selection is empty.
 */
package unnamed;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;

class TreeSelectionListener implements
		ISelectionChangedListener {
	final MoveItemsDialog owner;
	private final TreeViewer viewer;

	TreeSelectionListener(MoveItemsDialog moveItemsDialog, TreeViewer viewer) {
		this.owner = moveItemsDialog;
		this.viewer = viewer;
	}

	public void selectionChanged( SelectionChangedEvent event ) {
		
		// Stored in a static field, so the last selection is shared by all MoveItemsDialog
		// instances.
		MoveItemsDialog.savedSelection = (IStructuredSelection)viewer.getSelection();
		final Object first = MoveItemsDialog.savedSelection.getFirstElement();
		
		ActivityController.getInstance().executeTask( new SelectionJob( this, first ), null, null );
	}
}
