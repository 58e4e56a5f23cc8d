/*
 * Drives the application's item operations, jobs and navigator against a database in a temporary
 * folder, checking their effects and their undo and redo. The platform is started once per class.
 * Each test points the shared database from BaseController at a new file, logs in, and has the
 * navigator show the folders root. begin opens a transaction and stores it in tx; end commits it
 * and releases the database. Every operation, job, undo or redo call is made between such pairs,
 * with no transaction held. Errors that the controller reports are collected in errors instead of
 * being shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.eclipse.TestPlatform;
import com.fensalix.bfolders.eclipse.handlers.PasteFromClipboardHandler;
import com.fensalix.bfolders.eclipse.handlers.PasteFromClipboardOperation;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The undoable operations and commands on items, in a temporary database.
 */
public class ItemOperationsTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Adapts a do-nothing Eclipse monitor to the database's IProgressMonitor; the same instance
	 * goes to every operation and job.
	 */
	private final IProgressMonitor monitor = new ProgressMonitorAdapter(new NullProgressMonitor());
	private Database db;
	private Navigator navigator;
	private Transaction tx;
	private Object root;
	/**
	 * Filled by the reportError override in open; pasteRefusesItemsTheFolderDoesNotTake reads its
	 * first entry.
	 */
	private final List<String> errors = new ArrayList<String>();

	@BeforeClass
	public static void startPlatform() throws Exception {
		// The distribution directory is resolved against the working directory, so the tests have
		// to run from the project root.
		TestPlatform.start(new File("src/main/dist").getAbsolutePath());
	}


	@Before
	public void open() {
		// The first getDefault call creates the display and binds it to this thread, which later
		// runs its events in waitFor and in the date picker test.
		Display.getDefault();
		// Errors are kept, not shown: a dialog would wait for a click in the next event loop.
		new ActivityController() {
			@Override
			public void reportError(Throwable t) {
				errors.add(t.getMessage());
			}
		};
		// The shared database from BaseController is used instead of a new one, pointed at a fresh
		// file for each test.
		db = BaseController.getDatabase();
		db.setFile(new File(temp.getRoot(), "test.jrb"));
		db.logIn("pw", true);
		navigator = ActivityController.getInstance().getItemManager();
		// root is read in a transaction that end commits before the test body, so each test starts
		// with the navigator showing the folders root.
		root = FolderOps.getFoldersRoot(begin());
		navigator.selectNode(tx, monitor, Handlers.thirdHandler, root, null);
		end();
	}

	@After
	public void close() {
		db.close();
	}

	private Transaction begin() {
		// Keeps the new transaction in tx so helpers and assertions can use it after begin
		// returns; each begin needs a matching end before the next operation runs.
		return tx = db.beginTransaction(LockingReason.USER_COMMAND);
	}

	private void end() {
		// Commits before releasing, so the next operation, which takes the database itself, sees
		// these changes.
		tx.commit(null, "test");
		db.endTransaction();
	}

	@Test
	public void createdFolderIsUndoneAndRedone() {
		// A blank name is refused by canExecute before anything runs.
		assertFalse(new CreateFolderOperation(" ", "New Folder").canExecute());
		CreateFolderOperation op = new CreateFolderOperation("Plans", "New Folder");
		assertTrue(op.execute(monitor, null).isSuccess());
		// The id is taken while the folder exists; after undo only getItemByUUID can tell whether
		// it is gone and whether redo brought back the same id.
		UniqueID id = begin().getUniqueID(tx.getItemAtIndex(root, 0));
		assertEquals("Plans", tx.getPropertyAsText(tx.getItemAtIndex(root, 0), "jlas:title"));
		end();
		op.undo(monitor, null);
		assertNull(begin().getItemByUUID(root, id));
		end();
		op.redo(monitor, null);
		assertEquals("Plans", begin().getPropertyAsText(tx.getItemByUUID(root, id), "jlas:title"));
		end();
	}

	@Test
	public void moveRefusesFolderIntoItsSubfolderOrAListAndIsUndone() {
		Object a = FolderOps.createFolder(root, "A", begin());
		Object b = FolderOps.createFolder(a, "B", tx);
		Object c = FolderOps.createFolder(root, "C", tx);
		Object list = tx.addItem(root, "jla:TaskList");
		ActivityController.getInstance().getDragBuffer().setItems(new Object[] { a });
		// ChildDropRule reads the items to drop from the drag buffer filled above, so A may not go
		// into its own subfolder B but may go into its sibling C.
		assertFalse(ChildDropRule.isAllowed(b, navigator.getCurrentState(), tx));
		assertTrue(ChildDropRule.isAllowed(c, navigator.getCurrentState(), tx));
		end();
		assertEquals(OperationStatus.ERROR, new MoveItemsOperation(b, new Object[] { a }, null, false).execute(monitor,
				null).getSeverity());
		// The second refused move targets a task list with two folders, C and A.
		assertEquals(OperationStatus.ERROR, new MoveItemsOperation(list, new Object[] { c, a }, null, false).execute(
				monitor, null).getSeverity());
		// Neither A nor C moved, so a refused move applies none of its items.
		assertSame(root, begin().getParentItem(a));
		assertSame(root, tx.getParentItem(c));
		end();
		MoveItemsOperation move = new MoveItemsOperation(c, new Object[] { a }, null, false);
		move.execute(monitor, null);
		assertSame(c, begin().getParentItem(a));
		end();
		move.undo(monitor, null);
		// After undo A is back at index 0 of the root, ahead of C and the task list created after
		// it.
		assertSame(a, begin().getItemAtIndex(root, 0));
		end();
	}

	@Test
	public void trashedItemsAreDeletedByEmptyTrash() {
		Object a = FolderOps.createFolder(root, "A", begin());
		end();
		MoveItemsOperation.toTrash(new Object[] { a }).execute(monitor, null);
		// toTrash builds a move whose target is the trash folder, as this parent check shows.
		assertSame(FolderOps.getTrash(begin()), tx.getParentItem(a));
		end();
		new EmptyTrashJob().start();
		// The trash is checked right after start returns, so the job is expected to have finished
		// by then.
		assertEquals(0, begin().getItemsAsList(FolderOps.getTrash(tx)).size());
		end();
	}

	@Test
	public void pastedItemsKeepTheirFieldsAndOrder() {
		Object note = begin().addItem(root, "jla:Note");
		tx.setPropertyAsString(note, "jlas:note", "dig here");
		tx.addMixin(note, ResourceLocator.HAS_NOTE);
		Object card = tx.addItem(root, "jla:Card");
		tx.setPropertyAsString(card, "jlas:title", "Bank");
		// Calendar months count from zero, so month 1 is the second month; the pasted date must
		// compare equal to this calendar.
		Calendar when = new GregorianCalendar(2020, 1, 29);
		tx.setPropertyValues(card, "jla:when", new Object[] { when }, Transaction.DATE);
		Object target = FolderOps.createFolder(root, "Target", tx);
		// The selection becomes the XML string that PasteFromClipboardOperation takes; where the
		// items go is decided by the navigator selecting target just below.
		String xml = ItemXmlConverter.serialize(ItemXmlConverter.buildSelectionDocument(new Object[] { note, card }, tx));
		navigator.selectNode(tx, monitor, Handlers.thirdHandler, target, null);
		end();
		new PasteFromClipboardOperation("Paste", xml).execute(monitor, null);
		List pasted = begin().getItemsAsList(target);
		assertEquals(2, pasted.size());
		// Pasted order follows the selection array: the note first, then the card.
		assertEquals("dig here", tx.getPropertyAsText(pasted.get(0), "jlas:note"));
		assertTrue(tx.hasMixin(pasted.get(0), ResourceLocator.HAS_NOTE));
		assertEquals("Bank", tx.getPropertyAsText(pasted.get(1), "jlas:title"));
		assertEquals(when, tx.getPropertyAsDate(pasted.get(1), "jla:when"));
		end();
	}

	@Test
	public void itemsCopiedInSearchAndAgendaArePasted() {
		Object task = begin().addItem(tx.addItem(root, "jla:TaskList"), "jla:Task");
		tx.setPropertyAsString(task, "jlas:title", "Call the bank");
		Calendar when = new GregorianCalendar(2030, 0, 31);
		tx.setPropertyValues(task, "jla:when", new Object[] { when }, Transaction.DATE);
		Object target = FolderOps.createFolder(root, "Target", tx);
		Handlers.firstHandler.setText("bank");
		// The first handler runs a text search for bank; the first child of the second handler's
		// root is kept as the node to select in that view.
		Handlers.firstHandler.execute(tx, null);
		Handlers.secondHandler.execute(tx, null);
		Object agenda = Handlers.secondHandler.getChildren(Handlers.secondHandler.getRootItem(tx), tx)[0];
		end();
		ActivityController controller = ActivityController.getInstance();
		// Each pass selects the task in one of the two views, copies it with ItemSnapshotJob,
		// switches to the target folder and pastes what the clipboard holds.
		for (Object[] view : new Object[][] { { Handlers.firstHandler, Handlers.firstHandler.getSource() },
				{ Handlers.secondHandler, agenda } }) {
			navigator.selectNode(begin(), monitor, (NodeKind) view[0], view[1], task);
			end();
			assertTrue(controller.executeTask(new ItemSnapshotJob(controller), monitor, null).isSuccess());
			navigator.selectNode(begin(), monitor, Handlers.thirdHandler, target, null);
			end();
			// The clipboard is read back in the DomTransfer format to get the XML the copy put
			// there, and disposed at once because it holds native resources.
			Clipboard clipboard = new Clipboard(Display.getCurrent());
			String xml = (String) clipboard.getContents(DomTransfer.getInstance());
			clipboard.dispose();
			new PasteFromClipboardOperation("Paste", xml).execute(monitor, null);
		}
		List pasted = begin().getItemsAsList(target);
		// One copy per view, each with the original title and date.
		assertEquals(2, pasted.size());
		for (Object copy : pasted) {
			assertEquals("Call the bank", tx.getPropertyAsText(copy, "jlas:title"));
			assertEquals(when, tx.getPropertyAsDate(copy, "jla:when"));
		}
		end();
	}

	@Test
	public void pasteRefusesItemsTheFolderDoesNotTake() {
		Object card = begin().addItem(root, "jla:Card");
		Object task = tx.addItem(root, "jla:Task");
		String xml = ItemXmlConverter.serialize(ItemXmlConverter.buildSelectionDocument(new Object[] { task, card }, tx));
		Object list = tx.addItem(root, "jla:TaskList");
		navigator.selectNode(tx, monitor, Handlers.thirdHandler, list, null);
		end();
		// The paste fails as a whole: a task list takes the task but not the card, yet no item is
		// added, and the reason reaches reportError.
		assertEquals(OperationStatus.ERROR, new PasteFromClipboardOperation("Paste", xml).execute(monitor, null)
				.getSeverity());
		assertEquals(0, begin().getItemsAsList(list).size());
		assertEquals(CMsg.getMessage("moveItemsOperation.wrongType"), errors.get(0));
		// Once the search results are shown, the paste handler reports itself disabled.
		navigator.selectNode(tx, monitor, Handlers.firstHandler, Handlers.firstHandler.getSource(), null);
		end();
		assertFalse(new PasteFromClipboardHandler().isEnabled());
	}

	@Test
	public void folderBecomesTaskListAndComesBackOnUndo() {
		Object folder = FolderOps.createFolder(root, "Errands", begin());
		Object note = tx.addItem(folder, "jla:Note");
		tx.setPropertyAsString(note, "jlas:note", "Buy milk\nskimmed");
		UniqueID id = tx.getUniqueID(folder);
		end();
		// setSelection returns a state with the folder selected, and the conversion works on that
		// state.
		ConvertToTaskListOperation op = new ConvertToTaskListOperation(navigator.setSelection(navigator
				.getCurrentState(), folder));
		op.execute(monitor, null);
		Object taskList = begin().getItemAtIndex(root, 0);
		assertEquals("jla:TaskList", tx.getPrimaryType(taskList));
		// The note's first line becomes the task title.
		assertEquals("Buy milk", tx.getPropertyAsText(tx.getItemAtIndex(taskList, 0), "jlas:title"));
		// The folder itself is gone, not retyped, since its id no longer resolves.
		assertNull(tx.getItemByUUID(root, id));
		end();
		op.undo(monitor, null);
		Object restored = begin().getItemAtIndex(root, 0);
		// Undo restores the same id and the full note text, and the root holds exactly one child,
		// so the task list is gone again.
		assertEquals(id, tx.getUniqueID(restored));
		assertEquals("Buy milk\nskimmed", tx.getPropertyAsText(tx.getItemAtIndex(restored, 0), "jlas:note"));
		assertEquals(1, tx.getItemsAsList(root).size());
		end();
	}

	@Test
	public void editIsUndoneAndRedone() {
		Object card = begin().addItem(root, "jla:Card");
		tx.setPropertyAsString(card, "jlas:title", "Old");
		end();
		ChangeRecorder recorder = new ChangeRecorder();
		// record snapshots the card's fields before the edit; undo and redo are then called on one
		// transaction with no end between them.
		recorder.record(new Object[] { card }, begin());
		tx.setPropertyAsString(card, "jlas:title", "New");
		tx.addMixin(card, ResourceLocator.HAS_NOTE);
		end();
		recorder.undo(begin());
		assertEquals("Old", tx.getPropertyAsText(card, "jlas:title"));
		assertFalse(tx.hasMixin(card, ResourceLocator.HAS_NOTE));
		recorder.redo(tx);
		assertEquals("New", tx.getPropertyAsText(card, "jlas:title"));
		assertTrue(tx.hasMixin(card, ResourceLocator.HAS_NOTE));
		end();
	}

	@Test
	public void sortSwitchesTheFolderFlag() {
		// Each SortJob run flips the sorted flag of the shown folder, so a second run returns it
		// to unsorted.
		ActivityController.getInstance().executeTask(new SortJob(), monitor, null);
		assertTrue(ObjectSupport.isSorted(navigator.getCurrentState(), begin()));
		end();
		ActivityController.getInstance().executeTask(new SortJob(), monitor, null);
		assertFalse(ObjectSupport.isSorted(navigator.getCurrentState(), begin()));
		end();
	}
	@Test
	public void addingAnItemNeedsTheShownStateAndAFailedAddLeavesNoEdit() {
		Object old = FolderOps.createFolder(root, "Old", begin());
		// selectNode returns the state it shows; inOld becomes stale as soon as the root is
		// selected.
		NavState inOld = navigator.selectNode(tx, monitor, Handlers.thirdHandler, old, null);
		end();
		NavState atRoot = navigator.selectNode(begin(), monitor, Handlers.thirdHandler, root, null);
		end();
		try {
			// Adding through a state that is no longer current throws StaleStateException and
			// leaves the shown state as it was.
			navigator.addItem(inOld, "jla:Card");
			fail();
		} catch (StaleStateException e) {
			assertSame(atRoot, navigator.getCurrentState());
		}

		// This time inOld is current but its folder is deleted, so the add fails another way and
		// must not leave the navigator editing.
		inOld = navigator.selectNode(begin(), monitor, Handlers.thirdHandler, old, null);
		tx.deleteItem(old);
		end();
		try {
			navigator.addItem(inOld, "jla:Card");
			fail();
		} catch (RuntimeException e) {
			assertFalse(navigator.getCurrentState().isEditing());
		}
		navigator.selectNode(begin(), monitor, Handlers.thirdHandler, root, null);
		end();
		// A successful add starts an edit, which cancelEdit then drops.
		NavState added = navigator.addItem(navigator.getCurrentState(), "jla:Card");
		assertTrue(added.isEditing());
		navigator.cancelEdit(added);
	}

	@Test
	public void pathTextLeavesOutTheRootOrTheLeaf() {
		Object a = FolderOps.createFolder(root, "A", begin());
		Object b = FolderOps.createFolder(a, "B", tx);
		NavState state = navigator.selectNode(tx, monitor, Handlers.thirdHandler, b, null);
		StringBuffer all = new StringBuffer();
		StringBuffer noRoot = new StringBuffer();
		StringBuffer noLeaf = new StringBuffer();
		// The expected count is three, one for each node from the root to B.
		assertEquals(3, Navigator.buildPathText(state, all, tx, true, true));
		Navigator.buildPathText(state, noRoot, tx, false, true);
		Navigator.buildPathText(state, noLeaf, tx, true, false);
		end();
		// The root's text is not fixed here, so only the ending is compared.
		assertTrue(all.toString(), all.toString().endsWith(" > A > B"));
		assertEquals("A > B", noRoot.toString());
		// Leaving out the leaf drops the trailing " > B", four characters, from the full path.
		assertEquals(all.substring(0, all.length() - 4), noLeaf.toString());
	}

	/** Runs the user interface's events until done holds or the time is up. */
	static void waitFor(BooleanSupplier done, int milliseconds) {
		// readAndDispatch returns false when no event is waiting, so the loop keeps polling until
		// done holds or the deadline passes.
		long end = System.currentTimeMillis() + milliseconds;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Display.getDefault().readAndDispatch();
		}
	}

	@Test
	public void leavingAnEditThroughTheTreeReleasesTheDatabase() throws Exception {
		Object card = begin().addItem(root, "jla:Card");
		end();
		// The card is put into edit mode, and selecting the root through SelectItemCommand must
		// end that edit.
		navigator.beginEdit(navigator.setSelection(navigator.getCurrentState(), card));
		new SelectItemCommand(Handlers.thirdHandler, root, null, ActivityController.getInstance()).execute();
		final boolean[] free = new boolean[1];
		// free is set only if beginTransaction returns within the other thread; if it throws, the
		// thread dies and free stays false.
		Thread other = new Thread(() -> {
			db.beginTransaction(LockingReason.USER_COMMAND, 200);
			db.endTransaction();
			free[0] = true;
		});
		other.start();
		// join also makes the write to free visible to this thread.
		other.join();
		assertTrue(free[0]);
		assertFalse(navigator.getCurrentState().isEditing());
	}

	@Test
	public void openGoesIntoAList() {
		Object list = begin().addItem(root, "jla:TaskList");
		end();
		navigator.setSelection(navigator.getCurrentState(), list);
		new DefaultActionJob().execute(monitor);
		// The switch into the list is awaited by running UI events.
		waitFor(() -> navigator.getCurrentState().getFolder() == list, 5000);
		assertSame(list, navigator.getCurrentState().getFolder());
	}

	@Test
	public void reloadRunsTheSearchAgain() {
		Object card = begin().addItem(root, "jla:Card");
		tx.setPropertyAsString(card, "jlas:title", "Bank");
		SearchResultsKind search = new SearchResultsKind();
		search.setText("bank");
		navigator.selectNode(tx, monitor, search, search.getRootItem(tx), null);
		// The search finds the card by its title in the still open transaction.
		assertEquals(1, search.getResults().size());
		tx.setPropertyAsString(card, "jlas:title", "Bonk");
		end();
		// ReloadAction reruns the search after the rename to Bonk; the empty result is awaited by
		// running UI events.
		new ReloadAction().handleAction(null);
		waitFor(() -> search.getResults().isEmpty(), 5000);
		assertEquals(0, search.getResults().size());
	}

	/**
	 * Walks the widget tree depth-first and collects each DateTime in child order, so
	 * pickers.get(0) is the first date picker of the form.
	 */
	private static void collect(Control control, List<DateTime> found) {
		if (control instanceof DateTime) {
			found.add((DateTime) control);
		} else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, found);
			}
		}
	}

	@Test
	public void pickedDateStandsInTheFormAndIsSaved() {
		Object entry = begin().addItem(root, "jla:JEntry");
		end();
		NavState state = navigator.beginEdit(navigator.setSelection(navigator.getCurrentState(), entry));
		final int[] shown = new int[1];
		Shell shell = new Shell();
		// shown counts calls of the callback given to ActivityView; it must still be zero after
		// the date change.
		ActivityView view = new ActivityView(new ItemPanel(shell, new PropertyStore(entry)), true, () -> shown[0]++);
		view.populate(state, begin());
		end();
		List<DateTime> pickers = new ArrayList<DateTime>();
		collect(shell, pickers);
		DateTime picker = pickers.get(0);
		((Button) picker.getParent().getChildren()[0]).setSelection(true);
		picker.setDate(2030, 0, 15);
		// SWT sends no selection event for a date set in code, so one is fired by hand; the empty
		// loop then runs every pending UI event.
		picker.notifyListeners(SWT.Selection, new Event());
		while (Display.getDefault().readAndDispatch()) {
		}
		assertEquals(0, shown[0]);
		// The edit marks the state dirty, and commit writes it so the chosen year reads back from
		// the database.
		assertTrue(navigator.getCurrentState().isDirty());
		ActivityController.getInstance().commit(monitor, true);
		assertEquals(2030, begin().getPropertyAsDate(entry, "jla:when").get(Calendar.YEAR));
		end();
		shell.dispose();
	}
}
