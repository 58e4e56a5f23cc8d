package com.fensalix.bfolders.eclipse.view;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.IMenuService;

/**
 * The main window's tool bar, at the top of the window. Its buttons are the commands plugin.xml
 * contributes to {@link #LOCATION}.
 */
public class ToolbarComposite extends Composite {

	public static final String LOCATION = "toolbar:com.fensalix.bfolders.toolbar";

	private final ToolBarManager manager = new ToolBarManager(SWT.FLAT | SWT.RIGHT);

	public ToolbarComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		manager.createControl(this);
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				getMenuService().releaseContributions(manager);
				manager.dispose();
			}
		});
	}

	private static IMenuService getMenuService() {
		return (IMenuService) PlatformUI.getWorkbench().getService(IMenuService.class);
	}

	/**
	 * Fills the tool bar with the contributed commands.
	 */
	public void createItems() {
		getMenuService().populateContributionManager(manager, LOCATION);
		manager.update(true);
	}
}
