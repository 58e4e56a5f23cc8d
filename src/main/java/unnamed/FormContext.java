package unnamed;

/**
 * Where an item form is shown. Item types may give each context its own form.
 */
public enum FormContext {
	DESKTOP
}
