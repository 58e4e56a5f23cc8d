package unnamed;

import com.fensalix.db.Transaction;

/**
 * This class contains the properties of the visual representation of a text property.
 * 
 * 
 */
public class TextPropertyDescriptor extends BasicPropertyDescriptor {

  private String label;
  private ValueType fieldType;
  private TextStyle style;
  private EditMode editMode;

  /**
   * Create a new property descriptor specifying style
   */
  public TextPropertyDescriptor(String property, String label, EditMode editMode, ValueType fieldType, TextStyle style) {
    // Delegates first and then overrides the NORMAL style that the other constructor sets.
    this(property, label, editMode, fieldType);
    this.style = style;
  }

  /**
   * Create a new property descriptor - with default normal style (TextStyle.NORMAL)
   */
  public TextPropertyDescriptor(String property, String label, EditMode editMode, ValueType fieldType) {
    super(property);

    this.label = label;
    this.fieldType = fieldType;
    this.editMode = editMode;
    this.style = TextStyle.NORMAL;
  }

  /**
   * Get the display text for rendering this property -
   */
  @Override
  public String getText(Transaction tx, Object item) {
    // getText and getLabel both return the label given at construction, whatever the transaction
    // or item.
    return label;
  }

  /**
   * Get the field type that this single text field represents. Subclass to change the field type.
   */
  @Override
  public ValueType getFieldType(Transaction tx, Object item) {
    // The value is fixed at construction, and tx and item are ignored here.
    return fieldType;
  }

  /**
   * Get the style to use. Subclass to dynamically set the style.
   */
  @Override
  public TextStyle getStyle(Transaction tx, Object item) {
    return style;
  }

  /**
   * When should this field be shown
   */
  @Override
  public EditMode getEditMode() {
    return editMode;
  }

  @Override
  public String getLabel() {
    return label;
  }

}
