package unnamed;

/**
 * The form of an item type or mixin: its fields in order, after those of the form it includes.
 */
public class ItemForm {
	/** The type or mixin name, such as "jla:Card". */
	public final String path;
	public final String title;
	/** True for an item type's form, false for a mixin's. */
	public final boolean primary;
	public final IconSource icon;
	/** Name of a form whose fields come first, or null. */
	public final String include;
	public final FormField[] fields;

	public ItemForm(String path, String title, boolean primary, IconSource icon, String include, FormField[] fields) {
		this.path = path;
		this.title = title;
		this.primary = primary;
		this.icon = icon;
		this.include = include;
		this.fields = fields;
	}
}
