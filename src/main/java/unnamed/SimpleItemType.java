package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

/**
 * An item type defined by its form alone: named by the first line of one property, drawn with the
 * form's icon, accepting at most one child type.
 */
class SimpleItemType extends ItemType {

	private final ItemForm form;
	private final String titleProperty;
	private final String childType;

	SimpleItemType(ItemForm form, String titleProperty, String childType) {
		this.form = form;
		this.titleProperty = titleProperty;
		this.childType = childType;
	}

	@Override
	public String getDisplayName(Transaction tx, Object item, LabelSettings settings) {
		String title = tx.getPropertyAsText(item, titleProperty);
		int end = title.indexOf('\n');
		return end < 0 ? title : title.substring(0, end);
	}

	@Override
	public String getTypeName() {
		return form.path;
	}

	@Override
	public IconSource getIcon(Transaction tx, Object item, LabelSettings settings) {
		return form.icon;
	}

	@Override
	void initItem(Transaction tx, Object item) {
	}

	@Override
	public ItemForm getFormDescriptor(FormContext context) {
		return form;
	}

	@Override
	public boolean acceptsType(String type) {
		return childType != null && childType.equals(type);
	}
}
