package unnamed;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the focus to the first field of the tab just selected.
 */
class TabSelectionHandler extends SelectionAdapter {
	private final SectionsPanel owner;

	TabSelectionHandler(SectionsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.setInitialFocus();
	}
}
