package unnamed;

import com.fensalix.db.Transaction;

/**
 * The user's folders, below the folders root.
 */
public class MainRootKind extends ItemAccessor {

	@Override
	protected Object getRoot(Transaction transaction) {
		return FolderOps.getFoldersRoot(transaction);
	}
}
