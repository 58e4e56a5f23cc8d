package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ViewProvider;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

/**
 * A folder of the agenda with the tasks of one task context, sorted by date. The folder of a null
 * context holds the tasks without a context.
 */
public class TaskContextFolder extends ViewProvider {
	private final UniqueID contextId;
	private final Nameable parent;

	public TaskContextFolder(UniqueID contextId, Nameable parent) {
		this.contextId = contextId;
		this.parent = parent;
	}

	/**
	 * The context's title, or "" once the context is gone.
	 */
	@Override
	public String getName(LabelSettings settings, Transaction transaction) {
		if (contextId == null) {
			return CMsg.getMessage("taskContextFolder.noContext");
		}
		return FolderOps.getDisplayName(contextId, transaction, settings);
	}

	@Override
	public Object getParent() {
		return parent;
	}

	@Override
	public IconSource getIcon() {
		return IconSource.TASK_CONTEXT_VIRTUAL_FOLDER;
	}

	@Override
	public View getView() {
		return new TaskContextFilter(contextId);
	}
}
