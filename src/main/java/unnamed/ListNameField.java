package unnamed;

/**
 * The column of a list of items that names the list each item goes into.
 */
public class ListNameField extends FormField {
}
