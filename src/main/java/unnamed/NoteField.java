package unnamed;

/**
 * Includes the form of a mixin, such as jla:HasNote, whose fields are kept on the mixin's own
 * page.
 */
public class NoteField extends FormField {
	/** The mixin's name, looked up with ResourceLocator.locate. */
	public final String reference;

	public NoteField(String reference) {
		this.reference = reference;
	}
}
