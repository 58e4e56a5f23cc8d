/*
 * Describes the bookmark item type as a lazily created singleton. Its constructor builds one form
 * with title, location, a notes section and a note field, and every form request returns that same
 * form. The display name is the stored title text, the icon is fixed, and the type accepts no type
 * id.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class BookmarkItemType extends ItemType {

	public final static String BOOKMARK_TYPE_ID = "jla:Bookmark";
	public final static String TITLE_PROPERTY = "jlas:title";
	public final static String LOCATION_PROPERTY = "jlas:location";

	private ItemForm formDescriptor;

	/**
	 * Messages are looked up once here, so the form keeps the label text in effect when the
	 * instance is first requested.
	 */
	private BookmarkItemType() {
		FormField[] children = new FormField[] {
				new TextPropertyDescriptor(TITLE_PROPERTY, CMsg.getMessage("itemType.titleProperty"),
						EditMode.EDIT_MODE_ONLY, ValueType.TITLE, TextStyle.STRONG),
				new TextPropertyDescriptor(LOCATION_PROPERTY, CMsg.getMessage("itemType.locationProperty"),
						EditMode.EDIT_MODE_ONLY, ValueType.URI_UNC),
				new SectionField(CMsg.getMessage("itemType.notes"), true, IconSource.NOTE),
				new NoteField("jla:HasNote"), };
		formDescriptor = new ItemForm(BOOKMARK_TYPE_ID,
				CMsg.getMessage("bookmarkItemType.bookmarkFormDescriptor"), true, IconSource.BOOKMARK, null,
				children);
	}

	private static BookmarkItemType instance;

	@Override
	public String getDisplayName(Transaction tx, Object item, LabelSettings locale) {
		return tx.getPropertyAsText(item, TITLE_PROPERTY);
	}

	@Override
	public String getTypeName() {
		return BOOKMARK_TYPE_ID;
	}

	@Override
	public IconSource getIcon(Transaction tx, Object item, LabelSettings settings) {
		return IconSource.BOOKMARK;
	}

	@Override
	void initItem(Transaction tx, Object item) {
	}

	public static BookmarkItemType getInstance() {
		if (instance == null) {
			instance = new BookmarkItemType();
		}

		return instance;
	}

	@Override
	public ItemForm getFormDescriptor(FormContext formContext) {
		return formDescriptor;
	}

	@Override
	public boolean acceptsType(String typeId) {
		// Bookmarks reject every type id, unlike folders, which accept almost all.
		return false;
	}

}
