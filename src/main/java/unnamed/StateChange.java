package unnamed;

/**
 * What changed between two navigator states, and who asked for the change.
 */
public class StateChange {
	private final Navigator navigator;
	private final NavState oldState;
	private final NavState state;
	private final boolean dataViewChanged;
	private final boolean folderChanged;
	private final boolean selectionChanged;
	private final boolean editModeChanged;
	private final boolean dirtyChanged;
	private final Object originator;

	public StateChange(Navigator navigator, NavState oldState, NavState state, boolean dataViewChanged,
			boolean folderChanged, boolean selectionChanged, boolean editModeChanged, boolean dirtyChanged,
			Object originator) {
		this.navigator = navigator;
		this.oldState = oldState;
		this.state = state;
		this.dataViewChanged = dataViewChanged;
		this.folderChanged = folderChanged;
		this.selectionChanged = selectionChanged;
		this.editModeChanged = editModeChanged;
		this.dirtyChanged = dirtyChanged;
		this.originator = originator;
	}

	public Navigator getNavigator() {
		return navigator;
	}

	public NavState getOldState() {
		return oldState;
	}

	/**
	 * The new state; null when the navigator was reset.
	 */
	public NavState getState() {
		return state;
	}

	public boolean isDataViewChanged() {
		return dataViewChanged;
	}

	public boolean isFolderChanged() {
		return folderChanged;
	}

	/**
	 * True when the kind or the folder changed.
	 */
	public boolean isLocationChanged() {
		return dataViewChanged || folderChanged;
	}

	public boolean isSelectionChanged() {
		return selectionChanged;
	}

	public boolean isEditModeChanged() {
		return editModeChanged;
	}

	public boolean isDirtyChanged() {
		return dirtyChanged;
	}

	/**
	 * The class that asked for the change: the originator itself when it is a class, else its
	 * class; null when nobody was named.
	 */
	public Class getSourceClass() {
		if (originator == null || originator instanceof Class) {
			return (Class) originator;
		}
		return originator.getClass();
	}
}
