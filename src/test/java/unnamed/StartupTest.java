/*
 * Drives login and navigation as the application does at startup, without the workbench. A test
 * platform is started once from src/main/dist. Each test makes an ActivityController whose
 * reportError collects messages instead of showing them, and points the controller's database at a
 * file in a temporary folder. LoginJob is run directly with a no-op progress monitor, and locate
 * runs LocateLastFolderJob in its own write transaction to read back the navigator's current
 * state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.eclipse.TestPlatform;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start of the program without the workbench: the controller with the workspace's database,
 * its creation, the unlock with LoginJob, and the folders shown after it.
 */
public class StartupTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Adapts the Eclipse null monitor to the database's own IProgressMonitor type.
	 */
	private final IProgressMonitor monitor = new ProgressMonitorAdapter(new NullProgressMonitor());
	private ActivityController app;
	/**
	 * The messages the error dialog would show for the errors reported.
	 */
	private final List<String> errors = new ArrayList<String>();
	private Database db;

	@BeforeClass
	public static void startPlatform() throws Exception {
		TestPlatform.start(new File("src/main/dist").getAbsolutePath());
	}


	@Before
	public void start() {
		// Each test gets a new controller, and the database is fetched only after it is made.
		app = new ActivityController() {
			@Override
			public void reportError(Throwable t) {
				errors.add(getErrorMessage(t));
			}
		};
		db = BaseController.getDatabase();
		db.setFile(new File(temp.getRoot(), ApplicationWorkbenchAdvisor.DATABASE_NAME));
	}

	@After
	public void close() {
		db.close();
	}

	/**
	 * Shows the last location, as the controller does after each login.
	 */
	private NavState locate() {
		Transaction tx = db.beginTransaction(LockingReason.USER_COMMAND, 500);
		try {
			new LocateLastFolderJob(app).run(tx, monitor);
		} finally {
			// Ended in finally so the lock is released even if the job throws.
			db.endTransaction();
		}
		return app.getItemManager().getCurrentState();
	}

	@Test
	public void newDatabaseIsReopenedOnlyWithItsPassword() throws Exception {
		// Logging in with true on the file, which does not exist yet in the fresh folder, creates
		// it, as the next assertion checks.
		db.logIn("right", true);
		assertTrue(db.getFile().exists());
		db.close();

		LoginJob wrong = new LoginJob("wrong");
		wrong.run(monitor);
		// A wrong password leaves the database locked, the controller in state 1 and one error
		// that starts with the incorrect-password message.
		assertFalse(wrong.loggedIn);
		assertFalse(db.isLoggedInLocally());
		assertEquals(1, app.getState());
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).startsWith(CMsg.getMessage("baseController.incorrectPassword")));

		LoginJob right = new LoginJob("right");
		right.run(monitor);
		assertTrue(right.loggedIn);
		assertEquals(0, app.getState());

		// With no saved location, locating falls back to the third handler's kind at the folders
		// root.
		NavState state = locate();
		assertSame(Handlers.thirdHandler, state.getKind());
		Transaction tx = db.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		try {
			assertSame(FolderOps.getFoldersRoot(tx), state.getFolder());
		} finally {
			db.endReadTransaction();
		}
	}

	@Test
	public void olderDatabaseIsOpenedOnlyWhenItsUpgradeSucceeds() throws Exception {
		db.logIn("right", true);
		db.close();
		// The closed file is changed by writing a zero int at byte offset 4, before the logins.
		RandomAccessFile file = new RandomAccessFile(db.getFile(), "rw");
		file.seek(4);
		file.writeInt(0);
		file.close();

		LoginJob wrong = new LoginJob("wrong");
		wrong.run(monitor);
		assertFalse(wrong.loggedIn);
		assertFalse(db.isLoggedInLocally());
		// The wrong password is still refused with exactly one error, and the right one opens the
		// database.
		assertEquals(1, errors.size());

		LoginJob right = new LoginJob("right");
		right.run(monitor);
		assertTrue(right.loggedIn);
		assertTrue(db.isLoggedInLocally());
	}

	@Test
	public void lastLocationIsKeptAndFoldersOutsideTheKindAreNotShown() {
		db.logIn("secret", true);
		Navigator navigator = app.getItemManager();
		Transaction tx = db.beginTransaction(LockingReason.USER_COMMAND, 500);
		try {
			Object work = FolderOps.createFolder(FolderOps.getFoldersRoot(tx), "Work", tx);
			Object note = tx.addItem(work, "jla:Note");
			navigator.selectNode(tx, monitor, Handlers.thirdHandler, work, note);
			navigator.saveLocation(tx, monitor);
			tx.commit(monitor, "test");
			// History is cleared so locate can find the note only through the saved location.
			navigator.clearHistory();

			NavState state = locate();
			assertSame(work, state.getFolder());
			assertSame(note, state.getItem());

			// A folder made under the trash is outside the kind, so selecting it lands on the
			// folders root instead.
			Object old = FolderOps.createFolder(FolderOps.getTrash(tx), "Old", tx);
			state = navigator.selectNode(tx, monitor, Handlers.thirdHandler, old, null);
			assertSame(FolderOps.getFoldersRoot(tx), state.getFolder());
		} finally {
			db.endTransaction();
		}
	}

	/** A second request for the password brings the open unlock dialog forward; no other opens. */
	@Test
	public void secondUnlockBringsTheOpenDialogForward() {
		Messages.loadMessages();
		Display display = Display.getDefault();
		UnlockDatabaseDialog dialog = new UnlockDatabaseDialog(null);
		dialog.create();
		dialog.getShell().open();
		// Marks the dialog as the one the controller has open, then activates another shell so the
		// dialog is not in front.
		app.activeDialog = dialog;
		Shell other = new Shell(display);
		other.open();
		other.forceActive();
		ItemOperationsTest.waitFor(() -> display.getActiveShell() == other, 3000);
		// unlock should bring the dialog that is already open to the front rather than open
		// another one; the active shell is polled until it does.
		app.unlock();
		ItemOperationsTest.waitFor(() -> display.getActiveShell() == dialog.getShell(), 3000);
		assertSame(dialog.getShell(), display.getActiveShell());
		// Both shells are disposed so none stays open for later tests.
		other.dispose();
		dialog.getShell().dispose();
	}
}
