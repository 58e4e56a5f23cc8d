package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.db.Transaction;

/**
 * Abstract superclass for field editors.
 */
public abstract class AbstractFieldEditor {

    /** Page that owns this object. */
    protected FieldEditorGroup owner;

    /** Property that this control represents. */
    protected PropertyField property;

    /**
     * Creates new editor handler
     */
    protected AbstractFieldEditor(PropertyField property) {
        // The editor is unusable until setOwner runs; every read below goes through owner, which
        // is null before then.
        this.property = property;
    }

    /**
     * Returns true if the property is a SpacerField.
     */
    protected boolean isCustomField() {
        return property instanceof SpacerField;
    }

    /**
     * Must be called before any other method that touches owner, or those calls throw
     * NullPointerException.
     */
    void setOwner(FieldEditorGroup owner) {
        this.owner = owner;
    }

    boolean hasValue(Transaction tx) {
        PropertyStore editor = owner.store;
        return property.hasValue(tx, editor.getItem());
    }

    /**
     * Applies changes to property (not all field handlers support
     * this operation).
     */
    protected abstract void apply(Transaction tx);

    /**
     * Formats property value with the given label settings.
     */
    protected String formatValue(LabelSettings settings, Transaction tx) {
        // The item is looked up through the owner's source on every call, so a changed source is
        // picked up without rebuilding the editor.
        Object item = owner.getSource().getItem();
        return property.getFormattedText(tx, item, settings);
    }

    /**
     * Returns value of the property.
     */
    protected Object getValue(Transaction tx) {
        Object item = owner.getSource().getItem();
        return property.getValue(tx, item);
    }

    /**
     * Returns text of the property.
     */
    public String getText(Transaction tx) {
        return property.getText(tx, owner.getSource().getItem());
    }

    /**
     * Returns style for property.
     */
    public TextStyle getFormat(Transaction tx) {
        return property.getStyle(tx, owner.getSource().getItem());
    }

    /**
     * Returns kind for this property.
     */
    public ValueType getKind(Transaction tx) {
        return property.getFieldType(tx, owner.getSource().getItem());
    }

    /**
     * Sets style and kind, then saves the owner page.
     */
    public void setKindAndFormat(ValueType kind, TextStyle style, Transaction tx) {
        // Precondition: property is a SpacerField (see isCustomField); any other PropertyField
        // makes the casts below throw ClassCastException.
        Object item = owner.getSource().getItem();

        ((SpacerField) property).setKind(kind, tx, item);
        ((SpacerField) property).setFormat(style, tx, item);
        // One save after both setters stores kind and format together.
        owner.save(tx);
    }

    /**
     * Sets given value for this property.
     */
    public void setText(String text, Transaction tx) {
        Object item = owner.getSource().getItem();
        property.setText(text, tx, item);

        owner.save(tx);
    }

    /**
     * Sets given value for this property.
     */
    public void setValueText(String text, Transaction tx) {
        Object item = owner.getSource().getItem();
        property.setValue(text, tx, item);

        owner.save(tx);
    }
}
