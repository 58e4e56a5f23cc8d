/*
 * Button listener that opens an item chooser dialog and copies the chosen type into the text
 * field; default selection does nothing.
 */
package unnamed;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Text;

class TextChooserListener implements SelectionListener {

	private final Text textField;
	private final ContainerRow page;
	final ActivityView owner;

	TextChooserListener(ActivityView owner, ContainerRow page, Text textField) {
		this.owner = owner;
		this.page = page;
		this.textField = textField;
	}

	public void widgetSelected(SelectionEvent e) {
		ItemChooserDialog dlg = new ItemChooserDialog(page.container.getShell());
		// Any dialog result other than 0 leaves the field unchanged.
		if (dlg.open() != 0)
			return;

		textField.setText(dlg.getSelectedType());
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

}
