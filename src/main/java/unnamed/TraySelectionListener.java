package unnamed;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A double click on the tray icon brings the main window back.
 */
class TraySelectionListener implements Listener {
	final MainWindowAdvisor advisor;

	TraySelectionListener(MainWindowAdvisor advisor) {
		this.advisor = advisor;
	}

	public void handleEvent(Event event) {
		advisor.onWindowActivated(ActivityController.getInstance().mainWindow);
	}
}
