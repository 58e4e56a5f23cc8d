/*
 * Builds the main window's menu bar from MENUS, where each pair holds the message key of the label
 * and the menu id, adds Quit and Preferences to the File and Window menus, and lets
 * ActivityController fill the status line. The workbench calls makeActions before fillMenuBar, so
 * both actions exist by the time they are placed.
 */
package unnamed;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * The menu bar and the status line of the main window. Each menu ends with an additions group,
 * where the commands of plugin.xml are contributed.
 */
public class MainActionBarAdvisor extends ActionBarAdvisor {

	private static final String[][] MENUS = { { "menu.file", IWorkbenchActionConstants.M_FILE },
			{ "menu.edit", IWorkbenchActionConstants.M_EDIT }, { "menu.view", "view" }, { "menu.item", "item" },
			{ "menu.tools", "tools" }, { "menu.window", IWorkbenchActionConstants.M_WINDOW },
			{ "menu.help", IWorkbenchActionConstants.M_HELP } };

	private IWorkbenchAction quitAction;
	private IWorkbenchAction preferencesAction;

	public MainActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void makeActions(IWorkbenchWindow window) {
		quitAction = ActionFactory.QUIT.create(window);
		// Registering the action lets the workbench activate its key binding and dispose of it
		// with the window.
		register(quitAction);
		preferencesAction = ActionFactory.PREFERENCES.create(window);
		register(preferencesAction);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		for (String[] menu : MENUS) {
			MenuManager manager = new MenuManager(Messages.getMessage(menu[0]), menu[1]);
			// The additions marker is added before anything else, so contributed commands come
			// first in each menu; in File they sit above the separator and Quit.
			manager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			menuBar.add(manager);
			if (IWorkbenchActionConstants.M_FILE.equals(menu[1])) {
				manager.add(new Separator());
				manager.add(quitAction);
			} else if (IWorkbenchActionConstants.M_WINDOW.equals(menu[1])) {
				// Preferences goes last in the Window menu, after its contributions.
				manager.add(preferencesAction);
			}
		}
		// contributions after=additions of the main menu go between the menus and Help
		menuBar.insertBefore(IWorkbenchActionConstants.M_HELP, new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	@Override
	protected void fillStatusLine(IStatusLineManager statusLine) {
		// The status fields themselves, such as the licence state, are supplied by
		// ActivityController.
		ActivityController.getInstance().addStatusFields(statusLine);
	}
}
