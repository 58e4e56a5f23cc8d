package unnamed;

import com.fensalix.bfolders.base.KeyManagerProvider;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Database;
import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;
import com.fensalix.db.Transaction;
import com.fensalix.db.exceptions.DataCorruptionException;
import com.fensalix.db.exceptions.LoginException;

import java.io.File;
import java.io.Reader;

/**
 * Copies the folders of another database file, with all they hold, into a new "Imported Data"
 * folder. The other file is opened with its own password and only read.
 */
public class JrbImporter extends CharsetImporter {

	private final String password;

	public JrbImporter(String password, LabelSettings labelSettings) {
		super(null, labelSettings);
		this.password = password;
	}

	/**
	 * A database file is no text: it is imported from its file only.
	 */
	@Override
	public Object importData(Reader reader, Transaction transaction, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object importData(File file, Transaction transaction, IProgressMonitor monitor) {
		Database source = new Database(new FolderOps(), new KeyManagerProvider());
		source.setFile(file);
		try {
			source.logIn(password, false);
		} catch (LoginException e) {
			throw new ImportException(CMsg.getMessage("jrbImporter.wrongPassword"));
		} catch (DataCorruptionException e) {
			throw new ImportFormatException();
		}
		try {
			Transaction from = source.beginReadTransaction(LockingReason.INTERNAL_OPERATION, 0);
			Object folder = FolderOps.createFolder(FolderOps.getFoldersRoot(transaction), "Imported Data", transaction);
			// copyItem takes the items of another open database as well
			for (Object item : from.getItemsAsList(FolderOps.getFoldersRoot(from))) {
				transaction.copyItem(folder, item);
			}
			source.endReadTransaction();
			return folder;
		} finally {
			source.close();
		}
	}
}
