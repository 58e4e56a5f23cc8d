package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

import java.io.File;
import java.io.IOException;

/**
 * One import: the importer and the file it reads.
 */
public class ImportContext {

	final CharsetImporter importer;
	final File file;

	public ImportContext(CharsetImporter importer, File file) {
		this.importer = importer;
		this.file = file;
	}

	/**
	 * Imports the file in the write transaction and returns the new folder; nothing is committed
	 * here. A file that cannot be read ends in an ImportException.
	 */
	public Object run(Transaction transaction, IProgressMonitor monitor) {
		transaction.beginBulkMode();
		try {
			return importer.importData(file, transaction, monitor);
		} catch (IOException e) {
			throw new ImportException(String.format(CMsg.getMessage("importContext.cannotRead"), file.getName(),
					e.getLocalizedMessage()));
		}
	}
}
