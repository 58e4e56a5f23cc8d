package unnamed;

/**
 * A copy of items for the clipboard: a title, the text of the item and the XML of the items.
 */
public class ItemSnapshot {
	final String title;
	final String text;
	final String xml;

	public ItemSnapshot(String title, String text, String xml) {
		this.title = title;
		this.text = text;
		this.xml = xml;
	}
}
