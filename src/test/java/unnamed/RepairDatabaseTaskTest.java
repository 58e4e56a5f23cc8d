/*
 * Opens a database in a temporary folder and deletes its trash item, so the repair has something
 * to fix. It then runs RepairDatabaseTask and reads the text of the report dialog. A timer checks
 * the open shells every 100 ms for one holding a Text, stores that text and closes the shell. The
 * test pumps events for up to ten seconds until that happens, then checks the first line of the
 * report and how many lines it has.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

public class RepairDatabaseTaskTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** What the repair fixed is listed in the report it shows. */
	@Test
	public void reportListsTheFixes() throws Exception {
		final Display display = Display.getDefault();
		Messages.loadMessages();
		new ActivityController();
		Database db = BaseController.getDatabase();
		db.setFile(new File(temp.getRoot(), "test.jrb"));
		db.logIn("pw", true);
		Transaction tran = db.beginTransaction(LockingReason.USER_COMMAND);
		// The trash item is removed and committed, leaving the damage the repair should report.
		tran.deleteItem(FolderOps.getTrash(tran));
		tran.commit(null, "test");
		db.endTransaction();

		final String[] report = new String[1];
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					Text text = findText(shell);
					if (text != null) {
						report[0] = text.getText();
						shell.close();
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
		new RepairDatabaseTask(new RepairDatabaseAction()).run(new ProgressMonitorAdapter(new NullProgressMonitor()));
		// If no report arrives within the ten seconds, report[0] stays null and the split below
		// fails.
		long end = System.currentTimeMillis() + 10000;
		while (report[0] == null && System.currentTimeMillis() < end) {
			display.readAndDispatch();
		}
		db.close();
		String[] lines = report[0].split(ObjectSupport.LINE_SEPARATOR);
		assertEquals(CMsg.getMessage("repairDatabaseHandler.reportMessageDialog.problemsFoundMessage"), lines[0]);
		// One heading line plus one line for the single fix.
		assertEquals(2, lines.length);
	}

	/**
	 * Depth-first search that returns the first Text in child order, going down into nested
	 * composites, or null if there is none.
	 */
	private static Text findText(Composite parent) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Text) {
				return (Text) child;
			}
			if (child instanceof Composite && findText((Composite) child) != null) {
				return findText((Composite) child);
			}
		}
		return null;
	}
}
