/*
 * Builds a static map from type name to ItemType once, when the class loads: the singleton types,
 * simple types described by a form alone, and three root folders. locate only reads the map. Each
 * form lists its fields in order, and forms that end with a notes section reach the HAS_NOTE form
 * through a NoteField. Registration keys on getTypeName, so a later type with the same name
 * replaces an earlier one.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry of item types and mixin forms, by type name.
 */
public class ResourceLocator {

	/**
	 * Name of the form that holds the note field; the Note type includes it, and other forms reach
	 * it through a NoteField.
	 */
	public static final String HAS_NOTE = "jla:HasNote";

	/**
	 * Written only by the static block below.
	 */
	private static final Map<String, ItemType> types = new HashMap<String, ItemType>();

	static {
		register(FolderItemType.getInstance());
		register(CardType.getInstance());
		register(CreditCardItemType.getInstance());
		register(BookmarkItemType.getInstance());
		register(ContactItemType.getInstance());
		register(ContactListItemType.getInstance());
		register(JournalItemType.getInstance());
		register(TaskContextType.getInstance());

		// One localized label serves as the note form's title, its field label and the heading of
		// every notes section.
		String notes = CMsg.getMessage("itemType.notes");
		register(new SimpleItemType(new ItemForm(HAS_NOTE, notes, false, IconSource.NOTE, null,
				new FormField[] { new TextPropertyDescriptor("jlas:note", notes, EditMode.EDIT_MODE_ONLY,
						ValueType.LONG_TEXT) }), "jlas:note", null));
		// Note adds no fields of its own: it includes HAS_NOTE, so its form shows the note field
		// and its name is the note's first line.
		register(new SimpleItemType(new ItemForm("jla:Note", CMsg.getMessage("noteItemType.note"), true,
				IconSource.NOTE, HAS_NOTE, new FormField[0]), "jlas:note", null));
		register(new SimpleItemType(new ItemForm("jla:Password", CMsg.getMessage("itemType.password"), true,
				IconSource.PASSWORD, null, new FormField[] { title(),
						new TextPropertyDescriptor("jlas:user", CMsg.getMessage("passwordItemType.userName"),
								EditMode.ALWAYS, ValueType.TEXT),
						new TextPropertyDescriptor("jlas:pass", CMsg.getMessage("itemType.password"),
								EditMode.ALWAYS, ValueType.PASSWORD),
						new TextPropertyDescriptor("jlas:location", CMsg.getMessage("itemType.locationProperty"),
								EditMode.EDIT_MODE_ONLY, ValueType.URI_UNC),
						new SectionField(notes, true, IconSource.NOTE), new NoteField(HAS_NOTE) }), "jlas:title",
				null));
		register(new SimpleItemType(new ItemForm("jla:Task", CMsg.getMessage("taskItemType.task"), true,
				IconSource.TASK, null, new FormField[] { title(),
						new TextPropertyDescriptor("jla:start", CMsg.getMessage("taskItemType.start"),
								EditMode.ALWAYS, ValueType.DATE),
						new TextPropertyDescriptor("jla:when", CMsg.getMessage("taskItemType.due"), EditMode.ALWAYS,
								ValueType.DATE),
						new TextPropertyDescriptor("jla:context",
								CMsg.getMessage("taskContextItemType.taskContextFormDescriptor"), EditMode.ALWAYS,
								ValueType.CONTEXT),
						new SectionField(notes, true, IconSource.NOTE), new NoteField(HAS_NOTE) }), "jlas:title",
				null));
		// A task list accepts only jla:Task children, through SimpleItemType.acceptsType.
		register(new SimpleItemType(new ItemForm("jla:TaskList", CMsg.getMessage("taskListItemType.taskList"), true,
				IconSource.TASK_LIST, null, new FormField[] { title() }), "jlas:title", "jla:Task"));
		register(new SimpleItemType(new ItemForm("jla:JEntry", CMsg.getMessage("journalEntryItemType.journalEntry"),
				true, IconSource.JOURNAL_ENTRY, null, new FormField[] { title(),
						new TextPropertyDescriptor("jla:when", CMsg.getMessage("journalEntryItemType.date"),
								EditMode.ALWAYS, ValueType.DATE),
						new SectionField(notes, true, IconSource.NOTE), new NoteField(HAS_NOTE) }), "jlas:title",
				null) {
			/**
			 * Entries are dated when written; journals sort them by this date.
			 */
			@Override
			void initItem(Transaction tx, Object item) {
				tx.setPropertyValues(item, "jla:when", new Object[] { Calendar.getInstance() }, Transaction.DATE);
			}
		});
		// Card templates include the card type's form, so a template shows the same fields as a
		// card.
		register(new SimpleItemType(new ItemForm("jla:CardTemplate",
				CMsg.getMessage("cardTemplateItemType.cardTemplate"), true, IconSource.CARD_TEMPLATE,
				CardType.CARD_TYPE_NAME, new FormField[0]), "jlas:title", null));
		// The trash accepts no child type; the library accepts card templates and the task
		// contexts folder accepts task contexts.
		root("jla:Trash", "rootItemType.trash", null);
		root("jla:Library", "rootItemType.library", "jla:CardTemplate");
		root("jla:TaskContexts", "rootItemType.taskContexts", TaskContextType.TASK_CONTEXT_ID);
	}

	/**
	 * A well-known folder of the database, named by its type.
	 */
	private static void root(String typeName, String titleKey, String childType) {
		final String title = CMsg.getMessage(titleKey);
		// The title property is null because getDisplayName below returns the title fixed here and
		// never reads the item.
		register(new SimpleItemType(new ItemForm(typeName, title, false, IconSource.FOLDER, null, new FormField[0]),
				null, childType) {
			@Override
			public String getDisplayName(Transaction tx, Object item, LabelSettings settings) {
				return title;
			}
		});
	}

	/**
	 * Each call makes a new descriptor, drawn STRONG and edited only in edit mode.
	 */
	private static TextPropertyDescriptor title() {
		return new TextPropertyDescriptor("jlas:title", CMsg.getMessage("itemType.titleProperty"),
				EditMode.EDIT_MODE_ONLY, ValueType.TITLE, TextStyle.STRONG);
	}

	private static void register(ItemType type) {
		types.put(type.getTypeName(), type);
	}

	/**
	 * The type or mixin form of that name, or null if there is none.
	 */
	public static ItemType locate(String typeName) {
		return types.get(typeName);
	}
}
