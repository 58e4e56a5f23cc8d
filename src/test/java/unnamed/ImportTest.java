/*
 * Imports fixture files into a fresh database and checks the folder tree each import leaves under
 * the folders root. Each test starts with the one transaction opened in openDatabase. importFile
 * runs an ImportContext on that transaction, commits it, and checks that the new folder is titled
 * Imported Data and sits under the folders root. The test then walks the folder's children by
 * index. Failing imports are expected to leave the root empty, checked either straight after the
 * exception or after a rollback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensalix.bfolders.base.KeyManagerProvider;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportTest {
	/**
	 * Charset passed to the text importers, so the CSV and text fixtures are decoded as UTF-8.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Database db;
	private Transaction tx;

	/**
	 * Binds a new database to the file and logs in with the password; every caller passes a file
	 * that does not exist yet in the temporary folder.
	 */
	private static Database open(File file, String password) {
		Database db = new Database(new FolderOps(), new KeyManagerProvider());
		db.setFile(file);
		db.logIn(password, true);
		return db;
	}

	@Before
	public void openDatabase() {
		db = open(new File(temp.getRoot(), "main.jrb"), "secret");
		// This transaction stays open for the whole test: importFile commits it but never ends it,
		// and closeDatabase closes the database without ending it.
		tx = db.beginTransaction(LockingReason.USER_COMMAND, 500);
	}

	@After
	public void closeDatabase() {
		db.close();
	}

	private File data(String name) throws Exception {
		// Resolves a fixture from the /import/ classpath folder; going through toURI keeps escaped
		// characters in the path usable as a File, and a missing resource makes getResource return
		// null so this line throws.
		return new File(getClass().getResource("/import/" + name).toURI());
	}

	/** Imports the file as ImportTask does and commits; returns the new folder. */
	private Object importFile(CharsetImporter importer, File file) {
		// run fills the new folder inside tx and returns it; the checks below run only after the
		// commit on the next line.
		Object folder = new ImportContext(importer, file).run(tx, null);
		tx.commit(null, "import");
		assertEquals("Imported Data", text(folder, "jlas:title"));
		// Every import lands directly under the folders root, which is why the failure tests can
		// check for an empty import by looking at the root alone.
		assertTrue(tx.getItemsAsList(FolderOps.getFoldersRoot(tx)).contains(folder));
		return folder;
	}

	private String text(Object item, String property) {
		return tx.getPropertyAsText(item, property);
	}

	private Object child(Object parent, int index) {
		return tx.getItemAtIndex(parent, index);
	}

	@Test
	public void contactsGoIntoListsNamedByTheirCategory() throws Exception {
		// The category column picks the list: John Smith lands in a list titled Work at index 0,
		// while Jane Doe ends up in a list titled Contact List at index 1.
		Object folder = importFile(new ContactImporter(UTF8, new LabelSettings()), data("contacts.csv"));
		Object work = child(folder, 0);
		assertEquals("Work", text(work, "jlas:title"));
		Object john = child(work, 0);
		assertEquals("John Smith", text(john, "jlas:name"));
		assertEquals("Acme, Inc.", text(john, "jlas:org"));
		assertEquals("1 Main St\nSpringfield, IL 62701", text(john, "jlas:adrwork"));
		// An empty home phone leaves no property at all, so getPropertyValues gives null rather
		// than an empty value.
		assertNull(tx.getPropertyValues(john, "jlas:telhome"));
		assertEquals("Custom 1", text(john, "jlas:customLabel1"));
		assertEquals("Badge 42", text(john, "jlas:custom1"));
		// The expected note keeps an embedded comma, quotes and line breaks from the CSV cell,
		// with the birthday added as its last line.
		assertEquals("Met at the fair,\n\"great\" guy\nBirthday: 1970-01-01", text(john, "jlas:note"));
		assertTrue(tx.hasMixin(john, "jla:HasNote"));
		Object unnamedList = child(folder, 1);
		assertEquals("Contact List", text(unnamedList, "jlas:title"));
		assertEquals("Jane Doe", text(child(unnamedList, 0), "jlas:name"));
	}

	@Test
	public void contactRecordsKeepExtraColumnsInCustomFields() throws Exception {
		Object folder = importFile(new ContactRecordImporter(UTF8, new LabelSettings()), data("contact-records.csv"));
		// Only one category list is expected at the top of the imported folder.
		assertEquals(1, tx.getItemsAsList(folder).size());
		Object clients = child(folder, 0);
		assertEquals("Clients", text(clients, "jlas:title"));
		Object ann = child(clients, 0);
		assertEquals("Dr. Ann B. Lee", text(ann, "jlas:name"));
		assertEquals("Lee, Lee & Partners", text(ann, "jlas:org"));
		// The column without a standard field takes the first custom slot under its own header, so
		// the label Custom 1 moves on to the second slot.
		assertEquals("Nickname", text(ann, "jlas:customLabel1"));
		assertEquals("Annie", text(ann, "jlas:custom1"));
		assertEquals("Custom 1", text(ann, "jlas:customLabel2"));
		assertEquals("Prefers mail", text(ann, "jlas:note"));
		assertEquals("Bob Stone Jr.", text(child(clients, 1), "jlas:name"));
	}

	@Test
	public void noteListBecomesOneNotePerParagraph() throws Exception {
		Object folder = importFile(new NoteListImporter(UTF8, new LabelSettings()), data("notes.txt"));
		assertEquals(2, tx.getItemsAsList(folder).size());
		// Each paragraph becomes a jla:Note, and the expected note text keeps the trailing newline
		// of its last line.
		assertEquals("jla:Note", tx.getPrimaryType(child(folder, 0)));
		assertEquals("Shopping\nmilk, eggs\n", text(child(folder, 0), "jlas:note"));
		assertEquals("Call the bank\nask about the fee\n", text(child(folder, 1), "jlas:note"));
	}

	@Test
	public void csvAndPlainListsBecomeItemsOfTheChosenType() throws Exception {
		ImportTemplate template = new ImportTemplate("jla:Bookmark");
		// template.fields is read only after TemplateImportTask has run on the same template, so
		// the importer gets whatever column mapping that run left there.
		new TemplateImportTask("bookmarks.csv", template, FormContext.DESKTOP).run(new ProgressMonitorAdapter(
				new NullProgressMonitor()));
		Object folder = importFile(new ItemImporter(ImportFormat.CSV, UTF8, new LabelSettings(), template.fields,
				"jla:Bookmark"), data("bookmarks.csv"));
		Object web = child(folder, 0);
		assertEquals("Web", text(web, "jlas:title"));
		Object search = child(web, 0);
		assertEquals("jla:Bookmark", tx.getPrimaryType(search));
		assertEquals("Search, fast", text(search, "jlas:title"));
		assertEquals("http://search.example", text(search, "jlas:location"));
		// As with the phone above, an empty note leaves no property.
		assertNull(tx.getPropertyValues(search, "jlas:note"));
		assertEquals("Manual, v2\nsee chapter 3", text(child(folder, 1), "jlas:note"));

		// The format is chosen from the file name this time, and the second import creates a
		// second folder within the same transaction.
		folder = importFile(new ItemImporter(ImportFormat.forFile("bookmarks.txt"), UTF8, new LabelSettings(),
				template.fields, "jla:Bookmark"), data("bookmarks.txt"));
		assertEquals(2, tx.getItemsAsList(folder).size());
		assertEquals("Second bookmark", text(child(folder, 1), "jlas:title"));
	}

	@Test
	public void otherDatabaseIsCopiedOnlyWithItsPassword() throws Exception {
		File file = new File(temp.getRoot(), "other.jrb");
		Database other = open(file, "other");
		Transaction otx = other.beginTransaction(LockingReason.USER_COMMAND, 500);
		Object trip = FolderOps.createFolder(FolderOps.getFoldersRoot(otx), "Trip", otx);
		otx.setPropertyAsString(otx.addItem(trip, "jla:Note"), "jlas:note", "passport");
		// The other database is committed, released and closed before the import, so JrbImporter
		// opens it from disk with the given password.
		otx.commit(null, "test");
		other.endTransaction();
		other.close();

		try {
			// A wrong password must throw ImportException before anything is added under the
			// folders root; no rollback happens before the check.
			new ImportContext(new JrbImporter("wrong", new LabelSettings()), file).run(tx, null);
			fail("wrong password accepted");
		} catch (ImportException e) {
			assertTrue(tx.getItemsAsList(FolderOps.getFoldersRoot(tx)).isEmpty());
		}
		// The same transaction is reused after the failed attempt, so this import also shows the
		// failure left tx usable.
		Object folder = importFile(new JrbImporter("other", new LabelSettings()), file);
		Object copy = child(folder, 0);
		assertEquals("Trip", text(copy, "jlas:title"));
		assertEquals("passport", text(child(copy, 0), "jlas:note"));
	}

	@Test
	public void malformedFileImportsNothing() throws Exception {
		try {
			new ImportContext(new ContactImporter(UTF8, new LabelSettings()), data("malformed.csv")).run(tx, null);
			fail("malformed file accepted");
		} catch (ImportFormatException e) {
			// what executeTask does with an exception of the task
			tx.rollback();
		}
		// The root is checked after the rollback, so this asserts the combined effect of the
		// failed run and the rollback.
		assertTrue(tx.getItemsAsList(FolderOps.getFoldersRoot(tx)).isEmpty());
	}
}
