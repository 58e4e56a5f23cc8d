package unnamed;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the download page of the new major version and closes the dialog.
 */
class DownloadLinkListener extends SelectionAdapter {
	static final String DOWNLOAD_URL = "http://www.vendor.example/b-folders/download/";

	final NewMajorVersionDialog owner;

	DownloadLinkListener(NewMajorVersionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ActivityController.getInstance().openUrl(DOWNLOAD_URL);
		owner.close();
	}
}
