/*
 * Loading reads the preference as an int or a string, as the type says, selects it in the combo
 * and keeps it as the pending value. A selection listener replaces that value when the user picks
 * an entry, and storing writes it back with the matching setter. The viewer exists only after
 * createControl runs in the constructor, so every method that touches it relies on that order.
 */
package com.fensalix.bfolders.eclipse.preferences;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Field editor that picks one value of a fixed list in a read-only combo. The values are Integers
 * or Strings, as the given type says, and are stored as such.
 */
public class ComboViewerFieldEditor extends FieldEditor {

	private final Class type;
	private final ILabelProvider labelProvider;
	private final IStructuredContentProvider contentProvider;
	private final Object input;
	private ComboViewer viewer;

	/**
	 * The chosen value, not yet stored.
	 */
	private Object value;

	public ComboViewerFieldEditor(String name, String labelText, Class type, ILabelProvider labelProvider,
			IStructuredContentProvider contentProvider, Object input, Composite parent) {
		this.type = type;
		this.labelProvider = labelProvider;
		this.contentProvider = contentProvider;
		this.input = input;
		// The fields above are assigned first because createControl calls doFillIntoGrid, which
		// hands them to the new viewer.
		init(name, labelText);
		createControl(parent);
	}

	/**
	 * The value chosen in the combo, which performOk stores.
	 */
	public Object getSelectedValue() {
		return value;
	}

	@Override
	protected void adjustForNumColumns(int numColumns) {
		((GridData) viewer.getControl().getLayoutData()).horizontalSpan = numColumns - 1;
	}

	@Override
	protected void doFillIntoGrid(Composite parent, int numColumns) {
		getLabelControl(parent).setLayoutData(new GridData());
		viewer = new ComboViewer(parent, SWT.READ_ONLY);
		viewer.setContentProvider(contentProvider);
		viewer.setLabelProvider(labelProvider);
		viewer.setInput(input);
		GridData data = new GridData();
		// The label takes one column and the combo takes the rest; with two columns, for example,
		// the span is 1.
		data.horizontalSpan = numColumns - 1;
		viewer.getControl().setLayoutData(data);
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				value = ((IStructuredSelection) event.getSelection()).getFirstElement();
			}
		});
	}

	@Override
	protected void doLoad() {
		// For an Integer type the stored int is boxed, so the selection can match Integer elements
		// of the content list by equals.
		show(type == Integer.class ? (Object) getPreferenceStore().getInt(getPreferenceName())
				: getPreferenceStore().getString(getPreferenceName()));
	}

	@Override
	protected void doLoadDefault() {
		show(type == Integer.class ? (Object) getPreferenceStore().getDefaultInt(getPreferenceName())
				: getPreferenceStore().getDefaultString(getPreferenceName()));
	}

	private void show(Object shown) {
		value = shown;
		// Passing true for reveal also scrolls the selected entry into view.
		viewer.setSelection(new StructuredSelection(shown), true);
	}

	@Override
	protected void doStore() {
		// A null value, as when nothing was loaded or selected, writes nothing and leaves the
		// stored preference as it is.
		if (value instanceof Integer) {
			getPreferenceStore().setValue(getPreferenceName(), (Integer) value);
		} else if (value != null) {
			getPreferenceStore().setValue(getPreferenceName(), value.toString());
		}
	}

	@Override
	public int getNumberOfControls() {
		// The two controls are the label and the combo, matching the column split in
		// doFillIntoGrid.
		return 2;
	}

	@Override
	public void setEnabled(boolean enabled, Composite parent) {
		super.setEnabled(enabled, parent);
		viewer.getControl().setEnabled(enabled);
	}
}
