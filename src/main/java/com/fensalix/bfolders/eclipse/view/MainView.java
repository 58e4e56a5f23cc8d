package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * The main view: folder tree, item list and item details side by side. The panes' weights are kept
 * in the view's memento.
 */
public class MainView extends ViewPart {

	public static final String ID = "com.fensalix.bfolders.eclipse.view.main";

	private ThreePaneComposite panes;

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		if (memento != null) {
			ThreePaneComposite.loadWeights(memento);
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		panes = new ThreePaneComposite(parent, SWT.NONE);
		panes.attachSite(getSite());
	}

	@Override
	public void saveState(IMemento memento) {
		panes.captureWeights();
		ThreePaneComposite.saveWeights(memento);
	}

	@Override
	public void setFocus() {
		panes.setFocus();
	}

	/**
	 * Gives the three panes equal widths again.
	 */
	public void resetWeights() {
		panes.resetWeights();
	}
}
