package unnamed;

/**
 * What the user asked to import: the file, the password of a database file, the item type of a
 * list of items, and the class of the importer.
 */
public class ImportRequest {

	final String fileName;
	final String password;
	final String itemType;
	String importer = ItemImporter.class.getName();

	public ImportRequest(String fileName, String password, String itemType) {
		this.fileName = fileName;
		this.password = password;
		this.itemType = itemType;
	}
}
