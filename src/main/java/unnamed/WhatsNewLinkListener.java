package unnamed;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the page that tells what the new major version brings; the dialog stays open.
 */
class WhatsNewLinkListener extends SelectionAdapter {
	static final String WHATS_NEW_URL = "http://www.vendor.example/b-folders/whatsnew/";

	final NewMajorVersionDialog owner;

	WhatsNewLinkListener(NewMajorVersionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		ActivityController.getInstance().openUrl(WHATS_NEW_URL);
	}
}
