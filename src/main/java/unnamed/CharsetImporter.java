package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Base of the importers: reads a file in a character set into the database, and returns the folder
 * that holds what it imported.
 */
public abstract class CharsetImporter {

	protected final Charset charset;
	protected final LabelSettings labelSettings;

	protected CharsetImporter(Charset charset, LabelSettings labelSettings) {
		this.charset = charset;
		this.labelSettings = labelSettings;
	}

	public abstract Object importData(Reader reader, Transaction transaction, IProgressMonitor monitor)
			throws IOException, ImportException;

	/**
	 * Reads the file in the importer's character set; a byte order mark at its start is skipped.
	 */
	public Object importData(File file, Transaction transaction, IProgressMonitor monitor) throws IOException {
		Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
		try {
			reader.mark(1);
			if (reader.read() != '\uFEFF') {
				reader.reset();
			}
			return importData(reader, transaction, monitor);
		} finally {
			reader.close();
		}
	}

	/**
	 * The list of type listType named name under parent, created when there is none. Without a
	 * name, items that go into folders go into parent itself, and others into a list named after
	 * the list type.
	 */
	protected Object findOrCreateList(Object parent, String name, String listType, Transaction transaction) {
		ItemType type = ResourceLocator.locate(listType);
		if (name.length() == 0) {
			if ("jla:Folder".equals(listType)) {
				return parent;
			}
			name = type.getFormDescriptor(FormContext.DESKTOP).title;
		}
		for (Object child : transaction.getItemsAsList(parent)) {
			if (listType.equals(transaction.getPrimaryType(child))
					&& name.equals(type.getDisplayName(transaction, child, labelSettings))) {
				return child;
			}
		}
		Object list = transaction.addItem(parent, listType);
		transaction.setPropertyAsString(list, "jlas:title", name);
		return list;
	}

	/**
	 * The first custom field of the item's form that has neither label nor value, or null when all
	 * are taken.
	 */
	protected PropertyField getCustomField(Object item, Transaction transaction) {
		ItemForm form = ResourceLocator.locate(transaction.getPrimaryType(item)).getFormDescriptor(FormContext.DESKTOP);
		for (FormField field : form.fields) {
			if (field instanceof SpacerField) {
				PropertyField custom = (PropertyField) field;
				if (custom.getText(transaction, item).length() == 0 && !custom.hasValue(transaction, item)) {
					return custom;
				}
			}
		}
		return null;
	}
}
