/*
 * Runs as a controller job that, inside one transaction, resolves the display name of the key's
 * item under the given label settings and records it in the cache under that same key.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Looks up the display name of one item and stores it in a NameCache.
 */
class NameLookupJob extends ControllerJob {
	private final LabelSettings settings;
	private final ItemKey key;
	private final NameCache cache;

	NameLookupJob(LabelSettings settings, FormContext context, ItemKey key, NameCache cache) {
		super(CMsg.getMessage("navigator.queryingDatabase"));
		this.settings = settings;
		this.key = key;
		this.cache = cache;
	}

	@Override
	protected void execute(IProgressMonitor monitor) {
		app.runInTransaction(new TransactionCallback() {
			public void execute(Transaction tx) {
				// With a null transaction nothing is stored for the key.
				if (tx != null) {
					cache.putName(key, FolderOps.getDisplayName(key.id, tx, settings));
				}
			}
		});
	}
}
