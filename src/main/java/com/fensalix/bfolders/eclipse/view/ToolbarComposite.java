package com.fensalix.bfolders.eclipse.view;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.IMenuService;

import unnamed.Handlers;
import unnamed.Messages;

/**
 * The main window's tool bar, at the top of the window: the commands plugin.xml contributes to
 * {@link #LOCATION}, and the search box, which shows the items that contain its text.
 */
public class ToolbarComposite extends Composite {

	public static final String LOCATION = "toolbar:com.fensalix.bfolders.toolbar";

	private final ToolBarManager manager = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
	private Text search;

	public ToolbarComposite(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 2;
		setLayout(layout);
		manager.createControl(this).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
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
	 * Fills the tool bar with the contributed commands and adds the search box.
	 */
	public void createItems() {
		getMenuService().populateContributionManager(manager, LOCATION);
		manager.update(true);
		search = new Text(this, SWT.SEARCH | SWT.ICON_SEARCH | SWT.ICON_CANCEL);
		search.setMessage(Messages.getMessage("toolbarComposite.search"));
		GridData data = new GridData(SWT.END, SWT.CENTER, false, false);
		data.widthHint = 220;
		search.setLayoutData(data);
		search.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				Handlers.firstHandler.search(search.getText());
			}
		});
	}
}
