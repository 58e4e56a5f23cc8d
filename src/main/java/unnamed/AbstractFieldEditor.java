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
    protected boolean isBoundProperty() {
        return property instanceof SpacerField;
    }

    /**
     * Must be called before any other method that touches owner, or those calls throw
     * NullPointerException.
     */
    void setOwner(FieldEditorGroup owner) {
        this.owner = owner;
    }

    boolean isReadOnly(Transaction tx) {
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
        // The item is looked up through the owner's store on every call, so a changed store is
        // picked up without rebuilding the editor.
        Object item = owner.store.getItem();
        return property.getFormattedText(tx, item, settings);
    }

    /**
     * Returns value of the property.
     */
    protected Object getValue(Transaction tx) {
        Object item = owner.store.getItem();
        return property.getValue(tx, item);
    }

    /**
     * Returns text of the property.
     */
    public String getText(Transaction tx) {
        return property.getText(tx, owner.store.getItem());
    }

    /**
     * Returns style for property.
     */
    public TextStyle getFormat(Transaction tx) {
        return property.getStyle(tx, owner.store.getItem());
    }

    /**
     * Returns kind for this property.
     */
    public ValueType getKind(Transaction tx) {
        return property.getFieldType(tx, owner.store.getItem());
    }

    /**
     * Sets style and kind, then saves the owner page.
     */
    public void setKindAndFormat(ValueType kind, TextStyle style, Transaction tx) {
        // Precondition: property is a SpacerField (see isBoundProperty); any other PropertyField
        // makes the casts below throw ClassCastException.
        Object item = owner.store.getItem();

        ((SpacerField) property).setFieldType(kind, tx, item);
        ((SpacerField) property).setStyle(style, tx, item);
        // One save after both setters stores kind and format together.
        owner.save(tx);
    }

    /**
     * Sets the label of this property.
     */
    public void setText(String text, Transaction tx) {
        Object item = owner.store.getItem();
        property.setText(text, tx, item);

        owner.save(tx);
    }

    /**
     * Sets given value for this property.
     */
    public void setValueText(String text, Transaction tx) {
        Object item = owner.store.getItem();
        property.setValue(text, tx, item);

        owner.save(tx);
    }
}
