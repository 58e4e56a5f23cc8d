package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DatabaseLockedException;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

import unnamed.NavState;
import unnamed.TransactionRunnable;

/**
 * The items of the navigator state that is the viewer's input: the children of its folder. While
 * the database is locked it answers with nothing and is blocked.
 */
public class ItemBrowserContentProvider implements IStructuredContentProvider, BlockableProvider {

	private boolean blocked;

	public Object[] getElements(Object input) {
		final NavState state = (NavState) input;
		final Object[][] items = { new Object[0] };
		if (state == null) {
			return items[0];
		}
		try {
			new TransactionRunnable() {
				protected void runInTransaction(Transaction transaction) {
					if (transaction != null) {
						items[0] = state.getKind().getChildren(state.getFolder(), transaction);
					}
				}
			}.run();
		} catch (DatabaseLockedException e) {
			blocked = true;
		}
		return items[0];
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}
}
