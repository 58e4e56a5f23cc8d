/*
 * Builds a read-only combo box inside a two-column box in the field's row, fills it with the items
 * the field may refer to, selects the stored value, and writes the selection back to the item's
 * property when apply runs. Context rows take their list from the view's scope hook and get an add
 * button beside the combo. Any other kind gets the null entry followed by the IDs of the library's
 * items.
 */
package unnamed;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits a reference field, a task's context or a card's template, with a list of the items it may
 * refer to; the null UniqueID entry stands for none. SelectionChangeHandler writes the choice, and
 * a chosen card template is applied to the card.
 */
class ReferencePropertyEditor extends AbstractFieldEditor {

	final ActivityView view;
	final ComboViewer combo;

	ReferencePropertyEditor(ActivityView view, ContainerRow row, Transaction tx) {
		super(row.property);
		this.view = view;
		Composite box = new Composite(row.container, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		box.setLayout(layout);
		box.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		combo = new ComboViewer(box, SWT.READ_ONLY);
		combo.setContentProvider(new ArrayContentProvider());
		combo.setLabelProvider(new ItemLabelProvider());
		// The combo grabs the spare width of the box, so the add button keeps its natural size at
		// the right.
		combo.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Only CONTEXT rows are special-cased; every other kind falls to the library list.
		if (row.kind == ValueType.CONTEXT) {
			view.hookScope(combo, tx);
			Button add = new Button(box, SWT.PUSH);
			add.setText(Messages.getMessage("uiUtils.newContextDialog.title"));
			add.addSelectionListener(new ComboRefreshListener(view, row, combo));
		} else {
			List templates = new ArrayList();
			// The null ID goes first, so "none" is the top entry and a missing value still has an
			// entry to select.
			templates.add(UniqueID.createNull());
			for (Object template : tx.getItemsAsList(FolderOps.getLibrary(tx))) {
				templates.add(tx.getUniqueID(template));
			}
			combo.setInput(templates.toArray());
		}
		// A null value maps to the null ID, so the combo shows the "none" entry instead of an
		// empty selection.
		Object value = property.getValue(tx, view.getStore().getItem());
		combo.setSelection(new StructuredSelection(value != null ? value : UniqueID.createNull()));
		// The listener is added after the initial selection, so selecting the stored value does
		// not reach SelectionChangeHandler.
		combo.addSelectionChangedListener(new SelectionChangeHandler(this));
	}

	@Override
	protected void apply(Transaction tx) {
		UniqueID id = (UniqueID) ((IStructuredSelection) combo.getSelection()).getFirstElement();
		// An empty selection and the null ID entry both store null, which clears the reference.
		property.setValue(id == null || id.isNull() ? null : id, tx, owner.store.getItem());
	}
}
