/*
 * Imports by creating an "Imported Data" folder under the folders root, then passing the reader to
 * the configured parser with a ListCallback bound to this importer, the new folder and the
 * transaction. The new folder is returned, and subclasses supply addItems.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.List;

public abstract class AbstractImporter extends CharsetImporter {

	ReaderParser parser;

	protected AbstractImporter(Charset charset, LabelSettings ls, ReaderParser parser) {
		super(charset, ls);
		this.parser = parser;
	}

	protected abstract void addItems(Object folderUUID, List items, Transaction transaction);

	@Override
	public Object importData(Reader reader, Transaction transaction, IProgressMonitor monitor) throws IOException,
			ImportException {
		Object folder = FolderOps.getFoldersRoot(transaction);
		folder = FolderOps.createFolder(folder, "Imported Data", transaction);
		parser.parse(reader, new ListCallback(this, folder, transaction));
		return folder;
	}

}
