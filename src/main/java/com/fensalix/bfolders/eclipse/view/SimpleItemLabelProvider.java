/*
 * Supplies the text and image for first-column table cells by reading the database through short
 * read transactions. imageOf and textOf each wrap their item in a load task and run it via load;
 * on a locked database they return an empty result and raise the blocked flag, which stays set
 * until setBlocked clears it.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DatabaseLockedException;

import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

import unnamed.ActivityController;
import unnamed.PreferencesStore;
import unnamed.TransactionCallback;

public class SimpleItemLabelProvider   extends BaseLabelProvider implements BlockableProvider, IItemLabelProvider, ITableLabelProvider{

	/**
	 * Snapshot read by the load tasks; taken in the constructor, so it is never null, and
	 * preference changes apply only after loadSettings runs again.
	 */
	LabelSettings settings;
	
	// whether the database is locked during image or text load
	private boolean databaseLocked;
	
	public SimpleItemLabelProvider() {
		super();
		loadSettings();
	}
	
	public void loadSettings() {
		settings = PreferencesStore.getInstance().createSettingsSnapshot();
	}

	/**
	 * Runs a load in a UI_RENDERING read transaction without waiting, so a database locked by
	 * another thread raises DatabaseLockedException.
	 */
	private void load(TransactionCallback task) {
		// The transaction starts outside the try, so endReadTransaction runs only when a
		// transaction was actually begun.
		Transaction tx = ActivityController.getDatabase().beginReadTransaction(LockingReason.UI_RENDERING, 0);
		try {
			task.execute(tx);
		} finally {
			ActivityController.getDatabase().endReadTransaction();
		}
	}

	public Image imageOf(Object object) {
		ImageLoadTask task = new ImageLoadTask(this, object);
		try {
			load(task);
		} catch (DatabaseLockedException e) {
			databaseLocked = true;
			return null;
		}
		return task.image;
	}

	public String textOf(Object object) {
		TextLoadTask task = new TextLoadTask(this, object);
		try {
			load(task);
		} catch (DatabaseLockedException e) {
			databaseLocked = true;
			return "";
		}
		return task.text;
	}

	public void setBlocked(boolean locked) {
		this.databaseLocked = locked;
	}
	
	public boolean isBlocked() {
		return databaseLocked;
	}


	public Image getColumnImage(Object element, int columnIndex) {
		return columnIndex == 0 ? imageOf(element) : null;
	}

	public String getColumnText(Object element, int columnIndex) {
		return columnIndex == 0 ? textOf(element) : null;
	}

	public void setSorted(boolean value) {}
}
