package unnamed;

/**
 * Starts editing the folder selected by EditCurrentFolderTask.
 */
class EditFolderRunnable implements Runnable {
	final EditCurrentFolderTask owner;
	private final NavState state;

	EditFolderRunnable(EditCurrentFolderTask owner, NavState state) {
		this.owner = owner;
		this.state = state;
	}

	public void run() {
		owner.source.beginEdit(state);
	}
}
