package unnamed;

import com.fensalix.bfolders.messages.CMsg;

import org.eclipse.jface.window.Window;

/**
 * Imports a file the user picks: the import page asks for the kind of file, the file and the
 * password of a database file; for a list of items the item chooser then asks for their type.
 */
public class ImportService implements RequestCallback {

	private final ActivityController app = ActivityController.getInstance();

	/**
	 * Asks what to import and starts it; runs in the UI thread.
	 */
	public void start() {
		ImportPage page = new ImportPage(app.getShell());
		if (page.open() != Window.OK) {
			return;
		}
		String fileName = page.fileSelector.getFileName();
		String importer = page.fileSelector.getImporterName();
		if (importer.equals(ItemImporter.class.getName())) {
			new ImportCallback(this, fileName, this).onAccept(null);
		} else {
			ImportRequest request = new ImportRequest(fileName, page.getPassword(), null);
			request.importer = importer;
			new ImportRunner(request, this).start();
		}
	}

	public void cancelled() {
		app.updateStatus(CMsg.getMessage("importService.nothingImported"));
	}

	public void failed(Throwable cause) {
		app.reportError(cause);
	}
}
