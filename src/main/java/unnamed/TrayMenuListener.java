/*
 * Shows the tray icon's context menu on each event. On the first event it builds the menu's
 * contents once, from the menu service's contributions at LOCATION, and reuses that manager
 * afterwards.
 */
package unnamed;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.menus.IMenuService;

/**
 * The tray icon's context menu: the commands plugin.xml contributes to {@link #LOCATION}.
 */
class TrayMenuListener implements Listener {
	static final String LOCATION = "popup:com.fensalix.bfolders.tray";

	final MainWindowAdvisor advisor;
	private final IWorkbenchWindow window;
	private MenuManager menuManager;

	TrayMenuListener(MainWindowAdvisor advisor, IWorkbenchWindow window) {
		this.advisor = advisor;
		this.window = window;
	}

	public void handleEvent(Event event) {
		if (menuManager == null) {
			menuManager = new MenuManager();
			((IMenuService) window.getService(IMenuService.class)).populateContributionManager(menuManager,
					LOCATION);
		}
		Menu menu = menuManager.createContextMenu(window.getShell());
		// All contribution items are updated before the menu appears.
		menuManager.update(true);
		menu.setVisible(true);
	}
}
