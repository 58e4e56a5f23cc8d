package unnamed;

import com.fensalix.bfolders.base.FocusTarget;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * The default action on the current item: a folder or list opens, a bookmark's address opens in the
 * browser, a contact's first phone number is dialled with the dialing scheme of the General
 * preferences (its web address when it has no number). In search results and the agenda the item
 * is shown where it is stored.
 */
class DefaultTxJob implements TransactionTask {
	private static final String[] PHONES = { ContactItemType.MOBILE_PROPERTY, ContactItemType.WORK_PHONE_PROPERTY,
			ContactItemType.WORK_PHONE2_PROPERTY, ContactItemType.HOME_PHONE_PROPERTY };

	final DefaultActionJob owner;
	private final NavState location;

	DefaultTxJob(DefaultActionJob owner, NavState location) {
		this.owner = owner;
		this.location = location;
	}

	/**
	 * Runs in a transaction of its own on the caller's thread.
	 */
	void run(IProgressMonitor monitor) {
		owner.app.executeTask(this, monitor, null);
	}

	public void run(Transaction tx, IProgressMonitor monitor) {
		Object item = location == null ? null : location.getItem();
		if (item == null) {
			return;
		}
		if (item instanceof Nameable) {
			// A folder of the agenda opens in the agenda.
			owner.app.getItemManager().selectNode(tx, monitor, location.getKind(), item, null);
			return;
		}
		String id = tx.getUniqueID(item).toString();
		String type = tx.getPrimaryType(item);
		if (location.getKind().isHidden()) {
			owner.schedule(id, FocusTarget.ITEM);
		} else if (FolderOps.isShownAsFolder(item, tx)) {
			owner.schedule(id, FocusTarget.FOLDER);
		} else if (BookmarkItemType.BOOKMARK_TYPE_ID.equals(type)) {
			open(tx.getPropertyAsText(item, BookmarkItemType.LOCATION_PROPERTY));
		} else if (ContactItemType.CONTACT_TYPE_NAME.equals(type)) {
			for (String property : PHONES) {
				String phone = tx.getPropertyAsText(item, property).replaceAll("[^0-9+]", "");
				if (phone.length() > 0) {
					open(PreferencesStore.getInstance().getDialingScheme() + phone);
					return;
				}
			}
			open(tx.getPropertyAsText(item, ContactItemType.URL_PROPERTY));
		}
	}

	private void open(final String url) {
		if (url.trim().length() > 0) {
			owner.app.runLater(new Runnable() {
				public void run() {
					owner.app.openUrl(url.trim());
				}
			});
		}
	}
}
