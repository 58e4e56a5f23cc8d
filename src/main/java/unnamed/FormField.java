package unnamed;

/**
 * One entry of an item form: a property field, a section break or an included note form.
 */
public abstract class FormField {
}
