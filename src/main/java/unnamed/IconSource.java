package unnamed;

/**
 * The program's item and section icons. Each is a PNG in the bundle's icons/items folder named
 * after the constant in lower case.
 */
public enum IconSource {
	B_FOLDERS, FOLDER, FOLDER_EMPTY, CARD, CARD_TEMPLATE, CREDIT_CARD, BOOKMARK, BUSINESS_CARD, CONTACT_LIST,
	JOURNAL, JOURNAL_ENTRY, NOTE, PASSWORD, TASK, TASK_LIST, CUSTOM_SECTION, HOME, OFFICE_BLOCK,
	TASK_CONTEXT_VIRTUAL_FOLDER, AGENDA_VIRTUAL_FOLDER;

	public String getPath() {
		return "icons/items/" + name().toLowerCase() + ".png";
	}
}
