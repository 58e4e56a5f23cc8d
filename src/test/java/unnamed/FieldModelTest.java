/*
 * Builds a field model over an item in a fresh database and checks the text and kind it shows for
 * a field. show loads the field's state into a FieldRow and then formats its text, with the
 * editing flag chosen by the caller. Each test runs inside one write transaction that open begins
 * on a new file in a temporary folder and close ends without commit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.fensalix.bfolders.base.KeyManagerProvider;
import com.fensalix.bfolders.eclipse.TestPlatform;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * How the details pane's model shows a field, with the default Security preferences (passwords
 * masked, secret numbers not).
 */
public class FieldModelTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Database db;
	private Transaction tx;

	@BeforeClass
	public static void startPlatform() throws Exception {
		TestPlatform.start(new File("src/main/dist").getAbsolutePath());
	}


	@Before
	public void open() {
		db = new Database(new FolderOps(), new KeyManagerProvider());
		db.setFile(new File(temp.getRoot(), "fields.jrb"));
		db.logIn("secret", true);
		tx = db.beginTransaction(LockingReason.USER_COMMAND, 500);
	}

	@After
	public void close() {
		db.endTransaction();
		db.close();
	}

	private FieldRow show(Object item, PropertyField field, boolean editing) {
		// The anonymous subclass adds nothing; it only makes the model constructible here.
		AbstractFieldModel model = new AbstractFieldModel(new PropertyStore(item), null, FormContext.DESKTOP) {
		};
		model.editing = editing;
		FieldRow row = new FieldRow();
		// loadFieldState must run first, because formatFieldValue reads the row it filled.
		model.loadFieldState(row, field, tx);
		row.text = model.formatFieldValue(row, tx);
		return row;
	}

	@Test
	public void passwordsAreMaskedOnlyWhenShownAndNeverInTemplates() {
		Object card = tx.addItem(FolderOps.getFoldersRoot(tx), CreditCardItemType.CREDIT_CARD_TYPE_NAME);
		tx.setPropertyAsString(card, CreditCardItemType.PASS_PROPERTY, "hunter2");
		tx.setPropertyAsString(card, CreditCardItemType.NUMBER_PROPERTY, "4111");
		FormField[] fields = CreditCardItemType.getInstance().getFormDescriptor(FormContext.DESKTOP).fields;
		// The password field, index 8 of the desktop form, is masked when shown and in clear when
		// editing; the number field, index 3, is never masked.
		assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", show(card, (PropertyField) fields[8], false).text);
		assertEquals("hunter2", show(card, (PropertyField) fields[8], true).text);
		assertEquals("4111", show(card, (PropertyField) fields[3], false).text);

		Object template = tx.addItem(FolderOps.getLibrary(tx), "jla:CardTemplate");
		SpacerField custom = new SpacerField("1");
		// In a card template a custom field shows its kind and format in brackets before its value
		// instead of masking it.
		custom.setKind(ValueType.PASSWORD, tx, template);
		custom.setFormat(TextStyle.STRONG, tx, template);
		custom.setValue("pin", tx, template);
		assertEquals("[PASSWORD, STRONG] pin", show(template, custom, false).text);
	}

	@Test
	public void customFieldKindIsDetectedFromItsTextWhenShown() {
		Object card = tx.addItem(FolderOps.getFoldersRoot(tx), CardType.CARD_TYPE_NAME);
		SpacerField custom = new SpacerField("1");
		custom.setValue("ann@acme.com", tx, card);
		// The kind is detected from the text only when shown; while editing it stays AUTO.
		assertEquals(ValueType.EMAIL, show(card, custom, false).kind);
		assertEquals(ValueType.AUTO, show(card, custom, true).kind);
		custom.setValue("http://acme.com", tx, card);
		assertEquals(ValueType.URI_UNC, show(card, custom, false).kind);
		custom.setValue("locker 42", tx, card);
		assertEquals(ValueType.TEXT, show(card, custom, false).kind);
	}

	@Test
	public void linksAreFoundInTheTextAsItIsNow() {
		Shell shell = new Shell(Display.getDefault());
		StyledText text = new StyledText(shell, SWT.NONE);
		HighlightStyler styler = new HighlightStyler(LinkMode.AUTO, null);
		text.addLineStyleListener(styler);
		text.setText("see http://a.example/");
		// Styles are worked out when a range is asked for; asking twice must not add a second
		// range, so one link gives one range.
		text.getStyleRangeAtOffset(5);
		text.getStyleRangeAtOffset(5);
		assertEquals(1, styler.ranges.size());
		// After new text, the range at offset 5 holds the new link, not one kept from the old
		// text.
		text.setText("see http://b.example/");
		text.getStyleRangeAtOffset(5);
		assertEquals("http://b.example/", styler.findRangeAt(5).data);
		shell.dispose();
	}
}
