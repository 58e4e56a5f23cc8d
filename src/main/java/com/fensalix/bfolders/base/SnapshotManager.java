/*
 * Keeps a list of Snapshot objects for items. New items whose properties changed in a transaction
 * each get a snapshot that is captured and updated, and the batch goes to onSnapshotsSaved; an
 * item that already has one makes this throw. copySnapshots captures fresh snapshots of the same
 * items into savedSnapshots, and restoreSnapshots makes them the live list. releaseSnapshots
 * releases each live snapshot, while the notification hooks and clearState do nothing here.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import unnamed.Navigator;
import unnamed.ViewBase;

public class SnapshotManager extends ViewBase {
	private ArrayList<Snapshot> snapshots = new ArrayList<Snapshot>();
	/**
	 * Null until copySnapshots runs; restoreSnapshots treats null and empty alike.
	 */
	private ArrayList<Snapshot> savedSnapshots;

	public void onDeleted(Object[] deletedItems, Transaction transaction) {
	}

	public void onSnapshotsCreated(List pendingSnapshots, Transaction transaction) {

	}

	public void onSnapshotsSaved(List capturedSnapshots,
			Transaction transaction) {

	}

	public void onTransactionStart(Transaction transaction) {

	}

	/**
	 * The hook is called whenever the transaction has changed items, even when none is new, and
	 * then receives an empty list.
	 */
	private void createSnapshots(Transaction transaction) {
		// create snapshots for new items tagged in this transaction
		List taggedItems = transaction.getItemsWithChangedProperties();
		if (taggedItems.size() > 0) {
			List pendingSnapshots = new LinkedList();
			for (Object item : taggedItems) {
				if (transaction.isNew(item)) {
					if (hasSnapshotFor(item)) {
						throw new IllegalArgumentException(
								"Cannot create a snopshot for an item which already has such a snapshot!");
					}
					Snapshot snapshot = new Snapshot(item);
					snapshot.capture(transaction);
					snapshot.update(transaction);
					pendingSnapshots.add(snapshot);
				}
			}
			onSnapshotsSaved(pendingSnapshots, transaction);
		}
	}

	/**
	 * Matching uses equals on the items, not identity.
	 */
	private boolean hasSnapshotFor(Object item) {
		for (Snapshot snapshot : snapshots) {
			if (snapshot.getItem().equals(item)) {
				return true;
			}
		}
		return false;
	}

	public boolean isChanged() {
		return false;
	}

	private void updateSnapshots(Transaction transaction) {
		for (Snapshot snapshot : snapshots) {
			snapshot.update(transaction);
		}
	}

	public void onRenderItems(Navigator itemManager, Transaction transaction,
			IProgressMonitor monitor) {
	}

	private void copySnapshots(Transaction transaction) {
		// create a copy of existing snapshots
		Iterator i = snapshots.listIterator();
		savedSnapshots = new ArrayList<Snapshot>();
		while (i.hasNext()) {
			Snapshot snapshot = (Snapshot) i.next();
			Snapshot newSnapshot = new Snapshot(snapshot.getItem());
			newSnapshot.capture(transaction);
			savedSnapshots.add(newSnapshot);
		}
	}

	/**
	 * The live list is always replaced with an empty one first, so with nothing saved every
	 * snapshot is dropped; onTransactionStart fires only when saved snapshots were put back.
	 */
	private void restoreSnapshots(Transaction transaction) {
		snapshots = new ArrayList<Snapshot>();
		if (savedSnapshots != null && savedSnapshots.size() > 0) {
			snapshots.addAll(savedSnapshots);
			onTransactionStart(transaction);
		}
	}

	@Override
	protected void releaseSnapshots() {
		if (snapshots == null) {
			return;
		}
		for (Snapshot snapshot : snapshots) {
			snapshot.release();
		}
	}

	/**
	 * Returns null rather than an empty array when there are no snapshots.
	 */
	private Object[] getSnapshotItems() {
		if (snapshots.size() > 0) {
			Object[] items = new Object[snapshots.size()];
			int i = 0;
			ListIterator it = snapshots.listIterator();
			while (it.hasNext()) {
				items[i++] = ((Snapshot) it.next()).getItem();
			}
			return items;
		}
		return null;
	}

	@Override
	public void clearState() {
	}

	public boolean isPersistent() {
		return true;
	}
}
