package unnamed;

import com.fensalix.db.Transaction;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages of the fields of one shown item: the item's own page, named after its primary type,
 * and one page per mixin whose form the item's form includes.
 */
public class PropertyStore {

	private final Object item;
	private NamedEditorGroup root;
	private final Map pages = new HashMap();

	public PropertyStore(Object item) {
		this.item = item;
	}

	public Object getItem() {
		return item;
	}

	/**
	 * The page of the item's own fields, made on the first call.
	 */
	public NamedEditorGroup resolve(Transaction tx) {
		if (root == null) {
			root = new NamedEditorGroup(this, tx.getPrimaryType(item));
		}
		return root;
	}

	/**
	 * The page of a mixin's fields, made on the first call.
	 */
	public FieldEditorGroup getPage(String mixin) {
		FieldEditorGroup page = (FieldEditorGroup) pages.get(mixin);
		if (page == null) {
			page = new MixinApplier(this, mixin);
			pages.put(mixin, page);
		}
		return page;
	}

	/**
	 * Applies every page to the item.
	 */
	public void apply(Transaction tx) {
		if (root != null) {
			root.apply(tx);
		}
		for (Object page : pages.values()) {
			((FieldEditorGroup) page).apply(tx);
		}
	}

	/**
	 * Tells the navigator that the shown item was changed, once per edit.
	 */
	void markChanged() {
		Navigator navigator = ActivityController.getInstance().getItemManager();
		NavState state = navigator.getCurrentState();
		if (state != null && state.getItem() == item && !state.isDirty()) {
			navigator.markItemDirty(item);
		}
	}

	/**
	 * Drops the pages and their editors.
	 */
	public void release() {
		root = null;
		pages.clear();
	}
}
