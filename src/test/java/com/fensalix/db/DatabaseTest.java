/*
 * Exercises the encrypted database file directly; each test opens a database in a temporary folder
 * through open, which sets the file and logs in. The tests cover items surviving a close and
 * reopen without their text appearing in the raw file, password checks and changes, write-lock
 * waiting and the reason a lock is held for, rollback and uncommitted ends, listener events on
 * commit, and repair of a missing system folder. Writes run between beginTransaction and
 * endTransaction, reads between beginReadTransaction and endReadTransaction.
 */
package com.fensalix.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensalix.bfolders.base.KeyManagerProvider;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.InvalidItemStateException;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.NotLoggedInException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.FolderOps;

public class DatabaseTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * create goes to logIn: true makes a new database, false opens the existing file with the
	 * password.
	 */
	private Database open(File file, String password, boolean create) {
		Database db = new Database(new FolderOps(), new KeyManagerProvider());
		db.setFile(file);
		db.logIn(password, create);
		return db;
	}

	@Test
	public void itemsSurviveReopenAndFileHidesThem() throws Exception {
		File file = new File(temp.getRoot(), "test.jrb");
		Database db = open(file, "secret", true);
		Transaction tran = db.beginTransaction(LockingReason.USER_COMMAND, 500);
		Object folder = FolderOps.createFolder(FolderOps.getFoldersRoot(tran), "Plans for Mars", tran);
		Object note = tran.addItem(folder, "jla:Note");
		tran.setPropertyAsString(note, "jlas:note", "dig here");
		tran.addMixin(note, "jla:HasNote");
		Calendar when = new GregorianCalendar(2020, 1, 29);
		tran.setPropertyValues(note, "jla:when", new Object[] { when }, Transaction.DATE);
		// The history root stores the note's UniqueID; after reopening, findItem must resolve it
		// to the very object read from the folder.
		tran.setPropertyAsUniqueID(FolderOps.getHistoryRoot(tran), "selectedItem", tran.getUniqueID(note));
		UniqueID noteId = tran.getUniqueID(note);
		tran.commit(null, "test");
		db.endTransaction();
		db.close();

		// ISO-8859-1 maps each byte to one char, so any plaintext title, note or type name in the
		// file would show up as a substring.
		String bytes = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
		assertFalse(bytes.contains("Plans for Mars") || bytes.contains("dig here") || bytes.contains("jla:"));

		db = open(file, "secret", false);
		tran = db.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		List folders = tran.getItemsAsList(FolderOps.getFoldersRoot(tran));
		assertEquals(1, folders.size());
		assertEquals("Plans for Mars", tran.getPropertyAsText(folders.get(0), "jlas:title"));
		Object read = tran.getItemAtIndex(folders.get(0), 0);
		assertEquals(noteId, tran.getUniqueID(read));
		assertEquals("dig here", tran.getPropertyAsText(read, "jlas:note"));
		assertTrue(tran.hasMixin(read, "jla:HasNote"));
		// Dates are compared as milliseconds, since the read value is a different Calendar object.
		assertEquals(when.getTimeInMillis(), tran.getPropertyAsDate(read, "jla:when").getTimeInMillis());
		assertSame(read, FolderOps.findItem(tran.getPropertyAsUniqueID(FolderOps.getHistoryRoot(tran), "selectedItem"), tran));
		db.endReadTransaction();
		db.close();
	}

	@Test
	public void onlyTheCurrentPasswordOpens() {
		File file = new File(temp.getRoot(), "test.jrb");
		Database db = open(file, "old", true);
		try {
			// A wrong old password throws LoginException instead of returning false.
			db.changePassword("wrong", "new");
			fail();
		} catch (LoginException e) {
		}
		assertTrue(db.changePassword("old", "new"));
		db.close();
		// After the change, both the old password and an empty one are refused on opening.
		for (String password : new String[] { "old", "" }) {
			try {
				open(file, password, false);
				fail();
			} catch (LoginException e) {
			}
		}
		assertTrue(open(file, "new", false).isLoggedInLocally());
	}

	@Test
	public void writeLockWaitsThenNamesItsHolder() throws Exception {
		final Database db = open(new File(temp.getRoot(), "test.jrb"), "pw", true);
		final Transaction edit = db.beginTransaction(LockingReason.UI_EDIT_ITEM, 0);
		// While this thread holds the write transaction, asking again returns the same
		// transaction, and that nested begin needs its own endTransaction.
		assertSame(edit, db.beginTransaction(LockingReason.UI_RENDERING));
		db.endTransaction();
		final Object[] failures = new Object[2];
		// While the edit is held, another thread gets neither the write lock within its wait of
		// 100 nor a read lock at once; each DatabaseLockedException carries the holder's reason,
		// UI_EDIT_ITEM.
		Thread other = new Thread() {
			public void run() {
				try {
					db.beginTransaction(LockingReason.USER_COMMAND, 100);
				} catch (DatabaseLockedException e) {
					failures[0] = e.reason;
				}
				try {
					db.beginReadTransaction(LockingReason.UI_RENDERING, 0);
				} catch (DatabaseLockedException e) {
					failures[1] = e.reason;
				}
			}
		};
		other.start();
		other.join();
		assertArrayEquals(new Object[] { LockingReason.UI_EDIT_ITEM, LockingReason.UI_EDIT_ITEM }, failures);
		// The holding thread can still read; after its last endTransaction the write lock is free
		// again.
		db.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		db.endReadTransaction();
		db.endTransaction();
		db.beginTransaction(LockingReason.USER_COMMAND, 0);
		db.endTransaction();

		// After logging out, a begin fails with NotLoggedInException carrying the reason that was
		// asked for.
		db.logOut(0);
		try {
			db.beginTransaction(LockingReason.UI_RENDERING, 0);
			fail();
		} catch (NotLoggedInException e) {
			assertEquals(LockingReason.UI_RENDERING, e.lockingRequestReason);
		}
	}

	@Test
	public void rollbackAndUncommittedEndLeaveNothing() {
		File file = new File(temp.getRoot(), "test.jrb");
		Database db = open(file, "pw", true);
		Transaction tran = db.beginTransaction(LockingReason.USER_COMMAND);
		Object root = FolderOps.getFoldersRoot(tran);
		Object kept = FolderOps.createFolder(root, "kept", tran);
		tran.commit(null, "test");
		// The transaction stays open after commit; the changes from here on are what rollback
		// undoes.
		Object folder = FolderOps.createFolder(root, "dropped", tran);
		assertTrue(tran.isNew(folder) && !tran.isNew(kept));
		tran.deleteItem(kept);
		// Rollback disposes the new "dropped" folder and undoes the deletion of "kept", leaving
		// one folder.
		tran.rollback();
		assertTrue(db.isDisposed(folder));
		try {
			tran.getPropertyAsText(folder, "jlas:title");
			fail();
		} catch (InvalidItemStateException e) {
		}
		assertEquals(1, tran.getItems(root).getSize());
		assertEquals("kept", tran.getPropertyAsText(kept, "jlas:title"));
		// Ending the transaction without commit drops this folder, so the reopened file still has
		// one folder.
		FolderOps.createFolder(root, "not committed", tran);
		db.endTransaction();
		db.close();

		db = open(file, "pw", false);
		tran = db.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		assertEquals(1, tran.getItems(FolderOps.getFoldersRoot(tran)).getSize());
		db.endReadTransaction();
	}

	@Test
	public void listenersLearnOfCommittedChanges() {
		Database db = open(new File(temp.getRoot(), "test.jrb"), "pw", true);
		final List<String> events = new ArrayList<String>();
		db.addListener(new DatabaseListenerAdapter() {
			public void propertyChanged(PropertyChangedEvent event) {
				events.add(event.propertyName);
			}

			public void structureChanged(TransactionEvent event) {
				events.add("structure");
			}

			public void transactionCommitted() {
				events.add("committed");
			}

			public void writeLockUnlocked() {
				events.add("unlocked");
			}
		});
		Transaction tran = db.beginTransaction(LockingReason.USER_COMMAND);
		Object folder = FolderOps.createFolder(FolderOps.getFoldersRoot(tran), "a", tran);
		// Listeners hear nothing before commit; the commit delivers the title change, then
		// structure, then committed.
		assertTrue(events.isEmpty());
		tran.commit(null, "test");
		assertEquals("[jlas:title, structure, committed]", events.toString());
		events.clear();
		// In bulk mode the title change arrives only as a structure event, and endTransaction adds
		// the unlocked event.
		tran.beginBulkMode();
		tran.setPropertyAsString(folder, "jlas:title", "b");
		tran.commit(null, "test");
		db.endTransaction();
		assertEquals("[structure, committed, unlocked]", events.toString());
	}

	@Test
	public void repairRecreatesMissingFoldersOnce() {
		Database db = open(new File(temp.getRoot(), "test.jrb"), "pw", true);
		Transaction tran = db.beginTransaction(LockingReason.USER_COMMAND);
		tran.deleteItem(FolderOps.getTrash(tran));
		tran.commit(null, "test");
		db.endTransaction();
		List<String> problems = new ArrayList<String>();
		// The first repair reports one problem and recreates the trash; the second finds none, and
		// the trash is back with its primary type.
		db.repair(problems, null, "repair", "test");
		assertEquals(1, problems.size());
		problems.clear();
		db.repair(problems, null, "repair", "test");
		assertEquals(0, problems.size());
		tran = db.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		assertEquals("jla:Trash", tran.getPrimaryType(FolderOps.getTrash(tran)));
		db.endReadTransaction();
	}
}
