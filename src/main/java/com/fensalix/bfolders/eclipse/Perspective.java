package com.fensalix.bfolders.eclipse;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

import com.fensalix.bfolders.eclipse.view.MainView;

/**
 * The only perspective: the main view fills the window, without title or editor area.
 */
public class Perspective implements IPerspectiveFactory {

	public static final String ID = "com.fensalix.bfolders.eclipse.perspective";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.setFixed(true);
		layout.addStandaloneView(MainView.ID, false, IPageLayout.LEFT, 1.0f, layout.getEditorArea());
		layout.getViewLayout(MainView.ID).setCloseable(false);
	}
}
