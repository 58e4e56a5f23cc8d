package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The composite an item's form is built in, with the store of the item's field pages.
 */
public class ItemPanel extends Composite {
	final PropertyStore store;

	public ItemPanel(Composite parent, PropertyStore store) {
		super(parent, SWT.NONE);
		this.store = store;
	}
}
