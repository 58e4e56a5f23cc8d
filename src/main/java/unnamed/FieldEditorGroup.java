package unnamed;

import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of field editors that write to the same item.
 */
public abstract class FieldEditorGroup {

	/** Store of the item the editors write to. */
	protected final PropertyStore store;

	protected final List editors = new ArrayList();

	protected FieldEditorGroup(PropertyStore store) {
		this.store = store;
	}

	public PropertyStore getSource() {
		return store;
	}

	public void add(AbstractFieldEditor editor) {
		editor.setOwner(this);
		editors.add(editor);
	}

	/**
	 * Writes the editors' values to the item.
	 */
	public void apply(Transaction tx) {
		applyChildren(tx);
	}

	abstract void applyChildren(Transaction tx);

	/**
	 * Called after an editor changed the item: applies the page and marks the item changed.
	 */
	public void save(Transaction tx) {
		apply(tx);
		store.markChanged();
	}
}
