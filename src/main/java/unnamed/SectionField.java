package unnamed;

/**
 * Starts a section of the form; the fields after it, up to the next section, belong to it.
 */
public class SectionField extends FormField {
	public final String title;
	/** Whether the section is headed while the item is edited. */
	public final boolean hasHeader;
	public final IconSource icon;

	public SectionField(String title, boolean hasHeader, IconSource icon) {
		this.title = title;
		this.hasHeader = hasHeader;
		this.icon = icon;
	}
}
