package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.db.Transaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Items to move, by the text form of their UniqueIDs: each item goes to the end of its folder.
 */
public class PendingMoves implements PendingChanges {

	private final Map<String, String> moves = new LinkedHashMap<String, String>();

	public synchronized void put(String itemId, String folderId) {
		moves.put(itemId, folderId);
	}

	/**
	 * Moves what was recorded and forgets it. An item or folder that no longer exists outside the
	 * trash is skipped.
	 */
	public synchronized void apply(Transaction tx) {
		BaseController app = BaseController.getInstance();
		for (Map.Entry<String, String> move : moves.entrySet()) {
			Object item = FolderOps.findItem(app.lookupUniqueId(move.getKey()), tx);
			Object folder = FolderOps.findItem(app.lookupUniqueId(move.getValue()), tx);
			if (item != null && folder != null && FolderOps.canAddChild(folder, tx.getPrimaryType(item), tx)) {
				tx.appendItem(folder, item);
			}
		}
		moves.clear();
	}
}
