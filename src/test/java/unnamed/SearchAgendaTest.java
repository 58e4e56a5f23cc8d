/*
 * Each test opens a fresh database in a temporary folder and holds one write transaction for the
 * whole test. It builds items through small helpers and checks SearchResultsKind, AgendaKind and
 * the sorted controllers against them. The database is also put into BaseController's static
 * field, so code that reads it from there sees the same one. A test that ends the transaction
 * early must begin a new one, because close ends it again.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.DueDateSortedController;
import com.fensalix.bfolders.base.NameSortedController;
import com.fensalix.bfolders.base.KeyManagerProvider;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.SortedControllerBase;
import com.fensalix.bfolders.base.WhenSortedController;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

import java.io.File;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Search, the agenda's context folders and the list sorters, in a temporary database.
 */
public class SearchAgendaTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Database db;
	private Transaction tx;

	@Before
	public void open() {
		db = new Database(new FolderOps(), new KeyManagerProvider());
		db.setFile(new File(temp.getRoot(), "test.jrb"));
		db.logIn("secret", true);
		// Code under test that reads BaseController.database uses this database.
		BaseController.database = db;
		tx = db.beginTransaction(LockingReason.USER_COMMAND, 500);
	}

	@After
	public void close() {
		db.endTransaction();
		db.close();
	}

	private Object add(Object parent, String type, String title) {
		Object item = tx.addItem(parent, type);
		tx.setPropertyAsString(item, "jlas:title", title);
		return item;
	}

	/**
	 * GregorianCalendar months start at zero, so (2030, 5, 1) is 1 June and (2030, 0, 1) is 1
	 * January.
	 */
	private void setDate(Object item, String property, int year, int month, int day) {
		tx.setPropertyValues(item, property, new Object[] { new GregorianCalendar(year, month, day) },
				Transaction.DATE);
	}

	@Test
	public void searchFindsItemsByNameAndShownFieldsButNotBySecrets() {
		Object folder = FolderOps.createFolder(FolderOps.getFoldersRoot(tx), "Plans for Mars", tx);
		Object note = tx.addItem(folder, "jla:Note");
		tx.setPropertyAsString(note, "jlas:note", "Dig here on MARS");
		Object login = add(folder, "jla:Password", "Mail");
		tx.setPropertyAsString(login, "jlas:pass", "mars123");
		add(FolderOps.getTrash(tx), "jla:Note", "Mars in the trash");

		SearchResultsKind search = new SearchResultsKind();
		search.setText(" mars ");
		search.execute(tx, null);

		// The padded lower-case text still matches the folder name "Plans for Mars" and the note's
		// "Dig here on MARS", so matching trims the text and ignores case. Two items are left out:
		// the password item, whose only match is its pass field, and the note in the trash.
		assertEquals(Arrays.asList(folder, note), search.getResults());
		assertArrayEquals(new Object[] { folder, note }, search.getChildren(search.getRootItem(tx), tx));
		assertTrue(search.getPattern().matcher("on MaRs").find());

		// Empty text gives no results rather than every item.
		search.setText("");
		search.execute(tx, null);
		assertEquals(0, search.getResults().size());
	}

	@Test
	public void contextFoldersListTheirTasks() {
		// This context gets no title; it is moved to the trash after the tasks point at it.
		Object home = tx.addItem(FolderOps.getTaskContextsRoot(tx), TaskContextType.TASK_CONTEXT_ID);
		tx.setPropertyAsString(home, TaskContextType.TITLE_PROPERTY, "Home");
		Object gone = tx.addItem(FolderOps.getTaskContextsRoot(tx), TaskContextType.TASK_CONTEXT_ID);
		Object list = add(FolderOps.getFoldersRoot(tx), "jla:TaskList", "Chores");
		Object dishes = add(list, "jla:Task", "Dishes");
		tx.setPropertyAsUniqueID(dishes, "jla:context", tx.getUniqueID(home));
		Object call = add(list, "jla:Task", "Call");
		Object orphan = add(list, "jla:Task", "Orphan");
		tx.setPropertyAsUniqueID(orphan, "jla:context", tx.getUniqueID(gone));
		// Moving the context into the trash leaves orphan pointing at a context that no longer
		// counts.
		tx.appendItem(FolderOps.getTrash(tx), gone);

		AgendaKind agenda = new AgendaKind();
		agenda.execute(tx, null);
		Object[] folders = agenda.getChildren(agenda.getRootItem(tx), tx);

		// The first folder lists every task, the second the tasks whose context is unset or in the
		// trash, and the last the tasks of the Home context. The trashed context gets no folder of
		// its own.
		assertEquals(3, folders.length);
		LabelSettings settings = new LabelSettings();
		assertEquals("Home", ((Nameable) folders[2]).getName(settings, tx));
		assertArrayEquals(new Object[] { dishes, call, orphan }, agenda.getChildren(folders[0], tx));
		assertArrayEquals(new Object[] { call, orphan }, agenda.getChildren(folders[1], tx));
		assertArrayEquals(new Object[] { dishes }, agenda.getChildren(folders[2], tx));
	}

	private Object[] sort(final SortedControllerBase controller, Object... items) {
		// Sorts a copy. Arrays.sort on objects is stable, so items that compare equal keep their
		// given order.
		Object[] sorted = items.clone();
		Arrays.sort(sorted, (a, b) -> controller.compare(a, b));
		return sorted;
	}

	@Test
	public void sortersOrderByNameDueDateAndJournalDate() {
		Object list = add(FolderOps.getFoldersRoot(tx), "jla:TaskList", "Chores");
		Object later = add(list, "jla:Task", "apples");
		setDate(later, "jla:when", 2030, 5, 1);
		Object undated = add(list, "jla:Task", "Bread");
		Object sooner = add(list, "jla:Task", "cheese");
		setDate(sooner, "jla:when", 2030, 0, 1);

		// Names compare without regard to case, giving apples, Bread, cheese; a plain String order
		// would put Bread first.
		assertArrayEquals(new Object[] { later, undated, sooner },
				sort(new NameSortedController(new LabelSettings()), sooner, undated, later));
		// January comes before June, and the task with no date comes last.
		assertArrayEquals(new Object[] { sooner, later, undated }, sort(new DueDateSortedController(), undated, later, sooner));
		// The later date comes first, so this sorter puts the newest first.
		assertArrayEquals(new Object[] { later, sooner }, sort(new WhenSortedController(), sooner, later));
	}

	@Test
	public void sorterIsBlockedWhileAnotherThreadWrites() throws Exception {
		Object list = add(FolderOps.getFoldersRoot(tx), "jla:TaskList", "Chores");
		// The test's own transaction is ended so the writer thread can take the lock.
		db.endTransaction();
		final CountDownLatch locked = new CountDownLatch(1);
		final CountDownLatch compared = new CountDownLatch(1);
		Thread writer = new Thread() {
			public void run() {
				// The latches make the writer hold its transaction until the comparison below is
				// done.
				db.beginTransaction(LockingReason.USER_COMMAND, 500);
				locked.countDown();
				try {
					compared.await();
				} catch (InterruptedException e) {
				}
				db.endTransaction();
			}
		};
		writer.start();
		locked.await();
		DueDateSortedController comparator = new DueDateSortedController();
		// With the lock held by the other thread, the comparison still returns 0 for equal items
		// and records that it was blocked.
		assertEquals(0, comparator.compare(list, list));
		assertTrue(comparator.isBlocked());
		compared.countDown();
		writer.join();
		// Begun again so close has a transaction to end.
		tx = db.beginTransaction(LockingReason.USER_COMMAND, 500);
	}
}
