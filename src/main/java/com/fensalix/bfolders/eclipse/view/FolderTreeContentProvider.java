package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DatabaseLockedException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import unnamed.NodeKind;
import unnamed.TransactionRunnable;

/**
 * The folders of a node kind, the viewer's input: its root item and below it the children the kind
 * shows as folders. While the database is locked it answers with nothing and is blocked.
 */
public class FolderTreeContentProvider implements ITreeContentProvider, BlockableProvider {

	private NodeKind kind;
	private boolean blocked;

	public NodeKind getNodeKind() {
		return kind;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		kind = (NodeKind) newInput;
	}

	public Object[] getElements(Object input) {
		return read(null);
	}

	public Object[] getChildren(Object parent) {
		return read(parent);
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

	public Object getParent(final Object element) {
		final Object[] parent = new Object[1];
		try {
			new TransactionRunnable() {
				protected void runInTransaction(Transaction transaction) {
					if (transaction != null && kind != null) {
						parent[0] = kind.getParent(element, transaction);
					}
				}
			}.run();
		} catch (DatabaseLockedException e) {
			blocked = true;
		}
		return parent[0];
	}

	/**
	 * The kind's root item for a null parent, else the parent's folder children.
	 */
	private Object[] read(final Object parent) {
		final List folders = new ArrayList();
		try {
			new TransactionRunnable() {
				protected void runInTransaction(Transaction transaction) {
					if (transaction == null || kind == null) {
						return;
					}
					if (parent == null) {
						folders.add(kind.getRootItem(transaction));
						return;
					}
					for (Object child : kind.getChildren(parent, transaction)) {
						if (kind.isShownAsFolder(child, transaction)) {
							folders.add(child);
						}
					}
				}
			}.run();
		} catch (DatabaseLockedException e) {
			blocked = true;
		}
		return folders.toArray();
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void dispose() {
	}
}
