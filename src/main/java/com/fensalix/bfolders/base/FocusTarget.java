package com.fensalix.bfolders.base;

/**
 * Where going to an item ends: inside it, as the folder shown, or on it, selected in its folder.
 */
public enum FocusTarget {
	FOLDER, ITEM
}
