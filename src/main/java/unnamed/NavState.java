package unnamed;

import java.util.Arrays;

/**
 * One location of the navigator: the node kind, the folder shown in it, the selected items and
 * the edit flags. A state never changes; the navigator replaces it with a new one.
 */
public class NavState {
	private final NodeKind kind;
	private final Object folder;
	private final Object[] selection;
	private final boolean editing;
	private final boolean dirty;

	public NavState(NodeKind kind, Object folder, Object[] selection, boolean editing, boolean dirty) {
		this.kind = kind;
		this.folder = folder;
		this.selection = selection;
		this.editing = editing;
		this.dirty = dirty;
	}

	public NodeKind getKind() {
		return kind;
	}

	public Object getFolder() {
		return folder;
	}

	/**
	 * Null when nothing is selected, never an empty array.
	 */
	public Object[] getSelection() {
		return selection;
	}

	/**
	 * The first selected item, or null.
	 */
	public Object getItem() {
		return selection == null ? null : selection[0];
	}

	public boolean isEditing() {
		return editing;
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * True where the kind does not let its items be changed.
	 */
	public boolean isReadOnly() {
		return !kind.canModifyItems();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof NavState)) {
			return false;
		}
		NavState other = (NavState) o;
		return kind == other.kind && folder == other.folder && Arrays.equals(selection, other.selection)
				&& editing == other.editing && dirty == other.dirty;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(kind) ^ System.identityHashCode(folder) ^ Arrays.hashCode(selection);
	}
}
