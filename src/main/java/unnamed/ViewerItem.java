package unnamed;

/**
 * What a TextViewerFrame shows: a title and the text below it.
 */
class ViewerItem {
	final String title;
	final String text;

	ViewerItem(String title, String text) {
		this.title = title;
		this.text = text;
	}
}
