package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.eclipse.utils.UiUtils;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;

/**
 * Item labels for the folder tree and the item list. The tree draws its selection in the program's
 * colours, as UiUtils.configureTable makes tables do.
 */
public class FancyItemLabelProvider extends SimpleItemLabelProvider implements ILabelProvider {

	public FancyItemLabelProvider(Control control) {
		if (control instanceof Tree) {
			control.addListener(SWT.EraseItem, new Listener() {
				public void handleEvent(Event event) {
					UiUtils.paintSelectionBorder(event, null);
				}
			});
		}
	}

	/**
	 * For trees without columns, such as the Move Items dialog's.
	 */
	public String getText(Object element) {
		return textOf(element);
	}

	public Image getImage(Object element) {
		return imageOf(element);
	}
}
