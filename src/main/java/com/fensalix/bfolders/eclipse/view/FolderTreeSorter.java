/*
 * compare opens a transaction for each call and orders by stored index unless the first element's
 * parent is sorted. In that case folders may go first, and the rest compare by their described
 * labels with the default locale's collator. The label settings and the folders-first flag are
 * read once, when the sorter is created, so a new sorter is needed to see changed preferences.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.eclipse.utils.UiUtils;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DatabaseLockedException;

import java.text.Collator;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

import unnamed.FolderOps;
import unnamed.ItemAccessor;
import unnamed.NavState;
import unnamed.PreferencesStore;
import unnamed.TransactionRunnable;

/**
 * Orders the children of a folder: in their stored order, or, when the folder is sorted, by name
 * with the folders first if the preferences say so. While the database is locked it leaves the
 * order as it is and is blocked.
 */
public class FolderTreeSorter extends ViewerSorter implements BlockableProvider {

	private final ItemAccessor kind;
	private final LabelSettings settings = PreferencesStore.getInstance().createSettingsSnapshot();
	private final boolean foldersFirst = PreferencesStore.getInstance().isSortFoldersBeforeOtherItems();
	private final Collator collator = Collator.getInstance();
	private boolean blocked;

	public FolderTreeSorter(ItemAccessor kind) {
		this.kind = kind;
	}

	public int compare(Viewer viewer, final Object e1, final Object e2) {
		// result stays 0, meaning equal, when the transaction is null or the database is locked,
		// so the viewer keeps the current order.
		final int[] result = new int[1];
		try {
			new TransactionRunnable() {
				protected void runInTransaction(Transaction transaction) {
					if (transaction != null) {
						result[0] = compare(transaction, e1, e2);
					}
				}
			}.run();
		} catch (DatabaseLockedException e) {
			blocked = true;
		}
		return result[0];
	}

	private int compare(Transaction transaction, Object e1, Object e2) {
		Object parent = kind.getParent(e1, transaction);
		if (parent == null || !ObjectSupport.isSorted(new NavState(kind, parent, null, false, false), transaction)) {
			// The index difference puts the lower index first; indexes 3 and 5, for example, give
			// -2, so e1 comes first. An element with no parent also uses the stored order.
			return kind.getIndex(e1, transaction) - kind.getIndex(e2, transaction);
		}
		if (foldersFirst) {
			boolean folder1 = FolderOps.isFolder(e1, transaction);
			if (folder1 != FolderOps.isFolder(e2, transaction)) {
				// A folder sorts before a non-folder; when both or neither are folders, the labels
				// decide.
				return folder1 ? -1 : 1;
			}
		}
		return collator.compare(UiUtils.describe(e1, settings, transaction), UiUtils.describe(e2, settings,
				transaction));
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isBlocked() {
		return blocked;
	}
}
