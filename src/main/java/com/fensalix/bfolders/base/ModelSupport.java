package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FolderOps;
import unnamed.ItemVisitor;

/**
 * The computed side of the item model: the children worked out for virtual folders, and the walk
 * over the user's items that finds them.
 */
public class ModelSupport {
	private static final ModelSupport instance = new ModelSupport();

	/**
	 * Computed children (a List) by parent, read by the UI while jobs replace them.
	 */
	private final Map model = Collections.synchronizedMap(new HashMap());

	public static ModelSupport getInstance() {
		return instance;
	}

	public Map getModel() {
		return model;
	}

	/**
	 * Offers every item below the folders root to the visitor, each parent before its children.
	 */
	public void visit(ItemVisitor visitor, LabelSettings settings, Transaction tx) {
		visitChildren(FolderOps.getFoldersRoot(tx), visitor, settings, tx);
	}

	private void visitChildren(Object parent, ItemVisitor visitor, LabelSettings settings, Transaction tx) {
		for (Object item : (List<Object>) tx.getItemsAsList(parent)) {
			visitor.accept(item, settings, tx);
			visitChildren(item, visitor, settings, tx);
		}
	}
}
