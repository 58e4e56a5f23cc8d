package com.fensalix.bfolders.base;

import com.fensalix.db.Transaction;

import java.text.Collator;

/**
 * Orders items by their names as the list writes them, alphabetically for the user's language.
 */
class NameComparator extends PropertyComparator {

	private final LabelSettings settings;
	private final Collator collator = Collator.getInstance();

	NameComparator(LabelSettings settings) {
		this.settings = settings;
	}

	@Override
	protected void runInTransaction(Transaction tran) {
		// With no transaction, the two items compare equal.
		if (tran != null) {
			result = collator.compare(ObjectSupport.getName(first, settings, tran),
					ObjectSupport.getName(second, settings, tran));
		}
	}
}
