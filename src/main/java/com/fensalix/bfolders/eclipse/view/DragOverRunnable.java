/*
 * Decides, while something is dragged over the folder tree, where a drop would land relative to
 * the hovered item and whether that drop is permitted. The cursor's third of the item height picks
 * BEFORE, AFTER or INSIDE, which is written into the composite's shared dropDirection field. The
 * sibling or child rule then sets allowed, and the caller reads both fields after run().
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.Transaction;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

import unnamed.ActivityController;
import unnamed.NavState;
import unnamed.ChildDropRule;
import unnamed.SiblingDropRule;
import unnamed.TransactionRunnable;

class DragOverRunnable extends TransactionRunnable {
	/**
	 * Stays false unless runInTransaction reaches a drop rule.
	 */
	boolean allowed = false;
	private DropTargetEvent event;
	final FolderTreeComposite composite;

	public DragOverRunnable(FolderTreeComposite composite, DropTargetEvent event) {
		super();
		this.composite = composite;
		this.event = event;
	}

	@Override
	protected void runInTransaction(Transaction transaction) {
		TreeItem treeItem = (TreeItem) event.item;

		// With no transaction or no hovered item, allowed stays false and the caller rejects the
		// drop.
		if (transaction == null || treeItem == null) {
			return;
		}

		Object dst = treeItem.getData();

		// Scroll and expand feedback is set before the rules run; the caller adds insert or select
		// feedback, or clears everything when the drop is not allowed.
		event.feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;

		if (event.item != null) {
			// Drag event coordinates are relative to the display, so they are mapped into the tree
			// before being compared with the item bounds.
			Point point = Display.getCurrent().map(null, composite.viewer.getTree(), event.x, event.y);
			// Example: y=100 and height=30 give BEFORE below 110, AFTER above 120 and INSIDE from
			// 110 to 120; integer division rounds both thresholds down.
			Rectangle bounds = treeItem.getBounds();

			NavState navState = ActivityController.getInstance().getItemManager().getCurrentState();

			// upper third of the item: before, lower third: after, middle: inside
			if (point.y < bounds.y + bounds.height / 3) {
				composite.dropDirection = DropDirection.BEFORE;
				allowed = SiblingDropRule.isAllowed(dst, navState, transaction);

			} else if (point.y > bounds.y + 2 * bounds.height / 3) {
				composite.dropDirection = DropDirection.AFTER;
				allowed = SiblingDropRule.isAllowed(dst, navState, transaction);
			} else {
				composite.dropDirection = DropDirection.INSIDE;
				allowed = ChildDropRule.isAllowed(dst, navState, transaction);
			}
		}
	}
}
