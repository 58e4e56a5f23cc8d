/*
 * Pattern filter that keeps a reference to its move-items dialog.
 */
package unnamed;

import org.eclipse.ui.dialogs.PatternFilter;

class TreeFilter extends PatternFilter {
	final MoveItemsDialog owner;

	TreeFilter(MoveItemsDialog moveItemsDialog) {
		this.owner = moveItemsDialog;
	}
}
