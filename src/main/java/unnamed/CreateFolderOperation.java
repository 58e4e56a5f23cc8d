package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.Collections;

/**
 * Adds a folder with the given title before the selected item of the current folder and selects
 * it. A blank title is refused.
 */
public class CreateFolderOperation extends TransactionOperation {
	private final String title;

	public CreateFolderOperation(String title, String label) {
		super(label);
		this.title = title;
	}

	@Override
	public boolean canExecute() {
		return title != null && title.trim().length() > 0;
	}

	@Override
	protected void execute(Transaction tx, IProgressMonitor monitor) {
		NavState state = navigation.getCurrentState();
		Object folder = FolderOps.createFolder(state.getFolder(), title.trim(), tx);
		if (state.getItem() != null) {
			tx.insertItem(state.getFolder(), folder, state.getItem(), false);
		}
		getRecorder().recordCreated(Collections.singletonList(folder), tx);
		navigation.setSelection(state, folder);
	}
}
