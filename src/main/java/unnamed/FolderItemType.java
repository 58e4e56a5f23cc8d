/*
 * Describes the folder item type as a lazily created singleton with a form holding only a title
 * field. The root object from FolderOps gets a fixed label and its own icon, and other folders
 * show their title. Their icon depends on whether they have child items. Folders accept every
 * child type except task contexts and card templates.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class FolderItemType extends
		ItemType {
	public final static String TYPE_ID = "jla:Folder";
	private static ItemType instance;
	private ItemForm formDescriptor;

	private FolderItemType() {
		FormField[] children = new FormField[] { new TextPropertyDescriptor(
				"jlas:title", CMsg
						.getMessage("itemType.titleProperty"), EditMode.EDIT_MODE_ONLY, ValueType.TITLE,
				TextStyle.STRONG), };
		formDescriptor = new ItemForm(TYPE_ID,
				CMsg.getMessage("common.folder.name"), true, IconSource.FOLDER, null, children);
	}

	@Override
	public String getDisplayName(Transaction tx,
			Object item, LabelSettings settings) {
		// This is an identity comparison, so only the exact root object returned by FolderOps gets
		// the fixed label.
		if (FolderOps.getFoldersRoot(tx) == item) {
			return CMsg
					.getMessage("folderItemType.folders");
		} else {
			return tx.getPropertyAsText(item,
					"jlas:title");
		}
	}

	@Override
	public String getTypeName() {
		return TYPE_ID;
	}

	@Override
	void initItem(Transaction tx, Object item) {
	}

	@Override
	public IconSource getIcon(Transaction tx,
			Object item, LabelSettings settings) {
		if (FolderOps.isFolder(item, tx)) {
			if (FolderOps.getFoldersRoot(tx) == item) {
				return IconSource.B_FOLDERS;
			} else {
				// A folder with zero child items gets the empty-folder icon, and any children give
				// the plain folder icon.
				if (tx.getItems(item).getSize() == 0) {
					return IconSource.FOLDER_EMPTY;
				}

				return IconSource.FOLDER;
			}
		} else {
			return null;
		}
	}

	@Override
	public ItemForm getFormDescriptor(
			FormContext formContext) {
		return formDescriptor;
	}

	/**
	 * True when the item is shown collapsed in the folder tree (jla:cl is 1).
	 */
	public static boolean isCollapsed(Transaction tx, Object item) {
		// Nameable items are never reported as collapsed, whatever value they store.
		return !(item instanceof Nameable) && "1".equals(tx.getPropertyAsText(item, "jla:cl"));
	}

	public static ItemType getInstance() {
		if (instance == null) {
			instance = new FolderItemType();
		}

		return instance;
	}

	@Override
	public boolean acceptsType(String typeId) {
		if ("jla:TaskContext".equals(typeId)
				|| "jla:CardTemplate"
						.equals(typeId))
			return false;
		return true;
	}

}
