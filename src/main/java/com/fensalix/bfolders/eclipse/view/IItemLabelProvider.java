package com.fensalix.bfolders.eclipse.view;

import org.eclipse.jface.viewers.IBaseLabelProvider;

/**
 * Label provider of the item list.
 */
public interface IItemLabelProvider extends IBaseLabelProvider {

	/**
	 * Reads the label settings from the preferences again.
	 */
	void loadSettings();

	/**
	 * Tells whether the list is shown sorted.
	 */
	void setSorted(boolean sorted);
}
