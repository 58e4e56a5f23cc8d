package com.fensalix.bfolders.eclipse.view;

/**
 * Where dragged items go relative to the item under the pointer.
 */
enum DropDirection {
	BEFORE, AFTER, INSIDE
}
