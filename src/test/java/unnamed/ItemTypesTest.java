/*
 * Checks what the item types report about items in a fresh database: display names, icons,
 * accepted child types, initial values, plain-text output and the note mixin. Every test works in
 * the one transaction opened in open, which close ends without a commit. The shared LabelSettings
 * gets a year-month-day date format, so formatted dates can be compared as strings. name looks up
 * an item's type by its primary type name through ResourceLocator and asks that type for the
 * display name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fensalix.bfolders.base.KeyManagerProvider;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ItemTypesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Database db;
	private Transaction tx;
	private Object folders;
	/**
	 * Passed to every type call; its primaryFormat is replaced in open.
	 */
	private final LabelSettings settings = new LabelSettings();

	@Before
	public void open() {
		db = new Database(new FolderOps(), new KeyManagerProvider());
		db.setFile(new File(temp.getRoot(), "items.jrb"));
		db.logIn("secret", true);
		tx = db.beginTransaction(LockingReason.USER_COMMAND, 500);
		folders = FolderOps.getFoldersRoot(tx);
		settings.primaryFormat = new SimpleDateFormat("yyyy-MM-dd");
	}

	@After
	public void close() {
		db.endTransaction();
		db.close();
	}

	private String name(Object item) {
		return ResourceLocator.locate(tx.getPrimaryType(item)).getDisplayName(tx, item, settings);
	}

	@Test
	public void displayNamesFollowEachTypesRule() {
		Object contact = tx.addItem(folders, ContactItemType.CONTACT_TYPE_NAME);
		tx.setPropertyAsString(contact, ContactItemType.ORG_PROPERTY, "Acme");
		// With only the organization set, the name is just the organization; once a person's name
		// exists it comes first, joined by a comma and a space.
		assertEquals("Acme", name(contact));
		tx.setPropertyAsString(contact, ContactItemType.NAME_PROPERTY, "Ann Lee");
		assertEquals("Ann Lee, Acme", name(contact));

		Object note = tx.addItem(folders, "jla:Note");
		tx.setPropertyAsString(note, "jlas:note", "Shopping\nmilk");
		// A note is named by its first line.
		assertEquals("Shopping", name(note));

		assertEquals(CMsg.getMessage("folderItemType.folders"), name(folders));
	}

	@Test
	public void folderIconAndChildTypes() {
		ItemType folderType = FolderItemType.getInstance();
		Object folder = FolderOps.createFolder(folders, "Trips", tx);
		// The folders root has an icon of its own; another folder switches from the empty icon to
		// the plain one once it has a child.
		assertEquals(IconSource.B_FOLDERS, folderType.getIcon(tx, folders, settings));
		assertEquals(IconSource.FOLDER_EMPTY, folderType.getIcon(tx, folder, settings));
		tx.addItem(folder, "jla:Note");
		assertEquals(IconSource.FOLDER, folderType.getIcon(tx, folder, settings));

		assertTrue(folderType.acceptsType("jla:Card"));
		assertFalse(folderType.acceptsType("jla:CardTemplate"));
		assertTrue(ResourceLocator.locate("jla:TaskList").acceptsType("jla:Task"));
		assertFalse(ResourceLocator.locate("jla:TaskList").acceptsType("jla:Note"));
	}

	@Test
	public void newJournalEntryIsDated() {
		Object entry = tx.addItem(folders, "jla:JEntry");
		// initItem is called explicitly after addItem and must leave a date in jla:when.
		ResourceLocator.locate("jla:JEntry").initItem(tx, entry);
		assertNotNull(tx.getPropertyAsDate(entry, "jla:when"));
	}

	/** The text of an item follows its form: included forms, custom fields, dates and the note mixin. */
	@Test
	public void itemTextListsTheFormsFieldsWithValues() {
		Object card = tx.addItem(folders, CreditCardItemType.CREDIT_CARD_TYPE_NAME);
		tx.setPropertyAsString(card, CreditCardItemType.TITLE_PROPERTY, "Visa");
		tx.setPropertyAsString(card, CreditCardItemType.NUMBER_PROPERTY, "4111");
		SpacerField custom = new SpacerField("2");
		// The custom field gets both a label and a value, and the text output lists it under that
		// label after the card number.
		custom.setText("Bank phone", tx, card);
		custom.setValue("555 1234", tx, card);
		tx.setPropertyAsString(card, "jlas:note", "keep safe");
		String sep = ObjectSupport.SEPARATOR;
		// Each line is label, colon, value and SEPARATOR; only fields that hold a value appear.
		assertEquals("Title: Visa" + sep + "Card number: 4111" + sep + "Bank phone: 555 1234" + sep
				+ "Notes: keep safe" + sep, new ItemTextFormatter().format(null, card, settings, tx));

		Object task = tx.addItem(folders, "jla:Task");
		tx.setPropertyValues(task, "jla:when", new Object[] { new GregorianCalendar(2020, 1, 29) }, Transaction.DATE);
		// Calendar months count from zero, so month 1 formats as 02 under the yyyy-MM-dd pattern
		// set in open.
		assertEquals("Due: 2020-02-29" + sep, new ItemTextFormatter().format(null, task, settings, tx));
	}

	/** The note's page keeps the jla:HasNote mixin exactly while the note has text. */
	@Test
	public void notePageKeepsTheMixinWhileTheNoteHasText() {
		final Object card = tx.addItem(folders, CardType.CARD_TYPE_NAME);
		PropertyStore store = new PropertyStore(card);
		final String[] text = { "call back" };
		// The first field of the note mixin's desktop form is used; the assertion below shows it
		// writes jlas:note.
		PropertyField note = (PropertyField) ResourceLocator.locate(ResourceLocator.HAS_NOTE).getFormDescriptor(
				FormContext.DESKTOP).fields[0];
		// The editor writes whatever text[0] holds when apply runs, so changing the array lets the
		// same store be applied twice with different text.
		store.getPage(ResourceLocator.HAS_NOTE).add(new AbstractFieldEditor(note) {
			@Override
			protected void apply(Transaction t) {
				property.setValue(text[0], t, card);
			}
		});
		store.apply(tx);
		assertTrue(tx.hasMixin(card, ResourceLocator.HAS_NOTE));
		assertEquals("call back", tx.getPropertyAsText(card, "jlas:note"));
		text[0] = "";
		// With the note text now empty, apply must remove the mixin it added on the first run.
		store.apply(tx);
		assertFalse(tx.hasMixin(card, ResourceLocator.HAS_NOTE));
	}
}
