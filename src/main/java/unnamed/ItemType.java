package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

/**
 * An item type: how items of one primary type are named, drawn, created and edited. The types are
 * registered in ResourceLocator.
 */
public abstract class ItemType {

	public abstract String getDisplayName(Transaction tx, Object item, LabelSettings settings);

	public abstract String getTypeName();

	public abstract IconSource getIcon(Transaction tx, Object item, LabelSettings settings);

	/**
	 * Gives a newly added item its initial properties.
	 */
	abstract void initItem(Transaction tx, Object item);

	public abstract ItemForm getFormDescriptor(FormContext context);

	/**
	 * Whether items of childType may be added to items of this type.
	 */
	public abstract boolean acceptsType(String childType);

	/**
	 * True for the type of tasks, the items the agenda lists.
	 */
	public boolean isTask() {
		return "jla:Task".equals(getTypeName());
	}

	/**
	 * Sets whether the item's children are shown sorted (jla:sb, 1 sorted, 0 in stored order).
	 */
	protected void applyDefaults(Transaction tx, Object item, long sortBy) {
		tx.setPropertyValues(item, "jla:sb", new Object[] { Long.valueOf(sortBy) }, Transaction.LONG);
	}
}
