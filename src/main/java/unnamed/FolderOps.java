package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.IDatabaseLayout;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's well-known folders, directly under the database's root item. They have the same
 * identity in every database, so a sync joins them instead of doubling them.
 */
public class FolderOps implements IDatabaseLayout {
	private static final String FOLDER = "jla:Folder";
	private static final String TRASH = "jla:Trash";
	private static final String LIBRARY = "jla:Library";
	private static final String TASK_CONTEXTS = "jla:TaskContexts";

	private static final UniqueID FOLDERS_ID = new UniqueID(0, 2);
	private static final UniqueID TRASH_ID = new UniqueID(0, 3);
	private static final UniqueID LIBRARY_ID = new UniqueID(0, 4);
	private static final UniqueID HISTORY_ID = new UniqueID(0, 5);
	private static final UniqueID AGENDA_ID = new UniqueID(0, 6);
	private static final UniqueID TASK_CONTEXTS_ID = new UniqueID(0, 7);

	private static final Object[][] LAYOUT = { { FOLDERS_ID, FOLDER, "folders" }, { TRASH_ID, TRASH, "trash" },
			{ LIBRARY_ID, LIBRARY, "template library" }, { HISTORY_ID, "jla:History", "location history" },
			{ AGENDA_ID, "jla:Agenda", "agenda" }, { TASK_CONTEXTS_ID, TASK_CONTEXTS, "task contexts" } };

	public void ensureLayout(Transaction tran, List<String> problems) {
		for (Object[] folder : LAYOUT) {
			if (tran.getItemByUUID(tran.getRootItem(), (UniqueID) folder[0]) == null) {
				tran.addItem(tran.getRootItem(), (String) folder[1], (UniqueID) folder[0]);
				problems.add("The " + folder[2] + " folder was missing and has been created.");
			}
		}
	}

	private static Object get(UniqueID id, Transaction t) {
		return t.getItemByUUID(t.getRootItem(), id);
	}

	/** The root of the user's folders. */
	public static Object getFoldersRoot(Transaction t) {
		return get(FOLDERS_ID, t);
	}

	public static Object getTrash(Transaction t) {
		return get(TRASH_ID, t);
	}

	/** Holds the card templates. */
	public static Object getLibrary(Transaction t) {
		return get(LIBRARY_ID, t);
	}

	/** Keeps the last location as properties. */
	public static Object getHistoryRoot(Transaction t) {
		return get(HISTORY_ID, t);
	}

	public static Object getAgendaRoot(Transaction t) {
		return get(AGENDA_ID, t);
	}

	/** Holds the task contexts. */
	public static Object getTaskContextsRoot(Transaction t) {
		return get(TASK_CONTEXTS_ID, t);
	}

	/** A new list of the task contexts' UniqueIDs, in their order. */
	public static List getTaskContexts(Transaction t) {
		List ids = new ArrayList();
		for (Object context : t.getItemsAsList(get(TASK_CONTEXTS_ID, t))) {
			ids.add(t.getUniqueID(context));
		}
		return ids;
	}

	public static Object createFolder(Object parent, String title, Transaction t) {
		Object folder = t.addItem(parent, FOLDER);
		t.setPropertyAsString(folder, "jlas:title", title);
		return folder;
	}

	/** The item with this id, or null when there is none or it lies in the trash. */
	public static Object findItem(UniqueID id, Transaction t) {
		Object item = get(id, t);
		if (item == null || t.getItemByUUID(getTrash(t), id) != null) {
			return null;
		}
		return item;
	}

	/** The display name of the item with this id, "" when there is none. */
	public static String getDisplayName(UniqueID id, Transaction t, LabelSettings settings) {
		Object item = findItem(id, t);
		return item == null ? "" : ResourceLocator.locate(t.getPrimaryType(item)).getDisplayName(t, item, settings);
	}

	public static boolean isFolder(Object item, Transaction t) {
		return FOLDER.equals(t.getPrimaryType(item));
	}

	/** True for the items the folder tree shows: folders and lists. */
	public static boolean isShownAsFolder(Object item, Transaction t) {
		String type = t.getPrimaryType(item);
		return FOLDER.equals(type) || "jla:TaskList".equals(type) || "jla:ContactList".equals(type)
				|| "jla:Journal".equals(type);
	}

	/** Whether an item of type typeId may be added under item. */
	public static boolean canAddChild(Object item, String typeId, Transaction t) {
		String type = t.getPrimaryType(item);
		if (FOLDER.equals(type)) {
			return !"jla:TaskContext".equals(typeId) && !"jla:CardTemplate".equals(typeId);
		} else if ("jla:TaskList".equals(type)) {
			return "jla:Task".equals(typeId);
		} else if ("jla:ContactList".equals(type)) {
			return "jla:Contact".equals(typeId);
		} else if ("jla:Journal".equals(type)) {
			return "jla:JEntry".equals(typeId);
		} else if (LIBRARY.equals(type)) {
			return "jla:CardTemplate".equals(typeId);
		} else if (TASK_CONTEXTS.equals(type)) {
			return "jla:TaskContext".equals(typeId);
		}
		return TRASH.equals(type);
	}
}
